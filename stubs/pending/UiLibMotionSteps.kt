// NOT YET BUILT (not a source root): joins stubs/main/unnamed/UiLibMotion.kt when Animatable.kt compiles
// (it needs ContextKey.clockKey from home's ContextKey). Stands in for UpdatableAnimationState's frame steps.
package unnamed

import kotlin.math.roundToLong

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
