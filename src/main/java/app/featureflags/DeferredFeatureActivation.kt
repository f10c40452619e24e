/*
 * Holds a startup-mode feature's wanted state and the state kept until restart.
 */
package app.featureflags

data class DeferredFeatureActivation(
    val key: String,
    val desiredEnabled: Boolean,
    val latchedEnabled: Boolean,
)
