// Stands in for Compose UI's density and drawing pieces: Density (dp / sp / px conversions, sizes
// packed as two floats), DrawScope / ContentDrawScope over an Android Canvas with its DrawContext
// and DrawTransform, CacheDrawScope (drawWithCache) and its onDrawWithContent block, the selection
// handle's image and draw block, ImageBitmap, ColorFilter.tint, a vector's component
// (VectorComponent) and group, Painter and PainterModifierNode, a vector icon's and a bitmap's
// painter, ContentScale, invalidateDraw / invalidateLayout and the hash mixing of generated
// hashCode()s.
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import kotlin.math.ceil
import kotlin.math.roundToInt

/** Two floats packed in a Long (x in the upper 32 bits): Size, DpSize, Offset. */
object Packed {
    @JvmStatic fun of(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    @JvmStatic fun x(v: Long) = Float.fromBits((v shr 32).toInt())
    @JvmStatic fun y(v: Long) = Float.fromBits(v.toInt())
    /** A TextUnit: its type (Sp = 1 shl 32, Em = 2 shl 32) over its float value. */
    @JvmStatic fun sp(value: Float) = (1L shl 32) or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}

/** Density: dp, sp and px conversions of one screen. */
interface Density {
    fun getDensity(): Float
    fun getFontScale(): Float
    fun toDpSize(value: Long): Long = Packed.of(Packed.x(value) / getDensity(), Packed.y(value) / getDensity())
    fun toDpFromInt(value: Int): Float = value / getDensity()
    fun toDpFromSp(value: Long): Float = Packed.y(value) * getFontScale()
    fun toPxFromDp(value: Float): Float = value * getDensity()
    fun toPxFromDpFloat(value: Float): Float = value * getDensity()
    fun toPxFromSp(value: Long): Float = toDpFromSp(value) * getDensity()
    fun toPxSize(value: Long): Long = Packed.of(Packed.x(value) * getDensity(), Packed.y(value) * getDensity())
    fun toSpFromDp(value: Float): Long = Packed.sp(value / getFontScale())
    fun toSpFromPx(value: Float): Long = Packed.sp(value / (getFontScale() * getDensity()))
    fun roundDpToPx(value: Float): Int = toPxFromDp(value).roundToInt()
    fun roundSpToPx(value: Long): Int = toPxFromSp(value).roundToInt()
}
/** Density as a text field's measure policy takes it. */
interface UnitDensity : Density
class DensityValues(private val density: Float, private val fontScale: Float) : UnitDensity {
    override fun getDensity() = density
    override fun getFontScale() = fontScale
}

// ---- drawing ----
/** DrawTransform: scale about a pivot (packed offset; 0 is the origin). */
class DrawTransform(private val context: DrawContext) {
    fun scale(sx: Float, sy: Float, pivot: Long) { context.canvas().scale(sx, sy, Packed.x(pivot), Packed.y(pivot)) }
}
/** DrawContext: the canvas, the size being drawn and the transform. */
class DrawContext(private val canvas: Canvas, var size: Long) {
    @JvmField val transform: Any = DrawTransform(this)
    fun canvas() = canvas
    fun restore(size: Long) { canvas.restore(); this.size = size }
}
/** DrawScope (and ContentDrawScope: drawContent draws what the modifier wraps). */
open class DrawScope(private val context: DrawContext, private val content: (DrawScope) -> Unit = {}) {
    fun drawContext() = context
    fun drawContent() = content(this)
    fun drawImage(image: BitmapImage, filter: ColorFilter?) {
        context.canvas().drawBitmap(image.bitmap, 0f, 0f, Paint().apply { colorFilter = filter?.toAndroid() })
    }
}
/** ImageBitmap: an Android bitmap (also what an image request's data must not be). */
class BitmapImage(@JvmField val bitmap: Bitmap)
/** ColorFilter.tint(color, blendMode); 5 is SrcIn. */
data class ColorFilter(@JvmField val blendMode: Int, @JvmField val color: Long) {
    fun toAndroid() = PorterDuffColorFilter(color.toInt(), if (blendMode == 5) PorterDuff.Mode.SRC_IN else PorterDuff.Mode.SRC_OVER)
}
/** CacheDrawScope: its size (params) and the draw block it keeps (onDrawWithContent). */
class DrawParams(@JvmField val size: Long) { fun getSize() = size }
class CacheDrawScope(@JvmField val params: DrawParams) {
    var block: HandleDrawBlock? = null; private set
    fun onDrawWithContent(block: HandleDrawBlock): Any { this.block = block; return block }
}
/**
 * The selection handle's draw block: the content, then (while [visible]) the handle image tinted by
 * [filter], mirrored for a left handle.
 */
class HandleDrawBlock(@JvmField val visible: Resource, @JvmField val left: Boolean, @JvmField val image: BitmapImage, @JvmField val filter: ColorFilter) : Converter {
    override fun apply(value: Any?): Any? {
        val scope = value as DrawScope
        scope.drawContent()
        if (visible.invoke() == true) {
            val ctx = scope.drawContext(); val canvas = ctx.canvas()
            canvas.save()
            if (left) canvas.scale(-1f, 1f, Packed.x(ctx.size) / 2f, Packed.y(ctx.size) / 2f)
            scope.drawImage(image, filter)
            canvas.restore()
        }
        return Unit
    }
}
object AndroidSelectionHandles {
    /** The handle image: a circle of [radius] with its top-left quarter squared (the point at the text). */
    @JvmStatic fun createHandleImage(cache: CacheDrawScope, radius: Float): BitmapImage {
        val side = ceil(radius * 2).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply { isAntiAlias = true }
        Canvas(bitmap).apply { drawCircle(radius, radius, radius, paint); drawRect(0f, 0f, radius, radius, paint) }
        return BitmapImage(bitmap)
    }
}

/** GroupComponent: draws its children in order. */
open class ContentPainter { @JvmField val children = ArrayList<(DrawScope) -> Unit>(); open fun draw(scope: DrawScope) = children.forEach { it(scope) } }
class Notifier { @JvmField var signals = 0; fun signal() { signals++ } }
/** VectorComponent: its root group drawn scaled to width x height; invalidate marks it finished and signals. */
class Controller(@JvmField val painter: ContentPainter, @JvmField var width: Float, @JvmField var height: Float) {
    @JvmField var finished = false
    @JvmField val notifier = Notifier()
    fun draw(scope: DrawScope) { ControllerAction(this, 1).invoke(scope) }
    fun invalidate() { ControllerAction(this, 0).invoke(null) }
}

/** Painter: what it draws and its intrinsic size (packed; Packed.of(NaN, NaN) when none). */
open class Painter(private val size: Long) {
    open fun intrinsicSize(): Long = size
    open fun draw(scope: DrawScope, alpha: Float, filter: ColorFilter?) {}
}
/** VectorPainter: an icon's picture at its 24 x 24 dp intrinsic size (its paths are recorded, not drawn). */
data class VectorPainter(@JvmField val icon: Any?) : Painter(Packed.of(24f, 24f))
/** BitmapPainter: a bitmap at its pixel size, drawn onto the canvas tinted by the filter. */
data class BitmapPainter(@JvmField val bitmap: Bitmap) : Painter(Packed.of(bitmap.width.toFloat(), bitmap.height.toFloat())) {
    override fun draw(scope: DrawScope, alpha: Float, filter: ColorFilter?) = scope.drawImage(BitmapImage(bitmap), filter)
}
class ContentScale(@JvmField val name: String) {
    override fun toString() = name
    companion object { @JvmField val defaultScale = ContentScale("Fit") }
}
/** PainterModifierNode: the painter and how it is sized, placed and tinted. */
class PainterModifierNode : LibNode() {
    lateinit var painter: Painter
    @JvmField var sizeToIntrinsics = false
    @JvmField var alignment: Alignment = Alignments.center
    @JvmField var contentScale = ContentScale.defaultScale
    @JvmField var alpha = 1f
    @JvmField var colorFilter: ColorFilter? = null
    fun draw(scope: DrawScope) = painter.draw(scope, alpha, colorFilter)
}
val Alignments.defaultAlignment: Alignment get() = center
/** Size equality: the packed sizes are the sizes. */
fun SizeUtils.areEqual(a: Long, b: Long) = a == b
object InvalidateKt { @JvmStatic fun invalidateLayout(node: LibNode) { node.layoutInvalidations++ } }
fun DrawKt.invalidateDraw(node: LibNode) { node.drawInvalidations++ }
object HashCodeKt { @JvmStatic fun mixBoolean(acc: Int, factor: Int, value: Boolean) = (acc + value.hashCode()) * factor }
object ArithmeticKt { @JvmStatic fun mixFloat(value: Float, acc: Int, factor: Int) = (acc + value.hashCode()) * factor }

// ---- typefaces (PlatformTypefaces) ----
/** FontWeight (and LineBreak, an int code) as FontResolver and ArgumentCodec name it. */
data class Weight(@JvmField val value: Int) { companion object { @JvmField val NORMAL = Weight(400) } }
/** A generic font family (sans-serif, serif, monospace, cursive). */
class GenericFamily(@JvmField val name: String)
interface TypefaceFactory {
    fun createDefault(weight: Weight, style: Int): android.graphics.Typeface
    fun createNamed(family: GenericFamily, weight: Weight, style: Int): android.graphics.Typeface
}
object MiscUtils {
    /** A type constructor's classifier when it is a type parameter (FontResolver's reflection part). */
    @JvmStatic fun typeParameterOf(ctor: TypeCtor): TypeParam? = ctor.getDescriptor() as? TypeParam
    /** The class a member is declared in, when it names one. */
    @JvmStatic fun containingClassifier(member: CallableRef): Classifier? = (member as? JavaMethod)?.getContainingDeclaration() as? Classifier
    /** Android's Typeface style: bold from weight 600, italic for style 1. */
    @JvmStatic fun typefaceStyle(weight: Weight, style: Int): Int {
        val bold = weight.value >= 600; val italic = style == 1
        return if (bold && italic) android.graphics.Typeface.BOLD_ITALIC else if (bold) android.graphics.Typeface.BOLD
        else if (italic) android.graphics.Typeface.ITALIC else android.graphics.Typeface.NORMAL
    }
}
