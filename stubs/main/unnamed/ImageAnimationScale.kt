// Stands in for Compose UI's animation-scale observer (the ContentObserver behind
// getAnimationScaleFlowFor): a change of the watched setting signals the flow's channel, and
// RegistrationCoroutine kind 4 then reads the scale again.
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import kotlinx.coroutines.channels.Channel

class AnimationScaleObserver(private val channel: Channel<Unit>, handler: Handler?) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        channel.trySend(Unit)
    }
}
