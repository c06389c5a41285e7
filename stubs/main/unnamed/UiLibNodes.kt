// Stands in for Compose UI's modifier-node machinery (ModifierNodeElement, Modifier.Node and its
// attach / detach (on home's ModifierNode), AwaitFirstLayoutModifier's node, requireOwner / requireLayoutNode / currentValueOf, the owner's text-input
// session, staticCompositionLocalOf, check()) and for the element and node classes the files name
// by short names: a72 (ModifierNodeElement), em0 (DraggableNode), bp3 (OnGloballyPositionedNode),
// o3 (the draggable's canDrag lambda), gj3 (DraggableState), mk2 (Orientation), n92
// (MutableInteractionSource), q11 / z01 (callbacks), yv1 / q9 / p11 (text-input node and session),
// ho1 / ll2 / e7 / ap2 / ao3 / y30 / dn0 / fh2 (node helpers, owner, locals, checks).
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

/** ModifierNodeElement: a modifier element that creates its node and updates it (both spellings). */
abstract class ModifierNodeElement<N> : UiModifier {
    override val elements: List<ModifierElement> get() = listOf(ModifierElement("node", this))
    open fun create(): N = c()
    open fun c(): N = create()
    open fun update(node: N): Unit = f(node)
    open fun f(node: N): Unit = update(node)
}
abstract class a72<N> : ModifierNodeElement<N>()

/** Modifier.Node (on home's ModifierNode): attached to a layout node (its locals and owner) while its element is in a node's chain. */
open class LibNode : ModifierNode(false) {
    var attached: Boolean get() = node.isAttached; set(value) { node.isAttached = value }
    @JvmField var info: LayoutNodeInfo? = null
    @JvmField var drawInvalidations = 0
    @JvmField var layoutInvalidations = 0
    /** The node's coroutine scope while attached (Modifier.Node.coroutineScope). */
    var scope: CoroutineScope? = null; private set
    val A: Boolean get() = attached
    fun attach(layout: LayoutNodeInfo) {
        info = layout; layoutNode = LayoutNodeRef(layout.P.map)
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main); attached = true; onAttach()
    }
    fun detach() { onDetach(); attached = false; scope?.cancel(); scope = null; info = null }
    open fun onAttach() {}
    open fun onDetach() {}
}

/** AwaitFirstLayoutModifier's node: tells its element it is attached; completes the element's wait after the layout that follows. */
class BaseNode(@JvmField val element: NodeElement) : LibNode() {
    override fun onAttach() { element.node = this; if (element.nodeScope != null) onScopeCreated() }
    override fun onDetach() { if (element.node === this) element.node = null }
    /** requestOnAfterLayoutCallback: here the layout is the pass that attached the node, so the next main-looper turn. */
    fun onScopeCreated() {
        Handler(Looper.getMainLooper()).post { element.nodeScope?.let { it.complete(Unit); element.nodeScope = null } }
    }
}

/** A layout node as its modifier nodes see it: its owner and its composition locals (field P). */
class LayoutNodeInfo(@JvmField val owner: ll2, @JvmField val P: ap2)
/** CompositionLocalMap as a layout node holds it. */
class ap2(@JvmField val map: LocalMap)

/**
 * The nodes of each shown node's modifier chain: an element of a new chain updates the node of an
 * equal-class element at its position or creates and attaches a new one; nodes left over detach.
 */
object ElementNodes {
    private val chains = WeakHashMap<Any, MutableList<Pair<ModifierNodeElement<Any?>, Any?>>>()
    @JvmStatic @Suppress("UNCHECKED_CAST")
    fun sync(key: Any, modifier: Modifier?, locals: LocalMap, owner: ll2): List<Any?> {
        val old = chains[key] ?: mutableListOf()
        val now = (modifier?.elements ?: emptyList()).mapNotNull { it.value as? ModifierNodeElement<Any?> }
        val next = now.mapIndexed { i, el ->
            val prev = old.getOrNull(i)
            if (prev != null && prev.first.javaClass == el.javaClass) {
                if (prev.first != el) el.update(prev.second)
                el to prev.second
            } else {
                prev?.let { (it.second as? LibNode)?.detach() }
                el to el.create().also { (it as? LibNode)?.attach(LayoutNodeInfo(owner, ap2(locals))) }
            }
        }
        old.drop(next.size).forEach { (it.second as? LibNode)?.detach() }
        chains[key] = next.toMutableList()
        return next.map { it.second }
    }
}

