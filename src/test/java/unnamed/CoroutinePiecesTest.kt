package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import retrofit2.Invocation

/** The suspend-lambda and continuation pieces. */
class CoroutinePiecesTest {

    @Suppress("UNCHECKED_CAST")
    private fun mapping(transform: suspend (Any?) -> Any?) =
        TransformSuspendLambda(transform as Function2<Any?, Continuation<Any?>, Any?>, null)

    @Test
    fun flowMappedThroughTransformSuspendLambda() = runBlocking {
        // The second transform suspends, so the emit happens on the resume (label 1).
        val plain = mapping { (it as Int) * 10 }
        val suspending = mapping { delay(5); "v$it" }
        val out = flowOf(1, 2, 3)
            .transform { v -> suspendCoroutineUninterceptedOrReturn<Any?> { c -> plain.invoke(StateCollector(this), v, c) } }
            .transform { v -> suspendCoroutineUninterceptedOrReturn<Any?> { c -> suspending.invoke(StateCollector(this), v, c) } }
            .toList()
        assertEquals(listOf("v10", "v20", "v30"), out)

        // A transform that fails after suspending resumes the frame with a Failure, which is rethrown.
        val failing = mapping { delay(1); throw IllegalArgumentException("bad $it") }
        try {
            flowOf(7).transform { v -> suspendCoroutineUninterceptedOrReturn<Any?> { c -> failing.invoke(StateCollector(this), v, c) } }.toList()
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("bad 7", e.message)
        }
    }

    @Test
    fun contextsMergedAndDelayResumesAfterItsTime() = runBlocking {
        // Elements of both contexts are kept; the added context's dispatcher is the interceptor.
        val merged = AppUiUtils.mergeWith(CoroutineName("a"), Dispatchers.IO, true)
        assertEquals("a", merged[CoroutineName]!!.name)
        assertSame(Dispatchers.IO, merged[ContinuationInterceptor])

        val start = System.nanoTime()
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { c -> AppUiUtils.delay(150, c) }
        assertSame(Unit, result)
        assertTrue((System.nanoTime() - start) / 1_000_000 >= 150)
    }

    @Test
    fun throwingLambdaAndLambdaRules() {
        try {
            ThrowingSuspendLambda(1, null).invoke(Continuation<Any?>(EmptyCoroutineContext) {})
            fail()
        } catch (e: NullPointerException) {
        }
        // A TypedListItem has arity 2; without a completion it prints as its function type.
        class Item(c: Continuation<Any?>?) : TypedListItem(c) {
            override fun invokeSuspend(result: Any?): Any? = result
        }
        assertEquals(2, Item(null).viewType)
        assertEquals("suspend (Any?) -> Any?", Item(null).toString())
        assertTrue(Item(Continuation(EmptyCoroutineContext) {}).toString().startsWith("Continuation at "))
    }

    @Test
    fun suspendInvocationResumesExecute() = runBlocking {
        // A rendezvous channel makes the send suspend until the receiver runs; the frame's sign
        // bit then re-enters execute, which returns the state's value.
        val channel = Channel<Any?>()
        val invocation = Invocation.of(Any::class.java.getMethod("hashCode"), emptyList<Any>())
        val received = launch { assertEquals(invocation, channel.receive()) }
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { c ->
            StringUtils.execute(invocation, channel, mutableStateOf("done"), null, c)
        }
        received.join()
        assertEquals("done", result)
    }

    @Test
    fun cancellationCancelsTheHeldTask() {
        // Resumed first: a later cancel is too late and the task stays. Cancelled through the job
        // of its context: the task is cancelled once.
        var cancelled = 0
        val resumed = CancellableCont(1, Continuation(EmptyCoroutineContext) {})
        resumed.invokeOnCancellation(CancelOnDisposeCallback { cancelled++ })
        resumed.resume(Unit)
        resumed.cancel(null)
        assertEquals(0, cancelled)
        val job = Job()
        val waiting = CancellableCont(1, Continuation(job) {})
        waiting.initCancellability()
        waiting.invokeOnCancellation(CancelOnDisposeCallback { cancelled++ })
        job.cancel()
        waiting.cancel(null)
        assertEquals(1, cancelled)
    }

    @Test
    fun refreshCoroutineChoosesBySource() = runBlocking {
        val calls = mutableListOf<String>()
        val owner = object : RefreshOwner {
            override val source = Pair(
                object : Refreshable { override suspend fun refresh() { calls += "refresh" } },
                object : Reloadable { override suspend fun reload() { calls += "reload" } })
        }
        RefreshCoroutine(owner, 0).invokeSuspend()
        RefreshCoroutine(owner, 3).invokeSuspend()
        assertEquals(listOf("refresh", "reload"), calls)
    }
}
