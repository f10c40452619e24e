package app.featureflags

/**
 * Minimal HTTP response envelope used by the feature-flag client.
 */
internal data class FeatureFlagsHttpResponse(
    val statusCode: Int,
    val body: String? = null,
)
