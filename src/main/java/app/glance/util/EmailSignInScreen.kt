/*
 * Builds the e-mail sign-in and sign-up screen. It keeps the fields, the mode, the loading flag
 * and the error as remembered state and works out whether the form can be submitted. It then hands
 * all of this to EmailSignInContent on a full-screen surface in the theme's background colour.
 */
package app.glance.util

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.confirmemail.ui.EmailSignInContent
import app.confirmemail.ui.OnboardingViewModel

/** The login screen the root auth switch shows while signed out (moved from Card.kt, a grab-bag). */
@Composable
fun emailSignInScreen(handler: OnboardingViewModel) {
    // Read here because a composition local can only be read inside a composable; the value is
    // passed down to the content.
    val context = LocalContext.current
    // Each remembered value is created only while its slot still holds the empty
    // marker, so it survives recomposition.
    val scope = rememberCoroutineScope()
    // false means signing in, and the name requirement applies only while this is true.
    val signUpMode = remember { mutableStateOf(false) }
    val nameState = remember { mutableStateOf("") }
    val emailLoginEmail = remember { mutableStateOf("") }
    val emailLoginPassword = remember { mutableStateOf("") }
    val loadingState = remember { mutableStateOf(false) }
    // null while there is no error to show.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // A name is only required while signing up.
    val valid = emailLoginEmail.value.contains('@') &&
        emailLoginPassword.value.length >= 8 &&
        (!booleanValue(signUpMode) || !nameState.value.isBlank())
    val colorN = MaterialTheme.colorScheme.background
    Surface(
        Modifier.fillMaxSize(), color = colorN,
    ) {
        EmailSignInContent(
            valid, scope, handler, context, signUpMode, nameState,
            emailLoginEmail, emailLoginPassword, loadingState, errorMessage,
        )
    }
}

/**
 * Reading value during composition subscribes the caller, so flipping signUpMode recomputes valid.
 */
fun booleanValue(state: MutableState<Boolean>): Boolean {
    return state.value
}
