/*
 * Declares a descriptor for a class-like declaration as a set of abstract queries: its kind code,
 * its flags (inner, data, value, companion, expected), its constructors and type parameters,
 * sealed subclasses, several member scopes and its containing declaration. Subclasses supply every
 * answer, and the two inherited "original" accessors both lead back to original(), so one override
 * covers both the classifier and the declaration views.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class BaseDescriptor implements ClassifierLike, DeclarationLike {
    /**
     * Narrows the classifier view to original(). A subclass that returns itself from original()
     * therefore also reports itself here.
     */
    @Override
    public ClassifierNode originalClassifier() {
        return original();
    }

    /**
     * Returns the same object as originalClassifier, since both go through original().
     */
    @Override
    public DeclarationNode originalDeclaration() {
        return original();
    }

    public abstract boolean isInnerClass();

    public abstract boolean isDataClass();

    public abstract boolean isValueClass();

    @Override
    public abstract TypeValue defaultType();

    public abstract Collection constructors();

    public abstract boolean isExpected();

    public abstract List declaredTypeParameters();

    public abstract int kindCode();

    @Override
    public abstract DeclarationContainer containingDeclaration();

    public abstract MemberScopeView memberScopeFor(TypeSubstitution substitution);

    @Override
    public abstract List typeParameters();

    public abstract MemberScopeView memberScopeWith(TypeSubstitution substitution, TypeRefiner refiner);

    public abstract BaseDescriptor original();

    public abstract Collection sealedSubclasses();

    public abstract MemberScopeView staticScope();

    public abstract LinkedDescriptor getNext();

    public abstract MemberScopeView unsubstitutedInnerScope();

    public abstract MemberScopeView unsubstitutedMemberScope();

    public abstract MemberScopeView memberScopeRefined(TypeRefiner refiner);

    @Override
    public abstract int visibilityFlags();

    public abstract SizeInfo getSize();

    public abstract ValueRepresentation representation();

    public abstract boolean isCompanion();
}
