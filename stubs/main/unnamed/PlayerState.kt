// Stands in for the Compose runtime's primitive state holders as the watch screen names them
// (mutableLongStateOf, mutableIntStateOf, mutableFloatStateOf, State) and for Unit used as a key.
// Each is a thin subtype of the UI stand-in's snapshot MutableState, so writes recompose the host.
package unnamed

/** State: a value holder that can be read. */
interface State : androidx.compose.runtime.State<Any?>
/** State<MovieState> as the watch screen reads it. */
interface PlaybackStateHolder : State

class MutableLongState(value: Long) : MutableState(value) {
    fun getLongValue() = value as Long
    fun setLongValue(v: Long) { value = v }
}
open class RetryCount(value: Int) : MutableState(value) {
    fun getIntValue() = value as Int
    fun setIntValue(v: Int) { value = v }
}
/** mutableIntStateOf(0) (StringUtils.newPlayerRef). */
class PlayerRef : RetryCount(0)
/** The chosen playback speed; the speed chips (ComposableContent kind 3) read and set it as a PlaybackState. */
class PlayerProgress(value: Float) : MutableState(value), PlaybackState {
    fun current() = value as Float
    fun setFloatValue(v: Float) { value = v }
    override fun getPlaybackSpeed() = current()
    override fun setPlaybackSpeed(speed: Float) = setFloatValue(speed)
}
/** Unit as an effect or pointer key. */
object UnitKey { @JvmField val INSTANCE: Any = Unit }
