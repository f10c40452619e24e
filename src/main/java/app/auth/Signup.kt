/*
 * Creates an account with trimmed email and name, saves the returned token, publishes the user and
 * records its id; only recording failures are ignored.
 */
package app.auth

import app.parcel.toUser
import app.tracking.UserIdRecorder
import com.landevan.financas.data.remote.dto.SignupRequestDto

suspend fun Signup(
    repository: AuthRepository,
    email: String,
    password: String,
    name: String,
) {
    val res = repository.api.signup(
        SignupRequestDto(
            email.trim(),
            password,
            name.trim().ifBlank { null },
        ),
    )
    repository.session.saveToken(res.token)
    val user = res.user.toUser()
    repository.user.value = user
    runCatching { UserIdRecorder.record(res.user.id) }
}
