/*
 * Robolectric tests that launch `MainActivity` against a local backend with two titles and open
 * the `watch/phim-a` route. The `@Before` step gives phim-a episodes chosen to hit each playback
 * path. These are an HLS playlist, an embed page, an empty URL, a playlist that cannot be fetched,
 * and a second server. Each test reads the screen as a text dump through `UiHost` and `Screens`,
 * and advances the main looper's clock with `pass` to drive timers and the player. `gestures`
 * reaches into the host's private composer by reflection to send taps to the layer that shows no
 * text.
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
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** J7, J8, J9: a title opened on the `watch/` route of the app, against a catalog written here. */
@RunWith(RobolectricTestRunner::class)
class WatchTest {
    private lateinit var server: BackendServer
    private lateinit var launched: org.robolectric.android.controller.ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var host: UiHost

    /**
     * Builds one episode as JSON. `embed_url` is always null here.
     */
    private fun ep(n: Int, server: String, url: String) = """{"number":$n,"server_name":"$server","url":"$url","embed_url":null}"""

    @Before fun start() {
        // The "/" paths are served by the backend under its own base URL. Episode 4 points at port
        // 1 on loopback, which the test expects to fail to load.
        val episodes = listOf(ep(1, "Server A", "/media/a/ep1.m3u8"), ep(2, "Server A", "/embed/a/2"), ep(3, "Server A", ""),
            ep(4, "Server A", "http://127.0.0.1:1/broken.m3u8"), ep(1, "Server B", "/media/a/b1.m3u8"))
        // The HTML description, with its escaped "&amp;", is expected to appear as the plain text
        // "Hello & world".
        server = startBackend("""{"movies":[
            {"slug":"phim-a","title":"Phim A","original_title":"Film A","year":2024,"quality":"HD","description":"<p>Hello &amp; <b>world</b></p>",
             "thumbnail":"/images/a.jpg","backdrop":null,"categories":[{"slug":"phim-bo","name":"Phim Bộ"}],"episodes":[${episodes.joinToString(",")}]},
            {"slug":"phim-b","title":"Phim B","original_title":null,"year":2023,"quality":"HD","description":"b",
             "thumbnail":"/images/b.jpg","backdrop":null,"categories":[],"episodes":[]}]}""")
        launched = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launched.get()
        host = UiHost.of(activity)
        // Waits until home has rendered before clicking "VI" and moving to the watch route.
        Screens.waitFor(host, "(Series)")
        host.click("VI")
        activity.navController.navigate("watch/phim-a")
    }

    /**
     * Tears the activity down through pause, stop and destroy before stopping the server, so the
     * app makes no requests to a closed port during the test.
     */
    @After fun stop() { launched.pause().stop().destroy(); server.stop() }

    /** Lets [ms] of the main looper's clock pass (delays, retries, the player's clock). */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /** The tap layer's gesture scope (its node shows nothing, so it is found among all nodes). */
    private fun gestures(): GestureScope {
        // Reads the private `composer` field so the whole slot tree can be searched.
        val composer = UiHost::class.java.getDeclaredField("composer").apply { isAccessible = true }.get(host) as Composer
        // Searches depth first for the first node whose modifier has a "pointerInput" element, and
        // casts that element's value to a GestureScope.
        fun walk(g: SlotGroup): GestureScope? =
            g.node?.modifier?.elements?.firstOrNull { it.name == "pointerInput" }?.value as GestureScope? ?: g.children.firstNotNullOfOrNull { walk(it) }
        // The `!!` fails the test if no gesture layer is found.
        return walk(composer.root)!!
    }

    @Test fun j7TitleDetail() {
        // The recommendations section appearing marks that the detail has loaded.
        val s = Screens.waitFor(host, "You May Also Like")
        for (shown in listOf("\"Phim A\"", "\"Film A\"", "\"HD\"", "\"2024\"", "\"Hello & world\"", "Chip \"Server A\"", "Chip \"Server B\"",
                "\"Episode 4\"", "\"Phim B\"", "\"Series\"")) assertTrue(shown + "\n" + s, shown in s)
        host.click("Add to My List")
        Screens.waitFor(host, "Remove from My List")
        assertTrue(MovieStore.shared.saved.value.any { it.slug == "phim-a" })
        host.click("Server B")
        // Server B has one episode, so "Episode 4" must disappear, and its b1.m3u8 stream must
        // show.
        Screens.waitFor(host) { "Chip \"Server B\" [selected]" in it && "Episode 4" !in it && "b1.m3u8" in it }
        // Back while the native player plays, then a second title from home's card: its own detail.
        activity.onBackPressed()
        Screens.waitFor(host) { "(Series)" in it && "Phim B" in it }
        host.click("Phim B")
        Screens.waitFor(host) { "Text \"b\"" in it && "You May Also Like" in it && "Film A" !in it }
        // Phim A again, its detail slow to answer, and Phim B before it does: Phim B stays.
        server.delays["api/videos/phim-a"] = 600
        activity.navController.navigate("watch/phim-a")
        Screens.idle()
        activity.navController.navigate("watch/phim-b")
        Screens.waitFor(host) { "Text \"b\"" in it && "You May Also Like" in it }
        // 900 ms is longer than the 600 ms delay, so the late phim-a reply has arrived by the time
        // of the check. "Film A" must still be absent.
        Thread.sleep(900)
        assertTrue(Screens.waitFor(host, "Text \"b\""), "Film A" !in host.screen())
        // An unknown slug gets a 404 from the backend, and the screen must offer Retry.
        activity.navController.navigate("watch/nope")
        Screens.waitFor(host, "Retry")
    }

