package app.drag

import J0.D0_2
import J0.y_2
import k0.q_2
import kotlin.jvm.internal.Ref

/**
 * Forwards drag events to firstChild, the child under the drag, or otherwise to lastChild.
 */
class DragTargetNode : q_2(), D0_2, y_2 {
    var dragInitiated: Long = 0L

    /** Child the drag is currently over; updated on every move. */
    var firstChild: DragTargetNode? = null

    /** Node that receives the events when no child is under the drag. */
    var lastChild: DragTargetNode? = null

    override fun j(): Any = n0.d_2.a

    override fun l(value: Long) {
        dragInitiated = value
    }

    /**
     * Both links are cleared, so later dispatches reach no child until a move sets firstChild
     * again.
     */
    override fun z0() {
        lastChild = null
        firstChild = null
    }

    fun dispatchDrop(dragEvent: B1.c_2): Boolean {
        // firstChild takes precedence. lastChild gets the drop only when no child is under the
        // drag, and the result is false when neither is set.
        return firstChild?.dispatchDrop(dragEvent) ?: lastChild?.dispatchDrop(dragEvent) ?: false
    }

    fun dispatchEntered(dragEvent: B1.c_2) {
        // This is the reverse of drop order: lastChild is entered first, and firstChild only when
        // lastChild is null.
        lastChild?.dispatchEntered(dragEvent)
            ?: firstChild?.dispatchEntered(dragEvent)
    }

    fun dispatchExited(dragEvent: B1.c_2) {
        lastChild?.dispatchExited(dragEvent)
        firstChild?.dispatchExited(dragEvent)
        // Cleared so the next move treats whichever child is hit as newly entered.
        firstChild = null
    }

    fun dispatchEnded(dragEvent: B1.c_2) {
        lastChild?.dispatchEnded(dragEvent) ?: firstChild?.dispatchEnded(dragEvent)
    }

    fun dispatchMoved(dragEvent: B1.c_2) {
        val currentTarget = firstChild

        // Keep the current child while the event still hits it, otherwise search the
        // descendants of an attached node for the one that is hit.
        val dragTarget: DragTargetNode? =
            if (currentTarget != null && h4.u_2.e(currentTarget, g6.a_2.q(dragEvent))) {
                currentTarget
            } else if (!a.x) {
                null
            } else {
                val resultRef = Ref.ObjectRef<D0_2>()
                J0.f_2.B(this, A.j_2(resultRef, this, dragEvent, 20))
                resultRef.element as DragTargetNode?
            }

        // Entering a child from none: the child is entered and moved before lastChild exits.
        if (dragTarget != null && currentTarget == null) {
            dragTarget.dispatchEntered(dragEvent)
            dragTarget.dispatchMoved(dragEvent)
            lastChild?.dispatchExited(dragEvent)
        } else if (dragTarget == null && currentTarget != null) {
            // Leaving every child: lastChild is entered and moved again, then the old child exits.
            val fallback = lastChild
            if (fallback != null) {
                fallback.dispatchEntered(dragEvent)
                fallback.dispatchMoved(dragEvent)
            }
            currentTarget.dispatchExited(dragEvent)
        } else if (dragTarget != currentTarget) {
            // moved from one child to another
            if (dragTarget != null) {
                dragTarget.dispatchEntered(dragEvent)
                dragTarget.dispatchMoved(dragEvent)
            }
            currentTarget?.dispatchExited(dragEvent)
        } else if (dragTarget != null) {
            dragTarget.dispatchMoved(dragEvent)
        } else {
            lastChild?.dispatchMoved(dragEvent)
        }
        // Stored after dispatching, so the next move compares against this target.
        firstChild = dragTarget
    }
}
