// Stands in for the Compose runtime's state holders and effects (mutableStateOf, collectAsState,
// rememberSaveable, LaunchedEffect, DisposableEffect, SideEffect, rememberComposableLambda,
// snapshotFlow). The holders wrap the real androidx.compose.runtime snapshot state, so snapshotFlow
// (RegistrationCoroutine kind 3) and every observer see each write; effects run in the composition's scope on the main dispatcher.
package unnamed

import androidx.compose.runtime.mutableStateOf as snapshotStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import androidx.compose.runtime.MutableState as SnapshotMutableState

/** The state types the files name; one holder class implements them all. */
interface StateValue : SnapshotMutableState<Any?>
interface ObservedState : StateValue
interface StateHolder : StateValue
interface ValueState : StateValue
interface MutableValue : StateValue

/** A snapshot state holder: the real Compose MutableState under the files' names. */
open class MutableState(initial: Any?, private val state: SnapshotMutableState<Any?> = snapshotStateOf(initial)) :
    SnapshotMutableState<Any?> by state, ObservedState, StateHolder, ValueState, MutableValue, PlaybackStateHolder {
    override fun toString() = "MutableState(${state.value})"
}

/** mutableStateOf / collectAsState / rememberSaveable under their holders' names. */
object SnapshotStates {
    @JvmStatic fun mutableStateOf(value: Any?) = MutableState(value)

    /** Remembers a holder starting at the flow's value (a StateFlow) or initial, collects into it. */
    @JvmStatic fun collectAsState(flow: Any?, initial: Any?, context: Any?, composer: Composer, changed: Int, mask: Int): MutableState {
        val f = flow as Flow<*>
        var st = composer.rememberedValue()
        if (st === ComposerSentinel) {
            st = MutableState(if (f is StateFlow<*>) f.value else initial); composer.updateRememberedValue(st)
        }
        val holder = st as MutableState
        val ctx = context as? CoroutineContext ?: EmptyCoroutineContext
        Effects.launched(composer, arrayOf(f, ctx)) { launch(ctx) { f.collect { holder.value = it } } }
        return holder
    }
    @JvmStatic fun collectAsState(flow: Any?, composer: Composer) = collectAsState(flow, null, null, composer, 0, 0)
    @JvmStatic fun rememberUpdatedState(value: Any?, composer: Composer): MutableState {
        var st = composer.rememberedValue()
        if (st === ComposerSentinel) { st = MutableState(value); composer.updateRememberedValue(st) }
        return (st as MutableState).also { it.value = value }
    }
}

/** LaunchedEffect's holder: launches the block when it enters, cancels it when it leaves. */
class EffectLauncher(private val context: Any?, private val block: Any?) : Remembered {
    private var job: Job? = null
    var scope: CoroutineScope? = null
    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() {
        job = (scope ?: CoroutineScope(context as CoroutineContext)).launch {
            // The block is a suspend (CoroutineScope) -> Unit: invoke(scope, continuation).
            suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
                uiCast<Function2<Any?, Any?, Any?>>(Function2::class.java, block).invoke(this, cont)
            }
        }
    }
    override fun onForgotten() { job?.cancel(); job = null }
}

/** What a DisposableEffect body returns: run when the effect leaves or restarts. */
interface DisposableEffectResult { fun dispose() }
object DisposableEffectScope {
    @JvmStatic fun onDispose(action: Function0<*>) = object : DisposableEffectResult { override fun dispose() { action() } }
}
/** DisposableEffect's holder: runs the effect when it enters, its result's dispose when it leaves. */
class DisposableEffectHolder(private val effect: Any?) : Remembered {
    private var result: Any? = null
    @Suppress("UNCHECKED_CAST")
    override fun onRemembered() { result = uiCast<Function1<Any?, Any?>>(Function1::class.java, effect).invoke(DisposableEffectScope) }
    override fun onForgotten() {
        when (val r = result) { is DisposableEffectResult -> r.dispose(); is Function0<*> -> r() }
        result = null
    }
}
/** SideEffect's holder: runs after each pass that composed it. */
class SideEffectHolder(private val effect: Any?) : Remembered {
    override fun onRemembered() { uiCast<Function0<Any?>>(Function0::class.java, effect).invoke() }
}

