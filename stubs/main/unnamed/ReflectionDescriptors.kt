// Stands in for kotlin-reflect's descriptor model as BaseDescriptor, ClassesFromSource and
// ReferenceFinder name it: declaration and classifier descriptors (DeclarationDescriptor,
// ClassifierDescriptor, ClassifierDescriptorWithTypeParameters, TypeAliasDescriptor), member scopes
// (MemberScope and MemberScopeImpl, whose members give empty results unless overridden), the
// descriptor kind filter, names, and the type-only roles (types, substitutions, refiners, value
// class representation, the protobuf pieces of the annotation loader).
package unnamed

/** A declaration (DeclarationDescriptor). */
interface DeclarationNode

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

/** A classifier with type parameters (ClassifierDescriptorWithTypeParameters). */
interface ClassSymbol : ClassifierNode

interface ClassifierLike : ClassSymbol {
    fun originalClassifier(): ClassifierNode

    fun defaultType(): TypeValue

    fun typeParameters(): List<*>
}

/** A type alias (TypeAliasDescriptor). */
interface Alias : ClassSymbol

/** A simple name (Name). */
data class Filter(val identifier: String) {
    override fun toString(): String = identifier
}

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

interface MemberScopeView : SymbolSource

// Type-only roles.
interface TypeValue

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
