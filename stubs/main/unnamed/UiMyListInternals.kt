// Stands in for the pieces AppUiUtils' library parts reach beyond the UI core: activity-compose's
// back dispatcher owner and OnBackPressedCallback (for backHandler), SimpleLayout, pointerInput
// and the selection container's lambdas. Written on the UI stand-in core.
package unnamed

import android.app.Activity
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import java.util.WeakHashMap

// ---- back handler ----
typealias LifecycleOwnerRef = Activity
/** OnBackPressedCallback: calls the latest onBack while enabled. */
class BackCallback(@JvmField var isEnabled: Boolean, private val onBack: MutableValue) {
    @JvmField var dispatcher: BackDispatcher? = null
    @Suppress("UNCHECKED_CAST")
    fun handleOnBackPressed() { (onBack.getValue() as Function0<Any?>).invoke() }
    fun remove() { dispatcher?.callbacks?.remove(this); dispatcher = null }
}
/** OnBackPressedDispatcher of an activity: the last enabled callback handles back. */
class BackDispatcher {
    val callbacks = ArrayList<BackCallback>()
    fun addCallback(owner: LifecycleOwnerRef, callback: BackCallback) { callbacks.add(callback); callback.dispatcher = this }
    fun onBackPressed(): Boolean { val cb = callbacks.lastOrNull { it.isEnabled } ?: return false; cb.handleOnBackPressed(); return true }
    companion object {
        private val byActivity = WeakHashMap<Activity, BackDispatcher>()
        @JvmStatic fun of(activity: Activity): BackDispatcher = byActivity.getOrPut(activity) { BackDispatcher() }
    }
}
/** OnBackPressedDispatcherOwner: the activity. */
class BackOwner(private val activity: Activity) { fun dispatcher() = BackDispatcher.of(activity) }
/** LocalOnBackPressedDispatcherOwner: the provided owner, else the activity of the context local. */
object BackOwnerLocal : CompositionLocal() {
    @JvmStatic fun current(composer: UiComposer): BackOwner? =
        composer.consume(this) as BackOwner? ?: (composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as? Activity)?.let { BackOwner(it) }
}
/** SideEffect body: the callback follows enabled. */
class EnableBackEffect(private val callback: BackCallback, private val enabled: Boolean) : Function0<Any?> {
    override fun invoke(): Any? { callback.isEnabled = enabled; return Unit }
}
/** DisposableEffect body: adds the callback to the dispatcher, removes it on dispose. */
class LifecycleBinding(private val dispatcher: BackDispatcher, private val owner: LifecycleOwnerRef, private val callback: BackCallback, kind: Int) :
    Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        dispatcher.addCallback(owner, callback)
        return DisposableEffectScope.onDispose { callback.remove() }
    }
}

// ---- selection container, simple layout ----
/** SimpleLayout(modifier, content): a Layout node around the content. */
object LayoutViews {
    @JvmField var lockIcon: ImageVector? = null
    @JvmStatic fun simpleLayout(m: Modifier?, content: Any?, composer: UiComposer, changed: Int) =
        UiWidgets.node(composer, "Layout", m, {}) { UiWidgets.slot(composer, 1, content) }
}
/** The selection container's state: active while a selection is made; gestures go to it by key. */
open class SelectionState(@JvmField val gestureKey: Any? = Any()) {
    @JvmField var active = false
    @JvmField var selected: Any? = null
    fun isActive() = active
}
/** The pointer-input lambdas of a selection container (a gesture clears or starts a selection). */
class SelectionHandler(@JvmField val state: SelectionState, completion: Any?, @JvmField val kind: Int)
class GestureWrapper(@JvmField val handler: SelectionHandler)
class CoroutineBlock(@JvmField val state: SelectionState, completion: Any?, @JvmField val kind: Int)
class SelectionBlock(@JvmField val state: SelectionState, completion: Any?, @JvmField val kind: Int)
class SelectionCallback(@JvmField val state: SelectionState, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? { state.selected = null; return Unit }
}
/** pointerInput(key, block): the gesture handlers kept on the modifier (no pointer events here). */
object PointerHelpers {
    @JvmField var exploreIcon: ImageVector? = null
    @JvmStatic fun pointerInput(gesture: GestureWrapper, key: Any?, block: CoroutineBlock, selection: SelectionBlock, callback: SelectionCallback): UiModifier =
        ModifierChain(null, "pointerInput", listOf(gesture, key, block, selection, callback))
}
