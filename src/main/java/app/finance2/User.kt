package app.finance2

/** The authenticated user. */
data class ArxUser(
    val id: String,
    val email: String?,
    val displayName: String?,
    val emailVerified: Boolean,
    val plan: String,
    val onboardingCompleted: Boolean,
    val newsletterOptIn: Boolean,
    val notificationsOptIn: Boolean,
)
