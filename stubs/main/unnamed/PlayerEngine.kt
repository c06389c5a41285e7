// Stands in for Media3's player (ExoPlayer.Builder, DefaultLoadControl and its DefaultAllocator,
// ExoPlayerImpl with its AudioFocusManager and PlaybackInfo, Player.Listener, VideoSize / CueGroup,
// PlaybackException, Cue, PlayerView). A device is not rebuilt: the player "plays" a URL by
// fetching it over HTTP (an HLS playlist, then its segments until the load control's start buffer
// is filled); it reports buffering, ready and playing and the video size to its listeners, or a
// playback error when a fetch fails. It keeps position (Media3's standalone clock, SourceBuffer),
// duration, speed and play-when-ready. It decodes nothing.
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/** DefaultAllocator: counts the bytes the loads took. */
class AllocatorConfig { @JvmField var totalBytesAllocated = 0L }

/** DefaultLoadControl: playback starts once [bufferForPlaybackMs] of media is loaded. */
class BufferPolicy(@JvmField val allocator: AllocatorConfig) {
    @JvmField val bufferForPlaybackMs = 2500
    companion object {
        /** DefaultLoadControl.Builder's assertGreaterOrEqual. */
        @JvmStatic fun validate(value1: Int, value2: Int, name1: String, name2: String) =
            require(value1 >= value2) { "$name1 cannot be less than $name2" }
    }
}

class PlayerBuilder(private val context: Context) {
    private var loadControl = BufferPolicy(AllocatorConfig())
    fun setLoadControl(control: BufferPolicy): PlayerBuilder { loadControl = control; return this }
    fun build(): ExoPlayer = ExoPlayerImpl(context, loadControl)
}

/** Player.Listener: the events the watch screen mirrors. */
interface PlayerEvents {
    fun onVideoSizeChanged(videoSizeInfo: VideoSizeInfo)
    fun onPlayerError(playbackError: PlaybackError)
    fun onIsPlayingChanged(isPlaying: Boolean)
    fun onPlaybackStateChanged(state: Int)
}

class Dimensions(@JvmField val width: Int, @JvmField val height: Int) {
    override fun toString() = "${width}x$height"
}
/** VideoSize (its dimensions) and CueGroup (its cues): one class under one name in the files. */
class VideoSizeInfo(@JvmField val dimensions: Dimensions, @JvmField val cues: List<Any?>) {
    constructor(dimensions: Dimensions) : this(dimensions, emptyList())
    constructor(cues: ImmutableItemList) : this(Dimensions(0, 0), cues.toList())
    companion object { @JvmField val EMPTY = VideoSizeInfo(Dimensions(0, 0)) }
}
class PlaybackError(message: String, cause: Throwable? = null) : Exception(message, cause)
/** A subtitle cue's text. */
class TrackCue(@JvmField val text: CharSequence?)
/** The empty cue list. */
object PlaybackStatus { @JvmField val EMPTY: List<TrackCue> = emptyList() }

/** The playback state and position at the last change. */
class PlaybackInfo(@JvmField val playbackState: Int, @JvmField val positionUs: Long)

/** AudioFocusManager: focus is held while the player should play and is not idle. */
class AudioFocusManager {
    @JvmField var hasFocus = false
    /** The player command: 1 play when ready, -1 do not play. */
    fun updateAudioFocus(playbackState: Int, playWhenReady: Boolean): Int {
        hasFocus = playWhenReady && playbackState != ExoPlayerImpl.STATE_IDLE
        return if (playWhenReady) 1 else -1
    }
}

class ExoPlayerImpl(@JvmField val context: Context, @JvmField val loadControl: BufferPolicy) : ExoPlayer {
    private val looper: Looper = Looper.myLooper() ?: Looper.getMainLooper()
    private val handler = Handler(looper)
    private val listeners = ArrayList<PlayerEvents>()
    private val clock = SourceBuffer(Clock.SYSTEM)
    private var uri: String? = null
    private var playWhenReady = false
    private var playing = false
    private var durationMs = C_TIME_UNSET
    private var load = 0
    @JvmField val audioFocusManager = AudioFocusManager()
    @JvmField var playbackInfo = PlaybackInfo(STATE_IDLE, 0)
    /** The current cue group (Media3's currentCueGroup). */
    @JvmField var videoSizeInfo = VideoSizeInfo.EMPTY
    @JvmField var videoSize = VideoSizeInfo.EMPTY
    @JvmField var released = false

    fun verifyApplicationThread() = check(Looper.myLooper() == looper) { "Player is accessed on the wrong thread" }

    override fun addListener(listener: PlayerEvents) { listeners += listener }
    override fun removeListener(listener: PlayerEvents) { listeners -= listener }
    private fun each(event: (PlayerEvents) -> Unit) = listeners.toList().forEach(event)

    override fun setMediaItem(uri: String) { stopInternal(null); this.uri = uri; durationMs = C_TIME_UNSET; clock.resetPosition(0) }

    override fun prepare() {
        val target = uri ?: return
        if (playbackInfo.playbackState != STATE_IDLE) return
        setState(STATE_BUFFERING)
        val id = ++load
        loader.execute {
            val outcome = try { Result.success(fetch(target)) } catch (e: Exception) { Result.failure(e) }
            handler.post { if (id == load && !released) loaded(outcome) }
        }
    }

