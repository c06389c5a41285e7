// Stands in for the kotlinx.coroutines internals that AppUiUtils' context merge, delay,
// awaitCancellation and segment lookup and VideoComposables' awaitAll and context helpers call:
// the cancellable continuation (CancellableContinuationImpl), the dispatched continuation, the
// default delay, the context fold operations, the await-all nodes, the linked-list segment and the
// symbols. The coroutine context, continuation and scope roles are the real Kotlin/kotlinx types.
package unnamed

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

typealias CoroutineCtx = CoroutineContext
typealias Cont = Continuation<Any?>
typealias ContRef = Continuation<Any?>
typealias ScopeRef = CoroutineScope

fun CoroutineContext.foldWith(operation: ContextFoldOp, initial: Any?): Any? =
    fold(initial) { acc, element -> operation.invoke(acc, element) }

fun CoroutineContext.plusCtx(context: CoroutineContext): CoroutineContext = plus(context)

fun <E : CoroutineContext.Element> CoroutineContext.getElement(key: CoroutineContext.Key<E>): E? = get(key)

fun CoroutineScope.coroutineContext(): CoroutineContext = coroutineContext

/** Reached after a call that never returns normally (KotlinNothingValueException, not public). */
object Unreachable {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException("a Nothing-typed call returned")
}

object Failures {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
}

/**
 * The fold steps of the context merge. Kind 25 tells whether an element must be copied for a child
 * (a copyable thread-context element); kinds 26 and 27 add each element to the accumulated context,
 * the copyable ones as their copy for the child.
 */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class ContextFoldOp(private val kind: Int) : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? =
        if (kind == 25) {
            acc as Boolean || element is CopyableThreadContextElement<*>
        } else {
            acc as CoroutineContext + if (element is CopyableThreadContextElement<*>) element.copyForChild() else element
        }
}

/** A state of a cancellable continuation that is not final yet. */
interface NotCompleted

/** A continuation that Java code hands to a suspend helper. */
interface ResumeHandle : Continuation<Any?>

object ContinuationUtils {
    /** [continuation] wrapped by its context's interceptor, so a resume is dispatched. */
    @JvmStatic
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> =
        if (continuation is ContinuationBase) continuation.intercepted() else continuation.intercepted()
}

/** A continuation whose resumes run on [dispatcher] (DispatchedContinuation). */
class DispatchedCont(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val continuation: Continuation<Any?>,
) : Continuation<Any?> {
    @Volatile
    private var reusable: CancellableCont? = null

    override val context: CoroutineContext
        get() = continuation.context

    override fun resumeWith(result: Result<Any?>) {
        if (dispatcher.isDispatchNeeded(context)) {
            dispatcher.dispatch(context, Runnable { continuation.resumeWith(result) })
        } else {
            continuation.resumeWith(result)
        }
    }

    /** Takes the reusable cancellable continuation kept here, if any. */
    fun claimReusable(): CancellableCont? = reusable.also { reusable = null }

    internal fun keep(cancellable: CancellableCont) {
        reusable = cancellable
    }
}

/**
 * A continuation that can be cancelled (CancellableContinuationImpl). Whoever suspends calls
 * [getResult]: it returns the suspension marker unless a resume came first. The first resume or
 * cancellation wins; a resume after suspending goes to [delegate]. Cancelling the job of the
 * context cancels it once [initCancellability] ran; a cancellation runs the handlers. Mode 2 is the
 * reusable mode: the continuation stays with its dispatched delegate for the next suspension.
 */
