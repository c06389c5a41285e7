/*
 * Holds a LinkedHashMap, which iterates in insertion order, in one final field.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder {
    public final LinkedHashMap entries;

    public LinkedMapHolder(LinkedHashMap linkedHashMap) {
        this.entries = linkedHashMap;
    }
}
