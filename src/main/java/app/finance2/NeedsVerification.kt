package app.finance2

/** The email is not yet verified. */
data class NeedsVerification(val user: ArxUser) : SessionState
