// Stands in for the Compose runtime's composer (androidx.compose.runtime.Composer / ComposerImpl,
// its slot table, groups, the Composer.Empty marker, recompose scopes and composition locals).
// A plain stand-in: bodies run again from the root on every pass; remembered values sit in slots
// by position within their group, so a re-run body gets its earlier values.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/** Composer.Empty: what rememberedValue() gives for a slot never written. One object, many names. */
object ComposerSentinel : EmptyMarker(), EmptySentinel, Gradients, Marker, BrushFactory {
    override fun toString() = "Empty"
}
open class EmptyMarker
interface EmptySentinel
object ComposerDefaults { @JvmField val EMPTY = ComposerSentinel }
object ComposerConstants { @JvmField val EMPTY = ComposerSentinel; @JvmField val empty = ComposerSentinel }
object Composers { @JvmField val EMPTY = ComposerSentinel }
object ComposerSlots { @JvmField val EMPTY = ComposerSentinel }

/** A slot value told when it enters (onRemembered) and leaves (onForgotten) the composition. */
interface Remembered {
    fun onRemembered() {}
    fun onForgotten() {}
}

/** A group of the slot table: its key, its slots by position, its child groups, maybe a node. */
class SlotGroup(val key: Int, val objectKey: Any?) {
    var aux: Any? = null
    val slots = ArrayList<Any?>()
    val children = ArrayList<SlotGroup>()
    var node: UiNode? = null
    var fresh = true
    var scope: RecomposeScope? = null
}

/** RecomposeScope / ScopeUpdateScope: holds a restart block. The stand-in recomposes from the root. */
interface ScopeUpdateScope { fun updateScope(block: Any?) }
open class RestartScope : ScopeUpdateScope {
    @JvmField var block: Any? = null
    override fun updateScope(block: Any?) { this.block = block }
    fun updateBlock(block: Any?) = updateScope(block)
    /** The restart block as Java callers set it (a field). */
    @JvmField var updateBlock: Any? = null
}
class RecomposeScope : RestartScope()

/** A composition local: a key read through composer.consume; unprovided it gives its default. */
open class CompositionLocal(private val defaultFactory: Any? = null) {
    open fun defaultValue(): Any? = (defaultFactory as? Function0<*>)?.invoke()
    /** The holder of a provided value (a new one when the value changed). */
    fun updatedStateOf(value: ProvidedLocal, previous: ValueHolder?): ValueHolder =
        if (previous != null && previous.value == value.value) previous else ValueHolder(value.value)
    /** ProvidedValue: `local provides value`. */
    fun provides(value: Any?) = ProvidedLocal(this, value)
}
class ProvidedLocal(@JvmField val local: CompositionLocal, @JvmField val value: Any?) {
    @JvmField val canOverride = true
}
/** CompositionLocalProvider(defaultFactory): used by the files as a local's key. */
class CompositionLocalProvider(defaultFactory: Any?) : CompositionLocal(defaultFactory)

/** A provided value as the map holds it. */
class ValueHolder(@JvmField val value: Any?) {
    override fun equals(other: Any?) = other is ValueHolder && other.value == value
    override fun hashCode() = value.hashCode()
}
interface CompositionLocalMap
/** The locals provided at a point of the composition (a persistent map: provide makes a copy). */
class LocalMap(val entries: Map<CompositionLocal, Any?> = emptyMap()) : CompositionLocalMap, LocalsMap {
    fun containsKey(local: CompositionLocal) = entries.containsKey(local)
    fun putting(values: Array<out ProvidedLocal>) = LocalMap(entries + values.map { it.local to it.value })
    fun putting(local: CompositionLocal, holder: Any?) = LocalMap(entries + (local to holder))
    fun get(local: CompositionLocal): Any? =
        if (local in entries) entries[local].let { if (it is ValueHolder) it.value else it } else local.defaultValue()
    override fun equals(other: Any?) = other is LocalMap && other.entries == entries
    override fun hashCode() = entries.hashCode()
    companion object { @JvmField val emptyMap = LocalMap() }
}

