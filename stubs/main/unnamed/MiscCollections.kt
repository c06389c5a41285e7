// Stands in for the collections the first-commit library pieces use: the writing side of
// androidx.collection's IntObjectMap for ScatterIntMap (MutableScatterIntMap), and Guava's
// ImmutableList as AppUiUtils and WatchPlayerListener use it (ImmutableItemList, ArrayItemList).
package unnamed

import java.util.AbstractCollection
import java.util.Collections

/**
 * A ScatterIntMap that can be written, laid out the way ScatterIntMap reads it: capacity (mask)
 * is 2^n - 1 with n >= 3; control byte i (byte i & 7 of controlBytes[i >> 3]) is 0x80 for an
 * empty slot, 0xFE for a removed one, the hash's low 7 bits for a full one, and 0xFF at index
 * mask; the first 7 control bytes are repeated after it, so 8 bytes read from any slot wrap.
 * A key goes into the first free slot of the first group, in ScatterIntMap's probe order, that
 * has a free slot. At most 7/8 of the slots (6 of 7) are ever used; then the table is rebuilt.
 */
class MutableScatterIntMap(initialCapacity: Int = 6) : ScatterIntMap() {
    private var growthLimit = 0

    init {
        initializeStorage(capacityFor(initialCapacity))
    }

    /** Stores [value] under [key] and returns the value it replaces, or null. */
    fun put(key: Int, value: Any?): Any? {
        var index = findIndex(key)
        if (index < 0) {
            val h = hash(key)
            index = findFree(h)
            if (growthLimit == 0 && control(controlBytes, index) != DELETED) {
                rebuild(capacityFor(size + 1))
                index = findFree(h)
            }
            if (control(controlBytes, index) == EMPTY) growthLimit--
            size++
            writeControl(index, h and 0x7F)
            keys[index] = key
        }
        val old = values[index]
        values[index] = value
        return old
    }

    /** Removes [key] and returns its value, or null when it is absent. */
    fun remove(key: Int): Any? {
        val index = findIndex(key)
        if (index < 0) return null
        val old = values[index]
        values[index] = null
        size--
        writeControl(index, DELETED)
        return old
    }

    private fun hash(key: Int): Int {
        val h = Integer.hashCode(key) * -862048943
        return h xor (h shl 16)
    }

    private fun findIndex(key: Int): Int {
        val h = hash(key)
        val h2 = h and 0x7F
        var index = (h ushr 7) and mask
        var probeOffset = 0
        while (true) {
            var sawEmpty = false
            for (j in 0 until 8) {
                val slot = (index + j) and mask
                val c = control(controlBytes, slot)
                if (c == h2 && keys[slot] == key) return slot
                if (c == EMPTY) sawEmpty = true
            }
            if (sawEmpty) return -1
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    private fun findFree(h: Int): Int {
        var index = (h ushr 7) and mask
        var probeOffset = 0
        while (true) {
            for (j in 0 until 8) {
                val slot = (index + j) and mask
                val c = control(controlBytes, slot)
                if (c == EMPTY || c == DELETED) return slot
            }
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    private fun initializeStorage(capacity: Int) {
        mask = capacity
        keys = IntArray(capacity)
        values = arrayOfNulls(capacity)
        controlBytes = LongArray((capacity + 8 + 7) / 8) { ALL_EMPTY }
        setByte(capacity, SENTINEL)
        growthLimit = maxSize(capacity)
        size = 0
    }

    /** Re-inserts every entry into a fresh table of [capacity], which drops the removed marks. */
    private fun rebuild(capacity: Int) {
        val oldKeys = keys
        val oldValues = values
        val oldControl = controlBytes
        val oldMask = mask
        initializeStorage(capacity)
        for (slot in 0 until oldMask) {
            if (control(oldControl, slot) < 0x80) {
                val h = hash(oldKeys[slot])
                val index = findFree(h)
                writeControl(index, h and 0x7F)
                keys[index] = oldKeys[slot]
                values[index] = oldValues[slot]
                growthLimit--
                size++
            }
        }
    }

    private fun writeControl(index: Int, value: Int) {
        setByte(index, value)
        if (index < 7) setByte(mask + 1 + index, value)
    }

    private fun setByte(index: Int, value: Int) {
        val shift = (index and 7) shl 3
        val word = index shr 3
        controlBytes[word] = (controlBytes[word] and (0xFFL shl shift).inv()) or (value.toLong() shl shift)
    }

    private companion object {
        const val EMPTY = 0x80
        const val DELETED = 0xFE
        const val SENTINEL = 0xFF
        const val ALL_EMPTY = -0x7f7f7f7f7f7f7f80L // 0x80 in every byte

        fun control(bytes: LongArray, index: Int): Int = ((bytes[index shr 3] ushr ((index and 7) shl 3)) and 0xFF).toInt()

        fun maxSize(capacity: Int): Int = if (capacity == 7) 6 else capacity - capacity / 8

        fun capacityFor(entries: Int): Int {
            var capacity = 7
            while (maxSize(capacity) < entries) capacity = capacity * 2 + 1
            return capacity
        }
    }
}

/** An immutable list: EMPTY, of(...) and a builder. */
open class ImmutableItemList(items: Array<out Any?>) : AbstractCollection<Any?>() {
    private val items: List<Any?> = Collections.unmodifiableList(items.toList())

    override val size: Int get() = items.size

    override fun iterator(): MutableIterator<Any?> = items.iterator() as MutableIterator<Any?>

    class Builder {
        private val items = ArrayList<Any?>()

        fun add(item: Any?): Builder {
            items.add(item)
            return this
        }

        fun build(): ArrayItemList = if (items.isEmpty()) ArrayItemList.empty else ArrayItemList(items.toTypedArray())
    }

    companion object {
        @JvmField val EMPTY: ImmutableItemList = ImmutableItemList(emptyArray())

        @JvmStatic
        fun of(vararg items: Any?): ArrayItemList = ArrayItemList(items)

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}

/** The array-backed ImmutableItemList. */
class ArrayItemList(items: Array<out Any?>) : ImmutableItemList(items) {
    companion object {
        @JvmField val empty = ArrayItemList(emptyArray())
    }
}
