/*
 * Wraps another SymbolSource and passes most calls straight through, but narrows two lookups.
 * getFilteredItem returns the delegate's result only when it is a BaseDescriptor or an Alias.
 * findClasses keeps only the key's flag bits under SymbolKey.MASK and keeps only ClassSymbol
 * results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class ClassesFromSource extends AbstractSymbolSource {
    public final SymbolSource delegate;

    public ClassesFromSource(SymbolSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Item getFilteredItem(Filter filter, int type) {
        // Calling getClass() on filter throws NullPointerException for a null filter before the
        // delegate is reached.
        filter.getClass();

        if (type == 0) {
            // Type 0 is rejected: throw null raises a NullPointerException.
            throw null;
        }

        BaseDescriptor bd;
        Item f = delegate.getFilteredItem(filter, type);

        if (f == null) {
            return null;
        } else if (f instanceof BaseDescriptor && (bd = (BaseDescriptor) f) != null) {
            return bd;
        } else {
            // Any other kind of item becomes null, so callers get null both when nothing was found
            // and when the item was of an unwanted kind.
            return f instanceof Alias ? (Alias) f : null;
        }
    }

    @Override
    public final Set getNames() {
        return delegate.getNames();
    }

    @Override
    public final Set getAliases() {
        return delegate.getAliases();
    }

    @Override
    public final Collection findClasses(SymbolKey key, Converter converter) {
        key.getClass();

        SymbolKey cs;
        // Flag bits outside SymbolKey.MASK are dropped, and if none remain the delegate is never
        // asked.
        int n = SymbolKey.MASK & key.flags;

        if (n == 0) {
            cs = null;
        } else {
            cs = new SymbolKey(n, key.name);
        }

        if (cs == null) {
            return Lists.EMPTY;
        }

        Collection symbols = delegate.findClasses(cs, converter);
        // A new list is built on each call, holding only the ClassSymbol entries in the delegate's
        // iteration order.
        ArrayList list = new ArrayList();

        for (Object s : symbols) {
            if (s instanceof ClassSymbol) {
                list.add(s);
            }
        }

        return list;
    }

    @Override
    public final Set getSymbols() {
        return delegate.getSymbols();
    }

    @Override
    public final String toString() {
        return "Classes from " + delegate;
    }
}
