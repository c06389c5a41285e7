/*
 * A suspend lambda that clears a piece of Compose state after a delay, with switchIndex picking
 * the variant. Variant 0 treats the state as a Boolean flag and, if it is true, sets it to false
 * 4000 ms later. Variant 1 treats it as a nullable String and, if it is non-null, sets it to null
 * 750 ms later. invoke builds a fresh copy through create, so each run has its own label.
 * invokeSuspend is the resumable state machine for both variants.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DelayedResetLambda(
    @JvmField val state: MutableState<Any?>,
    // PlayerScreenKt creates it with a null completion (a remembered lambda not yet invoked).
    completion: Continuation<Any?>?,
    @JvmField val switchIndex: Int
) : BaseContinuationImpl(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    /**
     * The copy keeps the same state and variant, and the value argument is ignored.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> = when (switchIndex) {

        0 -> DelayedResetLambda(state, completion, 0)

        else -> DelayedResetLambda(state, completion, 1)
    }

    override fun invoke(
        scope: Any?,
        completion: Any?
    ): Any? {
        val z = scope as CoroutineScope
        val m = completion as Continuation<Any?>
        return (create(m, z) as DelayedResetLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (switchIndex) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The check happens only before the delay. Whatever the state holds when
                        // the delay ends, it is reset.
                        if (!(state.value as Boolean)) return Unit
                        label = 1
                        if (AppUiUtils.delay(4000L, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }

                    // This branch runs on resumption after the delay. It rethrows a failure, such
                    // as cancellation, before falling through to the reset.
                    1 -> ResultChecks.throwOnFailure(result)

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                state.value = false
                return Unit
            }

            else -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A null String means there is nothing to clear, so no delay starts.
                        if ((state.value as String?) == null) return Unit
                        label = 1
                        if (AppUiUtils.delay(750L, this) === CoroutineSingletons.COROUTINE_SUSPENDED) {
                            return CoroutineSingletons.COROUTINE_SUSPENDED
                        }
                    }

                    1 -> ResultChecks.throwOnFailure(result)

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                state.value = null
                return Unit
            }
        }
    }
}
