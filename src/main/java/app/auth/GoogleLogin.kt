/*
 * Signs in with a Google ID token, saves the returned token, publishes the converted user, then
 * records its id, ignoring recording failures.
 */
package app.auth

import app.parcel.toUser
import app.tracking.UserIdRecorder
import com.landevan.financas.data.remote.dto.GoogleLoginRequestDto

suspend fun GoogleLogin(repository: AuthRepository, idToken: String) {
    val res = repository.api.loginWithGoogle(GoogleLoginRequestDto(idToken = idToken))
    repository.session.saveToken(res.token)
    val user = res.user.toUser()
    repository.user.value = user
    runCatching { UserIdRecorder.record(res.user.id) }
}
