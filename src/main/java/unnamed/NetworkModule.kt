package unnamed

import com.google.gson.annotations.SerializedName
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's one Retrofit client. The base URL comes from the system property `kv.baseUrl`
 * (default http://127.0.0.1:8790/); the update check reads `kv.updateUrl` (default: the backend's
 * latest-release endpoint).
 */
object NetworkModule {
    const val BASE_URL_PROPERTY = "kv.baseUrl"

    @JvmStatic
    val baseUrl: String
        get() = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8790/").let { if (it.endsWith("/")) it else "$it/" }

    @JvmStatic
    val updateUrl: String
        get() = System.getProperty("kv.updateUrl") ?: "${baseUrl}api/app/latest-release"

    // The same client as AuthSession.api(), so the signed-in token goes with these calls too.
    @JvmStatic
    val instance: MovieApi
        get() = AuthSession.api()

    fun create(baseUrl: String): MovieApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = AuthSession.token
            val request = chain.request().newBuilder()
            if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
            chain.proceed(request.build())
        }.build()
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(MovieApi::class.java)
    }
}

/**
 * The signed-in session: [token] goes as a bearer header with every call; [cachedApi] is the client,
 * rebuilt when cleared or when the base URL changes.
 */
object AuthSession {
    @Volatile
    @JvmStatic
    var token: String? = null

    @Volatile
    @JvmStatic
    var cachedApi: MovieApi? = null

    private var builtFor: String? = null

    @JvmStatic
    fun api(): MovieApi = synchronized(this) {
        val base = NetworkModule.baseUrl
        cachedApi?.takeIf { builtFor == base } ?: NetworkModule.create(base).also { cachedApi = it; builtFor = base }
    }
}

// The usage-event body (POST api/stats/events).
data class UserStatRequest(val event_type: StatEventType, val slug: String, val ip_address: String?)

enum class StatEventType {
    @SerializedName("view") VIEW,
    @SerializedName("play") PLAY,
    @SerializedName("pause") PAUSE,
    @SerializedName("complete") COMPLETE,
}
