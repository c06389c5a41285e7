package unnamed

import androidx.lifecycle.viewModelScope
import com.kvnetflix.mobile.data.model.Movie
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** My List's tabs: the backend's explore list, and the store's history and saved titles. */
data class MyListState(
    val explore: List<Movie> = emptyList(),
    val history: List<WatchEntry> = emptyList(),
    val saved: List<Movie> = emptyList(),
    val loading: Boolean = false,
)

class MyListViewModel(private val store: MovieStore = MovieStore.shared) : BaseViewModel() {
    private val explore = MutableStateFlow<List<Movie>>(emptyList())
    private val loading = MutableStateFlow(true)

    val uiState: StateFlow<MyListState> = combine(explore, store.history, store.saved, loading) { e, h, s, l ->
        MyListState(e, h, s, l)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, MyListState(loading = true))

    init {
        refresh()
    }

    /** Loads the explore list and syncs the store from the backend (signed in only). */
    fun refresh() {
        loading.value = true
        viewModelScope.launch {
            try {
                explore.value = NetworkModule.instance.getExploreMovies()
            } catch (e: Exception) {
            }
            store.sync()
            loading.value = false
        }
    }
}
