/*
 * Carries the outcome of one remote fetch: a parsed result on success, or a failure reason with an
 * optional HTTP status and a shortened response body.
 */
package app.featureflags

internal class FetchOutcome(
    val success: Boolean,
    val result: RemoteFeatureFlagsResult? = null,
    val reason: FailureReason? = null,
    val httpStatus: Int? = null,
    val errorDetail: String? = null,
) {
    companion object {
        /**
         * Factory for failure outcomes; these never carry a result.
         */
        fun failure(
            reason: FailureReason,
            httpStatus: Int? = null,
            errorDetail: String? = null,
        ): FetchOutcome = FetchOutcome(
            success = false,
            reason = reason,
            httpStatus = httpStatus,
            errorDetail = errorDetail,
        )
    }
}
