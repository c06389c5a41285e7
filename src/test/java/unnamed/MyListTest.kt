/*
 * Drives MainActivity under Robolectric against a local BackendServer seeded with two titles, only
 * one of which has a playable episode, and checks My List, registration, sign-in and the Account
 * tab from start to finish. Each test starts with a new server and a cleared AuthSession token. It
 * taps and types through UiHost and waits on the rendered screen text through Screens. It then
 * reads the server's user, link-code and device records to confirm each action reached the
 * backend.
 */
package unnamed

import android.os.Looper
import backend.BackendServer
import com.kvnetflix.mobile.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** J10, J11, J12: My List, sign-in and the Account tab, run as the start runs the app. */
@RunWith(RobolectricTestRunner::class)
class MyListTest {
    /**
     * Recreated before every test and stopped after it; tests read its users, linkCodes and
     * devices directly.
     */
    private lateinit var server: BackendServer
    /**
     * Rebound by launch to each newly built activity, so helpers always act on the current screen.
     */
    private lateinit var host: UiHost

    /**
     * The episodes text is spliced raw into the JSON array, so the default empty string gives a
     * title with no episodes; the thumbnail path follows the slug, e.g. nui-cao gives
     * /images/nui-cao.jpg.
     */
    private fun movie(slug: String, title: String, year: Int, episodes: String = "") = """{"slug":"$slug","title":"$title","original_title":null,"year":$year,
        "quality":"HD","description":"d","thumbnail":"/images/$slug.jpg","backdrop":null,"categories":[],"episodes":[$episodes]}"""

    @Before fun start() {
        // Only Biển Xanh gets this episode, so it is the title j10 plays to create watch history.
        val ep = """{"number":1,"server_name":"S","url":"/media/b/ep1.m3u8","embed_url":null}"""
        server = startBackend("""{"movies":[${movie("bien-xanh", "Biển Xanh", 2023, ep)},${movie("nui-cao", "Núi Cao", 2024)}]}""")
        // Cleared before launch so every test starts signed out, whatever an earlier test left in
        // the session.
        AuthSession.token = null
        launch()
    }

    @After fun stop() { activity?.destroy(); server.stop() }

    private var activity: ActivityController<MainActivity>? = null
    /** Starts MainActivity (after destroying the running one, as a restart does). */
    private fun launch() {
        // Destroying the running activity and building a new one keeps AuthSession as it was,
        // which is what lets j11 check that sign-in survives a restart.
        activity?.destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        host = UiHost.of(activity!!.get())
        // "(Series)" on screen marks the shell as drawn; no helper taps before it.
        Screens.waitFor(host, "(Series)")
    }
    private fun waitFor(text: String) = Screens.waitFor(host, text)
    /**
     * Idles the main looper after each field so the next field is typed into the updated state.
     */
    private fun fill(vararg fields: Pair<String, String>) = fields.forEach { (label, text) -> host.type(label, text); Screens.idle() }

    /**
     * Does not wait after Create Account, so each caller waits for its own outcome: a validation
     * error or the signed-in shell.
     */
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
    /**
     * The Account tab lives in My List's tab row; waiting for ScreenTab makes sure that row exists
     * before tab searches it.
     */
    private fun accountTab() { host.click("My List"); waitFor("ScreenTab"); tab("Account") }
    private fun tap(label: String, then: String) { host.click(label); waitFor(then) }

    /** The device's back key (from a title's detail back to My List). */
    private fun back() { activity!!.get().onBackPressed(); waitFor("ScreenTab") }

