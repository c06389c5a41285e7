/*
 * Wraps a media timeline and swaps chosen ids as they pass through. A period uid equal to
 * placeholderId is reported as the shared PLACEHOLDER_UID, and a window uid equal to windowId as
 * the single-window uid. Lookups by PLACEHOLDER_UID are mapped back to placeholderId before they
 * reach the wrapped timeline, so callers can keep using the placeholder uid.
 */
package unnamed;

import java.util.Objects;

public final class PlaceholderTimeline extends WrappingTimeline {
    public static final Object PLACEHOLDER_UID = new Object();
    public final Object windowId;
    public final Object placeholderId;

    public PlaceholderTimeline(MediaTimeline mediaTimeline, Object windowId, Object placeholderId) {
        super(mediaTimeline);
        this.windowId = windowId;
        this.placeholderId = placeholderId;
    }

    @Override
    public final int getIndexOfPeriod(Object obj) {
        Object uid = obj;
        // Identity check, skipped when placeholderId is null, in which case the placeholder uid
        // reaches the wrapped timeline unchanged.
        if (PLACEHOLDER_UID == uid && this.placeholderId != null) {
            uid = this.placeholderId;
        }
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public final TimelinePeriod getPeriod(int i, TimelinePeriod period, boolean setIds) {
        timeline.getPeriod(i, period, setIds);
        // The uid is replaced only when setIds asks for ids to be filled in.
        if (Objects.equals(period.uid, this.placeholderId) && setIds) {
            period.uid = PLACEHOLDER_UID;
        }
        return period;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        Object obj = timeline.getUidOfPeriod(i);
        if (Objects.equals(obj, this.placeholderId)) {
            obj = PLACEHOLDER_UID;
        }
        return obj;
    }

    @Override
    public final TimelineWindow getWindow(int i, TimelineWindow window, long j) {
        timeline.getWindow(i, window, j);
        if (Objects.equals(window.uid, this.windowId)) {
            window.uid = TimelineWindow.SINGLE_WINDOW_UID;
        }
        return window;
    }
}
