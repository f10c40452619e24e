/*
 * Builds one OkHttp client during construction from a base URL, nanosecond timeouts and an
 * optional token provider, and keeps the parsed base URL. The client gets a dispatcher on an
 * unbounded cached thread pool, an auth interceptor only when a token provider is given, and
 * plaintext-only connections for http URLs.
 */
package app.network

import app.session.AuthStore
import app.session.TokenProvider

import java.time.Duration
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.ConnectionSpec
import okhttp3.Dispatcher
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

/**
 * API HTTP client.
 */
class ApiClient(
    private val baseUrl: String,
    private val connectTimeout: Long,
    private val readTimeout: Long,
    private val authStore: AuthStore,
    private val tokenProvider: TokenProvider?,
    private val context: SSLContext?,
) {
    /**
     * Null if the content type fails to parse, so callers must handle a missing media type.
     */
    private val mediaType: MediaType? = try { "application/x-protobuf".toMediaType() } catch (_: IllegalArgumentException) { null }

    val ready: Boolean = true

    val client: OkHttpClient
    val baseUrlParsed: HttpUrl

    /**
     * A 30_000_000_000 ns timeout becomes 30_000 ms; the pool keeps no core threads and drops
     * threads idle for 60 seconds.
     */
    init {
        // Timeouts arrive in nanoseconds and are capped to Int.MAX_VALUE milliseconds
        val builder = OkHttpClient.Builder()
            .readTimeout(minOf(Duration.ofNanos(readTimeout).toMillis(), Int.MAX_VALUE.toLong()).toInt().toLong(), TimeUnit.MILLISECONDS)
            .connectTimeout(minOf(Duration.ofNanos(connectTimeout).toMillis(), Int.MAX_VALUE.toLong()).toInt().toLong(), TimeUnit.MILLISECONDS)
            .dispatcher(
                Dispatcher(
                    ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), NamedThreadFactory())
                )
            )

        tokenProvider?.let { builder.addInterceptor(AuthInterceptor(it, RetryPolicy(28))) }
        // Only a lowercase http prefix applies this; other URLs keep OkHttp's default connection
        // specs.
        if (baseUrl.startsWith("http://")) {
            builder.connectionSpecs(listOf(ConnectionSpec.CLEARTEXT))
        }
        client = builder.build()
        // Runs after the client is built; a malformed URL throws IllegalArgumentException and
        // fails construction.
        baseUrlParsed = baseUrl.toHttpUrl()
    }
}
