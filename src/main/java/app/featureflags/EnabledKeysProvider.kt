/*
 * Lists the key of each flag whose stored snapshot value is true, in enum order; false or absent
 * values are left out.
 */
package app.featureflags

internal class EnabledKeysProvider(
    private val store: FeatureFlagStore,
) : () -> List<String> {
    override fun invoke(): List<String> {
        val enabledValues = store.snapshotEnabledValues()
        return FeatureFlag.entries.mapNotNull { feature ->
            if (enabledValues[feature] == true) feature.key else null
        }
    }
}