class CancellableCont(
    @JvmField val resumeMode: Int,
    @JvmField val delegate: Continuation<Any?>,
) : Continuation<Any?> {
    private object Active : NotCompleted {
        override fun toString() = "Active"
    }

    private class Done(val result: Result<Any?>, val cancelled: Boolean)

    private val state = AtomicReference<Any>(Active)

    // 0 undecided, 1 suspended, 2 resumed before getResult.
    private val decision = AtomicInteger(0)
    private val handlers = java.util.concurrent.CopyOnWriteArrayList<DisposeCallback>()
    private var parentHandle: DisposableHandle? = null

    init {
        if (resumeMode == 2 && delegate is DispatchedCont) delegate.keep(this)
    }

    override val context: CoroutineContext
        get() = delegate.context

    fun getState(): Any = state.get()

    fun isActive(): Boolean = state.get() is NotCompleted

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        val job = context[Job] ?: return
        parentHandle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            cancel(cause ?: job.getCancellationException())
        }
        if (!isActive()) parentHandle?.dispose()
    }

    fun invokeOnCancellation(handler: DisposeCallback) {
        handlers += handler
        val done = state.get()
        if (done is Done && done.cancelled && handlers.remove(handler)) handler.onCancel()
    }

    override fun resumeWith(result: Result<Any?>) {
        tryResume(result, false)
    }

    fun resume(value: Any?) = resumeWith(Result.success(value))

    fun cancel(cause: Throwable?): Boolean =
        tryResume(Result.failure(cause ?: CancellationException("Continuation was cancelled")), true)

    /** Completes with [result] unless already completed; true when this call completed it. */
    fun tryResume(result: Result<Any?>, cancelled: Boolean): Boolean {
        if (!state.compareAndSet(Active, Done(result, cancelled))) return false
        parentHandle?.dispose()
        if (cancelled) {
            // Removing before calling makes each handler run once, also against a late registration.
            for (handler in handlers) if (handlers.remove(handler)) handler.onCancel()
        }
        if (!decision.compareAndSet(0, 2)) delegate.resumeWith(result)
        return true
    }

    /** The value if a resume already came, else the suspension marker; a failure is thrown. */
    fun getResult(): Any? {
        if (decision.compareAndSet(0, 1)) return COROUTINE_SUSPENDED
        return (state.get() as Done).result.getOrThrow()
    }

    fun awaitResult(): Any? = getResult()

    /** Makes a completed, not cancelled reusable continuation fresh again; false once cancelled. */
    fun resetReusable(): Boolean {
        val done = state.get()
        if (done is Done && done.cancelled) return false
        state.set(Active)
        decision.set(0)
        handlers.clear()
        if (delegate is DispatchedCont) delegate.keep(this)
        return true
    }

    override fun toString(): String = "CancellableContinuation(${state.get()})"
}

/** Schedules the resume of a delayed continuation (Delay). */
fun interface DelaySupport {
    fun scheduleResume(timeMillis: Long, continuation: CancellableCont)
}

object DefaultDelayHolder {
    private val timer = ScheduledThreadPoolExecutor(1) { task -> Thread(task, "DefaultDelay").apply { isDaemon = true } }
        .apply { removeOnCancelPolicy = true }

    /** Resumes with Unit after the time on a timer thread; a cancellation drops the timer task. */
    @JvmField
    val defaultDelay = DelaySupport { timeMillis, continuation ->
        val task = timer.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        continuation.invokeOnCancellation(CancelOnDisposeCallback(CancellableTask { task.cancel(false) }))
    }
}

/** Something that can be started (Job). */
interface JobHandle {
    fun start(): Boolean
}

/** A deferred value (Deferred), over a kotlinx [deferred]. */
class DeferredValue(@JvmField val deferred: Deferred<Any?>) : JobHandle {
    override fun start(): Boolean = deferred.start()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCompleted(): Any? = deferred.getCompleted()

    /** Calls [node] when the deferred completes, or already when it is cancelling. */
    @OptIn(InternalCoroutinesApi::class)
    fun invokeOnCompletion(onCancelling: Boolean, node: AwaitNode): DisposableHandle =
        deferred.invokeOnCompletion(onCancelling, true) { cause -> node.invoke(cause) }
}

/** What awaitAll waits for: the deferreds and how many are not completed yet. */
class AwaitAllState(@JvmField val deferreds: Array<DeferredValue>) {
    @JvmField
    val notCompletedCount = AtomicInteger(deferreds.size)
}

