/*
 * Keeps the app's sign-in state and runs the account calls against the bank API. Tokens live in
 * SessionStore, whose token flow is combined with a busy flag and a logged-out flag into
 * sessionState, and that in turn with the current user into authState; both are held eagerly in a
 * private IO scope. Each sign-in style call runs its work without cancellation and clears the
 * logged-out flag on success. HTTP errors become Portuguese messages, chosen by the error-body
 * code or else the status.
 */
package app.auth

import app.remote.BankApi
import app.finance2.AuthResult
import app.finance2.Failure
import app.finance2.ArxUser
import app.finance2.SessionState
import app.finance2.AuthResult.Success
import app.wallet.WalletPinStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import retrofit2.HttpException

class AuthRepository(
    internal val api: BankApi,
    internal val session: SessionStore,
    private val json: Json,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling the others, so the eager state flows
     * below keep running for the repository's lifetime.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts null and becomes false once the startup check finishes; only true would make
     * sessionState report Checking.
     */
    private val busy = MutableStateFlow<Boolean?>(null)
    /**
     * When true it forces SignedOut even while a token is still stored, so logout takes effect at
     * once.
     */
    internal val loggedOut = MutableStateFlow(false)

    /** The signed-in user, published by the calls that read it from the API. */
    internal val user = MutableStateFlow<ArxUser?>(null)

    init {
        // Runs on the IO scope because getToken may read prefs and migrate a legacy token; with no
        // token found the session starts signed out.
        scope.launch {
            if (session.getToken().isNullOrBlank()) loggedOut.value = true
            busy.value = false
        }
    }

    /**
     * Order matters: a busy operation wins, then a missing token, then the logged-out flag.
     * Example: token "abc", busy false, loggedOut false gives SignedIn; the same token with
     * loggedOut true gives SignedOut.
     */
    val sessionState = combine(session.tokenFlow, busy, loggedOut) { token, operation, loggedOutNow ->
        when {
            operation == true -> SessionState.Checking
            token.isNullOrBlank() -> SessionState.SignedOut
            loggedOutNow -> SessionState.SignedOut
            else -> SessionState.SignedIn
        }
    }.stateIn(scope, SharingStarted.Eagerly, SessionState.Checking)

    /**
     * The session the screens switch on: a signed-in session becomes NeedsVerification,
     * NeedsOnboarding or Ready once its user is known, and stays Checking until then.
     */
    val authState = combine(sessionState, user) { state, current ->
        if (state == SessionState.SignedIn) current?.let { SessionState.of(it) } ?: SessionState.Checking else state
    }.stateIn(scope, SharingStarted.Eagerly, SessionState.Checking)

    val sessionFlow = authState

    /**
     * Maps a failed call to a user-facing message, first by the "error" code in the JSON body,
     * then by HTTP status.
     */
    private fun HttpException.errorMessage(): String {
        // Lê o campo "error" do corpo de erro; qualquer falha de leitura vira null.
        val code = runCatching {
            val body = response()?.errorBody()?.string().orEmpty()
            // toString on a JSON string keeps its quotes, so trim removes them:
            // {"error":"RATE_LIMITED"} yields RATE_LIMITED. A body that is not an object, or has
            // no error field, gives null.
            json.parseToJsonElement(body).let { (it as? JsonObject)?.get("error") }
                ?.toString()
                ?.trim('"')
        }.getOrNull()

        return when (code) {
            "INVALID_EMAIL" -> "E-mail inválido."
            "WEAK_PASSWORD" -> "A senha precisa de pelo menos 8 caracteres."
            "EMAIL_IN_USE" -> "Já existe uma conta com esse e-mail."
            "INVALID_CREDENTIALS" -> "E-mail ou senha incorretos."
            "EMAIL_NOT_VERIFIED" -> "Confirme seu e-mail primeiro."
            "RATE_LIMITED" -> "Muitas tentativas. Espere alguns minutos."
            "GOOGLE_TOKEN_INVALID",
            "GOOGLE_TOKEN_EXPIRED",
            "GOOGLE_AUD_MISMATCH",
            -> "Não deu pra validar sua conta Google. Tente de novo."
            "GOOGLE_NOT_CONFIGURED" -> "Login com Google indisponível no momento."
            else -> when (this.code()) {
                // Reached for unknown or missing codes: an empty body with status 429 still gives
                // the rate-limit message, and any other unlisted status gives the generic retry
                // message.
                401 -> "E-mail ou senha incorretos."
                409 -> "Já existe uma conta com esse e-mail."
                429 -> "Muitas tentativas. Espere alguns minutos."
                else -> "Não deu pra concluir agora. Tente de novo."
            }
        }
    }

    /**
     * Runs MeLoad with this repository; an HttpException yields the mapped server message and any
     * other exception the no-connection message.
     */
    suspend fun loadSession(): AuthResult {
        return try {
            // NonCancellable lets the request finish even if the caller's coroutine is cancelled
            // midway.
            withContext(NonCancellable) { MeLoad(this@AuthRepository) }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }
    }

    /**
     * Follows exactly the same path as loadSession.
     */
    suspend fun refreshSession(): AuthResult {
        return try {
            withContext(NonCancellable) { MeLoad(this@AuthRepository) }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }
    }

    suspend fun verifyEmail(token: String): AuthResult {
        return try {
            withContext(NonCancellable) {
                val result = api.verifyEmail(token)
                // A blank token still counts as Success but saves nothing and leaves the
                // logged-out flag as it was.
                if (result.token.isNotBlank()) {
                    session.saveToken(result.token)
                    // Cleared only after the token is saved, so sessionState moves straight to
                    // SignedIn.
                    loggedOut.value = false
                }
            }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }
    }

    suspend fun signIn(email: String, password: String): AuthResult {
        return try {
            withContext(NonCancellable) {
                // The logged-out flag clears only if Login returns without throwing.
                Login(this@AuthRepository, email, password)
                loggedOut.value = false
            }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }

    }

    /**
     * Same path as signIn but through GoogleLogin; the Google token codes map to their own
     * messages.
     */
    suspend fun signInWithGoogle(idToken: String): AuthResult {
        return try {
            withContext(NonCancellable) {
                GoogleLogin(this@AuthRepository, idToken)
                loggedOut.value = false
            }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }
    }

    suspend fun logout() {
        // Each clear is wrapped in runCatching so a failing store cannot stop the state change
        // below.
        runCatching { session.clearToken() }
        runCatching { WalletPinStore.clearAll() }
        // Null, not true, so sessionState does not fall back to Checking; loggedOut then makes it
        // SignedOut whatever token remains.
        busy.value = null
        loggedOut.value = true
    }

    /** Asks the server to send the confirmation e-mail again; errors reach the caller. */
    suspend fun resendConfirmation() {
        api.resendVerification()
    }

    suspend fun register(name: String, email: String, password: String): AuthResult {
        return try {
            withContext(NonCancellable) {
                // Signup takes email, password, then name, a different order from this method's
                // parameters.
                Signup(this@AuthRepository, email, password, name)
                loggedOut.value = false
            }
            Success
        } catch (e: HttpException) {
            Failure(e.errorMessage())
        } catch (_: Exception) {
            Failure("Sem conexão agora. Tente de novo em instantes.")
        }

    }
}
