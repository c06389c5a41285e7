// Stands in for Coil's image loader (RealImageLoader, execute), its engine interceptor and chain,
// the HTTP fetcher (over OkHttp), the BitmapFactory decoder and the results (SuccessResult,
// ErrorResult). The engine's steps are the first commit's own bodies: RegistrationCoroutine kind 1
// (execute, then the memory-cache write), kind 0 (decode) and BitmapLoadCoroutine (the bitmap,
// through VideoComposables.drawableToBitmap, and its transformations).
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import kotlin.jvm.internal.Ref

enum class DataSource { MEMORY_CACHE, NETWORK }

/** The bytes a fetch got, their type and where they came from. */
class FetchedSource(@JvmField val bytes: ByteArray, @JvmField val mimeType: String?, @JvmField val dataSource: DataSource)

/** The components a load goes through. */
class ComponentSet(@JvmField val fetcher: HttpImageFetcher, @JvmField val decoder: ImageDecoder)

/** Fetches an http(s) URL; an answer other than 2xx is an IOException. */
class HttpImageFetcher(private val client: OkHttpClient) {
    fun fetch(data: Any?): FetchedSource {
        val url = data as? HttpUrl ?: throw IllegalArgumentException("Unsupported data: $data")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code()}: $url")
            val body = response.body()!!
            return FetchedSource(body.bytes(), body.contentType()?.toString(), DataSource.NETWORK)
        }
    }
}

/** Decodes fetched bytes with BitmapFactory in the options' bitmap config. */
object ImageDecoder {
    fun decode(source: FetchedSource, options: ImageRequestConfig): Bitmap =
        BitmapFactory.decodeByteArray(source.bytes, 0, source.bytes.size, BitmapFactory.Options().apply { inPreferredConfig = options.bitmapConfig })
            ?: throw IOException("Cannot decode the image (${source.mimeType})")
}

/** The fetched and decoded image; [cacheKey] is its disk-cache key (no disk cache here: null). */
class ImageLoadResult(@JvmField val drawable: Drawable, @JvmField val isSampled: Boolean, @JvmField val dataSource: DataSource, @JvmField val cacheKey: String?) {
    val diskCacheKey: String? get() = cacheKey
}

sealed class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageFetcher
}

class LoadSuccess(
    override val drawable: Drawable,
    override val request: ImageFetcher,
    val dataSource: DataSource,
    val memoryCacheKey: CacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult()

/** A failed load: [drawable] is the request's placeholder. */
class LoadError(override val drawable: Drawable?, override val request: ImageFetcher, val throwable: Throwable) : ImageResult()

/** The chain a request passes; placeholders come with the request, never from the memory cache. */
class InterceptChain(@JvmField val request: ImageFetcher, @JvmField val isPlaceholderCached: Boolean)

/** Load events; nothing listens here. */
interface LoadListener {
    companion object { @JvmField val NONE = object : LoadListener {} }
}

typealias ImageLoadContext = ImageEngine
typealias ImageDispatcher = CoroutineDispatcher

class ImageCacheWriter(@JvmField val loader: ImageLoader)

/** The engine: fetches over HTTP, decodes, turns the drawable into a bitmap, writes the memory cache. */
class ImageEngine(loader: ImageLoaderCore, private val components: ComponentSet) {
    @JvmField val memoryWatcher = MemoryWatcher(loader)
    @JvmField val cacheWriter = ImageCacheWriter(loader)

    suspend fun intercept(chain: InterceptChain, listener: LoadListener): ImageResult {
        val request = chain.request
        val mapped = request.data.let { if (it is String) HttpUrl.get(it) else it }
        return withContext(Dispatchers.IO) {
            RegistrationCoroutine(this@ImageEngine, request, mapped, request.options(), listener, request.cacheKey(), chain).invoke(this)
        } as ImageResult
    }

    suspend fun execute(request: ImageFetcher, mappedData: Any?, options: ImageRequestConfig, listener: LoadListener): ImageLoadResult {
        val fetched = Ref.ObjectRef<FetchedSource>().apply { element = components.fetcher.fetch(mappedData) }
        val componentsRef = Ref.ObjectRef<ComponentSet>().apply { element = components }
        val optionsRef = Ref.ObjectRef<ImageRequestConfig>().apply { element = options }
        val decoded = withContext(Dispatchers.Default) {
            RegistrationCoroutine(this@ImageEngine, fetched, componentsRef, request, mappedData, optionsRef, listener).invoke(this)
        } as ImageLoadResult
        return BitmapLoadCoroutine(this, decoded, options, request.transformations, Dispatchers.Default, request).invokeSuspend()
            ?: throw IllegalStateException("The transformations gave no image")
    }

    fun decode(
        source: FetchedSource, components: ComponentSet, request: ImageFetcher, mappedData: Any?,
        options: ImageRequestConfig, listener: LoadListener,
    ): ImageLoadResult = ImageLoadResult(BitmapDrawable(request.context.resources, components.decoder.decode(source, options)), false, source.dataSource, null)
}

interface ImageLoader {
    suspend fun execute(request: ImageFetcher): ImageResult
}

/**
 * The image loader: a request is answered from the memory cache when it holds the key, else
 * through the engine; a failure gives a [LoadError] with the placeholder. One per application: [of].
 */
class ImageLoaderCore(context: Context, client: OkHttpClient = OkHttpClient()) : ImageLoader {
    @JvmField val context: Context = context.applicationContext ?: context
    @JvmField val memoryCacheLazy: Lazy<ImageMemoryCache?> = lazy { ImageMemoryCache(Runtime.getRuntime().maxMemory() / 8) }
    private val engine = ImageEngine(this, ComponentSet(HttpImageFetcher(client), ImageDecoder))

    override suspend fun execute(request: ImageFetcher): ImageResult {
        val key = request.cacheKey()
        val cached = if (request.memoryCachePolicy.readEnabled && key != null) memoryCacheLazy.value?.strongCache?.get(key) else null
        if (cached != null) {
            return LoadSuccess(BitmapDrawable(context.resources, cached.bitmap), request, DataSource.MEMORY_CACHE, key,
                cached.extras["coil#disk_cache_key"] as String?, cached.extras["coil#is_sampled"] == true, false)
        }
        return try {
            engine.intercept(InterceptChain(request, false), LoadListener.NONE)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LoadError(request.placeholder, request, e)
        }
    }

    companion object {
        private var shared: ImageLoaderCore? = null

        @JvmStatic
        @Synchronized
        fun of(context: Context): ImageLoaderCore =
            shared?.takeIf { it.context === (context.applicationContext ?: context) } ?: ImageLoaderCore(context).also { shared = it }
    }
}

/** The configs a bitmap can keep when transformations draw on it. */
object TransformConfigs {
    @JvmField val ALLOWED: Set<Bitmap.Config> = setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
}

object Transformations {
    /** This pipeline applies no transformations: a request that has some fails. */
    @JvmStatic
    fun fail(): Unit = throw IllegalStateException("Transformations are not supported")
}
