// Stands in for kotlin-reflect's descriptor model as BaseDescriptor, ClassesFromSource and
// ReferenceFinder name it: declaration and classifier descriptors (DeclarationDescriptor,
// ClassifierDescriptor, ClassifierDescriptorWithTypeParameters, TypeAliasDescriptor), member scopes
// (MemberScope and MemberScopeImpl, whose members give empty results unless overridden), the
// descriptor kind filter, names, and the type-only roles (types, substitutions, refiners, value
// class representation, the protobuf pieces of the annotation loader).
package unnamed

/** A declaration (DeclarationDescriptor). */
interface DeclarationNode : Declaration

/** A declaration that contains others. */
interface DeclarationContainer : DeclarationNode

interface DeclarationLike : DeclarationNode {
    fun originalDeclaration(): DeclarationNode

    fun containingDeclaration(): DeclarationContainer

    fun visibilityFlags(): Int
}

/** What a scope gives for a classifier name (ClassifierDescriptor). */
interface Item

interface ClassifierNode : Item, DeclarationNode

interface Classifier : ClassifierNode

/** A classifier with type parameters (ClassifierDescriptorWithTypeParameters). */
interface ClassSymbol : Classifier

/**
 * A class (ClassDescriptor). The get-forms are the ones VideoComposables calls; they read the
 * forms BaseDescriptor declares.
 */
interface ClassDesc : ClassSymbol, DeclarationRef {
    fun fqName(): UnsafeQualifiedName

    fun isExpected(): Boolean

    fun isExpect(): Boolean = isExpected()

    fun getName(): DescName

    fun getTypeConstructor(): TypeCtor

    fun defaultType(): TypeValue

    fun getDefaultType(): TypeRef = defaultType()

    fun staticScope(): MemberScopeView

    fun getStaticScope(): MemberScope = staticScope()
}

interface ClassifierLike : ClassDesc {
    fun originalClassifier(): ClassifierNode

    override fun defaultType(): TypeValue

    fun typeParameters(): List<*>
}

/** A type alias (TypeAliasDescriptor). */
interface Alias : ClassSymbol

interface TypeAliasDesc : Alias {
    /** The class the alias expands to, if it is a class. */
    fun getClassDescriptor(): ClassDesc?
}

/** A simple name (Name). */
open class Filter(@JvmField val identifier: String) {
    override fun equals(other: Any?): Boolean = other is Filter && other.identifier == identifier

    override fun hashCode(): Int = identifier.hashCode()

    override fun toString(): String = identifier
}

class DescName(identifier: String) : Filter(identifier)

/** Which kinds of descriptor a lookup wants, as bits, and what it excludes (DescriptorKindFilter). */
class SymbolKey(@JvmField val flags: Int, @JvmField val name: Any?) {
    companion object {
        /** The classifier kinds: classes, objects and type aliases. */
        @JvmField
        val MASK: Int = 7
    }
}

object Lists {
    @JvmField
    val EMPTY: List<Any?> = emptyList()

    @JvmStatic
    fun of(vararg items: Any?): List<Any?> = items.toList()
}

/** A member scope (MemberScope); an implementor that overrides nothing is the empty scope. */
interface SymbolSource {
    fun getFilteredItem(filter: Filter, type: Int): Item? = null

    fun getNames(): Set<*> = emptySet<Any?>()

    fun getAliases(): Set<*> = emptySet<Any?>()

    fun findClasses(key: SymbolKey, converter: Converter): Collection<*> = Lists.EMPTY

    fun getSymbols(): Set<*> = emptySet<Any?>()
}

abstract class AbstractSymbolSource : SymbolSource

// Type-only roles.

interface TypeSubstitution

interface TypeRefiner

interface LinkedDescriptor

interface SizeInfo

interface ValueRepresentation

// The annotation loader's protobuf and container roles (ReferenceFinder), type-only.
interface Usage

interface Owner

interface Declaration

interface Callable

interface Scope

interface Position

interface Range

interface Element

interface Subtype
