package unnamed

import android.net.Uri
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.kvnetflix.mobile.data.model.ExtractRequest
import com.kvnetflix.mobile.data.model.MovieDetail
import com.kvnetflix.mobile.data.model.VideoSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.net.URLEncoder

class PlayerViewModel : BaseViewModel() {
    val repository = MovieRepository()
    private val uiStateFlow = MutableStateFlow(MovieState())

    fun getUiStateFlow(): StateFlow<MovieState> = uiStateFlow

    /**
     * A failing source yields an empty list instead of aborting. Recommendations fall back to at
     * most ten home items.
     */
    suspend fun loadRelated(detail: MovieDetail) {
        var recommendations = try {
            repository.getRecommendations()
        } catch (e: Exception) {
            emptyList()
        }

        // Fall back to the first home items when there are no recommendations
        if (recommendations.isEmpty()) {
            recommendations = try {
                repository.getHome().items.take(10)
            } catch (e: Exception) {
                emptyList()
            }
        }

        val trending = try {
            repository.getTrending()
        } catch (e: Exception) {
            emptyList()
        }

        // Ignore the result if another title was opened meanwhile
        if (uiStateFlow.value.detail?.slug == detail.slug) {
            uiStateFlow.value = uiStateFlow.value.copy(
                recommendations = recommendations,
                trending = trending
            )
        }
    }

