// Stands in for Compose layout and UI-node names that the home files (VideoComposables,
// MovieDetailsComposable, ComposableContent) call: node setter holders, measure policies,
// alignments and arrangements, size / padding / background / clickable modifiers, scroll states,
// insets and the layout-node locals. All are thin names over the UI stand-in's core (UiNodes.kt,
// UiRuntime.kt): a modifier is a ModifierChain element, a node is a UiNode.
package unnamed


/** The function types the files cast to: () -> Any?, (Any?) -> Any?, suspend (scope) -> Any?. */
interface Callback : Resource
interface ValueCallback : Converter
interface EffectBlock : Function2<Any?, Any?, Any?>

/** The empty-slot marker's and arrangements' common type. */
interface Marker
/** The composition-local map type. */
interface LocalsMap
/** A composition local read by a modifier node (CompositionLocalConsumerModifierNode). */
interface LocalConsumerNode
/** CompositionLocal as a key. */
interface LocalKey
/** A navigation back-stack entry (a destination's argument). */
interface EntryArgument

/** Measure policies: here the kind of layout they name. */
interface LayoutPolicy
interface BoxPolicy : LayoutPolicy
interface ColumnPolicy : LayoutPolicy
interface RowPolicy : LayoutPolicy
class BoxMeasurePolicy : MeasurePolicy("Box"), BoxPolicy

/** Alignments and arrangements (ui's Alignment implements them all). */
interface BoxAlignment
interface VerticalAlignment
interface HorizontalAlignment
interface VerticalArrangement
interface HorizontalArrangement

/**
 * spacedBy(space, alignment): the alignment lambda is kept, nothing is placed here. The text savers
 * use the same name for LineHeightStyle (alignment fraction, trim, mode): the three-int constructor.
 */
class Spacing(@JvmField val space: Float, @JvmField val alignment: Any?) : Alignment("spacedBy$space") {
    @JvmField var trim = 0
    @JvmField var mode = 0
    constructor(alignment: Float, trim: Int, mode: Int) : this(alignment, null) { this.trim = trim; this.mode = mode }
    override fun equals(other: Any?) = other is Spacing && other.space == space && other.alignment == alignment && other.trim == trim && other.mode == mode
    override fun hashCode() = listOf(space, alignment, trim, mode).hashCode()
    /** LineHeightStyle.Default: proportional alignment (-1), trim both (17), mode fixed (0). */
    companion object { @JvmField val DEFAULT = Spacing(-1f, 17, 0) }
}
/** The alignment lambda of spacedBy (Alignment.Start and friends by index). */
class ArrangementAlign(@JvmField val kind: Int)

/** ComposeUiNode.Companion under this name. */
object UiNodeFactory { @JvmField val COMPANION = ComposeUiNodeCompanion }


/** Row / column / box policies by these files' names. */
object Rows { @JvmStatic fun rowPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy() }
object RowKt { @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy() }
object RowLayout {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy()
    @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy()
}
object Columns { @JvmStatic fun columnPolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy() }
object ColumnKt { @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy() }
object ColumnLayout {
    @JvmStatic fun measurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy()
    @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy()
}
object BoxLayout {
    @JvmStatic fun measurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = BoxMeasurePolicy()
    @JvmStatic fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = BoxMeasurePolicy()
    @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy()
}
object Boxes {
    @JvmStatic fun boxPolicy(alignment: Any?, propagateMinConstraints: Boolean) = BoxMeasurePolicy()
    /** Box(modifier): an empty box (a scrim, an indicator bar); one that paints a colour at a width above 0 shows, as a Bar. */
    @JvmStatic fun box(modifier: Modifier?, composer: Composer, changed: Int) = UiWidgets.node(composer, "Box", modifier, { n ->
        val e = n.modifier.elements
        if (e.any { it.name == "background" && (it.value as? Long ?: 0L) ushr 24 != 0L } && e.none { it.name == "width" && it.value == 0f }) n.kind = "Bar"
    })
}
object Box { @JvmStatic fun box(modifier: Modifier?, composer: Composer, changed: Int) = Boxes.box(modifier, composer, changed) }
/** The scopes the content lambdas receive: nothing is placed, so they carry no state. */
interface ColumnScope
interface ScaffoldScope
interface ContentScope
object BoxScopeImpl : ColumnScope, ScaffoldScope, ContentScope {
    @JvmStatic fun align(m: Modifier?, alignment: Any?): UiModifier = ModifierChain(m, "align", alignment)
}

