package unnamed

import backend.BackendServer
import com.kvnetflix.mobile.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J13: the settings route's App Update card against the backend stand-in's update endpoint. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val server = startBackend("""{"movies":[]}""")

    @After fun stop() { System.clearProperty("kv.updateUrl"); server.stop() }

    @Test fun j13AppUpdate() {
        AuthSession.token = null
        System.setProperty("kv.updateUrl", server.baseUrl + "api/app/missing")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        val host = UiHost.of(activity.get())
        fun waitFor(text: String) = Screens.waitFor(host, text)
        waitFor("(Series)")
        host.click("Settings"); waitFor("Current Version: v1.5.1"); waitFor("Account & Pairing")
        // The endpoint fails: the failure shows; Retry checks again, now against the real endpoint.
        host.click("Check for Updates"); waitFor("Update check failed (404)")
        System.clearProperty("kv.updateUrl")
        // The backend stand-in answers under its lock, so holding it keeps the check (and the download) going.
        synchronized(server) { host.click("Retry"); waitFor("Checking for updates...") }
        waitFor("App is up to date")
        server.releaseTag = "v1.6.0"
        host.click("Check Again"); waitFor("New version available: v1.6.0")
        synchronized(server) { host.click("Download"); waitFor("Downloading..."); waitFor("Text \"0%\"") }
        waitFor("100%")
        val install = shadowOf(activity.get()).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals(BackendServer.APK_SIZE.toLong(), File(install.data!!.path!!).length())
        // Signed out, the Account & Pairing card leads to the sign-in screen (its Pairing Code mode).
        host.click("Device Pairing"); waitFor("Use Code")
        activity.destroy()
    }
}
