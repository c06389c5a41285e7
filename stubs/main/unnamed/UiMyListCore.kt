// Stands in for the Compose runtime / UI / foundation / material3 pieces AppUiUtils.kt calls under
// its own holder names (modifiers, Text, Icon, IconButton, Button, AlertDialog, ScrollableTabRow,
// CircularProgressIndicator, SubcomposeLayout, ImageVector.Builder and PathBuilder, Tab, TextButton,
// OutlinedTextField, and the members AppUiUtils reads on ui's ComposeUtils / CommonHelpers /
// InlineHelpers holders). Each is a thin delegate of the UI stand-in core (UiRuntime / UiState /
// UiNodes / UiWidgets): one concept, one body.
package unnamed

import kotlinx.coroutines.flow.StateFlow

typealias Action0 = Function0<Any?>
typealias Action1 = Function1<Any?, Any?>
typealias Action2 = Function2<Any?, Any?, Any?>
typealias AlignmentRef = Alignment
typealias ShapeRef = Shape

/** State.getValue() as the files spell it on the core's holders. */
fun StateValue.getValue(): Any? = value

/** MutableIntState: a core holder read with current(). */
class IntState(initial: Int) : MutableState(initial) { fun current() = value as Int }

/** ImageVector: an icon picture named by its builder. */
open class ImageVector(name: String) : IconImage(name)

/** SolidColor / Color / Brush.linearGradient: packed colours (nothing is drawn here). */
class ColorValue(@JvmField val value: Long) {
    companion object {
        @JvmField val black = 0xFF000000L; @JvmField val white = 0xFFFFFFFFL; @JvmField val transparent = 0L
        @JvmField val BLACK = black; @JvmField val WHITE = white; @JvmField val TRANSPARENT = transparent
        @JvmStatic fun withAlpha(alpha: Float, color: Long) = Colors.withAlpha(alpha, color)
    }
}
class SolidFill(@JvmField val color: Any?)
class GradientBrush(@JvmField val colors: List<*>, @JvmField val start: Long, @JvmField val end: Long)

/** ImageVector.Builder and PathBuilder under AppUiUtils' names: the home icons' builders (UiHomeIcons.kt, UiHomeWidgets.kt). */
typealias VectorBuilder = ImageVectorBuilder
typealias PathSteps = PathBuilder
object PersonIcons { @JvmStatic fun personIcon() = ImageVector("Filled.Person") }
object SecurityIcons { @JvmField var securityIcon: ImageVector? = null }
object SmartphoneIcons { @JvmField var smartphoneIcon: ImageVector? = null }

object FontWeights {
    @JvmField val bold = FontWeight.BOLD
    @JvmField val BOLD = FontWeight.BOLD; @JvmField val SEMI_BOLD = FontWeight.SEMI_BOLD; @JvmField val MEDIUM = FontWeight.MEDIUM
    @JvmStatic fun labelWeight() = FontWeight.SEMI_BOLD
}
object RoundedShapes { @JvmStatic fun rounded(dp: Float): ShapeRef = Shapes.rounded(dp) }
object ShapeKeys { @JvmField val CornerFull: ShapeRef = Shapes.rounded(50f) }

/** RowScope.weight. */
class WeightModifier(weight: Float, fill: Boolean) : ModifierChain(null, "weight", weight)
/** A modifier element made from a spec (Modifier.then(XxxElement(spec))). */
class ModifierSpec(@JvmField val name: String, @JvmField val value: Any?)
class SpecElement(spec: ModifierSpec) : ModifierChain(null, spec.name, spec.value)

