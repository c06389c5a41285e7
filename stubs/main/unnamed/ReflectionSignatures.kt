// Stands in for the kotlin-reflect pieces that FontResolver's signature, substitution and
// nullability methods call: member signatures and names, type parameters and arguments, the two
// substitutions, the nullability and mutability qualifiers with their selection rule, the flattened
// type positions and their defaults, annotations and qualified names, and small list helpers.
package unnamed

/** A member's name with its JVM signature (NameAndSignature). */
data class MemberSignature(val name: DescName, val signature: String)


object Identifiers {
    @JvmStatic
    fun of(name: String): DescName = DescName(name)
}

object ListUtils {
    /** The size of a collection, else [default] (a capacity guess for a plain iterable). */
    @JvmStatic
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default

    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

object EmptyCollections {
    @JvmField
    val LIST: List<Any?> = emptyList()
}

/** A type parameter (TypeParameterDescriptor); the variance code is the variance's ordinal plus one. */
interface TypeParam : Classifier {
    fun isCapturedFromOuter(): Boolean

    fun getTypeCtor(): TypeCtor

    fun getVarianceCode(): Int

    fun getUpperBounds(): List<*>
}

object VarianceCodes {
    @JvmStatic
    fun ordinal(code: Int): Int = code - 1
}

/** A type substitution. */
interface Substitution : TypeSubstitution

/** Substitutes by type constructor: [map] holds each parameter's constructor with its argument. */
class MapSubstitution(@JvmField val kind: Int, @JvmField val map: Map<*, *>) : Substitution

/** Substitutes by position: the argument at a parameter's index. */
class IndexedSubstitution(
    @JvmField val parameters: Array<TypeParam>,
    @JvmField val arguments: Array<TypeArg>,
    @JvmField val approximateContravariantCapturedTypes: Boolean,
) : Substitution

/** A type as the type system sees it (KotlinTypeMarker). */
interface TypeMarker

/** Nullability qualifiers, in the order the merge compares them. */
enum class Nullability { FORCE_FLEXIBILITY, NULLABLE, NOT_NULL }

enum class Mutability { READ_ONLY, MUTABLE }

enum class ReportSeverity { IGNORE, WARN, STRICT }

/** Where a type stands, for default qualifiers. */
enum class ApplicabilityType { METHOD_RETURN_TYPE, VALUE_PARAMETER, FIELD, TYPE_USE, TYPE_PARAMETER_BOUNDS }

/** The qualifiers computed for one type position (JavaTypeQualifiers). */
class TypeQualifiers(
    @JvmField val nullability: Nullability?,
    @JvmField val mutability: Mutability?,
    @JvmField val definitelyNotNull: Boolean,
    @JvmField val forWarning: Boolean,
) {
    companion object {
        @JvmField
        val NONE = TypeQualifiers(null, null, false, false)
    }
}

/** A nullability with whether it only warns (NullabilityQualifierWithMigrationStatus). */
data class NullabilityInfo(@JvmField val qualifier: Nullability, @JvmField val forWarning: Boolean) {
    companion object {
        /** A copy; bit 1 of [keep] keeps the qualifier, bit 2 keeps forWarning. */
        @JvmStatic
        fun copyOf(info: NullabilityInfo, qualifier: Nullability?, forWarning: Boolean, keep: Int): NullabilityInfo =
            NullabilityInfo(
                if (keep and 1 != 0) info.qualifier else qualifier!!,
                if (keep and 2 != 0) info.forWarning else forWarning,
            )
    }
}

/** A default qualifier from an enclosing declaration. */
class DefaultQualifier(@JvmField val nullability: NullabilityInfo?, @JvmField val definitelyNotNull: Boolean)

/** The default qualifiers in force, by applicability. */
class DefaultQualifierMap(@JvmField val byType: Map<ApplicabilityType, DefaultQualifier>)

/** One position of a flattened type: the type, the parameter it is an argument for, the defaults there. */
class IndexedType(
    @JvmField val type: TypeMarker?,
    @JvmField val typeParameter: TypeParam?,
    @JvmField val defaults: DefaultQualifierMap?,
)

object SelectionUtils {
    /**
     * Chooses one qualifier for a position from the overridden members' qualifiers [fromSupertypes]
     * and the member's [own] one. At a covariant head the member may narrow: a supertype's [low]
     * (the narrower) wins over [high] there, and [own] wins over both, except that an own [high]
     * against a supertype's [low] leaves the position undecided. Elsewhere all must agree: the one
     * value among the supertypes' and the own, or null when they differ or there is none.
     */
    @JvmStatic
    fun select(fromSupertypes: Set<*>, low: Any, high: Any, own: Any?, isCovariant: Boolean): Any? {
        if (isCovariant) {
            val fromSuper = if (low in fromSupertypes) low else if (high in fromSupertypes) high else null
            return if (fromSuper == low && own == high) null else own ?: fromSuper
        }
        val all = if (own != null) fromSupertypes + own else fromSupertypes
        return all.singleOrNull()
    }

    /** The key of a member: its class's JVM name, a dot and its JVM descriptor. */
    @JvmStatic
    fun signature(owner: ClassDesc, jvmDescriptor: String): String = owner.fqName().name.replace('.', '/') + "." + jvmDescriptor
}

/** A fully qualified name (FqName). */
data class QualifiedName(val name: String) {
    override fun toString(): String = name
}

/** A qualified name that may not be safe to resolve (FqNameUnsafe). */
data class UnsafeQualifiedName(val name: String) {
    override fun toString(): String = name
}

/** An annotation with its qualified name (AnnotationDescriptor). */
interface AnnotationEntry {
    fun qualifiedName(): QualifiedName?
}

/** The annotations on something (Annotations); a lookup finds the first one with the name. */
interface AnnotationSet : Iterable<Any?> {
    fun findAnnotation(name: QualifiedName): AnnotationEntry? =
        firstOrNull { (it as AnnotationEntry).qualifiedName() == name } as AnnotationEntry?
}
