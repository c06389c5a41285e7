// Stands in for the Compose pieces the watch screen (PlayerScreenKt, MovieDetailScreen) calls under
// names of their own: Text, Box, Spacer, Button and its colours, CircularProgressIndicator,
// AnimatedVisibility's fade transitions, Color / Brush / Shape values, Arrangement.spacedBy,
// Modifier size / padding / background / clip / weight, pointerInput with tap gestures,
// rememberSaveable, rememberComposableLambda and AndroidView (AndroidViewKt). Each is a thin delegate of the UI
// stand-in's core (nodes, modifiers, slots, effects); nothing is measured or drawn.
package unnamed

import android.view.View
import android.webkit.WebView
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AliasUtils {
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, align: Any?,
                        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onLayout: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, fontWeight, letterSpacing, null, lineHeight, overflow, softWrap, maxLines, minLines, null, composer, changed, changed1, mask)
}
object SpacerKt { @JvmStatic fun spacer(composer: Composer, modifier: Modifier?) = Spacers.spacer(composer, modifier) }
object CircularProgressIndicator {
    @JvmStatic fun indicator(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, cap: Int, gap: Float, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Progress", modifier, {})
}
object ButtonDefaults { @JvmStatic fun buttonColors(container: Long, content: Long, composer: Composer, changed: Int) = ButtonColorSet(container, content) }

/** rememberComposableLambda's holder under this file's name: a delegate of the remembered ComposableLambda. */
class ComposeLambdaContent(@JvmField val lambda: ComposableLambda) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?) = lambda.invoke(composer, changed)
    override fun invoke(p1: Any?, composer: Any?, changed: Any?) = lambda.invoke(p1, composer, changed)
    override fun invoke(p1: Any?, p2: Any?, composer: Any?, changed: Any?) = lambda.invoke(p1, p2, composer, changed)
}
object ComposeLambda {
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer) = ComposeLambdaContent(ComposableLambdas.remember(key, block, composer))
    /** Button(onClick, modifier, enabled, shape, colors, ..., content); mask bit 2 leaves enabled true. */
    @JvmStatic fun button(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                          padding: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Button", modifier, { it.onClick = onClick; it.enabled = (mask and 4) != 0 || enabled }) {
            UiWidgets.slot(composer, 1, content, RowScopeMarker)
        }
}
/** The scope handed to a row's content (RowScope). */
object RowScopeMarker

object SaveableKt {
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, init: Any?, composer: Composer): Any? = Saveables.rememberSaveable(inputs, init, composer)
}

/** Brush factory; also the type the slot table's empty marker has in PlayerScreenKt. */
interface Gradients {
    companion object {
        @JvmStatic fun verticalGradient(colors: List<*>): Any = VerticalGradient(colors.map { (it as ColorStop).color })
    }
}
class VerticalGradient(@JvmField val colors: List<Long>)
object ComposerInternals { @JvmField val EMPTY: Gradients = ComposerSentinel }

/** A boxed colour (Color as an object) and the colours this screen names. */
class ColorStop(@JvmField val color: Long) {
    companion object {
        @JvmField val BLACK = 0xFF000000L
        @JvmField val TRANSPARENT = 0L
        @JvmField val ERROR = 0xFFCF6679L
        @JvmStatic fun box(color: Long) = ColorStop(color)
        /** Color.copy(alpha). */
        @JvmStatic fun withAlpha(alpha: Float, color: Long): Long = ((alpha * 255).toLong() shl 24) or (color and 0xFFFFFFL)
    }
}
object ColorsKt { @JvmStatic fun white() = 0xFFFFFFFFL }
object DpKt { @JvmStatic fun roundedShape(dp: Float) = Shapes.rounded(dp) }

/** fadeIn / fadeOut: AnimatedVisibility's transitions (shown at once here). */
class EnterTransition(@JvmField val spec: Any?)
class ExitTransition(@JvmField val spec: Any?)
object EnterExitTransitionKt {
    @JvmStatic fun fadeIn(spec: Any?, mask: Int) = EnterTransition(spec)
    @JvmStatic fun fadeOut(spec: Any?, mask: Int) = ExitTransition(spec)
}

