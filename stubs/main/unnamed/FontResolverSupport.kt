// Stands in for the library pieces FontResolver.java (and MotionDefaults.java) call under their own
// names: Compose runtime's RememberObserver and the Recomposer's running-recomposer registry (a
// MutableStateFlow of a persistent ordered set over a persistent hash map), lifecycle-viewmodel's
// ViewModelProvider.create(owner) pieces (over the real androidx ViewModelProvider / ViewModelStore),
// kotlinx SharingStarted, a kotlin-reflect loader's options, and a keyed composable lambda.
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

// ---- Compose runtime ----
/** RememberObserver: ui's Remembered, also told when a remembered value is abandoned. */
interface LifecycleCallbacks : Remembered {
    fun onAbandoned()
}

/** kotlinx SharingStarted (FontResolver kind 15 is SharingStarted.Lazily). */
interface StartPolicy

/** A running recomposer's info, an item of the registry. */
open class RegisteredItem

/** The running recomposers: a MutableStateFlow of an OrderedSet. */
object Registry {
    @JvmField val ITEMS = AtomicState(OrderedSet.EMPTY)
}

/** MutableStateFlow as FontResolver uses it: read the value, swap it when unchanged. */
class AtomicState(initial: Any?) {
    private val flow = MutableStateFlow(initial)
    val value: Any? get() = flow.value
    fun compareAndSet(expect: Any?, update: Any?) = flow.compareAndSet(expect, update)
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

// ---- lifecycle-viewmodel: ViewModelProvider.create(owner, factory, extras) ----
/** ViewModelStoreOwner: key() is its ViewModelStore. */
interface BindingSource {
    fun key(): ViewModelStore
}

/** HasDefaultViewModelProviderFactory: the source's own factory and creation extras. */
interface ConfiguredSource {
    fun options(): Options
    fun handler(): ResultHandler
}

/** ViewModelProvider.Factory. */
interface Options : ViewModelProvider.Factory

/** The default factory: a view model made by its no-argument constructor. */
object DefaultOptions : Options {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        ViewModelProvider.NewInstanceFactory.instance.create(modelClass, extras)
}

/** CreationExtras, as a thin subtype of ui's ViewModelExtras. */
open class ResultHandler(extras: CreationExtras) : ViewModelExtras(extras)

object Handlers {
    /** CreationExtras.Empty. */
    @JvmField val DEFAULT = ResultHandler(CreationExtras.Empty)
}

/** ViewModelProvider: the store's view models, made by the factory with the extras. */
class Binding(store: ViewModelStore, options: Options, handler: ResultHandler) {
    private val provider = ViewModelProvider.create(store, options, handler.extras)
    fun <T : ViewModel> get(cls: KClass<T>): T = provider.get(cls)
}

/** An owner as FontResolver.bind's source. */
class OwnerSource(private val owner: ViewModelStoreOwner) : BindingSource {
    override fun key() = owner.viewModelStore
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
