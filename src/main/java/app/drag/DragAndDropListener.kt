/*
 * Receives platform drag events for a view and routes each one, by action, into a tree of
 * DragTargetNode objects rooted at rootNode. Entered, location, drop and exited events go straight
 * to the root's dispatch methods. Those methods forward to the child under the drag, or else to a
 * fallback node. Start and end events are instead passed to visitors run over the root, and the
 * end event also clears activeTargets.
 */
package app.drag

import J0.C0_2
import android.view.DragEvent
import android.view.View
import androidx.compose.ui.draganddrop.`AndroidDragAndDropManager$modifier$1`
import kotlin.jvm.internal.Ref
import app.drag.c_2

class DragAndDropListener : View.OnDragListener, c_2 {
    val rootNode: DragTargetNode = DragTargetNode().apply { dragInitiated = 0L }
    val activeTargets: u.f_2<DragTargetNode> = u.f_2(0)
    val modifier = `AndroidDragAndDropManager$modifier$1`(this)

    override fun onDrag(view: View, event: DragEvent): Boolean {
        val dragEvent = B1.c_2(event, 27)
        val root = rootNode
        val activeTargets = activeTargets
        return when (event.action) {
            // The root is visited first; its descendants are only traversed when the visit
            // asks to continue. The result tells whether any node accepted the drag.
            DragEvent.ACTION_DRAG_STARTED -> {
                val accepted = Ref.BooleanRef()
                val startEventVisitor = D0.f_2(dragEvent, root, accepted)

                if (startEventVisitor.invoke(root) == C0_2.ContinueTraversal) {
                    J0.f_2.B(root, startEventVisitor)
                }

                val eventSuccessful = accepted.element
                activeTargets.forEach { it.dispatchEnded(dragEvent) }
                eventSuccessful
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                root.dispatchEntered(dragEvent)
                false
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                root.dispatchMoved(dragEvent)
                false
            }

            // Only a drop returns the tree's answer to the platform. The root asks firstChild if
            // it is set, otherwise lastChild, and yields false when both are null.
            DragEvent.ACTION_DROP -> root.dispatchDrop(dragEvent)

            DragEvent.ACTION_DRAG_EXITED -> {
                root.dispatchExited(dragEvent)
                false
            }

            // The end visitor goes through the root and its descendants, then the
            // registered targets are forgotten.
            DragEvent.ACTION_DRAG_ENDED -> {
                val endEventVisitor = Y0.j_2(dragEvent, 10)
                if (endEventVisitor.invoke(root) == C0_2.ContinueTraversal) {
                    J0.f_2.B(root, endEventVisitor)
                }
                // This runs after the end visitor, so the next drag starts with no remembered
                // targets.
                activeTargets.clear()
                false
            }
            else -> {
                false
            }
        }
    }
}
