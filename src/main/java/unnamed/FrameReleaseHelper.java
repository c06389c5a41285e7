/*
 * Decides when each video frame should be released, from its timestamp, the playback position,
 * elapsed real time, playback speed, a frame-rate estimate and vsync timing. decideRelease does
 * the work for one frame: it feeds new frame times into the FrameTracker and its FrameRateTracker,
 * computes how early the frame is, fills ReleaseTimes and returns a code from 0 to 5. start and
 * stop toggle started and register or unregister the tracker's display listener. startHold and
 * shouldHold manage a five-second hold, and the setters reset the tracker state the estimate
 * depends on. The tracker's fields are read and written directly from here.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.SystemClock;

public final class FrameReleaseHelper {

    public Clock clock;
    public final FrameTracker frameTracker;
    public final PlaybackHost host;
    /**
     * Deadline in SystemClock.elapsedRealtime() milliseconds, or the unset marker when no hold is
     * active.
     */
    public long holdUntil;
    /**
     * Despite the name, start() stores microseconds here, and decideRelease subtracts it from a
     * microsecond clock.
     */
    public long startElapsedMs;
    public boolean pendingSync;
    public float playbackSpeed;
    public boolean started;
    public long firstFrameTime;
    public long lastInputTime;
    /**
     * Only ever lowered by setReleaseMode; decideRelease reads it only while no timed hold is in
     * force or a sync is pending.
     */
    public int releaseMode;

    public FrameReleaseHelper(Context context, PlaybackHost playbackHost) {
        this.host = playbackHost;
        this.frameTracker = new FrameTracker(context);
        this.releaseMode = 0;
        // Long.MIN_VALUE + 1 marks a time as unset in these fields and in ReleaseTimes; each check
        // below compares against it.
        this.firstFrameTime = -9223372036854775807L;
        this.lastInputTime = -9223372036854775807L;
        this.holdUntil = -9223372036854775807L;
        this.playbackSpeed = 1.0f;
        this.clock = Clock.SYSTEM;
    }

    /**
     * Outcome codes by path: 0 when the mode rules allow immediate release, 4 after skipped
     * frames, 3 or 2 when more than 30 ms late (3 while holding), 1 when at most 50 ms early, and
     * 5 otherwise, including before start() and for the first position seen.
     */
    public final int decideRelease(long frameTimeUs, long positionUs, long elapsedRealtimeUs, long streamStartUs, boolean mustRender, ReleaseTimes releaseTimes) {
        releaseTimes.earlyUs = -9223372036854775807L;
        releaseTimes.releaseTimeNs = -9223372036854775807L;
        // The first position passed in is kept, and the release-time path is later skipped for
        // that position.
        if (this.firstFrameTime == -9223372036854775807L) {
            this.firstFrameTime = positionUs;
        }
        // Tracker updates happen once per distinct frame time, so repeated calls for the same
        // frame only recompute timing.
        if (this.lastInputTime != frameTimeUs) {
            FrameTracker frameTracker = this.frameTracker;
            long pendingCount = frameTracker.pendingSampleCount;
            if (pendingCount != -1) {
                frameTracker.anchorSampleCount = pendingCount;
                frameTracker.anchorTime = frameTracker.lastTime;
            }
            frameTracker.sampleCount++;
            FrameRateTracker frameRateTracker = frameTracker.rateTracker;
            long frameTimeNs = frameTimeUs * 1000;
            frameRateTracker.active.add(frameTimeNs);
            if (frameRateTracker.active.isFull()) {
                frameRateTracker.switching = false;
            } else if (frameRateTracker.lastUnadjustedTime != -9223372036854775807L) {
                if (frameRateTracker.switching) {
                    SampleWindow pending = frameRateTracker.pending;
                    long count = pending.count;
                    // Looks at the flag of the newest entry in the pending ring, at index (count -
                    // 1) mod 15; if it is set, the pending window restarts from the previous frame
                    // time.
                    if (count == 0 ? false : pending.flags[(int) ((count - 1) % 15)]) {
                        frameRateTracker.pending.clear();
                        frameRateTracker.pending.add(frameRateTracker.lastUnadjustedTime);
                    }
                } else {
                    frameRateTracker.pending.clear();
                    frameRateTracker.pending.add(frameRateTracker.lastUnadjustedTime);
                }
                frameRateTracker.switching = true;
                frameRateTracker.pending.add(frameTimeNs);
            }
            // When the pending window fills, it becomes the active one and the old active window
            // is reused as pending.
            if (frameRateTracker.switching && frameRateTracker.pending.isFull()) {
                SampleWindow previousActive = frameRateTracker.active;
                frameRateTracker.active = frameRateTracker.pending;
                frameRateTracker.pending = previousActive;
                frameRateTracker.switching = false;
            }
            frameRateTracker.lastUnadjustedTime = frameTimeNs;
            // frameCount returns to 0 whenever the active window is full and otherwise counts the
            // frames since.
            frameRateTracker.frameCount = frameRateTracker.active.isFull() ? 0 : frameRateTracker.frameCount + 1;
            frameTracker.resetSamples();
            this.lastInputTime = frameTimeUs;
        }
        // Example: a frame at 1,040,000 us, position 1,000,000 us and speed 2 give 20,000 us
        // early. Once started, the real time passed since elapsedRealtimeUs was sampled is also
        // subtracted.
        long earlyUs = (long) ((double) (frameTimeUs - positionUs) / this.playbackSpeed);
        if (this.started) {
            this.clock.getClass();
            earlyUs -= Util.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs;
        }
        releaseTimes.earlyUs = earlyUs;
        boolean releaseNow;
        // While a hold is active without a pending sync, immediate release is ruled out and the
        // mode is not consulted.
        if (this.holdUntil == -9223372036854775807L || this.pendingSync) {
            switch (this.releaseMode) {
                case 0:
                    releaseNow = this.started;
                    break;
                case 1:
                    releaseNow = true;
                    break;
                case 2:
                    if (positionUs >= streamStartUs) {
                        releaseNow = true;
                    } else {
                        releaseNow = false;
                    }
                    break;
                case 3: {
                    this.clock.getClass();
                    // Releases now only when started, more than 30 ms late and more than 100 ms
                    // past start(); both terms are in microseconds.
                    long sinceStartUs = Util.msToUs(SystemClock.elapsedRealtime()) - this.startElapsedMs;
                    if (!this.started || earlyUs >= -30000 || sinceStartUs <= 100000) {
                        releaseNow = false;
                    } else {
                        releaseNow = true;
                    }
                    break;
                }
                default:
                    Checks.fail();
                    return 0;
            }
        } else {
            releaseNow = false;
        }
        if (releaseNow) {
            return 0;
        }
        if (this.started && positionUs != this.firstFrameTime) {
            this.clock.getClass();
            long nanoTime = System.nanoTime();
            FrameTracker frameTracker = this.frameTracker;
            long releaseTimeNs = releaseTimes.earlyUs * 1000 + nanoTime;
            // The prediction is used only once an anchor exists and the active window is full.
            if (frameTracker.anchorSampleCount != -1 && frameTracker.rateTracker.active.isFull()) {
                FrameRateTracker frameRateTracker = frameTracker.rateTracker;
                long frameDurationNs;
                if (frameRateTracker.active.isFull()) {
                    SampleWindow active = frameRateTracker.active;
                    long matched = active.matchedCount;
                    frameDurationNs = matched == 0 ? 0 : active.total / matched;
                } else {
                    frameDurationNs = -9223372036854775807L;
                }
                // Example: anchorTime 1,000,000,000 ns, three samples since the anchor, frame
                // duration 16,666,666 ns and speed 1 give 1,049,999,998 ns. A computed time within
                // 20 ms of that is replaced by it; otherwise the sample counts and anchors reset.
                long predictedNs = frameTracker.anchorTime + (long) ((frameTracker.sampleCount - frameTracker.anchorSampleCount) * frameDurationNs / frameTracker.speed);
                if (Math.abs(releaseTimeNs - predictedNs) <= 20000000) {
                    releaseTimeNs = predictedNs;
                } else {
                    frameTracker.sampleCount = 0L;
                    frameTracker.anchorSampleCount = -1L;
                    frameTracker.pendingSampleCount = -1L;
                }
            }
            // The current count and time become the candidate anchor, which the next new frame
            // time promotes.
            frameTracker.pendingSampleCount = frameTracker.sampleCount;
            frameTracker.lastTime = releaseTimeNs;
            VSyncSampler vsynchandler = frameTracker.vsyncSampler;
            if (vsynchandler != null && frameTracker.frameIntervalNs != -9223372036854775807L) {
                long lastVsync = vsynchandler.lastVsyncTime;
                if (lastVsync != -9223372036854775807L) {
                    long interval = frameTracker.frameIntervalNs;
                    // The computed time is first rounded down to a vsync boundary. With lastVsync
                    // 1,000, interval 100 and release 1,234, this gives 1,200, then previous 1,200
                    // and next 1,300. Since 1,300 - 1,234 = 66 is not below 34, 1,200 wins; ties
                    // also pick the earlier vsync.
                    long nextVsync = (releaseTimeNs - lastVsync) / interval * interval + lastVsync;
                    long previousVsync;
                    if (releaseTimeNs <= nextVsync) {
                        previousVsync = nextVsync - interval;
                    } else {
                        previousVsync = nextVsync;
                        nextVsync = interval + nextVsync;
                    }
                    // snap to the closer vsync, then apply the display offset
                    releaseTimeNs = (nextVsync - releaseTimeNs >= releaseTimeNs - previousVsync ? previousVsync : nextVsync) - frameTracker.offsetNs;
                }
            }
            releaseTimes.releaseTimeNs = releaseTimeNs;
            // earlyUs is recomputed from the snapped time, so the thresholds below see the
            // adjusted lateness.
            long adjustedEarlyUs = releaseTimes.earlyUs = (releaseTimeNs - nanoTime) / 1000;
            boolean holding = this.holdUntil != -9223372036854775807L && !this.pendingSync;
            PlaybackHost host = this.host;
            // When more than 500 ms late and not forced, the host's frame counter is asked how
            // many frames to skip at the position minus the host offset. A count of 0 falls
            // through to the normal late checks.
            if (adjustedEarlyUs < -500000 && !mustRender) {
                FrameCounter frameCounter = host.frameCounter;
                frameCounter.getClass();
                int skipFrames = frameCounter.skipFrames(positionUs - host.offset);
                if (skipFrames != 0) {
                    DropCounters decoderCounters = host.decoderCounters;
                    // While holding, the skips go to the dropped-buffer counters; otherwise they
                    // count as one dropped-frames event and are reported to the host.
                    if (holding) {
                        decoderCounters.droppedBufferCount += skipFrames;
                        decoderCounters.droppedBufferTimeUs += host.lastFrameTimeUs;
                    } else {
                        decoderCounters.droppedFrames++;
                        host.onDroppedFrames(skipFrames, host.lastFrameTimeUs);
                    }
                    if (host.hasPendingOutput()) {
                        host.flushOutput();
                    }
                    VsyncListener vsyncListener = host.vsyncListener;
                    if (vsyncListener != null) {
                        // Pending output is flushed and the vsync listener switched off before
                        // returning 4.
                        vsyncListener.setEnabled(false);
                    }
                    return 4;
                }
            }
            long finalEarlyUs = releaseTimes.earlyUs;
            if (finalEarlyUs < -30000 && !mustRender) {
                if (holding) {
                    return 3;
                }
                return 2;
            }
            if (finalEarlyUs <= 50000) {
                return 1;
            }
        }
        return 5;
    }

    /**
     * In mode 3 a ready frame clears any hold and reports true at once. Otherwise true is returned
     * only until the deadline, and the first call past it clears the hold.
     */
    public final boolean shouldHold(boolean ready) {
        if (ready && this.releaseMode == 3) {
            this.holdUntil = -9223372036854775807L;
            return true;
        } else if (this.holdUntil == -9223372036854775807L) {
            return false;
        } else {
            this.clock.getClass();
            if (SystemClock.elapsedRealtime() < this.holdUntil) {
                return true;
            }
            this.holdUntil = -9223372036854775807L;
            return false;
        }
    }

    public final void startHold(boolean sync) {
        this.pendingSync = sync;
        this.clock.getClass();
        // Holds for 5,000 ms of elapsed real time; sync decides whether decideRelease still
        // consults the release mode during the hold.
        this.holdUntil = SystemClock.elapsedRealtime() + 5000;
    }

    public final void setReleaseMode(int mode) {
        // The mode can only drop: from 3, setting 1 gives 1, and a later 2 keeps 1.
        this.releaseMode = Math.min(this.releaseMode, mode);
    }

    public final void start() {
        this.started = true;
        this.clock.getClass();
        this.startElapsedMs = Util.msToUs(SystemClock.elapsedRealtime());
        FrameTracker frameTracker = this.frameTracker;
        frameTracker.started = true;
        // Resets the tracker's sample count and anchors, so the frame-time prediction restarts.
        frameTracker.sampleCount = 0L;
        frameTracker.anchorSampleCount = -1L;
        frameTracker.pendingSampleCount = -1L;
        DisplayListenerImpl displayListenerImpl = frameTracker.displayListener;
        if (displayListenerImpl != null) {
            DisplayManager displayManager = displayListenerImpl.displayManager;
            VSyncSampler vsynchandler = frameTracker.vsyncSampler;
            vsynchandler.getClass();
            // Message 2 goes to the vsync sampler's handler here and message 3 in stop(). The
            // display listener is registered on a new handler, and the refresh rate is read from
            // display 0.
            vsynchandler.handler.sendEmptyMessage(2);
            displayManager.registerDisplayListener(displayListenerImpl, Util.createHandler(null));
            FrameTracker.updateDisplayRefreshRate(displayListenerImpl.owner, displayManager.getDisplay(0));
        }
        frameTracker.updateRefreshRate(false);
    }

    public final void stop() {
        this.started = false;
        this.holdUntil = -9223372036854775807L;
        FrameTracker frameTracker = this.frameTracker;
        frameTracker.started = false;
        DisplayListenerImpl displayListenerImpl = frameTracker.displayListener;
        if (displayListenerImpl != null) {
            displayListenerImpl.displayManager.unregisterDisplayListener(displayListenerImpl);
            VSyncSampler vsynchandler = frameTracker.vsyncSampler;
            vsynchandler.getClass();
            vsynchandler.handler.sendEmptyMessage(3);
        }
        frameTracker.stopTracking();
    }

    public final void setFrameRate(float frameRate) {
        FrameTracker frameTracker = this.frameTracker;
        frameTracker.frameRate = frameRate;
        FrameRateTracker frameRateTracker = frameTracker.rateTracker;
        // A new frame rate clears both sample windows and the switch state, so the estimate is
        // rebuilt from the frames that follow.
        frameRateTracker.active.clear();
        frameRateTracker.pending.clear();
        frameRateTracker.switching = false;
        frameRateTracker.lastUnadjustedTime = -9223372036854775807L;
        frameRateTracker.frameCount = 0;
        frameTracker.resetSamples();
    }

    public final void setPlaybackSpeed(float speed) {
        // Speed must be positive. An unchanged speed returns before any reset, so the tracker's
        // anchors survive.
        UiUtils.check(speed > 0.0f);
        if (speed == this.playbackSpeed) {
            return;
        }
        this.playbackSpeed = speed;
        FrameTracker frameTracker = this.frameTracker;
        // The tracker divides predicted intervals by this speed, so its sample counts and anchors
        // are reset.
        frameTracker.speed = speed;
        frameTracker.sampleCount = 0L;
        frameTracker.anchorSampleCount = -1L;
        frameTracker.pendingSampleCount = -1L;
        frameTracker.updateRefreshRate(false);
    }
}
