/*
 * Restart lambda that calls TransitionSupport.updateAnimation again with its captured arguments.
 */
package ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class RecomposeLambda(
    private val state: AnimationTransition,
    private val scope: TransitionAnimation,
    private val param1: Any?,
    private val param2: Any?,
    private val content: TransitionSpec,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is ignored. The flags come from the captured value with bit 1 set.
        val layout = updateChangedFlags(flags or 1)
        TransitionSupport.updateAnimation(state, scope, param1, param2, content, composer, layout)
    }
}