/**
 * The completion handler awaitAll gives each deferred: a failure resumes [continuation] with it
 * and disposes the other handlers; the last completion resumes it with all values in order.
 */
class AwaitNode(@JvmField val state: AwaitAllState, @JvmField val continuation: CancellableCont) {
    @JvmField
    var handle: DisposableHandle? = null

    @Volatile
    private var disposer: DisposeOnCancel? = null

    fun setDisposer(disposer: DisposeOnCancel) {
        this.disposer = disposer
    }

    fun invoke(cause: Throwable?) {
        if (cause != null) {
            if (continuation.tryResume(Result.failure(cause), false)) disposer?.disposeAll()
        } else if (state.notCompletedCount.decrementAndGet() == 0) {
            continuation.resume(state.deferreds.map { it.getCompleted() })
        }
    }
}

/** Disposes every await node's handler when the awaiting continuation is cancelled. */
class DisposeOnCancel(@JvmField val nodes: Array<AwaitNode>) : DisposeCallback() {
    fun disposeAll() {
        for (node in nodes) node.handle?.dispose()
    }

    override fun onCancel() = disposeAll()
}

object EmptyList : List<Any?> by emptyList() {
    override fun toString(): String = "[]"
}

/** A symbol compared by identity (Symbol). */
class NamedSymbol(@JvmField val name: String, @JvmField val kind: Int) {
    override fun toString(): String = "<$name>"
}

/**
 * A node of a concurrent linked list of segments by increasing [id]. [nextOrClosed] gives the next
 * segment, null at the tail, or the marker that the list's closer stored.
 */
abstract class Segment(@JvmField val id: Long, prev: Segment?) {
    private val next = AtomicReference<Any?>(null)
    private val prev = AtomicReference(prev)

    /** Whether this segment holds nothing live any more and can be unlinked. */
    abstract fun isRemoved(): Boolean

    fun nextOrClosed(): Any? = next.get()

    fun trySetNext(value: Segment): Boolean = next.compareAndSet(null, value)

    /** Unlinks this segment from its neighbours; the tail stays linked. */
    fun remove() {
        val after = next.get() as? Segment ?: return
        val before = prev.get()
        before?.next?.compareAndSet(this, after)
        after.prev.compareAndSet(this, before)
    }
}

/** A coroutine context that Java code folds as (operation, initial). */
interface ExecutionContext : CoroutineContext {
    fun fold(operation: Function2<Any?, Any?, Any?>, initial: Any?): Any? =
        fold(initial) { acc, element -> operation.invoke(acc, element) }
}

/** One element of a context (CoroutineContext.Element). */
interface ContextElement : ExecutionContext, CoroutineContext.Element

object EmptyContext : ExecutionContext, CoroutineContext by EmptyCoroutineContext {
    override fun toString(): String = "EmptyCoroutineContext"
}

/** A coroutine scope (CoroutineScope). */
interface ScopeHandle : CoroutineScope

class ContextScope(context: CoroutineContext) : ScopeHandle {
    override val coroutineContext: CoroutineContext = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

/** A frame of a suspended call chain (CoroutineStackFrame): the frame that called it. */
interface StackFrame {
    fun callerFrame(): StackFrame?
}

/** The frame of a coroutine that resumes through a dispatcher (DispatchedCoroutine). */
interface DispatcherFrame : StackFrame

/** The frame of a coroutine started undispatched (UndispatchedCoroutine): it keeps the context to restore. */
interface UndispatchedFrame : StackFrame {
    fun saveContext(context: CoroutineContext, state: Any?)
}

object UndispatchedMarkerKeys {
    /** The key of the marker element an undispatched start puts into a context. */
    @JvmField
    val undispatchedKey: CoroutineContext.Key<CoroutineContext.Element> = object : CoroutineContext.Key<CoroutineContext.Element> {
        override fun toString() = "UndispatchedMarker"
    }
}
