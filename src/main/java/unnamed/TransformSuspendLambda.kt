/*
 * A three-argument suspend lambda that maps a value through transformer and emits the result to a
 * StateCollector. invoke copies collector and value into a fresh instance, so each call has its
 * own state. invokeSuspend resumes across two suspension points: label 1 after the transform and
 * label 2 after the emit.
 */
package unnamed

import kotlin.coroutines.Continuation

class TransformSuspendLambda(
    @JvmField val transformer: Function2<Any?, Continuation<Any?>, Any?>,
    completion: Continuation<Any?>?
) : BaseContinuationImpl(3, completion), ComposableFunction3 {
    @JvmField
    var label = 0

    @JvmField
    var collector: StateCollector? = null

    @JvmField
    var value: Any? = null

    override fun invoke(
        collector: Any?,
        value: Any?,
        completion: Any?
    ): Any? {
        val lambda = TransformSuspendLambda(
            transformer,
            completion as Continuation<Any?>
        )
        lambda.collector = collector as StateCollector
        lambda.value = value
        return lambda.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        var o = result
        val s: StateCollector?
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(o)
                s = collector
                val v = value
                collector = s
                label = 1
                o = transformer.invoke(v, this)
                // On suspension the collector stays in the field, so step 1 can pick it up when
                // the transformed value arrives.
                if (o === CoroutineSingletons.COROUTINE_SUSPENDED) return o
            }

            1 -> {
                s = collector
                ResultChecks.throwOnFailure(o)
            }

            2 -> {
                ResultChecks.throwOnFailure(o)
                return Unit
            }

            else -> {
                Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // The field is cleared and label is set to 2 before emitting. A resume after the emit
        // therefore only rethrows or returns Unit.
        collector = null
        label = 2
        return if (s!!.emit(o, this) === CoroutineSingletons.COROUTINE_SUSPENDED) CoroutineSingletons.COROUTINE_SUSPENDED else Unit
    }
}
