/*
 * Ignores its argument. Kind 0 yields variant 0, and any other kind yields variant 1.
 */
package ui

class ResultLambda(private val owner: AnimationTransition, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> TransitionDisposable(owner, 0)
            else -> TransitionDisposable(owner, 1)
        }
    }
}
