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
        Screens.waitFor(host, "Tab")
    }

    @After fun stop() { launched.pause().stop().destroy(); server.stop() }

    private fun selected() = host.shown().map { it.second }.single { it.kind == "Tab" && it.selected == true }.text

    @Test fun j1OpensOnTheShell() {
        val s = host.screen()
        for (shown in listOf("\"KV\"", "(Search)", "TextField", "\"VI\"", "(Settings)", "\"Sign In\"", "Screen \"home\""))
            assertTrue(shown, shown in s)
        assertEquals(5, host.shown().count { it.second.kind == "Tab" })
        assertEquals("Home", selected())
    }

    @Test fun j2TabsAndRoutes() {
        for ((tab, route) in BottomBarContent.TABS) {
            host.click(tab)
            Screens.waitFor(host, "Screen \"$route\"")
            assertEquals(tab, selected())
        }
        activity.navController.navigate("watch/nui-cao")
        Screens.waitFor(host) { "Tab" !in it && "Sign In" !in it }
        assertTrue(activity.watchMode)
        activity.onBackPressed()
        Screens.waitFor(host, "Tab")
        assertFalse(activity.watchMode)
        assertEquals("Settings", selected())
    }

    @Test fun j5Search() {
        host.type("Search", "Núi")
        Screens.waitFor(host, "Text \"Núi Cao\"")
        assertFalse("Biển Xanh" in host.screen())
        // The backend unreachable: the failed search shows none of the last query's suggestions (no popup).
        server.stop(); host.type("Núi", "Núi C")
        Screens.waitFor(host) { "value=\"Núi C\"" in it && "Surface" !in it }
        server.restart(); host.type("Núi C", "zzz")
        Screens.waitFor(host) { "value=\"zzz\"" in it && "Surface" !in it }
        host.click("Clear")
        Screens.waitFor(host, "value=\"\"")
        host.type("Search", "Biển")
        Screens.waitFor(host, "Text \"Biển Xanh\"")
        host.click("Biển Xanh")
        Screens.waitFor(host) { "Screen \"watch/bien-xanh\"" in it || "Tab" !in it }
        assertEquals("watch/bien-xanh", activity.navController.backStack.last().path)
    }

    @Test fun j6Language() {
        host.click("VI")
        Screens.waitFor(host, "\"EN\"")
        host.click("EN")
        Screens.waitFor(host, "\"VI\"")
    }
}
