// Stands in for kotlin-reflect's type model as FontResolver's nullability methods use it: simple,
// flexible (platform) and definitely-not-null types with their arguments, the type-system queries
// on them, type equality, the flattening of a type into positions and the enhancement that applies
// computed qualifiers to those positions (SignatureEnhancement's type parts).
package unnamed

/** A type argument (TypeProjection): a type with its variance code (the ordinal plus one), or a star. */
interface TypeArg {
    fun getType(): TypeRef

    fun getVarianceCode(): Int

    fun isStarProjection(): Boolean
}

class TypeArgument(
    private val type: TypeRef,
    private val varianceCode: Int = 1,
    private val star: Boolean = false,
) : TypeArg {
    override fun getType(): TypeRef = type

    override fun getVarianceCode(): Int = varianceCode

    override fun isStarProjection(): Boolean = star
}

/** A simple type: a constructor with arguments, nullable or not, with the enhancement found for it. */
class KType @JvmOverloads constructor(
    private val ctor: TypeCtor,
    @JvmField val arguments: List<TypeArg> = emptyList(),
    @JvmField val nullable: Boolean = false,
    private val annotations: AnnotationSet = DefaultSettings.EMPTY_ANNOTATIONS,
    @JvmField val enhancement: TypeRef? = null,
) : TypeValue {
    override fun getCtor(): TypeCtor = ctor

    override fun getAnnotations(): AnnotationSet = annotations

    override fun unwrap(): TypeRef = this

    override fun toString(): String =
        ctor.toString() + (if (arguments.isEmpty()) "" else arguments.joinToString(", ", "<", ">") { if (it.isStarProjection()) "*" else it.getType().toString() }) +
            if (nullable) "?" else ""
}

/** A type-parameter type that is definitely not null (`T & Any`). */
class NotNullParamType(@JvmField val original: KType) : TypeValue {
    override fun getCtor(): TypeCtor = original.getCtor()

    override fun getAnnotations(): AnnotationSet = original.getAnnotations()

    override fun unwrap(): TypeRef = this

    override fun toString(): String = "$original & Any"
}

/** A platform type from Java: nullability (and mutability) between its two bounds. */
class FlexibleTypeRef(@JvmField val lower: TypeValue, @JvmField val upper: TypeValue) : TypeRef {
    override fun getCtor(): TypeCtor = lower.getCtor()

    override fun getAnnotations(): AnnotationSet = lower.getAnnotations()

    override fun unwrap(): TypeRef = this

    override fun toString(): String = "($lower..$upper)"
}

object TypeSystem {
    fun typeCtorOf(type: TypeMarker): TypeCtor? = (type as TypeRef).getCtor()

    fun lowerBound(type: TypeMarker): TypeRef = if (type is FlexibleTypeRef) type.lower else type as TypeRef

    fun upperBound(type: TypeMarker): TypeRef = if (type is FlexibleTypeRef) type.upper else type as TypeRef

    fun isDefinitelyNotNull(type: TypeMarker): Boolean = type is NotNullParamType
}

interface TypeChecker

/** Types are equal when they have the same form, constructor, nullability and equal arguments. */
class TypeCheckerImpl : TypeChecker {
    fun equalTypes(first: TypeRef, second: TypeRef): Boolean = when {
        first is FlexibleTypeRef && second is FlexibleTypeRef -> equalTypes(first.lower, second.lower) && equalTypes(first.upper, second.upper)
        first is NotNullParamType && second is NotNullParamType -> equalTypes(first.original, second.original)
        first is KType && second is KType -> first.getCtor() == second.getCtor() && first.nullable == second.nullable &&
            first.arguments.size == second.arguments.size &&
            first.arguments.indices.all { equalArguments(first.arguments[it], second.arguments[it]) }
        else -> false
    }

    private fun equalArguments(first: TypeArg, second: TypeArg): Boolean =
        first.isStarProjection() == second.isStarProjection() &&
            (first.isStarProjection() || first.getVarianceCode() == second.getVarianceCode() && equalTypes(first.getType(), second.getType()))
}

object Enhancements {
    /** The enhancement recorded on a type, if any. */
    @JvmStatic
    fun enhancementOf(type: TypeRef): TypeRef? = (type as? KType)?.enhancement
}

object TypeUtilities {
    /** Whether [type] or a type among its arguments (at any depth) matches [predicate]. */
    @JvmStatic
    fun contains(type: TypeRef?, predicate: DescriptorSelectors, unused: Any?): Boolean = when (type) {
        null -> false
        is FlexibleTypeRef -> contains(type.lower, predicate, unused) || contains(type.upper, predicate, unused)
        else -> predicate.invoke(type) == true ||
            (type as? KType)?.arguments.orEmpty().any { !it.isStarProjection() && contains(it.getType(), predicate, unused) }
    }
}

/**
 * The parts of a signature whose types get enhanced: the [typeContainer] annotated with them, the
 * position kind, and the [context] whose defaults apply.
 */
