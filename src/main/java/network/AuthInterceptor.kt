package network

import app.auth.SessionStore
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session's bearer token to every request of the backend client. The token is read from
 * [SessionStore.tokenFlow] without suspending; with no token the request goes out unchanged.
 */
class AuthInterceptor(private val session: SessionStore) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = session.tokenFlow.value
        if (token.isNullOrBlank()) return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