/** Owner (the Android compose view as modifier nodes reach it). */
interface ll2
/** The owner: runs one text-input session at a time; a new session cancels the one before. */
open class e7 : ll2 {
    private var session: Job? = null
    @JvmField var sessions = 0
    /** textInputSession: runs [p] as the active session and stays in it until cancelled. */
    suspend fun L(p: p11): Nothing = coroutineScope {
        session?.cancel(); session = coroutineContext[Job]; sessions++
        p.invoke(this@e7)
        awaitCancellation()
    }
    companion object { @JvmField val DEFAULT = e7() }
}
/** A text-input session block, run with the owner as its scope. */
fun interface p11 { suspend fun invoke(owner: ll2): Any? }
fun interface q9 : p11
/** PlatformTextInputModifierNode: a modifier node (n) that may start text-input sessions. */
interface yv1 { val n: LibNode get() = this as LibNode }

/** staticCompositionLocalOf(default). */
class ao3(defaultFactory: Any?) : CompositionLocal(defaultFactory)
object y30 { @JvmField val H: Function0<Any?> = { null } }
/** check(false, message). */
object dn0 { @JvmStatic fun o(message: String): Nothing = throw IllegalStateException(message) }
/** What follows a call that returns Nothing. */
object fh2 { @JvmStatic fun b(): Nothing = throw IllegalStateException("a call that never returns returned") }
/** requireOwner / requireLayoutNode / currentValueOf for a modifier node. */
object ho1 {
    @JvmStatic fun a0(node: yv1): ll2 = Z(node).owner
    @JvmStatic fun Z(node: yv1): LayoutNodeInfo = node.n.info ?: dn0.o("Cannot obtain node coordinator. Is the Modifier.Node attached?")
    @JvmStatic fun S(map: ap2, local: CompositionLocal): Any? = map.map.get(local)
}

/** Logged reports that a library only logs. */
object Logger { @JvmField val reports = ArrayList<String>(); @JvmStatic fun report(message: String) { reports += message } }
object Diagnostics { @JvmStatic fun report(message: String) = Logger.report(message) }

// ---- the draggable element's node and values ----
/** DraggableState: takes the drag deltas. */
fun interface gj3 { fun dispatchRawDelta(delta: Float) }
enum class mk2 { Vertical, Horizontal }
/** MutableInteractionSource: the interactions emitted (drag start / stop). */
class n92 { @JvmField val interactions = ArrayList<Any?>() }
/** A suspend callback of (scope, value): onDragStarted / onDragStopped. */
interface q11 : Function3<Any?, Any?, Any?, Any?>
/** The draggable's canDrag (kind 17): every pointer may drag. */
class o3(@JvmField val kind: Int) : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = true }
/** DraggableNode: its state, orientation and callbacks (V..a0) and its gesture settings (f1). */
class em0(@JvmField var canDrag: o3, @JvmField var enabled: Boolean, @JvmField var interactionSource: n92?, @JvmField var orientation: mk2?) : LibNode() {
    @JvmField var V: gj3? = null
    @JvmField var W: mk2? = null
    @JvmField var X = false
    @JvmField var Y: q11? = null
    @JvmField var Z: q11? = null
    @JvmField var a0 = false
    /** How often pointer-input handling was reset (a new gesture detector). */
    @JvmField var resets = 0
    /** update(canDrag, enabled, interactionSource, orientationLock, reset). */
    fun f1(canDrag: o3, enabled: Boolean, interactionSource: n92?, orientation: mk2?, reset: Boolean) {
        var r = reset
        this.canDrag = canDrag
        if (this.enabled != enabled) { this.enabled = enabled; r = true }
        if (this.interactionSource != interactionSource) this.interactionSource = interactionSource
        if (this.orientation != orientation) { this.orientation = orientation; r = true }
        if (r) resets++
    }
    /** A drag of [delta] along the orientation: to the state, reversed when a0 says so. */
    fun drag(delta: Float) { if (enabled && canDrag(null) == true) V?.dispatchRawDelta(if (a0) -delta else delta) }
}
/** onGloballyPositioned's callback and node. */
interface z01 : Function1<Any?, Any?>
class bp3(@JvmField var D: z01) : LibNode() { fun onGloballyPositioned(coordinates: Any?) { D.invoke(coordinates) } }

/** kotlin.jvm.internal.Lambda under the files' name: a function object of an arity. */
abstract class Lambda(val arity: Int) { override fun toString() = "lambda/$arity" }
