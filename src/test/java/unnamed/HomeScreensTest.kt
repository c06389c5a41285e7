/*
 * Launches MainActivity under Robolectric against a local server holding two categories of twelve
 * titles, then drives the home feed and the category screen through UiHost clicks. start writes
 * the catalog and can stop the server before launch so the first load fails. It then builds the
 * activity and returns its host; the @After method tears the activity down and stops the server.
 * Screens.waitFor returns the screen text once a marker or predicate matches. Tests then assert on
 * that text, on server hit counts and on the navigation back stack.
 */
package unnamed

import backend.BackendServer
import com.kvnetflix.mobile.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** J3 home feed and J4 category browse, run as the start runs the app, against a catalog written here. */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    private lateinit var server: BackendServer
    private lateinit var launched: ActivityController<MainActivity>

    /**
     * With backendUp false the server is stopped after its URL is published, so the app's first
     * load fails and j3FailedLoadShowsErrorAndRetryLoadsAgain can bring it back with restart.
     */
    private fun start(backendUp: Boolean = true): UiHost {
        // Two categories of 12 titles each (years 2001..2012), 10 titles a page; Le 1 (the hero) has no images.
        val movies = listOf("phim-le" to "Le", "phim-bo" to "Bo").flatMap { (slug, name) ->
            (1..12).map { """{"slug":"$name-$it","title":"$name $it","year":${2000 + it},"quality":"HD","description":"d","thumbnail":${if (it == 1 && name == "Le") "null" else "\"/i.jpg\""},
                "categories":[{"slug":"$slug","name":"$name"}],"episodes":[]}""" }
        }
        // Ten titles a page means each category of twelve needs two pages to show in full.
        server = startBackend("""{"movies":[${movies.joinToString(",")}]}""", pageSize = 10)
        if (!backendUp) server.stop()
        // setup takes the activity to the resumed state, so loading starts before the host is
        // returned.
        launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        return UiHost.of(launched.get())
    }

    /**
     * The activity is torn down before the server stops, so no request is left pointing at a dead
     * server during teardown.
     */
    @After fun stop() { launched.pause().stop().destroy(); server.stop() }

    @Test fun j3HomeFeedLoadsRowsAndPlayOpensTheTitle() {
        val host = start()
        // Checked at once, before any response has been handled.
        assertTrue(host.screen().contains("Text \"Loading...\""))
        val screen = Screens.waitFor(host, "Text \"Bo 10\"")
        // Read after "Bo 10" is visible, so any extra home requests sent while the feed settled
        // would raise the count above 9.
        assertEquals("one load at launch: page 1 of the home and of 8 genres", 9, server.hits["/api/videos/home"])
        // Le 1 has a null thumbnail, so the hero is drawn with the placeholder image.
        for (shown in listOf("Text \"Mới cập nhật\"", "Text \"Phim bộ\"", "Image \"placeholder\" (Le 1)", "Text \"More Info\""))
            assertTrue(shown, shown in screen)
        // Play acts on the hero title, Le 1, so the back stack must end at watch/Le-1.
        host.click("Play")
        Screens.waitFor(host) { "Screen \"watch/Le-1\"" in it || "(Series)" !in it }
        assertTrue(launched.get().navController.backStack.last().path == "watch/Le-1")
    }

    @Test fun j3FailedLoadShowsErrorAndRetryLoadsAgain() {
        val host = start(backendUp = false)
        // With the server down, Retry replaces the loading text.
        val screen = Screens.waitFor(host, "Text \"Retry\"")
        assertFalse(screen.contains("Loading..."))
        // The server comes back before Retry is clicked, so the second load succeeds and the feed
        // shows Le 1.
        server.restart()
        host.click("Retry")
        assertFalse(Screens.waitFor(host, "Text \"Le 1\"").contains("Retry"))
    }

    @Test fun j4CategoryShowsItsTitleGridInOrderAndChipsSwitch() {
        val host = start()
        Screens.waitFor(host, "Text \"Phim bộ\"")
        host.click("Phim lẻ")
        var screen = Screens.waitFor(host, "Text \"Le 12\"")
        // The translated title, the source selector, every page of phim-le only, newest first.
        assertTrue(screen, "Screen \"home?category=phim-le\"" in screen && "Text \"Mới nhất\"" in screen && "Bo 1" !in screen)
        // Collects the Le numbers in screen order; newest first means year 2012 (Le 12) down to
        // 2001 (Le 1).
        val order = Regex("Text \"Le (\\d+)\"").findAll(screen).map { it.groupValues[1].toInt() }.toList()
        assertEquals((12 downTo 1).toList(), order)
        host.click("Mới nhất")
        // Clicking the current sort label opens its menu, and the wait holds until the "Xáo trộn"
        // option appears.
        Screens.waitFor(host, "Xáo trộn")
        host.click("Xáo trộn")
        // Waits until the new label shows and the menu has closed.
        screen = Screens.waitFor(host) { "Text \"Xáo trộn\"" in it && "DropdownMenu" !in it }
        // Shuffled order is not fixed, so only the set of all twelve titles is compared.
        assertEquals((1..12).toSet(), Regex("Text \"Le (\\d+)\"").findAll(screen).map { it.groupValues[1].toInt() }.toSet())
        // After "VI" is clicked, labels switch to English, and the test waits for "Movies".
        host.click("VI")
        Screens.waitFor(host, "Text \"Movies\"")
        host.click("Series")
        screen = Screens.waitFor(host, "Text \"Bo 12\"")
        // The Series chip loads the phim-bo grid, and no phim-le title may remain on screen.
        assertTrue(screen, "Screen \"home?category=phim-bo\"" in screen && "Text \"Le 1\"" !in screen)
    }
}
