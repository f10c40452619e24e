/*
 * Turns BiometricPrompt results into two lambdas: success runs onSuccess with no arguments, and
 * every error runs onError.
 */
package app.lock

import androidx.biometric.BiometricPrompt

internal class BiometricAuthCallback(
    private val onSuccess: () -> Unit,
    private val onError: (Boolean) -> Unit
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        // No device credential, no biometric hardware, or security update required
        val authUnavailable = errorCode == 14 || errorCode == 12 || errorCode == 15
        // The flag is true only for the three listed codes, and every other error code passes
        // false.
        onError(authUnavailable)
    }
}
