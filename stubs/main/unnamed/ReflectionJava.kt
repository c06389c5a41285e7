// Stands in for kotlin-reflect's Java-member side as FontResolver's nullability methods use it:
// Java callables, methods, properties and parameters, annotations and their qualified names, the
// annotation qualifier resolver with its known nullability annotations and report levels, the
// resolver context with its default qualifiers, the type selectors, user data, predefined
// enhancements and the read-only/mutable collection map.
package unnamed

/** Something annotated. */
interface Annotatable {
    fun getAnnotations(): AnnotationSet
}

interface AnnotatedDeclaration : Annotatable

/** A callable with value parameters and user data (CallableDescriptor). */
interface AnnotatedCallable : Annotatable {
    fun getValueParameters(): List<*>

    fun getUserData(key: UserDataKey): Any?
}

/** A declaration that holds others. */
interface DeclarationRef

/** A Java member (JavaCallableMemberDescriptor). Kind code 2 is a fake override. */
interface JavaCallable : CallableRef {
    fun getOverridden(): Collection<*>

    fun getKindCode(): Int

    fun getOriginal(): JavaCallable

    fun getReceiverParameter(): ReceiverParam?

    fun getReturnType(): TypeRef?

    /** A copy with these types, and [extra] added to its user data when given. */
    fun withEnhancedTypes(receiverType: TypeRef?, valueParameterTypes: List<*>, returnType: TypeRef?, extra: UserDataEntry?): CallableRef
}

interface FunctionDesc : CallableRef

interface PropertyDesc : CallableRef

/** A Java method, with the containing class and its name for its JVM descriptor. */
interface JavaMethod : JavaCallable, FunctionDesc {
    fun getName(): DescName

    companion object {
        /** The value parameter a receiver came from. */
        @JvmField
        val RECEIVER_ORIGIN_KEY = UserDataKey("receiver origin")

        /** Set when the method's parameters were erased. */
        @JvmField
        val ERASED_PARAMETERS_KEY = UserDataKey("erased parameters")
    }
}

/** A Java property; a plain field has no getter. */
abstract class JavaProperty(@JvmField var getter: PropertyGetter?) : JavaCallable, PropertyDesc

abstract class PropertyGetter(@JvmField val isDefault: Boolean) : CallableRef

object PropertyUtils {
    @JvmStatic
    fun isJavaField(property: PropertyDesc): Boolean = property is JavaProperty && property.getter == null
}

interface ReceiverParam {
    fun getType(): TypeRef
}

/** A value parameter at [index]; a vararg one has its element type. */
abstract class ValueParam(@JvmField val index: Int, @JvmField val varargElementType: TypeRef?) : AnnotatedCallable {
    abstract fun getType(): TypeRef
}

/** A class loaded lazily from Java, with the annotations of its module. */
abstract class LazyClassDesc(@JvmField val moduleAnnotations: LazyValue) : Classifier

class UserDataKey(@JvmField val name: String) {
    override fun toString(): String = name
}

class UserDataEntry(@JvmField val key: UserDataKey, @JvmField val value: Any?)

object DeprecationKeys {
    @JvmField
    val FUNCTION_N = UserDataKey("FunctionN deprecation")
}

/** The deprecation of a Java member that uses kotlin.jvm.functions.FunctionN. */
class FunctionNDeprecation

object Descriptors {
    @JvmStatic
    fun fqNameUnsafe(descriptor: ClassDesc): UnsafeQualifiedName = descriptor.fqName()
}

object JvmDescriptors {
    /**
     * The JVM descriptor of [method]: its name, its parameter types and its return type (mode 3,
     * both included), each type as `L<class>;` and a missing return type as `V`.
     */
    @JvmStatic
    fun compute(method: JavaMethod, mode: Int): String =
        method.getName().identifier + method.getValueParameters().joinToString("", "(", ")") { jvmType((it as ValueParam).getType()) } +
            (method.getReturnType()?.let { jvmType(it) } ?: "V")

    private fun jvmType(type: TypeRef): String {
        val descriptor = TypeSystem.lowerBound(type).getCtor().getDescriptor() as? ClassDesc ?: return "Ljava/lang/Object;"
        return "L" + descriptor.fqName().name.replace('.', '/') + ";"
    }
}

/** The qualifiers a predefined enhancement gives, by position. */
class EnhancementInfo(@JvmField val map: Map<Int, TypeQualifiers>)

class PredefinedFunction(@JvmField val parameterInfos: ArrayList<EnhancementInfo?>, @JvmField val returnInfo: EnhancementInfo?)

