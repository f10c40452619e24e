/*
 * Holds the app lock state as a flow that starts at CHECKING, settles it once at construction from
 * preferences and the available authenticator, then changes it on unlock requests and resume
 * checks. requestUnlock gives BiometricAuthenticator success and error lambdas that write
 * lockState and store the unlock time. The timeout comparisons in init and in LockTimeoutCheck
 * read that time back.
 */
package app.lock

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class LockViewModel(
    val context: Context,
    val prefs: LockPreferences
) : ViewModel() {

    /**
     * Public and mutable so that LockTimeoutCheck can set it, while lockStateFlow exposes the same
     * value read-only.
     */
    val lockState = MutableStateFlow(LockState.CHECKING)
    val lockStateFlow: StateFlow<LockState> = lockState.asStateFlow()

    init {
        viewModelScope.launch {
            if (!prefs.lockEnabled.first()) {
                lockState.value = LockState.UNLOCKED
                return@launch
            }

            // Guard: if biometric/credential is unavailable, auto-disable lock
            val type = BiometricAuthenticator(context).getAuthenticatorType()
            if (type == BiometricAuthenticator.AuthenticatorType.NONE) {
                prefs.setLockEnabled(false)
                lockState.value = LockState.UNLOCKED
                return@launch
            }

            val timeoutSeconds = prefs.timeoutSeconds.first()
            val lastUnlock = prefs.lastUnlockTime()
            val now = System.currentTimeMillis()

            // Same rule as LockTimeoutCheck: a 60-second timeout gives 60000 ms, so an unlock
            // 59000 ms ago stays UNLOCKED.
            lockState.value = if (now - lastUnlock >= timeoutSeconds * 1000L) {
                LockState.LOCKED
            } else {
                LockState.UNLOCKED
            }
        }
    }

    fun requestUnlock(activity: FragmentActivity) {
        if (lockState.value == LockState.UNLOCKED) return

        // Guard: if no biometric/credential available, auto-disable lock
        val type = BiometricAuthenticator(activity).getAuthenticatorType()
        if (type == BiometricAuthenticator.AuthenticatorType.NONE) {
            // The preference write runs in a coroutine, but the state becomes UNLOCKED at once
            // without waiting for it.
            viewModelScope.launch {
                prefs.setLockEnabled(false)
            }
            lockState.value = LockState.UNLOCKED
            return
        }

        viewModelScope.launch {
            val fallbackAllowed = prefs.fallbackAllowed.first()
            val authenticator = BiometricAuthenticator(activity)

            // Success sets UNLOCKED at once and saves the timestamp asynchronously, which starts a
            // new timeout window.
            val onSuccess: () -> Unit = {
                viewModelScope.launch { saveLastUnlockTime() }
                lockState.value = LockState.UNLOCKED
            }

            // Any error sets LOCKED, even when the state was still CHECKING.
            val onError: (Boolean) -> Unit = {
                lockState.value = LockState.LOCKED
            }

            authenticator.authenticate(fallbackAllowed, onSuccess, onError)
        }
    }

    /** On each return to the app (ON_RESUME): locks again once the timeout since the last unlock has passed. */
    fun checkLock() {
        viewModelScope.launch { LockTimeoutCheck(this@LockViewModel)() }
    }

    private suspend fun saveLastUnlockTime() {
        val now = System.currentTimeMillis()
        prefs.setLastUnlockTime(now)
    }
}
