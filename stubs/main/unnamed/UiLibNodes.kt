// Stands in for Compose UI's modifier-node machinery (ModifierNodeElement, Modifier.Node and its
// attach / detach (on home's ModifierNode), AwaitFirstLayoutModifier's node, requireOwner / requireLayoutNode, the owner's text-input
// session, staticCompositionLocalOf) and for the element nodes and values of DraggableElement and
// OnGloballyPositionedElement: DraggableNode, DraggableState, Orientation, MutableInteractionSource,
// the drag callbacks, OnGloballyPositionedNode; and PlatformTextInputModifierNode with its session blocks.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import android.os.Handler
import android.os.Looper
import java.util.WeakHashMap

/** ModifierNodeElement: a modifier element that creates its node and updates it. */
abstract class ModifierNodeElement<N> : UiModifier {
    override val elements: List<ModifierElement> get() = listOf(ModifierElement("node", this))
    abstract fun create(): N
    abstract fun update(node: N)
}

/** Modifier.Node (on home's ModifierNode): attached to a layout node (its locals and owner) while its element is in a node's chain. */
open class LibNode : ModifierNode(false) {
    var attached: Boolean get() = node.isAttached; set(value) { node.isAttached = value }
    @JvmField var info: LayoutNodeInfo? = null
    @JvmField var drawInvalidations = 0
    @JvmField var layoutInvalidations = 0
    /** The node's coroutine scope while attached (Modifier.Node.coroutineScope). */
    var scope: CoroutineScope? = null; private set
    fun attach(layout: LayoutNodeInfo) {
        info = layout; layoutNode = LayoutNodeRef(layout.compositionLocalMap)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main); attached = true; onAttach()
    }
    fun detach() { onDetach(); attached = false; scope?.cancel(); scope = null; info = null }
    open fun onAttach() {}
    open fun onDetach() {}
}

/** AwaitFirstLayoutModifier's node: tells its element it is attached; completes the element's wait after the layout that follows. */
class AwaitFirstLayoutNode(@JvmField val element: NodeElement) : LibNode() {
    override fun onAttach() { element.node = this; if (element.nodeScope != null) onScopeCreated() }
    override fun onDetach() { if (element.node === this) element.node = null }
    /** requestOnAfterLayoutCallback: here the layout is the pass that attached the node, so the next main-looper turn. */
    fun onScopeCreated() {
        Handler(Looper.getMainLooper()).post { element.nodeScope?.let { it.complete(Unit); element.nodeScope = null } }
    }
}

/** A layout node as its modifier nodes see it: its owner and its composition locals. */
class LayoutNodeInfo(@JvmField val owner: NodeOwner, @JvmField val compositionLocalMap: LocalMap)

/**
 * The nodes of each shown node's modifier chain: an element of a new chain updates the node of an
 * equal-class element at its position or creates and attaches a new one; nodes left over detach.
 */
object ElementNodes {
    private val chains = WeakHashMap<Any, MutableList<Pair<ModifierNodeElement<Any?>, Any?>>>()
    @JvmStatic @Suppress("UNCHECKED_CAST")
    fun sync(key: Any, modifier: Modifier?, locals: LocalMap, owner: NodeOwner): List<Any?> {
        val old = chains[key] ?: mutableListOf()
        val now = (modifier?.elements ?: emptyList()).mapNotNull { it.value as? ModifierNodeElement<Any?> }
        val next = now.mapIndexed { i, el ->
            val prev = old.getOrNull(i)
            if (prev != null && prev.first.javaClass == el.javaClass) {
                if (prev.first != el) el.update(prev.second)
                el to prev.second
            } else {
                prev?.let { (it.second as? LibNode)?.detach() }
                el to el.create().also { (it as? LibNode)?.attach(LayoutNodeInfo(owner, locals)) }
            }
        }
        old.drop(next.size).forEach { (it.second as? LibNode)?.detach() }
        chains[key] = next.toMutableList()
        return next.map { it.second }
    }
}

