package unnamed

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.webkit.WebView
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.media3.exoplayer.ExoPlayer
import com.kvnetflix.mobile.data.model.VideoSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

// The watch screen's (PlayerScreenKt) lambda classes. Effect bodies are suspend lambdas of the
// composition's scope (Function2(scope, continuation)); their Continuation argument is the
// compiled form's completion, null when remembered.

/** A posted task. Kind 20: the player listener's retry trigger, bumped so the setup effect prepares again. */
class DispatchRunnable(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        val trigger = target as MutableState
        trigger.value = ((trigger.value as? Int) ?: 0) + 1
    }
}

/** rememberSaveable's initial values. 10 full screen, 11 loading, 12 embed shown: false. 13: the speed, 1x. */
class SaverInit(private val kind: Int) : Resource {
    override fun invoke(): Any = if (kind == 13) PlayerProgress(1f) else MutableState(false)
}

/** A suspend effect body for the UI stand-in's launcher. */
abstract class WatchEffect : Function2<Any?, Any?, Any?> {
    abstract suspend fun run(scope: CoroutineScope)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        callSuspend(completion as Continuation<Any?>) { run(scope as CoroutineScope) }
}

/** Kind 0, keyed on the episode: loading shows again. Kind 1, keyed on source and episode: the native player is tried again. */
class SuspendEffect(private val flag: MutableState, completion: Continuation<*>?, private val kind: Int) : WatchEffect() {
    override suspend fun run(scope: CoroutineScope) { flag.value = kind == 0 }
}

/** Kind 0: back in full screen leaves full screen. Kind 2: the full-screen button toggles it. */
class ActivityCallback(private val activity: Activity?, private val fullscreen: MutableState, private val kind: Int) : Resource {
    override fun invoke(): Any {
        fullscreen.value = kind == 2 && !(fullscreen.value as Boolean)
        return Unit
    }
}

/**
 * Kind 1 (activity, full screen), a DisposableEffect: landscape while full screen, restored when
 * it leaves. Kind 2 (source, loading), the embed's view factory: a WebView on the stream URL.
 * Kind 4 (player, position): seeks by the given milliseconds from the current position.
 */
class IndexedCallback(private val first: Any?, private val kind: Int, private val second: Any?) : Converter {
    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> {
            val activity = first as Activity?
            val before = activity?.requestedOrientation
            if ((second as MutableState).value == true) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            DisposableEffectScope.onDispose { if (before != null) activity.requestedOrientation = before }
        }
        2 -> WebView(value as Context).apply {
            settings.javaScriptEnabled = true
            loadUrl((first as VideoSource).streamUrl)
            (second as MutableState).value = false
        }
        else -> {
            val player = first as ExoPlayer
            player.seekTo(player.getCurrentPosition() + (value as Number).toLong())
            (second as MutableLongState).setLongValue(player.getCurrentPosition())
            Unit
        }
    }
}

/** The load effect, keyed on slug and episode: opens the title. */
class MultiStateSuspendContinuation(
    private val episode: Int, completion: Continuation<*>?, private val viewModel: PlayerViewModel,
    private val store: ScrollState, private val slug: String,
) : WatchEffect() {
    override suspend fun run(scope: CoroutineScope) = viewModel.load(slug, episode, store)
}

/**
 * The native player's setup, keyed on source, episode list and episode: plays the source's
 * stream, prepares again on each retry trigger, reports play / pause / complete, and posts the
 * watch history every 10 s of playing.
 */
