// Stands in for Compose ui-text's Saver objects (SaversKt): each slot's restore is ArgumentCodec of
// its kind, or a restore written here where the first commit holds none.
package unnamed

/** A restore given as a Kotlin function. */
class Restore(private val restore: (Any?) -> Any?) : Converter { override fun apply(value: Any?): Any? = restore(value) }

/**
 * Holds one restore slot per saved ui-text value: most wrap ArgumentCodec of a fixed kind, the
 * rest a Restore lambda that casts the saved value or list items into the value, reading nested
 * parts through ArgumentCodec kinds 3 and 5. Unlike Compose's Saver, which both saves and
 * restores, these slots only restore.
 */
object ConverterRegistry {
    private fun codecSlot(kind: Int) = ConverterSlot(ArgumentCodec(kind))
    private fun typedCodecSlot(kind: Int) = TypedConverterSlot(ArgumentCodec(kind))
    private fun restoreSlot(restore: (Any?) -> Any?) = ConverterSlot(Restore(restore))
    private fun textUnit(saved: Any?) = ArgumentCodec(3).apply(saved) as TimeValue
    @JvmField val brushConverter = codecSlot(12); @JvmField val scaleValueConverter = typedCodecSlot(4); @JvmField val localeValueConverter = codecSlot(7)
    @JvmField val axisValueConverter = typedCodecSlot(10); @JvmField val axisSizeConverter = typedCodecSlot(11); @JvmField val tileModeConverter = typedCodecSlot(13)
    @JvmField val fontSpecConverter = codecSlot(16); @JvmField val shadowCacheConverter = codecSlot(17); @JvmField val fillConverter = codecSlot(14)
    @JvmField val textureConverter = codecSlot(15); @JvmField val strokeConverter = codecSlot(8); @JvmField val timeValueConverter = typedCodecSlot(3)
    @JvmField val spacingConverter = codecSlot(9); @JvmField val fontSlantConverter = codecSlot(1); @JvmField val fontStretchConverter = codecSlot(2)
    @JvmField val gradientListConverter = codecSlot(6)
    @JvmField val markerConverter = restoreSlot { val l = it as List<*>; LinkUrl(l[0] as String, if (l[1] == false || l[1] == null) null else StrokeAttributes()) }
    @JvmField val strokeAttributesConverter = restoreSlot { StrokeAttributes() }
    @JvmField val alignmentValueConverter = TypedConverterSlot(Restore { AlignmentValue(it as Int) })
    @JvmField val directionValueConverter = TypedConverterSlot(Restore { DirectionValue(it as Int) })
    @JvmField val workerDataConverter = TypedConverterSlot(Restore { WorkerData(it as Int) })
    @JvmField val boxFitConverter = restoreSlot { val l = it as List<*>; BoxFit(textUnit(l[0]).packedValue, textUnit(l[1]).packedValue) }
    @JvmField val fontWeightSetConverter = restoreSlot { FontWeightSet(it as Int) }
    @JvmField val chainConverter = restoreSlot { Chain(it as Float) }
    @JvmField val boxWidthConverter = restoreSlot { val l = it as List<*>; BoxWidth(l[0] as Float, l[1] as Float) }
    @JvmField val boxHeightConverter = restoreSlot { BoxHeight(it as Int) }
    @JvmField val boxShapeConverter = restoreSlot {
        val l = it as List<*>
        BoxShape(ColorUtils.toPacked(l[0] as Int), (ArgumentCodec(5).apply(l[1]) as Vector2Packed).packedValue, l[2] as Float)
    }
}
object SecondaryConverterRegistry {
    @JvmField val styleOptionsConverter = ConverterSlot(ArgumentCodec(18)); @JvmField val opacityConverter = ConverterSlot(ArgumentCodec(19))
    @JvmField val weightConverter = ConverterSlot(ArgumentCodec(20)); @JvmField val boxSpecConverter = ConverterSlot(ArgumentCodec(21))
    @JvmField val boxContentAlignmentConverter = ConverterSlot(ArgumentCodec(22))
}
