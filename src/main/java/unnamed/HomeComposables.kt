/*
 * Builds the home route. HomeScreen.content remembers a scroll state and three HomeNav callbacks,
 * collects HomeState from the view model, and draws the genre chips above HomeContent.
 * EmptyContent fills the lazy list with the hero header and poster rows, each row drawn by
 * movieRow and movieTile, whose taps reach the route callbacks. The restart classes keep a
 * composable's arguments so the composer can call it again with the same values, passing its
 * changed flags through updateChangedFlags with the low bit set.
 */
package unnamed

import com.kvnetflix.mobile.data.model.Movie

// The home route's composables that call VideoComposables / MovieDetailsComposable /
// ComposableContent: the route body, the home rows, CategoryListKt and the restart lambdas.

/** CategoryList under its Kotlin file's name (ComposableContent kind 0 calls it with a Converter). */
object CategoryListKt {
    /**
     * An onSelected that is already a ValueCallback is passed as is; otherwise it is wrapped in a
     * kind 3 HomeNav, which forwards the chosen value unchanged.
     */
    @JvmStatic fun CategoryList(categories: List<*>, onSelected: Converter, lang: String?, composer: Composer, changed: Int) =
        VideoComposables.CategoryList(categories, onSelected as? ValueCallback ?: HomeNav({ onSelected.invoke(it) }, 3), lang, composer, changed)
}

/** The home rows: the hero header (first featured title), then continue watching, my list, latest and one row per genre. */
class EmptyContent(
    private val state: HomeState,
    private val onOpen: ValueCallback,
    private val onInfo: ValueCallback,
    private val lang: String?,
) : ValueCallback {
    /**
     * value is the lazy list scope; items are added in the order hero, history, saved, latest,
     * then genre rows, each under its own key.
     */
    override fun apply(value: Any?): Any? {
        val scope = value as LazyScope
        val vi = lang == "vi"
        // No hero item is added when featured is empty.
        state.featured.firstOrNull()?.let { hero ->
            scope.item("hero") { _: Any?, c: Any?, _: Any? ->
                val colors = (c as Composer).consume(Theme.LOCAL_COLORS)
                MovieDetailsComposable(colors, onOpen, onInfo, 0).invoke(BoxScopeImpl, hero, c, 0)
            }
        }
        fun row(key: String, title: String, movies: List<Movie>) {
            // Empty lists add no item, so no row appears with a title and no posters.
            if (movies.isNotEmpty()) scope.item(key) { _: Any?, c: Any?, _: Any? -> HomeScreen.movieRow(title, movies, onOpen, c as Composer) }
        }
        row("history", if (vi) "Xem tiếp" else "Continue Watching", state.history.map { it.movie })
        row("saved", if (vi) "Danh sách của tôi" else "My List", state.saved)
        row("latest", if (vi) "Mới cập nhật" else "Latest", state.latest)
        // Rows keep the map's insertion order. The title falls back to the slug when Catalog has
        // none: "kinh-di" shows "Kinh dị" in vi and "Horror" otherwise, and an unknown slug shows
        // itself.
        for ((slug, movies) in state.rows) row(slug, Catalog.label(slug, lang) ?: slug, movies)
        return Unit
    }
}

/** Restart lambdas: run the composable again with the caller's arguments. */
class ChipsRestart(private val selectedItem: Int, private val changed: Int, private val onSelected: ValueCallback) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? =
        VideoComposables.BottomNavBar(selectedItem, onSelected, composer as Composer, Updaters.updateChangedFlags(changed or 1))
}

/**
 * Serves two composables; the public constructor that is chosen sets second to either a slug or a
 * callback.
 */
class ScreenRestart private constructor(
    private val state: HomeState, private val viewModel: HomeViewModel, private val first: ValueCallback,
    private val second: Any?, private val lang: String?, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    /** CategoryScreen's restart: second is the category slug. */
    constructor(state: HomeState, viewModel: HomeViewModel, onOpen: ValueCallback, slug: String?, lang: String?, changed: Int) :
        this(state, viewModel, onOpen, slug as Any?, lang, changed)
    /** HomeRows's restart: second is the info callback. */
    constructor(state: HomeState, viewModel: HomeViewModel, onOpen: ValueCallback, onInfo: ValueCallback, lang: String?, changed: Int) :
        this(state, viewModel, onOpen, onInfo as Any?, lang, changed)

    override fun invoke(composer: Any?, force: Any?): Any? {
        val flags = Updaters.updateChangedFlags(changed or 1)
        // Dispatch is by runtime type: a ValueCallback in second means HomeRows, while a String or
        // null slug means CategoryScreen.
        return if (second is ValueCallback) VideoComposables.HomeRows(state, viewModel, first, second, lang, composer as Composer, flags)
        else VideoComposables.CategoryScreen(state, viewModel, first, second as String?, lang, composer as Composer, flags)
    }
}

