package unnamed

import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Episode
import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetail
import com.kvnetflix.mobile.data.model.SubtitleTrack
import com.kvnetflix.mobile.data.model.VideoSource

/**
 * The watch screen's state. The files name one value several ways; each group below is one value,
 * so what is written under one name reads the same under the others:
 * detail = movieDetail; episodeIndex = selectedEpisodeNumber = currentEpisode (and currentEpisode());
 * serverName = selectedServerName = selectedServer ("" is any server); videoSource = source;
 * error = errorMessage; recommendations = related. [categories] are the detail's. loading() is the
 * detail load or the stream load.
 */
class MovieState(
    detail: MovieDetail? = null,
    episodeIndex: Int = 1,
    serverName: String = "",
    videoSource: VideoSource? = null,
    @JvmField val subtitles: List<SubtitleTrack> = emptyList(),
    @JvmField val isBuffering: Boolean = false,
    @JvmField val isLoading: Boolean = false,
    error: String? = null,
    recommendations: List<Movie> = emptyList(),
    @JvmField val trending: List<Movie> = emptyList(),
    @JvmField val servers: List<String> = emptyList(),
    @JvmField val isSaved: Boolean = false,
    @JvmField val retryCount: Int = 0,
    @JvmField val watchedEpisodes: List<Int> = emptyList(),
) {
    @JvmField val detail: MovieDetail? = detail
    @JvmField val movieDetail: MovieDetail? = detail
    @JvmField val episodeIndex: Int = episodeIndex
    @JvmField val selectedEpisodeNumber: Int = episodeIndex
    @JvmField val currentEpisode: Int = episodeIndex
    @JvmField val serverName: String = serverName
    @JvmField val selectedServerName: String = serverName
    @JvmField val selectedServer: String = serverName
    @JvmField val videoSource: VideoSource? = videoSource
    @JvmField val source: VideoSource? = videoSource
    @JvmField val error: String? = error
    @JvmField val errorMessage: String? = error
    @JvmField val recommendations: List<Movie> = recommendations
    @JvmField val related: List<Movie> = recommendations
    @JvmField val categories: List<Category> = detail?.categories ?: emptyList()

    fun currentEpisode(): Int = currentEpisode

    fun loading(): Boolean = isLoading || isBuffering

    fun episodeList(): List<Episode> = detail?.episodes ?: emptyList()

    // For each alias pair the later parameter defaults to the earlier, so either name sets the value.
    fun copy(
        detail: MovieDetail? = this.detail,
        selectedEpisodeNumber: Int = this.currentEpisode,
        episodeIndex: Int = selectedEpisodeNumber,
        selectedServerName: String = this.serverName,
        serverName: String = selectedServerName,
        videoSource: VideoSource? = this.videoSource,
        subtitles: List<SubtitleTrack> = this.subtitles,
        isBuffering: Boolean = this.isBuffering,
        isLoading: Boolean = this.isLoading,
        errorMessage: String? = this.error,
        error: String? = errorMessage,
        recommendations: List<Movie> = this.recommendations,
        trending: List<Movie> = this.trending,
        servers: List<String> = this.servers,
        isSaved: Boolean = this.isSaved,
        retryCount: Int = this.retryCount,
        watchedEpisodes: List<Int> = this.watchedEpisodes,
    ) = MovieState(
        detail, episodeIndex, serverName, videoSource, subtitles, isBuffering, isLoading, error, recommendations,
        trending, servers, isSaved, retryCount, watchedEpisodes,
    )
}

/** Runs after a detail loads (MovieDetailCoroutine): reports the view, then fills the related row. */
class DetailLoadedCoroutine(private val viewModel: PlayerViewModel, private val detail: MovieDetail, private val kind: Int) {
    suspend fun invokeSuspend() {
        viewModel.reportEvent(StatEventType.VIEW)
        viewModel.loadRelated(detail)
    }
}
