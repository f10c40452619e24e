// Stand-in for the app's own backend: every endpoint of app/remote/BankApi.kt and app/download/UpdateApi.kt,
// written from the app's calls and DTOs (com.landevan.financas.data.remote.dto), on loopback, with its state in
// memory. E-mails are not sent: each one is printed and kept in an outbox (GET _standin/outbox?to=...), and its
// link is served here. Payments are never reported: the plan stays "free" unless a test sets it itself
// (setPlan(), or POST _standin/plan {"email","plan"}). A user belongs to the organization of its own and to those a test
// adds (POST _standin/organization {"email","id","legalName"}). ai/chat answers with a plain fixed text. Feedback received: GET _standin/feedback.
// The update offer's minimum version (0) is replaced with POST _standin/update {"minimumVersionCode"}.
package standin.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.util.HexFormat
import java.util.concurrent.Executors
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Runs the stand-in: `BackendStandIn [port]` (default 8787, or the BACKEND_PORT variable). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toInt() ?: System.getenv("BACKEND_PORT")?.toInt() ?: 8787
    val backend = BackendStandIn.start(port)
    println("Backend stand-in listening on ${backend.baseUrl}")
}

/** An answer other than 200: its status and the `{"error": code}` body the app reads. */
class ApiError(val status: Int, val code: String) : Exception(code)

class Request(val method: String, val path: List<String>, val query: Map<String, String>, val body: JsonObject, val ex: HttpExchange)

class BackendStandIn private constructor(private val server: HttpServer) {
    val baseUrl = "http://127.0.0.1:${server.address.port}/"

    private class User(
        val id: String, val email: String, val name: String?, var hash: String,
        var emailVerified: Boolean = false, var plan: String = "free", var onboardingCompleted: Boolean = false,
        var newsletterOptIn: Boolean = false, var notificationsOptIn: Boolean = false,
        var onboarding: JsonObject? = null, val createdAt: String = Instant.now().toString(),
    )

    private val random = SecureRandom()
    private val users = mutableMapOf<String, User>()            // by e-mail
    private val sessions = mutableMapOf<String, User>()         // by bearer token
    private val mailTokens = mutableMapOf<String, Pair<String, User>>() // link token -> (kind, user)
    private val outbox = mutableListOf<JsonObject>()
    private val newsletter = mutableSetOf<String>()
    private val feedback = mutableListOf<JsonObject>()
    private val memberships = mutableMapOf<String, MutableList<JsonObject>>() // user id -> organizations besides its own
    private val checkouts = mutableListOf<JsonObject>()
    private val bank = BankAggregator()
    private val sync = mutableMapOf<String, SyncStore>()        // by user id
    private var config: JsonObject = Json.parseToJsonElement(DEFAULT_CONFIG).jsonObject
    private val apk = UpdateApk()

    /** The plan a test's own call grants; the stand-in's checkout never does. */
    @Synchronized
    fun setPlan(email: String, plan: String) {
        users.getValue(email.lowercase()).plan = plan
    }

    fun stop() = server.stop(0)

