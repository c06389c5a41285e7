/*
 * An int-keyed hash map held in parallel keys and values arrays, plus controlBytes, which packs
 * one control byte per slot, eight to a long. containsKey and get run the same probe: the mixed
 * hash picks a start slot, and its low 7 bits are matched against eight control bytes at once.
 * equals, hashCode and toString share one scan over every group that visits only slots whose byte
 * is below 0x80. size must equal that count for equals and toString to be right.
 */
package unnamed;

public abstract class ScatterIntMap {
    public int[] keys;
    public Object[] values;
    public long[] controlBytes;
    public int size;
    /**
     * Every slot index is ANDed with mask, which keeps indexes inside keys and values and makes
     * the probe wrap around.
     */
    public int mask;

    public final boolean containsKey(int key) {
        int h = Integer.hashCode(key) * -862048943;
        h ^= h << 16;
        final int m = mask;

        int hash1 = h >>> 7;
        // hash2 is the 7-bit value matched against control bytes, and hash1 picks where probing
        // starts.
        int hash2 = h & 0x7F;
        // Probe groups of 8 control bytes until a match or an empty slot is found
        for (int index = hash1 & m, probeOffset = 0; ; ) {
            final long slotOffset = index & 7;
            final long slotMask = slotOffset << 3;
            final int slotIndex = index >> 3;
            long slot = controlBytes[slotIndex];
            long next = controlBytes[slotIndex + 1];
            // Joins two adjacent words into the eight bytes that start at index. With index 13,
            // slotOffset is 5, slotMask 40 and slotIndex 1, so the top three bytes of word 1 join
            // the low five bytes of word 2. At slotOffset 0 the mask term is zero and drops next,
            // because a shift by 64 would leave next unchanged.
            long currentSlot = (next << (64 - slotMask) & (-slotOffset >> 63)) | (slot >>> slotMask);
            long compareResult = hash2 * 0x0101010101010101L;
            long outcome = compareResult ^ currentSlot;
            // Copies hash2 into every byte and XORs, so matching bytes become zero, then flags the
            // high bit of each zero byte. A wrong flag is harmless because the key itself is
            // compared next.
            long readMask = (~outcome & (outcome - 0x0101010101010101L)) & 0x8080808080808080L;
            int outerIndex = -1;
            while (true) {
                if (readMask != 0) {
                    int innerIndex = Long.numberOfTrailingZeros(readMask) >> 3;
                    int resultIdx = (index + innerIndex) & m;
                    if (keys[resultIdx] != key) {
                        // Clears the lowest flag so the next candidate in the group is tried.
                        readMask &= (readMask - 1);
                        continue;
                    }
                    outerIndex = resultIdx;
                } else if ((currentSlot & ~(currentSlot << 6)
                        & 0x8080808080808080L) != 0L) {
                } else {
                    probeOffset += 8;
                    // If the group holds neither a match nor an ending byte, the step grows by 8
                    // each round (8, 16, 24 ...) and the index wraps through mask.
                    index = (index + probeOffset) & m;
                    break;
                }
                // Reached on a key match, or when no flags remain and some byte has its high bit
                // set and bit 1 clear. That second case ends the probe with outerIndex still -1.
                return outerIndex >= 0;
            }
        }
    }

