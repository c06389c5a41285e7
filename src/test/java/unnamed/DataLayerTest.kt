/*
 * Runs the app's data layer against a local BackendServer that each test starts over a four-title
 * catalog served two titles a page. The test covers register and login, an error body, search,
 * paging by category and episode URLs. start writes the catalog and clears AuthSession.token so
 * every test begins signed out, and stop shuts the server down. Auth calls go through
 * AuthSession.api(); catalog and device calls go through NetworkModule.instance, which
 * startBackend points at the server's base URL.
 */
package unnamed

import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

// The data layer against the backend stand-in: NetworkModule / AuthSession / SessionStore.
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var backend: BackendServer

    /**
     * Builds one catalog entry whose episodes are numbered 1..episodes, each with a relative
     * /media URL that detailHasItsEpisodes expects to come back prefixed with the base URL.
     */
    private fun movie(slug: String, title: String, category: String, episodes: Int) =
        """{"slug":"$slug","title":"$title","original_title":null,"year":2024,"quality":"HD","description":"d","thumbnail":"/images/$slug.jpg",
           "categories":[{"slug":"$category","name":"$category"}],
           "episodes":[${(1..episodes).joinToString(",") { """{"number":$it,"server_name":"S1","url":"/media/$slug/$it.m3u8","embed_url":null}""" }}]}"""

    @Before
    fun start() {
        // Three phim-bo titles and one phim-le; with pageSize 2, phim-bo splits into [a, b], then
        // [c], then an empty page.
        backend = startBackend("""{"movies":[${movie("a", "Biển Xanh", "phim-bo", 3)},${movie("b", "Núi Cao", "phim-bo", 2)},
            ${movie("c", "Rừng Sâu", "phim-bo", 1)},${movie("d", "Sông Dài", "phim-le", 1)}]}""", pageSize = 2)
        // The token is static, so clearing it keeps a login from an earlier test from signing this
        // test's calls.
        AuthSession.token = null
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun registerThenLoginKeepsTheSessionAndSignsEveryCall() = runBlocking {
        AuthSession.api().register(mapOf("name" to "An", "email" to "an@kv.vn", "password" to "secret1"))
        val login = AuthSession.api().login(mapOf("email" to "an@kv.vn", "password" to "secret1"))
        assertEquals("An", login.user.name)
        SessionStore(RuntimeEnvironment.getApplication()).saveSession(login.token, login.user)
        // With the in-memory token cleared, the devices call below can only be signed if the
        // reopened SessionStore puts the saved token back.
        AuthSession.token = null
        val reopened = SessionStore(RuntimeEnvironment.getApplication())
        assertEquals("an@kv.vn", reopened.user.value?.email)
        // The kept token goes with calls made through NetworkModule: both sign-ins are devices.
        assertEquals(2, NetworkModule.instance.getDevices().size)
    }

    @Test
    fun wrongPasswordGivesTheBackendsError() = runBlocking {
        AuthSession.api().register(mapOf("name" to "An", "email" to "an@kv.vn", "password" to "secret1"))
        // runCatching keeps the thrown exception; the cast fails the test if login succeeded or
        // threw anything other than an HttpException.
        val e = runCatching { AuthSession.api().login(mapOf("email" to "an@kv.vn", "password" to "wrong")) }.exceptionOrNull() as HttpException
        assertEquals(401, e.code())
        // The backend's message arrives as the raw error body text.
        assertEquals("Invalid email or password", e.response()?.errorBody()?.string())
    }

    @Test
    fun searchFiltersTitlesByName() = runBlocking {
        // The lowercase query still finds "Biển Xanh", so the match does not depend on letter case
        // for this title.
        assertEquals(listOf("a"), NetworkModule.instance.searchMovies("biển", 1).map { it.slug })
        assertEquals(0, NetworkModule.instance.searchMovies("sa mạc", 1).size)
    }

    @Test
    fun homePagesByCategory() = runBlocking {
        // Pages 1 to 3 of phim-bo; the third asks past the three titles and must come back empty,
        // not as an error.
        val pages = (1..3).map { p -> NetworkModule.instance.getHomeMovies("phim-bo", p).map { it.slug } }
        assertEquals(listOf(listOf("a", "b"), listOf("c"), emptyList()), pages)
    }

    @Test
    fun detailHasItsEpisodes() = runBlocking {
        val detail = NetworkModule.instance.getVideoDetail("a").movie
        assertEquals(listOf(1, 2, 3), detail.episodes!!.map { it.number })
        // The relative URL /media/a/2.m3u8 comes back joined to baseUrl, which ends in a slash, so
        // the second episode has the full address.
        assertEquals(backend.baseUrl + "media/a/2.m3u8", detail.episodes!![1].url)
    }
}
