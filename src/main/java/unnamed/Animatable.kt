/*
 * Drives one float value toward zero a frame at a time, keeping velocity and last-frame time in
 * fields that are handed, with the instance, to the per-frame step objects. animateToZero marks
 * the instance running, advances it through the context's frame clock, and invokes the callback
 * after each frame. It resets the shared fields when it ends, whether it finishes normally, is
 * cancelled, or throws.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class Animatable(scope: AnimationSpec) {
    @JvmField
    val clock: VectorizedAnimationSpec = scope.vectorize(ContextKey.floatConverter)

    @JvmField
    var lastFrameTime = Long.MIN_VALUE

    @JvmField
    var velocity: AnimationVector1D = ZeroVector

    @JvmField
    var isRunning = false

    @JvmField
    var value = 0.0f

    suspend fun animateToZero(animationSpec: BeforeFrame, bounds: AfterFrame) {
        if (isRunning) {
            // This is only reported; the new run still goes ahead on the same fields.
            Diagnostics.report("animateToZero called while previous animation is running")
        }
        // Without a motion scale element in the context, the duration scale defaults to 1.
        val motionScale = coroutineContext[MotionDurationScale.Key]
        val durationScale = if (motionScale != null) motionScale.scaleFactor() else 1.0f
        isRunning = true
        try {
            // Steps frame by frame until the value settles; a zero duration scale allows a single step.
            do {
                // The value stops once it is within 0.01 of zero. A starting value of 0.005 takes
                // no scaled frame at all.
                if (abs(value) < 0.01f) {
                    break
                }
                MonotonicFrameClockKt.frameClock(coroutineContext).withFrameNanos(ScaleStep(this, durationScale, animationSpec))
                bounds.invoke()
            } while (durationScale != 0.0f)
            // A leftover such as 0.005 gets one final frame through ZeroStep. A value of exactly 0
            // skips this frame.
            if (abs(value) != 0.0f) {
                MonotonicFrameClockKt.frameClock(coroutineContext).withFrameNanos(ZeroStep(this, 0, animationSpec))
                bounds.invoke()
            }
        } finally {
            lastFrameTime = Long.MIN_VALUE
            velocity = ZeroVector
            isRunning = false
        }
    }

    companion object {
        @JvmField
        val ZeroVector = AnimationVector1D(0.0f)
    }
}
