package unnamed

import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.MovieDetail

/** The player's reads: a title's detail, and the lists its "You May Also Like" row falls back on. */
class MovieRepository {
    suspend fun fetchDetail(slug: String): MovieDetail = NetworkModule.instance.getVideoDetail(slug).movie

    // The backend's explore list.
    suspend fun getRecommendations(): List<Movie> = NetworkModule.instance.getExploreMovies()

    // The first home page of all titles.
    suspend fun getHome(): HomePage = HomePage(NetworkModule.instance.getHomeMovies("", 1))

    suspend fun getTrending(): List<Movie> = getHome().items
}