/**
 * The composer the bodies call. `inserting` is true inside a group (or node) made in this pass.
 * Each group keeps its slots by call position; startGroup finds the earlier group with that key
 * from the current child position on (the skipped ones leave the composition).
 */
open class Composer internal constructor(rootLocals: LocalMap, val host: UiHost?) {
    private class Frame(val group: SlotGroup, val hash: Long) { var slot = 0; var child = 0 }

    val root = SlotGroup(0, null)
    private val stack = ArrayList<Frame>()
    private val locals = ArrayList<LocalMap>().apply { add(rootLocals) }
    private val forgotten = ArrayList<Remembered>()
    private val remembered = ArrayList<Remembered>()
    /** The scope effects run in: the main dispatcher, cancelled with the composition. */
    val effectScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    @JvmField val coroutineContext: ExecutionContext = EffectContext(effectScope.coroutineContext)

    @JvmField var inserting = false
    @JvmField var compoundKeyHash = 0L
    @JvmField var reusing = false

    // Provider bookkeeping the local-provider bodies keep on the composer.
    @JvmField var providersInvalid = false
    @JvmField var writerHasProvider = false
    @JvmField var nodeCount = 0
    @JvmField val invalidStack = IntStack()
    /** Set to the provided map before a provider's content, cleared after it. */
    var localsCache: LocalMap?
        get() = locals.lastOrNull().takeIf { locals.size > 1 }
        set(value) { if (value != null) locals.add(value) else locals.removeAt(locals.size - 1) }
    /** The slot reader's view of the current group. */
    @JvmField val reader = SlotReader(this)
    /** The change list: side effects recorded to run after the pass. */
    @JvmField val changeWriter = ChangeWriter(this)
    internal val sideEffects = ArrayList<Any?>()

    fun inserting() = inserting
    fun isInserting() = inserting
    fun isSkipping() = false
    fun getSkipping() = false

    /** One pass over the root body. */
    fun compose(body: Any) {
        stack.clear(); stack.add(Frame(root, 0L)); compoundKeyHash = 0L; root.fresh = root.children.isEmpty() && root.slots.isEmpty()
        inserting = root.fresh
        invokeComposable(body, this, 0)
        val top = stack.removeAt(0)
        trim(top)
        root.fresh = false
    }

    fun dispose() {
        forget(root); root.children.clear(); root.slots.clear()
        applyChanges(); effectScope.cancel()
    }

    /** After a pass: forgotten values leave, then new ones enter, then side effects run. */
    fun applyChanges() {
        val f = forgotten.toList(); forgotten.clear(); f.forEach { it.onForgotten() }
        val r = remembered.toList(); remembered.clear(); r.forEach { it.onRemembered() }
        val e = sideEffects.toList(); sideEffects.clear(); e.forEach { uiCast<Function0<Any?>>(Function0::class.java, it).invoke() }
    }

    private fun forget(g: SlotGroup) {
        g.slots.forEach { if (it is Remembered) forgotten.add(it) }
        g.children.forEach { forget(it) }
    }

    private fun trim(f: Frame) {
        val g = f.group
        while (g.children.size > f.child) forget(g.children.removeAt(g.children.size - 1))
        while (g.slots.size > f.slot) { val v = g.slots.removeAt(g.slots.size - 1); if (v is Remembered) forgotten.add(v) }
        g.fresh = false
    }

    private val top get() = stack[stack.size - 1]