    /**
     * Uses the same probe as containsKey, so null comes back both for an absent key and for a key
     * stored with null.
     */
    public final Object get(int key) {
        int h = Integer.hashCode(key) * -862048943;
        h ^= h << 16;
        final int m = mask;

        int hash1 = h >>> 7;
        int hash2 = h & 0x7F;
        // Probe groups of 8 control bytes until a match or an empty slot is found
        for (int index = hash1 & m, probeOffset = 0; ; ) {
            final long slotOffset = index & 7;
            final long slotMask = slotOffset << 3;
            final int slotIndex = index >> 3;
            long slot = controlBytes[slotIndex];
            long next = controlBytes[slotIndex + 1];
            long currentSlot = (next << (64 - slotMask) & (-slotOffset >> 63)) | (slot >>> slotMask);
            long compareResult = hash2 * 0x0101010101010101L;
            long outcome = compareResult ^ currentSlot;
            long readMask = (~outcome & (outcome - 0x0101010101010101L)) & 0x8080808080808080L;
            int outerIndex = -1;
            while (true) {
                if (readMask != 0) {
                    int innerIndex = Long.numberOfTrailingZeros(readMask) >> 3;
                    int resultIdx = (index + innerIndex) & m;
                    if (keys[resultIdx] != key) {
                        readMask &= (readMask - 1);
                        continue;
                    }
                    outerIndex = resultIdx;
                } else if ((currentSlot & ~(currentSlot << 6)
                        & 0x8080808080808080L) != 0L) {
                } else {
                    probeOffset += 8;
                    index = (index + probeOffset) & m;
                    break;
                }
                if (outerIndex >= 0) {
                    return values[outerIndex];
                }
                return null;
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ScatterIntMap)) {
            return false;
        }
        final ScatterIntMap that = (ScatterIntMap) other;
        // With equal sizes, finding each of this map's entries in that map is enough.
        if (that.size != size) {
            return false;
        }
        final int[] keys = this.keys;
        final Object[] values = this.values;

        final long[] m = this.controlBytes;
        // The scan stops at length - 2 because the probe reads one word past every group. With
        // fewer than two words nothing is scanned.
        final int last = m.length - 2;

        if (last >= 0) {
            for (int i = 0; ; i++) {
                long current = m[i];
                // A group is skipped when every byte has its high bit set and its low bit clear,
                // so no byte in it is below 0x80.
                if ((~current << 7 & current & -9187201950435737472L) != -9187201950435737472L) {
                    // The result is 1 only when i equals last: 0 complemented is -1, and -1 >>> 31
                    // is 1. For smaller i the result is 0. The last group therefore reads 7 slots
                    // and ends the scan.
                    int lastGroup = ~(i - last) >>> 31;
                    int slotCount = 8 - lastGroup;
                    for (int j = 0; j < slotCount; j++) {
                        // A control byte below 0x80 marks a full slot
                        if ((255 & current) < 128) {
                            final int offset = (i << 3) + j;
                            final int key = keys[offset];
                            final Object value = values[offset];
                            if (value == null) {
                                // A null value matches only if that map returns null for the key
                                // and also contains it.
                                if (that.get(key) != null || !that.containsKey(key)) {
                                    return false;
                                }
                            } else if (!value.equals(that.get(key))) {
                                return false;
                            }
                        }
                        current >>= 8;
                    }
                    if (slotCount != 8) {
                        return true;
                    }
                }
                if (i == last) {
                    return true;
                }
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 0;
        final int[] keys = this.keys;
        final Object[] values = this.values;

        final long[] m = this.controlBytes;
        final int last = m.length - 2;

        if (last >= 0) {
            for (int i = 0; ; i++) {
                long current = m[i];
                if ((~current << 7 & current & -9187201950435737472L) != -9187201950435737472L) {
                    int lastGroup = ~(i - last) >>> 31;
                    int slotCount = 8 - lastGroup;
                    for (int j = 0; j < slotCount; j++) {
                        if ((255 & current) < 128) {
                            final int offset = (i << 3) + j;
                            final int key = keys[offset];
                            final Object value = values[offset];
                            // Each entry adds its value hash XOR its key, and addition ignores
                            // order, so equal maps hash alike whatever their slot layout.
                            result += (value != null ? value.hashCode() : 0) ^ Integer.hashCode(key);
                        }
                        current >>= 8;
                    }
                    if (slotCount != 8) {
                        return result;
                    }
                }
                if (i == last) {
                    return result;
                }
            }
        }
        return result;
    }

    public final String toString() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder s = new StringBuilder("{");
        int index = 0;

        final int[] keys = this.keys;
        final Object[] values = this.values;

        final long[] m = this.controlBytes;
        final int last = m.length - 2;

        if (last >= 0) {
            for (int i = 0; ; i++) {
                long current = m[i];
                if ((~current << 7 & current & -9187201950435737472L) != -9187201950435737472L) {
                    int lastGroup = ~(i - last) >>> 31;
                    int slotCount = 8 - lastGroup;
                    for (int j = 0; j < slotCount; j++) {
                        if ((255 & current) < 128) {
                            final int offset = (i << 3) + j;
                            final int key = keys[offset];
                            final Object value = values[offset];
                            // A value that is this map prints as (this), which keeps printing from
                            // recursing into itself.
                            s.append(key).append("=").append(value != this ? value : "(this)");
                            index++;
                            // Separators are written while fewer than size entries have printed,
                            // so none follows the last entry.
                            if (index < size) {
                                s.append(", ");
                            }
                        }
                        current >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (i == last) {
                    break;
                }
            }
        }
        s.append('}');
        return s.toString();
    }
}