class RowColumnPolicy : MeasurePolicy("Column")
object RowColumnKt { @JvmStatic fun columnMeasurePolicy(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = RowColumnPolicy() }
object BoxKt {
    @JvmStatic fun boxMeasurePolicy(alignment: Any?, propagateMinConstraints: Boolean) = BoxPolicies.boxMeasurePolicy(alignment, propagateMinConstraints)
    /** Box(modifier) with no content. */
    @JvmStatic fun box(modifier: Modifier?, composer: Composer, changed: Int) = UiWidgets.node(composer, "Box", modifier, {})
}

object ModifierFactory {
    @JvmStatic fun fillMaxSize(): Modifier = Sizes.fillMaxSize(null, 1f)
    @JvmStatic fun fillMaxWidth(m: Modifier?): Modifier = Sizes.fillMaxWidth(m, 1f)
    @JvmStatic fun fillMaxHeight(m: Modifier?, fraction: Float): Modifier = ModifierChain(m, "fillMaxHeight", fraction)
    @JvmStatic fun heightIn(m: Modifier?, min: Float, max: Float, mask: Int): Modifier = ModifierChain(m, "heightIn", min)
    @JvmStatic fun height(m: Modifier?, dp: Float): Modifier = Sizes.height(m, dp)
    @JvmStatic fun size(m: Modifier?, dp: Float): Modifier = Sizes.size(m, dp)
}
/** Modifier.weight(weight, fill) (LayoutWeightElement). */
class LayoutWeight(weight: Float, fill: Boolean) : ModifierChain(null, "weight", weight)
object UiBasics {
    @JvmStatic fun color(argb: Long) = argb
    @JvmStatic fun padding(m: Modifier?, all: Float): Modifier = ModifierChain(m, "padding", all)
    @JvmStatic fun paddingWithDefaults(m: Modifier?, h: Float, v: Float, mask: Int): Modifier = LayoutUtils.paddingSymmetricDefaults(m, h, v, mask)
    @JvmStatic fun symmetricPadding(m: Modifier?, h: Float, v: Float): Modifier = LayoutUtils.paddingSymmetric(m, h, v)
}
object UiElements {
    @JvmStatic fun background(m: Modifier?, color: Long, shape: Any?): Modifier = Widgets.background(m, color, shape)
    @JvmStatic fun iconButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?,
                              composer: Composer, changed: Int, mask: Int) = Widgets.iconButton(onClick, modifier, enabled, colors, interaction, content, composer, changed, mask)
}
object Common {
    @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b
    @JvmStatic fun clip(m: Modifier?, shape: Any?): Modifier = ModifierChain(m, "clip", shape)
}
object Replacements { @JvmStatic fun replace(s: String, old: String, new: String) = s.replace(old, new) }

/**
 * The pointer scope a pointerInput handler runs with; the host's tap and double tap (x as a
 * fraction of the width) go to the tap-gesture callbacks the handler registered.
 */
class GestureScope(private val handler: PointerInputEventHandler) {
    private var onTap: (() -> Unit)? = null
    private var onDoubleTap: ((Float) -> Unit)? = null
    fun detectTapGestures(onTap: () -> Unit, onDoubleTap: (Float) -> Unit) { this.onTap = onTap; this.onDoubleTap = onDoubleTap }
    private fun started() {
        if (onTap == null) GlobalScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) { handler.invoke(this@GestureScope) }
    }
    fun tap() { started(); onTap?.invoke() }
    fun doubleTap(x: Float) { started(); onDoubleTap?.invoke(x) }
}
object PointerInputKt {
    @JvmStatic fun pointerInput(m: Modifier?, key: Any?, handler: PointerInputEventHandler): Modifier = ModifierChain(m, "pointerInput", GestureScope(handler))
}

/**
 * AndroidView(factory, modifier, update): the view is made once by the factory from the context
 * and kept in a slot; its node shows what the view shows (a player's state, a web page's URL).
 */
object AndroidViewKt {
    @JvmStatic fun androidView(factory: Function1<Any?, Any?>, modifier: Modifier?, update: Function1<Any?, Any?>?, composer: Composer, changed: Int) {
        var view = composer.rememberedValue()
        if (view === ComposerSentinel) {
            view = factory.invoke(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()))
            composer.updateRememberedValue(view)
        }
        update?.invoke(view)
        UiWidgets.node(composer, "AndroidView", modifier, {
            it.text = when (view) { is PlayerView -> view.describe(); is WebView -> "WebView " + view.url; else -> (view as View).javaClass.simpleName }
        })
    }
}
