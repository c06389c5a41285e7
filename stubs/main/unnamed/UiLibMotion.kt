// Stands in for Compose's animation pieces that Animatable (UpdatableAnimationState) uses: the
// animation spec and its vectorized form (a tween to zero), AnimationVector1D, the frame clock of
// a coroutine context (withFrameNanos; 16 ms frames when the context has none), the motion
// duration scale, Float.VectorConverter (ContextKey.floatConverter), and the frame steps that move the value.
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToLong

/** Float.VectorConverter: a Float is its own one-dimensional vector. */
val ContextKey.Companion.floatConverter: Any get() = Float::class
/** AnimationVector1D. */
data class AnimationVector1D(@JvmField val value: Float)
/** AnimationSpec<Float>: a tween of [durationMillis]; vectorize gives its vectorized form. */
class AnimationSpec(@JvmField val durationMillis: Int) { fun vectorize(converter: Any?) = VectorizedAnimationSpec(durationMillis * 1_000_000L) }
/** The vectorized spec: a linear move from the start value to zero over [durationNanos]. */
class VectorizedAnimationSpec(@JvmField val durationNanos: Long) {
    private fun fraction(playTime: Long) = if (durationNanos <= 0) 1f else (playTime.toFloat() / durationNanos).coerceIn(0f, 1f)
    fun valueAt(playTime: Long, start: AnimationVector1D) = AnimationVector1D(start.value * (1f - fraction(playTime)))
    fun velocityAt(playTime: Long, start: AnimationVector1D) =
        AnimationVector1D(if (fraction(playTime) < 1f && durationNanos > 0) -start.value / durationNanos * 1e9f else 0f)
}
/** beforeFrame(delta) and afterFrame(). */
fun interface BeforeFrame { fun invoke(delta: Float) }
fun interface AfterFrame { fun invoke() }
/** MotionDurationScale: an element of the coroutine context. */
class MotionDurationScale(private val factor: Float) : CoroutineContext.Element {
    override val key: CoroutineContext.Key<*> get() = Key
    fun scaleFactor() = factor
    companion object Key : CoroutineContext.Key<MotionDurationScale>
}

/** The frame clock of a context: its androidx MonotonicFrameClock, else frames every 16 ms. */
object MonotonicFrameClockKt {
    @JvmStatic fun frameClock(context: CoroutineContext): androidx.compose.runtime.MonotonicFrameClock =
        context[androidx.compose.runtime.MonotonicFrameClock] ?: TimedFrames
    private object TimedFrames : androidx.compose.runtime.MonotonicFrameClock {
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R { delay(16); return onFrame(System.nanoTime()) }
    }
}

/** One frame: the value moves along the spec by the time since the last frame (scaled); the change goes to beforeFrame. */
class ScaleStep(private val state: Animatable, private val speed: Float, private val beforeFrame: BeforeFrame) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        if (state.lastFrameTime == Long.MIN_VALUE) state.lastFrameTime = frameTime
        val start = AnimationVector1D(state.value)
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
class ZeroStep(private val state: Animatable, private val kind: Int, private val beforeFrame: BeforeFrame) : (Long) -> Unit {
    override fun invoke(frameTime: Long) { val delta = state.value; state.value = 0f; beforeFrame.invoke(delta) }
}
