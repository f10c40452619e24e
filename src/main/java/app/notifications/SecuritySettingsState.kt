package app.notifications

import app.lock.AuthenticatorType

/** What the security settings screen shows: the lock settings and the device's authenticator. */
data class SecuritySettingsState(
    val biometricEnabled: Boolean,
    val credentialsAllowed: Boolean,
    val mode: Int,
    val authenticatorType: AuthenticatorType,
)
