package app.confirmemail.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.onboarding.OnboardingAnswers
import app.prefs.NotificationPrefs
import app.remote.BankApi
import app.settings.SettingsRepository
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.finance2.AuthResult
import app.finance2.SessionState
import app.finance2.Failure
import push.PushSdk

/**
 * Onboarding: envia as respostas ao backend e salva as preferências locais.
 */
class OnboardingViewModel(
    val auth: AuthRepository,
    val api: BankApi,
    val settings: SettingsRepository,
    val notificationPermissionPreferences: NotificationPrefs,
) : ViewModel() {

    /**
     * Eagerly keeps collecting for the whole ViewModel lifetime, so the state is current even with
     * no UI attached.
     */
    val uiState: StateFlow<SessionState> = auth.authState
        .stateIn(viewModelScope, SharingStarted.Eagerly, SessionState.Checking)

    init {
        // Pedido de permissão de notificação na 1a sessão autenticada, apos login/onboarding.
        viewModelScope.launch {
            auth.sessionFlow.collect { session ->
                if (session.isAuthenticated && !notificationPermissionPreferences.isNotificationPermissionRequested()) {
                    // The flag is set before asking, so a later session emission cannot ask a
                    // second time, even if the request fails.
                    notificationPermissionPreferences.setPermissionRequested(true)
                    requestNotificationPermission()
                }
            }
        }
    }

    /** Pede a permissão de notificação ao SDK de push; falhas são ignoradas. */
    private suspend fun requestNotificationPermission() {
        runCatching { PushSdk.notifications.requestPermission() }
    }

    suspend fun submitOnboarding(answers: OnboardingAnswers): AuthResult {
        return try {
            // If this call throws, none of the local settings below are written and a Failure is
            // returned.
            api.submitOnboarding(
                OnboardingSubmitDto(
                    focus = answers.focus,
                    incomeRange = answers.incomeRange,
                    categories = answers.categories,
                    notificationsOptIn = answers.notificationsOptIn,
                    newsletterOptIn = answers.newsletterOptIn,
                ),
            )
            // Backend persistiu. Agora persistimos no DataStore local.
            settings.setStartingFocus(
                when (answers.focus) {
                    "investir" -> "goal"
                    "quitar_dividas" -> "debts"
                    "organizar" -> "spending"
                    else -> "spending"
                },
            )
            // Any exception from here on also becomes the same Failure, even though the backend
            // has already saved the answers.
            settings.markOnboardingCompleted()
            settings.setNewsletterOptIn(answers.newsletterOptIn)
            // Pedir permissao de notificacao se opt-in.
            if (answers.notificationsOptIn) {
                // Only asked on opt-in, but the flag below is set either way, so the init
                // collector will not ask later.
                requestNotificationPermission()
            }
            // Marca a permissão como pedida e recarrega o usuário após o cadastro concluído.
            notificationPermissionPreferences.setPermissionRequested(true)
            // The reloaded user has finished onboarding, so the session opens the app.
            auth.refreshSession()
            AuthResult.Success
        } catch (e: Exception) {
            Failure("Não deu pra salvar suas respostas. Tente de novo.")
        }
    }

}
