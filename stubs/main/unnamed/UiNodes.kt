// Stands in for the Compose UI renderer's nodes (LayoutNode / ComposeUiNode and its setters, the
// Updater, measure policies) and for Modifier: instead of laying out and drawing, a node keeps
// what a user sees and can do (text, a field's value and label, content description, enabled and
// selected state, click / value-change / dismiss actions).
package unnamed

/** One node of the shown tree. Its kind comes from its widget or its measure policy. */
class UiNode(@JvmField var kind: String = "Layout") {
    @JvmField var text: String? = null
    @JvmField var value: String? = null
    @JvmField var label: String? = null
    @JvmField var contentDescription: String? = null
    /** A Text's typeface, from its font weight (through FontResolver's platform typefaces). */
    @JvmField var typeface: android.graphics.Typeface? = null
    @JvmField var enabled = true
    @JvmField var selected: Boolean? = null
    @JvmField var onClick: Any? = null
    @JvmField var onValueChange: Any? = null
    @JvmField var onDismiss: Any? = null
    @JvmField var onSubmit: Any? = null
    @JvmField var modifier: Modifier = EmptyModifier
    @JvmField var measurePolicy: Any? = null
    @JvmField var locals: Any? = null
    @JvmField var keyHash = 0
    /** A composition of its own shown under this node (a popup's window). */
    @JvmField var sub: Composer? = null
    /** A text field's decoration box around its inner field: it keeps the field's typing and keyboard action but is not shown itself. */
    @JvmField var decoration = false

    /** Clears what a widget sets, so each pass shows only what that pass set. */
    fun reset() {
        text = null; value = null; label = null; contentDescription = null; typeface = null; enabled = true; selected = null; decoration = false
        onClick = null; onValueChange = null; onDismiss = null; onSubmit = null
    }

    /** The click of the node or of its modifier (clickable, toggleable ...). */
    fun clickAction(): Any? = onClick ?: modifier.elements.lastOrNull { it.name == "click" }?.value
    fun shownLabel(): String? = contentDescription ?: modifier.elements.lastOrNull { it.name == "contentDescription" }?.value as String?

    /** One line: kind, text or value, label, description, state and [click]. */
    fun line(): String {
        val sb = StringBuilder(kind)
        text?.let { sb.append(" \"").append(it).append('"') }
        if (onValueChange != null || value != null) sb.append(" value=\"").append(value ?: "").append('"')
        label?.let { sb.append(" label=\"").append(it).append('"') }
        shownLabel()?.let { sb.append(" (").append(it).append(')') }
        if (selected == true) sb.append(" [selected]")
        if (!enabled) sb.append(" [disabled]")
        if (clickAction() != null) sb.append(" [click]")
        if (onDismiss != null) sb.append(" [dismiss]")
        return sb.toString()
    }
    /** Shown when it holds anything a user sees or can act on. */
    fun shows() = !decoration && (text != null || value != null || onValueChange != null || label != null || shownLabel() != null ||
        clickAction() != null || kind != "Layout" && kind != "Spacer" && kind != "Box" && kind != "Column" && kind != "Row")
}

/** ComposeUiNode.Constructor: makes a node. */
class NodeFactory(private val make: () -> UiNode) : Function0<UiNode>, NodeConstructor { override fun invoke() = make() }
/** A node setter (SetModifier, SetMeasurePolicy ...). */
class NodeSetter(private val set: (UiNode, Any?) -> Unit) : Function2<Any?, Any?, Unit> {
    override fun invoke(node: Any?, value: Any?) = set(node as UiNode, value)
}
interface NodeCallback
interface NodeAssertion
/** A hook run on the current node (the not-deactivated check): nothing to check here. */
class NodeHook : Function1<Any?, Unit>, NodeCallback, NodeAssertion, NodeCheck { override fun invoke(node: Any?) {} }

/** The node setters under the files' names (ComposeUiNode.Companion). */
object NodeSetters {
    @JvmField val create = NodeFactory { UiNode() }
    @JvmField val constructor = create
    @JvmField val setMeasurePolicy = NodeSetter { n, v -> n.measurePolicy = v; (v as? MeasurePolicy)?.let { n.kind = it.kind; it.attach(n) } }
    @JvmField val setLocals = NodeSetter { n, v -> n.locals = v }
    @JvmField val setCompositionLocalMap = setLocals
    @JvmField val setKeyHash = NodeSetter { n, v -> n.keyHash = v as Int }
    @JvmField val setCompositeKeyHash = setKeyHash
    @JvmField val reuseHook = NodeHook()
    @JvmField val assertNotDeactivated = reuseHook
    /** The chain; its node elements create, update or drop their nodes (ElementNodes). */
    @JvmField val setModifier = NodeSetter { n, v -> n.modifier = v as Modifier; ElementNodes.sync(n, v, n.locals as? LocalMap ?: LocalMap.emptyMap, AndroidComposeView.DEFAULT) }
}

