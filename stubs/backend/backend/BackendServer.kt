// The backend stand-in: stands in for the KV movie server behind MovieApi (auth, device pairing,
// account, sync, catalog, extraction, subtitles, the stream proxy, the usage events and the app's
// update release) and for the media, image and download files it hosts. An HTTP server on
// 127.0.0.1; users, tokens, devices, link codes, recovery keys, saved titles, history and events
// live in memory, titles come from a catalog JSON file. Every answer is computed from that state.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.ToNumberPolicy
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.time.Instant
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.random.Random

/**
 * `BackendServer(catalogFile, port).start()`; port 0 takes a free one. [baseUrl] ends with "/".
 * Catalog strings that start with "/" name files on this server (made absolute at start).
 * [stop] and [restart] (same port, same state) let a test show a failure and recover.
 */
class BackendServer(
    private val catalogFile: File = File("stubs/catalog.json"),
    var port: Int = 0,
    val pageSize: Int = 24,
) {
    class Fail(val code: Int, message: String) : Exception(message)
    class Reply(val code: Int, val bytes: ByteArray, val type: String)
    class User(val email: String, var name: String, var password: String) {
        var recoveryKey: String? = null
        val saved = LinkedHashMap<String, Map<String, Any?>>()
        val history = LinkedHashMap<String, Map<String, Any?>>()
    }
    class Device(val id: Int, val user: User, val name: String, val createdAt: String, val token: String)

    private val gson: Gson = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    private var server: HttpServer? = null
    val users = LinkedHashMap<String, User>()
    val devices = ArrayList<Device>()
    val linkCodes = HashMap<String, User>()
    val events = ArrayList<Map<String, Any?>>()
    var movies: List<JsonObject> = emptyList()
    var releaseTag = "v1.5.1"
    private var named = emptySet<String>()
    val baseUrl get() = "http://127.0.0.1:$port/"
    /** How many requests each path got. */
    val hits = java.util.concurrent.ConcurrentHashMap<String, Int>()
    /** Milliseconds that a path's requests wait before they are answered (a slow server, for a test). */
    val delays = java.util.concurrent.ConcurrentHashMap<String, Long>()

    fun start(): BackendServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        port = s.address.port
        val catalog = absolute(JsonParser.parseString(catalogFile.readText())).asJsonObject
        movies = catalog.getAsJsonArray("movies").map { it.asJsonObject }
        catalog.getAsJsonObject("release")?.let { releaseTag = it["tag_name"].asString }
        named = strings(catalog).flatMap { listOf(it) + query(it.substringAfter('?', "")).values }
            .map { if (it.startsWith("/")) baseUrl + it.drop(1) else it }.filter { it.startsWith(baseUrl) }
            .map { it.removePrefix(baseUrl).substringBefore('?') }.toSet()
        s.createContext("/") { handle(it) }
        s.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        s.start()
        server = s
        return this
    }

    fun stop() { server?.stop(0); server = null }

    fun restart(): BackendServer { stop(); return start() }

    private fun absolute(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, absolute(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(absolute(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.startsWith("/") -> JsonPrimitive(baseUrl + e.asString.drop(1))
        else -> e
    }

    private fun strings(e: JsonElement): List<String> = when {
        e.isJsonObject -> e.asJsonObject.entrySet().flatMap { strings(it.value) }
        e.isJsonArray -> e.asJsonArray.flatMap { strings(it) }
        e.isJsonPrimitive && e.asJsonPrimitive.isString -> listOf(e.asString)
        else -> emptyList()
    }

    private fun handle(ex: HttpExchange) {
        hits.merge(ex.requestURI.path, 1, Int::plus)
        val reply = try {
            val path = ex.requestURI.path.trim('/')
            delays[path]?.let { Thread.sleep(it) }
            if (path == "api/stream") proxy(ex) else synchronized(this) { route(ex, ex.requestMethod + " " + path) }
        } catch (f: Fail) {
            Reply(f.code, f.message!!.toByteArray(), "text/plain; charset=utf-8")
        } catch (e: Exception) {
            Reply(500, (e.message ?: e.toString()).toByteArray(), "text/plain; charset=utf-8")
        }
        ex.responseHeaders.add("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.code, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
        ex.responseBody.use { it.write(reply.bytes) }
    }

    /** Saved titles and history: the posted entry under its movie id, moved to the newest place and time-stamped. */
    private fun stamp(entries: LinkedHashMap<String, Map<String, Any?>>, b: Map<String, Any?>, timeKey: String): Reply {
        val id = (b["movie_id"] ?: b["slug"]).toString()
        entries.apply { remove(id); put(id, b + mapOf("movie_id" to id, timeKey to Instant.now().toString())) }
        return json(emptyMap<String, Any>())
    }
    private fun json(value: Any?) = Reply(200, gson.toJson(value).toByteArray(), "application/json; charset=utf-8")

    private fun query(raw: String?): Map<String, String> = (raw ?: "").split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    @Suppress("UNCHECKED_CAST")
    private fun body(ex: HttpExchange): Map<String, Any?> =
        gson.fromJson(ex.requestBody.readBytes().toString(Charsets.UTF_8), Map::class.java) as Map<String, Any?>? ?: emptyMap()

    private fun device(ex: HttpExchange): Device? =
        ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let { t -> devices.find { it.token == t } }

    private fun user(ex: HttpExchange) = device(ex)?.user ?: throw Fail(401, "Not signed in")

    // Each sign-in is a device with its own token; removing the device ends that sign-in.
    private fun signIn(user: User, deviceName: Any?): Reply {
        val d = Device((devices.maxOfOrNull { it.id } ?: 0) + 1, user, deviceName?.toString() ?: "", Instant.now().toString(),
            List(32) { "0123456789abcdef"[Random.nextInt(16)] }.joinToString(""))
        devices += d
        return json(mapOf("token" to d.token, "user" to mapOf("name" to user.name, "email" to user.email)))
    }

    private fun listing(list: List<JsonObject>) = list.map { m ->
        JsonObject().also { o -> listOf("slug", "title", "original_title", "thumbnail", "backdrop", "year", "quality").forEach { k -> m[k]?.let { o.add(k, it) } } }
    }

    private fun page(list: List<JsonObject>, page: String?) = json(listing(list.drop(((page?.toIntOrNull() ?: 1).coerceAtLeast(1) - 1) * pageSize).take(pageSize)))

    private fun str(o: JsonObject, key: String) = o[key]?.takeUnless { it.isJsonNull }?.asString

    private fun categories(m: JsonObject) = m.getAsJsonArray("categories")?.map { it.asJsonObject } ?: emptyList()

    private fun episodes() = movies.flatMap { m -> m.getAsJsonArray("episodes")?.map { it.asJsonObject } ?: emptyList() }

    private fun route(ex: HttpExchange, route: String): Reply {
        val q = query(ex.requestURI.rawQuery)
        return when (route) {
            "POST api/auth/register" -> {
                val b = body(ex)
                val email = b["email"].toString().trim().lowercase()
                if (email in users) throw Fail(409, "Email already registered")
                signIn(User(email, b["name"].toString(), b["password"].toString()).also { users[email] = it }, b["device_name"])
            }
            "POST api/auth/login" -> {
                val b = body(ex)
                val u = users[b["email"].toString().trim().lowercase()]?.takeIf { it.password == b["password"] }
                    ?: throw Fail(401, "Invalid email or password")
                signIn(u, b["device_name"])
            }
            "POST api/auth/device/link-code" -> {
                val u = user(ex)
                val code = generateSequence { (100000 + Random.nextInt(900000)).toString() }.first { it !in linkCodes }
                linkCodes[code] = u
                json(mapOf("code" to code, "expires_in" to 600))
            }
            "POST api/auth/device/link-login" -> {
                val b = body(ex)
                signIn(linkCodes.remove(b["code"].toString().trim()) ?: throw Fail(400, "Invalid or expired code"), b["device_name"])
            }
            "GET api/videos/explore" -> json(listing(movies.sortedByDescending { str(it, "year")?.toIntOrNull() ?: 0 }))
            "GET api/videos/home" -> {
                val c = q["category"].orEmpty()
                page(if (c.isEmpty() || c == "home") movies else movies.filter { m -> categories(m).any { it["slug"].asString == c } }, q["page"])
            }
            "GET api/videos/search" -> {
                val text = q["q"].orEmpty().trim()
                page(if (text.isEmpty()) emptyList() else movies.filter { m ->
                    listOf("title", "original_title").any { str(m, it)?.contains(text, true) == true }
                }, q["page"])
            }
            "GET api/categories/genres" -> json(movies.flatMap { categories(it) }.distinctBy { it["slug"].asString })
            "POST api/extract" -> {
                val url = body(ex)["url"].toString()
                val hls = (listOf(url) + query(url.substringAfter('?', "")).values).firstOrNull { it.substringBefore('?').endsWith(".m3u8", true) }
                if (hls != null) json(mapOf("stream_url" to (if (hls.startsWith("/")) baseUrl + hls.drop(1) else hls), "resolution" to "HD", "format_id" to "hls", "is_embed" to false))
                else json(mapOf("stream_url" to url, "resolution" to "Embed", "format_id" to "embed", "is_embed" to true))
            }
            "GET api/stream/subtitles" -> json(episodes().filter { str(it, "embed_url") == q["embedUrl"] }
                .flatMap { it.getAsJsonArray("sidecar_subtitles") ?: JsonArray() })
            "GET api/sync/saved-movies" -> json(user(ex).saved.values.reversed())
            "POST api/sync/saved-movies" -> stamp(user(ex).saved, body(ex), "saved_at")
            "DELETE api/sync/saved-movies" -> { user(ex).saved.remove(q["movie_id"]); json(emptyMap<String, Any>()) }
            "GET api/sync/watch-history" -> json(user(ex).history.values.reversed())
            "POST api/sync/watch-history" -> stamp(user(ex).history, body(ex), "watched_at")
            "GET api/account/devices" -> {
                val u = user(ex)
                json(devices.filter { it.user === u }.map { mapOf("id" to it.id, "name" to it.name, "created_at" to it.createdAt) })
            }
            "DELETE api/account/devices" -> {
                val u = user(ex)
                val id = body(ex)["device_id"].toString().toDoubleOrNull()?.toInt()
                if (!devices.removeIf { it.user === u && it.id == id }) throw Fail(404, "Device not found")
                json(emptyMap<String, Any>())
            }
            "POST api/account/recovery-key" -> {
                val u = user(ex)
                val key = u.recoveryKey ?: List(4) { List(4) { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"[Random.nextInt(32)] }.joinToString("") }.joinToString("-")
                u.recoveryKey = key
                json(mapOf("recovery_key" to key))
            }
            "POST api/account/change-password" -> {
                val u = user(ex)
                val b = body(ex)
                if (b["current_password"] != u.password) throw Fail(400, "Current password is incorrect")
                u.password = b["new_password"].toString()
                json(mapOf("message" to "Password changed"))
            }
            "POST api/stats/events" -> {
                events += body(ex) + mapOf("user" to device(ex)?.user?.email, "at" to Instant.now().toString())
                json(emptyMap<String, Any>())
            }
            "GET api/app/latest-release" -> json(mapOf("tag_name" to releaseTag, "name" to "KV $releaseTag", "assets" to listOf(
                mapOf("name" to "kv-mobile-$releaseTag.apk", "browser_download_url" to "${baseUrl}downloads/kv-mobile-$releaseTag.apk", "size" to APK_SIZE))))
            else -> {
                val path = route.substringAfter(' ')
                val slug = path.removePrefix("api/videos/")
                when {
                    route.startsWith("GET api/videos/") -> json(mapOf("movie" to (movies.find { it["slug"].asString == slug } ?: throw Fail(404, "Movie not found"))))
                    route.startsWith("GET ") -> file(path)
                    else -> throw Fail(404, "Not found")
                }
            }
        }
    }

    // The files the catalog names, made here: an HLS playlist of 6 ten-second segments, its
    // segments, a 2x2 PNG for any image, a WebVTT cue, an embed page, and the release download.
    private fun file(path: String): Reply {
        val ext = path.substringAfterLast('.', "").lowercase()
        val playlist = path.substringBeforeLast("-seg") + ".m3u8"
        return when {
            path == "downloads/kv-mobile-$releaseTag.apk" -> Reply(200, ByteArray(APK_SIZE) { it.toByte() }, "application/vnd.android.package-archive")
            ext == "ts" && playlist in named -> Reply(200, ByteArray(1880) { 0x47 }, "video/mp2t")
            path !in named -> throw Fail(404, "Not found")
            ext == "m3u8" -> Reply(200, (listOf("#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:10") +
                (0 until 6).flatMap { listOf("#EXTINF:10.0,", baseUrl + path.removeSuffix(".m3u8") + "-seg$it.ts") } + "#EXT-X-ENDLIST")
                .joinToString("\n").toByteArray(), "application/vnd.apple.mpegurl")
            ext in setOf("png", "jpg", "jpeg", "webp") -> Reply(200, png(path.hashCode()), "image/png")
            ext == "vtt" -> Reply(200, "WEBVTT\n\n00:00:01.000 --> 00:00:04.000\n${path.substringAfterLast('/')}\n".toByteArray(), "text/vtt")
            else -> Reply(200, "<html><body><video src=\"${baseUrl}$path\"></video></body></html>".toByteArray(), "text/html")
        }
    }

    private fun png(seed: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, bytes: ByteArray) {
            val typed = type.toByteArray() + bytes
            data.writeInt(bytes.size); data.write(typed); data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(2).putInt(2).put(8).put(2).put(0).put(0).put(0).array())
        val rows = ByteArray(14) { if (it % 7 == 0) 0 else (seed shr (it % 3 * 8)).toByte() }
        chunk("IDAT", ByteArrayOutputStream().also { z -> DeflaterOutputStream(z).use { it.write(rows) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    // The stream proxy: fetches the URL and passes it on; a playlist's entries are sent back
    // through the proxy too.
    private fun proxy(ex: HttpExchange): Reply {
        val target = query(ex.requestURI.rawQuery)["url"] ?: throw Fail(400, "url is required")
        val conn = try { URL(target).openConnection() as HttpURLConnection } catch (e: Exception) { throw Fail(400, "Bad url") }
        try {
            if (conn.responseCode >= 400) throw Fail(502, "Upstream returned ${conn.responseCode}")
            val bytes = conn.inputStream.use { it.readBytes() }
            if (!target.substringBefore('?').endsWith(".m3u8", true)) return Reply(200, bytes, conn.contentType ?: "application/octet-stream")
            return Reply(200, bytes.toString(Charsets.UTF_8).lines().joinToString("\n") { line ->
                if (line.isBlank() || line.startsWith("#")) line
                else "${baseUrl}api/stream?url=" + URLEncoder.encode(URL(URL(target), line).toString(), "UTF-8")
            }.toByteArray(), "application/vnd.apple.mpegurl")
        } catch (e: IOException) {
            throw Fail(502, "Cannot fetch $target")
        }
    }

    companion object {
        const val APK_SIZE = 64 * 1024

        // Run by hand: java -cp ... backend.BackendServer [port] [catalog.json]
        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer(File(args.getOrElse(1) { "stubs/catalog.json" }), args.getOrNull(0)?.toInt() ?: 8790).start()
            println("Backend stand-in on ${server.baseUrl}")
        }
    }
}