class SignatureTypeParts(
    @JvmField val typeContainer: AnnotatedCallable?,
    @JvmField val isCovariant: Boolean,
    @JvmField val context: ResolverContext,
    @JvmField val applicabilityType: ApplicabilityType,
    @JvmField val forSupertypes: Boolean,
) {
    /**
     * The positions of [type] in preorder: the type itself, then each argument's positions. A star
     * argument is one position without a type; each argument position names its type parameter.
     */
    fun flatten(type: TypeMarker): ArrayList<IndexedType> {
        val result = ArrayList<IndexedType>()
        add(result, type as TypeRef, null)
        return result
    }

    private fun add(result: ArrayList<IndexedType>, type: TypeRef?, parameter: TypeParam?) {
        result += IndexedType(type, parameter, context.defaults)
        val simple = (if (type is FlexibleTypeRef) type.lower else type) as? KType ?: return
        val parameters = simple.getCtor().getParameters()
        simple.arguments.forEachIndexed { i, argument ->
            add(result, if (argument.isStarProjection()) null else argument.getType(), parameters.getOrNull(i) as TypeParam?)
        }
    }

    companion object {
        /** NOT_NULL when every upper bound of [parameter] is not null, NULLABLE when every one is nullable. */
        @JvmStatic
        fun boundsNullability(parameter: TypeParam): NullabilityInfo? {
            val all = parameter.getUpperBounds().map { nullabilityOf(it as TypeMarker) }.toSet()
            val single = all.singleOrNull() ?: return null
            return NullabilityInfo(single, false)
        }

        /** The nullability a type states itself; null for a platform type with different bounds. */
        @JvmStatic
        fun nullabilityOf(type: TypeMarker): Nullability? = when (type) {
            is NotNullParamType -> Nullability.NOT_NULL
            is KType -> if (type.nullable) Nullability.NULLABLE else Nullability.NOT_NULL
            is FlexibleTypeRef -> nullabilityOf(type.lower).takeIf { it == nullabilityOf(type.upper) }
            else -> null
        }
    }
}

/** An enhanced type, or null when nothing changed, with how many positions it spans. */
class EnhancedType(@JvmField val type: TypeRef?, @JvmField val size: Int)

object TypeEnhancer {
    /**
     * Applies the qualifiers of each position ([qualifiers] from a position index to its
     * TypeQualifiers), starting at [index], in the preorder of [SignatureTypeParts.flatten]: NULLABLE
     * makes a position nullable (a platform type its upper bound), NOT_NULL not null (a platform type
     * its lower bound; with definitelyNotNull on a type-parameter type, `T & Any`). Mutability needs
     * the counterpart class, which this model does not look up, so it is left as it is.
     */
    @JvmStatic
    fun enhance(type: TypeRef, qualifiers: QualifierSelector, index: Int, forSupertypes: Boolean): EnhancedType {
        if (type is FlexibleTypeRef) {
            val nullability = (qualifiers.invoke(index) as TypeQualifiers).nullability
            val lower = enhanceSimple(type.lower, qualifiers, index, nullability == Nullability.NULLABLE)
            val upper = enhanceSimple(type.upper, qualifiers, index, nullability != Nullability.NOT_NULL)
            val changed = lower.type != null || upper.type != null
            val result = when (nullability) {
                Nullability.NOT_NULL -> lower.type ?: type.lower
                Nullability.NULLABLE -> upper.type ?: type.upper
                else -> if (changed) FlexibleTypeRef(lower.type as TypeValue? ?: type.lower, upper.type as TypeValue? ?: type.upper) else null
            }
            return EnhancedType(result, lower.size)
        }
        return enhanceSimple(type as TypeValue, qualifiers, index, null)
    }

    private fun enhanceSimple(type: TypeValue, qualifiers: QualifierSelector, index: Int, boundNullable: Boolean?): EnhancedType {
        val simple = (type as? NotNullParamType)?.original ?: type as KType
        val own = qualifiers.invoke(index) as TypeQualifiers
        var size = 1
        var argumentsChanged = false
        val arguments = simple.arguments.map { argument ->
            if (argument.isStarProjection()) {
                size++
                argument
            } else {
                val enhanced = enhance(argument.getType(), qualifiers, index + size, false)
                size += enhanced.size
                if (enhanced.type == null) argument else TypeArgument(enhanced.type, argument.getVarianceCode()).also { argumentsChanged = true }
            }
        }
        val nullable = when (own.nullability) {
            Nullability.NULLABLE -> true
            Nullability.NOT_NULL -> false
            else -> boundNullable ?: simple.nullable
        }
        val notNullParam = own.nullability == Nullability.NOT_NULL && own.definitelyNotNull && simple.getCtor().getDescriptor() is TypeParam
        if (!argumentsChanged && nullable == simple.nullable && notNullParam == (type is NotNullParamType)) return EnhancedType(null, size)
        val result = KType(simple.getCtor(), arguments, nullable, simple.getAnnotations(), simple.enhancement)
        return EnhancedType(if (notNullParam) NotNullParamType(result) else result, size)
    }
}