class PlayerSetupLambda(
    private val handler: Handler, private val context: Context, private val player: ExoPlayer, private val store: ScrollState,
    private val viewModel: PlayerViewModel, private val uiState: MutableState, private val retryCount: PlayerRef,
    private val loading: MutableState, private val retryTrigger: MutableState, private val showWebView: MutableState,
    completion: Continuation<*>?,
) : WatchEffect() {
    override suspend fun run(scope: CoroutineScope) {
        val source = (uiState.value as MovieState).source ?: return
        if (source.isEmbed) return
        retryCount.setIntValue(0)
        val reporter = object : PlayerEvents {
            override fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo) {}
            override fun onPlayerError(playbackError: PlaybackError) {}
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) viewModel.reportEvent(StatEventType.PLAY)
                else if (player.getPlaybackState() == 3) viewModel.reportEvent(StatEventType.PAUSE)
            }
            override fun onPlaybackStateChanged(state: Int) { if (state == 4) viewModel.reportEvent(StatEventType.COMPLETE) }
        }
        player.addListener(reporter)
        try {
            player.setMediaItem(source.streamUrl)
            player.setPlayWhenReady(true)
            player.prepare()
            coroutineScope {
                launch { snapshotFlow { retryTrigger.value }.drop(1).collect { player.prepare() } }
                while (isActive) {
                    delay(10_000)
                    if (player.isPlaying()) viewModel.saveProgress(store, player.getCurrentPosition(), maxOf(0, player.getDuration()))
                }
            }
        } finally {
            player.removeListener(reporter)
        }
    }
}

/** Kind 7 (player, speed): the player takes the chosen speed. Kind 6 (store, view model), per embed source: play reported, history posted. */
class ProgressEffectLambda(private val first: Any?, private val second: Any?, completion: Continuation<*>?, private val kind: Int) : WatchEffect() {
    override suspend fun run(scope: CoroutineScope) {
        if (kind == 7) return (first as ExoPlayer).setPlaybackSpeed((second as PlayerProgress).current())
        val viewModel = second as PlayerViewModel
        viewModel.reportEvent(StatEventType.PLAY)
        viewModel.saveProgress(first as ScrollState, 0, 0)
    }
}

/**
 * The player's DisposableEffect: registers WatchPlayerListener (buffering, playing, loading, the
 * embed switch, the retry trigger and count); on leaving, unregisters it and releases the player.
 */
class SideEffectLambda(
    private val buffering: MutableState, private val playing: MutableState, private val loading: MutableState,
    private val cues: MutableState, private val showWebView: MutableState, private val retryTrigger: MutableState,
    private val retryCount: PlayerRef, private val handler: Handler, private val player: ExoPlayer,
) : Converter {
    override fun invoke(value: Any?): Any? {
        val listener = WatchPlayerListener(buffering, playing, loading, MutableState(Dimensions(0, 0)), showWebView, retryTrigger, retryCount, handler, player)
        player.addListener(listener)
        return DisposableEffectScope.onDispose { player.removeListener(listener); player.release() }
    }
}

/** Keyed on the controls' visibility and buffering: polls position, duration and playing twice a second. */
class ControllerEffect(
    private val player: ExoPlayer, private val playing: MutableState, private val duration: MutableLongState,
    private val position: MutableLongState, completion: Continuation<*>?, private val kind: Int,
) : WatchEffect() {
    override suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            position.setLongValue(player.getCurrentPosition())
            duration.setLongValue(maxOf(0, player.getDuration()))
            playing.value = player.isPlaying()
            delay(500)
        }
    }
}

/** Kind 8: the player's view factory. */
class HandlerCallback(private val kind: Int, private val player: ExoPlayer) : Converter {
    override fun invoke(value: Any?): Any? = PlayerView(value as Context, player)
}

/**
 * The tap layer: a tap shows or hides the controls; a double tap on the left half seeks back
 * 10 s ("back"), on the right half forward 10 s ("forward"), and shows that feedback.
 */
class TapGestureHandler(private val seekTo: Converter, private val feedback: MutableState, private val controlsVisible: MutableState) :
    PointerInputEventHandler {
    override suspend fun invoke(scope: Any?): Any? {
        (scope as GestureScope).detectTapGestures(
            onTap = { controlsVisible.value = !(controlsVisible.value as Boolean) },
            onDoubleTap = { x ->
                val back = x < 0.5f
                seekTo.invoke(if (back) -10_000L else 10_000L)
                feedback.value = if (back) "back" else "forward"
            })
        return Unit
    }
}

/** Kind 3: the error's Retry. */
class ViewModelCallback(private val kind: Int, private val viewModel: PlayerViewModel) : Resource {
    override fun invoke(): Any { viewModel.retry(); return Unit }
}
