/*
 * Holds notification preferences and rejects out-of-range values when constructed.
 */
package app.finance2

data class NotificationSettings(
    val enabledCategories: Set<String>,
    val dailyLimit: Int,
    val quietHoursEnabled: Boolean,
    val quietStartHour: Int,
    val quietEndHour: Int,
) {
    init {
        // Throws IllegalArgumentException unless dailyLimit is 1 through 20.
        require(dailyLimit in 1..20)
        // Both hours must lie in 0..23; nothing requires start to come before end.
        require(quietStartHour in 0..23 && quietEndHour in 0..23)
    }
}
