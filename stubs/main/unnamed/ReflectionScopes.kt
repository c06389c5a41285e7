// Stands in for the kotlin-reflect pieces that VideoComposables' member-scope, sealed-subclass and
// annotation-proxy helpers call: member scopes (MemberScope, the empty scope, the chained scope),
// the small list, types and type constructors, the classifier kind filter, the collection helpers
// and the lazy values and invocation handler of an annotation instance made as a proxy.
package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/** A member scope (MemberScope); the get-form reads the name lookup of [SymbolSource]. */
interface MemberScope : SymbolSource {
    fun getContributedClassifier(name: DescName, location: Int): Classifier? = getFilteredItem(name, location) as? Classifier
}

interface MemberScopeView : MemberScope

/** The scope with nothing in it. */
object EmptyScope : MemberScopeView {
    override fun toString(): String = "EmptyScope"
}

/** Several scopes seen as one: a lookup asks them in order. */
class ChainedScope(@JvmField val debugName: String, @JvmField val scopes: Array<MemberScope>) : MemberScopeView {
    override fun getFilteredItem(filter: Filter, type: Int): Item? =
        scopes.firstNotNullOfOrNull { it.getFilteredItem(filter, type) }

    override fun getNames(): Set<*> = scopes.flatMapTo(LinkedHashSet()) { it.getNames() }

    override fun getAliases(): Set<*> = scopes.flatMapTo(LinkedHashSet()) { it.getAliases() }

    override fun findClasses(key: SymbolKey, converter: Converter): Collection<*> =
        scopes.flatMapTo(LinkedHashSet()) { it.findClasses(key, converter) }.toList()

    override fun getSymbols(): Set<*> = scopes.flatMapTo(LinkedHashSet()) { it.getSymbols() }

    override fun toString(): String = debugName
}

/** A list whose size Java code reads as the field [count]. */
class SmartList : AbstractMutableList<Any?>() {
    private val items = ArrayList<Any?>()

    @JvmField
    var count = 0

    override val size: Int
        get() = count

    override fun get(index: Int): Any? = items[index]

    override fun set(index: Int, element: Any?): Any? = items.set(index, element)

    override fun add(index: Int, element: Any?) {
        items.add(index, element)
        count++
    }

    override fun removeAt(index: Int): Any? = items.removeAt(index).also { count-- }
}

/** A type (KotlinType): its constructor, its annotations, and the type it wraps (itself if none). */
interface TypeRef : TypeMarker {
    fun getCtor(): TypeCtor

    fun getAnnotations(): AnnotationSet

    fun unwrap(): TypeRef
}

/** A simple type (SimpleType). */
interface TypeValue : TypeRef

/** A type constructor (TypeConstructor): the classifier behind it and its direct supertypes. */
interface TypeCtor {
    fun getParameters(): List<*>

    fun getSupertypes(): Collection<*>

    fun getDescriptor(): Classifier?
}

object TypeChecks {
    /** Whether both types stand for the same classifier (the same type constructor). */
    @JvmStatic
    fun isSameClassifier(first: TypeRef, second: TypeRef): Boolean = first.getCtor() == second.getCtor()
}

object DescriptorFilters {
    @JvmField
    val CLASSIFIERS = SymbolKey(SymbolKey.MASK, emptyList<Any?>())
}

/** A callable member (CallableMemberDescriptor); its parameters are its value parameters. */
interface CallableRef : AnnotatedCallable, AnnotatedDeclaration {
    fun getParameters(): List<*> = getValueParameters()

    /** The class or package that declares it. */
    fun getContainingDeclaration(): DeclarationRef
}

object CollectionUtils {
    @JvmStatic
    fun addAll(collection: MutableCollection<Any?>, items: Array<*>): Boolean = collection.addAll(items)

    @JvmStatic
    fun lastOrNull(list: List<*>): Any? = list.lastOrNull()

    @JvmStatic
    fun zip(first: Iterable<*>, second: List<*>): List<Pair<Any?, Any?>> = first.zip(second)

