/*
 * Robolectric tests that drive the home, player and account view models and the movie store
 * against a local backend. Each test builds its catalog from `movie` entries and calls `start`,
 * which records the server so `stop` can shut it down and clears `AuthSession.token` so every test
 * begins signed out. Work the view models run off the test thread is awaited with `waitFor`, which
 * keeps draining the main looper until the expected state appears.
 */
package unnamed

import android.os.Looper
import backend.BackendServer
import com.kvnetflix.mobile.data.model.Episode
import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

// The view-model layer's rules, run against the backend stand-in.
@RunWith(RobolectricTestRunner::class)
class ViewModelLayerTest {
    /**
     * Null until `start` runs; kept here so `stop` still shuts the server down when an assertion
     * fails before a test reaches its own `stop` call.
     */
    private var backend: BackendServer? = null

    /**
     * `year` is written into the JSON as it stands, so a null year becomes JSON null. `episodes`
     * is raw JSON placed inside the array, and the default "" gives an empty episode list.
     */
    private fun movie(slug: String, year: Int? = 2020, category: String = "phim-le", episodes: String = "") =
        """{"slug":"$slug","title":"T $slug","original_title":null,"year":$year,"quality":"HD","description":"d",
           "thumbnail":"/images/$slug.jpg","categories":[{"slug":"$category","name":"$category"}],"episodes":[$episodes]}"""

    /**
     * The catalog is every entry joined into one "movies" array. `pageSize` is passed on so paging
     * tests can choose their own page length.
     */
    private fun start(movies: List<String>, pageSize: Int = 24): BackendServer {
        return startBackend("""{"movies":[${movies.joinToString(",")}]}""", pageSize).also {
            backend = it
            AuthSession.token = null
        }
    }

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * Polls `condition` and idles the main looper on each round, so that state updates posted to
     * it get applied. The 10 ms sleep lets background HTTP threads make progress. The loop throws
     * IllegalStateException("timed out") after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun fetchPagesCapsPagesNear500ItemsAndDropsRepeats() = runBlocking {
        // 700 entries, 100 a page: the cap is 1 + 500/100 = 6 pages. Entry 150 repeats entry 0.
        val entries = (0 until 700).map { movie("m${if (it == 150) 0 else it}") }
        val server = start(entries, pageSize = 100)
        val vm = HomeViewModel()
        // Six pages of 100 fetch 600 entries. Entry 150 is a second m0 and is dropped, which
        // leaves 599.
        val all = vm.fetchPages("", 99)
        assertEquals(599, all.size)
        assertEquals(all.size, all.map { it.slug }.toSet().size)
        // Two pages fetch 200 entries, and the repeat at index 150 falls on page 2, which gives
        // 199.
        assertEquals(199, vm.fetchPages("", 2).size)
        // Asking for zero pages still yields one full page of 100.
        assertEquals(100, vm.fetchPages("", 0).size)
        server.stop()
        // Once the server is gone, the call returns an empty list instead of throwing.
        assertEquals(emptyList<Movie>(), vm.fetchPages("", 99))
    }

    @Test
    fun sortItemsLatestIsNewestYearFirstAndTheOthersShuffle() {
        // The years passed to the `Movie` constructor are, in order, 2019, null, 2024 and 2021.
        val list = listOf(2019, null, 2024, 2021).mapIndexed { i, y -> Movie("s$i", "t", null, "", null, y, null) }
        // LATEST sorts by year, newest first, and puts the null year last.
        assertEquals(listOf(2024, 2021, 2019, null), HomeViewModel.sortItems(list, SortOrder.LATEST).map { it.year })
        // RANDOM and SHUFFLE have no fixed order, so the test only checks that no title is lost or
        // added.
        for (order in listOf(SortOrder.RANDOM, SortOrder.SHUFFLE)) {
            assertEquals(list.toSet(), HomeViewModel.sortItems(list, order).toSet())
        }
    }

