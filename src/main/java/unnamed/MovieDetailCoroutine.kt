package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// Coroutine for movie detail screen
// Get movie detail.
// Get saved status.
// Get episode servers and select an episode.
class MovieDetailCoroutine(
    private val episode: Int,
    private val viewModel: PlayerViewModel,
    private val slug: String,
    private val store: MovieStore,
) {

    suspend fun invokeSuspend() {
        // 1. Initial State
        viewModel.mutableUiState.value = MovieState(episodeIndex = episode, isLoading = true)
        try {
            // 2. Fetch Detail
            val detail = viewModel.repository.fetchDetail(slug)

            val saved =
                store.loadStatus(slug)
            // Server names keep first-seen order; with no episodes the list is empty and no server
            // name is found.
            val servers = detail.episodes?.map { it.serverName }?.distinct() ?: emptyList()
            val currentServer = servers.firstOrNull() ?: ""

            // Update UI State; the detail has loaded, so isLoading clears here.
            viewModel.mutableUiState.value =
                viewModel.mutableUiState.value.copy(
                    detail = detail,
                    servers = servers,
                    serverName = currentServer,
                    isSaved = saved,
                    isLoading = false
                )

            // Switch episodes automatically
            viewModel.selectEpisode(detail, episode, currentServer)
            // Runs in the view model's scope, so it outlives this call and its failures are not
            // caught below.
            viewModel.viewModelScope.launch {
                DetailLoadedCoroutine(viewModel, detail, 24).invokeSuspend()
            }

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure while fetching, loading status or selecting an episode clears isLoading; a
            // null message falls back to fixed text.
            viewModel.mutableUiState.value =
                viewModel.mutableUiState.value.copy(isLoading = false, error = e.message ?: "Failed to load")
        }
    }
}