/** The effect launchers under the files' names. Keys go in slots before the holder's slot. */
object Effects {
    /** LaunchedEffect(keys) { block }. */
    fun launched(composer: Composer, keys: Array<out Any?>, block: suspend CoroutineScope.() -> Any?) = launchBlock(composer, keys, block)
    /** The holder is remembered under the keys; a key change replaces (cancels) it. */
    private fun launchBlock(composer: Composer, keys: Array<out Any?>, block: Any?) {
        val launcher = composer.remember(keys) { EffectLauncher(null, block) } as EffectLauncher
        launcher.scope = composer.effectScope
    }
    @JvmStatic fun launchedEffect(composer: Composer, block: Any?, key: Any?) = launchKeys(composer, block, key)
    @JvmStatic fun launchKeys(composer: Composer, block: Any?, vararg keys: Any?) = launchBlock(composer, keys, block)
    @JvmStatic fun disposableEffect(key: Any?, effect: Any?, composer: Composer) {
        composer.remember(arrayOf(key)) { DisposableEffectHolder(effect) }
    }
    @JvmStatic fun disposableEffect(key1: Any?, key2: Any?, effect: Any?, composer: Composer) {
        composer.remember(arrayOf(key1, key2)) { DisposableEffectHolder(effect) }
    }
    /** Runs after every pass: a new holder each pass replaces the last one. */
    @JvmStatic fun sideEffect(effect: Any?, composer: Composer) {
        composer.rememberedValue(); composer.updateRememberedValue(SideEffectHolder(effect))
    }
}

/** rememberSaveable: remembered (keyed on inputs) and made by the factory; no saved instance state here. */
class StateSaver(@JvmField val save: Any?, @JvmField val restore: Any?)
object Saveables {
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, saver: Any?, init: Any?, composer: Composer, changed: Int, mask: Int): Any? =
        composer.remember(inputs) { uiCast<Function0<Any?>>(Function0::class.java, init).invoke() }
    @JvmStatic fun rememberSaveable(inputs: Array<Any?>, init: Any?, composer: Composer): Any? =
        composer.remember(inputs) { uiCast<Function0<Any?>>(Function0::class.java, init).invoke() }
}

/**
 * ComposableLambdaImpl: a composable body remembered in a slot under its key; each pass gives it
 * the latest block. Invoked with any arity, it runs the block inside a group of its key.
 */
open class ComposableLambda(@JvmField val key: Int, @JvmField var block: Any?, @JvmField val tracked: Boolean) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    private fun run(composer: Any?, changed: Any?, vararg before: Any?): Any? {
        val c = composer as Composer
        c.startGroup(key)
        val r = Composer.invokeComposable(block, c, changed as Int, *before)
        c.endGroup()
        return r
    }
    override fun invoke(composer: Any?, changed: Any?) = run(composer, changed)
    override fun invoke(p1: Any?, composer: Any?, changed: Any?) = run(composer, changed, p1)
    override fun invoke(p1: Any?, p2: Any?, composer: Any?, changed: Any?) = run(composer, changed, p1, p2)
}
typealias ComposableBlock = ComposableLambda

/** rememberComposableLambda under the files' holder names. */
object ComposableLambdas {
    @JvmStatic fun remember(key: Int, block: Any?, composer: Composer): ComposableLambda {
        var v = composer.rememberedValue()
        if (v === ComposerSentinel) { v = ComposableLambda(key, block, true); composer.updateRememberedValue(v) }
        return (v as ComposableLambda).also { it.block = block }
    }
    @JvmStatic fun rememberComposableLambda(key: Int, block: Any?, composer: Composer) = remember(key, block, composer)
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer) = remember(key, block, composer)
}
object Lambdas { @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer) = ComposableLambdas.remember(key, block, composer) }
object ComposeLambdas { @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer) = ComposableLambdas.remember(key, block, composer) }

/** snapshotFlow(block): the values of [block], again after each snapshot write it read (RegistrationCoroutine kind 3). */
fun <T> snapshotFlow(block: () -> T): Flow<T> = flow { RegistrationCoroutine(block).invoke(this) }