object PredefinedEnhancements {
    /** Predefined enhancements by `class.descriptor` signature; a table the loader fills. */
    @JvmField
    val BY_SIGNATURE = HashMap<String, PredefinedFunction>()
}

/** The annotation packages with their own report level. */
object AnnotationPackages {
    @JvmField
    val JSPECIFY = QualifiedName("org.jspecify.annotations")
}

/** The JSR-305 report levels: the global one and those set per annotation. */
class Jsr305Levels(@JvmField val globalLevel: ReportSeverity, @JvmField val userLevels: Map<QualifiedName, ReportSeverity>)

/** How strictly nullability annotations are applied, by annotation package. */
class EnhancementState(@JvmField val jsr305: Jsr305Levels, @JvmField val packageLevels: Map<QualifiedName, ReportSeverity>) {
    fun levelFor(annotationPackage: QualifiedName): ReportSeverity = packageLevels[annotationPackage] ?: jsr305.globalLevel
}

object EnhancementStates {
    /** Annotations only warn. */
    @JvmField
    val DEFAULT = EnhancementState(Jsr305Levels(ReportSeverity.WARN, emptyMap()), mapOf(AnnotationPackages.JSPECIFY to ReportSeverity.WARN))
}

/** Names of the read-only/mutable annotations. */
object MutabilityAnnotations {
    @JvmField
    val READ_ONLY = setOf(QualifiedName("org.jetbrains.annotations.ReadOnly"), QualifiedName("kotlin.annotations.jvm.ReadOnly"))

    @JvmField
    val MUTABLE = setOf(QualifiedName("org.jetbrains.annotations.Mutable"), QualifiedName("kotlin.annotations.jvm.Mutable"))
}

/** Kotlin's read-only collection classes and their mutable counterparts. */
object PlatformClassMap {
    private val pairs = listOf("Iterable", "Iterator", "Collection", "List", "ListIterator", "Set", "Map", "Map.Entry")
        .map { UnsafeQualifiedName("kotlin.collections.$it") to QualifiedName("kotlin.collections.Mutable" + it.replace("Map.Entry", "Map.MutableEntry")) }

    @JvmField
    val READ_ONLY_TO_MUTABLE: Map<UnsafeQualifiedName, QualifiedName> = pairs.toMap()

    @JvmField
    val MUTABLE_TO_READ_ONLY: Map<UnsafeQualifiedName, QualifiedName> =
        pairs.associate { (readOnly, mutable) -> UnsafeQualifiedName(mutable.name) to QualifiedName(readOnly.name) }
}

/** The annotations nothing is annotated with. */
class DefaultSettings {
    companion object {
        @JvmField
        val EMPTY_ANNOTATIONS: AnnotationSet = CompositeAnnotations(0, emptyList<Any?>())
    }
}

/** Several annotation lists read as one. */
class CompositeAnnotations(@JvmField val kind: Int, @JvmField val annotations: List<*>) : AnnotationSet {
    override fun iterator(): Iterator<Any?> = annotations.iterator()
}

/** A Java annotation as read from the class file or source. */
interface JavaAnnotationRef {
    fun qualifiedName(): QualifiedName?
}

/** An annotation resolved from a Java one only when read. */
class LazyAnnotation(
    @JvmField val context: ResolverContext,
    @JvmField val annotation: JavaAnnotationRef,
    @JvmField val isFreshlySupportedTypeUse: Boolean,
) : AnnotationEntry {
    private val name by lazy { annotation.qualifiedName() }

    override fun qualifiedName(): QualifiedName? = name
}

/**
 * Reads nullability from annotations (AnnotationTypeQualifierResolver): the known nullable and
 * not-null annotations by name, JSR-305 nicknames ([nicknames]: a nickname annotation's name with
 * the qualifier annotation its class carries), and the report level of an annotation.
 */
class QualifierResolver(@JvmField val state: EnhancementState, @JvmField val nicknames: Map<QualifiedName, Any?>) {
    fun extractNullability(annotation: Any?, forWarning: Boolean): NullabilityInfo? {
        val name = fqNameOf(annotation)
        return when (name) {
            in NULLABLE -> NullabilityInfo(Nullability.NULLABLE, forWarning)
            in NOT_NULL -> NullabilityInfo(Nullability.NOT_NULL, forWarning)
            else -> null
        }
    }

    fun resolveQualifierAnnotation(annotation: Any?): Any? = nicknames[fqNameOf(annotation)]