/** Owner (the Android compose view as modifier nodes reach it). */
interface NodeOwner
/** The owner: runs one text-input session at a time; a new session cancels the one before. */
open class AndroidComposeView : NodeOwner {
    private var session: Job? = null
    @JvmField var sessions = 0
    /** Runs [block] as the active session and stays in it until cancelled. */
    suspend fun textInputSession(block: TextInputSessionBlock): Nothing = coroutineScope {
        session?.cancel(); session = coroutineContext[Job]; sessions++
        block.invoke(this@AndroidComposeView)
        awaitCancellation()
    }
    companion object { @JvmField val DEFAULT = AndroidComposeView() }
}
/** A text-input session block, run with the owner as its scope. */
fun interface TextInputSessionBlock { suspend fun invoke(owner: NodeOwner): Any? }
/** The session block the legacy text-input service adapter starts. */
fun interface LegacyTextInputSessionBlock : TextInputSessionBlock
/** PlatformTextInputModifierNode: a modifier node that may start text-input sessions. */
interface PlatformTextInputModifierNode { val modifierNode: LibNode get() = this as LibNode }

/** staticCompositionLocalOf(defaultFactory). */
class StaticProvidableCompositionLocal(defaultFactory: Any?) : CompositionLocal(defaultFactory)
/** A composition local's default factory that gives null. */
object NullDefault { @JvmField val factory: Function0<Any?> = { null } }
/** requireOwner / requireLayoutNode for a modifier node. */
object DelegatableNodes {
    @JvmStatic fun requireOwner(node: PlatformTextInputModifierNode): NodeOwner = requireLayoutNode(node).owner
    @JvmStatic fun requireLayoutNode(node: PlatformTextInputModifierNode): LayoutNodeInfo =
        node.modifierNode.info ?: Failures.illegalState("Cannot obtain node coordinator. Is the Modifier.Node attached?")
}

/** Logged reports that a library only logs. */
object Logger { @JvmField val reports = ArrayList<String>(); @JvmStatic fun report(message: String) { reports += message } }
object Diagnostics { @JvmStatic fun report(message: String) = Logger.report(message) }

// ---- the draggable element's node and values ----
/** DraggableState: takes the drag deltas. */
fun interface DraggableState { fun dispatchRawDelta(delta: Float) }
enum class Orientation { Vertical, Horizontal }
/** MutableInteractionSource: the interactions emitted (drag start / stop). */
class MutableInteractionSource { @JvmField val interactions = ArrayList<Any?>() }
/** A suspend callback of (scope, value): onDragStarted / onDragStopped. */
interface DragCallback : Function3<Any?, Any?, Any?, Any?>
/** The draggable's canDrag (kind 17): every pointer may drag. */
class CanDrag(@JvmField val kind: Int) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = true }
/** DraggableNode: its state, orientation, callbacks and direction, and its gesture settings (update). */
class DraggableNode(@JvmField var canDrag: CanDrag, @JvmField var enabled: Boolean, @JvmField var interactionSource: MutableInteractionSource?, @JvmField var orientationLock: Orientation?) : LibNode() {
    @JvmField var state: DraggableState? = null
    @JvmField var orientation: Orientation? = null
    @JvmField var startDragImmediately = false
    @JvmField var onDragStarted: DragCallback? = null
    @JvmField var onDragStopped: DragCallback? = null
    @JvmField var reverseDirection = false
    /** How often pointer-input handling was reset (a new gesture detector). */
    @JvmField var resets = 0
    /** update(canDrag, enabled, interactionSource, orientationLock, reset). */
    fun update(canDrag: CanDrag, enabled: Boolean, interactionSource: MutableInteractionSource?, orientationLock: Orientation?, reset: Boolean) {
        var r = reset
        this.canDrag = canDrag
        if (this.enabled != enabled) { this.enabled = enabled; r = true }
        if (this.interactionSource != interactionSource) this.interactionSource = interactionSource
        if (this.orientationLock != orientationLock) { this.orientationLock = orientationLock; r = true }
        if (r) resets++
    }
    /** A drag of [delta] along the orientation: to the state, reversed when reverseDirection says so. */
    fun drag(delta: Float) { if (enabled && canDrag(null) == true) state?.dispatchRawDelta(if (reverseDirection) -delta else delta) }
}
/** onGloballyPositioned's callback and node. */
interface GloballyPositionedCallback : Function1<Any?, Any?>
class OnGloballyPositionedNode(@JvmField var callback: GloballyPositionedCallback) : LibNode() { fun onGloballyPositioned(coordinates: Any?) { callback.invoke(coordinates) } }

/** kotlin.jvm.internal.Lambda under the files' name: a function object of an arity. */
abstract class Lambda(val arity: Int) { override fun toString() = "lambda/$arity" }
