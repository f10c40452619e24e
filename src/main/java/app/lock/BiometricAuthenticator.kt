/*
 * Finds out which unlock method the device supports and shows the system unlock prompt.
 * getAuthenticatorType asks BiometricManager about strong biometrics first and the device
 * credential second. authenticate builds the prompt from fallbackAllowed and sends its outcome to
 * the caller's callbacks through BiometricAuthCallback. The context passed in must be a
 * FragmentActivity for authenticate to work.
 */
package app.lock

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Lets the rest of the package name the enum without the BiometricAuthenticator prefix.
 */
typealias AuthenticatorType = BiometricAuthenticator.AuthenticatorType

/** The device's biometric or credential check that unlocks the app. */
class BiometricAuthenticator(private val context: Context) {
    enum class AuthenticatorType { BIOMETRIC, DEVICE_CREDENTIAL_ONLY, NONE }

    /** Strong biometrics first, then the device credential alone; the same order as the security screen. */
    fun getAuthenticatorType(): AuthenticatorType {
        val manager = BiometricManager.from(context)
        return when {
            // Strong biometrics are checked first, so a device that has both enrolled biometrics
            // and a screen lock reports BIOMETRIC.
            manager.canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS -> AuthenticatorType.BIOMETRIC
            manager.canAuthenticate(DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS -> AuthenticatorType.DEVICE_CREDENTIAL_ONLY
            else -> AuthenticatorType.NONE
        }
    }

    /** Shows the system prompt; the device credential is offered when [fallbackAllowed]. */
    fun authenticate(fallbackAllowed: Boolean, onSuccess: () -> Unit, onError: (Boolean) -> Unit) {
        // The prompt needs a FragmentActivity, so any other kind of context makes this cast throw
        // ClassCastException.
        val activity = context as FragmentActivity
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Desbloquear")
            .apply {
                // BiometricPrompt rejects a negative button when DEVICE_CREDENTIAL is allowed and
                // requires one when it is not, which is why only the biometric-only branch sets
                // the cancel text.
                if (fallbackAllowed) setAllowedAuthenticators(BIOMETRIC_STRONG or DEVICE_CREDENTIAL)
                else setAllowedAuthenticators(BIOMETRIC_STRONG).setNegativeButtonText("Cancelar")
            }
            .build()
        // The callbacks run on the main executor, so onSuccess and onError may touch UI state
        // directly.
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), BiometricAuthCallback(onSuccess, onError))
            .authenticate(info)
    }
}
