package app.auth

import app.parcel.toUser
import app.tracking.UserIdRecorder
import retrofit2.HttpException

/** Valida sessão ao abrir o app. */
suspend fun ProfileLoad(repository: AuthRepository) {
    val token = repository.session.getToken()
    // With no stored token there is no session to check, so the API is not called.
    if (token == null) {
        repository.loggedOut.value = true
        return
    }
    runCatching { repository.api.getCurrentUser().user.toUser() }
        .onSuccess { user ->
            repository.user.value = user
            // Tracking errors are swallowed so they cannot affect the loaded user.
            runCatching { UserIdRecorder.record(user.id) }
        }
        .onFailure { e ->
            if (e is HttpException && e.code() == 401) {
                repository.session.clearToken()
            }
        }
    // A checked session stays signed in; a refused token is already cleared above.
    repository.loggedOut.value = false
}
