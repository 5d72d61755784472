// Part of the stand-in for the app's backend: one request as the handlers read it (method, path,
// query, JSON or form body, the signed-in user from the bearer token), the JSON helpers, and the
// router that finds the handler for a path.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class Call(exchange: HttpExchange, private val state: State) {
    val method: String = exchange.requestMethod.uppercase()
    /** The path without its leading slashes, as sent. */
    val rawPath: String = exchange.requestURI.rawPath.trimStart('/').replace(Regex("/+"), "/")
    val path: String = decode(rawPath)
    val segments: List<String> = path.split('/').filter { it.isNotEmpty() }
    /** Path segments that a `*` of the matched route stood for. */
    var params: List<String> = emptyList()
    private val query: List<Pair<String, String>> = parsePairs(exchange.requestURI.rawQuery)
    val body: String = exchange.requestBody.use { String(it.readBytes(), Charsets.UTF_8) }
    val json: JsonElement? = body.trim().let {
        if (it.startsWith("{") || it.startsWith("[")) {
            try { JsonParser.parseString(it) } catch (e: Exception) { fail(400, "Malformed JSON body") }
        } else null
    }
    private val form: List<Pair<String, String>> =
        if (json == null && body.contains('=')) parsePairs(body.trim()) else emptyList()
    val bearer: String? = exchange.requestHeaders.getFirst("Authorization")
        ?.trim()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
    /** The address-search key the app sends (AS-Key). */
    val addressSearchKey: String? = exchange.requestHeaders.getFirst("AS-Key")

    /** The signed-in user, or null without a valid, unexpired access token. */
    val user: State.User? by lazy { bearer?.let { state.userForAccessToken(it) } }

    /** The signed-in user; a missing, bad or expired token answers 401. */
    fun requireUser(): State.User = user ?: throw HttpError(401, "invalid_token")

    /** All query values of that name (case-insensitive), e.g. each couponIds=. */
    fun queries(name: String): List<String> = query.filter { it.first.equals(name, true) }.map { it.second }

    fun query(name: String): String? = queries(name).firstOrNull()

    /** A value from the JSON body, the form body or the query, the first found of the names. */
    fun str(vararg names: String): String? {
        for (name in names) {
            val obj = json as? JsonObject
            if (obj != null) {
                val e = obj.entrySet().firstOrNull { it.key.equals(name, true) }?.value
                if (e != null && !e.isJsonNull) return if (e.isJsonPrimitive) e.asString else e.toString()
            }
            form.firstOrNull { it.first.equals(name, true) }?.let { return it.second }
            query(name)?.let { return it }
        }
        return null
    }

    fun int(vararg names: String): Int? = str(*names)?.trim()?.let { it.toIntOrNull() ?: it.toDoubleOrNull()?.toInt() }

    fun double(vararg names: String): Double? = str(*names)?.trim()?.toDoubleOrNull()

    fun bool(vararg names: String): Boolean? = str(*names)?.trim()?.lowercase()?.let { it == "true" || it == "1" }

    /** A nested JSON value of the body (object or array) by name, case-insensitive. */
    fun element(name: String): JsonElement? =
        (json as? JsonObject)?.entrySet()?.firstOrNull { it.key.equals(name, true) }?.value?.takeIf { !it.isJsonNull }

    /** A required value; its absence is a validation error (400 with a message). */
    fun need(vararg names: String): String =
        str(*names)?.takeIf { it.isNotBlank() } ?: fail(400, "The ${names.first()} field is required.")

    companion object {
        fun decode(s: String): String = try { URLDecoder.decode(s.replace("+", "%2B"), "UTF-8") } catch (e: Exception) { s }

        fun parsePairs(raw: String?): List<Pair<String, String>> =
            raw?.split('&')?.filter { it.isNotEmpty() }?.map {
                val i = it.indexOf('=')
                if (i < 0) decodeForm(it) to "" else decodeForm(it.substring(0, i)) to decodeForm(it.substring(i + 1))
            } ?: emptyList()

        private fun decodeForm(s: String): String = try { URLDecoder.decode(s, "UTF-8") } catch (e: Exception) { s }
    }
}

object Json {
    val gson: Gson = GsonBuilder().serializeNulls().create()

    fun tree(value: Any?): JsonElement = when (value) {
        null -> JsonNull.INSTANCE
        is JsonElement -> value
        else -> gson.toJsonTree(value)
    }

    fun obj(vararg pairs: Pair<String, Any?>): JsonObject {
        val o = JsonObject()
        for ((k, v) in pairs) o.add(k, tree(v))
        return o
    }

    fun array(items: Iterable<Any?>): JsonArray {
        val a = JsonArray()
        for (item in items) a.add(tree(item))
        return a
    }

    /** The common reply of an action (ResponseEntity): message, success, forceUpdate. */
    fun message(message: String, success: Boolean): JsonObject =
        obj("message" to message, "success" to success, "forceUpdate" to false)

    /** A deep copy of a seeded JSON value, so the answer may be changed without touching the state. */
    fun copy(e: JsonElement?): JsonElement = e?.deepCopy() ?: JsonNull.INSTANCE
}

/** Finds the handler for a path: routes are matched case-insensitively on the tail of the path (so any
 * path prefix of a host setting is ignored); `*` in a route stands for one segment. */
class Router(val state: State) {
    private class Route(val method: String?, val segments: List<String>, val auth: Boolean, val handler: (Call) -> Reply)

    private val routes = mutableListOf<Route>()

    init {
        IdentityRoutes(state).register(this)
        ConsumerRoutes(state).register(this)
        StoreRoutes(state).register(this)
        CartRoutes(state).register(this)
        OrderRoutes(state).register(this)
        AddressRoutes(state).register(this)
        ClubRoutes(state).register(this)
        GiftCardRoutes(state).register(this)
        PaymentRoutes(state).register(this)
    }

    fun get(path: String, auth: Boolean = true, handler: (Call) -> Reply) = add("GET", path, auth, handler)
    fun post(path: String, auth: Boolean = true, handler: (Call) -> Reply) = add("POST", path, auth, handler)
    /** Any method: for endpoints whose verb the app's interface decides. */
    fun any(path: String, auth: Boolean = true, handler: (Call) -> Reply) = add(null, path, auth, handler)

    private fun add(method: String?, path: String, auth: Boolean, handler: (Call) -> Reply) {
        routes.add(Route(method, path.lowercase().split('/').filter { it.isNotEmpty() }, auth, handler))
    }

    fun route(call: Call): Reply {
        val segs = call.segments.map { it.lowercase() }
        var best: Route? = null
        var bestScore = -1
        var bestParams = emptyList<String>()
        for (r in routes) {
            if (r.segments.size > segs.size) continue
            val tail = segs.subList(segs.size - r.segments.size, segs.size)
            val params = mutableListOf<String>()
            var ok = true
            var exact = 0
            for (i in r.segments.indices) {
                if (r.segments[i] == "*") params.add(call.segments[segs.size - r.segments.size + i])
                else if (r.segments[i] == tail[i]) exact++ else { ok = false; break }
            }
            if (!ok) continue
            // Longest literal match wins; a method-specific route before an any-method one.
            val score = exact * 4 + (if (r.method == call.method) 2 else if (r.method == null) 1 else -1000)
            if (score > bestScore) { best = r; bestScore = score; bestParams = params }
        }
        val route = best ?: return Reply(404, Json.message("No endpoint " + call.path, false))
        if (route.method != null && route.method != call.method) {
            return Reply(405, Json.message("Method not allowed", false))
        }
        call.params = bestParams
        if (route.auth) call.requireUser()
        return route.handler(call)
    }
}
