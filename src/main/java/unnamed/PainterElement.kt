/*
 * A modifier element that paints painter with colorFilter, with every other node setting fixed:
 * sized to intrinsics, default alignment, default content scale and alpha 1. create fills a new
 * node with these values, and update writes them onto an existing node and invalidates it. equals,
 * hashCode and toString reflect the same fixed set.
 */
package unnamed

internal class PainterElement(
    @JvmField val painter: Painter,
    @JvmField val colorFilter: ColorFilter?
) : ModifierNodeElement<PainterModifierNode>() {

    override fun create(): PainterModifierNode {
        val alignment = Alignments.defaultAlignment
        val im = PainterModifierNode()
        im.painter = painter
        im.sizeToIntrinsics = true
        im.alignment = alignment
        im.contentScale = ContentScale.defaultScale
        im.alpha = 1.0f
        im.colorFilter = colorFilter
        return im
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PainterElement) return false
        // Only painter and colorFilter can differ. The other terms compare constants with
        // themselves and are always true.
        if (!(AppUiUtils.equalsNullable(painter, other.painter) && Alignments.defaultAlignment.equals(Alignments.defaultAlignment) && java.lang.Float.compare(
                1.0f,
                1.0f
            ) == 0 && AppUiUtils.equalsNullable(colorFilter, other.colorFilter))
        ) return false
        return true
    }

    override fun hashCode(): Int {
        val result = HashCodeKt.mixBoolean(painter.hashCode() * 31, 31, true)
        val i = 0.0f.hashCode() * 31
        val result2 = (0.0f.hashCode() + i + result) * 31
        val result3 = ArithmeticKt.mixFloat(1.0f, (ContentScale.defaultScale.hashCode() + result2) * 31, 31)
        return result3 + (colorFilter?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val sb =
            "PainterElement(painter=" + painter + ", sizeToIntrinsics=true, alignment=" + Alignments.defaultAlignment
                    .toString()
        val sb2 =
            ", contentScale=" + ContentScale.defaultScale
                .toString() +
                    ", alpha=" + 1.0f + ", colorFilter=" + colorFilter + ")"
        return sb + sb2
    }

    override fun update(node: PainterModifierNode) {
        val um = node
        // A relayout is needed only if the node was not sizing to intrinsics or the new painter's
        // intrinsic size differs. For example, swapping to a painter of the same size keeps the
        // existing layout.
        val update = if (um.sizeToIntrinsics && SizeUtils.areEqual(um.painter.intrinsicSize(), painter.intrinsicSize())) 0 else 1
        um.painter = painter
        um.sizeToIntrinsics = true
        um.alignment = Alignments.defaultAlignment
        um.contentScale = ContentScale.defaultScale
        um.alpha = 1.0f
        um.colorFilter = colorFilter
        if (update != 0) {
            InvalidateKt.invalidateLayout(um)
        }
        // Drawing is invalidated on every update, even when nothing changed.
        DrawKt.invalidateDraw(um)
    }
}
