package unnamed

import kotlin.coroutines.Continuation

class ThrowingSuspendLambda(i: Int, m: Continuation<Any?>?) : BaseContinuationImpl(i, m), Converter {
    @JvmField
    var label = 0

    override fun invoke(o: Any?): Any? {
        val h = ThrowingSuspendLambda(1, o as Continuation<Any?>)
        val a = Unit
        // A fresh instance starts at label 0, which always throws, so this call never returns
        // normally.
        h.invokeSuspend(a)
        return a
    }

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                label = 1
                // The label is set to 1 before the throw, so state 1 is reachable only through a
                // later resume.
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
