// Stand-in for the sign-in SDK's server, which is not rebuilt: a small HTTP server
// (com.sun.net.httpserver) doing the real work of a sign-in service in memory. It keeps accounts
// (login, e-mail, phone, password, display name, suggested e-mails, linked social accounts), sign-in
// processes with their next step and expiry, one-time codes it "sends" (kept here, readable with
// codeSentTo), access tokens, authorizations and QR sign-in requests. It also stands for the social
// sign-in providers (VK ID, ESIA) behind it: oauthCode issues the code a provider's page hands back, and a
// code sent for a process is traded for the social account. Wrong passwords and codes are refused; the
// third wrong password fails the process; an expired process refuses every step.
package signin

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.UUID

class SignInServer(private val port: Int = 0) {

    private class Refusal(val type: String) : Exception(type)
    private class Account(val login: String, var email: String?, var phone: String?, var password: String?, var displayName: String) {
        var suggestedEmails = emptyList<String>()
        val socialAccounts = HashSet<String>()
    }
    private class Proc(val id: String, var type: String, val expireAt: OffsetDateTime) {
        var step = "LOGIN"
        var login: String? = null
        var email: String? = null
        var phone: String? = null
        var socialAccount: String? = null
        var wrongPasswords = 0
        var accessToken: String? = null
    }
    /** A code a provider issued for its user [socialAccount] ("PROVIDER:id"), for the ESIA [state] it was asked with. */
    private class OauthCode(val provider: String, val socialAccount: String, val state: String?)

