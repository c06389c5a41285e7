package unnamed

/** A posted task. Kind 20: the player listener's retry trigger, bumped so the setup effect prepares again. */
class DispatchRunnable(private val kind: Int, private val target: Any?) : Runnable {
    override fun run() {
        val trigger = target as MutableState
        trigger.value = ((trigger.value as? Int) ?: 0) + 1
    }
}