    @JvmStatic
    fun plus(first: Iterable<*>, second: Iterable<*>): ArrayList<Any?> = ArrayList<Any?>().apply { addAll(first); addAll(second) }

    @JvmStatic
    fun toSet(collection: Collection<*>): Set<Any?> = collection.toSet()

    @JvmStatic
    fun getOrNull(index: Int, list: List<*>): Any? = list.getOrNull(index)
}

/** A value computed once, on first read. */
class LazyValue(initializer: Function0<Any?>) {
    private val lazy = lazy(initializer)

    fun getValue(): Any? = lazy.value
}

/** The hash code of an annotation with these member values (the annotation contract). */
class MapBoundLambda(@JvmField val kind: Int, @JvmField val values: Map<String, Any?>) : Function0<Any?> {
    override fun invoke(): Any? = values.entries.sumOf { (name, value) -> (127 * name.hashCode()) xor valueHash(value) }
}

/** The text of an annotation: `@Type(name=value, ...)`. */
class ClassBoundLambda(@JvmField val type: Class<*>, @JvmField val kind: Int, @JvmField val values: Map<String, Any?>) : Function0<Any?> {
    override fun invoke(): Any? =
        values.entries.joinToString(", ", "@" + type.canonicalName + "(", ")") { (name, value) -> name + "=" + valueText(value) }
}

/**
 * Answers the calls on an annotation proxy of [type]: its members from [values], annotationType,
 * the lazy [text] and [hash], and equals against any annotation of the same type with equal
 * members ([methods]).
 */
class ProxyHandler(
    @JvmField val type: Class<*>,
    @JvmField val values: Map<String, Any?>,
    @JvmField val text: LazyValue,
    @JvmField val hash: LazyValue,
    @JvmField val methods: List<Method>,
) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        val name = method.name
        return when {
            name == "equals" && args?.size == 1 -> isEqual(args[0])
            name == "annotationType" -> type
            name == "toString" -> text.getValue()
            name == "hashCode" -> hash.getValue()
            values.containsKey(name) -> values[name]
            else -> throw IllegalStateException("Method is not supported: $method (args: ${args?.toList() ?: emptyList()})")
        }
    }

    private fun isEqual(other: Any?): Boolean {
        val annotation = other as? Annotation ?: return false
        if (annotation.annotationClass.java != type) return false
        return methods.all { valuesEqual(values[it.name], it.invoke(other)) }
    }
}

private fun valueHash(value: Any?): Int = when (value) {
    is BooleanArray -> value.contentHashCode()
    is ByteArray -> value.contentHashCode()
    is CharArray -> value.contentHashCode()
    is ShortArray -> value.contentHashCode()
    is IntArray -> value.contentHashCode()
    is LongArray -> value.contentHashCode()
    is FloatArray -> value.contentHashCode()
    is DoubleArray -> value.contentHashCode()
    is Array<*> -> value.contentHashCode()
    else -> value.hashCode()
}

private fun valueText(value: Any?): String = when (value) {
    is BooleanArray -> value.contentToString()
    is ByteArray -> value.contentToString()
    is CharArray -> value.contentToString()
    is ShortArray -> value.contentToString()
    is IntArray -> value.contentToString()
    is LongArray -> value.contentToString()
    is FloatArray -> value.contentToString()
    is DoubleArray -> value.contentToString()
    is Array<*> -> value.contentToString()
    else -> value.toString()
}

private fun valuesEqual(first: Any?, second: Any?): Boolean = when (first) {
    is BooleanArray -> second is BooleanArray && first.contentEquals(second)
    is ByteArray -> second is ByteArray && first.contentEquals(second)
    is CharArray -> second is CharArray && first.contentEquals(second)
    is ShortArray -> second is ShortArray && first.contentEquals(second)
    is IntArray -> second is IntArray && first.contentEquals(second)
    is LongArray -> second is LongArray && first.contentEquals(second)
    is FloatArray -> second is FloatArray && first.contentEquals(second)
    is DoubleArray -> second is DoubleArray && first.contentEquals(second)
    is Array<*> -> second is Array<*> && first.contentEquals(second)
    else -> first == second
}
