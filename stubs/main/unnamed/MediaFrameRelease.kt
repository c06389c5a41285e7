// Stands in for the Media3 video pieces that FrameReleaseHelper (VideoFrameReleaseControl) reads:
// the frame-release helper with its frame-rate estimator, vsync sampler and display listener
// (FrameTracker, FrameRateTracker, SampleWindow, VSyncSampler, DisplayListenerImpl), the video
// renderer it asks about skipped frames (PlaybackHost, FrameCounter, DropCounters, VsyncListener),
// the release-time result (ReleaseTimes) and the Util time and handler helpers.
package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Choreographer
import android.view.Display
import kotlin.math.abs

private const val TIME_UNSET = -9223372036854775807L

/** Media3 Util: time conversion that keeps the unset marker, and a handler on a looper. */
object Util {
    @JvmStatic
    fun msToUs(timeMs: Long): Long = if (timeMs == TIME_UNSET || timeMs == Long.MIN_VALUE) timeMs else timeMs * 1000

    /** A handler on [looper], or on the calling thread's looper, or on the main looper. */
    @JvmStatic
    fun createHandler(looper: Looper?): Handler = Handler(looper ?: Looper.myLooper() ?: Looper.getMainLooper())
}

/** Where FrameReleaseHelper writes its answer: how early the frame is and when to release it. */
class ReleaseTimes {
    @JvmField var earlyUs = TIME_UNSET
    @JvmField var releaseTimeNs = TIME_UNSET
}

/**
 * A window of up to 15 frame durations. The first duration is the reference; a later one more
 * than 1 ms away from it is an outlier. flags[i % 15] says whether frame i was an outlier. The
 * window is full once 15 frames are in and none of the last 15 was an outlier; matchedCount and
 * total count and sum the durations that matched.
 */
class SampleWindow {
    @JvmField var count = 0L
    @JvmField val flags = BooleanArray(WINDOW)
    @JvmField var matchedCount = 0L
    @JvmField var total = 0L
    private var firstTime = 0L
    private var lastTime = 0L
    private var firstDuration = 0L
    private var recentOutliers = 0

    fun add(timeNs: Long) {
        val index = (count % WINDOW).toInt()
        var outlier = false
        if (count == 0L) {
            firstTime = timeNs
        } else if (count == 1L) {
            firstDuration = timeNs - firstTime
            matchedCount = 1
            total = firstDuration
        } else {
            val duration = timeNs - lastTime
            outlier = abs(duration - firstDuration) > TOLERANCE_NS
            if (!outlier) {
                matchedCount++
                total += duration
            }
        }
        if (flags[index]) recentOutliers--
        flags[index] = outlier
        if (outlier) recentOutliers++
        count++
        lastTime = timeNs
    }

    fun isFull(): Boolean = count >= WINDOW && recentOutliers == 0

    fun clear() {
        count = 0
        flags.fill(false)
        matchedCount = 0
        total = 0
        recentOutliers = 0
    }

    private companion object {
        const val WINDOW = 15
        const val TOLERANCE_NS = 1_000_000L
    }
}

/** The frame-rate estimator's state; FrameReleaseHelper moves samples between the windows. */
class FrameRateTracker {
    @JvmField var active = SampleWindow()
    @JvmField var pending = SampleWindow()
    @JvmField var switching = false
    @JvmField var lastUnadjustedTime = TIME_UNSET
    @JvmField var frameCount = 0
}

/**
 * Release-time state: sample counts and the anchor for predicted release times, the frame-rate
 * estimate, the display's vsync interval and offset, and the frame rate asked of the output.
 */
class FrameTracker(context: Context?) {
    @JvmField val rateTracker = FrameRateTracker()
    @JvmField val displayListener: DisplayListenerImpl?
    @JvmField val vsyncSampler: VSyncSampler?
    @JvmField var started = false
    @JvmField var frameRate = 0f
    @JvmField var speed = 1f
    @JvmField var sampleCount = 0L
    @JvmField var anchorSampleCount = -1L
    @JvmField var pendingSampleCount = -1L
    @JvmField var anchorTime = 0L
    @JvmField var lastTime = 0L
    @JvmField var frameIntervalNs = TIME_UNSET
    @JvmField var offsetNs = TIME_UNSET

    /** The frame rate asked of the output: the estimate times the speed while started, else 0. */
    @JvmField var outputFrameRate = 0f
    private var estimatedFrameRate = 0f

    init {
        val displayManager = context?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        displayListener = if (displayManager != null) DisplayListenerImpl(this, displayManager) else null
        vsyncSampler = if (displayListener != null) VSyncSampler.instance() else null
    }

    /** Takes the estimate from a full active window, else the format's frame rate. */
    fun resetSamples() {
        val active = rateTracker.active
        val rate = if (active.isFull() && active.total > 0) 1e9f * active.matchedCount / active.total else frameRate
        if (rate != estimatedFrameRate) {
            estimatedFrameRate = rate
            updateRefreshRate(false)
        }
    }

