/*
 * Builds the app's HTTP stack for tests. A Json codec, a preferences DataStore and
 * EncryptedSharedPreferences feed SessionStore, and AuthInterceptor passes SessionStore into every
 * BankApi call, while a second client with its own timeouts serves UpdateApi. The companion
 * object's init block runs when the class is first loaded, before any instance exists, so
 * BackendStandIn is already listening when the first request goes out. The companion's call and
 * outbox helpers use a plain client with no session and talk to that server directly.
 */
package app.testing

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.auth.SessionStore
import app.download.UpdateApi
import app.remote.BankApi
import com.landevan.financas.BuildConfig
import java.net.BindException
import java.net.URI
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import network.AuthInterceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.backend.BackendStandIn
import standin.keystore.AndroidKeyStoreStandIn

/**
 * The app's network stack as SwitchingProvider builds it (ids 2-8), against the backend stand-in,
 * which it starts on the port of BuildConfig.BACKEND_BASE_URL unless one already listens there.
 */
class NetworkStack(context: Context) {
    /**
     * Unknown keys are ignored, so responses with extra fields still decode; with explicitNulls
     * off, null properties are left out when encoding.
     */
    val json = Json { ignoreUnknownKeys = true; explicitNulls = false }
    val dataStore = PreferenceDataStoreFactory.create(scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)) {
        context.preferencesDataStoreFile("nexuro_prefs")
    }
    /**
     * AndroidKeyStoreStandIn.install() runs first because MasterKeys.getOrCreate asks the
     * AndroidKeyStore provider for the master key.
     */
    val securePrefs = run {
        AndroidKeyStoreStandIn.install()
        EncryptedSharedPreferences.create(
            "nexuro_session_secure", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }
    val session = SessionStore(dataStore, securePrefs)
    /**
     * Interceptors run in the order they are added, so the logging interceptor sees the request
     * after AuthInterceptor has handled it; at Level.NONE it logs nothing.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(session))
        .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
        .connectTimeout(20, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    /**
     * Retrofit requires the base URL to end in "/", and BankApi's relative paths are resolved
     * against it.
     */
    val api: BankApi = Retrofit.Builder().baseUrl(BuildConfig.BACKEND_BASE_URL).client(client)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        .create(BankApi::class.java)

    /**
     * The update client (id 32): no session token, long timeouts. Nothing here answers the update
     * host, so requests to https://downloads.example/<file> go to the stand-in's downloads/<file>.
     */
    val updateClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val url = chain.request().url
            // Only that host is rewritten, and the encoded path keeps its leading slash, so base +
            // "downloads" + "/name" gives base/downloads/name. Every other host passes through
            // unchanged. readTimeout bounds each gap between reads, while callTimeout bounds the
            // whole download.
            chain.proceed(if (url.host != "downloads.example") chain.request()
                else chain.request().newBuilder().url(BuildConfig.BACKEND_BASE_URL + "downloads" + url.encodedPath).build())
        }
        .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).callTimeout(10, TimeUnit.MINUTES).build()

    /** The update Retrofit (ids 29-31). */
    val updateApi: UpdateApi = Retrofit.Builder().baseUrl(BuildConfig.BACKEND_BASE_URL)
        .client(updateClient)
        .addConverterFactory(json.asConverterFactory("application/json".toMediaType())).build()
        .create(UpdateApi::class.java)

    companion object {
        init {
            // Robolectric loads this class once per sandbox; a system property marks the stand-in
            // this JVM already started.
            val port = URI(BuildConfig.BACKEND_BASE_URL).port
            // Robolectric can load this class again in a new sandbox, so the property check stops
            // a second start on a port this JVM already holds. The property's value is that port.
            if (System.getProperty("backend.stand-in") == null) {
                try {
                    BackendStandIn.start(port)
                } catch (e: BindException) {
                    throw IllegalStateException("Port $port is taken: test with -Dbackend.base.url=http://127.0.0.1:<free port>/", e)
                }
                // The property is set only after a successful start, so a failed bind leaves it
                // unset.
                System.setProperty("backend.stand-in", "$port")
            }
        }

        // This client has no AuthInterceptor, so helper calls never carry the session and never
        // touch SessionStore.
        private val plain = OkHttpClient()

        /** Calls the stand-in as a browser or its operator would; returns the body. */
        fun call(path: String, body: String? = null, accept: String = "application/json"): String {
            // Absolute URLs, such as a link taken from an outbox message, are used as they are;
            // anything else is a path under BACKEND_BASE_URL. Without a body the request is a GET,
            // with one it is a JSON POST.
            val request = Request.Builder().url(if (path.startsWith("http")) path else BuildConfig.BACKEND_BASE_URL + path).header("Accept", accept)
                .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()
            // execute() blocks the calling thread, and the body is returned whatever the status
            // code; use closes the response once it has been read.
            return plain.newCall(request).execute().use { it.body!!.string() }
        }

        /** The e-mails the stand-in "sent" to [email]. */
        fun outbox(email: String): List<JsonObject> =
            Json.parseToJsonElement(call("_standin/outbox?to=$email")).jsonObject.getValue("messages").jsonArray.map { it.jsonObject }
    }
}
