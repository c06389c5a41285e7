// Stands in for the Compose ui-text values that ArgumentCodec restores from their saved (list)
// form, and the pieces it reads: Saver slots, AnnotatedString.Range, FontStyle, FontSynthesis,
// TextUnit / TextUnitType, Offset and AnimationVector2D, Locale / LocaleList, LinkAnnotation,
// LineHeightStyle's alignment / trim / mode, ParagraphStyle, SpanStyle, the string / TTS / URL
// annotations, Color, the paragraph's values (text align, direction, hyphens, line break, text
// indent, motion), the semantics receiver and key, and a sequence.
package unnamed

import java.util.Locale

/** Saver: its restore (converter). */
class ConverterSlot(@JvmField val converter: Any?)
class TypedConverterSlot(@JvmField val converter: Converter)

/** AnnotatedString.Range: an item over [start, end) with its tag. */
data class Brush(@JvmField val start: Int, @JvmField val end: Int, @JvmField val item: Any?, @JvmField val tag: String)
enum class Kind { Paragraph, Span, VerbatimTts, Url, Link, Clickable, Text }
data class DrawCommand(@JvmField val value: String?)
data class Fill(@JvmField val verbatim: String)
data class Texture(@JvmField val url: String)
class StrokeAttributes
data class Stroke(@JvmField val tag: String, @JvmField val styles: StrokeAttributes?)
/** LinkAnnotation.Url: a link to [url] with its styles. */
data class LinkUrl(@JvmField val url: String, @JvmField val styles: StrokeAttributes?) : Marker
object IllegalStateHelper { @JvmStatic fun fail(): Nothing = throw IllegalStateException("unknown annotation type") }

data class FontSlant(@JvmField val value: Int)
data class FontStretch(@JvmField val value: Int)
/** TextUnitType: Unspecified 0, Sp 1 shl 32, Em 2 shl 32. */
data class ScaleValue(@JvmField val packedType: Long)
/** TextUnit: its type over its float value. */
data class TimeValue(@JvmField val packedValue: Long) {
    companion object {
        @JvmField val UNSPECIFIED = 0x7FC00000L
        @JvmField val TYPES = arrayOf(ScaleValue(0L), ScaleValue(1L shl 32), ScaleValue(2L shl 32))
    }
}
/** Offset (x in the upper 32 bits) and AnimationVector2D. */
data class Vector2Packed(@JvmField val packedValue: Long)
data class Vector2(@JvmField val x: Float, @JvmField val y: Float)
object Vectors { @JvmField val UNSPECIFIED = Vector2(Float.NaN, Float.NaN) }
data class LocaleValue(@JvmField val locale: Locale)
data class GradientList(@JvmField val locales: List<Any?>) { companion object { @JvmField val DEFAULT = GradientList(listOf(LocaleValue(Locale.getDefault()))) } }
object LocaleSupport { @JvmField val DEFAULT = LocaleSupport }

/** LineHeightStyle.Alignment: a fraction from 0 to 1, or -1 (proportional). */
data class AxisValue(@JvmField val value: Float) {
    companion object {
        @JvmField val DEFAULT_VALUE = -1f
        @JvmStatic fun validate(value: Float) { require(value in 0f..1f || value == -1f) { "topRatio should be in [0..1] range or -1" } }
    }
}
data class AxisSize(@JvmField val value: Int)
data class TileMode(@JvmField val value: Int)
data class AlignmentValue(@JvmField val value: Int)
data class DirectionValue(@JvmField val value: Int)
data class WorkerData(@JvmField val value: Int)
data class Opacity(@JvmField val value: Int)
data class BoxContentAlignment(@JvmField val value: Int)
data class IndexValue(@JvmField val value: Int)
data class BoxSpec(@JvmField val alignment: Int, @JvmField val trim: Boolean)
data class StyleOptions(@JvmField val value: Int, @JvmField val flag: Boolean)
/** TextIndent (first line, rest). */
data class BoxFit(@JvmField val firstLine: Long, @JvmField val restLine: Long) { companion object { @JvmField val DEFAULT = BoxFit(0L, 0L) } }
/** ParagraphStyle: align, direction, line height, indent, platform style, line-height style, line break, hyphens, motion. */
data class FontSpec(@JvmField val align: Int, @JvmField val direction: Int, @JvmField val lineHeight: Long, @JvmField val indent: BoxFit?,
                    @JvmField val options: StyleOptions?, @JvmField val spacing: Any?, @JvmField val lineBreak: Int, @JvmField val hyphens: Int,
                    @JvmField val motion: BoxSpec?)

/** Color: packed, Unspecified is 16. */
data class Sp(@JvmField val value: Long) { companion object { @JvmField val KIND = 0; @JvmField val UNSPECIFIED = 16L } }
data class FontWeightSet(@JvmField val weight: Int) { companion object { @JvmField val DEFAULT = FontWeightSet(400) } }
/** BaselineShift, TextGeometricTransform, TextDecoration, Shadow. */
data class Chain(@JvmField val multiplier: Float)
data class BoxWidth(@JvmField val scaleX: Float, @JvmField val skewX: Float)
data class BoxHeight(@JvmField val mask: Int)
data class BoxShape(@JvmField val color: Long, @JvmField val offset: Long, @JvmField val blurRadius: Float) { companion object { @JvmField val DEFAULT = BoxShape(0xFF000000L shl 32, 0L, 0f) } }
/** SpanStyle: color, size, weight, style, synthesis, family, features, spacing, shift, transform, locales, background, decoration, shadow. */
data class ShadowCache(@JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: FontWeightSet?, @JvmField val fontStyle: FontSlant?,
                       @JvmField val synthesis: FontStretch?, @JvmField val family: Any?, @JvmField val features: String?, @JvmField val letterSpacing: Long,
                       @JvmField val shift: Chain?, @JvmField val transform: BoxWidth?, @JvmField val locales: GradientList?, @JvmField val background: Long,
                       @JvmField val decoration: BoxHeight?, @JvmField val shadow: BoxShape?, @JvmField val mask: Int)

/** The semantics receiver: properties by key. */
class PropertyKey(@JvmField val name: String) { override fun toString() = name }
class PropertyRef
object PropertyRefs { @JvmField val ALL = arrayOf<PropertyRef>() }
class PropertyStore { @JvmField val values = LinkedHashMap<PropertyKey, Any?>(); fun set(key: PropertyKey, value: Any?) { values[key] = value } }
object TooltipPosition { @JvmField val POSITION_KEY = PropertyKey("IsTraversalGroup") }
class StatusHolder(@JvmField val state: Int)
class ItemSequence(private val items: List<Any?>) : Sequence<Any?> { override fun iterator() = items.iterator() }