/** Updater.set / setCompositeKeyHash / the hook, under the files' holder names. */
object Updater {
    @JvmStatic fun set(composer: Composer, setter: Any?, value: Any?) {
        uiCast<Function2<Any?, Any?, Any?>>(Function2::class.java, setter).invoke(composer.currentNode(), value)
    }
    @JvmStatic fun setKeyHash(composer: Composer, hash: Int?, setter: Any?) = set(composer, setter, hash)
    @JvmStatic fun setCompositeKeyHash(composer: Composer, hash: Int?, setter: Any?) = set(composer, setter, hash)
    @JvmStatic fun applyAssertion(composer: Composer, hook: Any?) { uiCast<Function1<Any?, Any?>>(Function1::class.java, hook).invoke(composer.currentNode()) }
    @JvmStatic fun applyCheck(composer: Composer, hook: Any?) = applyAssertion(composer, hook)
    @JvmStatic fun rememberUpdatedState(value: Any?, composer: Composer) = SnapshotStates.rememberUpdatedState(value, composer)
    @JvmStatic fun nodeConstructor() = NodeSetters.create
    @JvmStatic fun measurePolicySetter() = NodeSetters.setMeasurePolicy
    @JvmStatic fun localsSetter() = NodeSetters.setLocals
    @JvmStatic fun keyHashSetter() = NodeSetters.setKeyHash
    @JvmStatic fun attachSetter() = NodeSetters.reuseHook
    @JvmStatic fun modifierSetter() = NodeSetters.setModifier
    /** The key hash and the hook in one call. */
    @JvmStatic fun keyHashAndHook(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) {
        set(composer, setter, hash); applyAssertion(composer2, hook)
    }
}
object CoroutineUtils {
    @JvmStatic fun update(composer: Composer, setter: Any?, value: Any?) = Updater.set(composer, setter, value)
    @JvmStatic fun updateNode(composer: Composer, setter: Any?, value: Any?) = Updater.set(composer, setter, value)
    @JvmStatic fun updateHash(composer: Composer, hash: Int?, setter: Any?) = Updater.set(composer, setter, hash)
    @JvmStatic fun runHook(composer: Composer, hook: Any?) = Updater.applyAssertion(composer, hook)
    @JvmStatic fun initNode(composer: Composer, hook: Any?) = Updater.applyAssertion(composer, hook)
    @JvmStatic fun updateKeyHash(composer: Composer, hash: Int?, setter: Any?) = Updater.set(composer, setter, hash)
    @JvmStatic fun collectAsState(flow: Any?, composer: Composer) = SnapshotStates.collectAsState(flow, composer)
    @JvmStatic fun mutableStateOf(value: Any?) = SnapshotStates.mutableStateOf(value)
}
object LayoutNodes {
    @JvmStatic fun applyKeyHash(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) =
        Updater.keyHashAndHook(hash, composer, setter, composer2, hook)
}

/** A measure policy: here only the kind of layout it names. */
open class MeasurePolicy(@JvmField val kind: String) { open fun attach(node: UiNode) {} }
class ColumnMeasurePolicy : MeasurePolicy("Column"), ColumnPolicy
class RowMeasurePolicy : MeasurePolicy("Row"), RowPolicy
/** Alignments and arrangements: values a layout would place by; kept as names here. */
open class Alignment(@JvmField val name: String) :
    BoxAlignment, VerticalAlignment, HorizontalAlignment, VerticalArrangement, HorizontalArrangement, Marker { override fun toString() = name }
class HorizontalBias(@JvmField val bias: Int) : Alignment("bias$bias")
class SpacedArrangement(@JvmField val space: Float, @JvmField val alignment: Any?) : Alignment("spacedBy$space")
object Alignments {
    @JvmField val start = Alignment("start"); @JvmField val center = Alignment("center")
    @JvmField val centerVertically = Alignment("centerVertically"); @JvmField val topStart = Alignment("topStart")
    @JvmField val centerStart = Alignment("centerStart"); @JvmField val top = Alignment("top")
    @JvmField val centerHorizontally = Alignment("centerHorizontally"); @JvmField val bottomCenter = Alignment("bottomCenter")
    @JvmField val START = start; @JvmField val TOP = top; @JvmField val TOP_START = topStart; @JvmField val CENTER = center
    @JvmField val CENTER_VERTICALLY = centerVertically; @JvmField val CENTER_HORIZONTALLY = centerHorizontally
    @JvmField val BOTTOM_CENTER = bottomCenter
}
object ColumnPolicies { @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = ColumnMeasurePolicy() }
object RowPolicies { @JvmStatic fun rowMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowMeasurePolicy() }
object BoxPolicies { @JvmStatic fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean): MeasurePolicy = MeasurePolicy("Box") }

// ---- Modifier ----
class ModifierElement(@JvmField val name: String, @JvmField val value: Any?)
/** Modifier: an ordered chain of elements. The files' other names are subtypes of it. */
interface Modifier {
    val elements: List<ModifierElement>
    fun then(other: Modifier): Modifier = ModifierChain(elements + other.elements)
}
interface UiModifier : Modifier {
    override fun then(other: Modifier): UiModifier = ModifierChain(elements + other.elements)
}
open class ModifierChain(override val elements: List<ModifierElement>) : UiModifier {
    constructor(m: Modifier?, name: String, value: Any?) : this((m?.elements ?: emptyList()) + ModifierElement(name, value))
}
object EmptyModifier : ModifierChain(emptyList()) { @JvmField val instance = this }
object ModifierCompanion : ModifierChain(emptyList())

