// Stands in for Media3's Timeline as PlaceholderTimeline (MaskingMediaSource's masking timeline)
// uses it: the timeline (MediaTimeline), the forwarding timeline (WrappingTimeline), its window and
// period (TimelineWindow, TimelinePeriod), a one-window timeline (SingleMediaTimeline, the
// timeline of media whose details are not yet known).
package unnamed

import java.util.Objects

/** A window of a timeline: its uid and duration. */
class TimelineWindow {
    @JvmField var uid: Any? = SINGLE_WINDOW_UID
    @JvmField var durationUs = -9223372036854775807L

    companion object {
        @JvmField val SINGLE_WINDOW_UID = Any()
    }
}

/** A period of a timeline: its uid, the index of its window and its duration. */
class TimelinePeriod {
    @JvmField var uid: Any? = null
    @JvmField var windowIndex = 0
    @JvmField var durationUs = -9223372036854775807L
}

/** A timeline: windows and periods found by index, periods also by uid (-1 when absent). */
abstract class MediaTimeline {
    abstract fun getIndexOfPeriod(uid: Any?): Int

    /** Fills [period]; its uid is set only when [setIds] is true. */
    abstract fun getPeriod(index: Int, period: TimelinePeriod, setIds: Boolean): TimelinePeriod

    abstract fun getUidOfPeriod(index: Int): Any?

    abstract fun getWindow(index: Int, window: TimelineWindow, defaultPositionProjectionUs: Long): TimelineWindow
}

/** Passes every call to [timeline]. */
abstract class WrappingTimeline(@JvmField protected val timeline: MediaTimeline) : MediaTimeline() {
    override fun getIndexOfPeriod(uid: Any?): Int = timeline.getIndexOfPeriod(uid)

    override fun getPeriod(index: Int, period: TimelinePeriod, setIds: Boolean): TimelinePeriod =
        timeline.getPeriod(index, period, setIds)

    override fun getUidOfPeriod(index: Int): Any? = timeline.getUidOfPeriod(index)

    override fun getWindow(index: Int, window: TimelineWindow, defaultPositionProjectionUs: Long): TimelineWindow =
        timeline.getWindow(index, window, defaultPositionProjectionUs)
}

/** One window holding one period, both of [durationUs]. */
class SingleMediaTimeline(
    private val windowUid: Any,
    private val periodUid: Any,
    private val durationUs: Long,
) : MediaTimeline() {
    override fun getIndexOfPeriod(uid: Any?): Int = if (uid == periodUid) 0 else -1

    override fun getPeriod(index: Int, period: TimelinePeriod, setIds: Boolean): TimelinePeriod {
        Objects.checkIndex(index, 1)
        period.uid = if (setIds) periodUid else null
        period.windowIndex = 0
        period.durationUs = durationUs
        return period
    }

    override fun getUidOfPeriod(index: Int): Any {
        Objects.checkIndex(index, 1)
        return periodUid
    }

    override fun getWindow(index: Int, window: TimelineWindow, defaultPositionProjectionUs: Long): TimelineWindow {
        Objects.checkIndex(index, 1)
        window.uid = windowUid
        window.durationUs = durationUs
        return window
    }
}
