/*
 * Tests media pieces by building each object directly and checking return codes, fields and
 * counters. FontResolver is treated as a subtitle factory that supports no format, as a reader of
 * an empty source, and as a source of an unseekable map. ac3SyncframeSize and
 * parseMotionPhotoMetadata are checked against worked inputs. FrameReleaseHelper is checked by its
 * decision codes as frame time, mode and hold state change, with counters read back from
 * PlaybackHost. The last tests check SortKey ordering, SourceCursor handing over to a delegate,
 * and PlaceholderTimeline replacing uids only when they match.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media pieces: AppUiUtils' AC-3 syncframe sizes and XMP parser, FrameReleaseHelper, SortKey, SourceCursor, PlaceholderTimeline, FontResolver's subtitle-parser factory, unseekable seeker and message target. */
@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {

    @Test
    public void fontResolversMediaPartsSupportNothingAndCannotSeek() {
        FontResolver pieces = new FontResolver(0);
        TrackFormat format = new TrackFormat(1);
        assertFalse(pieces.supportsFormat(format));
        // A replacement behaviour of 1 is reported even for a format the factory does not support.
        assertEquals(1, pieces.getCueReplacementBehavior(format));
        // create must throw instead of returning a parser, and the exact message is checked.
        try {
            pieces.create(format);
            throw new AssertionError("a parser was made");
        } catch (IllegalStateException expected) {
            assertEquals("This SubtitleParser.Factory doesn't support any formats.", expected.getMessage());
        }
        // read returns -1 for an InputSource with no overrides.
        assertEquals(-1L, pieces.read(new InputSource() {}));
        // The map's duration is the same -9223372036854775807L value that the motion photo and
        // release-time checks below expect.
        assertEquals(-9223372036854775807L, ((UnseekableMap) pieces.createSeekMap()).durationUs);
        // This call and startSeek only need to return without throwing.
        pieces.handleMessage(1, "ignored");
        pieces.startSeek(5L);
    }

    @Test
    public void syncframeSizesAndMotionPhotoXmp() throws Exception {
        assertEquals(128, AppUiUtils.ac3SyncframeSize(0, 0)); // 48 kHz: 32 * 4
        assertEquals(138, AppUiUtils.ac3SyncframeSize(1, 0)); // 44.1 kHz: (0 + 69) * 2
        // Following the 44.1 kHz pattern above, code 1 gives (1 + 69) * 2 = 140.
        assertEquals(140, AppUiUtils.ac3SyncframeSize(1, 1));
        assertEquals(192, AppUiUtils.ac3SyncframeSize(2, 0)); // 32 kHz: 32 * 6
        // A negative rate code or size code gives -1 instead of a size.
        assertEquals(-1, AppUiUtils.ac3SyncframeSize(-1, 0));
        assertEquals(-1, AppUiUtils.ac3SyncframeSize(0, -1));
        String head = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF><rdf:Description ";
        String tail = "</rdf:RDF></x:xmpmeta>";
        // The MicroVideo flag with an offset yields two items, and the presentation timestamp 1500
        // is kept.
        MotionPhotoDescription photo = AppUiUtils.parseMotionPhotoMetadata(head
                + "GCamera:MicroVideo=\"1\" GCamera:MicroVideoOffset=\"4000\" GCamera:MicroVideoPresentationTimestampUs=\"1500\"/>" + tail);
        assertEquals(1500L, photo.photoPresentationTimestampUs);
        // The offset 4000 becomes the video item's first field, with 0 as its second; the image
        // item gets 0 for both.
        assertEquals(Arrays.asList(new ContainerItem(0L, 0L, "image/jpeg"), new ContainerItem(4000L, 0L, "video/mp4")),
                new ArrayList<>(photo.items));
        // flagged without an offset: the container directory gives the items
        photo = AppUiUtils.parseMotionPhotoMetadata(head + "Camera:MotionPhoto=\"1\"><Container:Directory>"
                + "<Container:Item Item:Mime=\"image/jpeg\" Item:Semantic=\"Primary\"/>"
                + "<Container:Item Item:Mime=\"video/mp4\" Item:Semantic=\"MotionPhoto\" Item:Length=\"2000\" Item:Padding=\"8\"/>"
                + "</Container:Directory></rdf:Description>" + tail);
        // With no timestamp attribute the field holds -9223372036854775807L.
        assertEquals(-9223372036854775807L, photo.photoPresentationTimestampUs);
        // Item:Length 2000 and Item:Padding 8 fill the video item's first two fields; the primary
        // image, with neither attribute, gets 0 for both.
        assertEquals(Arrays.asList(new ContainerItem(0L, 0L, "image/jpeg"), new ContainerItem(2000L, 8L, "video/mp4")),
                new ArrayList<>(photo.items));
        // no flag, or a flag other than 1: not a motion photo
        assertNull(AppUiUtils.parseMotionPhotoMetadata(head + "GCamera:Other=\"1\"/>" + tail));
        assertNull(AppUiUtils.parseMotionPhotoMetadata(head + "GCamera:MicroVideo=\"0\"/>" + tail));
    }

    @Test
    public void frameReleaseForEarlyAndLateFrames() {
        // queued input samples at 0.1, 0.2 and 0.9 s
        PlaybackHost host = new PlaybackHost(new FrameCounter(100_000L, 200_000L, 900_000L));
        // The helper takes the app context and reports its drops to host.decoderCounters.
        FrameReleaseHelper helper = new FrameReleaseHelper(RuntimeEnvironment.getApplication(), host);
        ReleaseTimes times = new ReleaseTimes();
        // Microseconds of elapsed realtime, passed to every decideRelease call.
        long now = Util.msToUs(SystemClock.elapsedRealtime());
        // before start nothing is released or timed
        assertEquals(5, helper.decideRelease(1_020_000L, 0L, now, 0L, false, times));
        // A call that returns 5 before start leaves releaseTimeNs unset.
        assertEquals(-9223372036854775807L, times.releaseTimeNs);
        helper.start();
        // in the first-frame mode (0) a started helper releases at once
        assertEquals(0, helper.decideRelease(1_020_000L, 1_000_000L, now, 0L, false, times));
        // after the first frame (mode 3): 20 ms early is released at its time, 200 ms early waits
        helper.releaseMode = 3;
        assertEquals(1, helper.decideRelease(1_020_000L, 1_000_000L, now, 0L, false, times));
        // A code-1 release fills releaseTimeNs, unlike the earlier code 5.
        assertTrue(times.releaseTimeNs != -9223372036854775807L);
        assertEquals(5, helper.decideRelease(1_200_000L, 1_000_000L, now, 0L, false, times));
        // 100 ms late: dropped, unless it must be rendered
        assertEquals(2, helper.decideRelease(900_000L, 1_000_000L, now, 0L, false, times));
        assertEquals(1, helper.decideRelease(900_000L, 1_000_000L, now, 0L, true, times));
        // 700 ms late: the three queued samples before the position are skipped
        assertEquals(4, helper.decideRelease(300_000L, 1_000_000L, now, 0L, false, times));
        // After one code-2 drop and one code-4 skip, droppedFrames is 1.
        assertEquals(1, host.decoderCounters.droppedFrames);
        // The three queued samples at 0.1, 0.2 and 0.9 s all lie before the 1.0 s position, so all
        // three count.
        assertEquals(3, host.decoderCounters.droppedInputCount);
        // nothing left to skip: late while holding is skipped, not dropped
        helper.startHold(false);
        assertTrue(helper.shouldHold(false));
        // The frame is 740 ms late, but no queued samples remain before the position, so it is
        // skipped with code 3.
        assertEquals(3, helper.decideRelease(260_000L, 1_000_000L, now, 0L, false, times));
        // Stops the started helper once all checks are done.
        helper.stop();
    }

    @Test
    public void sortKeyOrdersBySupportThenDefaultFlag() {
        // support level 4 (handled) counts; 3 (exceeds capabilities) only when allowed
        assertTrue(Flags.isSupported(4, false));
        assertFalse(Flags.isSupported(3, false));
        assertTrue(Flags.isSupported(3, true));
        SortKey supported = new SortKey(new Candidate(0), 4);
        SortKey defaultOnly = new SortKey(new Candidate(1), 3);
        SortKey supportedDefault = new SortKey(new Candidate(1), 4);
        // A supported key outranks an unsupported one with the default flag, so support is
        // compared first.
        assertTrue(supported.compareTo(defaultOnly) > 0);
        // At equal support, the candidate built with 1 outranks the one built with 0.
        assertTrue(supportedDefault.compareTo(supported) > 0);
        // Keys equal in both candidate and support compare as 0.
        assertEquals(0, supported.compareTo(new SortKey(new Candidate(0), 4)));
    }

    /** A renderer clock that caps the speed at 2 and reports a fixed position. */
    static final class CappedCursor implements Cursor {
        /**
         * Starts at speed 1 until setRecord is called.
         */
        Record record = new Record(1f);
        boolean finished;

        public boolean isFinished() { return finished; }
        public Record getRecord() { return record; }
        /**
         * Math.min caps the stored speed, so a requested 4 reads back as 2.
         */
        public void setRecord(Record r) { record = new Record(Math.min(r.speed, 2f)); }
        public long getPosition() { return 7_000L; }
    }

    @Test
    public void sourceCursorSwitchesFromBufferToDelegate() {
        // With no delegate yet, record and position come from the cursor's own buffer.
        SourceCursor cursor = new SourceCursor(new Source() {}, Clock.SYSTEM);
        cursor.setRecord(new Record(1.5f));
        assertEquals(1.5f, cursor.getRecord().speed, 0f);
        // Before a delegate is set, the position is 0.
        assertEquals(0L, cursor.getPosition());
        assertFalse(cursor.isFinished());

        CappedCursor delegate = new CappedCursor();
        delegate.finished = true;
        // The delegate is set on the field directly, and usingBuffer stays as it was.
        cursor.delegate = delegate;
        // the delegate's answer is what both report
        cursor.setRecord(new Record(4f));
        assertEquals(2f, cursor.getRecord().speed, 0f);
        // The capped speed 2 is also stored in sourceBuffer, so buffer and delegate agree.
        assertEquals(2f, cursor.sourceBuffer.record.speed, 0f);
        // While usingBuffer is true, the delegate's finished flag is not reported.
        assertFalse(cursor.isFinished());
        cursor.usingBuffer = false;
        // Once usingBuffer is false, finished state and position come from the delegate.
        assertTrue(cursor.isFinished());
        assertEquals(7_000L, cursor.getPosition());
    }

    @Test
    public void placeholderTimelineMasksMatchingWindowAndPeriod() {
        // One window and one period, each with its own uid, and a 10 s duration.
        MediaTimeline inner = new SingleMediaTimeline("window", "period", 10_000_000L);
        PlaceholderTimeline masked = new PlaceholderTimeline(inner, "window", "period");
        // The window uid matches "window", so it is reported as SINGLE_WINDOW_UID.
        assertSame(TimelineWindow.SINGLE_WINDOW_UID, masked.getWindow(0, new TimelineWindow(), 0L).uid);
        TimelinePeriod period = masked.getPeriod(0, new TimelinePeriod(), true);
        // The period uid matches, so it becomes PLACEHOLDER_UID while the 10 s duration stays.
        assertSame(PlaceholderTimeline.PLACEHOLDER_UID, period.uid);
        assertEquals(10_000_000L, period.durationUs);
        // With false as the last argument, no uid is filled in.
        assertNull(masked.getPeriod(0, new TimelinePeriod(), false).uid);
        assertSame(PlaceholderTimeline.PLACEHOLDER_UID, masked.getUidOfPeriod(0));
        assertEquals(0, masked.getIndexOfPeriod(PlaceholderTimeline.PLACEHOLDER_UID));
        // The inner uid "period" and PLACEHOLDER_UID both resolve to index 0; an unknown uid gives
        // -1.
        assertEquals(0, masked.getIndexOfPeriod("period"));
        assertEquals(-1, masked.getIndexOfPeriod("other"));

        // The uids "x" and "y" match nothing, so the inner uids pass through and PLACEHOLDER_UID
        // is unknown.
        PlaceholderTimeline other = new PlaceholderTimeline(inner, "x", "y");
        assertEquals("window", other.getWindow(0, new TimelineWindow(), 0L).uid);
        assertEquals("period", other.getPeriod(0, new TimelinePeriod(), true).uid);
        assertEquals(-1, other.getIndexOfPeriod(PlaceholderTimeline.PLACEHOLDER_UID));
    }
}
