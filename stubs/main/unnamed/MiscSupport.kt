// Stands in for small library helpers and types the first-commit pieces name: Media3 Assertions and
// Kotlin Intrinsics (Checks), the slot-holder base of
// DefaultSlotHolder (SlotHolderBase, SlotHolderParent), the held-content and state-snapshot types of
// ResultHolder and StateSource, and the Guava AbstractFuture state that VideoComposables' atomic
// helper updates (FutureState, FutureWaiter, FutureListener).
package unnamed

object Checks {
    @JvmStatic
    fun fail(): Nothing = throw IllegalStateException()

    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

/** The parent of slot holders. */
interface SlotHolderParent

/** Holds a slot of its parent. */
open class SlotHolderBase(@JvmField val parent: SlotHolderParent, @JvmField val slot: Int)

/** Content a ResultHolder hands out. */
interface HeldContent

/** A state snapshot a StateSource hands out. */
interface StateSnapshot

/** A future's state as an atomic helper swaps it: its value, listeners and waiters. */
open class FutureState {
    @JvmField @Volatile var value: Any? = null
    @JvmField @Volatile var listeners: FutureListener? = null
    @JvmField @Volatile var waiters: FutureWaiter? = null
}

/** A thread waiting for a future, linked to the next waiter. */
class FutureWaiter(@JvmField @Volatile var thread: Thread?) {
    @JvmField @Volatile var next: FutureWaiter? = null
}

/** A listener of a future, linked to the next listener. */
class FutureListener(@JvmField val task: Runnable?, @JvmField var next: FutureListener?)
