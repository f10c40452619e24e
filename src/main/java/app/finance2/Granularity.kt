/*
 * Ordinals follow declaration order, so reordering or inserting values shifts the later ones.
 */
package app.finance2

/** Lumi's mood, shown on the home header and the launcher icon (order of app/startup/QSwitchMap). */
enum class Granularity {
    NORMAL, HAPPY, ALERT, CELEBRATION, SLEEPING, GOAL_PROGRESS, STREAK_ON_FIRE, GROWING,
}
