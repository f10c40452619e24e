/*
 * One function class whose behavior is chosen by caseIndex, using two captured arguments and the
 * call argument p1. The cases register a transition animation, set navigation options, draw an
 * outline or path over content, remove a pending request, or move a NavController's lifecycle
 * observer to a new owner. Others return a dispose action or record a press position. Every
 * argument is cast to the type its case expects.
 */
package ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import effects.DisposeAction
import interaction.PressAt
import interaction.PressTracker
import navhost.HostEntries
import requests.PendingRequest
import requests.PendingRequests
import runtime.ObservedValue

class MultiCaseLambda(
    private val caseIndex: Int,
    private val arg1: Any?,
    private val arg2: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val transition = arg1 as AnimationTransition
                val animation = arg2 as TransitionAnimation
                // The animation joins the transition's list. The returned DisposeAction captures
                // both objects.
                transition.animations.add(animation)
                return DisposeAction(13, transition, animation)
            }
            1 -> {
                val builder = p1 as NavOptionsBuilder
                val controller = arg2 as NavController
                builder.anim {
                    // An id of 0 means no animation resource, so the navigation switches without
                    // enter or exit animation.
                    enter = 0
                    exit = 0
                }
                val destination = arg1 as NavDestination
                // Only graph destinations can get the popUpTo settings below. Plain destinations
                // leave the builder with just the zeroed animations.
                if (destination is NavGraph) {
                    // Only when the current destination's parent is outside this graph's hierarchy.
                    val inCurrentHierarchy = destination.hierarchy.any {
                        it == controller.currentBackStackEntry?.destination?.parent
                    }
                    if (!inCurrentHierarchy) {
                        // Pops back to the graph's start destination but keeps it, saving the
                        // state of popped entries and restoring any state saved earlier.
                        builder.popUpToId = controller.graph.findStartDestination().id
                        builder.inclusive = false
                        builder.saveState = true
                        builder.restoreState = true
                    }
                }
                return Unit
            }
            2 -> {
                val scope = p1 as ContentDrawScope
                // Content is drawn first, so the path is painted over it.
                scope.drawContent()
                scope.drawPath((arg1 as Outline.Generic).path, arg2 as Brush)
                return Unit
            }
            3 -> {
                val scope = p1 as ContentDrawScope
                scope.drawContent()
                scope.drawPath(arg1 as Path, arg2 as Brush)
                return Unit
            }
            4 -> {
                (arg1 as PendingRequests).remove(arg2 as PendingRequest)
                return Unit
            }
            5 -> {
                val controller = arg1 as NavController
                val owner = arg2 as LifecycleOwner
                val observer = controller.lifecycleObserver
                // The observer is removed from the old owner before being added to the new one, so
                // it is never registered with both. Passing the same owner again changes nothing.
                if (owner != controller.lifecycleOwner) {
                    controller.lifecycleOwner?.lifecycle?.removeObserver(observer)
                    controller.lifecycleOwner = owner
                    owner.lifecycle.addObserver(observer)
                }
                return NoOpDisposable(1)
            }
            6 -> {
                return DisposeAction(15, arg1 as ObservedValue, arg2 as HostEntries)
            }
            else -> {
                // Any index outside 0 to 6, such as 7 or -1, lands here. The callback is invoked
                // before the press offset is stored.
                val offset = p1 as Offset
                (arg1 as Function0<*>).invoke()
                (arg2 as PressTracker).state.value = PressAt(offset)
                return Unit
            }
        }
    }
}
