/*
 * A suspend lambda whose invoke runs a fresh arity-1 copy. That copy's first step sets label to 1
 * and throws NullPointerException, so each invoke ends in that exception instead of returning
 * Unit.
 */
package unnamed

import kotlin.coroutines.Continuation

class ThrowingSuspendLambda(arity: Int, completion: Continuation<Any?>?) : BaseContinuationImpl(arity, completion), Converter {
    @JvmField
    var label = 0

    override fun invoke(completion: Any?): Any? {
        val lambda = ThrowingSuspendLambda(1, completion as Continuation<Any?>)
        lambda.invokeSuspend(Unit)
        return Unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                // A failed incoming result is rethrown first, ahead of the NullPointerException.
                ResultChecks.throwOnFailure(result)
                label = 1
                throw NullPointerException()
            }

            1 -> {
                ResultChecks.throwOnFailure(result)
                Unit
            }

            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                null
            }
        }
    }
}
