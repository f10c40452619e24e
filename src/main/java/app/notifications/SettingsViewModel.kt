/*
 * Builds the security settings state that the UI observes. The three LockPreferences flows are
 * combined, and each new value from any of them runs collect again, which also rechecks the device
 * authenticator through BiometricManager.
 */
package app.notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.lock.AuthenticatorType
import app.lock.LockPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Une as preferências de bloqueio e a disponibilidade de autenticador do
 * aparelho em um só [SecuritySettingsState] pra a UI observar.
 */
class SettingsViewModel internal constructor(
    internal val context: Context,
    internal val prefs: LockPreferences,
) : ViewModel() {
    /**
     * combine emits only after all three flows have emitted. Until then the UI sees the
     * initialValue given here, and the upstream stays active for two seconds after the last
     * subscriber leaves.
     */
    val state: StateFlow<SecuritySettingsState> = combine(
        prefs.biometricEnabled,
        prefs.credentialsAllowed,
        prefs.mode,
    ) { biometricEnabled, allowed, mode ->
        collect(biometricEnabled, allowed, mode)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2_000),
        initialValue = SecuritySettingsState(
            biometricEnabled = false,
            credentialsAllowed = true,
            mode = 0,
            authenticatorType = AuthenticatorType.NONE,
        ),
    )
}
