/*
 * Builds the request path from app id, platform and SDK version, sends it, and turns the response
 * into a FetchOutcome. The checks run in a fixed order (input, status, empty body, JSON), and each
 * has its own failure reason. Every failure after the request carries the status and a BodySummary
 * of the body.
 */
package app.featureflags

import kotlinx.serialization.json.JsonObject

/**
 * Executes the HTTP request that pulls remote feature flags and reports
 * failure reasons back to the caller.
 *
 * Route: apps/{appId}/sdk/features/{platform}/{sdkVersion}
 */
internal class RemoteFeatureFlagsFetcher(
    private val http: HttpClient,
) {
    suspend fun fetchFeatures(appId: String, platform: String, sdkVersion: String): FetchOutcome {
        val trimmedAppId = appId.trim()
        if (trimmedAppId.isEmpty()) return FetchOutcome.failure(FailureReason.INVALID_APP_ID)
        // Characters that would split the path or start a query or fragment are refused before any
        // request.
        if (trimmedAppId.any { it == '/' || it == '?' || it == '#' }) {
            return FetchOutcome.failure(FailureReason.INVALID_APP_ID)
        }
        if (!FeatureRequestValidator.isValidLabel(sdkVersion)) {
            return FetchOutcome.failure(FailureReason.INVALID_SDK_VERSION)
        }

        val path = buildString {
            append("apps/")
            // The same trimmed id is encoded here; platform gets no check above and is only
            // percent-encoded.
            append(CduUrlPercentEncoding.encodePathSegment(appId.trim()))
            append("/sdk/features/")
            append(CduUrlPercentEncoding.encodePathSegment(platform))
            append("/")
            append(CduUrlPercentEncoding.encodePathSegment(sdkVersion))
        }

        val response = http.get(path)
        val statusCode = response.statusCode

        // Only these status codes count as success; anything else is reported as NON_SUCCESS_HTTP.
        val looksLikeSuccess = statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 304

        val body = response.body
        if (!looksLikeSuccess) {
            return FetchOutcome.failure(
                reason = FailureReason.NON_SUCCESS_HTTP,
                httpStatus = statusCode,
                errorDetail = BodySummary.summarize(body),
            )
        }

        // A 304 carries no body, so it ends here as EMPTY_BODY even though its status passed.
        if (body.isNullOrBlank()) {
            return FetchOutcome.failure(
                reason = FailureReason.EMPTY_BODY,
                httpStatus = statusCode,
                errorDetail = BodySummary.summarize(body),
            )
        }

        // A thrown parse error, a non-object root and a null from parseFeatures all become null
        // here, so each is reported as INVALID_JSON.
        val parsed = runCatching {
            val root = RemoteFeatureFlagsParser.json.parseToJsonElement(body)
            (root as? JsonObject)?.let { RemoteFeatureFlagsParser.parseFeatures(it) }
        }.getOrNull()

        return if (parsed != null) {
            FetchOutcome(success = true, result = parsed)
        } else {
            FetchOutcome.failure(
                reason = FailureReason.INVALID_JSON,
                httpStatus = statusCode,
                errorDetail = BodySummary.summarize(body),
            )
        }
    }

    private object BodySummary {
        private const val MAX_LEN = 200

        /**
         * Replaces line breaks with spaces and truncates to [MAX_LEN] characters,
         * appending an ellipsis when truncation happens.
         */
        fun summarize(body: String?): String {
            // A 250-character body becomes its first 200 characters plus an ellipsis; a blank but
            // non-empty body is returned as it is.
            if (body.isNullOrEmpty()) return "<empty>"
            val collapsed = body.replace('\n', ' ').replace('\r', ' ')
            if (collapsed.length <= MAX_LEN) return collapsed
            return collapsed.take(MAX_LEN) + "…"
        }
    }
}
