/*
 * Wraps KeyEncoder.encode as a function value, so it can be passed to map.
 */
package app.featureflags

internal object FeatureKeyEncoder : (String) -> String {
    override fun invoke(key: String): String = KeyEncoder.encode(key)
}