object SizeModifiers {
    @JvmStatic fun fillMaxWidth(m: Modifier?, fraction: Float): UiModifier = Sizes.fillMaxWidth(m, fraction)
    @JvmStatic fun fillMaxSize(): UiModifier = Sizes.fillMaxSize
    @JvmField val fillMaxSizeModifier: UiModifier = Sizes.fillMaxSize
    @JvmStatic fun size(m: Modifier?, dp: Float): UiModifier = Sizes.size(m, dp)
    @JvmStatic fun width(m: Modifier?, dp: Float): UiModifier = Sizes.width(m, dp)
    @JvmStatic fun height(m: Modifier?, dp: Float): UiModifier = Sizes.height(m, dp)
    @JvmField val FILL_MAX_SIZE = Sizing.FILL_MAX_SIZE
    @JvmStatic fun fillMaxHeight(m: Modifier?, fraction: Float) = Sizing.fillMaxHeight(m, fraction)
    @JvmStatic fun maxWidth(dp: Float) = Sizing.maxWidth(dp)
}
object ModifierHelpers {
    @JvmStatic fun padding(m: Modifier?, all: Float): UiModifier = ModifierChain(m, "padding", all)
    @JvmStatic fun paddingDefault(m: Modifier?, s: Float, t: Float, e: Float, b: Float, mask: Int): UiModifier = LayoutUtils.paddingEdges(m, s, t, e, b, mask)
    @JvmStatic fun paddingSymmetric(m: Modifier?, h: Float, v: Float): UiModifier = LayoutUtils.paddingSymmetric(m, h, v)
    @JvmStatic fun paddingSymmetricDefault(m: Modifier?, h: Float, v: Float, mask: Int): UiModifier = LayoutUtils.paddingSymmetricDefaults(m, h, v, mask)
    @JvmStatic fun color(argb: Long): Long = LayoutUtils.color(argb)
    /** graphicsLayer(alpha ..., shape, clip): kept as a clip to the shape when one is given. */
    @JvmStatic fun graphicsLayer(m: Modifier?, scale: Float, shape: ShapeRef?, mask: Int): UiModifier =
        if (shape != null) ModifierChain(m, "clip", shape) else ModifierChain(m, "graphicsLayer", mask)
    /**
     * SubcomposeLayout(modifier, measurePolicy): a Box node whose content is what the measure
     * lambda composes when called with the layout's scope and (unbounded) constraints.
     */
    @JvmStatic fun subcomposeLayout(m: Modifier?, measure: Action2, composer: UiComposer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Box", m, {}) { measure.invoke(SubcomposeScope(composer), LayoutConstraints(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)) }
}
/** SubcomposeMeasureScope: subcompose composes a slot's content in the layout's composer. */
class SubcomposeScope(@JvmField val composer: UiComposer) {
    fun subcompose(slotId: Any?, content: Any?) = UiWidgets.slot(composer, slotId.hashCode(), content)
}
/** Constraints: min/max width and height. */
data class LayoutConstraints(val minWidth: Int, val maxWidth: Int, val minHeight: Int, val maxHeight: Int)

object InteractionModifiers {
    @JvmField val rectangleShape: ShapeRef = UiKit.rectangle
    @JvmStatic fun clickable(m: Modifier?, enabled: Boolean, label: String?, onClick: Action0, mask: Int): UiModifier =
        UiKit.clickable(m, enabled, label, onClick, mask) as UiModifier
}
object ScrollModifiers {
    @JvmStatic fun verticalScroll(m: Modifier?, state: Any?, enabled: Boolean): UiModifier = ModifierChain(m, "verticalScroll", state)
    /** rememberScrollState: a remembered position holder. */
    @JvmStatic fun rememberScroll(composer: UiComposer): Any? = composer.remember(emptyArray()) { MutableState(0) }
}
object ComponentHelpers {
    @JvmStatic fun background(m: Modifier?, color: Long, shape: ShapeRef?): UiModifier = Widgets.background(m, color, shape)
    @JvmStatic fun backgroundOf(color: Long, m: Modifier?): UiModifier = Widgets.background(m, color, null)
    @JvmStatic fun backgroundBrush(m: Modifier?, brush: GradientBrush, shape: ShapeRef?, mask: Int): UiModifier = ModifierChain(m, "background", brush)
    @JvmStatic fun iconButton(onClick: Action0, m: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?,
                              composer: UiComposer, changed: Int, mask: Int) =
        Widgets.iconButton(onClick, m, enabled, colors, interaction, content, composer, changed, mask)
    /** updateCompositionMap: the parent's locals with each provided value (kept from the previous map when unchanged). */
    @JvmStatic fun resolveLocals(values: Array<ProvidedLocal>, parent: LocalMap, previous: LocalMap): LocalMap {
        var map = LocalMap.emptyMap
        for (v in values) if (v.canOverride || !parent.containsKey(v.local))
            map = map.putting(v.local, v.local.updatedStateOf(v, previous.entries[v.local] as? ValueHolder))
        return map
    }
}
private var arrowIcon: ImageVector? = null
/** The ArrowForward icon cache. */
var CommonHelpers.arrowForwardIcon: ImageVector? get() = arrowIcon; set(v) { arrowIcon = v }
object Arrangements {
    @JvmField val verticalTop = DrawKt.topArrangement
    @JvmField val horizontalStart = Alignment("start")
    @JvmStatic fun materialize(composer: UiComposer, m: Modifier?): Modifier = DrawKt.materialize(composer, m)
}
/** The measure policies under AppUiUtils' names. */
fun BoxPolicies.boxPolicy(alignment: AlignmentRef?, propagate: Boolean) = BoxPolicies.boxMeasurePolicy(alignment, propagate)
fun ColumnPolicies.columnPolicy(arrangement: Any?, alignment: Any?, composer: UiComposer, changed: Int) =
    ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)
