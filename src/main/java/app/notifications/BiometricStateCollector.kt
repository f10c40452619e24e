package app.notifications

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import app.lock.AuthenticatorType

/**
 * Junta os três valores das preferências de bloqueio e o autenticador disponível
 * no aparelho em um só [SecuritySettingsState], pra caber no `combine` de 3 fluxos.
 */
internal suspend fun SettingsViewModel.collect(
    biometricEnabled: Boolean,
    allowed: Boolean,
    mode: Int,
): SecuritySettingsState {
    // Checks strong biometrics first, so a device with both biometrics and a device credential
    // reports BIOMETRIC, never DEVICE_CREDENTIAL_ONLY.
    val biometricManager = BiometricManager.from(context)
    val authenticatorType =
        if (biometricManager.canAuthenticate(BIOMETRIC_STRONG) ==
            BiometricManager.BIOMETRIC_SUCCESS
        ) {
            AuthenticatorType.BIOMETRIC
        } else if (biometricManager.canAuthenticate(DEVICE_CREDENTIAL) ==
            BiometricManager.BIOMETRIC_SUCCESS
        ) {
            // Reached only when strong biometrics can't authenticate but a PIN, pattern or
            // password can.
            AuthenticatorType.DEVICE_CREDENTIAL_ONLY
        } else {
            // Also covers devices where canAuthenticate returns an error or "none enrolled" for
            // both checks.
            AuthenticatorType.NONE
        }
    return SecuritySettingsState(
        biometricEnabled = biometricEnabled,
        credentialsAllowed = allowed,
        mode = mode,
        authenticatorType = authenticatorType,
    )
}
