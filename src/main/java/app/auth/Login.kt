/*
 * Logs in with the trimmed email and the password as typed, saves the returned token, publishes
 * the user, and records its id, ignoring recording failures.
 */
package app.auth

import app.parcel.toUser
import app.tracking.UserIdRecorder
import com.landevan.financas.data.remote.dto.LoginRequestDto

suspend fun Login(repository: AuthRepository, email: String, password: String) {
    val res = repository.api.login(LoginRequestDto(email = email.trim(), password = password))
    repository.session.saveToken(res.token)
    val user = res.user.toUser()
    repository.user.value = user
    runCatching { UserIdRecorder.record(res.user.id) }
}