    @Test fun j8Playback() {
        var s = Screens.waitFor(host) { "Video playing" in it }
        // The player is expected to load the absolute playlist URL, encoded as a parameter of the
        // backend's stream route.
        assertTrue(s, "api/stream?url=" + java.net.URLEncoder.encode(server.baseUrl + "media/a/ep1.m3u8", "UTF-8") in s)
        pass(2000)
        // The playlist is 6 ten-second segments, so its length is 1:00. Two seconds of clock give
        // 0:02.
        assertTrue(host.screen(), "0:02 / 1:00" in Screens.waitFor(host, "Pause"))
        // A double tap at 0.9 of the width, on the right side, is expected to skip forward 10 s:
        // 0:02 + 10 s = 0:12.
        gestures().doubleTap(0.9f)
        s = Screens.waitFor(host, "+10s")
        pass(500)
        assertTrue(Screens.waitFor(host, "/ 1:00"), "0:12 / 1:00" in host.screen())
        host.click("Speed")
        Screens.waitFor(host, "\"2.0x")
        host.click("1.5x")
        Screens.waitFor(host) { "Button \"1.5x\"" in it }
        pass(5000)
        // After 5 s with no input, the controls are expected to hide, taking Pause and Speed with
        // them.
        assertFalse(Screens.waitFor(host) { "Pause" !in it }, "Speed" in host.screen())
        gestures().tap()
        Screens.waitFor(host, "Pause")
        host.click("Next episode")
        // Episode 2's URL is not a playlist, so it is expected to open in a WebView at the embed
        // page.
        Screens.waitFor(host, "WebView " + server.baseUrl + "embed/a/2")
        host.click("Episode 3")
        // Episode 3 has an empty URL, which must give an error with Retry.
        Screens.waitFor(host) { "No stream available for episode 3" in it && "Retry" in it }
        host.click("Episode 4")
        Screens.waitFor(host, "Video")
        // Four rounds of idling, sleeping and advancing 1.1 s of clock give the retries time to
        // run. The log must then show the third attempt, followed by a final "Max retries" line
        // and a WebView fallback.
        repeat(4) { Screens.idle(); Thread.sleep(300); pass(1100) }
        s = Screens.waitFor(host, "WebView")
        assertTrue(s, "broken.m3u8" in s)
        val log = ShadowLog.getLogsForTag("WatchScreen").map { it.msg }
        assertTrue(log.toString(), log.any { "attempt 3/3" in it } && log.last().startsWith("Max retries"))
        // Episode 2 (its stream is looked up), then Episode 1 before that answer: Episode 1 plays.
        host.click("Episode 2")
        // Episode 1 is clicked before episode 2's lookup answers. The check after the sleep
        // ensures the late answer does not replace episode 1 with a WebView.
        host.click("Episode 1")
        Screens.waitFor(host, "Video playing")
        Thread.sleep(300)
        Screens.idle()
        s = host.screen()
        assertTrue(s, "ep1.m3u8" in s && "WebView" !in s)
    }

    @Test fun j9UsageEvents() {
        Screens.waitFor(host, "Video playing")
        // Played to its end (1:00): "complete", and no "pause" beside it.
        pass(61_000)
        // Events are appended on the server's handler threads while they hold the server's lock,
        // so they are read under that same lock.
        Screens.waitFor(host) { synchronized(server) { server.events.map { it["event_type"] }.containsAll(listOf("view", "play", "complete")) } }
        assertFalse(synchronized(server) { server.events.any { it["event_type"] == "pause" } })
        // The first event recorded belongs to the title that was opened.
        assertEquals("phim-a", server.events.first()["slug"])
    }
}
