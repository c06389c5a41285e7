// Stands in for Media3's androidx.media3.exoplayer.ExoPlayer (with Player's calls): the members the
// watch screen's lambdas call. PlayerBuilder builds the one implementation, unnamed.ExoPlayerImpl.
package androidx.media3.exoplayer

import unnamed.PlayerEvents

interface ExoPlayer {
    fun addListener(listener: PlayerEvents)
    fun removeListener(listener: PlayerEvents)
    /** The media to play (Player.setMediaItem(MediaItem.fromUri(uri))). */
    fun setMediaItem(uri: String)
    fun prepare()
    fun play()
    fun pause()
    fun stop()
    fun release()
    fun seekTo(positionMs: Long)
    fun setPlaybackSpeed(speed: Float)
    fun getPlaybackSpeed(): Float
    fun getPlayWhenReady(): Boolean
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun getPlaybackState(): Int
    fun isPlaying(): Boolean
    fun getCurrentPosition(): Long
    /** The duration in ms, or C.TIME_UNSET (Long.MIN_VALUE + 1) while unknown. */
    fun getDuration(): Long
}
