/*
 * Three priority levels a goal can have, lowest first.
 */
package app.finance2

enum class GoalPriority {
    LOW, MEDIUM, HIGH,
}
