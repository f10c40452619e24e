/*
 * Recomputes every flag's enabled state from remote and override keys, writes the new map back to
 * the store, and returns the startup-mode flags whose change is held back.
 */
package app.featureflags

internal class FeatureActivationComputer(
    private val keys: List<String>,
    private val overrideKeys: List<String>,
    private val store: FeatureFlagStore,
    private val startup: Boolean,
) : () -> List<DeferredFeatureActivation> {
    override fun invoke(): List<DeferredFeatureActivation> {
        // Both key lists go through the same encoder, so they share one form when each feature
        // checks them; duplicates collapse in the set.
        val enabledKeys = (keys + overrideKeys).map(FeatureKeyEncoder).toSet()
        val updatedEnabledValues = store.snapshotEnabledValues().toMutableMap()
        val deferredActivations = mutableListOf<DeferredFeatureActivation>()

        FeatureFlag.entries.forEach { feature ->
            val enabled = feature.isEnabled(enabledKeys)
            when (feature.activationMode) {
                ActivationMode.IMMEDIATE -> {
                    updatedEnabledValues[feature] = enabled
                }

                ActivationMode.APP_STARTUP -> {
                    // A startup flag is held back only if the store already has a value for it and
                    // either this is not a startup run or a baseline exists; at a first startup
                    // with no baseline, the new value is applied at once.
                    val shouldDeferUntilStartup =
                        updatedEnabledValues.containsKey(feature) &&
                            (!startup || store.hasAppStartupBaseline)
                    if (!shouldDeferUntilStartup) {
                        updatedEnabledValues[feature] = enabled
                    } else {
                        val currentlyApplied = updatedEnabledValues[feature] ?: false
                        // Only a real difference is reported; the stored value keeps its old state
                        // either way.
                        if (currentlyApplied != enabled) {
                            deferredActivations += DeferredFeatureActivation(
                                key = feature.key,
                                desiredEnabled = enabled,
                                latchedEnabled = currentlyApplied,
                            )
                        }
                    }
                }
            }
        }

        // Once the baseline is set, startup flags already in the store are deferred on every later
        // run, startup included.
        store.updateState(enabledValues = updatedEnabledValues, hasAppStartupBaseline = true)
        return deferredActivations
    }
}
