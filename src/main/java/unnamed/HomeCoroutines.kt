package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/** HomeViewModel's startup: the category strip from the backend's genres, else the fixed genres. */
class StartupCoroutine(private val viewModel: HomeViewModel, private val kind: Int) {
    suspend fun invokeSuspend() {
        val genres = try {
            NetworkModule.instance.getGenres()
        } catch (e: Exception) {
            emptyList()
        }
        viewModel.state.value = viewModel.state.value.copy(categories = genres.ifEmpty { viewModel.genres })
    }
}

/**
 * Loads [category]: "" is the home (the latest titles, then one row per genre that has titles; a failed
 * first page is the error), any other value is a category grid of all its pages, in the chosen order.
 */
class QueryCoroutine(private val viewModel: HomeViewModel, private val category: String, private val kind: Int) {
    suspend fun invokeSuspend() {
        val state = viewModel.state
        if (category.isEmpty()) {
            state.value = state.value.copy(isLoading = true, error = null, selectedCategory = null)
            val latest = try {
                viewModel.api.fetch("", 1).items
            } catch (e: Exception) {
                state.value = state.value.copy(isLoading = false, error = e.message ?: "Failed to load")
                return
            }
            val rows = LinkedHashMap<String, List<MovieItem>>()
            for (genre in viewModel.genres) {
                val items = try {
                    viewModel.api.fetch(genre.slug, 1).items
                } catch (e: Exception) {
                    emptyList()
                }
                if (items.isNotEmpty()) rows[genre.slug] = items
            }
            state.value = state.value.copy(featured = latest.take(5), latest = latest, rows = rows, isLoading = false)
        } else {
            state.value = state.value.copy(
                isLoading = false, error = null, selectedCategory = category, isLoadingAll = true,
                allItems = emptyList(), items = emptyList(),
            )
            val all = viewModel.fetchPages(category, Int.MAX_VALUE)
            val s = state.value
            if (s.selectedCategory == category) {
                state.value = s.copy(allItems = all, items = HomeViewModel.sortItems(all, s.sortOrder), isLoadingAll = false)
            }
        }
    }
}

/** Fetches [pages] of [category] at once; a failed page counts as empty. Keeps page order. */
class PageFetchCoroutine(
    private val pages: List<Int>,
    private val viewModel: HomeViewModel,
    private val category: String,
    private val kind: Int,
) {
    suspend fun invokeSuspend(): List<MovieItem> = coroutineScope {
        pages.map { page ->
            async {
                try {
                    viewModel.api.fetch(category, page).items
                } catch (e: Exception) {
                    emptyList()
                }
            }
        }.awaitAll().flatten()
    }
}

/** Mirrors the store into the home state: kind 0 the saved titles, kind 1 the watch history. */
class StoreCollectCoroutine(private val store: MovieStore, private val viewModel: HomeViewModel, private val kind: Int) {
    suspend fun invokeSuspend() {
        if (kind == 0) {
            store.saved.collect { viewModel.state.value = viewModel.state.value.copy(saved = it) }
        } else {
            store.history.collect { viewModel.state.value = viewModel.state.value.copy(history = it) }
        }
    }
}
