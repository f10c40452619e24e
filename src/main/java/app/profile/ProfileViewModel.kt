package app.profile

import androidx.lifecycle.ViewModel
import app.auth.AuthRepository
import app.finance2.ArxUser
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user's account screen ("Conta"): the user the session holds, and the auth calls its buttons make. */
class ProfileViewModel(val authRepository: AuthRepository) : ViewModel() {
    val user: StateFlow<ArxUser?> = authRepository.user
}
