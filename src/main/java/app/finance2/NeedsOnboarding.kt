package app.finance2

/** Onboarding not yet completed. */
data class NeedsOnboarding(val user: ArxUser) : SessionState
