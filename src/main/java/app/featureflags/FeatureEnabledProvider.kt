/*
 * Reads one flag from a fresh store snapshot; absent means false.
 */
package app.featureflags

internal class FeatureEnabledProvider(
    private val store: FeatureFlagStore,
    private val feature: FeatureFlag,
) : () -> Boolean {
    override fun invoke(): Boolean = store.snapshotEnabledValues()[feature] ?: false
}