    /** Fetches [target]; a playlist, then its segments until the start buffer is filled. (duration ms, video size) */
    private fun fetch(target: String): Pair<Long, Dimensions> {
        val body = String(get(target), Charsets.UTF_8)
        if (!body.startsWith("#EXTM3U")) return C_TIME_UNSET to Dimensions(0, 0)
        val lines = body.lines().map { it.trim() }
        val size = Regex("RESOLUTION=(\\d+)x(\\d+)").find(body)?.let { Dimensions(it.groupValues[1].toInt(), it.groupValues[2].toInt()) }
        val variant = lines.indexOfFirst { it.startsWith("#EXT-X-STREAM-INF") }
        if (variant >= 0) return fetch(URL(URL(target), lines[variant + 1]).toString()).let { it.first to (size ?: it.second) }
        var duration = 0.0; var buffered = 0.0
        lines.forEachIndexed { i, line ->
            if (!line.startsWith("#EXTINF:")) return@forEachIndexed
            val seconds = line.removePrefix("#EXTINF:").substringBefore(',').toDouble()
            if (buffered * 1000 < loadControl.bufferForPlaybackMs) { get(URL(URL(target), lines[i + 1]).toString()); buffered += seconds }
            duration += seconds
        }
        return (duration * 1000).toLong() to (size ?: Dimensions(0, 0))
    }

    private fun get(url: String): ByteArray {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            if (conn.responseCode >= 400) throw PlaybackError("Source error: HTTP ${conn.responseCode} for $url")
            return conn.inputStream.use { it.readBytes() }.also { synchronized(loadControl.allocator) { loadControl.allocator.totalBytesAllocated += it.size } }
        } finally { conn.disconnect() }
    }

    private fun loaded(outcome: Result<Pair<Long, Dimensions>>) {
        val (duration, size) = outcome.getOrElse { e ->
            setPlaying(false); setState(STATE_IDLE)
            val error = e as? PlaybackError ?: PlaybackError("Source error: ${e.message}", e)
            each { it.onPlayerError(error) }
            return
        }
        durationMs = duration
        videoSize = VideoSizeInfo(size)
        each { it.onVideoSizeChanged(videoSize) }
        setState(STATE_READY)
        setPlaying(playWhenReady)
    }

    private fun setState(state: Int) {
        if (state == playbackInfo.playbackState) return
        playbackInfo = PlaybackInfo(state, clock.getPosition())
        each { it.onPlaybackStateChanged(state) }
    }

    private fun setPlaying(value: Boolean) {
        if (value == playing) return
        playing = value
        if (value) { clock.start(); handler.postDelayed(endCheck, 500) } else clock.stop()
        each { it.onIsPlayingChanged(value) }
    }

    private val endCheck: Runnable = object : Runnable {
        override fun run() {
            if (!playing) return
            if (durationMs != C_TIME_UNSET && getCurrentPosition() >= durationMs) {
                clock.stop(); clock.resetPosition(durationMs * 1000); setState(STATE_ENDED); setPlaying(false)
            } else handler.postDelayed(this, 500)
        }
    }

    override fun play() = setPlayWhenReady(true)
    override fun pause() = setPlayWhenReady(false)
    override fun getPlayWhenReady() = playWhenReady
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        audioFocusManager.updateAudioFocus(playbackInfo.playbackState, playWhenReady)
        setPlaying(playWhenReady && playbackInfo.playbackState == STATE_READY)
    }

    /** Stops loading and playing; the position is kept. [error] is what a failed stop reports (none here). */
    fun stopInternal(error: PlaybackError?) {
        load++
        setPlaying(false)
        setState(STATE_IDLE)
        error?.let { e -> each { it.onPlayerError(e) } }
    }

    override fun stop() {
        verifyApplicationThread()
        audioFocusManager.updateAudioFocus(STATE_IDLE, playWhenReady)
        stopInternal(null)
        videoSizeInfo = VideoSizeInfo(ImmutableItemList.EMPTY)
    }

    override fun release() { stopInternal(null); listeners.clear(); released = true }

    override fun seekTo(positionMs: Long) {
        val to = if (durationMs == C_TIME_UNSET) maxOf(0, positionMs) else positionMs.coerceIn(0, durationMs)
        clock.resetPosition(to * 1000)
        if (playbackInfo.playbackState == STATE_ENDED && to < durationMs) { setState(STATE_READY); setPlaying(playWhenReady) }
    }

    override fun setPlaybackSpeed(speed: Float) = clock.setRecord(Record(speed))
    override fun getPlaybackSpeed() = clock.record.speed
    override fun getPlaybackState() = playbackInfo.playbackState
    override fun isPlaying() = playing
    override fun getCurrentPosition(): Long = clock.getPosition() / 1000
    override fun getDuration() = durationMs
    fun getMediaUri() = uri

    companion object {
        const val STATE_IDLE = 1; const val STATE_BUFFERING = 2; const val STATE_READY = 3; const val STATE_ENDED = 4
        const val C_TIME_UNSET = Long.MIN_VALUE + 1
        private val loader = Executors.newCachedThreadPool { r -> Thread(r, "player-loader").apply { isDaemon = true } }
    }
}

/** PlayerView: the view that shows a player's picture; here it names its player's state, video size and media. */
class PlayerView(context: Context, @JvmField val player: ExoPlayer) : FrameLayout(context) {
    fun describe(): String {
        val p = player as ExoPlayerImpl
        val state = when (p.getPlaybackState()) {
            ExoPlayerImpl.STATE_BUFFERING -> "buffering"; ExoPlayerImpl.STATE_READY -> if (p.isPlaying()) "playing" else "paused"; ExoPlayerImpl.STATE_ENDED -> "ended"; else -> "idle"
        }
        return "Video $state (${p.videoSize.dimensions}) ${p.getMediaUri()}"
    }
}
