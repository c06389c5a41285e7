// Stands in for Compose ui-graphics pieces that VideoComposables, MovieDetailsComposable and
// ComposableContent name (packed ARGB colours, gradient brushes, material colour / shape tokens,
// the colour-space model: white points, RGB spaces, connectors, the Bradford adaptation), the
// composer's change list (SideEffect), Coil's size helpers, and the small Kotlin-runtime pieces
// VideoComposables reads (SDK version, reflective addSuppressed, Result.Failure, symbols).
package unnamed

import android.os.Build
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt

/** Colours are packed ARGB longs. */
object Colors {
    const val BLACK = 0xFF000000L
    const val WHITE = 0xFFFFFFFFL
    const val RED = 0xFFFF0000L
    const val TRANSPARENT = 0L
    /** The colour with its alpha replaced (copy(alpha = a)). */
    @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = ((alpha * 255).roundToInt().toLong() shl 24) or (color and 0xFFFFFFL)
}
object ColorUtils {
    const val BLACK = Colors.BLACK
    @JvmStatic fun withAlpha(alpha: Float, color: Long) = Colors.withAlpha(alpha, color)
    /** Color(argb): the saved (ARGB int) form packed as the text savers keep a colour, ARGB in the upper 32 bits. */
    @JvmStatic fun toPacked(argb: Int): Long = (argb.toLong() and 0xFFFFFFFFL) shl 32
}

/** Brush.verticalGradient(colors): a linear gradient from the top (0, 0) down to (0, infinity). */
interface BrushFactory {
    companion object {
        @JvmStatic fun verticalGradient(colors: List<*>): LinearGradientBrush =
            LinearGradientBrush(colors, 0L, java.lang.Float.floatToRawIntBits(Float.POSITIVE_INFINITY).toLong() and 0xFFFFFFFFL)
    }
}
/** A linear gradient: colour stops and the start / end offsets packed as (x bits << 32 | y bits). */
class LinearGradientBrush(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long)

enum class ColorToken { Primary, OnSurface, SecondaryContainer, OnSurfaceVariant }
enum class ShapeToken { CornerFull }

// ---- colour spaces (androidx.compose.ui.graphics.colorspace) ----
/** A colour space with its packed colour model (RGB is 3L shl 32). */
open class ColorSpaceBase(@JvmField val name: String, @JvmField val model: Long)
/** A white point in xyY; toXyz gives X, Y = 1, Z. */
class WhitePoint(@JvmField val x: Float, @JvmField val y: Float) {
    fun toXyz() = floatArrayOf(x / y, 1f, (1f - x - y) / y)
}
class RgbSpace(name: String, @JvmField val primaries: FloatArray, @JvmField val whitePoint: WhitePoint, @JvmField val transform: FloatArray,
               @JvmField val oetf: Any?, @JvmField val eotf: Any?, @JvmField val minValue: Float, @JvmField val maxValue: Float,
               @JvmField val transferParameters: Any?, @JvmField val id: Int) : ColorSpaceBase(name, 3L shl 32)
/** Connects two spaces for conversion, with its rendering intent. */
open class ColorConnector(@JvmField val source: ColorSpaceBase, @JvmField val destination: ColorSpaceBase, @JvmField val intent: Int)
class IdentityConnector(source: ColorSpaceBase, destination: ColorSpaceBase, intent: Int) : ColorConnector(source, destination, intent)
class RgbConnector(source: RgbSpace, destination: RgbSpace) : ColorConnector(source, destination, 0)
/** Chromatic adaptations by their column-major 3x3 matrix; DEFAULT is Bradford. */
class ChromaticAdaptations(@JvmField val matrix: FloatArray) {
    companion object {
        @JvmField val DEFAULT = ChromaticAdaptations(floatArrayOf(0.8951f, -0.7502f, 0.0389f, 0.2664f, 1.7135f, -0.0685f, -0.1614f, 0.0367f, 1.0296f))
    }
}
object MathUtils {
    /** The connection white point of the colour spaces: D50. */
    @JvmField val REFERENCE_WHITE = WhitePoint(0.34567f, 0.3585f)
    @JvmStatic fun roundToInt(value: Double): Int = value.roundToInt()
}

// ---- Coil's size helpers ----
object SizeUtils {
    /** A pixel side as it is; an undefined one (0) is unbounded for FIT and zero-bounded for FILL. */
    @JvmStatic fun toPx(dimension: Int, scale: ScaleMode): Int = if (dimension > 0) dimension else if (scale == ScaleMode.FILL) Int.MIN_VALUE else Int.MAX_VALUE
}

// ---- Kotlin runtime pieces ----
/** The Android SDK version JDK7PlatformImplementations checks (null off Android). */
object RuntimeVersion { @JvmField val MAJOR: Int? = Build.VERSION.SDK_INT }
object SuppressedAccess {
    @JvmField val ADD_SUPPRESSED: Method? = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }
}
/** Result.Failure: what a failed Result holds. */
class FailureResult(@JvmField val exception: Throwable)
/** An element of the segment arrays (an empty array constant is all that is read). */
class ContinuationEntry
/** A library marker object (its kind 29 prints as NULL_VALUE). */
class Resolver(@JvmField val kind: Int) { override fun toString() = if (kind == 29) "NULL_VALUE" else "Resolver($kind)" }
object Strings { @JvmStatic fun isBlank(s: String) = s.isBlank(); @JvmStatic fun trim(s: String): CharSequence = s.trim() }

/** A coroutine-context key; its holder also keeps the update card's button labels and listOf. */
abstract class ContextKey : CoroutineContext.Key<CoroutineContext.Element> {
    companion object {
        @JvmField val DEFAULT = ContentLambda(null, 6)
        @JvmField val WARNING = ContentLambda(null, 7)
        @JvmField val PRIMARY = ContentLambda(null, 8)
        @JvmStatic fun listOf(items: Array<*>): List<*> = items.toList()
    }
}

