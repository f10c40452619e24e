/*
 * Where a goal contribution came from: manual entry, an account, or an adjustment.
 */
package app.finance2

enum class ContributionSource {
    MANUAL, FROM_ACCOUNT, ADJUSTMENT,
}
