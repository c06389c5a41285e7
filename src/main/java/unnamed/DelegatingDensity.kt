/*
 * A Density that forwards every conversion and both scale getters to delegate, and adds a
 * mutex-based gate. awaitCancelledContinuation takes the lock and holds it, and cancel marks the
 * gate cancelled and releases the lock. awaitIdle waits for that release and returns the cancelled
 * flag.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

class DelegatingDensity(@JvmField val delegate: Density) : Density {
    @JvmField
    val mutex = Mutex()

    @JvmField
    var cancelled = false

    @JvmField
    var pending = false

    // Waits for the mutex to be released unless already cancelled or pending.
    suspend fun awaitIdle(): Boolean {
        if (!cancelled && !pending) {
            mutex.lock()
            // The lock is released at once, because here it is only used to wait and not to hold
            // anything.
            mutex.unlock(null)
        }
        return cancelled
    }

    suspend fun awaitCancelledContinuation() {
        // This suspends while another holder has the lock. The flags are cleared only once the
        // lock is acquired, and the lock stays held until cancel releases it.
        mutex.lock()
        cancelled = false
        pending = false
    }

    fun cancel() {
        cancelled = true
        if (mutex.isLocked) {
            mutex.unlock(null)
        }
    }

    override fun getDensity(): Float = delegate.getDensity()
    override fun getFontScale(): Float = delegate.getFontScale()

    override fun toDpSize(value: Long): Long = delegate.toDpSize(value)
    override fun toDpFromInt(value: Int): Float = delegate.toDpFromInt(value)
    override fun toDpFromSp(value: Long): Float = delegate.toDpFromSp(value)
    override fun toPxFromDp(value: Float): Float = delegate.toPxFromDp(value)
    override fun toPxFromDpFloat(value: Float): Float = delegate.toPxFromDpFloat(value)
    override fun toPxFromSp(value: Long): Float = delegate.toPxFromSp(value)
    override fun toPxSize(value: Long): Long = delegate.toPxSize(value)
    override fun toSpFromDp(value: Float): Long = delegate.toSpFromDp(value)
    override fun toSpFromPx(value: Float): Long = delegate.toSpFromPx(value)
    override fun roundDpToPx(value: Float): Int = delegate.roundDpToPx(value)
    override fun roundSpToPx(value: Long): Int = delegate.roundSpToPx(value)
}
