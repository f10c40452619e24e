/*
 * Turns each of the Firebase container's four qualified executors (Background, Lightweight,
 * Blocking, UiThread) into a coroutine dispatcher, with one factory instance per qualifier. The
 * index fixed at construction selects the branch in create. The companion holds the four shared
 * instances, numbered 0 to 3.
 */
package app.di

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import kotlinx.coroutines.asCoroutineDispatcher

import java.util.concurrent.Executor

class ExecutorFactory(@JvmField val index: Int) : ComponentFactory<Any> {
    override fun create(var1: ComponentContainer): Any {
        // Index 3, or any value outside 0..2, falls through to the UiThread executor.
        return when (this.index) {
            // Each branch looks up the Executor by qualifier, casts the result and wraps it with
            // asCoroutineDispatcher, so callers receive a dispatcher rather than the raw executor.
            0 -> (var1.get(
                    Qualified(Background::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            1 -> (var1.get(
                    Qualified(Lightweight::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            2 -> (var1.get(
                    Qualified(Blocking::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            else -> (var1.get(
                    Qualified(UiThread::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
        }
    }

    companion object {
        @JvmField
        val executorBackground: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        val executorLite: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        val executorBlocking: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        val executorUiThread: ExecutorFactory = ExecutorFactory(3)
    }
}
