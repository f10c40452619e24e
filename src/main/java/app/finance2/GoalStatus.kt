/*
 * The three states a goal can be in: active, achieved or archived.
 */
package app.finance2

enum class GoalStatus {
    ACTIVE, ACHIEVED, ARCHIVED,
}