fun RowPolicies.rowPolicy(arrangement: Any?, alignment: Any?, composer: UiComposer, changed: Int) =
    RowPolicies.rowMeasurePolicy(arrangement, alignment, composer, changed)

/** The helpers AppUiUtils names on ui's holders beyond their members. */
fun InlineHelpers.concat3(a: String, b: String, c: String) = a + b + c
fun InlineHelpers.concatValue(a: String, v: Any?) = a + v

object TextViews {
    @JvmStatic fun text(text: String?, m: Modifier?, color: Long, size: Long, weight: Any?, spacing: Long, decoration: Any?, lineHeight: Long,
                        overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?, composer: UiComposer, changed: Int, changed1: Int, mask: Int) =
        Texts.text(text, m, color, size, weight, spacing, decoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask)
}
object IconViews {
    @JvmStatic fun icon(image: Any?, description: String?, m: Modifier?, tint: Long, composer: UiComposer, changed: Int, mask: Int) =
        IconView.show(image, description, m, tint, composer, changed, mask)
}
object ProgressViews {
    @JvmStatic fun circularProgress(m: Modifier?, color: Long, width: Float, track: Long, cap: Int, gap: Float, composer: UiComposer, changed: Int, mask: Int) =
        CircularProgressIndicator.indicator(m, color, width, track, cap, gap, composer, changed, mask)
}
/** ButtonDefaults.buttonColors(container, content). */
object ButtonDefaultsRef { @JvmStatic fun colors(container: Long, content: Long, composer: UiComposer, changed: Int) = ButtonDefaults.buttonColors(container, content, composer, changed) }

/** Button(onClick, modifier, enabled, shape, colors, ..., content) under AppUiUtils' holder. */
fun ComposeLambdas.button(onClick: Action0, m: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?, padding: Any?,
                          content: Any?, composer: UiComposer, changed: Int, mask: Int) =
    ComposeLambda.button(onClick, m, enabled, shape, colors, elevation, border, padding, content, composer, changed, mask)

/** AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, ...): a Dialog node dismissed by its request. */
object Dialogs {
    @JvmStatic fun alertDialog(onDismiss: Action0, confirm: Any?, m: Modifier?, dismiss: Any?, title: Any?, text: Any?, shape: Any?,
                               container: Long, icon: Long, titleColor: Long, textColor: Long, properties: Any?, composer: UiComposer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Dialog", m, { it.onDismiss = onDismiss }) {
            UiWidgets.slot(composer, 1, title); UiWidgets.slot(composer, 2, text)
            UiWidgets.slot(composer, 3, confirm); UiWidgets.slot(composer, 4, dismiss)
        }
}

private var logout: ImageVector? = null
/** The Logout icon cache. */
var ComposeUtils.logoutIcon: ImageVector? get() = logout; set(v) { logout = v }
fun ComposeUtils.throwOnFailure(result: Any?) = ResultChecks.throwOnFailure(result)
/** ScrollableTabRow(selectedTabIndex, modifier, container, content, edgePadding, indicator, divider, tabs). */
fun ComposeUtils.tabRow(selected: Int, m: Modifier?, container: Long, content: Long, edgePadding: Float, indicator: Any?, divider: Any?, tabs: Any?,
                        composer: UiComposer, changed: Int) =
    UiWidgets.node(composer, "TabRow", m, {}) { UiWidgets.slot(composer, 1, tabs); UiWidgets.slot(composer, 2, divider) }

/** Tab(selected, onClick, text): one tab of a screen's tab row. */
object Tabs {
    @JvmStatic fun tab(selected: Boolean, onClick: Action0, label: String, c: UiComposer) =
        UiWidgets.node(c, "ScreenTab", null, { it.text = label; it.selected = selected; it.onClick = onClick })
}
/** OutlinedTextField(value, onValueChange, label, visualTransformation, trailingIcon): a hidden value shows as dots; the label shows as a Text. */
object OutlinedFields {
    @JvmStatic @JvmOverloads fun field(value: String, onValueChange: Action1, label: String, hidden: Boolean, c: UiComposer, trailing: (() -> Unit)? = null) =
        UiWidgets.node(c, "TextField", null, { it.decoration = true; it.onValueChange = onValueChange }) {
            // the label slot, then the core field (LibraryContentLambda kind 0), then the trailing icon
            UiWidgets.node(c, "Text", null, { it.text = label })
            UiWidgets.innerField(value, if (hidden) "•".repeat(value.length) else value, onValueChange, true, hidden).invoke(c, 0)
            trailing?.invoke()
        }
}
