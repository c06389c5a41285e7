// Stands in for Coil's memory cache (MemoryCache.Key, the strong LRU cache sized in bytes) and for
// the system-callbacks watcher that trims it under memory pressure.
package unnamed

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import java.lang.ref.WeakReference
import java.util.Collections

/** A memory-cache key: the request's data and what else makes the image differ (its size). */
data class CacheKey(val key: String, val extras: Map<String, String>)

/** A cached bitmap with its extras (sampled or not, disk-cache key). */
class CachedImage(@JvmField val bitmap: Bitmap, @JvmField val extras: Map<String, Any>)

/** Bitmaps by key, least recently used first out once [maxBytes] is passed. */
class StrongCache(private val maxBytes: Long) {
    private val entries = LinkedHashMap<CacheKey, CachedImage>(16, 0.75f, true)
    private var bytes = 0L

    @Synchronized
    fun get(key: CacheKey): CachedImage? = entries[key]

    @Synchronized
    operator fun set(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        entries.put(key, CachedImage(bitmap, extras))?.let { bytes -= it.bitmap.allocationByteCount }
        bytes += bitmap.allocationByteCount
        trimTo(maxBytes)
    }

    @Synchronized
    fun trimTo(limit: Long) {
        val it = entries.values.iterator()
        while (bytes > limit && it.hasNext()) {
            bytes -= it.next().bitmap.allocationByteCount
            it.remove()
        }
    }
}

class ImageMemoryCache(maxBytes: Long) {
    @JvmField val strongCache = StrongCache(maxBytes)
}

/**
 * Empties the loader's memory cache when the system runs low on memory. It is the lock its
 * registration runs under; [shutdown] stops it once its loader is gone.
 */
class MemoryWatcher(loader: ImageLoaderCore) : ComponentCallbacks2 {
    @JvmField val loaderRef = WeakReference(loader)
    @JvmField var context: Context? = null

    private fun clearCache() = loaderRef.get()?.memoryCacheLazy?.value?.strongCache?.trimTo(0)

    override fun onTrimMemory(level: Int) {
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) clearCache()
    }

    override fun onLowMemory() { clearCache() }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    fun shutdown() {
        context?.unregisterComponentCallbacks(this)
        context = null
    }
}

object MapUtils {
    @JvmStatic
    fun <K, V> immutableCopy(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))

    /** kotlin's pairs.toMap() (FontResolver's substitution by type constructor). */
    @JvmStatic
    fun <K, V> toMap(pairs: Iterable<Pair<K, V>>): Map<K, V> = pairs.toMap()
}
