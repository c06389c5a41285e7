/*
 * Holds the home screen's state in a state flow and loads movie lists for a category. Startup work
 * is launched from init. start() wires a store only once, then launches a query for the category.
 * fetchPages merges page 1 with the pages after it, which PageFetchCoroutine fetches.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class HomeViewModel : BaseViewModel() {
    val api = HomeApi(24)

    val genres = listOf(
        Genre("phim-le", "Phim Lẻ"),
        Genre("phim-bo", "Phim Bộ"),
        Genre("phim-long-tieng", "Phim Lồng Tiếng"),
        Genre("hoat-hinh", "Hoạt Hình"),
        Genre("tv-shows", "TV Shows"),
        Genre("han-quoc", "K-drama"),
        Genre("trung-quoc", "C-drama"),
        Genre("viet-nam", "Phim Việt Nam")
    )

    /**
     * Mutable source that the coroutines write to; it starts with empty collections and LATEST
     * order.
     */
    @JvmField
    val state = MutableStateFlow(
        HomeUiState(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(), emptyList(),
            true, null, null, emptyList(), SortOrder.LATEST, emptyList(), false,
        )
    )
    /**
     * Read-only view of the same flow, for observers.
     */
    val uiState: StateFlow<HomeUiState> = state

    var store: MovieStore? = null

    init {
        viewModelScope.launch {
            StartupCoroutine(this@HomeViewModel, 3).invokeSuspend()
        }
    }

    /**
     * Always fetches page 1 first; pageCap only caps how many pages follow.
     */
    suspend fun fetchPages(category: String, pageCap: Int): List<MovieItem> {
        // If the first page fails, the whole fetch ends with an empty list.
        val response = try {
            api.fetch(category, 1)
        } catch (e: Exception) {
            return emptyList()
        }
        if (!response.items.isEmpty()) {
            // Caps the total at about 500 items. With 24 items per page, 500/24 = 20, so at most
            // 21 pages are fetched; the inner max keeps the divisor at least 1.
            val itemCapPages = max(1, 1 + 500 / max(1, response.items.size))
            // A pageCap below 2 makes 2..maxPage empty, so only page 1 is returned.
            val maxPage = minOf(pageCap, itemCapPages)
            val rest = coroutineScope {
                PageFetchCoroutine((2..maxPage).toList(), this@HomeViewModel, category, 5).invokeSuspend()
            }
            // distinct drops items repeated across pages and keeps the order of first occurrence.
            return (response.items + rest).distinct()
        }
        return emptyList()
    }

    // Keeps the first store and starts its two collectors, then loads [category].
    fun start(category: String, store: MovieStore) {
        // Later calls keep the first store and its collectors and ignore any other store passed
        // in, but the query below still runs.
        if (this.store == null) {
            this.store = store
            viewModelScope.launch { StoreCollectCoroutine(store, this@HomeViewModel, 0).invokeSuspend() }
            viewModelScope.launch { StoreCollectCoroutine(store, this@HomeViewModel, 1).invokeSuspend() }
        }
        viewModelScope.launch {
            QueryCoroutine(this@HomeViewModel, category, 1).invokeSuspend()
        }
    }

    companion object {
        @JvmStatic
        fun sortItems(list: List<MovieItem>, order: SortOrder): List<MovieItem> {
            // Ordinal 0 sorts with ItemComparator(12); ordinals 1 and 2 both shuffle, so their
            // results differ from call to call.
            return when (order.ordinal) {
                0 -> list.sortedWith(ItemComparator(12))
                1 -> list.shuffled()
                2 -> list.shuffled()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
