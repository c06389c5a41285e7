// Stands in for Compose UI's popup pieces that PopupHost.popup calls: PopupPositionProvider,
// PopupProperties, the PopupLayout window (here: a subcomposition shown under the popup's node, its
// dismiss request as the node's dismiss action), Popup's effect and restart lambdas, its measure
// policy, LocalDensity / LocalLayoutDirection, the popup's default locals and
// Modifier.onGloballyPositioned (through the OnGloballyPositionedElement).
package unnamed

import android.content.res.Resources
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import java.util.UUID
import kotlin.coroutines.Continuation

enum class LayoutDirection { Ltr, Rtl }
object CompositionLocals {
    @JvmField val density = CompositionLocal({ Resources.getSystem().displayMetrics.let { DensityValues(it.density, it.scaledDensity / it.density) } })
    @JvmField val layoutDirection = CompositionLocal({ LayoutDirection.Ltr })
}
/** The popup's default test tag, its default flag and the UUID factory of rememberSaveable. */
object DefaultFactories {
    @JvmField val testTagDefault: Function0<Any?> = { "DEFAULT_TEST_TAG" }
    @JvmField val flagDefault: Function0<Any?> = { false }
    @JvmField val randomUuid: Resource = Action { UUID.randomUUID() }
}

/** PopupPositionProvider: where the popup goes (packed offset) for the anchor, window and content. */
fun interface PositionProvider {
    fun calculatePosition(anchorBounds: IntArray, windowSize: Long, layoutDirection: LayoutDirection, contentSize: Long): Long
}
class PopupProperties(@JvmField val focusable: Boolean = false, @JvmField val dismissOnBackPress: Boolean = true,
                      @JvmField val dismissOnClickOutside: Boolean = true)

/** The popup window: its parameters, its position and its content composed in a composition of its own. */
class PopupLayout(@JvmField var onDismissRequest: Resource?, @JvmField var properties: PopupProperties?, @JvmField var testTag: String,
                  @JvmField val view: View?, @JvmField val density: Density, @JvmField var positionProvider: PositionProvider,
                  @JvmField val popupId: UUID, @JvmField val secure: Boolean) {
    @JvmField var layoutDirection = LayoutDirection.Ltr
    @JvmField var parentBounds = IntArray(4)
    @JvmField var position = 0L
    @JvmField var showing = false
    var composer: Composer? = null; private set
    private var content: Any? = null
    fun setContent(parent: CompositionContext, content: ComposableLambda) {
        this.content = content
        composer = Composer(parent.composer.currentLocals(), parent.composer.host)
    }
    fun show() { showing = true; compose() }
    fun compose() { if (showing) content?.let { c -> composer?.let { it.compose(c); it.applyChanges() } } }
    fun dismiss() { showing = false; composer?.dispose() }
    fun updateParameters(onDismissRequest: Resource?, properties: PopupProperties?, testTag: String, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest; this.properties = properties; this.testTag = testTag; this.layoutDirection = layoutDirection
    }
    fun updatePosition() {
        position = positionProvider.calculatePosition(parentBounds, Packed.of(view?.width?.toFloat() ?: 0f, view?.height?.toFloat() ?: 0f), layoutDirection, 0L)
    }
    /** The dismiss action a click outside gives. */
    fun dismissAction(): Any? = onDismissRequest.takeIf { properties?.dismissOnClickOutside != false }
}

/** Kind 1: the popup's content, the latest one the caller passed. */
class PopupContent(@JvmField val layout: PopupLayout, @JvmField val content: MutableState, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? = Composer.invokeComposable(content.value, composer as Composer, 0)
}
/** DisposableEffect(layout): shows the window with the parameters; dismisses it when it leaves. */
class PopupDisposer(@JvmField val layout: PopupLayout, @JvmField val onDismiss: Resource?, @JvmField val properties: PopupProperties?,
                    @JvmField val testTag: String, @JvmField val direction: LayoutDirection, @JvmField val kind: Int) : Converter {
    override fun apply(value: Any?): Any? {
        layout.updateParameters(onDismiss, properties, testTag, direction); layout.show()
        return DisposableEffectScope.onDispose { layout.dismiss() }
    }
}
/** SideEffect: the latest parameters, then the content composed again. */
class PopupUpdater(@JvmField val layout: PopupLayout, @JvmField val onDismiss: Resource?, @JvmField val properties: PopupProperties?,
                   @JvmField val testTag: String, @JvmField val direction: LayoutDirection, @JvmField val kind: Int) : Resource {
    override fun invoke(): Any? { layout.updateParameters(onDismiss, properties, testTag, direction); layout.compose(); return Unit }
}
/** DisposableEffect(positionProvider): the new provider places the popup. */
class PositionDisposer(@JvmField val layout: PopupLayout, @JvmField val kind: Int, @JvmField val provider: PositionProvider) : Converter {
    override fun apply(value: Any?): Any? {
        layout.positionProvider = provider; layout.updatePosition()
        return DisposableEffectScope.onDispose {}
    }
}
/** A suspend block run by LaunchedEffect: (scope, continuation). */
interface SuspendBlock : Function2<Any?, Any?, Any?>
/** LaunchedEffect(layout): places the popup, then stays while the popup is composed. */
class PopupLaunch(@JvmField val layout: PopupLayout, @JvmField val completion: Continuation<Any?>?, @JvmField val kind: Int) : SuspendBlock {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = callSuspend(continuation as Continuation<Any?>) {
        layout.updatePosition(); awaitCancellation()
    }
}
/** onGloballyPositioned: the parent's bounds (left, top, right, bottom) place the popup again. */
class PositionCallback(@JvmField val layout: PopupLayout, @JvmField val kind: Int) : Converter, GloballyPositionedCallback {
    override fun apply(value: Any?): Any? {
        (value as? IntArray)?.let { layout.parentBounds = it; layout.updatePosition() }
        return Unit
    }
    override fun invoke(value: Any?): Any? = apply(value)
}
object LayoutCallbacks {
    @JvmStatic fun onGloballyPositioned(m: Modifier?, onPositioned: Converter): Modifier =
        (m ?: EmptyModifier).then(OnGloballyPositionedElement(onPositioned as? GloballyPositionedCallback ?: object : GloballyPositionedCallback { override fun invoke(p1: Any?) = onPositioned(p1) }))
}
/** The popup's measure policy: its node shows the popup's composition and dismisses it. */
class PopupMeasurePolicy(@JvmField val layout: PopupLayout, @JvmField val direction: LayoutDirection) : MeasurePolicy("Popup") {
    override fun attach(node: UiNode) { node.sub = layout.composer; node.onDismiss = layout.dismissAction() }
}
/** Popup's restart block. */
class PopupRestart(@JvmField val state: PositionProvider, @JvmField val onDismiss: Resource?, @JvmField val properties: PopupProperties?,
                   @JvmField val content: ComposableLambda, @JvmField val changed: Int, @JvmField val defaults: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, flags: Any?): Any? {
        PopupHost.popup(state, onDismiss, properties, content, composer as Composer, Updaters.updateChangedFlags(changed or 1), defaults); return Unit
    }
}
