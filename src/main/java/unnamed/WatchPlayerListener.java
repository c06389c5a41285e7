/*
 * Forwards player callbacks into shared MutableState holders that other code observes: video size,
 * playing, loading and buffering flags. On a playback error the player is stopped and a retry is
 * scheduled on the handler about one second later, counting attempts in the shared RetryCount.
 * Once that count reaches three, or the web view flag is already set, the listener gives up on the
 * player and sets showWebView to true. None of the fields are reassigned after construction.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;

public final class WatchPlayerListener implements PlayerEvents {
    public final MutableState isBuffering;
    public final MutableState isPlaying;
    public final MutableState isLoading;
    public final MutableState videoSize;
    public final ExoPlayer player;
    public final Handler handler;
    public final RetryCount retryCount;
    public final MutableState showWebView;
    public final MutableState retryTrigger;

    public WatchPlayerListener(MutableState isBuffering, MutableState isPlaying, MutableState isLoading, MutableState videoSize, MutableState showWebView, MutableState retryTrigger, RetryCount retryCount, Handler handler, ExoPlayer exoPlayer) {
        this.isBuffering = isBuffering;
        this.isPlaying = isPlaying;
        this.isLoading = isLoading;
        this.videoSize = videoSize;
        this.player = exoPlayer;
        this.handler = handler;
        this.retryCount = retryCount;
        this.showWebView = showWebView;
        this.retryTrigger = retryTrigger;
    }

    @Override // unnamed.PlayerEvents
    public final void onVideoSizeChanged(VideoSizeInfo videoSizeInfo) {
        // Both the info and its dimensions must be non-null; only the dimensions are stored,
        // replacing the previous value.
        videoSizeInfo.getClass();
        Dimensions dimensions = videoSizeInfo.dimensions;
        dimensions.getClass();
        this.videoSize.setValue(dimensions);
    }

    @Override // unnamed.PlayerEvents
    public final void onPlayerError(PlaybackError playbackError) {
        playbackError.getClass();
        // The count shown is the stored count plus one, so the first error logs attempt 1/3.
        Log.e("WatchScreen", "ExoPlayer error (attempt " + (this.retryCount.getIntValue() + 1) + "/3): " + playbackError.getMessage(), playbackError);
        RetryCount retryCount = this.retryCount;
        // Counts 0, 1 and 2 allow a retry, so three errors are retried and the fourth switches to
        // the web view; once the web view is shown, errors no longer retry.
        if (retryCount.getIntValue() < 3 && !((Boolean) this.showWebView.getValue()).booleanValue()) {
            retryCount.setIntValue(retryCount.getIntValue() + 1);
            final ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.player;
            exoPlayerImpl.verifyApplicationThread();
            // The player is stopped and its video size info is reset to an empty list before the
            // retry is posted.
            exoPlayerImpl.audioFocusManager.updateAudioFocus(ExoPlayerImpl.STATE_IDLE, exoPlayerImpl.getPlayWhenReady());
            exoPlayerImpl.stopInternal(null);
            ImmutableItemList emptyItems = ImmutableItemList.EMPTY;
            exoPlayerImpl.videoSizeInfo = new VideoSizeInfo(emptyItems);
            // retry playback after a short delay
            this.handler.postDelayed(new DispatchRunnable(20, this.retryTrigger), 1000L);
            return;
        }
        Log.e("WatchScreen", "Max retries reached, switching to WebView embed");
        this.showWebView.setValue(Boolean.TRUE);
    }

    @Override // unnamed.PlayerEvents
    public final void onIsPlayingChanged(boolean isPlaying) {
        this.isPlaying.setValue(Boolean.valueOf(isPlaying));
        // Only a start of playback clears isLoading; a pause leaves it unchanged.
        if (isPlaying) {
            this.isLoading.setValue(Boolean.FALSE);
        }
    }

    @Override // unnamed.PlayerEvents
    public final void onPlaybackStateChanged(int state) {
        // The flag is true only for the buffering state and becomes false on any other state
        // change.
        this.isBuffering.setValue(Boolean.valueOf(state == ExoPlayerImpl.STATE_BUFFERING));
    }
}
