// Stands in for the library pieces FontResolver.java (and MotionDefaults.java) call under their own
// names: the Compose Recomposer's running-recomposer registry (the
// real MutableStateFlow of a persistent ordered set over a persistent hash map), kotlinx
// SharingStarted, a kotlin-reflect loader's options, and a keyed composable lambda.
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

// ---- Compose runtime ----
/** kotlinx SharingStarted (FontResolver kind 15 is SharingStarted.Lazily). */
interface StartPolicy

/** A running recomposer's info, an item of the registry. */
open class RegisteredItem

/** The running recomposers: a MutableStateFlow of an OrderedSet. */
object Registry {
    @JvmField val ITEMS: MutableStateFlow<Any?> = MutableStateFlow(OrderedSet.EMPTY)
}

/** Marks a missing neighbour in an OrderedSet's links. */
enum class Markers { END_OF_CHAIN }

/** PersistentOrderedSet: first and last element, each element's neighbours in links. */
class OrderedSet(@JvmField val first: Any?, @JvmField val last: Any?, @JvmField val links: LinkMap) {
    companion object {
        @JvmField val EMPTY = OrderedSet(Markers.END_OF_CHAIN, Markers.END_OF_CHAIN, LinkMap.EMPTY)
    }
}

/** An element's previous and next element (END_OF_CHAIN when none). */
class LinkPair(@JvmField val previous: Any?, @JvmField val next: Any?)

/** PersistentHashMap: a root node and its size; put gives a new map, this one is unchanged. */
class LinkMap(@JvmField val root: LinkNode, @JvmField val size: Int) {
    fun get(key: Any?): Any? = root.entries[key]
    fun put(key: Any?, value: Any?): LinkMap {
        val added = LinkedHashMap(root.entries)
        added[key] = value
        return LinkMap(LinkNode(added), added.size)
    }
    companion object {
        @JvmField val EMPTY = LinkMap(LinkNode(emptyMap()), 0)
    }
}

/**
 * A map's node, held as one copy-on-write entry table (hash and shift, the trie position, are not
 * needed by a flat table). remove gives this node when key is absent, null when none is left.
 */
class LinkNode(@JvmField val entries: Map<Any?, Any?>) {
    fun remove(hash: Int, shift: Int, key: Any?): LinkNode? {
        if (!entries.containsKey(key)) return this
        val rest = LinkedHashMap(entries)
        rest.remove(key)
        return if (rest.isEmpty()) null else LinkNode(rest)
    }
}

// ---- kotlin-reflect ----
/** A loader's options; FontResolver(LoaderOptions) reads only the static name. */
open class LoaderOptions {
    companion object {
        @JvmField val name: String = LoaderOptions::class.java.simpleName
    }
}

// ---- Compose runtime: a composable lambda under MotionDefaults' name ----
class KeyedLambda(key: Int, block: Any?, tracked: Boolean) : ComposableLambda(key, block, tracked)