    // ---- groups ----
    fun startGroup(key: Int) = startGroup(key, null)
    fun startGroup(key: Int, objectKey: Any?) {
        val f = top; val kids = f.group.children
        var i = f.child
        while (i < kids.size && !(kids[i].key == key && kids[i].objectKey == objectKey)) i++
        val g = if (i < kids.size) {
            for (j in f.child until i) forget(kids.removeAt(f.child))
            kids[f.child]
        } else SlotGroup(key, objectKey).also { kids.add(f.child, it) }
        f.child++
        stack.add(Frame(g, compoundKeyHash))
        inserting = g.fresh
        compoundKeyHash = compoundKeyHash * 31 + key
    }
    /** A group with an object key and data (a provider's map): the data is kept as the group's aux. */
    fun startGroupWith(objectKey: Any?, key: Int, data: Any?, kind: Int) { startGroup(key, objectKey); top.group.aux = data }
    internal fun topGroup() = top.group
    /** The provider group's merged map (slot 0) and resolved values (slot 1). */
    fun updateLocalsGroup(parent: LocalMap, values: LocalMap): LocalMap {
        val merged = LocalMap(parent.entries + values.entries)
        val s = top.group.slots
        while (s.size < 2) s.add(ComposerSentinel)
        s[0] = merged; s[1] = values; top.slot = maxOf(top.slot, 2)
        return merged
    }
    /** A provider's map changed: the stand-in recomposes everything, so nothing to record. */
    fun recordLocalsUpdate(locals: LocalMap) {}
    fun startReplaceGroup(key: Int) = startGroup(key)
    fun startReplaceableGroup(key: Int) = startGroup(key)
    fun startMovableGroup(key: Int, objectKey: Any?) = startGroup(key, objectKey)
    fun startRestartGroup(key: Int): Composer { startGroup(key); return this }
    fun startDefaults() = startGroup(-127)

    fun endGroup() {
        val f = stack.removeAt(stack.size - 1)
        trim(f)
        inserting = top.group.fresh
        compoundKeyHash = f.hash
    }
    fun endGroup(isNode: Boolean) = endGroup()
    fun end(isNode: Boolean) = endGroup()
    fun endReplaceGroup() = endGroup()
    fun endReplaceableGroup() = endGroup()
    fun endMovableGroup() = endGroup()
    fun endDefaults() = endGroup()
    fun endNode() = endGroup()
    fun endRestartGroup(): RecomposeScope {
        val g = top.group
        endGroup()
        return g.scope ?: RecomposeScope().also { g.scope = it }
    }

    /** Every body runs: the stand-in never skips (a pass recomposes everything from the root). */
    fun shouldExecute(flags: Int, parametersChanged: Boolean) = true
    fun shouldExecute(parametersChanged: Boolean, flags: Int) = true
    fun skipToGroupEnd() {
        val f = top; f.slot = f.group.slots.size; f.child = f.group.children.size
    }
    fun skipCurrentGroup() = skipToGroupEnd()

    // ---- nodes ----
    fun startNode() = startGroup(NODE_KEY)
    fun startReusableNode() = startGroup(NODE_KEY)
    fun createNode(factory: Any?) {
        top.group.node = uiCast<Function0<Any?>>(Function0::class.java, factory).invoke() as UiNode
    }
    fun useNode() {}
    /** The node being set up: the nearest node group on the stack. */
    fun currentNode(): UiNode = stack.asReversed().first { it.group.node != null }.group.node!!

    // ---- slots ----
    fun rememberedValue(): Any? {
        val f = top
        return if (f.slot < f.group.slots.size) f.group.slots[f.slot++] else { f.slot++; ComposerSentinel }
    }
    fun updateRememberedValue(value: Any?) {
        val f = top; val s = f.group.slots; val at = f.slot - 1
        if (at < s.size) { val old = s[at]; if (old !== value && old is Remembered) forgotten.add(old); s[at] = value }
        else { while (s.size < at) s.add(ComposerSentinel); s.add(value) }
        if (value is Remembered) remembered.add(value)
    }
    private fun changedBy(value: Any?, same: (Any?) -> Boolean): Boolean {
        val old = rememberedValue()
        if (old !== ComposerSentinel && same(old)) return false
        updateRememberedValue(value)
        return true
    }
    fun changed(value: Any?) = changedBy(value) { it == value }
    fun changed(value: Boolean) = changedBy(value) { it == value }
    fun changed(value: Int) = changedBy(value) { it == value }
    fun changed(value: Long) = changedBy(value) { it == value }
    fun changed(value: Float) = changedBy(value) { it == value }
    fun changed(value: Double) = changedBy(value) { it == value }
    fun changedInstance(value: Any?) = changedBy(value) { it === value }
    fun changedValue(value: Any?) = changed(value)
    fun changedBoolean(value: Boolean) = changed(value)
    fun changedInt(value: Int) = changed(value)
    fun changedLong(value: Long) = changed(value)
    fun changedFloat(value: Float) = changed(value)

