package unnamed

import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetail
import com.kvnetflix.mobile.data.model.RemoteSavedMovie
import com.kvnetflix.mobile.data.model.RemoteWatchHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** One watched title: the last episode and how far into it (milliseconds). */
data class WatchEntry(val movie: Movie, val episode: Int, val position: Long, val duration: Long) {
    val progress: Float get() = if (duration > 0) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f
}

/**
 * The saved titles and the watch history. Every change applies here first; for a signed-in user
 * (AuthSession holds a token) it is also sent to the backend, and [sync] replaces both lists with
 * the backend's. A failed backend call leaves the local lists as they are. The history keeps one
 * entry per title, newest first. A sync and the changes run one at a time, so a change made while a
 * sync is loading is applied on top of its result. The screens also name this store ScrollState.
 */
open class MovieStore {
    private val savedFlow = MutableStateFlow<List<Movie>>(emptyList())
    private val historyFlow = MutableStateFlow<List<WatchEntry>>(emptyList())
    private val watched = HashMap<String, MutableSet<Int>>()
    private val lock = Mutex()

    val saved: StateFlow<List<Movie>> = savedFlow
    val history: StateFlow<List<WatchEntry>> = historyFlow

    private val signedIn: Boolean get() = !AuthSession.token.isNullOrBlank()

    /** Whether [slug] is saved. */
    suspend fun loadStatus(slug: String): Boolean = savedFlow.value.any { it.slug == slug }

    suspend fun save(movie: Movie): Unit = locked {
        savedFlow.update { list -> listOf(movie) + list.filter { it.slug != movie.slug } }
        remote {
            postSavedMovie(mapOf("movie_id" to movie.slug, "slug" to movie.slug, "title" to movie.title, "thumbnail" to movie.thumbnail.orEmpty()))
        }
    }

    suspend fun remove(slug: String): Unit = locked {
        savedFlow.update { list -> list.filter { it.slug != slug } }
        remote { deleteSavedMovie(slug) }
    }

    /** Saves or removes [detail]; returns whether it is saved now. */
    suspend fun toggleSaved(detail: MovieDetail): Boolean {
        if (loadStatus(detail.slug)) {
            remove(detail.slug)
            return false
        }
        save(movieOf(detail))
        return true
    }

    /** Puts [detail] first in the history with [episode] and its progress. */
    suspend fun addToHistory(detail: MovieDetail, episode: Int, position: Long, duration: Long): Unit = locked {
        synchronized(watched) { watched.getOrPut(detail.slug) { LinkedHashSet() }.add(episode) }
        val entry = WatchEntry(movieOf(detail), episode, position, duration)
        historyFlow.update { list -> listOf(entry) + list.filter { it.movie.slug != detail.slug } }
        remote {
            postWatchHistory(
                mapOf(
                    "movie_id" to detail.slug, "slug" to detail.slug, "title" to detail.title, "thumbnail" to detail.thumbnail.orEmpty(),
                    "episode" to episode, "position" to position, "duration" to duration,
                )
            )
        }
    }

    /** The episodes of [slug] watched here or last watched on the backend. */
    fun watchedEpisodes(slug: String): List<Int> {
        val local = synchronized(watched) { watched[slug]?.toList() ?: emptyList() }
        val last = historyFlow.value.filter { it.movie.slug == slug }.map { it.episode }
        return (local + last).distinct()
    }

    /** Signed in: both lists become the backend's (history newest first), unless the user signed out or changed meanwhile. */
    suspend fun sync(): Unit = locked {
        if (!signedIn) return@locked
        val token = AuthSession.token
        try {
            val remoteSaved = NetworkModule.instance.getSavedMovies()
            if (AuthSession.token == token) savedFlow.value = remoteSaved.sortedByDescending { it.savedAt }.map { movieOf(it) }
        } catch (e: Exception) {
        }
        try {
            val remoteHistory = NetworkModule.instance.getWatchHistory()
            if (AuthSession.token == token) historyFlow.value = remoteHistory.sortedByDescending { it.watchedAt }.map {
                WatchEntry(Movie(it.slug, it.title, null, it.thumbnail ?: "", null, null, null), it.episode, it.position, it.duration)
            }
        } catch (e: Exception) {
        }
    }

    /** Signing out: nothing of the user who left shows. */
    fun clear() {
        savedFlow.value = emptyList()
        historyFlow.value = emptyList()
        synchronized(watched) { watched.clear() }
    }

    /** Runs [block] alone, on the IO threads: releasing the lock, or handing it to the next waiter, never waits on a resume posted to the main thread, which may be dropped. */
    private suspend fun locked(block: suspend () -> Unit) = withContext(Dispatchers.IO) { lock.withLock { block() } }

    private suspend fun remote(call: suspend MovieApi.() -> Unit) {
        if (!signedIn) return
        try {
            NetworkModule.instance.call()
        } catch (e: Exception) {
        }
    }

    companion object {
        /** The app's one store. */
        @JvmStatic
        val shared: ScrollState by lazy { ScrollState() }

        fun movieOf(d: MovieDetail) = Movie(d.slug, d.title, d.originalTitle, d.thumbnail, d.backdrop, d.year, d.quality)

        fun movieOf(r: RemoteSavedMovie) = Movie(r.slug, r.title, null, r.thumbnail ?: "", null, null, null)
    }
}

/** The name PlayerScreenKt and MovieDetailScreen give the store. */
class ScrollState : MovieStore()
