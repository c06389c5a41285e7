// Stands in for the non-UI library types AppUiUtils.kt's other parts name: kotlin-reflect's
// TypeSystemContext and type markers (for the strict type-equality check), kotlin's coerceIn,
// Compose foundation's lazy-layout measured item and its index comparator, the types of
// AppUiUtils' unread constants, and the frame of kotlinx awaitCancellation.
package unnamed

import kotlin.coroutines.Continuation

/** SimpleTypeMarker. */
interface SimpleTypeRef : TypeRef
/** TypeSystemContext: what the strict type-equality check asks of a type system. */
interface TypeContext {
    fun argumentCount(type: SimpleTypeRef): Int
    fun argumentAt(type: SimpleTypeRef, index: Int): Any?
    fun identicalArguments(first: SimpleTypeRef, second: SimpleTypeRef): Boolean
    fun isStarProjection(argument: Any?): Boolean
    fun variance(argument: Any?): Any?
    fun argumentType(argument: Any?): TypeRef
    fun isMarkedNullable(type: SimpleTypeRef): Boolean
    fun definitelyNotNull(type: SimpleTypeRef): SimpleTypeRef?
    fun typeConstructor(type: SimpleTypeRef): Any?
    fun sameConstructors(first: Any?, second: Any?): Boolean
    fun asRigidType(type: TypeRef): SimpleTypeRef?
    fun asFlexibleType(type: TypeRef): Any?
    fun lowerBound(flexible: Any?): SimpleTypeRef
    fun upperBound(flexible: Any?): SimpleTypeRef
}

/** coerceIn called as a helper. */
object RangeUtils { @JvmStatic fun clamp(value: Long, min: Long, max: Long) = value.coerceIn(min, max) }

/** LazyLayoutMeasuredItem: an item placed at its index. */
interface IndexedItem { fun getIndex(): Int }
/** Orders measured items by index (kind 14 is the lazy-layout comparator). */
class IndexedComparator(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = (a as IndexedItem).getIndex().compareTo((b as IndexedItem).getIndex())
}


/** The types of AppUiUtils' unread constants: an empty state marker, a flag, a default entry. */
class EmptyState
class FlagHolder(@JvmField var value: Boolean)
class DefaultEntry

/** The continuation frame of awaitCancellation (a ContinuationImpl): its label and the result it was resumed with. */
class AwaitContinuation(completion: Continuation<Any?>) : CoroutineImpl(completion) {
    @JvmField var label = 0
    @JvmField var result: Any? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return AppUiUtils.awaitCancellation(this)
    }
}