// ---- modifiers ----
interface SizeModifier : UiModifier
interface FillModifier : SizeModifier
open class SizeChain(m: Modifier?, name: String, value: Any?) : ModifierChain(m, name, value), FillModifier
object ModifierRoot : ModifierChain(emptyList())
object Sizing {
    @JvmField val FILL_MAX_SIZE = SizeChain(null, "fillMaxSize", 1f)
    @JvmStatic fun fillMaxWidth(m: Modifier?, f: Float) = SizeChain(m, "fillMaxWidth", f)
    @JvmStatic fun fillMaxHeight(m: Modifier?, f: Float) = SizeChain(m, "fillMaxHeight", f)
    @JvmStatic fun height(m: Modifier?, dp: Float) = SizeChain(m, "height", dp)
    @JvmStatic fun width(m: Modifier?, dp: Float) = SizeChain(m, "width", dp)
    @JvmStatic fun size(m: Modifier?, dp: Float) = SizeChain(m, "size", dp)
    @JvmStatic fun maxWidth(dp: Float) = SizeChain(null, "widthIn", dp)
}
object ModifierExt {
    @JvmField val RECTANGLE = UiKit.rectangle
    @JvmStatic fun clickable(m: Modifier?, enabled: Boolean, label: String?, onClick: Any?, mask: Int) = UiKit.clickable(m, enabled, label, onClick, mask)
    // The watch screen's names (PlayerScreenKt).
    @JvmStatic fun color(argb: Long) = argb
    @JvmStatic fun colorFromInt(argb: Int) = argb.toLong() and 0xFFFFFFFFL
    @JvmStatic fun padding(m: Modifier?, s: Float, t: Float, e: Float, b: Float, mask: Int): Modifier = LayoutUtils.paddingEdges(m, s, t, e, b, mask)
    @JvmStatic fun paddingHorizontal(m: Modifier?, h: Float, v: Float, mask: Int): Modifier = LayoutUtils.paddingSymmetric(m, h, v)
    @JvmStatic fun paddingSymmetric(m: Modifier?, h: Float, v: Float): Modifier = LayoutUtils.paddingSymmetric(m, h, v)
    /** The embed's back icon and the error's Retry label. */
    @JvmField val backButtonContent = ComposeLambdaContent(ComposableLambda(0, { c: Any?, _: Any? -> IconView.show(IconImage("back"), "Back", null, 0xFFFFFFFFL, c as Composer, 0, 0) }, false))
    @JvmField val retryButtonContent = ComposeLambdaContent(ComposableLambda(0, ContentLambda(null, 2), false))
}
object Backgrounds {
    @JvmStatic fun withBrush(m: Modifier?, brush: Any?, shape: Any?, mask: Int): UiModifier = ModifierChain(m, "background", brush)
    @JvmStatic fun withColor(m: Modifier?, color: Long, shape: Any?): UiModifier = Widgets.background(m, color, shape)
    // The watch screen's names (PlayerScreenKt).
    @JvmStatic fun background(color: Long, m: Modifier?): Modifier = Widgets.background(m, color, null)
    @JvmStatic fun backgroundBrush(m: Modifier?, brush: Any?, shape: Any?, mask: Int): Modifier = withBrush(m, brush, shape, mask)
    @JvmStatic fun backgroundWithShape(m: Modifier?, color: Long, shape: Any?): Modifier = withColor(m, color, shape)
    @JvmStatic fun iconButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Widgets.iconButton(onClick, modifier, enabled, colors, interaction, content, composer, changed, mask)
}
/** The layout helpers under their holders' names: paddings, materialize, arrangements, colours. */
object UiHelpers {
    @JvmField val TOP = Alignments.TOP
    @JvmField val START = Alignments.START
    @JvmField val CENTER = Alignments.CENTER
    @JvmField val SPACE_BETWEEN = Alignment("spaceBetween")
    @JvmField val SPACE_EVENLY = Alignment("spaceEvenly")
    @JvmStatic fun paddingSymmetric(m: Modifier?, h: Float, v: Float, mask: Int): UiModifier = LayoutUtils.paddingSymmetric(m, h, v)
    @JvmStatic fun paddingEdges(m: Modifier?, s: Float, t: Float, e: Float, b: Float, mask: Int): UiModifier = LayoutUtils.paddingEdges(m, s, t, e, b, mask)
    @JvmStatic fun paddingXY(m: Modifier?, h: Float, v: Float): UiModifier = LayoutUtils.paddingSymmetric(m, h, v)
    @JvmStatic fun materializeModifier(composer: Composer, m: Modifier?) = LayoutSupport.materializeModifier(composer, m)
    /** A text field's selection and cursor handles (LibraryContentLambda kind 0): uilib's SelectionHandles. */
    @JvmStatic fun selectionHandles(manager: TextFieldSelectionManager, show: Boolean, composer: Composer, changed: Int) = SelectionHandles.selectionHandles(manager, show, composer, changed)
    @JvmStatic fun cursorHandle(manager: TextFieldSelectionManager, composer: Composer, changed: Int) = SelectionHandles.cursorHandle(manager, composer, changed)
    @JvmStatic fun windowInsetsPadding(m: Modifier?, insets: Any?): Modifier = ModifierChain(m, "windowInsetsPadding", insets)
    /** Color(argb): the packed value. */
    @JvmStatic fun argbColor(argb: Long) = argb
    /** ColorModel equality: the packed model values are the models. */
    @JvmStatic fun modelEquals(a: Long, b: Long) = a == b
    // MovieDetailScreen's names: text size and the related-titles row (WatchDetail.kt).
    @JvmStatic fun sp(value: Int): Long = Units.sp(value)
    @JvmStatic fun movieRow(title: String?, items: List<*>?, onClick: Any?, modifier: Modifier?, showProgress: Boolean, composer: Composer, changed: Int, mask: Int) =
        MovieRowView.show(title, items, onClick as Converter, modifier, composer)
}
object LayoutSupport {
    @JvmField val ARRANGEMENT_TOP = Alignments.TOP
    @JvmField val ARRANGEMENT_START = Alignments.START
    @JvmStatic fun materializeModifier(composer: Composer, m: Modifier?): UiModifier = ModifierChain(DrawKt.materialize(composer, m).elements)
}

