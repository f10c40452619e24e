/*
 * Finds Throwable's addSuppressed and getSuppressed methods by reflection once, when the object
 * initializes, and leaves each null if the runtime lacks it.
 */
package app.throwable

import java.lang.reflect.Method

/**
 * Looks up [Throwable]'s suppression methods via reflection.
 */
object ThrowableSuppression {

    /**
     * Accepts only the overload that takes one Throwable parameter.
     */
    val addSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { m ->
            m.name == "addSuppressed" &&
                m.parameterTypes.size == 1 &&
                m.parameterTypes[0] === Throwable::class.java
        }

    val getSuppressedMethod: Method? =
        Throwable::class.java.methods.firstOrNull { m ->
            m.name == "getSuppressed"
        }
}
