/*
 * Turns the available velocity's axis component, picked by orientation, into a fling, reversing
 * direction as the logic requires, then writes the fling's returned velocity back into result.
 */
package app.flow

import kotlin.jvm.internal.Ref
import units.Velocities

// 방향에 맞춘 속도로 플링을 수행하고, 남은 속도로 result 의 해당 축 성분을 갱신한다.
fun FlingAnimationCoroutine(
    logic: ScrollLogic,
    result: Ref.LongRef,
    available: Long,
): suspend ScrollDispatcher.() -> Unit = {
    val reverseScope = ScopeLambda(0, logic, this)
    val flingBehavior = logic.flingBehavior
    val start = result.element
    val velocity = logic.reverseIfNeeded(
        if (logic.orientation == Axis.Horizontal) Velocities.xOf(available) else Velocities.yOf(available),
    )
    val consumed: Float = flingBehavior.performFling(reverseScope, velocity)
    val remaining = logic.reverseIfNeeded(consumed)
    result.element = if (logic.orientation == Axis.Horizontal) {
        // The start value is copied with only the remaining velocity on the oriented axis and 0 on
        // the other.
        Velocities.copy(start, remaining, 0f, 2)
    } else {
        Velocities.copy(start, 0f, remaining, 1)
    }
}
