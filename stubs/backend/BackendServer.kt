// Stand-in for the app's own backend, which can't be had: a small HTTP server (com.sun.net.httpserver)
// serving the endpoints ApiService calls, from the data files in stubs/backend/data (waters, schemes,
// scheme files, news). It issues and checks tokens (an unknown or expired access token gets 401),
// rotates them on refresh, and keeps the licence check in force: each order keeps the id of its payment
// at the payments stand-in, and the order check answers that stand-in's status of the payment
// ("succeeded" once it is paid). A paid scheme is licensed to its user, for the scheme
// file's link and for the licence check, only by a succeeded order; a payment stays unpaid unless a
// test's own call marks it paid.
package backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.Executors

class BackendServer(
    private val port: Int = 8080,
    private val dataDir: File = File("stubs/backend/data"),
    private val accessTokenLifetimeMillis: Long = 60 * 60 * 1000L,
) {
    private class HttpError(val code: Int, message: String) : Exception(message)
    private class Access(val userId: String, val expiresAt: Long)
    private class Order(val userId: String, val schemeId: String, val paymentId: String, var status: String)

    private val waters = readArray("waters.json", "waters")
    private val schemes = readArray("schemes.json", "schemes")
    private val news = readArray("news.json", "news").sortedByDescending { it.str("publication_date") }

    private val random = SecureRandom()
    private val codes = HashMap<String, String>()
    private val usersByPhone = HashMap<String, String>()
    private val firebaseTokens = HashMap<String, String>()
    private val accessTokens = HashMap<String, Access>()
    private val refreshTokens = HashMap<String, String>()
    private val orders = HashMap<String, Order>()
    private var server: HttpServer? = null

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/") { exchange -> synchronized(this@BackendServer) { handle(exchange) } }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    /** The code "sent by SMS" to [phone]; the start prints it too. */
    @Synchronized
    fun codeSentTo(phone: String): String? = codes[phone]

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.trim('/').split('/')
            route(exchange, exchange.requestMethod, path)
        } catch (e: HttpError) {
            send(exchange, e.code, buildJsonObject { put("message", e.message) })
        } catch (e: Exception) {
            send(exchange, 500, buildJsonObject { put("message", e.toString()) })
        } finally {
            exchange.close()
        }
    }

    private fun route(ex: HttpExchange, method: String, p: List<String>) {
        if (method == "GET" && p.size == 4 && p[0] == "tiles") return sendTile(ex, p[1], p[2], p[3].removeSuffix(".png"))
        if (p.size < 2 || p[0] != "api") throw HttpError(404, "Not found")
        when {
            method == "GET" && p.size == 2 && p[1] == "waters" -> send(ex, 200, JsonArray(waters.map { water ->
                buildJsonObject {
                    put("id", water.str("id"))
                    put("name", water.str("name"))
                    put("schemes", schemes.count { it.str("water_id") == water.str("id") })
                }
            }))
            method == "GET" && p.size == 4 && p[1] == "waters" && p[3] == "schemes" -> {
                val user = caller(ex)
                waters.find { it.str("id") == p[2] } ?: throw HttpError(404, "Water not found")
                send(ex, 200, JsonArray(schemes.filter { it.str("water_id") == p[2] }.map { remoteScheme(it, user) }))
            }
            method == "GET" && p.size == 2 && p[1] == "schemes" -> {
                val user = caller(ex)
                send(ex, 200, JsonArray(schemes.map { remoteScheme(it, user) }))
            }
            method == "GET" && p.size == 3 && p[1] == "schemes" && p[2] == "search" -> {
                val user = caller(ex)
                val name = query(ex)["name"].orEmpty()
                send(ex, 200, JsonArray(schemes.filter { it.str("name").contains(name, ignoreCase = true) }.map { remoteScheme(it, user) }))
            }
            method == "GET" && p.size == 4 && p[1] == "schemes" && p[3] == "details" -> {
                val user = caller(ex)
                send(ex, 200, remoteScheme(scheme(p[2]), user))
            }
            method == "GET" && p.size == 4 && p[1] == "schemes" && p[3] == "link" -> {
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                val scheme = scheme(p[2])
                if (!licensed(scheme, user)) throw HttpError(403, "Scheme not purchased")
                val file = schemeFile(p[2])
                if (!file.isFile) throw HttpError(404, "Scheme file not found")
                ex.responseHeaders.add("Content-Type", "application/octet-stream")
                ex.sendResponseHeaders(200, file.length())
                ex.responseBody.use { out -> file.inputStream().use { it.copyTo(out) } }
            }
            method == "POST" && p.size == 3 && p[1] == "schemes" && p[2] == "checkvoided" -> {
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                val ids = body(ex).jsonArray.map { it.jsonPrimitive.content }
                // A scheme without a valid licence is voided, and so is an id this server doesn't know.
                send(ex, 200, JsonArray(ids.filter { id ->
                    val scheme = schemes.find { it.str("id") == id }
                    scheme == null || !licensed(scheme, user)
                }.map { JsonPrimitive(it) }))
            }
            method == "POST" && p.size == 4 && p[1] == "schemes" && p[3] == "payment-buy" -> {
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                val scheme = scheme(p[2])
                if (scheme.bool("free")) throw HttpError(400, "Scheme is free")
                val token = body(ex).jsonObject["payment_token"]?.jsonPrimitive?.content
                if (token.isNullOrBlank()) throw HttpError(400, "payment_token required")
                val payment = createPayment(token)
                val orderId = UUID.randomUUID().toString()
                orders[orderId] = Order(user, p[2], payment.getValue("id").jsonPrimitive.content, "pending")
                send(ex, 200, buildJsonObject {
                    put("confirmation_url", payment["confirmation_url"] ?: JsonNull)
                    put("order_id", orderId)
                    put("order_status", "pending")
                })
            }
            method == "GET" && p.size == 4 && p[1] == "orders" && p[3] == "check" -> {
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                val order = orders[p[2]]?.takeIf { it.userId == user } ?: throw HttpError(404, "Order not found")
                order.status = paymentStatus(order.paymentId)
                send(ex, 200, buildJsonObject { put("status", order.status) })
            }
            method == "POST" && p.joinToString("/") == "api/user/auth/send-code" -> {
                val phone = field(body(ex), "phone")
                val code = (1000 + random.nextInt(9000)).toString()
                codes[phone] = code
                println("backend: SMS to $phone: code $code")
                send(ex, 200, null)
            }
            method == "POST" && p.joinToString("/") == "api/user/auth/phone" -> {
                val request = body(ex)
                val phone = field(request, "phone")
                if (codes[phone] == null || codes[phone] != field(request, "code")) throw HttpError(400, "Wrong code")
                codes.remove(phone)
                val userId = usersByPhone.getOrPut(phone) { UUID.randomUUID().toString() }
                send(ex, 200, issueTokens(userId))
            }
            method == "POST" && p.joinToString("/") == "api/user/refresh-token" -> {
                val userId = refreshTokens.remove(field(body(ex), "refresh_token"))
                    ?: throw HttpError(401, "Invalid refresh token")
                send(ex, 200, issueTokens(userId))
            }
            method == "POST" && p.joinToString("/") == "api/user/logout" -> {
                caller(ex)?.let { revokeTokens(it) }
                send(ex, 200, null)
            }
            method == "POST" && p.joinToString("/") == "api/user/firebase-token" -> {
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                firebaseTokens[user] = field(body(ex), "firebase_token")
                send(ex, 200, null)
            }
            method == "DELETE" && p.joinToString("/") == "api/user/remove" -> {
                // A Google id token can't be checked here, so removal needs a valid access token.
                val user = caller(ex) ?: throw HttpError(401, "Authorization required")
                revokeTokens(user)
                usersByPhone.values.remove(user)
                firebaseTokens.remove(user)
                send(ex, 200, null)
            }
            method == "GET" && p.size == 2 && p[1] == "news" -> {
                val q = query(ex)
                val offset = q["offset"]?.toInt() ?: 0
                val limit = q["limit"]?.toInt() ?: news.size
                send(ex, 200, JsonArray(news.drop(offset).take(limit).map { item ->
                    JsonObject(item.filterKeys { it in setOf("id", "publication_date", "title", "url_image") })
                }))
            }
            method == "GET" && p.size == 3 && p[1] == "news" ->
                send(ex, 200, news.find { it.str("id") == p[2] } ?: throw HttpError(404, "News not found"))
            else -> throw HttpError(404, "Not found")
        }
    }

    /** The user id of a valid bearer token; null without the header; 401 for an unknown or expired one. */
    private fun caller(ex: HttpExchange): String? {
        val header = ex.requestHeaders.getFirst("Authorization") ?: return null
        val access = accessTokens[header.removePrefix("Bearer ").trim()] ?: throw HttpError(401, "Invalid token")
        if (System.currentTimeMillis() >= access.expiresAt) throw HttpError(401, "Token expired")
        return access.userId
    }

    private fun issueTokens(userId: String): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Access(userId, System.currentTimeMillis() + accessTokenLifetimeMillis)
        refreshTokens[refresh] = userId
        return buildJsonObject {
            put("id", userId)
            put("access_token", access)
            put("refresh_token", refresh)
        }
    }

    private fun revokeTokens(userId: String) {
        accessTokens.values.removeAll { it.userId == userId }
        refreshTokens.values.removeAll { it == userId }
    }

    /** The payment service's stand-in (stubs/payments); the setting `obtavia.payments.url`. */
    var paymentsUrl: String = System.getProperty("obtavia.payments.url", "http://127.0.0.1:8091/")

    /** The payment of [token] at the payment service, as it answers: its id, status and confirmation address. */
    private fun createPayment(token: String): JsonObject {
        val connection = java.net.URL(paymentsUrl.trimEnd('/') + "/api/payments").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(buildJsonObject { put("payment_token", token) }.toString().toByteArray()) }
        if (connection.responseCode != 200) throw HttpError(400, "Payment refused: invalid payment_token")
        return Json.parseToJsonElement(connection.inputStream.bufferedReader().readText()).jsonObject
    }

    /** The status of payment [id] as the payment service gives it ("succeeded" once it is paid). */
    private fun paymentStatus(id: String): String =
        Json.parseToJsonElement(java.net.URL(paymentsUrl.trimEnd('/') + "/api/payments/$id").readText()).jsonObject.str("status")

    private fun licensed(scheme: JsonObject, user: String?): Boolean = scheme.bool("free") || purchased(scheme, user)

    private fun purchased(scheme: JsonObject, user: String?): Boolean =
        user != null && orders.values.any { it.userId == user && it.schemeId == scheme.str("id") && it.status == "succeeded" }

    private fun scheme(id: String): JsonObject = schemes.find { it.str("id") == id } ?: throw HttpError(404, "Scheme not found")

    private fun schemeFile(id: String) = File(dataDir, "files/$id.mbtiles")

    private fun remoteScheme(scheme: JsonObject, user: String?): JsonObject = buildJsonObject {
        scheme.filterKeys { it != "water_id" }.forEach { (key, value) -> put(key, value) }
        put("purchased", purchased(scheme, user))
        // in whole megabytes (rounded up), the unit the store and the scheme sheet show
        put("file_size", (schemeFile(scheme.str("id")).length() + (1 shl 20) - 1) shr 20)
        val water = waters.first { it.str("id") == scheme.str("water_id") }
        put("water", buildJsonObject {
            put("id", water.str("id"))
            put("name", water.str("name"))
        })
    }

    private fun body(ex: HttpExchange): JsonElement =
        try {
            Json.parseToJsonElement(ex.requestBody.readBytes().decodeToString())
        } catch (e: Exception) {
            throw HttpError(400, "Bad JSON body")
        }

    private fun field(body: JsonElement, name: String): String =
        (body as? JsonObject)?.get(name)?.jsonPrimitive?.content ?: throw HttpError(400, "$name required")

    /** An online map tile (z/x/y as the OSM tile servers take them): a plain 256 px PNG, one colour per zoom. */
    private fun sendTile(ex: HttpExchange, z: String, x: String, y: String) {
        val zoom = z.toIntOrNull() ?: throw HttpError(404, "Not found")
        val size = 1L shl zoom.coerceIn(0, 30)
        val column = x.toLongOrNull()?.takeIf { it in 0 until size } ?: throw HttpError(404, "No such tile")
        y.toLongOrNull()?.takeIf { it in 0 until size } ?: throw HttpError(404, "No such tile")
        val image = java.awt.image.BufferedImage(256, 256, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        // Unlike a real tile server's map picture, each tile is one flat colour set by zoom and
        // column, not row. For example, zoom 3 and column 5 give red 0x40+24=0x58, green 0x90 and
        // blue 0x60+0x50=0xB0.
        g.color = java.awt.Color(0x40 + zoom * 8 % 0x80, 0x90, (0x60 + column * 16 % 0x90).toInt())
        g.fillRect(0, 0, 256, 256)
        g.dispose()
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        ex.responseHeaders.add("Content-Type", "image/png")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun send(ex: HttpExchange, code: Int, body: JsonElement?) {
        if (body == null) {
            ex.sendResponseHeaders(code, -1)
            return
        }
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun readArray(file: String, key: String): List<JsonObject> =
        Json.parseToJsonElement(File(dataDir, file).readText()).jsonObject.getValue(key).jsonArray.map { it.jsonObject }

    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content

    private fun JsonObject.bool(key: String) = getValue(key).jsonPrimitive.content.toBoolean()
}

/** Starts the stand-in: args are the port (default 8080) and the data folder (default stubs/backend/data). */
fun main(args: Array<String>) {
    val server = BackendServer(
        port = args.getOrNull(0)?.toInt() ?: 8080,
        dataDir = File(args.getOrNull(1) ?: "stubs/backend/data"),
    ).start()
    println("backend stand-in: ${server.baseUrl}")
}
