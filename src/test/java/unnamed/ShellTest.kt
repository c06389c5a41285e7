/*
 * Runs MainActivity under Robolectric against a BackendServer holding two titles and checks the
 * shell. The checks cover the top bar's items, the bottom tabs and their routes, entering and
 * leaving a watch route, search suggestions including a backend outage, and the language toggle.
 * Each test gets a new server and activity from start. toggles reads the rendered node list to
 * find each bottom tab, the clickable column around it and whether the selection bar follows, and
 * selected requires exactly one tab to have that bar.
 */
package unnamed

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
import org.robolectric.android.controller.ActivityController

/** J1, J2, J5, J6: the shell run as the start runs it, against a catalog written here. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private lateinit var server: BackendServer
    private lateinit var launched: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var host: UiHost

    private fun movie(slug: String, title: String) = """{"slug":"$slug","title":"$title","original_title":null,"year":2024,
        "quality":"HD","description":"d","thumbnail":"/images/$slug.jpg","backdrop":null,"categories":[],"episodes":[]}"""

    @Before fun start() {
        server = startBackend("""{"movies":[${movie("bien-xanh", "Biển Xanh")},${movie("nui-cao", "Núi Cao")}]}""")
        launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launched.get()
        host = UiHost.of(activity)
        Screens.waitFor(host, "(Series)")
    }

    @After fun stop() { launched.pause().stop().destroy(); server.stop() }

    /**
     * j2 zips these with BottomBarContent.TAB_ROUTES, so both must list the tabs in the same
     * order.
     */
    private val tabs = listOf("Home", "Movies", "Series", "My List", "Settings")
    /** The bottom bar's toggles (BottomNavBar): each tab icon's label, its clickable column, and whether the indicator bar shows under it. */
    private fun toggles() = host.shown().map { it.second }.let { s -> s.indices.filter { s[it].kind == "Column" && s.getOrNull(it + 1)?.shownLabel() in tabs }
        .map { Triple(s[it + 1].shownLabel(), s[it], s.getOrNull(it + 2)?.kind == "Bar") } }
    private fun selected() = toggles().single { it.third }.first

    @Test fun j1OpensOnTheShell() {
        val s = host.screen()
        for (shown in listOf("\"KV\"", "(Search)", "TextField", "\"VI\"", "(Settings)", "\"Sign In\"", "Screen \"home\""))
            assertTrue(shown, shown in s)
        assertEquals(tabs, toggles().map { it.first })
        assertEquals("Home", selected())
    }

    @Test fun j2TabsAndRoutes() {
        for ((tab, route) in tabs.zip(BottomBarContent.TAB_ROUTES)) {
            // Invokes the column's click action directly as a no-argument function instead of
            // clicking by label.
            uiCast<Function0<Any?>>(Function0::class.java, toggles().single { it.first == tab }.second.clickAction()).invoke()
            Screens.waitFor(host, "Screen \"$route\"")
            assertEquals(tab, selected())
        }
        // A watch route hides the shell and sets watchMode; back restores it with Settings still
        // selected, the last tab the loop chose.
        activity.navController.navigate("watch/nui-cao")
        Screens.waitFor(host) { "(Series)" !in it && "Sign In" !in it }
        assertTrue(activity.watchMode)
        activity.onBackPressed()
        Screens.waitFor(host, "(Series)")
        assertFalse(activity.watchMode)
        assertEquals("Settings", selected())
    }

    @Test fun j5Search() {
        host.type("Search", "Núi")
        Screens.waitFor(host, "Text \"Núi Cao\"")
        assertFalse("Biển Xanh" in host.screen())
        // The backend unreachable: the failed search shows none of the last query's suggestions (no popup).
        server.stop(); host.type("Núi", "Núi C")
        // The field keeps the typed text while no Surface, the suggestion popup, appears.
        Screens.waitFor(host) { "value=\"Núi C\"" in it && "Surface" !in it }
        // With the backend back up, a query matching nothing must also show no popup.
        server.restart(); host.type("Núi C", "zzz")
        Screens.waitFor(host) { "value=\"zzz\"" in it && "Surface" !in it }
        host.click("Clear")
        Screens.waitFor(host, "value=\"\"")
        host.type("Search", "Biển")
        Screens.waitFor(host, "Text \"Biển Xanh\"")
        host.click("Biển Xanh")
        // Either the route label or the shell disappearing counts as the title having opened; the
        // back stack then confirms the exact path.
        Screens.waitFor(host) { "Screen \"watch/bien-xanh\"" in it || "(Series)" !in it }
        assertEquals("watch/bien-xanh", activity.navController.backStack.last().path)
    }

    @Test fun j6Language() {
        // The button's label flips between VI and EN on each tap.
        host.click("VI")
        Screens.waitFor(host, "\"EN\"")
        host.click("EN")
        Screens.waitFor(host, "\"VI\"")
    }
}
