/*
 * A sealed set of session states, so an exhaustive when must name every case. isAuthenticated is
 * false for SignedIn, because a stored token alone does not count until the user is loaded.
 */
package app.finance2

/**
 * Where the app's session stands. [Checking], [SignedOut] and [SignedIn] come from the stored token
 * alone; once the signed-in user is known the session is [NeedsVerification], [NeedsOnboarding] or
 * [Ready].
 */
sealed interface SessionState {
    /** True once the signed-in user is known. */
    val isAuthenticated: Boolean
        get() = this is Ready || this is NeedsOnboarding || this is NeedsVerification

    data object Checking : SessionState

    data object SignedOut : SessionState

    data object SignedIn : SessionState

    companion object {
        /** An unverified e-mail comes first, then unfinished onboarding. */
        fun of(user: ArxUser): SessionState = when {
            // A user who is neither verified nor onboarded gets NeedsVerification, never
            // NeedsOnboarding.
            !user.emailVerified -> NeedsVerification(user)
            !user.onboardingCompleted -> NeedsOnboarding(user)
            else -> Ready(user)
        }
    }
}
