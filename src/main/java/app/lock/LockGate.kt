/*
 * Hides the app's content behind the lock until the view model reports UNLOCKED. A lifecycle
 * observer asks the view model to check the lock again on every resume. While the state is
 * CHECKING only a full-screen background is drawn. While it is LOCKED a centred button asks the
 * view model to unlock, passing the current activity along for the system prompt.
 */
package app.lock

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * The app lock over the root layers (branch 1 of UpdateContent): the form of the lock screen the
 * compiled code calls TransactionUiHelpers.TransactionScreen(LockViewModel, content)
 * (app/compose/actions/DispatchLambda.java kind 22) and of its resume observer
 * (app/assistant/DaoCallDispatcher.kt kind 8). Until the lock is open the content is not shown:
 * the bare background while the settings are read, then the "Desbloquear" button, which asks for
 * the device's prompt.
 */
@Composable
internal fun LockGate(viewModel: LockViewModel = hiltViewModel(), content: @Composable () -> Unit) {
    val owner = LocalLifecycleOwner.current
    // The effect is keyed on owner and viewModel, so when either changes the old observer is
    // removed before a new one is registered.
    DisposableEffect(owner, viewModel) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Adding an observer to an owner that is already resumed replays the events up
                    // to its current state, so this check also runs as soon as the gate is first
                    // composed.
                    viewModel.checkLock()
                }
            }
        // The observer is added when the effect starts and removed on dispose, so one effect
        // holds at most one observer.
        owner.lifecycle.addObserver(observer)
        onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
    // Collection pauses while the lifecycle is below STARTED, so a state change made in the
    // background is drawn on the next start.
    val state by viewModel.lockStateFlow.collectAsStateWithLifecycle()
    // Any state other than UNLOCKED keeps the content out of the composition entirely, so it is
    // not just covered up.
    if (state == LockState.UNLOCKED) {
        content()
    } else {
        val context = LocalContext.current
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            if (state == LockState.LOCKED) {
                Box(contentAlignment = Alignment.Center) {
                    // The host activity must be a FragmentActivity; any other context makes this
                    // cast throw when the button is tapped.
                    Button(onClick = { viewModel.requestUnlock(context as FragmentActivity) }, content = ButtonLabelContent)
                }
            }
        }
    }
}
