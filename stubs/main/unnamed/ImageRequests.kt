// Stands in for Coil's request side (ImageRequest and its Builder, Options, Size and Scale,
// CachePolicy) and for coil-compose's defaults (ContentScale.Fit, Constraints packing), under the
// names the files call: ImageFetcher / LoadRequest / ImageRequestModel / ImageHost are one
// request class, ImageRequestConfig / LoadOptions one options class.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/** Whether a load may read and write the memory cache. */
enum class CachePolicy(val readEnabled: Boolean, val writeEnabled: Boolean) { ENABLED(true, true), DISABLED(false, false) }

/** How a source fits a target size: FIT keeps it inside, FILL covers it. */
enum class ScaleMode { FIT, FILL }

/** The size to decode for, in pixels; ORIGINAL keeps the source's own size. */
data class TargetSize(@JvmField val width: Int, @JvmField val height: Int) {
    companion object { @JvmField val ORIGINAL = TargetSize(0, 0) }
}

/**
 * An image request: what to load ([data], a URL), for which [context], at what size, and what to
 * show while it loads or when it fails ([placeholder]).
 */
class ImageFetcher(
    @JvmField val context: Context,
    @JvmField val data: Any?,
    @JvmField val memoryCachePolicy: CachePolicy = CachePolicy.ENABLED,
    @JvmField val size: TargetSize = TargetSize.ORIGINAL,
    @JvmField val scale: ScaleMode = ScaleMode.FIT,
    @JvmField val bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888,
    @JvmField val allowInexactSize: Boolean = true,
    @JvmField val transformations: List<Any?> = emptyList(),
    @JvmField val placeholder: Drawable? = null,
    @JvmField val target: Any? = null,
) {
    /** The memory-cache key: the data, plus the size when one is asked for. */
    fun cacheKey(): CacheKey? = data?.let { CacheKey(it.toString(), if (size == TargetSize.ORIGINAL) emptyMap() else mapOf("size" to "${size.width}x${size.height}")) }

    fun options() = ImageRequestConfig(bitmapConfig, size, scale, allowInexactSize)
}
typealias LoadRequest = ImageFetcher
typealias ImageRequestModel = ImageFetcher
typealias ImageHost = ImageFetcher

/** ImageRequest.Builder: [base] is the data to load. */
class ImageFetcherBuilder(private val context: Context) {
    @JvmField var base: Any? = null
    fun build() = ImageFetcher(context, base)
}
typealias ImageRequestBuilderRef = ImageFetcherBuilder

/** The options a load decodes with. */
class ImageRequestConfig(
    @JvmField val bitmapConfig: Bitmap.Config,
    @JvmField val size: TargetSize,
    @JvmField val scale: ScaleMode,
    @JvmField val allowInexactSize: Boolean,
)
typealias LoadOptions = ImageRequestConfig

/** ContentScale for an image: FIT shows all of it inside its bounds. */
class ImageScale private constructor(private val name: String) {
    override fun toString() = name
    companion object { @JvmField val FIT = ImageScale("Fit") }
}

/** The default options of an image composable: nothing is read from them here. */
class ImageLoadDefaults

/** Constraints packed into one long: min and max width and height, 16 bits each. */
object ConstraintPacking {
    @JvmStatic
    fun pack(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        listOf(minWidth, maxWidth, minHeight, maxHeight).fold(0L) { acc, v -> (acc shl 16) or (v.toLong() and 0xFFFF) }
}
