// Stands in for Compose ui-text's Saver objects (SaversKt): each slot's restore is ArgumentCodec of
// its kind, or a restore written here where the first commit holds none.
package unnamed

/** A restore given as a Kotlin function. */
class Restore(private val f: (Any?) -> Any?) : Converter { override fun apply(value: Any?): Any? = f(value) }

object ConverterRegistry {
    private fun s(k: Int) = ConverterSlot(ArgumentCodec(k))
    private fun t(k: Int) = TypedConverterSlot(ArgumentCodec(k))
    private fun r(f: (Any?) -> Any?) = ConverterSlot(Restore(f))
    private fun unit(v: Any?) = ArgumentCodec(3).apply(v) as TimeValue
    @JvmField val brushConverter = s(12); @JvmField val scaleValueConverter = t(4); @JvmField val localeValueConverter = s(7)
    @JvmField val axisValueConverter = t(10); @JvmField val axisSizeConverter = t(11); @JvmField val tileModeConverter = t(13)
    @JvmField val fontSpecConverter = s(16); @JvmField val shadowCacheConverter = s(17); @JvmField val fillConverter = s(14)
    @JvmField val textureConverter = s(15); @JvmField val strokeConverter = s(8); @JvmField val timeValueConverter = t(3)
    @JvmField val spacingConverter = s(9); @JvmField val fontSlantConverter = s(1); @JvmField val fontStretchConverter = s(2)
    @JvmField val gradientListConverter = s(6)
    @JvmField val markerConverter = r { val l = it as List<*>; LinkUrl(l[0] as String, if (l[1] == false || l[1] == null) null else StrokeAttributes()) }
    @JvmField val strokeAttributesConverter = r { StrokeAttributes() }
    @JvmField val alignmentValueConverter = TypedConverterSlot(Restore { AlignmentValue(it as Int) })
    @JvmField val directionValueConverter = TypedConverterSlot(Restore { DirectionValue(it as Int) })
    @JvmField val workerDataConverter = TypedConverterSlot(Restore { WorkerData(it as Int) })
    @JvmField val boxFitConverter = r { val l = it as List<*>; BoxFit(unit(l[0]).packedValue, unit(l[1]).packedValue) }
    @JvmField val fontWeightSetConverter = r { FontWeightSet(it as Int) }
    @JvmField val chainConverter = r { Chain(it as Float) }
    @JvmField val boxWidthConverter = r { val l = it as List<*>; BoxWidth(l[0] as Float, l[1] as Float) }
    @JvmField val boxHeightConverter = r { BoxHeight(it as Int) }
    @JvmField val boxShapeConverter = r {
        val l = it as List<*>
        BoxShape(ColorUtils.toPacked(l[0] as Int), (ArgumentCodec(5).apply(l[1]) as Vector2Packed).packedValue, l[2] as Float)
    }
}
object SecondaryConverterRegistry {
    @JvmField val styleOptionsConverter = ConverterSlot(ArgumentCodec(18)); @JvmField val opacityConverter = ConverterSlot(ArgumentCodec(19))
    @JvmField val weightConverter = ConverterSlot(ArgumentCodec(20)); @JvmField val boxSpecConverter = ConverterSlot(ArgumentCodec(21))
    @JvmField val boxContentAlignmentConverter = ConverterSlot(ArgumentCodec(22))
}
