// Stand-in for the two-factor server of the payment and sign-in services, which can't be had: a small
// HTTP server (com.sun.net.httpserver) for the calls ru.evtatia.sdk.two_fa.api.TwoFaApi makes. It keeps
// confirmation processes with the session types each offers, starts sessions (a fresh random code "sent"
// by SMS, call or e-mail, with a lifetime, a resend delay and a number of attempts), and checks codes:
// right, wrong (one attempt less), expired, or out of attempts. Tests read the sent code through codeSent.
package twofa

import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import java.util.concurrent.Executors

class TwoFaServer(
    private val port: Int = 0,
    private val codeLength: Int = 4,
    private val attempts: Int = 3,
    private val codeLifetimeMillis: Long = 5 * 60 * 1000L,
    private val resendDelayMillis: Long = 30 * 1000L,
) {
    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Session(val type: String, val code: String, val validUntil: Long, val nextAvailableFrom: Long, var attemptsLeft: Int)
    private class Process(val options: List<String>, val phone: String, val email: String) {
        var session: Session? = null
        var confirmed = false
    }

    private val mapper = ObjectMapper()
    private val random = SecureRandom()
    private val processes = HashMap<String, Process>()
    private var clockShift = 0L
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): TwoFaServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange -> synchronized(this@TwoFaServer) { handle(exchange) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** A process to confirm (what the payment or sign-in side opens), offering [options] in that order. */
    @Synchronized
    fun createProcess(options: List<String>, phone: String = "+7 900 000-00-00", email: String = "user@example.org"): String =
        UUID.randomUUID().toString().also { processes[it] = Process(options, phone, email) }

    /** The code of the process's current session, as the SMS, call or letter carried it. */
    @Synchronized
    fun codeSent(processId: String): String? = processes[processId]?.session?.code

    @Synchronized
    fun sessionType(processId: String): String? = processes[processId]?.session?.type

    @Synchronized
    fun isConfirmed(processId: String): Boolean = processes[processId]?.confirmed == true

    /** Moves the server's clock on, so that codes and resend delays run out. */
    @Synchronized
    fun passTime(millis: Long) {
        clockShift += millis
    }

    private fun now() = System.currentTimeMillis() + clockShift

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trim('/').split('/')
            if (path.size != 3 || path[0] != "processes") throw HttpError(404, "No such call")
            val process = processes[path[1]] ?: throw HttpError(404, "No such process")
            val body = if (exchange.requestMethod == "POST") mapper.readTree(exchange.requestBody) else null
            val answer: Any = when ("${exchange.requestMethod} ${path[2]}") {
                "GET options" -> mapOf("options" to process.options)
                "POST sessions" -> startSession(process, body?.get("type")?.asText() ?: throw HttpError(400, "No type"))
                "POST confirm" -> confirm(process, body?.get("code")?.asText() ?: throw HttpError(400, "No code"))
                else -> throw HttpError(404, "No such call")
            }
            send(exchange, 200, answer)
        } catch (e: HttpError) {
            send(exchange, e.code, mapOf("message" to e.message))
        } catch (e: Exception) {
            send(exchange, 500, mapOf("message" to e.toString()))
        } finally {
            exchange.close()
        }
    }

    private fun startSession(process: Process, type: String): Map<String, Any> {
        if (process.confirmed) throw HttpError(409, "Already confirmed")
        if (type !in process.options) throw HttpError(400, "$type is not offered")
        val current = process.session
        if (current != null && current.type == type && now() < current.nextAvailableFrom) {
            throw HttpError(429, "A new code can be sent later")
        }
        val code = (1..codeLength).joinToString("") { random.nextInt(10).toString() }
        val session = Session(type, code, now() + codeLifetimeMillis, now() + resendDelayMillis, attempts)
        process.session = session
        println("two-factor server: $type code $code")
        val json = linkedMapOf<String, Any>(
            "type" to type,
            "validUntil" to dateTime(session.validUntil),
            "nextAvailableFrom" to dateTime(session.nextAvailableFrom),
        )
        when (type) {
            "SMS", "PHONE_CALL" -> json["phone"] = process.phone
            "EMAIL" -> json["email"] = process.email
        }
        if (type != "PUSH_APP") {
            json["codeLength"] = codeLength
            json["attemptsLeft"] = session.attemptsLeft
        }
        return json
    }

    private fun confirm(process: Process, code: String): Map<String, Any> {
        if (process.confirmed) throw HttpError(409, "Already confirmed")
        val session = process.session ?: throw HttpError(409, "No session started")
        return when {
            session.attemptsLeft <= 0 -> mapOf("result" to "NO_ATTEMPTS")
            now() > session.validUntil -> mapOf("result" to "EXPIRED")
            code == session.code -> mapOf("result" to "CONFIRMED").also { process.confirmed = true }
            else -> mapOf("result" to "WRONG_CODE", "attemptsLeft" to --session.attemptsLeft)
        }
    }

    private fun dateTime(millis: Long): String =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).toString()

    private fun send(exchange: HttpExchange, code: Int, body: Any) {
        val bytes = mapper.writeValueAsBytes(body)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
