/*
 * Branches 0 and 1 serve CombinedCoroutineContext's toString and plus. The Composer branches rerun
 * a composable with updateChangedFlags(1). The remaining branches count, pick or install
 * thread-local elements while a fold steps through a context. Every branch relies on its caller
 * for argument types, since each cast throws ClassCastException on a mismatch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.context

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

// One two-argument function type for several context folds and composable restarts, picked by [scope].
internal class ContextFoldFunction(private val scope: Int) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (scope) {
            // Joins element strings with commas, and the first one stands alone: folding A then B
            // from "" gives "A, B".
            0 -> {
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            }

            // Any element already stored under the same key is removed first, so the newer element
            // replaces it.
            1 -> {
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                val removed = context.minusKey(element.key)
                when {
                    // The context held nothing but that key, so the new element stands alone.
                    removed === EmptyCoroutineContext -> element
                    else -> {
                        // keep the interceptor as the outermost element of the context
                        val interceptor = removed[ContinuationInterceptor]
                        if (interceptor == null) CombinedCoroutineContext(element, removed) else {
                            val left = removed.minusKey(ContinuationInterceptor)
                            if (left === EmptyCoroutineContext) CombinedCoroutineContext(interceptor, element) else
                                CombinedCoroutineContext(
                                    interceptor,
                                    CombinedCoroutineContext(element, left)
                                )
                        }
                    }
                }
            }

            // The Int argument is cast but not used; only the composer reaches LoadingIndicator.
            2 -> {
                val composer = p1 as Composer
                p2 as Int
                `LoadingIndicator`(updateChangedFlags(1), composer)
            }

            3 -> {
                val composer = p1 as Composer
                p2 as Int
                `ShowEmptyState`(updateChangedFlags(1), composer)
            }

            4 -> {
                val composer = p1 as Composer
                p2 as Int
                `welcomeScreen`(updateChangedFlags(1), composer)
            }

            // Passes the Boolean accumulator through unchanged for every element.
            5 -> {
                val acc = p1 as Boolean
                p2 as CoroutineContext.Element
                acc
            }

            // Adds each folded element to the accumulated context, so a matching key is replaced
            // as plus decides.
            6 -> {
                val left = p1 as CoroutineContext
                val right = p2 as CoroutineContext.Element
                left.plus(right)
            }

            7 -> {
                val left = p1 as CoroutineContext
                val right = p2 as CoroutineContext.Element
                left.plus(right)
            }

            8 -> {
                val composer = p1 as Composer
                p2 as Int
                `NotificationSettings`(updateChangedFlags(1), composer)
            }

            // Counts elements: folding a three-element context from 0 gives 3.
            9 -> {
                val acc = p1 as Int
                p2 as CoroutineContext.Element
                acc + 1
            }

            // Starting from 0, the first ThreadLocalElement becomes the result itself; the next
            // one finds a non-Int, takes 1 and yields 2, and later ones add one each. Other
            // elements leave the value as it is.
            10 -> {
                val acc = p1
                val el = p2 as CoroutineContext.Element
                val result = when {
                    el is ThreadLocalElement<*> -> {
                        val n = acc as? Int ?: 1
                        when (n) {
                            0 -> el
                            else -> n + 1
                        }
                    }

                    else -> acc
                }
                result
            }

            // Keeps the first ThreadLocalElement met in the fold and ignores later ones; the value
            // stays null until one appears.
            11 -> {
                val first = p1 as ThreadLocalElement<*>?
                val el = p2 as CoroutineContext.Element
                when {
                    first == null -> el as? ThreadLocalElement<*>
                    else -> first
                }
            }

            // For each ThreadLocalElement, passes state.a to updateThreadContext and stores the
            // returned old value at index d of b and the element at index d of c. It then
            // increments d so the next element fills the next slot.
            12 -> {
                val state = p1 as ThreadState
                val it = p2 as CoroutineContext.Element
                when (it) {
                    is ThreadLocalElement<*> -> {
                        val oldValue = it.updateThreadContext(state.a)
                        val index = state.d
                        state.b[index] = oldValue
                        state.c[index] = it as ThreadLocalElement<Any?>
                        state.d = index + 1
                    }

                    else -> {}
                }
                state
            }

            else -> {
                // Any scope not listed above lands here and restarts UpdateBanner.
                val composer = p1 as Composer
                p2 as Int
                `UpdateBanner`(updateChangedFlags(1), composer)
            }

        }
    }
}
