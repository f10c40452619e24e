/*
 * Holds two captured values and, on each call, runs one UI action chosen by the integer kind:
 * starting a voice recording, saving a newsletter opt-in, restoring a backup, setting an
 * accessibility label, tracking connectivity, closing a menu and navigating, selecting a day,
 * cancelling a pending view task, re-checking a lock on resume, or changing notification settings.
 * The caller fixes the kind and both captured values when it builds the object, then supplies the
 * per-call argument as p1. Kinds 4 and 8 return the result of onDispose, so they fit as
 * DisposableEffect bodies, while the other kinds return Unit.
 */
package app.assistant

import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.backup.BackupViewModel
import app.bank.BankStatusPresentation
import app.bank.BankStatusUi
import app.confirmemail.ui.NewsletterViewModel
import app.finance2.NotificationSettings
import app.finance2.NotificationType
import app.finance2.User
import app.imagecache.ImageCache
import app.lock.LockViewModel
import app.navigation.NavigationAction
import app.notifications.NotificationSettingsViewModel
import app.provider.model.ProviderConnection
import app.ui.NetworkCallbackHandle
import kotlinx.coroutines.launch

/**
 * Shared function object for UI callbacks; [kind] selects the branch,
 * [first] and [second] are the captured values.
 */
class DaoCallDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Each branch casts [first], [second] and [p1] to the types that branch expects, so the value
     * passed for a given [kind] must match those casts or a ClassCastException is thrown at call
     * time. Any kind above 10 does nothing; the Room DAO calls (kinds 11 and up) moved to
     * app.database.DaoCallDispatcher.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val stateHolder = first as VoiceRecorder
            val state = second as MutableState<String?>
            // Only a true argument starts recording and stores its result; false leaves the state
            // as it is and nothing here stops a recording.
            if (p1 as Boolean) {
                state.value = stateHolder.startRecording()
            }
            Unit
        }
        1 -> {
            val viewModel = first as NewsletterViewModel
            val optInState = second as State<User?>
            val optIn = p1 as Boolean

            // The email is read before launching, so the coroutine uses the value current at call
            // time, which is null when no user is loaded.
            val email = optInState.value?.email
            viewModel.viewModelScope.launch {
                viewModel.setNewsletterOptIn(optIn, email)
            }
            Unit
        }
        2 -> {
            val viewModel = first as BackupViewModel
            val passwordState = second as State<CharArray?>
            val uri = p1 as Uri?
            if (uri != null) {
                val password = passwordState.value
                viewModel.launchTask { viewModel.restoreBackup(uri, password) }
            }
            Unit
        }
        3 -> {
            val connection = first as ProviderConnection
            val presentation = second as BankStatusPresentation
            val receiver = p1 as SemanticsPropertyReceiver
            val bankName = presentation.bankName
            val lastSyncAt = connection.lastSyncAt
            receiver.contentDescription =
                if (lastSyncAt != null) "Banco " + bankName + " h\u00e1 " + BankStatusUi.formatElapsed(lastSyncAt) else bankName
            Unit
        }
        4 -> {
            val connectivityManager = first as ConnectivityManager
            val onlineState = second as MutableState<Boolean>
            val scope = p1 as DisposableEffectScope
            // The same callback instance is kept for unregistering, since unregistering works on
            // the object that was registered.
            val callback = NetworkCallbackHandle(0, connectivityManager, onlineState)
            connectivityManager.registerDefaultNetworkCallback(callback)
            scope.onDispose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
        5 -> {
            val navController = first as NavController
            val menuVisible = second as MutableState<Boolean>
            val action = p1 as NavigationAction
            // The menu is hidden first, for every action, before navigation happens.
            menuVisible.value = false
            when (action) {
                NavigationAction.ADD_EXPENSE -> navController.navigate("tx/new/expense")
                NavigationAction.ADD_INCOME -> navController.navigate("tx/new/income")
                NavigationAction.ADD_TRANSFER -> navController.navigate("tx/new/transfer")
                NavigationAction.ADD_DEBT -> navController.navigate("debt/new")
            }
            Unit
        }
        6 -> {
            // This branch never reads first, and a null argument fails the cast to Int.
            val selectedDayNumberState = second as MutableState<Int?>
            selectedDayNumberState.value = p1 as Int
            Unit
        }
        7 -> {
            val holder = first as ImageCache.Holder
            val delayedShowRunnable = second as Runnable
            // Only this runnable instance is removed from the view's pending callbacks, so the
            // delayed show will not run afterwards.
            holder.view.removeCallbacks(delayedShowRunnable)
            Unit
        }
        8 -> {
            val owner = first as LifecycleOwner
            val lockViewModel = second as LockViewModel
            val scope = p1 as DisposableEffectScope
            val observer =
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        lockViewModel.checkLock()
                    }
                }
            owner.lifecycle.addObserver(observer)
            // Removing the observer on dispose stops it from calling checkLock after the effect
            // leaves.
            scope.onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
        9 -> {
            val viewModel = first as NotificationSettingsViewModel
            val type = second as NotificationType
            val enabled = p1 as Boolean
            viewModel.setTypeEnabled(type, enabled)
            Unit
        }
        10 -> {
            val viewModel = first as NotificationSettingsViewModel
            val settings = second as NotificationSettings
            val enabled = p1 as Boolean
            // Start and end hours come unchanged from the given settings snapshot, so only the
            // enabled flag changes.
            viewModel.setQuietHours(enabled, settings.quietStartHour, settings.quietEndHour)
            Unit
        }
        else -> Unit
    }
}
