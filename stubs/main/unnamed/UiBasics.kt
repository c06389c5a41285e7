// Stands in for Kotlin runtime helpers the UI files call under other names (kotlin.Unit as a
// result, Intrinsics.areEqual / checkNotNull, StringsKt.startsWith, Function0 as a click action).
package unnamed

/** kotlin.Unit as the files' result value. */
object UnitResult { override fun toString() = "kotlin.Unit" }

/** Function0 as the files' click / action type. */
interface Resource : Function0<Any?>
/** A Resource made from a Kotlin lambda. */
class Action(private val body: () -> Any?) : Resource { override fun invoke(): Any? = body() }

object Equality { @JvmStatic fun areEqual(a: Any?, b: Any?) = a == b }
object Preconditions { @JvmStatic fun checkNotNull(value: Any?) { if (value == null) throw NullPointerException() } }
object StringChecks { @JvmStatic fun startsWith(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase) }
object TextChecks {
    @JvmStatic fun startsWith(s: String, prefix: String, ignoreCase: Boolean) = s.startsWith(prefix, ignoreCase)
    @JvmStatic fun isBlank(s: String?) = s == null || s.isBlank()
    @JvmStatic fun takeFirst(s: String?, n: Int) = s?.take(n)
}
