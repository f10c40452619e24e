/*
 * Builds the app's root screen as a chain of layers, where the integer branch picks the layer to
 * draw. Branch 4 paints a full-size background Surface. Branch 3 puts an offline banner above a
 * weighted box. Branch 2 wraps the rest in StatusGate, branch 1 in LockGate, and branch 0 picks a
 * screen from the current SessionState. Each outer layer builds a new UpdateContent with the same
 * seven holders and the next lower branch, then calls Content, so every layer reads and writes the
 * same session, flag and text state. Fields are stored as Any and cast back inside Content, so
 * only the constructor's parameter types check what is passed in.
 */
package app.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.confirmemail.ui.ConfirmEmailContent
import app.confirmemail.ui.OnboardingViewModel
import app.finance2.NeedsOnboarding
import app.finance2.NeedsVerification
import app.finance2.Ready
import app.finance2.SessionState
import app.glance.util.emailSignInScreen
import app.lock.LockGate
import app.onboarding.AuthForm
import app.onboarding.OnboardingAnswers
import app.settings.SettingsViewModel
import app.ui.OfflineBanner
import app.ui2.AccountScreen
import app.ui2.StatusGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content lambdas. Branches 0 to 4 build the profile screen layers
 * (each wrapping the previous one); branch 5, the optional update dialog, stands in
 * [UpdateDialogContent].
 */
class UpdateContent {
    /**
     * Picks which layer Content draws; the when in Content has no else arm, so a value outside 0
     * to 4 draws nothing.
     */
    @JvmField
    val branch: Int
    @JvmField
    val viewModel: Any
    /**
     * The coroutine scope that branch 0 uses to launch loadState when the onboarding form is
     * submitted.
     */
    @JvmField
    val updateInfo: Any
    /**
     * A SettingsViewModel; branch 0 passes its saveProfileName to AccountScreen.
     */
    @JvmField
    val actions: Any
    @JvmField
    val uiState: Any
    @JvmField
    val flagState: Any
    /**
     * Accepted as MutableState<*>, but branch 0 casts it to MutableState<String?>, so its value
     * must be a String or null.
     */
    @JvmField
    val textState: Any
    @JvmField
    val labelState: Any

    constructor(
        viewModel: OnboardingViewModel,
        updateInfo: CoroutineScope,
        actions: SettingsViewModel,
        uiState: State<SessionState>,
        flagState: MutableState<Boolean>,
        textState: MutableState<*>,
        labelState: State<String>,
        branch: Int
    ) {
        this.branch = branch
        this.viewModel = viewModel
        this.updateInfo = updateInfo
        this.actions = actions
        this.uiState = uiState
        this.flagState = flagState
        this.textState = textState
        this.labelState = labelState
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (branch) {
            0 -> {
                val info = updateInfo as CoroutineScope
                val text = textState as MutableState<String?>
                val flag = flagState as MutableState<Boolean>
                val vm = viewModel as OnboardingViewModel
                val value = (uiState as State<*>).value as SessionState
                // Checking shows only a centred spinner, and SignedOut goes to the email sign-in
                // screen; neither reads the flag or text holders.
                if (value == SessionState.Checking) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                } else if (value == SessionState.SignedOut) {
                    emailSignInScreen(vm)
                } else if (value is NeedsVerification) {
                    // The confirm screen gets its own remembered false flag and null holder
                    // instead of flagState and textState, so its state is kept apart from the
                    // onboarding form.
                    ConfirmEmailContent(
                        value.user.email, rememberCoroutineScope(), vm, remember { mutableStateOf(false) },
                        remember { mutableStateOf(null) }
                    )
                } else {
                    val isForm = value is NeedsOnboarding
                    if (isForm) {
                        val checked = flag.value
                        val input = text.value
                        // Keyed on the scope and view model, the same callback is reused across
                        // recompositions; each submit launches loadState in that scope with the
                        // shared flag and text holders.
                        val onSubmit: (OnboardingAnswers) -> Unit = remember(info, vm) {
                            { answers -> info.launch { loadState(vm, answers, flag, text) } }
                        }
                        // AuthForm receives only the current flag and text values, so it redraws
                        // when either holder changes.
                        AuthForm(onSubmit, checked, input)
                    } else {
                        // A state that is none of Checking, SignedOut, NeedsVerification,
                        // NeedsOnboarding or Ready throws here, just as an exhaustive when with no
                        // matching arm would.
                        if (value !is Ready) {
                            throw NoWhenBranchMatchedException()
                        }
                        // The label comes from the shared labelState, so AccountScreen redraws
                        // when that state changes.
                        val label = (labelState as State<*>).value as String
                        val savedName = value.user.plan
                        val profileModel = actions as SettingsViewModel
                        // The method reference is remembered per view model, so AccountScreen gets
                        // a stable callback.
                        val saveName = remember(profileModel) { profileModel::saveProfileName }
                        AccountScreen(label, savedName, saveName)
                    }
                }
            }
            1 -> {
                // Branch 1 wraps branch 0 in a remembered lambda; the same seven fields are
                // handed on so every layer sees the same state holders. The wrapper it was
                // handed to (minified h0.j_2.h, called with two defaults and the content) stands
                // in no file; the app lock, LockGate, stands in its place: between the
                // maintenance gate and the auth switch, it covers the whole app.
                LockGate {
                    UpdateContent(
                        viewModel as OnboardingViewModel, updateInfo as CoroutineScope, actions as SettingsViewModel, uiState as State<SessionState>,
                        flagState as MutableState<Boolean>, textState as MutableState<*>, labelState as State<String>, 0
                    ).Content()
                }
            }
            2 -> {
                // Branch 2 passes the lock layer (branch 1) to StatusGate as its content lambda.
                StatusGate(
                    content = {
                        UpdateContent(
                            viewModel as OnboardingViewModel, updateInfo as CoroutineScope, actions as SettingsViewModel, uiState as State<SessionState>,
                            flagState as MutableState<Boolean>, textState as MutableState<*>, labelState as State<String>, 1
                        ).Content()
                    }
                )
            }
            3 -> {
                val vm = viewModel as OnboardingViewModel
                val info = updateInfo as CoroutineScope
                val profileModel = actions as SettingsViewModel
                val state = uiState as State<SessionState>
                val flag = flagState as MutableState<Boolean>
                val text = textState as MutableState<*>
                val label = labelState as State<String>
                // The banner takes its own height, and the weight 1 box with fill true takes all
                // the remaining height, so every lower layer lays out in the space below the
                // banner.
                Column(Modifier.fillMaxSize()) {
                    OfflineBanner()
                    Box(Modifier.weight(1.0f, true)) {
                        // The plan gate (AppUiHelpers.PlanGate) needs a PlanGateViewModel that stands in
                        // no file: only its content path (PlanGateState.Clear) stands here.
                        UpdateContent(vm, info, profileModel, state, flag, text, label, 2).Content()
                    }
                }
            }
            4 -> {
                // The outermost layer fills the screen with the theme's background colour before
                // the banner and gates are drawn.
                Surface(
                    Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background
                ) {
                    UpdateContent(
                        viewModel as OnboardingViewModel, updateInfo as CoroutineScope, actions as SettingsViewModel, uiState as State<SessionState>,
                        flagState as MutableState<Boolean>, textState as MutableState<*>, labelState as State<String>, 3
                    ).Content()
                }
            }
        }
    }
}
