package app.executor

import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

/** Factory that looks up the [Executor] qualified by [T] and wraps it as a coroutine dispatcher. */
internal inline fun <reified T : Annotation> executorDispatcherFactory(): ComponentFactory<Any> =
    ComponentFactory { container ->
        (container.get(Qualified(T::class.java, Executor::class.java)) as Executor)
            .asCoroutineDispatcher()
    }
