// Stands in for Compose material-icons pieces ComposableContent calls: ImageVector.Builder, the
// cached CheckCircle / Error icons, and its small colour / padding helpers (UiUtils).
package unnamed

/** ImageVector.Builder building ImageVector (the paths are recorded, not drawn). */
class ImageVectorBuilder(@JvmField val name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, autoMirror: Boolean, mask: Int) {
    @JvmField val paths = ArrayList<Any?>()
    fun build(): ImageVector = ImageVector(name)
    companion object { @JvmStatic fun addPath(builder: ImageVectorBuilder, nodes: List<*>, fill: Any?) { builder.paths.add(nodes.toList() to fill) } }
}
/** Icons built once and kept (Icons.Filled.CheckCircle, Icons.Filled.ArrowDropDown). */
object IconCache { @JvmField var filledCheckCircle: ImageVector? = null }
object UiUtils {
    @JvmField var errorIcon: ImageVector? = null
    @JvmStatic fun color(argb: Long) = argb
    @JvmStatic fun paddingAll(m: Modifier?, dp: Float) = LayoutUtils.paddingAll(m, dp)
    /** Media3 Assertions.checkArgument (FrameReleaseHelper): IllegalArgumentException when false. */
    @JvmStatic fun check(condition: Boolean) = require(condition)
}
