package app.di

import e6.p_2

import kotlinx.coroutines.asCoroutineDispatcher

import s6.d_2

import java.util.concurrent.Executor

class ExecutorFactory(@JvmField val index: Int) : d_2 {
    /**
     * Index picks the qualifier annotation whose Executor is adapted into a coroutine dispatcher;
     * any index above 2 falls back to the last one.
     */
    override fun b(var1: p_2): Any {
        return when (this.index) {
            0 -> (var1.c(
                    s6.p_2(o6.a_2::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            1 -> (var1.c(
                    s6.p_2(o6.c_2::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            2 -> (var1.c(
                    s6.p_2(o6.b_2::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
            else -> (var1.c(
                    s6.p_2(o6.d_2::class.java, Executor::class.java)
                ) as Executor).asCoroutineDispatcher()
        }
    }

    /**
     * Shared instances, one per executor qualifier, so callers need not build factories with raw
     * indices.
     */
    companion object {
        @JvmField
        val executorBackground: ExecutorFactory = ExecutorFactory(0)
        @JvmField
        val executorLite: ExecutorFactory = ExecutorFactory(1)
        @JvmField
        val executorBlocking: ExecutorFactory = ExecutorFactory(2)
        @JvmField
        val executorLightweight: ExecutorFactory = ExecutorFactory(3)
    }
}
