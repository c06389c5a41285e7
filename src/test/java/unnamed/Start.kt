package unnamed

import backend.BackendServer
import com.kvnetflix.mobile.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start: `mvn -q test -Dtest=Start` starts the backend stand-in on 127.0.0.1 (catalog
 * `-Dkv.catalog=...`, default stubs/catalog.json), points the app at it (`kv.baseUrl`), launches
 * MainActivity under Robolectric and prints the screen once the shell and the home feed are up.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test fun start() {
        val server = BackendServer(File(System.getProperty("kv.catalog") ?: "stubs/catalog.json")).start()
        System.setProperty("kv.baseUrl", server.baseUrl)
        val launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        println("Backend stand-in on ${server.baseUrl}\n" + Screens.waitFor(UiHost.of(launched.get())) { "(Series)" in it && "Loading" !in it })
        launched.pause().stop().destroy()
        server.stop()
    }
}