    @Test
    fun loadStreamLooksUpNumberAndServerThenNumberThenFirstAndProxiesEncoded() {
        val server = start(emptyList())
        fun ep(n: Int, s: String, url: String) = Episode(n, s, url, null, null)
        // Episode 2 exists on servers A and B. B's URL contains a space, a query and "&", which
        // exercises the encoding.
        val detail = MovieDetail(
            "x", "X", null, "", null, 2024, "", null, null,
            listOf(ep(1, "A", "http://h/a1.m3u8"), ep(2, "A", "http://h/a2.m3u8"), ep(2, "B", "http://h/b 2.m3u8?k=1&t=2")),
        )
        val vm = PlayerViewModel()
        fun play(n: Int, s: String): String {
            vm.selectEpisode(detail, n, s)
            waitFor { vm.getUiStateFlow().value.source != null }
            return vm.getUiStateFlow().value.source!!.streamUrl
        }
        // The expected URLs are the backend's stream route, followed by the episode URL
        // form-encoded as its `url` parameter.
        val proxy = server.baseUrl + "api/stream?url="
        // Form encoding turns the space into "+" and encodes ":", "/", "?", "=" and "&".
        assertEquals(proxy + "http%3A%2F%2Fh%2Fb+2.m3u8%3Fk%3D1%26t%3D2", play(2, "B"))
        // There is no server C, so the lookup falls back to episode 2 on the first server that has
        // it, which is A.
        assertEquals(proxy + URLEncoder.encode("http://h/a2.m3u8", "UTF-8"), play(2, "C"))
        // An empty server name takes the same episode-only fallback.
        assertEquals(proxy + URLEncoder.encode("http://h/a2.m3u8", "UTF-8"), play(2, ""))
        // There is no episode 5 at all, so the first episode, A's episode 1, is played.
        assertEquals(proxy + URLEncoder.encode("http://h/a1.m3u8", "UTF-8"), play(5, "A"))
    }

    @Test
    fun savedAndHistorySyncOnlyForASignedInUser() = runBlocking {
        val server = start(listOf(movie("a"), movie("b")))
        fun detail(slug: String) = MovieDetail(slug, "T $slug", null, "", null, 2020, "/t.jpg", null, null, null)
        val store = MovieStore()
        store.save(MovieStore.movieOf(detail("a")))
        assertTrue(store.loadStatus("a"))
        // Registering through the API and storing its token makes every later store call signed
        // in.
        AuthSession.token = AuthSession.api().register(mapOf("name" to "An", "email" to "an@kv.vn", "password" to "secret1")).token
        // The backend keys users by their trimmed, lower-cased email.
        val user = server.users.getValue("an@kv.vn")
        assertTrue(user.saved.isEmpty()) // saved while signed out: local only

        // `toggleSaved` returns true when it adds the title. Because the user is signed in, it is
        // also posted to the backend.
        assertTrue(store.toggleSaved(detail("b")))
        store.addToHistory(detail("a"), 1, 10, 100)
        store.addToHistory(detail("b"), 1, 5, 100)
        // Watching "a" again moves it back to the front. Its progress is 50 / 100 = 0.5, and
        // episodes 1 and 2 are now recorded as watched.
        store.addToHistory(detail("a"), 2, 50, 100)
        assertEquals(setOf("b"), user.saved.keys)
        assertEquals(listOf("a", "b"), store.history.value.map { it.movie.slug })
        assertEquals(0.5f, store.history.value[0].progress)
        assertEquals(listOf(1, 2), store.watchedEpisodes("a"))
        // The backend's Gson maps JSON numbers to Long (LONG_OR_DOUBLE), so the episode is
        // compared as 2L.
        assertEquals(2L, user.history.getValue("a")["episode"])

        // A second toggle removes the title, returns false and deletes it on the backend.
        assertTrue(!store.toggleSaved(detail("b")))
        assertTrue(user.saved.isEmpty())

        // Sync replaces the lists with the backend's: "a" was never sent, so it goes.
        store.sync()
        assertEquals(emptyList<Movie>(), store.saved.value)
        // The backend returns history newest first, and "a" was posted last, so the order is a
        // (episode 2), then b (episode 1).
        assertEquals(listOf("a" to 2, "b" to 1), store.history.value.map { it.movie.slug to it.episode })
        // Once signed out, `sync` leaves the local saved list as it is, so the "a" saved here
        // survives.
        AuthSession.token = null
        store.save(MovieStore.movieOf(detail("a")))
        store.sync()
        assertEquals(listOf("a"), store.saved.value.map { it.slug })
    }

    @Test
    fun accountShowsTheBackendsErrors() {
        val server = start(emptyList())
        val vm = AccountViewModel()
        vm.signIn("nobody@kv.vn", "secret1")
        waitFor { !vm.state.value.loading }
        // The message shown is the text body of the backend's 401 reply, unchanged.
        assertEquals("Invalid email or password", vm.state.value.message)
        runBlocking { AuthSession.api().register(mapOf("name" to "An", "email" to "an@kv.vn", "password" to "secret1")) }
        // The leading space and upper case still match, because the backend trims and lower-cases
        // the email.
        vm.signIn(" AN@kv.vn", "secret1")
        waitFor { vm.state.value.profile != null }
        vm.changePassword("wrong1", "newpass1")
        waitFor { !vm.state.value.loading }
        assertEquals("Current password is incorrect", vm.state.value.message)
        // With the server stopped, the request fails to connect. The test only requires some
        // non-blank message and no recovery info.
        server.stop()
        vm.loadRecoveryKey()
        waitFor { !vm.state.value.loading }
        assertTrue(vm.state.value.message!!.isNotBlank())
        assertEquals(null, vm.state.value.recoveryInfo)
    }
}
