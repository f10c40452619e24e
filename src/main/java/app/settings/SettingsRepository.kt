package app.settings

import kotlinx.coroutines.flow.Flow

/**
 * The app's local settings (SwitchingProvider binding 43), stored by [app.prefs.OnboardingPrefs].
 */
interface SettingsRepository {
    val onboardingFlow: Flow<Boolean>

    /** The stored theme, "system" when none is stored. */
    val currentTheme: Flow<String>

    val newsletterOptIn: Flow<Boolean>

    /** The name the profile shows, null when none is stored. */
    val profileFlow: Flow<String?>

    /** The starting focus chosen in onboarding, "" when none is stored. */
    fun getFocusPreference(): Flow<String>

    suspend fun setStartingFocus(focus: String)

    suspend fun markOnboardingCompleted()

    suspend fun setNewsletterOptIn(optIn: Boolean)

    suspend fun setProfileName(name: String)
}
