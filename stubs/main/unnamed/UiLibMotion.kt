// Stands in for Compose's animation pieces that Animatable (UpdatableAnimationState) uses: the
// animation spec and its vectorized form (a tween to zero), AnimationVector1D, the frame clock of
// a coroutine context (withFrameNanos; 16 ms frames when the context has none), the motion
// duration scale, Float.VectorConverter (ContextKey.clockKey), and the frame steps that move the value.
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

/** Float.VectorConverter: a Float is its own one-dimensional vector. */
val ContextKey.Companion.clockKey: Any get() = Float::class
/** AnimationVector1D. */
data class AnimationValue(@JvmField val value: Float)
/** AnimationSpec<Float>: a tween of [durationMillis]; createClock vectorizes it. */
class CompositionScope(@JvmField val durationMillis: Int) { fun createClock(converter: Any?) = MonotonicFrameClock(durationMillis * 1_000_000L) }
/** The vectorized spec: a linear move from the start value to zero over [durationNanos]. */
class MonotonicFrameClock(@JvmField val durationNanos: Long) {
    private fun fraction(playTime: Long) = if (durationNanos <= 0) 1f else (playTime.toFloat() / durationNanos).coerceIn(0f, 1f)
    fun valueAt(playTime: Long, start: AnimationValue) = AnimationValue(start.value * (1f - fraction(playTime)))
    fun velocityAt(playTime: Long, start: AnimationValue) =
        AnimationValue(if (fraction(playTime) < 1f && durationNanos > 0) -start.value / durationNanos * 1e9f else 0f)
}
/** beforeFrame(delta) and afterFrame(). */
fun interface AnimationSpec { fun invoke(delta: Float) }
fun interface Bounds { fun invoke() }
/** MotionDurationScale: an element of the coroutine context. */
class Scale(private val factor: Float) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = Key
    fun scaleFactor() = factor
    companion object Key : CoroutineContext.Key<Scale>
}
val Alignments.motionScaleKey: CoroutineContext.Key<Scale> get() = Scale.Key

/** The frame clock of a context: its androidx MonotonicFrameClock, else frames every 16 ms. */
object FlowKt {
    @JvmStatic fun frameClock(context: CoroutineContext): androidx.compose.runtime.MonotonicFrameClock =
        context[androidx.compose.runtime.MonotonicFrameClock] ?: TimedFrames
    private object TimedFrames : androidx.compose.runtime.MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R { delay(16); return onFrame(System.nanoTime()) }
    }
}
suspend fun androidx.compose.runtime.MonotonicFrameClock.withFrame(step: (Long) -> Unit) = withFrameNanos(step)

/** One frame: the value moves along the spec by the time since the last frame (scaled); the change goes to beforeFrame. */
class ScaleStep(private val state: Animatable, private val speed: Float, private val beforeFrame: AnimationSpec) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        if (state.lastFrameTime == Long.MIN_VALUE) state.lastFrameTime = frameTime
        val start = AnimationValue(state.value)
        val playTime = if (speed == 0f) state.clock.durationNanos else ((frameTime - state.lastFrameTime) / speed).roundToLong()
        val next = state.clock.valueAt(playTime, start).value
        state.velocity = state.clock.velocityAt(playTime, start)
        state.lastFrameTime = frameTime
        val delta = state.value - next
        state.value = next
        beforeFrame.invoke(delta)
    }
}
/** The last frame: what is left of the value goes to beforeFrame and the value becomes zero. */
class ZeroStep(private val state: Animatable, private val kind: Int, private val beforeFrame: AnimationSpec) : (Long) -> Unit {
    override fun invoke(frameTime: Long) { val delta = state.value; state.value = 0f; beforeFrame.invoke(delta) }
}
