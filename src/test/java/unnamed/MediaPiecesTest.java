package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L1 media pieces: SortKey, SourceCursor, PlaceholderTimeline. */
@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {

    @Test
    public void sortKeyOrdersBySupportThenDefaultFlag() {
        // support level 4 (handled) counts; 3 (exceeds capabilities) only when allowed
        assertTrue(Flags.isSupported(4, false));
        assertFalse(Flags.isSupported(3, false));
        assertTrue(Flags.isSupported(3, true));
        SortKey supported = new SortKey(new Candidate(0), 4);
        SortKey defaultOnly = new SortKey(new Candidate(1), 3);
        SortKey supportedDefault = new SortKey(new Candidate(1), 4);
        assertTrue(supported.compareTo(defaultOnly) > 0);
        assertTrue(supportedDefault.compareTo(supported) > 0);
        assertEquals(0, supported.compareTo(new SortKey(new Candidate(0), 4)));
    }

    /** A renderer clock that caps the speed at 2 and reports a fixed position. */
    static final class CappedCursor implements Cursor {
        Record record = new Record(1f);
        boolean finished;

        public boolean isFinished() { return finished; }
        public Record getRecord() { return record; }
        public void setRecord(Record r) { record = new Record(Math.min(r.speed, 2f)); }
        public long getPosition() { return 7_000L; }
    }

    @Test
    public void sourceCursorSwitchesFromBufferToDelegate() {
        SourceCursor cursor = new SourceCursor(new Source() {}, Clock.SYSTEM);
        cursor.setRecord(new Record(1.5f));
        assertEquals(1.5f, cursor.getRecord().speed, 0f);
        assertEquals(0L, cursor.getPosition());
        assertFalse(cursor.isFinished());

        CappedCursor delegate = new CappedCursor();
        delegate.finished = true;
        cursor.delegate = delegate;
        // the delegate's answer is what both report
        cursor.setRecord(new Record(4f));
        assertEquals(2f, cursor.getRecord().speed, 0f);
        assertEquals(2f, cursor.sourceBuffer.record.speed, 0f);
        assertFalse(cursor.isFinished());
        cursor.usingBuffer = false;
        assertTrue(cursor.isFinished());
        assertEquals(7_000L, cursor.getPosition());
    }

    @Test
    public void placeholderTimelineMasksMatchingWindowAndPeriod() {
        MediaTimeline inner = new SingleMediaTimeline("window", "period", 10_000_000L);
        PlaceholderTimeline masked = new PlaceholderTimeline(inner, "window", "period");
        assertSame(TimelineWindow.SINGLE_WINDOW_UID, masked.getWindow(0, new TimelineWindow(), 0L).uid);
        TimelinePeriod period = masked.getPeriod(0, new TimelinePeriod(), true);
        assertSame(PlaceholderTimeline.PLACEHOLDER_UID, period.uid);
        assertEquals(10_000_000L, period.durationUs);
        assertNull(masked.getPeriod(0, new TimelinePeriod(), false).uid);
        assertSame(PlaceholderTimeline.PLACEHOLDER_UID, masked.getUidOfPeriod(0));
        assertEquals(0, masked.getIndexOfPeriod(PlaceholderTimeline.PLACEHOLDER_UID));
        assertEquals(0, masked.getIndexOfPeriod("period"));
        assertEquals(-1, masked.getIndexOfPeriod("other"));

        PlaceholderTimeline other = new PlaceholderTimeline(inner, "x", "y");
        assertEquals("window", other.getWindow(0, new TimelineWindow(), 0L).uid);
        assertEquals("period", other.getPeriod(0, new TimelinePeriod(), true).uid);
        assertEquals(-1, other.getIndexOfPeriod(PlaceholderTimeline.PLACEHOLDER_UID));
    }
}