/** Layout and drawing modifiers: recorded by name (nothing is measured or drawn here). */
object Sizes {
    @JvmStatic fun height(m: Modifier?, dp: Float) = ModifierChain(m, "height", dp)
    @JvmStatic fun width(m: Modifier?, dp: Float) = ModifierChain(m, "width", dp)
    @JvmStatic fun size(m: Modifier?, dp: Float) = ModifierChain(m, "size", dp)
    @JvmStatic fun fillMaxWidth(m: Modifier?, fraction: Float) = ModifierChain(m, "fillMaxWidth", fraction)
    @JvmStatic fun fillMaxSize(m: Modifier?, fraction: Float) = ModifierChain(m, "fillMaxSize", fraction)
    @JvmField val fillMaxSize = ModifierChain(null, "fillMaxSize", 1f)
}
object Modifiers { @JvmField val FILL = Sizes.fillMaxSize }
object Fills { @JvmStatic fun filled() = ModifierChain(null, "weight", 1f) }
object LayoutUtils {
    @JvmStatic fun paddingSymmetric(m: Modifier?, h: Float, v: Float) = ModifierChain(m, "padding", listOf(h, v))
    @JvmStatic fun paddingSymmetricDefaults(m: Modifier?, h: Float, v: Float, mask: Int) = ModifierChain(m, "padding", listOf(h, v))
    @JvmStatic fun paddingEdges(m: Modifier?, s: Float, t: Float, e: Float, b: Float, mask: Int) = ModifierChain(m, "padding", listOf(s, t, e, b))
    @JvmField val START = Alignments.start; @JvmField val TOP = Alignments.top
    @JvmStatic fun materializeModifier(composer: Composer, m: Modifier?) = DrawKt.materialize(composer, m)
    @JvmStatic fun paddingAll(m: Modifier?, dp: Float) = ModifierChain(m, "padding", dp)
    @JvmStatic fun paddingValues(dp: Float) = ContentPadding(dp, dp, dp, dp)
    @JvmStatic fun padding(m: Modifier?, h: Float, v: Float) = paddingSymmetric(m, h, v)
    @JvmStatic fun paddingSymmetric(m: Modifier?, h: Float, v: Float, mask: Int) = paddingSymmetric(m, h, v)
    /** Coil's size multiplier: the ratio that fits (FIT) or fills (FILL) the destination. */
    @JvmStatic fun computeSizeMultiplier(srcW: Int, srcH: Int, dstW: Int, dstH: Int, scale: ScaleMode): Double {
        val w = dstW.toDouble() / srcW; val h = dstH.toDouble() / srcH
        return if (scale == ScaleMode.FILL) maxOf(w, h) else minOf(w, h)
    }
    /** Color(argb) as its packed value. */
    @JvmStatic fun color(argb: Long): Long = argb
}
object DrawKt {
    @JvmField val topArrangement = Alignment("top")
    @JvmField val START = Alignments.start; @JvmField val TOP = Alignments.top
    @JvmStatic fun materializeModifier(composer: Composer, m: Modifier?) = materialize(composer, m)
    /** materializeModifier: the chain as it is. */
    @JvmStatic fun materialize(composer: Composer, m: Modifier?): Modifier = m ?: EmptyModifier
    @JvmStatic fun border(m: Modifier?, color: Long, shape: Any?) = ModifierChain(m, "border", color)
}
/** Shapes are names with their corner radius. */
open class Shape(@JvmField val name: String)
open class CornerShape(@JvmField val radius: Float) : Shape("rounded$radius"), RoundedShape, RoundShape
object Shapes {
    @JvmStatic fun rounded(dp: Float) = CornerShape(dp)
    @JvmField val CIRCLE = CornerShape(50f)
    @JvmStatic fun clip(m: Modifier?, shape: Any?) = ModifierChain(m, "clip", shape)
}
object UiKit {
    @JvmField val rectangle = Shape("rectangle")
    @JvmField val rectangleShape = rectangle
    /** The watch screen's episode list (WatchDetail.kt). */
    @JvmStatic fun episodeList(episodes: List<*>?, current: Int, onEpisode: Any?, watched: List<*>?, server: String?, onServer: Any?,
                               modifier: Modifier?, composer: Composer, changed: Int) =
        EpisodeListView.show(episodes, current, onEpisode, watched, server, onServer, modifier, composer)
    /** clickable(enabled, label, onClick); mask bit 1 leaves enabled at its default (true). */
    @JvmStatic fun clickable(m: Modifier?, enabled: Boolean, label: String?, onClick: Any?, mask: Int): Modifier =
        if ((mask and 2) != 0 || enabled) ModifierChain(m, "click", onClick) else ModifierChain(m, "disabledClick", onClick)
}
