/*
 * How often something repeats: never, weekly, monthly or yearly.
 */
package app.finance2

enum class Recurrence {
    NONE, WEEKLY, MONTHLY, YEARLY,
}