    private val gson = Gson()
    private val random = SecureRandom()
    private val accounts = ArrayList<Account>()
    private val processes = HashMap<String, Proc>()
    private val codes = HashMap<String, String>()
    private val tokens = HashMap<String, String>()
    private val qrRequests = HashMap<String, String>()
    private val acceptedQr = HashSet<String>()
    private val oauthCodes = HashMap<String, OauthCode>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}"

    fun start(): SignInServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> synchronized(this@SignInServer) { handle(exchange) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** An account; [suggestedEmails] are the e-mails its password recovery offers to pick from. */
    @Synchronized
    fun addAccount(login: String, password: String, email: String? = null, phone: String? = null, suggestedEmails: List<String> = emptyList()) {
        accounts += Account(login, email, phone, password, login).also { it.suggestedEmails = suggestedEmails }
    }

    /**
     * What the [provider]'s sign-in page ("VK_ID" or "ESIA") hands back once its user [userId] has signed
     * in there: a one-time code, bound to the [state] the page was opened with (ESIA sends one).
     */
    @Synchronized
    fun oauthCode(provider: String, userId: String, state: String? = null): String =
        secret().also { oauthCodes[it] = OauthCode(provider, "$provider:$userId", state) }

    /** Starts a process of [type] that expires after [lifetime]; the host hands its id to the SDK. */
    @Synchronized
    fun startProcess(type: String = "LOGIN", lifetime: Duration = Duration.ofMinutes(10)): String {
        val process = Proc(UUID.randomUUID().toString(), type, now().plus(lifetime))
        processes[process.id] = process
        return process.id
    }

    @Synchronized
    fun expireAt(processId: String): OffsetDateTime = processes.getValue(processId).expireAt

    /** The last code sent to an e-mail or phone. */
    @Synchronized
    fun codeSentTo(address: String): String? = codes[address]

    /** A QR sign-in request showing [info]; its id is what the QR code carries. */
    @Synchronized
    fun addQrRequest(info: String): String = UUID.randomUUID().toString().also { qrRequests[it] = info }

    private fun now() = OffsetDateTime.now(ZoneOffset.UTC)

    private fun handle(ex: HttpExchange) {
        val answer = try {
            val body = if (ex.requestMethod == "POST") JsonParser.parseString(ex.requestBody.reader().readText()).asJsonObject else JsonObject()
            route(ex, ex.requestURI.path.trim('/').split('/'), body)
        } catch (e: Refusal) {
            JsonObject().apply { add("error", JsonObject().apply { addProperty("type", e.type) }) }
        }
        val bytes = gson.toJson(answer).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, p: List<String>, body: JsonObject): JsonObject = when {
        p == listOf("time") -> JsonObject().apply { addProperty("now", now().toString()) }
        p.size >= 3 && p[0] == "processes" -> processStep(processes[p[1]] ?: throw Refusal("ProcessNotFound"), p.drop(2).joinToString("/"), body)
        p == listOf("account") -> account(ex).let { JsonObject().apply { addProperty("login", it.login); addProperty("displayName", it.displayName) } }
        p == listOf("account", "displayName") -> account(ex).let { account ->
            val name = body.get("displayName").asString.trim()
            if (name.isEmpty()) throw Refusal("InvalidDisplayName")
            account.displayName = name
            JsonObject().apply { addProperty("displayName", name) }
        }
        p == listOf("authorization") -> account(ex).let { JsonObject().apply { addProperty("authorization", secret()) } }
        p.size == 2 && p[0] == "qr" -> JsonObject().apply { addProperty("info", qrRequests[p[1]] ?: throw Refusal("QrNotFound")) }
        p.size == 3 && p[0] == "qr" && p[2] == "accept" -> {
            if (p[1] !in qrRequests) throw Refusal("QrNotFound")
            if (!acceptedQr.add(p[1])) throw Refusal("QrAlreadyUsed")
            JsonObject()
        }
        else -> throw Refusal("NotFound")
    }

    private fun processStep(proc: Proc, step: String, body: JsonObject): JsonObject {
        if (!now().isBefore(proc.expireAt)) throw Refusal("ProcessExpired")
        fun text(name: String) = body.get(name)?.asString ?: throw Refusal("MissingField")
        when (step) {
            "identifier" -> identify(proc, text("value"))
            "password" -> {
                val account = accountOf(proc)
                if (account.password == text("password")) {
                    finish(proc, account)
                } else if (++proc.wrongPasswords < MAX_WRONG_PASSWORDS) {
                    throw Refusal("InvalidPassword")
                } else {
                    proc.step = "FAILURE"
                }
            }
            "password/recover" -> accountOf(proc).let { account ->
                if (account.suggestedEmails.isEmpty()) sendCode(proc, account.email ?: throw Refusal("NoEmail")) else proc.step = "EMAIL_SELECT"
            }
            "password/create" -> {
                val password = text("password")
                if (password.length < MIN_PASSWORD || password.all { it.isLetter() }) throw Refusal("WeakPassword")
                val login = proc.login ?: proc.email ?: throw Refusal("NoEmail")
                val account = accounts.find { it.login == login }
                    ?: Account(login, proc.email, proc.phone, null, login).also { accounts += it }
                account.password = password
                finish(proc, account)
                if (proc.type == "REGISTRATION") proc.step = "NICKNAME"
            }
            "email" -> sendCode(proc, text("email"))
            "email/registration", "email/resend" -> sendCode(proc, proc.email ?: throw Refusal("NoEmail"))
            "email/confirm" -> {
                val email = proc.email ?: throw Refusal("NoEmail")
                if (codes[email] != text("code")) throw Refusal("InvalidCode")
                codes.remove(email)
                proc.step = "PASSWORD_CREATE"
            }
            "email/forgot" -> { proc.email = null; proc.step = "EMAIL" }
            "email/select" -> {
                val suggestions = accountOf(proc).suggestedEmails
                sendCode(proc, suggestions.getOrNull(text("suggestionId").toIntOrNull() ?: -1) ?: throw Refusal("SuggestionNotFound"))
            }
            "phone" -> if (proc.type == "REGISTRATION") {
                val phone = text("phone")
                if (accounts.any { it.phone == phone }) throw Refusal("PhoneTaken")
                proc.phone = phone
                proc.step = "EMAIL"
            } else {
                identify(proc, text("phone"))
            }
            "oauth" -> {
                val code = oauthCodes.remove(text("code"))
                if (code == null || code.provider != text("provider") || code.state != body.get("state")?.asString) throw Refusal("InvalidOauthCode")
                val account = accounts.find { code.socialAccount in it.socialAccounts }
                if (account != null) finish(proc, account) else { proc.socialAccount = code.socialAccount; proc.step = "OAUTH_NOT_FOUND" }
            }
            "phone/registration" -> proc.step = "EMAIL"
            "oauth/registration" -> { proc.type = text("type"); proc.step = "EMAIL" }
            "oauth/authorization" -> proc.step = "LOGIN"
            else -> throw Refusal("NotFound")
        }
        return JsonObject().apply { add("process", processJson(proc)) }
    }

    /** A known account goes on to its password; a registration goes on to the e-mail, or for a new login to the phone first. */
    private fun identify(proc: Proc, value: String) {
        val account = accounts.find { it.login == value || it.email == value || it.phone == value }
        proc.wrongPasswords = 0
        when {
            account != null -> { proc.login = account.login; proc.step = "PASSWORD" }
            proc.type == "REGISTRATION" && '@' in value -> proc.step = "EMAIL"
            proc.type == "REGISTRATION" -> { proc.login = value; proc.step = "PHONE" }
            else -> throw Refusal("AccountNotFound")
        }
    }

    private fun sendCode(proc: Proc, email: String) {
        proc.email = email
        codes[email] = (1..CODE_LENGTH).joinToString("") { random.nextInt(10).toString() }
        proc.step = "EMAIL_CONFIRM"
    }

    private fun finish(proc: Proc, account: Account) {
        proc.socialAccount?.let { account.socialAccounts += it }
        proc.login = account.login
        proc.accessToken = secret().also { tokens[it] = account.login }
        proc.step = "SUCCESS"
    }

    private fun accountOf(proc: Proc) = accounts.find { it.login == proc.login } ?: throw Refusal("AccountNotFound")

    private fun account(ex: HttpExchange): Account {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val login = tokens[token] ?: throw Refusal("Unauthorized")
        return accounts.first { it.login == login }
    }

    private fun processJson(proc: Proc) = JsonObject().apply {
        addProperty("id", proc.id)
        addProperty("type", proc.type)
        addProperty("step", proc.step)
        addProperty("expireAt", proc.expireAt.toString())
        addProperty("accessToken", proc.accessToken)
    }

    private fun secret() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private companion object {
        const val MIN_PASSWORD = 8
        const val CODE_LENGTH = 6
        const val MAX_WRONG_PASSWORDS = 3
    }
}