    /** remember(keys) { calc }: one changed slot per key, then the value slot. */
    fun remember(keys: Array<out Any?>, calc: () -> Any?): Any? {
        var invalid = false
        for (k in keys) invalid = invalid or changed(k)
        var v = rememberedValue()
        if (invalid || v === ComposerSentinel) { v = calc(); updateRememberedValue(v) }
        return v
    }

    // ---- composition locals ----
    fun consume(local: Any?): Any? = currentLocals().get(local as CompositionLocal)
    fun currentLocals(): LocalMap = locals[locals.size - 1]
    fun currentLocalMap() = currentLocals()
    fun localMap() = currentLocals()
    fun currentCompositionLocalMap() = currentLocals()
    val currentCompositionLocalMap: LocalMap get() = currentLocals()
    val compositionLocalMap: LocalMap get() = currentLocals()

    companion object {
        const val NODE_KEY = 125

        /** Calls a composable lambda of any arity: its last two arguments are composer and flags. */
        @JvmStatic
        fun invokeComposable(block: Any?, composer: Composer, changed: Int, vararg before: Any?): Any? {
            // Plain JVM casts: a Kotlin function-type cast would go by the object's first
            // function interface, and a composable lambda is one of several arities.
            return when (before.size) {
                0 -> uiCast<Function2<Any?, Any?, Any?>>(Function2::class.java, block).invoke(composer, changed)
                1 -> uiCast<Function3<Any?, Any?, Any?, Any?>>(Function3::class.java, block).invoke(before[0], composer, changed)
                else -> uiCast<Function4<Any?, Any?, Any?, Any?, Any?>>(Function4::class.java, block).invoke(before[0], before[1], composer, changed)
            }
        }
    }
}
typealias UiComposer = Composer

/**
 * A plain JVM cast to a function interface: a Kotlin function-type cast goes by the object's
 * first function interface, and one object here may be a function of several arities.
 */
@Suppress("UNCHECKED_CAST")
fun <F> uiCast(type: Class<*>, block: Any?): F = type.cast(block) as F

/** The composition's coroutine context under the files' context type. */
class EffectContext(context: CoroutineContext) : ExecutionContext, CoroutineContext by context

class IntStack { private val items = ArrayList<Int>(); fun push(v: Int) { items.add(v) }; fun pop() = items.removeAt(items.size - 1) }

/** SlotReader over the current group: its data (aux) and slots. Nothing is skipped here. */
class SlotReader(private val composer: Composer) {
    @JvmField val groups = IntArray(0)
    val parentIndex: Int get() = 0
    /** The data of the current group's provider-values child (the map provided last pass). */
    fun auxAt(groups: IntArray, index: Int): Any? =
        composer.topGroup().children.firstOrNull { it.aux != null }?.aux ?: composer.currentLocals()
    fun slotAt(index: Int, slot: Int): Any? = composer.topGroup().slots.getOrNull(slot)
    fun skipGroup(): Int { composer.skipToGroupEnd(); return 0 }
}

/** The change list: a SIDE_EFFECT operation with its effect as object argument 0 runs after the pass. */
class ChangeWriter(composer: Composer) { @JvmField val changeList = ChangeList(composer) }
class ChangeList(composer: Composer) { @JvmField val operations = OperationStack(composer) }
class OperationStack(private val composer: Composer) {
    private var op: Any? = null
    fun push(operation: Any?) { op = operation }
    fun setObject(index: Int, value: Any?) { if (op === Operations.SIDE_EFFECT && index == 0) composer.sideEffects += value }
}
object Operations { @JvmField val SIDE_EFFECT = Any() }
object OperationArgs { @JvmStatic fun setObject(stack: OperationStack, index: Int, value: Any?) = stack.setObject(index, value) }
object GroupKeys { @JvmField val providerKey = Any(); @JvmField val providerValuesKey = Any() }
