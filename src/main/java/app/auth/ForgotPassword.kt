package app.auth

import com.landevan.financas.data.remote.dto.ForgotRequestDto

/**
 * Dispara o e-mail de recuperação de senha. O e-mail é enviado sem espaços nas pontas.
 */
suspend fun ForgotPassword(repository: AuthRepository, email: String) {
    // The address is trimmed before sending.
    repository.api.forgotPassword(ForgotRequestDto(email = email.trim()))
}
