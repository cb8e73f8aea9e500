// Stand-in for the payment SDK's backend, which can't be had: a small HTTP server on this machine
// (com.sun.net.httpserver) serving the calls the SDK makes, from the data files in
// stubs/payments/data. The remote config refuses a request without Accept-Language the way the SDK's
// error mapper reads; the SBP bank list gives each bank a link to its app for the payment id asked.
// Tokenization issues a token for the shop asked; a shop's server makes a payment of the token, which
// needs confirmation at the payment's own address for SBP and a card (3-D Secure). A payment is unpaid
// unless a test's own call marks it paid.
package payments

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors

class PaymentsServer(
    private val port: Int = 8091,
    private val dataDir: File = File("stubs/payments/data"),
) {
    private val config = read("config.json")
    private val banks = read("banks.json").jsonObject.getValue("banks").jsonArray.map { it.jsonObject }
    private val paid = HashSet<String>()
    private val tokens = HashMap<String, String>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): PaymentsServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange -> synchronized(this@PaymentsServer) { handle(exchange) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** A test's own call: the payment counts as paid from now on. */
    fun markPaid(paymentId: String) = synchronized(this) { paid.add(paymentId) }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        when {
            exchange.requestMethod == "POST" && path == "/api/tokens" -> {
                // Tokenization: the payment method's token; the payment it stands for is unpaid.
                val request = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText()).jsonObject
                if (request["shop_id"]?.jsonPrimitive?.content.isNullOrBlank()) {
                    send(exchange, 400, error("IllegalParameters", "parameterNames", "shop_id"))
                } else {
                    val token = "tok-" + UUID.randomUUID()
                    tokens[token] = request["payment_method_type"]?.jsonPrimitive?.content.orEmpty()
                    send(exchange, 200, buildJsonObject { put("payment_token", token) })
                }
            }
            exchange.requestMethod == "POST" && path == "/api/payments" -> {
                // A shop's server pays with a token once; SBP and a card confirm at the payment's address.
                val token = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText())
                    .jsonObject["payment_token"]?.jsonPrimitive?.content
                val method = tokens.remove(token)
                if (method == null) {
                    send(exchange, 400, error("IllegalParameters", "parameterNames", "payment_token"))
                } else {
                    val id = UUID.randomUUID().toString()
                    send(exchange, 200, buildJsonObject {
                        put("id", id)
                        put("status", "pending")
                        put("confirmation_url", if (method == "SBP" || method == "BANK_CARD") "${baseUrl}api/payments/$id" else null)
                    })
                }
            }
            exchange.requestMethod != "GET" -> send(exchange, 405, error("SyntaxError"))
            path == "/api/merchant-profile/v1/remote-config/msdk" ->
                if (exchange.requestHeaders.getFirst("Accept-Language").isNullOrBlank()) {
                    send(exchange, 400, error("IllegalHeaders", "headerNames", "Accept-Language"))
                } else {
                    send(exchange, 200, config)
                }
            path.startsWith("/api/sbp/v1/banks/") -> {
                val paymentId = path.removePrefix("/api/sbp/v1/banks/")
                if (paymentId.isEmpty()) {
                    send(exchange, 400, error("IllegalParameters", "parameterNames", "bankId"))
                } else {
                    send(exchange, 200, buildJsonArray {
                        banks.forEach { bank ->
                            add(buildJsonObject {
                                put("memberId", bank.getValue("memberId").jsonPrimitive.content)
                                put("name", bank.getValue("name").jsonPrimitive.content)
                                put("deeplink", "${bank.getValue("scheme").jsonPrimitive.content}://sbp/pay/$paymentId")
                            })
                        }
                    })
                }
            }
            path.startsWith("/api/payments/") -> {
                val paymentId = path.removePrefix("/api/payments/")
                send(exchange, 200, buildJsonObject {
                    put("id", paymentId)
                    put("status", if (paymentId in paid) "succeeded" else "pending")
                    put("paid", paymentId in paid)
                })
            }
            else -> send(exchange, 404, error("SyntaxError"))
        }
    }

    private fun error(type: String, namesField: String? = null, vararg names: String) = buildJsonObject {
        putJsonObject("error") {
            put("type", type)
            if (namesField != null) putJsonArray(namesField) { names.forEach { add(kotlinx.serialization.json.JsonPrimitive(it)) } }
        }
    }

    private fun send(exchange: HttpExchange, code: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun read(name: String): JsonElement = Json.parseToJsonElement(File(dataDir, name).readText())
}
