package unnamed

import backend.BackendServer
import java.io.File
import java.nio.file.Files

/** Starts the backend stand-in over a catalog holding [json] (written to a temporary file) and points the app at it. */
fun startBackend(json: String, pageSize: Int = 24): BackendServer {
    val catalog = File(Files.createTempDirectory("kv").toFile(), "catalog.json").apply { writeText(json) }
    return BackendServer(catalog, pageSize = pageSize).start().also { System.setProperty(NetworkModule.BASE_URL_PROPERTY, it.baseUrl) }
}
