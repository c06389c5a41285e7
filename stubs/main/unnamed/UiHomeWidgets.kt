// Stands in for the Compose material3 / foundation widgets the home files call under their own
// names (Text, Icon and vector icons, Button, FilterChip, DropdownMenu, progress indicators,
// LazyColumn / LazyVerticalGrid with their scopes, shapes, text units and font weights). Each
// widget is one node of the UI stand-in's tree (UiWidgets.node) holding what a user sees and can do.
package unnamed

object TextUnits { @JvmStatic fun sp(value: Int): Long = Units.sp(value) }
object TextUnitKt {
    @JvmStatic fun getSp(value: Int): Long = Units.sp(value); @JvmStatic fun sp(value: Int): Long = Units.sp(value)
    /** A TextUnit of [type] (Sp = 1 shl 32, Em = 2 shl 32) over its float value. */
    @JvmStatic fun pack(value: Float, type: Long) = type or (value.toRawBits().toLong() and 0xFFFFFFFFL)
}
class FontWeightValue(weight: Int) : FontWeight(weight) {
    companion object { @JvmField val BOLD = FontWeightValue(700); @JvmField val SEMI_BOLD = FontWeightValue(600); @JvmField val MEDIUM = FontWeightValue(500) }
}
/** TextAlign by its index (3 = center); TextStyle and the typography's body style. */
class TextAlignment(@JvmField val value: Int)
class TextStyleSpec(@JvmField val fontSize: Long)
class Typography(@JvmField val body: TextStyleSpec)
object TypographyLocal { @JvmField val LOCAL = CompositionLocal({ Typography(TextStyleSpec(16)) }) }

// ---- shapes ----
interface RoundedShape
interface RoundShape
open class CornerBasedShape(radius: Float) : CornerShape(radius), RoundShape
object RoundedCornerShapeKt { @JvmStatic fun RoundedCornerShape(dp: Float) = CornerBasedShape(dp) }

// ---- vector icons: a name and the path commands it was built from ----
open class VectorIcon(name: String, @JvmField val paths: List<Any?>) : IconImage(name)
class MoveTo(@JvmField val x: Float, @JvmField val y: Float) { override fun toString() = "M$x,$y" }
class LineBy(@JvmField val dx: Float, @JvmField val dy: Float) { override fun toString() = "l$dx,$dy" }
object PathClose { @JvmField val CLOSE: Any = object { override fun toString() = "Z" } }
object PathDefaults { const val DEFAULT_FILL = 0 }
/** SolidColor(color): a fill. */
open class SolidColor(@JvmField val color: Long)

/** ImageVector.Builder: paths with their fills, built into a named icon. */
open class IconBuilder(@JvmField val name: String, w: Float, h: Float, vw: Float, vh: Float, tint: Long, blend: Int, autoMirror: Boolean, mask: Int) {
    @JvmField val paths = ArrayList<Any?>()
    open fun build(): VectorIcon = VectorIcon(name, paths.toList())
    companion object { @JvmStatic fun addPath(builder: IconBuilder, nodes: List<*>, fill: Any?) { builder.paths.add(nodes.toList() to fill) } }
}
/** PathBuilder: records the path commands in order. */
class PathBuilder(kind: Int, relative: Boolean) {
    @JvmField val nodes = ArrayList<Any?>()
    private fun add(op: String, vararg v: Float) = apply { nodes.add(op + v.joinToString(",")) }
    fun moveTo(x: Float, y: Float) = add("M", x, y)
    fun moveToRelative(x: Float, y: Float) = add("m", x, y)
    fun lineTo(x: Float, y: Float) = add("L", x, y)
    fun lineToRelative(x: Float, y: Float) = add("l", x, y)
    fun horizontalLineTo(x: Float) = add("H", x)
    fun horizontalLineToRelative(x: Float) = add("h", x)
    fun verticalLineTo(y: Float) = add("V", y)
    fun verticalLineToRelative(y: Float) = add("v", y)
    fun curveTo(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) = add("C", a, b, c, d, e, f)
    fun curveToRelative(a: Float, b: Float, c: Float, d: Float, e: Float, f: Float) = add("c", a, b, c, d, e, f)
    fun reflectiveCurveTo(a: Float, b: Float, c: Float, d: Float) = add("S", a, b, c, d)
    fun reflectiveCurveToRelative(a: Float, b: Float, c: Float, d: Float) = add("s", a, b, c, d)
    fun arcToRelative(a: Float, b: Float, c: Float, large: Boolean, sweep: Boolean, d: Float, e: Float) = add("a", a, b, c, d, e)
    fun close() = add("Z")
}

