/*
 * Holds the choices collected during onboarding; incomeRange is the only answer that may be
 * absent.
 */
package app.onboarding

import app.finance2.Category

data class OnboardingAnswers(
    val focus: String,
    val incomeRange: String?,
    val categories: List<String>,
    val notificationsOptIn: Boolean,
    val newsletterOptIn: Boolean
)
