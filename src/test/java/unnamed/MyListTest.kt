package unnamed

import backend.BackendServer
import com.kvnetflix.mobile.MainActivity
import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.nio.file.Files

/** J10, J11, J12: My List, sign-in and the Account tab, run as the start runs the app. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {
    private lateinit var server: BackendServer
    private lateinit var host: UiHost

    private fun movie(slug: String, title: String, year: Int) = """{"slug":"$slug","title":"$title","original_title":null,"year":$year,
        "quality":"HD","description":"d","thumbnail":"/images/$slug.jpg","backdrop":null,"categories":[],"episodes":[]}"""

    @Before fun start() {
        val catalog = File(Files.createTempDirectory("kv").toFile(), "catalog.json")
        catalog.writeText("""{"movies":[${movie("bien-xanh", "Biển Xanh", 2023)},${movie("nui-cao", "Núi Cao", 2024)}]}""")
        server = BackendServer(catalog).start()
        System.setProperty("kv.baseUrl", server.baseUrl)
        AuthSession.token = null
        launch()
    }

    @After fun stop() { activity?.destroy(); server.stop() }

    private var activity: ActivityController<MainActivity>? = null
    /** Starts MainActivity (after destroying the running one, as a restart does). */
    private fun launch() {
        activity?.destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.of(activity!!.get())
        Screens.waitFor(host, "Tab")
    }
    private fun waitFor(text: String) = Screens.waitFor(host, text)
    private fun fill(vararg fields: Pair<String, String>) = fields.forEach { (label, text) -> host.type(label, text); Screens.idle() }

    private fun register(name: String, email: String, password: String) {
        host.click("Sign In"); waitFor("Welcome")
        host.click("Register"); waitFor("Create Account")
        fill("Name" to name, "Email" to email, "Password" to password)
        host.click("Create Account")
    }
    /** Taps a tab of My List's tab row (the top bar's account icon also shows "Account"). */
    private fun tab(label: String) {
        (host.shown().map { it.second }.first { it.kind == "ScreenTab" && it.text == label }.onClick as Function0<*>).invoke(); Screens.idle()
    }
    private fun accountTab() { host.click("My List"); waitFor("ScreenTab"); tab("Account") }
    private fun tap(label: String, then: String) { host.click(label); waitFor(then) }

    @Test fun j10MyListSavedAndHistory() {
        register("Ana", "ana@x.io", "secret1")
        Screens.waitFor(host) { "Text \"Núi Cao\"" in it && "Text \"Biển Xanh\"" in it }
        val s = host.screen()
        assertTrue(s.indexOf("Núi Cao") < s.indexOf("Biển Xanh"))
        val store = MovieStore.shared
        val nui = Movie("nui-cao", "Núi Cao", null, "/images/nui-cao.jpg", null, 2024, "HD")
        runBlocking { store.save(nui) }
        tab("Saved"); waitFor("Text \"Núi Cao\"")
        assertEquals(setOf("nui-cao"), server.users["ana@x.io"]!!.saved.keys)
        runBlocking { store.remove("nui-cao") }
        waitFor("No saved movies yet")
        assertTrue(server.users["ana@x.io"]!!.saved.isEmpty())
        tab("History"); waitFor("No watch history yet")
        runBlocking { store.addToHistory(MovieDetail("bien-xanh", "Biển Xanh", null, "d", "HD", 2023, "", null, null, null), 2, 30_000, 120_000) }
        waitFor("Episode 2 · 25%")
        assertEquals(setOf("bien-xanh"), server.users["ana@x.io"]!!.history.keys)
        host.click("Biển Xanh")
        Screens.waitFor(host) { "Screen \"watch/bien-xanh\"" in it || "Tab" !in it }
    }

    @Test fun j11SignInAndRegister() {
        register("", "bo@x.io", "secret1"); waitFor("Name is required")
        fill("Name" to "Bo", "Password" to "12345"); host.click("Create Account"); waitFor("Password must be at least 6 characters")
        fill("Password" to "123456"); host.click("Create Account")
        waitFor("ScreenTab"); accountTab()
        Screens.waitFor(host) { "Text \"Bo\"" in it && "Text \"bo@x.io\"" in it && "(Account)" in it }
        launch()
        assertTrue("signed in after a restart", "(Account)" in host.screen() && "\"Sign In\"" !in host.screen())
        accountTab(); waitFor("Text \"bo@x.io\"")
        host.click("Sign Out"); Screens.waitFor(host) { "Text \"bo@x.io\"" !in it && "\"Sign In\"" in it }
        tap("Sign In", "Log In")
        fill("Email" to "bo@x.io", "Password" to "wrong-1"); host.click("Log In"); waitFor("Invalid email or password")
        fill("Password" to "123456"); host.click("Log In"); Screens.waitFor(host) { "Welcome" !in it }
        accountTab(); waitFor("Text \"bo@x.io\"")
    }

    @Test fun j12Account() {
        register("Cy", "cy@x.io", "first-pw"); waitFor("ScreenTab"); accountTab(); waitFor("Text \"cy@x.io\"")
        tap("Change Password", "Current Password")
        fill("Current Password" to "nope-nope", "New Password" to "second-pw"); host.click("Change")
        waitFor("Current password is incorrect")
        tap("Change Password", "Current Password"); fill("Current Password" to "first-pw", "New Password" to "second-pw"); host.click("Change")
        waitFor("Password changed")
        assertEquals("second-pw", server.users["cy@x.io"]!!.password)
        host.click("Account Recovery")
        Screens.waitFor(host) { server.users["cy@x.io"]!!.recoveryKey?.let { k -> "Text \"$k\"" in it } == true }
        host.click("Close"); Screens.idle()
        host.click("Device Pairing")
        val code = Screens.waitFor(host) { Regex("Text \"\\d{6}\"").containsMatchIn(it) }.let { Regex("\\d{6}").find(it.substringAfter("Device Pairing"))!!.value }
        tap("Close", "Sign Out"); host.click("Sign Out"); Screens.waitFor(host) { "\"Sign In\"" in it }
        tap("Sign In", "Pairing Code"); tap("Pairing Code", "Use Code")
        fill("Code" to code); host.click("Use Code"); Screens.waitFor(host) { "Welcome" !in it }
        accountTab(); Screens.waitFor(host) { "Device #1" in it && "Device #2" in it }
        assertFalse(code in server.linkCodes)
        host.click("Remove device")
        Screens.waitFor(host) { "Device #1" !in it && "Device #2" in it }
        assertEquals(listOf(2), server.devices.map { it.id })
    }
}
