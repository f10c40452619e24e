package app.finance2

/** Fully onboarded. */
data class Ready(val user: ArxUser) : SessionState