    @Synchronized
    private fun handle(r: Request): Any? {
        val p = r.path.joinToString("/")
        return when ("${r.method} $p") {
            "POST auth/signup" -> signup(r.body)
            "POST auth/login" -> login(r.body)
            "POST auth/google" -> throw ApiError(503, "GOOGLE_NOT_CONFIGURED")
            "POST auth/forgot" -> forgot(r.body)
            "GET auth/verify" -> verify(r)
            "GET auth/reset", "POST auth/reset" -> reset(r)
            "POST auth/resend-verification" -> user(r).let { if (!it.emailVerified) mail(it, "verify"); ok() }
            "GET auth/me" -> buildJsonObject { put("user", userJson(user(r))) }
            "POST newsletter/subscribe", "POST newsletter/unsubscribe" -> newsletter(r)
            "POST feedback" -> feedback(r)
            "GET organizations" -> user(r).let { u ->
                JsonArray(listOf(buildJsonObject {
                    put("id", "org_${u.id}"); put("legalName", u.name ?: u.email); put("role", "owner"); put("createdAt", u.createdAt)
                }) + memberships[u.id].orEmpty())
            }
            "POST onboarding" -> onboarding(r)
            "GET bank/plan" -> user(r).let { bank.plan(it.id, it.plan) }
            "POST ai/chat" -> aiChat(r.body)
            "GET sync/pull" -> syncOf(r).pull(r.query["since"])
            "POST sync/push" -> syncOf(r).push(r.body)
            "GET app/config" -> config
            "POST _standin/config" -> { config = r.body; ok() }
            "POST _standin/update" -> { apk.minimumVersionCode = r.body.str("minimumVersionCode")?.toInt() ?: 0; ok() }
            "POST _standin/organization" -> (users[r.body.str("email").orEmpty().lowercase()] ?: throw ApiError(404, "USER_NOT_FOUND")).let { u ->
                memberships.getOrPut(u.id) { mutableListOf() } += buildJsonObject {
                    put("id", r.body.str("id")); put("legalName", r.body.str("legalName")); put("role", "member")
                }
                ok()
            }
            "POST _standin/plan" -> { setPlan(r.body.str("email").orEmpty(), r.body.str("plan").orEmpty()); ok() }
            "GET _standin/outbox" -> buildJsonObject { put("messages", JsonArray(outbox.filter { it["to"]?.jsonPrimitive?.content == r.query["to"]?.lowercase() })) }
            "GET _standin/feedback" -> JsonArray(feedback)
            "POST billing/checkout" -> checkout(r)
            "GET app/update" -> apk.info(baseUrl)
            "GET ${apk.path}" -> apk.bytes
            else -> when {
                r.path.firstOrNull() == "bank" -> user(r).let { bank.handle(r, it.id, it.plan) }
                r.method == "GET" && r.path.take(2) == listOf("billing", "pay") && checkouts.any { it.str("checkoutId") == r.path.getOrNull(2) } ->
                    Html(200, "Pagamento pendente. Este servidor local não processa pagamentos.")
                else -> throw ApiError(404, "NOT_FOUND")
            }
        }
    }

    private fun signup(b: JsonObject): JsonObject {
        val email = b.str("email").orEmpty().trim().lowercase()
        val password = b.str("password").orEmpty()
        if (!EMAIL.matches(email)) throw ApiError(400, "INVALID_EMAIL")
        if (password.length < 8) throw ApiError(400, "WEAK_PASSWORD")
        if (email in users) throw ApiError(409, "EMAIL_IN_USE")
        val user = User(token("u_", 8), email, b.str("name")?.takeIf { it.isNotBlank() }, hash(password))
        users[email] = user
        mail(user, "verify")
        return session(user)
    }

    private fun login(b: JsonObject): JsonObject {
        val email = b.str("email").orEmpty().trim().lowercase()
        if (!EMAIL.matches(email)) throw ApiError(400, "INVALID_EMAIL")
        val user = users[email]
        if (user == null || !checkHash(b.str("password").orEmpty(), user.hash)) throw ApiError(401, "INVALID_CREDENTIALS")
        return session(user)
    }

    private fun forgot(b: JsonObject): JsonObject {
        val email = b.str("email").orEmpty().trim().lowercase()
        if (!EMAIL.matches(email)) throw ApiError(400, "INVALID_EMAIL")
        // Same answer whether or not the address has an account.
        users[email]?.let { mail(it, "reset") }
        return ok()
    }

    /** The confirmation link: a page for a browser, a fresh session (AuthResponseDto) for the app. */
    private fun verify(r: Request): Any {
        val user = mailTokens.remove(r.query["token"])?.takeIf { it.first == "verify" }?.second
        val html = r.ex.requestHeaders.getFirst("Accept").orEmpty().contains("text/html")
        if (user == null) {
            if (html) return Html(400, "Link inválido ou já usado.")
            throw ApiError(400, "INVALID_TOKEN")
        }
        user.emailVerified = true
        return if (html) Html(200, "E-mail confirmado. Volte ao app e toque em \"Já confirmei\".") else session(user)
    }

