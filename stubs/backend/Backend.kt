// Stand-in for the app's backend, which can't be had: an HTTP server on 127.0.0.1 that serves the
// paths of ApiInterface under /api/, JSON in and out. What an admin would enter comes from
// data.json beside this file; registered users, tokens, bids and wallet entries live in memory.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID

class Backend(dataFile: File = File("stubs/backend/data.json"), port: Int = 0) {
    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), JsonObject::class.java)
    private val users = data["users"].asJsonArray.map { it.asJsonObject }.toMutableList()
    private val tokens = HashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Requests served so far, so a caller can tell whether one was sent. */
    @Volatile
    var requests = 0
        private set

    val url get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/", ::handle)
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private class Reply(val code: Int, val body: JsonObject)

    private fun handle(exchange: HttpExchange) {
        requests++
        val body = exchange.requestBody.reader().readText()
            .let { gson.fromJson(it, JsonObject::class.java) ?: JsonObject() }
        val user = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(tokens::get)
        val reply = when (val path = exchange.requestURI.path.removePrefix("/api/")) {
            "user-register" -> register(body)
            "user-login" -> login(body)
            "get-profile" -> ok("data" to adminData())
            "banner-list" -> ok("list" to data["banners"].asJsonArray.map { obj("image" to it) })
            else -> if (user == null) Reply(401, message("Unauthenticated.")) else userCall(path, user, body)
        }
        val bytes = reply.body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun userCall(path: String, user: JsonObject, body: JsonObject): Reply = when (path) {
        "user-profile" -> ok("data" to adminData().apply {
            addProperty("status", if (user["active"].asBoolean) "1" else "0")
            for (key in listOf("name", "mobile", "upi_id")) add(key, user[key])
        })
        "user-balance" -> ok("balance" to user["balance"].asInt.toString())
        "daily-work-list" -> ok("message" to "Plan fetched successfully.", "list" to data["daily_work"])
        "plan-list", "plan-show-list" -> ok("message" to "Plan fetched successfully.", "list" to data["plans"])
        "play-game" -> playGame(user, body)
        "amount-withdraw" -> withdraw(user, body)
        "withdraw-request-list" ->
            ok("message" to "List fetched successfully.", "result" to entries(user, "wallet").reversed())
        "bidding-history" -> ok("result" to between(entries(user, "bids"), body))
        "winning-history" -> ok("result" to between(entries(user, "wins"), body))
        "notification-list" -> ok("message" to "Data fetched successfully.", "result" to data["notifications"])
        "chart-image-list" ->
            ok("message" to "list fetched successfully.", "list" to data["charts"].asJsonArray.map { obj("image" to it) })
        "bank-upi-data" -> ok("message" to "Data fetched successfully", "data" to data["bank"])
        "update-password" -> changePassword(user, body)
        else -> Reply(404, message("Not found."))
    }

    private fun register(body: JsonObject): Reply {
        val mobile = body["mobile"].asString
        if (users.any { it["mobile"].asString == mobile }) return Reply(409, message("Mobile number already registered."))
        if (body["password"].asString != body["confirm_password"].asString) {
            return Reply(422, message("Password and confirm password differ."))
        }
        val user = obj(
            "mobile" to mobile, "password" to body["password"], "name" to body["name"], "mpin" to body["mpin"],
            "email" to body["email"], "balance" to 0, "active" to true, "upi_id" to ""
        )
        users.add(user)
        return session(user, "Registered successfully.")
    }

    private fun login(body: JsonObject): Reply {
        val user = users.find { it["mobile"].asString == body["mobile"].asString && it["password"] == body["password"] }
            ?: return ok("status" to "0", "message" to "Invalid mobile number or password.")
        return session(user, "Logged in successfully.")
    }

    private fun session(user: JsonObject, message: String): Reply {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return ok("status" to "1", "message" to message, "token" to token, "mpin" to user["mpin"])
    }

    private fun playGame(user: JsonObject, body: JsonObject): Reply {
        val plan = data["plans"].asJsonArray.map { it.asJsonObject }.find { it["id"].asInt == body["game_id"].asInt }
        val amount = body["amount"].asString.toIntOrNull()
        if (plan == null || amount == null || amount > user["balance"].asInt) {
            return Reply(400, message("Not enough points in the wallet for this plan."))
        }
        debit(user, amount, "Success")
        entries(user, "bids").add(
            obj("match_name" to plan["name"], "amount" to amount.toString(), "status" to "Placed", "date_time" to now(), "type" to plan["type"])
        )
        return ok("message" to "Bid placed successfully.")
    }

    private fun withdraw(user: JsonObject, body: JsonObject): Reply {
        val amount = body["amount"].asString.toIntOrNull()
        if (amount == null || amount < 500 || amount > user["balance"].asInt) {
            return Reply(400, message("Withdrawals take 500 points or more, within the balance."))
        }
        debit(user, amount, "Pending")
        return ok("message" to "Withdrawal request sent.")
    }

    private fun debit(user: JsonObject, amount: Int, status: String) {
        user.addProperty("balance", user["balance"].asInt - amount)
        entries(user, "wallet").add(obj("amount" to amount.toString(), "status" to status, "date_time" to now(), "txn_type" to "dr"))
    }

    private fun changePassword(user: JsonObject, body: JsonObject): Reply {
        if (user["password"] != body["old_password"] || body["password"] != body["confirm_password"]) {
            return ok("message" to "Old password is wrong.")
        }
        user.add("password", body["password"])
        return ok("message" to "Password updated successfully.")
    }

    /** Entries whose type is the body's and whose date lies between from_date and to_date. */
    private fun between(entries: JsonArray, body: JsonObject) = entries.map { it.asJsonObject }.filter {
        it["type"] == body["type"] &&
            LocalDate.parse(it["date_time"].asString.substringBefore('T')) in date(body["from_date"])..date(body["to_date"])
    }

    /** Dates come as "2026-12-13" or "2026-3-5". */
    private fun date(value: JsonElement) = value.asString.split("-").map(String::toInt).let { (y, m, d) -> LocalDate.of(y, m, d) }

    private fun entries(user: JsonObject, name: String) = user.getAsJsonArray(name) ?: JsonArray().also { user.add(name, it) }

    private fun adminData() = data["admin"].asJsonObject.let {
        obj("admin_whatsup" to it["whatsapp"], "admin_mobile" to it["mobile"], "admin_email" to it["email"])
    }

    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))

    private fun message(text: String) = obj("message" to text)

    private fun ok(vararg fields: Pair<String, Any?>) = Reply(200, obj(*fields))

    private fun obj(vararg fields: Pair<String, Any?>) = JsonObject().apply {
        for ((key, value) in fields) add(key, value as? JsonElement ?: gson.toJsonTree(value))
    }
}
