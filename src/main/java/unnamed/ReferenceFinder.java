/*
 * Declares one query per kind of code relation, from usages and callers to overrides, implementors
 * and subtypes. Each query returns its matches as a list, and most queries take a Scope to search
 * in.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface ReferenceFinder {
    ArrayList findUsages(Usage usage, Owner owner);

    ArrayList findDeclarations(Declaration decl);

    ArrayList findCallers(Callable c, Owner o);

    List findRangeReferences(Scope s, Position p, int i, int i2, Range r);

    List findOverrides(Scope c, Position p, int i);

    List findInherited(Scope scope, Element element);

    List findImplementors(Scope scope, Element element);

    List findSubtypes(Scope scope, Subtype subtype);

    List findReferencesAt(Scope c, Position p, int i);
}
