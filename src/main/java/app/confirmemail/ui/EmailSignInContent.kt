/*
 * Lays out the e-mail sign-in and sign-up form in one centered column, with every field value held
 * in states owned by the caller. The submit button launches SubmitOnboardingCoroutine in the given
 * scope and passes it all the form states; that coroutine reads the input and writes loading and
 * error. signUpMode decides which fields and labels appear, and the text button below flips it
 * without clearing any field.
 */
package app.confirmemail.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.LocalSpacing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The form of the login screen (app.glance.util.emailSignInScreen): name (only when creating an
 * account), e-mail and password, the error of the last try, submit and the mode switch. The
 * minified content lambda it stood for is in no file; its button texts are those of the submit
 * content (app.assistant.ActionContent) and of OnboardingComposables' mode label.
 */
@Composable
fun EmailSignInContent(
    valid: Boolean,
    scope: CoroutineScope,
    handler: OnboardingViewModel,
    context: Context,
    signUpMode: MutableState<Boolean>,
    nameState: MutableState<String>,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    // spacedBy with CenterVertically puts a fixed md gap between children and centers the whole
    // group vertically.
    Column(
        modifier = Modifier.fillMaxSize().padding(LocalSpacing.current.xl),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (signUpMode.value) {
            // The typed name stays in nameState after switching back to sign-in, because only the
            // field is removed.
            OutlinedTextField(nameState.value, { nameState.value = it }, Modifier.fillMaxWidth(), label = { Text("Nome") })
        }
        OutlinedTextField(emailState.value, { emailState.value = it }, Modifier.fillMaxWidth(), label = { Text("E-mail") })
        // The transformation only masks what is drawn; passwordState still holds the typed text.
        OutlinedTextField(
            passwordState.value, { passwordState.value = it }, Modifier.fillMaxWidth(), label = { Text("Senha") },
            visualTransformation = PasswordVisualTransformation(),
        )
        // Shown only while errorState is non-null, so setting it to null removes the line.
        errorState.value?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        // Disabled while valid is false or a submit is loading, so a second submit cannot start
        // during the first.
        Button(
            onClick = {
                scope.launch {
                    // Each click builds a new coroutine object with the current state holders and
                    // invokes it at once inside the launched job.
                    SubmitOnboardingCoroutine(
                        handler, loadingState, errorState, signUpMode, emailState, passwordState, nameState,
                    ).invoke()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = valid && !loadingState.value,
        ) {
            if (loadingState.value) {
                // While loading, an 18 dp spinner replaces the label inside the button.
                CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text(if (signUpMode.value) "Criar conta" else "Entrar")
            }
        }
        TextButton(onClick = { signUpMode.value = !signUpMode.value }) {
            Text(if (signUpMode.value) "Já tenho uma conta" else "Criar uma conta")
        }
    }
}