    /** With no output surface here, a forced update sets the same value as a normal one. */
    fun updateRefreshRate(force: Boolean) {
        outputFrameRate = if (started && estimatedFrameRate > 0f) estimatedFrameRate * speed else 0f
    }

    fun stopTracking() {
        outputFrameRate = 0f
    }

    companion object {
        /** Vsync interval from the display's refresh rate; releases aim 80% of it before a vsync. */
        @JvmStatic
        fun updateDisplayRefreshRate(owner: FrameTracker, display: Display?) {
            if (display == null || display.refreshRate <= 0f) {
                owner.frameIntervalNs = TIME_UNSET
                owner.offsetNs = TIME_UNSET
                return
            }
            owner.frameIntervalNs = (1e9 / display.refreshRate).toLong()
            owner.offsetNs = owner.frameIntervalNs * 80 / 100
        }
    }
}

/** Follows the default display's refresh rate for its FrameTracker. */
class DisplayListenerImpl(
    @JvmField val owner: FrameTracker,
    @JvmField val displayManager: DisplayManager,
) : DisplayManager.DisplayListener {
    override fun onDisplayAdded(displayId: Int) {}

    override fun onDisplayRemoved(displayId: Int) {}

    override fun onDisplayChanged(displayId: Int) {
        if (displayId == Display.DEFAULT_DISPLAY) {
            FrameTracker.updateDisplayRefreshRate(owner, displayManager.getDisplay(displayId))
        }
    }
}

/**
 * Samples the display's vsync time through the main thread's Choreographer, every 500 ms. Message
 * 2 adds an observer (the first one starts sampling), message 3 removes one (the last one stops
 * it and forgets the time).
 */
class VSyncSampler private constructor() : Handler.Callback, Choreographer.FrameCallback {
    @JvmField @Volatile var lastVsyncTime = TIME_UNSET
    @JvmField val handler = Handler(Looper.getMainLooper(), this)
    private var observers = 0

    override fun doFrame(frameTimeNanos: Long) {
        lastVsyncTime = frameTimeNanos
        Choreographer.getInstance().postFrameCallbackDelayed(this, 500)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2 -> if (++observers == 1) Choreographer.getInstance().postFrameCallback(this)
            3 -> if (--observers == 0) {
                Choreographer.getInstance().removeFrameCallback(this)
                lastVsyncTime = TIME_UNSET
            }
            else -> return false
        }
        return true
    }

    companion object {
        private var shared: VSyncSampler? = null

        @JvmStatic
        @Synchronized
        fun instance(): VSyncSampler = shared ?: VSyncSampler().also { shared = it }
    }
}

/** The queued input samples of a stream; skipping drops those before a position. */
class FrameCounter(vararg sampleTimesUs: Long) {
    private val queued = ArrayDeque(sampleTimesUs.sorted())

    /** Drops the queued samples before [positionUs] and returns how many were dropped. */
    fun skipFrames(positionUs: Long): Int {
        var skipped = 0
        while (queued.isNotEmpty() && queued.first() < positionUs) {
            queued.removeFirst()
            skipped++
        }
        return skipped
    }
}

/** Decoder counters; FrameReleaseHelper adds skipped and dropped frames to them. */
class DropCounters {
    @JvmField var droppedBufferCount = 0
    @JvmField var droppedBufferTimeUs = 0L
    @JvmField var droppedFrames = 0
    @JvmField var droppedInputCount = 0
    @JvmField var droppedOutputCount = 0L
}

/** A listener for released frames that can be switched off. */
open class VsyncListener {
    @JvmField var enabled = true

    open fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

/**
 * The video renderer FrameReleaseHelper works for: its input samples, stream offset, counters,
 * the buffers the decoder holds (lastFrameTimeUs) and the decoded frames waiting for release.
 */
open class PlaybackHost(@JvmField val frameCounter: FrameCounter) {
    @JvmField var offset = 0L
    @JvmField val decoderCounters = DropCounters()
    @JvmField var lastFrameTimeUs = 0L
    @JvmField var vsyncListener: VsyncListener? = null
    @JvmField val pendingOutput = ArrayDeque<Long>()

    /** Counts skipped input frames and the buffers still in the decoder as dropped. */
    open fun onDroppedFrames(droppedInput: Int, buffersInDecoder: Long) {
        decoderCounters.droppedInputCount += droppedInput
        decoderCounters.droppedOutputCount += buffersInDecoder
    }

    open fun hasPendingOutput(): Boolean = pendingOutput.isNotEmpty()

    /** Discards the decoded frames and empties the decoder. */
    open fun flushOutput() {
        pendingOutput.clear()
        lastFrameTimeUs = 0
    }
}
