package unnamed

import androidx.lifecycle.viewModelScope
import com.kvnetflix.mobile.data.model.Movie
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The top bar's search box: [query] as typed, [suggestions] for it,
 * [results] the results of the submitted query, shown instead while [showResults].
 */
data class SearchUiState(
    @JvmField val query: String = "",
    @JvmField val suggestions: List<Movie> = emptyList(),
    @JvmField val results: List<Movie> = emptyList(),
    @JvmField val showResults: Boolean = false,
)

class SearchViewModel : BaseViewModel() {
    private val mutableState = MutableStateFlow(SearchUiState())

    @JvmField
    val state: StateFlow<SearchUiState> = mutableState

    private var job: Job? = null

    /** Typing: keeps [query] and asks the backend for its suggestions; the latest query wins. */
    fun onQueryChange(query: String) {
        mutableState.value = mutableState.value.copy(query = query, showResults = false)
        job?.cancel()
        if (query.isBlank()) {
            mutableState.value = mutableState.value.copy(suggestions = emptyList())
            return
        }
        job = viewModelScope.launch {
            val items = find(query) ?: emptyList()
            mutableState.value = mutableState.value.copy(suggestions = items)
        }
    }

    /** The keyboard's search action: the results of the current query. */
    fun search() {
        val query = mutableState.value.query
        if (query.isBlank()) return
        job?.cancel()
        job = viewModelScope.launch {
            val items = find(query) ?: return@launch
            mutableState.value = mutableState.value.copy(results = items, showResults = true)
        }
    }

    /** The clear button, and a chosen suggestion: an empty box and no lists. */
    fun clear() {
        job?.cancel()
        mutableState.value = SearchUiState()
    }

    // A failed search gives null: no suggestions for its query, and the last submitted results stay.
    private suspend fun find(query: String): List<Movie>? = try {
        NetworkModule.instance.searchMovies(query, 1)
    } catch (e: Exception) {
        null
    }
}