class ListRestart(private val categories: List<*>, private val onSelected: ValueCallback, private val lang: String?, private val changed: Int, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? =
        VideoComposables.CategoryList(categories, onSelected, lang, composer as Composer, Updaters.updateChangedFlags(changed or 1))
}

class ListStateRestart(
    private val viewModel: HomeViewModel, private val listState: ListScrollState, private val category: String?,
    private val onOpen: ValueCallback, private val onInfo: ValueCallback, private val lang: String?, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? = VideoComposables.HomeContent(
        viewModel, listState, category, onOpen, onInfo, lang, composer as Composer, Updaters.updateChangedFlags(changed or 1))
}

class ToggleRestart(private val selected: Boolean, private val style: IconLambda, private val onClick: Callback, private val color: Long, private val changed: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, force: Any?): Any? =
        VideoComposables.BottomNavItem(selected, style, onClick, color, composer as Composer, Updaters.updateChangedFlags(changed or 1))
}

/**
 * The `home` route's body: the genre chips (ComposableContent kind 0) above HomeContent, for
 * the home rows ([category] null) or one category's grid. [onNavigate] takes a route.
 */
object HomeScreen {
    @JvmStatic fun content(viewModel: HomeViewModel, category: String?, lang: String?, onNavigate: Function1<Any?, Any?>, composer: Composer) {
        composer.startGroup(-1046380370)
        // No keys, so the same scroll state is kept across recompositions.
        val listState = composer.remember(emptyArray()) { ListScrollState() } as ListScrollState
        // Rebuilt only when onNavigate changes. The list index equals the HomeNav kind, so entries
        // 0 and 1 navigate to watch/slug and entry 2 to home?category=slug.
        val navs = composer.remember(arrayOf(onNavigate)) { List(3) { HomeNav(onNavigate, it) } } as List<*>
        val state = SnapshotStates.collectAsState(viewModel.state, composer).value as HomeState
        UiWidgets.node(composer, "Column", Sizing.FILL_MAX_SIZE, {}) {
            // The chips get the category navigator.
            ComposableContent(state, navs[2], lang, 0).invoke(BoxScopeImpl, composer, 0)
            // Both the open and info callbacks of HomeContent lead to the same watch route.
            VideoComposables.HomeContent(viewModel, listState, category, navs[0] as ValueCallback, navs[1] as ValueCallback, lang, composer, 0)
        }
        // Closes the group opened at the start; the two calls must pair.
        composer.endGroup()
    }

    /** A titled row of posters (a home row). */
    @JvmStatic fun movieRow(title: String, movies: List<Movie>, onOpen: ValueCallback, composer: Composer) =
        UiWidgets.node(composer, "Column", null, {}) {
            Texts.text(title, null, 0L, Units.sp(18), FontWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            UiWidgets.node(composer, "Row", Scrolling.horizontalScroll(null, null, false), {}) {
                // Each tile sits in a movable group keyed by its slug, so a tile keeps its
                // composed state when the row's order changes.
                for (movie in movies) { composer.startMovableGroup(1, movie.slug); movieTile(movie, onOpen, composer); composer.endMovableGroup() }
            }
        }

    /** A poster with its title; a tap opens the title. */
    @JvmStatic fun movieTile(movie: Movie, onOpen: ValueCallback, composer: Composer) =
        UiWidgets.node(composer, "Column", UiKit.clickable(null, true, null, { onOpen.invoke(movie) }, 0), {}) {
            RemoteImage.show(movie.thumbnail, null, Sizing.width(null, 120f), composer)
            Texts.text(movie.title, null, 0L, Units.sp(13), null, 0L, null, 0L, 2, false, 2, 0, null, composer, 0, 0, 0)
        }
}
