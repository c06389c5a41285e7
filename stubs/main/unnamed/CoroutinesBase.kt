// Stands in for the Kotlin coroutine runtime pieces that the bundled-library files call under other
// names: the continuation bases (ContinuationImpl, SuspendLambda), the result check, the suspension
// marker, the lambda renderer, the function-type interfaces, the failed-check helpers, the
// cancellation handler base, kotlinx's FlowCollector as called with an explicit continuation, and
// the owners of the suspend calls that RefreshCoroutine and SuspendInvocation make.
package unnamed

import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Invocation

/** The marker a suspend call returns when it suspended; the real one, compared by identity. */
object CoroutineSingletons {
    @JvmField
    val COROUTINE_SUSPENDED: Any = kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
}

object ResultChecks {
    /** A resume with a failure hands a [Failure]; its throwable is thrown here. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Failure) throw result.throwable
    }
}

/** Failed checks: each throws. */
object Errors {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun unreachable(): Nothing = throw NoWhenBranchMatchedException()

    @JvmStatic
    fun unsupported(message: String): Nothing = throw UnsupportedOperationException(message)
}

/** Starts [block] with [continuation] as its completion: its result, or the suspension marker. */
fun callSuspend(continuation: Continuation<Any?>, block: suspend () -> Any?): Any? =
    block.startCoroutineUninterceptedOrReturn(continuation)

/**
 * The frame of a suspend function or lambda (ContinuationImpl). A resume runs [invokeSuspend] with
 * the value, or a [Failure] holding the exception; when that does not suspend, its outcome resumes
 * [completion].
 */
abstract class ContinuationBase(@JvmField val completion: Continuation<Any?>?) : ResumeHandle, StackFrame {
    private var intercepted: Continuation<Any?>? = null

    override val context: CoroutineContext
        get() = completion!!.context

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.exceptionOrNull()?.let { Failure(it) } ?: result.getOrNull())
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }

    /** This frame wrapped by the context's interceptor (a dispatcher dispatches its resumes), made once. */
    fun intercepted(): Continuation<Any?> = intercepted ?: when (val interceptor = context[ContinuationInterceptor]) {
        null -> this
        is CoroutineDispatcher -> DispatchedCont(interceptor, this)
        else -> interceptor.interceptContinuation(this)
    }.also { intercepted = it }

    /** The frame that called this one: its completion, when that is a frame. */
    override fun callerFrame(): StackFrame? = completion as? StackFrame

    override fun toString(): String = "Continuation at " + javaClass.name
}

/** The frame of a named suspend function. */
abstract class CoroutineImpl(completion: Continuation<Any?>?) : ContinuationBase(completion)

/** A suspend lambda of [arity] parameters, the continuation included (SuspendLambda). */
abstract class BaseContinuationImpl(
    @JvmField val arity: Int,
    completion: Continuation<Any?>?,
) : ContinuationBase(completion), ViewTypeProvider {
    override fun getViewType(): Int = arity

    /** A fresh instance of this lambda for [completion]; lambdas that can be restarted override it. */
    open fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> =
        throw UnsupportedOperationException("create(Any?;Continuation) has not been overridden")

    override fun toString(): String = if (completion == null) LambdaRenderer.render(this) else super.toString()
}

/** A function object's arity (FunctionBase). */
interface ViewTypeProvider {
    fun getViewType(): Int
}

/** Renders a lambda by its function type, from its arity. */
object LambdaRenderer {
    fun render(lambda: Any): String {
        val arity = (lambda as? ViewTypeProvider)?.getViewType() ?: 0
        // A suspend lambda's last parameter is its continuation.
        val suspend = lambda is Continuation<*>
        val params = List(if (suspend) maxOf(arity - 1, 0) else arity) { "Any?" }.joinToString(", ")
        return (if (suspend) "suspend " else "") + "(" + params + ") -> Any?"
    }
}

/** Function3, for Java and Kotlin implementers. */
interface ComposableFunction3 : Function3<Any?, Any?, Any?, Any?>

/** Function1, implemented as either invoke or apply; each calls the other. */
interface Converter : Function1<Any?, Any?> {
    fun apply(value: Any?): Any? = invoke(value)

    override fun invoke(value: Any?): Any? = apply(value)
}

/** A flow collector called with an explicit continuation; it emits to [downstream]. */
class StateCollector(private val downstream: FlowCollector<Any?>) {
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? = callSuspend(continuation) { downstream.emit(value) }
}

/** A cancellation handler (CancelHandler): a cancellable continuation calls [onCancel] when cancelled. */
abstract class DisposeCallback {
    abstract fun onCancel()
}

/** Work that can be cancelled (a call, a future). */
fun interface CancellableTask {
    fun cancel()
}

/** The owner whose [source] RefreshCoroutine refreshes (first) or reloads (second). */
interface RefreshOwner {
    val source: Pair<Refreshable, Reloadable>
}

interface Refreshable {
    suspend fun refresh()
}

interface Reloadable {
    suspend fun reload()
}

object StringUtils {
    /** mutableIntStateOf(0) as the watch screen calls it. */
    @JvmStatic fun newPlayerRef() = PlayerRef()

    /**
     * A suspend function of four arguments whose frame is SuspendInvocation: it sends [invocation]
     * to [channel], then returns the value [state] holds. A resume enters again with null
     * arguments and reads them back from the frame.
     */
    @JvmStatic
    fun execute(invocation: Invocation?, channel: Channel<Any?>?, state: State<*>?, unused: Any?, continuation: Continuation<Any?>): Any? {
        val frame = if (continuation is SuspendInvocation && continuation.label and Int.MIN_VALUE != 0) {
            continuation.label -= Int.MIN_VALUE
            continuation
        } else {
            SuspendInvocation(continuation)
        }
        when (frame.label) {
            0 -> {
                ResultChecks.throwOnFailure(frame.result)
                frame.invocation = invocation
                frame.channel = channel
                frame.state = state
                frame.label = 1
                val sent = callSuspend(frame) { channel!!.send(invocation) }
                if (sent === COROUTINE_SUSPENDED) return sent
            }
            1 -> ResultChecks.throwOnFailure(frame.result)
            else -> Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
        }
        return frame.state!!.value
    }
}
