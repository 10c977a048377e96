// Stand-in for the app's backend (no real server exists here): small HTTP helpers over the JDK's
// com.sun.net.httpserver (request reading, JSON bodies, forms, multipart, replies).
package com.quaretia.empower.standin

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.UTF_8

/** One request as the stand-in saw it; kept in [StandInBackend.requests] for tests. */
class RecordedRequest(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: ByteArray,
) {
    val bodyText: String get() = String(body, UTF_8)
    fun header(name: String): String? = headers[name.lowercase()]
    override fun toString() = "$method $path${if (query.isEmpty()) "" else "?" + query.entries.joinToString("&")}"

    /**
     * The body as JSON. Retrofit sends the app's String bodies either raw or, through Gson, as a
     * JSON string literal holding the JSON text: both are accepted.
     */
    fun json(): JsonElement {
        if (body.isEmpty()) return JsonNull.INSTANCE
        var e = JsonParser.parseString(bodyText)
        if (e.isJsonPrimitive && e.asJsonPrimitive.isString) {
            e = runCatching { JsonParser.parseString(e.asString) }.getOrDefault(e)
        }
        return e
    }

    fun jsonObject(): JsonObject = json().let { if (it.isJsonObject) it.asJsonObject else JsonObject() }

    /** application/x-www-form-urlencoded body. */
    fun form(): Map<String, String> = parseQuery(bodyText)

    /** multipart/form-data parts by name: (filename or null, bytes). */
    fun multipart(): Map<String, Pair<String?, ByteArray>> {
        val type = header("content-type") ?: return emptyMap()
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(type)?.groupValues?.get(1) ?: return emptyMap()
        val text = String(body, Charsets.ISO_8859_1)
        val out = LinkedHashMap<String, Pair<String?, ByteArray>>()
        for (raw in text.split("--$boundary")) {
            val headEnd = raw.indexOf("\r\n\r\n")
            if (headEnd < 0) continue
            val head = raw.substring(0, headEnd)
            var content = raw.substring(headEnd + 4)
            if (content.endsWith("\r\n")) content = content.dropLast(2)
            val disp = head.lines().firstOrNull { it.lowercase().startsWith("content-disposition") } ?: continue
            val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: continue
            val filename = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
            // A repeated part name likewise keeps only the last part.
            out[name] = filename to content.toByteArray(Charsets.ISO_8859_1)
        }
        return out
    }

    companion object {
        fun read(ex: HttpExchange): RecordedRequest = RecordedRequest(
            ex.requestMethod.uppercase(),
            ex.requestURI.rawPath.let { URLDecoder.decode(it.replace("+", "%2B"), UTF_8) },
            parseQuery(ex.requestURI.rawQuery ?: ""),
            ex.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString(",") },
            ex.requestBody.readBytes(),
        )

        /**
         * A repeated key keeps only its last value, though form and query encoding allow a key to
         * repeat.
         */
        fun parseQuery(q: String): Map<String, String> = q.split("&").filter { it.isNotEmpty() }.associate {
            val i = it.indexOf('=')
            if (i < 0) URLDecoder.decode(it, UTF_8) to ""
            else URLDecoder.decode(it.substring(0, i), UTF_8) to URLDecoder.decode(it.substring(i + 1), UTF_8)
        }
    }
}

/** What a route answers. */
class Reply(val status: Int, val body: ByteArray = ByteArray(0), val contentType: String = "application/json") {
    companion object {
        fun json(status: Int, e: JsonElement?) = Reply(status, (e ?: JsonNull.INSTANCE).toString().toByteArray(UTF_8))
        fun ok(e: JsonElement?) = json(200, e)
        fun empty(status: Int = 204) = Reply(status)
        fun html(s: String) = Reply(200, s.toByteArray(UTF_8), "text/html; charset=utf-8")
        fun error(status: Int, error: String, errorCode: String? = null) = json(status, JsonObject().apply {
            addProperty("error", error)
            if (errorCode != null) addProperty("errorCode", errorCode)
        })
        fun notFound() = error(404, "not found", "NotFound")
    }
}

/** Thrown inside a route to answer with an error. */
class HttpError(val reply: Reply) : RuntimeException()

fun fail(status: Int, error: String, errorCode: String? = null): Nothing = throw HttpError(Reply.error(status, error, errorCode))

/** Small JsonObject builder: obj("a" to 1, "b" to "x", "c" to someJsonElement). Null values are left out. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    for ((k, v) in pairs) when (v) {
        null -> {}
        is JsonElement -> add(k, v)
        is String -> addProperty(k, v)
        is Number -> addProperty(k, v)
        is Boolean -> addProperty(k, v)
        else -> add(k, StandInBackend.gson.toJsonTree(v))
    }
}

fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.bool(k: String): Boolean? = get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean
fun JsonObject.num(k: String): Double? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asDouble }.getOrNull() }
fun JsonObject.objOrNull(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
