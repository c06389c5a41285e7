package unnamed

import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Movie

/** A category type by slug: "movies", "series", "animation" or "tvShows" (VideoComposables translates these). */
class CategoryType(@JvmField val slug: String, @JvmField val type: String)

/** A category's names in Vietnamese and English (VideoComposables reads viName / enName, MovieDetailScreen the long names). */
class CategoryLabel(@JvmField val slug: String, @JvmField val viName: String, @JvmField val enName: String) {
    @JvmField val vietnameseName = viName
    @JvmField val englishName = enName
}

/** The category label catalogs: one set of vi / en names per slug. */
object Catalog {
    @JvmField val CATEGORY_TYPES = listOf(
        CategoryType("phim-le", "movies"), CategoryType("phim-bo", "series"),
        CategoryType("hoat-hinh", "animation"), CategoryType("tv-shows", "tvShows"),
    )
    @JvmField val CATEGORY_LABELS = listOf(
        CategoryLabel("phim-le", "Phim lẻ", "Movies"), CategoryLabel("phim-bo", "Phim bộ", "Series"),
        CategoryLabel("hoat-hinh", "Hoạt hình", "Animation"), CategoryLabel("tv-shows", "TV Shows", "TV Shows"),
        CategoryLabel("phim-long-tieng", "Phim lồng tiếng", "Dubbed"), CategoryLabel("han-quoc", "Hàn Quốc", "K-drama"),
        CategoryLabel("trung-quoc", "Trung Quốc", "C-drama"), CategoryLabel("viet-nam", "Phim Việt Nam", "Vietnamese"),
        CategoryLabel("hanh-dong", "Hành động", "Action"), CategoryLabel("tinh-cam", "Tình cảm", "Romance"),
        CategoryLabel("hai-huoc", "Hài hước", "Comedy"), CategoryLabel("kinh-di", "Kinh dị", "Horror"),
        CategoryLabel("co-trang", "Cổ trang", "Historical"), CategoryLabel("vien-tuong", "Viễn tưởng", "Sci-Fi"),
    )
    /** The label of [slug] in [lang] ("vi" Vietnamese, else English), or null without one. */
    @JvmStatic fun label(slug: String, lang: String?): String? =
        CATEGORY_LABELS.firstOrNull { it.slug == slug }?.let { if (lang == "vi") it.viName else it.enName }
}

/** The home screen's navigation: kind 0 and 1 open a title (`watch/slug`), kind 2 a category (`home?category=slug`), 3 calls on. */
class HomeNav(private val onNavigate: Function1<Any?, Any?>, private val kind: Int) : ValueCallback {
    override fun apply(value: Any?): Any? = when (kind) {
        0, 1 -> onNavigate.invoke("watch/" + (value as Movie).slug)
        2 -> onNavigate.invoke("home?category=" + (value as Category).slug)
        else -> onNavigate.invoke(value)
    }
}