object Icons {
    @JvmStatic fun icon(icon: Any?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        IconView.show(icon, description, modifier, tint, composer, changed, mask)
}
object IconKt {
    @JvmStatic fun Icon(icon: Any?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        IconView.show(icon, description, modifier, tint, composer, changed, mask)
}

// ---- buttons, chips, menus, progress ----
interface ButtonColorScheme
class ButtonColorSet(@JvmField val container: Long, @JvmField val content: Long) : ButtonColorScheme
/** ButtonDefaults: colours, shape and content padding. */
object Buttons {
    /** TextButton(onClick, enabled) { Text(label) }. */
    @JvmStatic @JvmOverloads fun textButton(label: String, onClick: Action0, c: UiComposer, enabled: Boolean = true) =
        UiWidgets.node(c, "Button", null, { it.onClick = onClick; it.enabled = enabled }) {
            Texts.text(label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0)
        }
    @JvmStatic fun colors(container: Long, content: Long, composer: Composer, changed: Int) = ButtonColorSet(container, content)
    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, padding, content); mask bit 2 leaves enabled true. */
    @JvmStatic fun button(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                          padding: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Button", modifier, { it.onClick = onClick; it.enabled = (mask and 4) != 0 || enabled }) {
            UiWidgets.slot(composer, 1, content, BoxScopeImpl)
        }
}
object ButtonColorsFactory { @JvmStatic fun colors(container: Long, content: Long, composer: Composer, changed: Int) = ButtonColorSet(container, content) }
object ButtonStyles {
    @JvmStatic fun colors(container: Long, content: Long, composer: Composer, changed: Int) = ButtonColorSet(container, content)
}
object Chips {
    /** FilterChip(label, onClick, modifier, selected, colors, border): a chip node with its label. */
    @JvmStatic fun FilterChip(label: Any?, onClick: Any?, modifier: Modifier?, selected: Boolean, colors: Any?, border: Any?, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "FilterChip", modifier, { it.onClick = onClick; it.selected = selected }) { UiWidgets.slot(composer, 1, label) }
}
object Menus {
    /**
     * DropdownMenu(expanded, onDismiss, ..., content): shown only while expanded, as a popup
     * (PopupHost.popup, dismissed by onDismiss, placed under its anchor) holding the menu's node.
     */
    @JvmStatic fun dropdownMenu(expanded: Boolean, onDismiss: Any?, modifier: Modifier?, offset: Long, scroll: Any?, properties: Any?, shape: Any?,
                                color: Long, elevation: Float, content: Any?, composer: Composer, changed: Int) {
        composer.startGroup(if (expanded) 1 else 2)
        if (expanded) {
            val below = PositionProvider { anchor, _, _, _ -> Packed.of(anchor[0] + Packed.x(offset), anchor[3] + Packed.y(offset)) }
            val menu = ComposableLambdas.remember(1, { c: Any?, _: Any? ->
                UiWidgets.node(c as Composer, "DropdownMenu", modifier, {}) { UiWidgets.slot(c, 1, content, BoxScopeImpl) } }, composer)
            PopupHost.popup(below, onDismiss as Resource?, properties as? PopupProperties ?: PopupProperties(focusable = true), menu, composer, 0, 0)
        }
        composer.endGroup()
    }
}
object ProgressIndicatorKt {
    @JvmStatic fun CircularProgressIndicator(modifier: Modifier?, color: Long, stroke: Float, track: Long, cap: Int, gap: Float, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "CircularProgress", modifier, {})
    /** LinearProgressIndicator(progress): shows the progress the lambda gives, in percent. */
    @JvmStatic fun LinearProgressIndicator(progress: Any?, modifier: Modifier?, color: Long, track: Long, cap: Int, gap: Float, drawStop: Any?, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "LinearProgress", modifier, { it.text = "${((progress as Function0<*>).invoke() as Float * 100).toInt()}%" })
}

// ---- lazy lists and grids: every item is composed (nothing is virtualized here) ----
class ContentPadding(@JvmField val start: Float, top: Float, @JvmField val end: Float, bottom: Float) : PaddingValues(top, bottom)
class AdaptiveCells(@JvmField val minSize: Float)
/** LazyListScope / LazyGridScope: collects the items a content lambda adds, each a composable (scope, composer, flags). */
class LazyScope {
    @JvmField val items = ArrayList<Pair<Any?, Any?>>()
    fun item(key: Any?, content: Any?) { items.add(key to content) }
    fun <T> items(list: List<T>, key: (T) -> Any?, content: (T, Composer) -> Unit) =
        list.forEach { x -> item(key(x)) { _: Any?, c: Any?, _: Any? -> content(x, c as Composer) } }
    fun compose(composer: Composer) = items.forEachIndexed { i, (key, content) ->
        composer.startMovableGroup(i, key); Composer.invokeComposable(content, composer, 0, BoxScopeImpl); composer.endMovableGroup()
    }
}
object Components {
    @JvmStatic fun lazyColumn(modifier: Modifier?, state: Any?, padding: Any?, reverse: Any?, arrangement: Any?, alignment: Any?, fling: Boolean,
                              overscroll: Any?, content: Any?, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "LazyColumn", modifier, {}) { LazyScope().also { (content as Function1<Any?, Any?>).invoke(it) }.compose(composer) }
    @JvmStatic fun invokeOnCompletion(deferred: DeferredValue, onCancelling: Boolean, node: AwaitNode) = deferred.invokeOnCompletion(onCancelling, node)
}
object SharedHelpers {
    @JvmStatic fun lazyGrid(cells: Any?, modifier: Modifier?, state: Any?, padding: Any?, vertical: Any?, horizontal: Any?, fling: Any?,
                            userScroll: Boolean, overscroll: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "LazyVerticalGrid", modifier, {}) { LazyScope().also { (content as Function1<Any?, Any?>).invoke(it) }.compose(composer) }
    /** MemberScope.getContributedDescriptors(kindFilter) with the name filter left at its default. */
    @JvmStatic fun contributedDescriptors(scope: MemberScope, filter: SymbolKey, mask: Int): Collection<*> =
        scope.findClasses(filter, object : Converter { override fun apply(value: Any?): Any? = true })
}

/** ComposableLambdaImpl: the UI stand-in's composable lambda under this name. */
class ComposableLambdaImpl(key: Int, block: Any?, tracked: Boolean) : ComposableLambda(key, block, tracked)
/** Material's remembered composable lambdas and its cached ArrowDropDown icon. */
object Material {
    @JvmField var arrowDropDown: VectorIcon? = null
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer) = Widgets.composableLambda(key, block, composer)
    @JvmStatic fun button(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                          padding: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Buttons.button(onClick, modifier, enabled, shape, colors, elevation, border, padding, content, composer, changed, mask)
}
