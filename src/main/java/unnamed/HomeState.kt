package unnamed

import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Movie

// The home lists hold the same title model the API gives and the hero header reads.
typealias MovieItem = Movie

// HomeViewModel's fixed genres are categories (slug, name), as the category strip reads them.
typealias Genre = Category

// HomeViewModel builds HomeUiState; VideoComposables casts the same object to HomeState.
typealias HomeUiState = HomeState

/** The category strip's state (ComposableContent kind 0 reads `categories`). */
open class CategoryState(@JvmField val categories: List<Category>)

/** A label pair, as the category screen's selector shows it (`name` in English, `viName` in Vietnamese). */
class SourceInfo(@JvmField val name: String, @JvmField val viName: String)

/** The category grid's order: LATEST sorts with ItemComparator(12); the other two shuffle. */
enum class SortOrder(@JvmField val info: SourceInfo) {
    LATEST(SourceInfo("Latest", "Mới nhất")),
    RANDOM(SourceInfo("Random", "Ngẫu nhiên")),
    SHUFFLE(SourceInfo("Shuffle", "Xáo trộn"));

    companion object {
        /** Shows the loaded category in [order]. */
        @JvmStatic
        fun select(viewModel: HomeViewModel, order: SortOrder) {
            val s = viewModel.state.value
            viewModel.state.value = s.copy(sortOrder = order, items = HomeViewModel.sortItems(s.allItems, order))
        }
    }
}

/**
 * The home screen's one state: the home rows, the saved and history rows (from the MovieStore),
 * the category strip, and the category grid ([allItems] as loaded, [items] in [sortOrder]).
 * [source] is the label of the current order.
 */
class HomeState(
    @JvmField val featured: List<MovieItem>,
    @JvmField val latest: List<MovieItem>,
    @JvmField val saved: List<MovieItem>,
    @JvmField val history: List<WatchEntry>,
    @JvmField val rows: Map<String, List<MovieItem>>,
    categories: List<Category>,
    @JvmField val isLoading: Boolean,
    @JvmField val error: String?,
    @JvmField val selectedCategory: String?,
    @JvmField val allItems: List<MovieItem>,
    @JvmField val sortOrder: SortOrder,
    @JvmField val items: List<MovieItem>,
    @JvmField val isLoadingAll: Boolean,
) : CategoryState(categories) {
    @JvmField val source: SourceInfo = sortOrder.info

    fun copy(
        featured: List<MovieItem> = this.featured,
        latest: List<MovieItem> = this.latest,
        saved: List<MovieItem> = this.saved,
        history: List<WatchEntry> = this.history,
        rows: Map<String, List<MovieItem>> = this.rows,
        categories: List<Category> = this.categories,
        isLoading: Boolean = this.isLoading,
        error: String? = this.error,
        selectedCategory: String? = this.selectedCategory,
        allItems: List<MovieItem> = this.allItems,
        sortOrder: SortOrder = this.sortOrder,
        items: List<MovieItem> = this.items,
        isLoadingAll: Boolean = this.isLoadingAll,
    ) = HomeState(
        featured, latest, saved, history, rows, categories, isLoading, error, selectedCategory, allItems,
        sortOrder, items, isLoadingAll,
    )
}

/** Newest year first, titles without a year last (kind 12, the LATEST order). */
class ItemComparator(private val kind: Int) : Comparator<MovieItem> {
    override fun compare(a: MovieItem, b: MovieItem): Int = (b.year ?: Int.MIN_VALUE).compareTo(a.year ?: Int.MIN_VALUE)
}

/** One page of a home list. */
class HomePage(val items: List<MovieItem>)

/** The home endpoint: page [page] of [category] ("" for all titles). */
class HomeApi(private val kind: Int) {
    suspend fun fetch(category: String, page: Int): HomePage = HomePage(NetworkModule.instance.getHomeMovies(category, page))
}
