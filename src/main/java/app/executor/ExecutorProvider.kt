package app.executor

import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher
import s6.d_2

/** Factory that looks up the [Executor] qualified by [T] and wraps it as a coroutine dispatcher. */
internal inline fun <reified T : Annotation> executorDispatcherFactory(): d_2 =
    d_2 { container ->
        (container.c(s6.p_2(T::class.java, Executor::class.java)) as Executor)
            .asCoroutineDispatcher()
    }