    private suspend fun loadStream(detail: MovieDetail, episodeNumber: Int, serverName: String) {
        try {
            // The lookup widens in three steps: number and server (an empty server matches any),
            // then number alone, then the first episode.
            var episode = detail.episodes?.find { 
                it.number == episodeNumber && (serverName.isEmpty() || it.serverName == serverName)
            }
            if (episode == null) {
                episode = detail.episodes?.find { it.number == episodeNumber }
            }
            if (episode == null) {
                episode = detail.episodes?.firstOrNull()
            }

            Log.d("PlayerViewModel", "Loading stream for slug=${detail.slug} episode=$episodeNumber server=$serverName. Episode: $episode")

            // A missing episode or blank URL ends in an error state before any subtitle or
            // extraction request.
            if (episode == null || episode.url.isBlank()) {
                uiStateFlow.value = uiStateFlow.value.copy(
                    isBuffering = false,
                    errorMessage = "No stream available for episode $episodeNumber"
                )
                return
            }

            // Fetch sidecar subtitles if the episode has none
            var subs = episode.subtitles ?: emptyList()
            // A failed subtitle fetch is only logged, and playback continues with an empty list.
            if (subs.isEmpty() && !episode.embedUrl.isNullOrBlank()) {
                try {
                    subs = NetworkModule.instance.getSubtitles(episode.embedUrl)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w("PlayerViewModel", "Error fetching sidecar subtitles: ${e.message}")
                }
            }

            // The unwrapped URL drives HLS detection and extraction, but the final embed fallback
            // uses the original episode URL.
            var targetUrl = unwrapUrlParameter(episode.url)

            // A direct .m3u8 HLS stream is played through the proxy
            if (targetUrl.contains(".m3u8", ignoreCase = true) && !targetUrl.contains("embed.php", ignoreCase = true)) {
                val proxyUrl = buildProxyUrl(targetUrl)
                Log.d("PlayerViewModel", "Direct HLS URL (proxied): $proxyUrl")
                uiStateFlow.value = uiStateFlow.value.copy(
                    videoSource = VideoSource("$proxyUrl", "HD", "hls", false),
                    subtitles = subs,
                    isBuffering = false,
                    retryCount = 0
                )
                return
            }

            // Ask the backend extraction API for a stream
            Log.d("PlayerViewModel", "Extracting or embedding from URL: ${episode.url}")
            var extracted: VideoSource? = null
            try {
                extracted = NetworkModule.instance.extractVideo(ExtractRequest(targetUrl))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("PlayerViewModel", "Extraction error, using WebView embed: ${e.message}")
            }

            // A blank streamUrl counts as failed extraction and falls through to embedding the
            // episode URL.
            if (extracted != null && extracted.streamUrl.isNotBlank()) {
                val extractedUnwrapped = unwrapUrlParameter(extracted.streamUrl)
                // A formatId of embed forces the embed path even for an .m3u8 URL. Resolution
                // defaults to HD when empty.
                if (extractedUnwrapped.contains(".m3u8", ignoreCase = true) && 
                    !extractedUnwrapped.contains("embed.php", ignoreCase = true) && 
                    extracted.formatId != "embed") {
                    // Extracted a direct HLS stream; play it through the proxy
                    val proxyUrl = buildProxyUrl(extractedUnwrapped)
                    Log.d("PlayerViewModel", "Extracted HLS stream (proxied): $proxyUrl")
                    uiStateFlow.value = uiStateFlow.value.copy(
                        videoSource = VideoSource("$proxyUrl", if (extracted.resolution.isNotEmpty()) extracted.resolution else "HD", extracted.formatId, false),
                        subtitles = subs,
                        isBuffering = false,
                        retryCount = 0
                    )
                    return
                } else {
                    // Extraction returned embed URL in extracted.streamUrl
                    Log.d("PlayerViewModel", "Extracted Embed stream: ${extracted.streamUrl}")
                    uiStateFlow.value = uiStateFlow.value.copy(
                        videoSource = VideoSource("${extracted.streamUrl}", "Embed", "embed", true),
                        subtitles = subs,
                        isBuffering = false,
                        retryCount = 0
                    )
                    return
                }
            }

            // Fall back to embedding the episode URL
            uiStateFlow.value = uiStateFlow.value.copy(
                videoSource = VideoSource("${episode.url}", "Embed", "embed", true),
                subtitles = subs,
                isBuffering = false,
                retryCount = 0
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("PlayerViewModel", "Error loading stream", e)
            // Any uncaught failure clears buffering and shows the message, or a generic text when
            // there is none.
            uiStateFlow.value = uiStateFlow.value.copy(
                isBuffering = false,
                errorMessage = e.message ?: "Failed to extract stream"
            )
        }
    }

    private fun unwrapUrlParameter(url: String): String {
        return try {
            if (url.contains("?url=") || url.contains("&url=")) {
                val uri = Uri.parse(url)
                val extracted = uri.getQueryParameter("url")
                if (!extracted.isNullOrBlank() && (extracted.startsWith("http://") || extracted.startsWith("https://"))) {
                    return extracted
                }
            }
            url
        } catch (e: Exception) {
            Log.w("PlayerViewModel", "Error extracting query url parameter", e)
            url
        }
    }

    /**
     * Trims one trailing slash from the base and percent-encodes the target so its own ? and &
     * stay inside the parameter. A target of a?b=c becomes base/api/stream?url=a%3Fb%3Dc.
     */
    private fun buildProxyUrl(target: String): String {
        val base = NetworkModule.baseUrl.removeSuffix("/")
        val encoded = URLEncoder.encode(target, "UTF-8")
        return "$base/api/stream?url=$encoded"
    }

    private var streamLoad: Job? = null

    fun selectEpisode(number: Int) {
        val detail = uiStateFlow.value.detail ?: return
        val currentServer = uiStateFlow.value.selectedServerName
        // State is reset before launching so the old source and subtitles clear and buffering
        // shows at once. The load uses the server selected at call time; an earlier load still
        // running is cancelled, so its answer never replaces this one.
        uiStateFlow.value = uiStateFlow.value.copy(
            videoSource = null,
            selectedEpisodeNumber = number,
            subtitles = emptyList(),
            isBuffering = true,
            errorMessage = null
        )
        streamLoad?.cancel()
        streamLoad = viewModelScope.launch {
            loadStream(detail, number, currentServer)
        }
    }

    fun reportEvent(type: StatEventType) {
        // Nothing is sent when no title is loaded, and failures never reach the UI.
        val detail = uiStateFlow.value.detail ?: return
        viewModelScope.launch {
            try {
                NetworkModule.instance.reportUserStat(
                    UserStatRequest(
                        event_type = type,
                        slug = detail.slug,
                        ip_address = null
                    )
                )
            } catch (e: Exception) {
                // Reporting failures are ignored
            }
        }
    }

    // MovieDetailCoroutine writes the state under this name.
    val mutableUiState: MutableStateFlow<MovieState> get() = uiStateFlow

    /** Selects episode [number] on server [serverName] of [detail] (MovieDetailCoroutine's start). */
    fun selectEpisode(detail: MovieDetail, number: Int, serverName: String) {
        uiStateFlow.value = uiStateFlow.value.copy(detail = detail, serverName = serverName)
        selectEpisode(number)
    }

    /** Plays the current episode number on [serverName]. */
    fun selectServer(serverName: String) {
        uiStateFlow.value = uiStateFlow.value.copy(serverName = serverName)
        selectEpisode(uiStateFlow.value.currentEpisode)
    }

    private var lastLoad: (() -> Unit)? = null
    private var detailLoad: Job? = null

    /**
     * Opens [slug] at [episode] (the watch/ route); [store] gives its saved and watched state. The
     * detail load of a title opened before and still running is cancelled.
     */
    fun load(slug: String, episode: Int, store: MovieStore) {
        lastLoad = { load(slug, episode, store) }
        detailLoad?.cancel()
        detailLoad = viewModelScope.launch {
            MovieDetailCoroutine(episode, this@PlayerViewModel, slug, store).invokeSuspend()
            if (uiStateFlow.value.detail?.slug == slug) {
                uiStateFlow.value = uiStateFlow.value.copy(watchedEpisodes = store.watchedEpisodes(slug))
            }
        }
    }

    /** The error's Retry: the detail again when it did not load, else the current episode's stream. */
    fun retry() {
        if (uiStateFlow.value.detail == null) lastLoad?.invoke() else selectEpisode(uiStateFlow.value.currentEpisode)
    }

    /** The detail's save button: saves or removes the title in [store]. */
    fun toggleSaved(store: MovieStore) {
        val detail = uiStateFlow.value.detail ?: return
        viewModelScope.launch {
            val saved = store.toggleSaved(detail)
            uiStateFlow.value = uiStateFlow.value.copy(isSaved = saved)
        }
    }

    /** Puts the current episode, [position] ms into [duration] ms, in [store]'s history. */
    fun saveProgress(store: MovieStore, position: Long, duration: Long) {
        val state = uiStateFlow.value
        val detail = state.detail ?: return
        viewModelScope.launch {
            store.addToHistory(detail, state.currentEpisode, position, duration)
            uiStateFlow.value = uiStateFlow.value.copy(watchedEpisodes = store.watchedEpisodes(detail.slug))
        }
    }
}
