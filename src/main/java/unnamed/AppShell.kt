package unnamed

import android.content.Context
import com.kvnetflix.mobile.MainActivity
import com.kvnetflix.mobile.data.model.Movie

/** The app palette the screens read from the colours local. */
open class ScreenColors(
    @JvmField val background: Long, @JvmField val surface: Long, @JvmField val accent: Long,
    @JvmField val primary: Long, @JvmField val secondary: Long, @JvmField val fieldBackground: Long,
    @JvmField val hintColor: Long, @JvmField val popupBackground: Long,
) {
    @JvmField val textPrimary = primary
    @JvmField val textColor = primary
    @JvmField val iconColor = primary
    @JvmField val textSecondary = secondary
    @JvmField val textMuted = hintColor
    fun primary() = primary
}

/** The colours local under its names. */
object LocalColors { @JvmField val current = CompositionLocal() }
object Theme { @JvmField val LOCAL_COLORS = LocalColors.current }
object AppThemeLocals { @JvmField val localColors = LocalColors.current }

object Theming {
    @JvmField val DARK: ScreenColors = AppColors(ScreenColors(0xFF0F0F14, 0xFF1A1A22, 0xFFE50914, 0xFFFFFFFF, 0xFFB3B3B3, 0xFF2A2A33, 0xFF8C8C99, 0xFF22222A))

    /** The app theme: the content reads the dark palette (the only one the app asks for), provided through AppUiUtils.provideLocals. */
    @JvmStatic fun appTheme(dark: Boolean, content: Any?, composer: Composer, changed: Int) =
        AppUiUtils.provideLocals(arrayOf(LocalColors.current.provides(DARK)), uiCast(Function2::class.java, content), composer, changed)
}

/** The top inset the top bar leaves free: the status bar's height in dp. */
class Navigator(private val height: Float) {
    fun getHeight() = height

    companion object {
        @JvmStatic fun of(context: Context): Navigator {
            val res = context.resources
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            return Navigator(if (id > 0) res.getDimensionPixelSize(id) / res.displayMetrics.density else 0f)
        }
    }
}

/**
 * The scaffold's top bar: hidden while watching or while the bars are hidden; otherwise the top
 * bar of SettingsScreen with the search view model's state, the overlay state as its suggestions
 * popup, the language badge switching the language, and its buttons navigating.
 */
class TopBarContent(
    private val watching: Boolean, private val searchViewModel: SearchViewModel, private val onNavigate: Function1<Any?, Any?>,
    private val navController: AppNavController, private val overlayVisible: ValueState, private val barsVisible: ValueState,
    private val languageState: ValueState,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        if (watching || barsVisible.value == false) { composer.startGroup(1); composer.endGroup(); return UnitResult }
        composer.startGroup(2)
        val colors = composer.consume(LocalColors.current) as ScreenColors
        val context = composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.LocalContext) as Context
        val searchState = SnapshotStates.collectAsState(searchViewModel.state, null, null, composer, 0, 0)
        // The suggestions popup opens when the box has a query and closes when it is emptied.
        val typed = (searchState.value as SearchUiState).query.isNotEmpty()
        Effects.launchKeys(composer, OverlayTask(overlayVisible, typed), typed)
        SettingsScreen(
            Navigator.of(context), false, colors,
            Action { onNavigate("home") },
            Action { languageState.value = if (languageState.value == "vi") "en" else "vi" },
            Action { onNavigate("settings") },
            AuthSession.token != null,
            Action { onNavigate(if (AuthSession.token != null) "my-list" else "sign-in") },
            searchViewModel, searchState, overlayVisible as MutableState,
            MovieChoice(onNavigate),
            languageState.value as String,
        ).invoke(composer, 0)
        composer.endGroup()
        return UnitResult
    }
}

/** Sets the overlay's visibility. */
class OverlayTask(private val overlay: ValueState, private val visible: Boolean) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) { overlay.value = visible }
}

/** A chosen suggestion opens its title's watch route. */
class MovieChoice(private val onNavigate: Function1<Any?, Any?>) : Converter {
    override fun invoke(value: Any?): Any? = onNavigate("watch/" + (value as Movie).slug)
}

/** The scaffold's bottom bar: BottomNavBar' five tab toggles, hidden while watching; a tab opens its route. */
class BottomBarContent(
    private val watching: Boolean, private val selectedTab: Int, private val navController: AppNavController,
    private val mainViewModel: MainViewModel,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        if (watching) { composer.startGroup(1); composer.endGroup(); return UnitResult }
        composer.startGroup(2)
        VideoComposables.BottomNavBar(selectedTab, HomeNav({ navController.navigate(TAB_ROUTES[it as Int]) }, 3), composer, 0)
        composer.endGroup()
        return UnitResult
    }

    companion object {
        /** The tabs' routes, in BottomNavBar' order (Home, Movies, Series, My List, Settings). */
        @JvmField val TAB_ROUTES = listOf("home", "home?category=phim-le", "home?category=phim-bo", "my-list", "settings")
    }
}

/**
 * The scaffold's content, the nav host of `home`, `home` with a category, `my-list`, `settings`
 * and `watch/{slug}`. A pending route (from an intent) is opened and cleared. Each route shows
 * its screen (the watch route its own, the others inside a Screen node naming the route).
 */
class ScreenContent(
    private val navController: AppNavController, private val intentState: MutableState, private val homeViewModel: HomeViewModel,
    private val detailViewModel: DetailViewModel, private val playerViewModel: PlayerViewModel, private val mainViewModel: MainViewModel,
    private val screenState: ScreenStateHolder, private val accountViewModel: AccountViewModel, private val appViewModel: AppViewModel,
    private val activity: MainActivity, private val languageState: ValueState, private val overlayVisible: ValueState,
    private val pendingState: ValueState,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(padding: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        navController.setGraph(ROUTES, START)
        val pending = pendingState.value as String?
        Effects.launchKeys(composer, PendingRouteTask(navController, pendingState, pending), pending)
        val entry = SnapshotStates.collectAsState(navController.currentEntryFlow, null, null, composer, 0, 0).value as BackStackEntry?
        composer.startGroup(entry?.destination?.route.hashCode())
        if (entry != null && !WatchRoute.show(entry, playerViewModel, languageState.value as String, navController, composer))
            UiWidgets.node(composer, "Screen", null, { it.text = entry.path }) {
                MyListRoutes.show(entry.destination.route, navController, accountViewModel, activity, composer)
                SettingsRoute.show(entry.destination.route, appViewModel, navController, composer)
                if (entry.destination.route.startsWith("home")) HomeScreen.content(homeViewModel, entry.getArguments().getString("category"),
                    languageState.value as String?, { r: Any? -> navController.navigate(r as String) }, composer)
            }
        composer.endGroup()
        return UnitResult
    }

    companion object {
        const val START = "home"
        @JvmField val ROUTES = listOf("home", "home?category={category}", "my-list", "settings", "watch/{slug}?episode={episode}", "sign-in")
    }
}

/** Opens a pending route and clears it. */
class PendingRouteTask(private val navController: AppNavController, private val pendingState: ValueState, private val route: String?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        if (route == null) return
        navController.navigate(route)
        pendingState.value = null
    }
}
