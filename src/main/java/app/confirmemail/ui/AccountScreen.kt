/*
 * Hosts the account screen inside a Scaffold with a back arrow. It collects the signed-in user
 * from the view model, creates the screen's transient state, and hands all of it to
 * AccountContent. The coroutine scope and the sending and message holders are created here, so
 * they survive recomposition and are shared with AccountContent.
 */
package app.confirmemail.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.profile.ProfileViewModel
import app.ui.ActionLambda

/**
 * "Conta" (route account): AccountContent on the signed-in user, whose status line says whether
 * the e-mail is confirmed ("Verificado"/"Não confirmado"); [onUpgrade] opens the plans.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(onBack: () -> Unit, onUpgrade: () -> Unit, viewModel: ProfileViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED, so the user is not observed in the
    // background.
    val user = viewModel.user.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    val sending = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    // Null while no user is loaded; derivedStateOf recomputes the label only when user.value
    // changes.
    val status = remember { derivedStateOf { user.value?.let { if (it.emailVerified) "Verificado" else "Não confirmado" } } }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Conta") },
                navigationIcon = { IconButton(onClick = onBack) { ActionLambda.BACK_ICON.Content() } },
            )
        },
    ) { inner -> AccountContent(inner, onUpgrade, scope, viewModel, user, sending, message, status) }
}