    fun resolveReportLevel(annotation: Any?): ReportSeverity? = state.jsr305.userLevels[fqNameOf(annotation)]

    companion object {
        private val NULLABLE = listOf(
            "org.jetbrains.annotations.Nullable", "androidx.annotation.Nullable", "android.support.annotation.Nullable",
            "javax.annotation.Nullable", "javax.annotation.CheckForNull", "edu.umd.cs.findbugs.annotations.Nullable",
            "org.checkerframework.checker.nullness.qual.Nullable", "org.jspecify.annotations.Nullable",
        ).map(::QualifiedName).toSet()

        private val NOT_NULL = listOf(
            "org.jetbrains.annotations.NotNull", "androidx.annotation.NonNull", "android.support.annotation.NonNull",
            "javax.annotation.Nonnull", "edu.umd.cs.findbugs.annotations.NonNull", "lombok.NonNull",
            "org.checkerframework.checker.nullness.qual.NonNull", "org.jspecify.annotations.NonNull",
        ).map(::QualifiedName).toSet()

        @JvmStatic
        fun fqNameOf(annotation: Any?): QualifiedName? = (annotation as? AnnotationEntry)?.qualifiedName()
    }
}

/** What the enhancement works with. */
class JavaComponents(
    @JvmField val typeChecker: TypeChecker,
    @JvmField val settings: DefaultSettings,
    @JvmField val qualifierResolver: QualifierResolver,
    @JvmField val enhancementState: EnhancementState,
)

/** The components and the default qualifiers in force. */
class ResolverContext(@JvmField val components: JavaComponents, @JvmField val defaults: DefaultQualifierMap?)

object ContextUtils {
    private val notNull = DefaultQualifier(NullabilityInfo(Nullability.NOT_NULL, false), false)

    /** The annotations that set default qualifiers, with the positions they cover. */
    private val defaultsByAnnotation = mapOf(
        QualifiedName("javax.annotation.ParametersAreNonnullByDefault") to listOf(ApplicabilityType.VALUE_PARAMETER),
        QualifiedName("org.jspecify.annotations.NullMarked") to ApplicabilityType.values().toList(),
    )

    /** [context] with the defaults that [annotations] set added (a later one wins). */
    @JvmStatic
    fun withDefaults(context: ResolverContext, annotations: AnnotationSet): ResolverContext {
        val added = annotations.mapNotNull { defaultsByAnnotation[QualifierResolver.fqNameOf(it)] }.flatten()
        if (added.isEmpty()) return context
        val byType = LinkedHashMap(context.defaults?.byType.orEmpty())
        for (type in added) byType[type] = notNull
        return ResolverContext(context.components, DefaultQualifierMap(byType))
    }
}

/** Picks a type from a member. */
interface TypeSelector : Function1<Any?, Any?>

/** The type of the value parameter at [parameter]'s index. */
class ParameterTypeSelector(@JvmField val kind: Int, @JvmField val parameter: ValueParam) : TypeSelector {
    override fun invoke(member: Any?): Any? = ((member as AnnotatedCallable).getValueParameters()[parameter.index] as ValueParam).getType()
}

enum class DescriptorSelectors : TypeSelector {
    /** Whether a type is kotlin.jvm.functions.FunctionN. */
    HAS_FUNCTION_N {
        override fun invoke(type: Any?): Any? =
            ((type as TypeRef).getCtor().getDescriptor() as? ClassDesc)?.fqName()?.name == "kotlin.jvm.functions.FunctionN"
    },

    /** A member's receiver type. */
    RECEIVER_TYPE {
        override fun invoke(member: Any?): Any? = (member as JavaCallable).getReceiverParameter()?.getType()
    },

    /** A member's return type. */
    RETURN_TYPE {
        override fun invoke(member: Any?): Any? = (member as JavaCallable).getReturnType()
    },
}

/**
 * Kind 0 gives the qualifiers of a position: the predefined ones (first argument, an
 * EnhancementInfo or null) before the computed ones (third argument, by index), else none.
 * Kind 1 tells whether an annotation only warns: its own report level is WARN.
 */
class QualifierSelector(@JvmField val first: Any?, @JvmField val kind: Int, @JvmField val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = if (kind == 0) {
        val index = value as Int
        (first as EnhancementInfo?)?.map?.get(index) ?: (second as Array<*>).getOrNull(index) as TypeQualifiers? ?: TypeQualifiers.NONE
    } else {
        val resolver = (first as SignatureTypeParts).context.components.qualifierResolver
        resolver.resolveReportLevel(value) == ReportSeverity.WARN
    }
}