    @Test fun j10MyListSavedAndHistory() {
        register("Ana", "ana@x.io", "secret1")
        // The catalog lists Biển Xanh first, yet Núi Cao must appear above it on screen.
        Screens.waitFor(host) { "Text \"Núi Cao\"" in it && "Text \"Biển Xanh\"" in it }
        val s = host.screen()
        assertTrue(s.indexOf("Núi Cao") < s.indexOf("Biển Xanh"))
        val ana = server.users["ana@x.io"]!!
        tap("Núi Cao", "Add to My List"); tap("Add to My List", "Remove from My List")
        // Waits on Ana's server record rather than the button label, so the save is known to have
        // reached the backend.
        Screens.waitFor(host) { ana.saved.keys == setOf("nui-cao") }
        back(); tab("Saved"); waitFor("Text \"Núi Cao\"")
        tap("Núi Cao", "Remove from My List"); tap("Remove from My List", "Add to My List")
        Screens.waitFor(host) { ana.saved.isEmpty() }
        back(); tab("Saved"); waitFor("No saved movies yet")
        tab("History"); waitFor("No watch history yet")
        // Playing episode 1 for 10 s of the player's clock saves its progress.
        tab("Explore"); tap("Biển Xanh", "Video playing")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_000))
        Screens.waitFor(host) { ana.history.isNotEmpty() }
        // The regex needs a percentage of at least 1, so a saved 0% fails; "Episode 1 · 7%" would
        // match.
        back(); tab("History"); Screens.waitFor(host) { Regex("Episode 1 · [1-9]\\d*%").containsMatchIn(it) }
        assertEquals(setOf("bien-xanh"), ana.history.keys)
        // Signed out, nothing of Ana's shows; signed in as Bo, only Bo's lists.
        server.users["bo@x.io"] = BackendServer.User("bo@x.io", "Bo", "secret1").apply { saved["nui-cao"] = mapOf("slug" to "nui-cao", "title" to "Núi Cao") }
        tab("Account"); host.click("Sign Out"); waitFor("\"Sign In\""); tab("History"); waitFor("No watch history yet")
        tap("Sign In", "Log In"); fill("Email" to "bo@x.io", "Password" to "secret1"); host.click("Log In")
        Screens.waitFor(host) { "Welcome" !in it }; tab("Saved"); waitFor("Text \"Núi Cao\""); tab("History"); waitFor("No watch history yet")
    }

    @Test fun j11SignInAndRegister() {
        // An empty name is refused first; Email keeps its text, so the later fills only change
        // Name and Password.
        register("", "bo@x.io", "secret1"); waitFor("Name is required")
        // Five characters is one short of the six-character minimum that the error names; "123456"
        // on the next line passes.
        fill("Name" to "Bo", "Password" to "12345"); host.click("Create Account"); waitFor("Password must be at least 6 characters")
        fill("Password" to "123456"); host.click("Create Account")
        waitFor("ScreenTab"); accountTab()
        Screens.waitFor(host) { "Text \"Bo\"" in it && "Text \"bo@x.io\"" in it && "(Account)" in it }
        // The restart leaves AuthSession untouched, so the assertion checks that the signed-in
        // state carries over.
        launch()
        assertTrue("signed in after a restart", "(Account)" in host.screen() && "\"Sign In\"" !in host.screen())
        accountTab(); waitFor("Text \"bo@x.io\"")
        host.click("Sign Out"); Screens.waitFor(host) { "Text \"bo@x.io\"" !in it && "\"Sign In\"" in it }
        tap("Sign In", "Log In")
        // "wrong-1" is not Bo's password, so the error must show; only Password is refilled
        // afterwards.
        fill("Email" to "bo@x.io", "Password" to "wrong-1"); host.click("Log In"); waitFor("Invalid email or password")
        fill("Password" to "123456"); host.click("Log In"); Screens.waitFor(host) { "Welcome" !in it }
        accountTab(); waitFor("Text \"bo@x.io\"")
    }

    @Test fun j12Account() {
        register("Cy", "cy@x.io", "first-pw"); waitFor("ScreenTab"); accountTab(); waitFor("Text \"cy@x.io\"")
        tap("Change Password", "Current Password")
        // A wrong current password must show an error and leave the stored password alone; the
        // dialog is reopened before the retry.
        fill("Current Password" to "nope-nope", "New Password" to "second-pw"); host.click("Change")
        waitFor("Current password is incorrect")
        tap("Change Password", "Current Password"); fill("Current Password" to "first-pw", "New Password" to "second-pw"); host.click("Change")
        waitFor("Password changed")
        assertEquals("second-pw", server.users["cy@x.io"]!!.password)
        host.click("Account Recovery")
        // The recovery key comes from the server, so the wait reads it from the user record and
        // looks for exactly that text; the check stays false while the key is null.
        Screens.waitFor(host) { server.users["cy@x.io"]!!.recoveryKey?.let { k -> "Text \"$k\"" in it } == true }
        host.click("Close"); Screens.idle()
        host.click("Device Pairing")
        // Searches only after the text "Device Pairing", so a six-digit number shown earlier on
        // screen is not picked up.
        val code = Screens.waitFor(host) { Regex("Text \"\\d{6}\"").containsMatchIn(it) }.let { Regex("\\d{6}").find(it.substringAfter("Device Pairing"))!!.value }
        tap("Close", "Sign Out"); host.click("Sign Out"); Screens.waitFor(host) { "\"Sign In\"" in it }
        tap("Sign In", "Pairing Code"); tap("Pairing Code", "Use Code")
        fill("Code" to code); host.click("Use Code"); Screens.waitFor(host) { "Welcome" !in it }
        accountTab(); Screens.waitFor(host) { "Device #1" in it && "Device #2" in it }
        assertFalse(code in server.linkCodes)
        // Removes Device #1, leaving only the device with id 2 on the server.
        host.click("Remove device")
        Screens.waitFor(host) { "Device #1" !in it && "Device #2" in it }
        assertEquals(listOf(2), server.devices.map { it.id })
    }
}