/** Scroll state of a scrolling row (rememberScrollState) and horizontalScroll. */
class ScrollHolder(initial: Int = 0) { val value = MutableState(initial) }
object Scrolling {
    @JvmStatic fun rememberScrollState(composer: Composer): ScrollHolder = composer.remember(emptyArray()) { ScrollHolder() } as ScrollHolder
    @JvmStatic fun horizontalScroll(m: Modifier?, state: Any?, reverse: Boolean): Modifier = ModifierChain(m, "horizontalScroll", state)
    /** verticalScroll / horizontalScroll as MovieDetailScreen calls them. */
    @JvmStatic fun scroll(m: Modifier?, state: Any?, vertical: Boolean): Modifier = ModifierChain(m, if (vertical) "verticalScroll" else "horizontalScroll", state)
}
/** LazyListState / LazyGridState: the first shown item, which a scroll-to-top resets. */
class ListScrollState {
    val firstVisibleItemIndex = MutableState(0)
    fun scrollToItem(index: Int) { firstVisibleItemIndex.value = index }
}

/** WindowInsets: the status bar's (no system bars under the host). */
class WindowInsetsSet { @JvmField val statusBars = "statusBars" }
object Insets { private val insets = WindowInsetsSet(); @JvmStatic fun current(composer: Composer) = insets }

/** A modifier node; `node.isAttached` is whether it is in a composition. */
open class ModifierNode(attached: Boolean = true) : LocalConsumerNode {
    @JvmField val node = NodeState(attached)
    /** The layout node this modifier node sits on, with its composition locals. */
    @JvmField var layoutNode: LayoutNodeRef = LayoutNodeRef(LocalMap.emptyMap)
}
class NodeState(@JvmField var isAttached: Boolean)
class LayoutNodeRef(@JvmField val compositionLocalMap: LocalMap)

/** Node-side helpers: background, the layout node of a modifier node and a local read from its map. */
object NodeUtils {
    @JvmStatic fun background(m: Modifier?, color: Long, shape: Any?) = Widgets.background(m, color, shape)
    @JvmStatic fun requireLayoutNode(consumer: Any?): LayoutNodeRef = (consumer as ModifierNode).layoutNode
    @JvmStatic fun currentValue(map: LocalMap, local: Any?): Any? = map.get(local as CompositionLocal)
    @JvmStatic fun isHardwareConfig(config: android.graphics.Bitmap.Config) = config == android.graphics.Bitmap.Config.HARDWARE
}

/** Constraints packed in a long: min/max width and height, 16 bits each (0xFFFF = unbounded). */
object ConstraintsUtil {
    private fun part(c: Long, shift: Int) = ((c ushr shift) and 0xFFFF).toInt().let { if (it == 0xFFFF) Int.MAX_VALUE else it }
    @JvmStatic fun pack(minW: Int, maxW: Int, minH: Int, maxH: Int): Long =
        listOf(minW, maxW, minH, maxH).foldIndexed(0L) { i, acc, v -> acc or ((minOf(v, 0xFFFF).toLong() and 0xFFFF) shl (48 - 16 * i)) }
    @JvmStatic fun minWidth(c: Long) = part(c, 48)
    @JvmStatic fun maxWidth(c: Long) = part(c, 32)
    @JvmStatic fun minHeight(c: Long) = part(c, 16)
    @JvmStatic fun maxHeight(c: Long) = part(c, 0)
}

/** Modifier elements made from their arguments (a clip radius; a three-argument element). */
class ClipElement(@JvmField val radius: Float) : ModifierChain(null, "clip", radius)
class ElementState
class ElementConfig
class ElementOptions
class CustomElement(@JvmField val state: ElementState, @JvmField val config: ElementConfig, @JvmField val options: ElementOptions) :
    ModifierChain(null, "element", listOf(state, config, options))