    /** The password-reset link: a form, then the new password. */
    private fun reset(r: Request): Any {
        val form = if (r.method == "POST") parseQuery(r.body.str("_form").orEmpty()) else r.query
        val token = form["token"].orEmpty()
        val user = mailTokens[token]?.takeIf { it.first == "reset" }?.second ?: return Html(400, "Link inválido ou já usado.")
        if (r.method == "GET") {
            return Html(200, "<form method=post><input type=hidden name=token value=$token>" +
                "Nova senha: <input type=password name=password> <button>Salvar</button></form>")
        }
        val password = form["password"].orEmpty()
        if (password.length < 8) return Html(400, "A senha precisa de pelo menos 8 caracteres.")
        mailTokens.remove(token)
        user.hash = hash(password)
        sessions.values.removeIf { it === user }
        return Html(200, "Senha alterada. Entre no app com a nova senha.")
    }

    private fun newsletter(r: Request): JsonObject {
        val email = r.body.str("email").orEmpty().trim().lowercase()
        if (!EMAIL.matches(email)) throw ApiError(400, "INVALID_EMAIL")
        val subscribe = r.path.last() == "subscribe"
        if (subscribe) newsletter += email else newsletter -= email
        users[email]?.newsletterOptIn = subscribe
        return ok()
    }

    private fun feedback(r: Request): JsonObject {
        if (r.body.str("message").isNullOrBlank() || r.body.str("type").isNullOrBlank()) throw ApiError(400, "INVALID_FEEDBACK")
        val from = bearer(r)?.let { sessions[it]?.id }
        feedback += JsonObject(r.body + ("userId" to JsonPrimitive(from)))
        return ok()
    }

    private fun onboarding(r: Request): JsonObject {
        val user = user(r)
        if (r.body.str("focus").isNullOrBlank()) throw ApiError(400, "INVALID_ONBOARDING")
        user.onboarding = r.body
        user.onboardingCompleted = true
        user.notificationsOptIn = r.body["notificationsOptIn"]?.jsonPrimitive?.booleanOrNull ?: false
        user.newsletterOptIn = r.body["newsletterOptIn"]?.jsonPrimitive?.booleanOrNull ?: false
        if (user.newsletterOptIn) newsletter += user.email
        return buildJsonObject { put("ok", true); put("user", userJson(user)) }
    }

    private fun aiChat(b: JsonObject): JsonObject {
        val question = b.str("question").orEmpty().trim()
        if (question.isEmpty() && b["audio"] == null && b["image"] == null) throw ApiError(400, "EMPTY_QUESTION")
        return buildJsonObject {
            put("answer", "Este servidor local não tem a Lumi online. Sua pergunta: \"$question\".")
            if (b["audio"] != null) put("transcript", "Nota de voz recebida.")
        }
    }

    /** Creates a checkout that stays pending: this stand-in never reports a payment. */
    private fun checkout(r: Request): JsonObject {
        val user = user(r)
        val plan = r.body.str("plan")
        if (plan !in setOf("plus", "pro")) throw ApiError(400, "INVALID_PLAN")
        val id = token("chk_", 8)
        checkouts += buildJsonObject { put("checkoutId", id); put("userId", user.id); put("plan", plan); put("status", "PENDING") }
        return buildJsonObject { put("checkoutUrl", "${baseUrl}billing/pay/$id"); put("checkoutId", id) }
    }

    private fun syncOf(r: Request) = sync.getOrPut(user(r).id) { SyncStore() }

    private fun mail(user: User, kind: String) {
        val link = token("", 16).also { mailTokens[it] = kind to user }
            .let { if (kind == "verify") "${baseUrl}auth/verify?token=$it" else "${baseUrl}auth/reset?token=$it" }
        val subject = if (kind == "verify") "Confirme seu e-mail" else "Redefinir sua senha"
        outbox += buildJsonObject { put("to", user.email); put("subject", subject); put("link", link) }
        println("[backend stand-in] e-mail to ${user.email}: $subject: $link")
    }

    private fun session(user: User): JsonObject {
        val token = token("s_", 24)
        sessions[token] = user
        return buildJsonObject { put("token", token); put("user", userJson(user)) }
    }

    private fun bearer(r: Request) = r.ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()

    private fun user(r: Request): User = bearer(r)?.let { sessions[it] } ?: throw ApiError(401, "UNAUTHORIZED")

