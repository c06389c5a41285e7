// Stands in for Media3's clocks as FrameReleaseHelper and SourceCursor (DefaultMediaClock) use
// them: the system clock (Clock, Input), the media clock interface (Cursor), playback parameters
// (Record), their listener (Source) and the standalone position clock (SourceBuffer).
package unnamed

import android.os.SystemClock

/** Media3 Clock as SourceBuffer reads it. */
interface Input {
    fun elapsedRealtime(): Long
}

/** The system clock: elapsed realtime from SystemClock. */
open class Clock : Input {
    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    companion object {
        @JvmField val SYSTEM = Clock()
    }
}

/** Playback parameters: the playback speed. */
data class Record(@JvmField val speed: Float)

/** Listener for playback-parameter changes. */
interface Source

/** A media clock: position, playback parameters and whether silence was skipped. */
interface Cursor {
    fun isFinished(): Boolean

    fun getRecord(): Record

    fun setRecord(r: Record)

    fun getPosition(): Long
}

/**
 * A position clock that runs on an Input: while started, the position advances by the elapsed
 * time times the speed of [record].
 */
class SourceBuffer(private val input: Input) {
    @JvmField var record = Record(1f)
    private var started = false
    private var baseUs = 0L
    private var baseElapsedMs = 0L

    fun start() {
        if (!started) {
            baseElapsedMs = input.elapsedRealtime()
            started = true
        }
    }

    fun stop() {
        if (started) {
            resetPosition(getPosition())
            started = false
        }
    }

    fun resetPosition(positionUs: Long) {
        baseUs = positionUs
        if (started) baseElapsedMs = input.elapsedRealtime()
    }

    /** A new speed applies from now on; the position reached so far is kept. */
    fun setRecord(r: Record) {
        if (started) resetPosition(getPosition())
        record = r
    }

    fun getPosition(): Long {
        if (!started) return baseUs
        val elapsedUs = (input.elapsedRealtime() - baseElapsedMs) * 1000
        return baseUs + (elapsedUs * record.speed).toLong()
    }
}
