/*
 * Declares the app's HTTP API as Retrofit suspend functions. They cover sign-in and device
 * linking, browsing, search, details, stream extraction, subtitles, synced saved movies and watch
 * history, account devices and credentials, and usage events. Each call suspends until the
 * response is converted, and a non-success status is thrown as an exception rather than returned.
 */
package unnamed

import com.kvnetflix.mobile.data.model.AuthResponse
import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Device
import com.kvnetflix.mobile.data.model.ExtractRequest
import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetailResponse
import com.kvnetflix.mobile.data.model.RemoteSavedMovie
import com.kvnetflix.mobile.data.model.RemoteWatchHistory
import com.kvnetflix.mobile.data.model.SubtitleTrack
import com.kvnetflix.mobile.data.model.VideoSource
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoint declarations. The relative paths are resolved against the client's base URL.
 * Map<String, Any> bodies need the wildcards suppressed: Retrofit refuses `Map<String, ?>`.
 */
@JvmSuppressWildcards
interface MovieApi {
    /**
     * Login, register and link-login each send their credentials as a flat string map and parse
     * the same AuthResponse.
     */
    @POST("api/auth/login")
    suspend fun login(@Body body: Map<String, String>): AuthResponse

    @POST("api/auth/register")
    suspend fun register(@Body body: Map<String, String>): AuthResponse

    /**
     * No body is sent. The reply is read as an untyped map, so callers pick out fields by key.
     */
    @POST("api/auth/device/link-code")
    suspend fun createDeviceLinkCode(): Map<String, Any>

    @POST("api/auth/device/link-login")
    suspend fun linkLogin(@Body body: Map<String, String>): AuthResponse

    @GET("api/videos/explore")
    suspend fun getExploreMovies(): List<Movie>

    /**
     * Query values are appended as ?category=…&page=…, with page sent as its decimal string.
     */
    @GET("api/videos/home")
    suspend fun getHomeMovies(
        @Query("category") category: String,
        @Query("page") page: Int
    ): List<Movie>

    @GET("api/videos/search")
    suspend fun searchMovies(
        @Query("q") query: String,
        @Query("page") page: Int
    ): List<Movie>

    @GET("api/categories/genres")
    suspend fun getGenres(): List<Category>

    /**
     * The slug fills the {slug} segment and is URL-encoded.
     */
    @GET("api/videos/{slug}")
    suspend fun getVideoDetail(@Path("slug") slug: String): MovieDetailResponse

    @POST("api/extract")
    suspend fun extractVideo(@Body request: ExtractRequest): VideoSource

    @GET("api/stream/subtitles")
    suspend fun getSubtitles(@Query("embedUrl") embedUrl: String): List<SubtitleTrack>

    @GET("api/sync/saved-movies")
    suspend fun getSavedMovies(): List<RemoteSavedMovie>

    /**
     * Sync writes return nothing, so callers learn only of success or a thrown failure.
     */
    @POST("api/sync/saved-movies")
    suspend fun postSavedMovie(@Body movie: Map<String, Any>)

    /**
     * The saved movie is identified by the movie_id query parameter rather than by a body.
     */
    @DELETE("api/sync/saved-movies")
    suspend fun deleteSavedMovie(@Query("movie_id") movieId: String)

    @GET("api/sync/watch-history")
    suspend fun getWatchHistory(): List<RemoteWatchHistory>

    @POST("api/sync/watch-history")
    suspend fun postWatchHistory(@Body movie: Map<String, Any>)

    @GET("api/account/devices")
    suspend fun getDevices(): List<Device>

    /**
     * This is sent as a POST with no body, and the key comes back inside an untyped map.
     */
    @POST("api/account/recovery-key")
    suspend fun getRecoveryKey(): Map<String, Any>

    @POST("api/account/change-password")
    suspend fun changePassword(@Body body: Map<String, String>): Map<String, Any>

    // A plain DELETE may not carry a body, so the method is declared through HTTP.
    @HTTP(method = "DELETE", path = "api/account/devices", hasBody = true)
    suspend fun deleteDevice(@Body body: Map<String, Any>)

    // The usage-event endpoint: one watching event for a title.
    @POST("api/stats/events")
    suspend fun reportUserStat(@Body request: UserStatRequest)
}
