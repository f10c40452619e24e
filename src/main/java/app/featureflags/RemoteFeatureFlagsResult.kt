/*
 * Holds the encoded enabled keys and optional metadata JSON from one parse.
 */
package app.featureflags

internal data class RemoteFeatureFlagsResult(
    val enabledKeys: List<String>,
    val metadataJson: String? = null,
) {
    companion object
}