    private fun userJson(u: User) = buildJsonObject {
        put("id", u.id); put("email", u.email); put("name", u.name); put("emailVerified", u.emailVerified)
        put("plan", u.plan); put("onboardingCompleted", u.onboardingCompleted); put("newsletterOptIn", u.newsletterOptIn)
        put("notificationsOptIn", u.notificationsOptIn); put("provider", "email"); put("edition", "personal")
    }

    private fun ok() = buildJsonObject { put("ok", true) }

    private fun token(prefix: String, bytes: Int) = prefix + HexFormat.of().formatHex(ByteArray(bytes).also(random::nextBytes))

    /** PBKDF2 with a random salt, stored as "salt:hash". */
    private fun hash(password: String, salt: ByteArray = ByteArray(16).also(random::nextBytes)): String {
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(password.toCharArray(), salt, 20_000, 256))
        return HexFormat.of().formatHex(salt) + ":" + HexFormat.of().formatHex(key.encoded)
    }

    private fun checkHash(password: String, stored: String): Boolean {
        val salt = HexFormat.of().parseHex(stored.substringBefore(':'))
        return MessageDigest.isEqual(hash(password, salt).toByteArray(), stored.toByteArray())
    }

    private class Html(val status: Int, val text: String)

    private fun serve(ex: HttpExchange) {
        val (status, type, bytes) = try {
            val raw = ex.requestBody.readBytes().decodeToString()
            val form = ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
            val body = when {
                form -> buildJsonObject { put("_form", raw) }
                raw.isBlank() -> JsonObject(emptyMap())
                else -> Json.parseToJsonElement(raw) as? JsonObject ?: buildJsonObject { put("_items", Json.parseToJsonElement(raw)) }
            }
            val path = ex.requestURI.path.split('/').filter { it.isNotEmpty() }
            when (val out = handle(Request(ex.requestMethod, path, parseQuery(ex.requestURI.rawQuery.orEmpty()), body, ex))) {
                is ByteArray -> Triple(200, "application/vnd.android.package-archive", out)
                is Html -> Triple(out.status, "text/html; charset=utf-8", "<!doctype html><meta charset=utf-8><p>${out.text}</p>".toByteArray())
                else -> Triple(200, "application/json", (out as JsonElement).toString().toByteArray())
            }
        } catch (e: ApiError) {
            Triple(e.status, "application/json", """{"error":"${e.code}"}""".toByteArray())
        } catch (e: Exception) {
            Triple(400, "application/json", """{"error":"BAD_REQUEST"}""".toByteArray())
        }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong().takeIf { it > 0 } ?: -1)
        ex.responseBody.use { it.write(bytes) }
    }

    companion object {
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

        /** Every feature on but ads, no maintenance, no banners. */
        private const val DEFAULT_CONFIG = """{"features":{"adsEnabled":false},"maintenance":{"enabled":false},"banners":[]}"""

        /** Starts on 127.0.0.1:[port] (0 picks a free port). */
        fun start(port: Int): BackendStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val backend = BackendStandIn(server)
            server.createContext("/") { backend.serve(it) }
            server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            server.start()
            return backend
        }

        fun parseQuery(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
        }
    }
}

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

/** The update the stand-in publishes, and the package file its apkUrl names (served under downloads/). */
private class UpdateApk {
    val versionCode = 138
    val versionName = "1.3.8"
    var minimumVersionCode = 0 // below it the update is mandatory (POST _standin/update)
    val fileName = "nexuro-$versionName.apk"
    val path = "downloads/$fileName"
    val bytes: ByteArray = java.io.ByteArrayOutputStream().also { out ->
        java.util.zip.ZipOutputStream(out).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("stand-in.txt"))
            zip.write("Pacote de atualização do servidor local ($versionName).".toByteArray())
        }
    }.toByteArray()

    /** The app's download policy takes only https://downloads.example/...; the same file is at [path] here. */
    fun info(baseUrl: String) = buildJsonObject {
        put("versionCode", versionCode); put("versionName", versionName); put("minimumVersionCode", minimumVersionCode); put("mandatory", false)
        put("apkUrl", "https://downloads.example/$fileName")
        put("sha256", HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)))
        put("publishedAt", LocalDate.now().toString())
        put("changelog", JsonArray(listOf(JsonPrimitive("Correções e melhorias."))))
    }
}
