package unnamed

import com.kvnetflix.mobile.data.model.Movie

/** The My List and Account palette: ui's screen colours under AppUiUtils' and VideoComposables' names. */
class AppColors(base: ScreenColors) : ScreenColors(
    base.background, base.surface, base.accent, base.primary, base.secondary, base.fieldBackground, base.hintColor, base.popupBackground,
) {
    @JvmField val onSurface = base.textPrimary
    @JvmField val muted = base.textSecondary
    @JvmField val chipBackground = base.fieldBackground
    @JvmField val chipText = base.textPrimary
    fun buttonColor() = accent
}

/** The app's composable singletons: the Sign In button's text and the tab row's (empty) divider. */
object ComposableSingletons {
    @JvmField val signInButtonContent: ComposableBlock = AppUiUtils.signInButtonContent
    @JvmField val tabDividerContent: ComposableBlock = AppUiUtils.tabDividerContent
}
/** The Sign In button's content (RowScope): its text. */
class SingletonContent : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        TextViews.text("Sign In", null, 0L, Units.sp(16), FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, c as UiComposer, 0, 0, 0)
        return Unit
    }
}
/** Kind 4: the tab row's divider, which draws nothing. */
class IndexedLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? = Unit
}

/** Restart blocks: each composes its function again with the force bit. */
abstract class Restart : Function2<Any?, Any?, Any?> {
    abstract fun run(c: UiComposer, changed: Int)
    override fun invoke(c: Any?, changed: Any?): Any? { run(c as UiComposer, 0); return Unit }
}
class SettingsRowRestart(val icon: ImageVector, val label: String, val colors: AppColors, val onClick: Action0, val changed: Int) : Restart() {
    override fun run(c: UiComposer, changed: Int) = AppUiUtils.settingsRow(icon, label, colors, onClick, c, this.changed or 1)
}
class AccountTabRestart(
    val colors: AppColors, val onSignIn: Action0, val signedIn: Boolean, val profile: com.kvnetflix.mobile.data.model.UserProfile?,
    val onSignOut: Action0?, val viewModel: AccountViewModel, val changed: Int,
) : Restart() {
    override fun run(c: UiComposer, changed: Int) = AppUiUtils.accountTab(colors, onSignIn, signedIn, profile, onSignOut, viewModel, c, this.changed or 1)
}
class ExploreRestart(val items: List<*>, val colors: AppColors, val onMovieClick: Action1, val loading: Boolean, val changed: Int) : Restart() {
    override fun run(c: UiComposer, changed: Int) = AppUiUtils.exploreTab(items, colors, onMovieClick, loading, c, this.changed or 1)
}
/** Kind 0 the History tab, kind 1 the Saved tab. */
class ListTabRestart(val items: List<*>, val colors: AppColors, val onMovieClick: Action1, val changed: Int, val kind: Int) : Restart() {
    override fun run(c: UiComposer, changed: Int) =
        if (kind == 0) AppUiUtils.historyTab(items, colors, onMovieClick, c, this.changed or 1)
        else AppUiUtils.savedTab(items, colors, onMovieClick, c, this.changed or 1)
}
class MovieListRestart(
    val items: List<*>, val colors: AppColors, val onMovieClick: Action1, val emptyIcon: ComposableBlock, val emptyText: String,
    val progress: Boolean, val changed: Int, val defaults: Int,
) : Restart() {
    override fun run(c: UiComposer, changed: Int) =
        AppUiUtils.movieListTab(items, colors, onMovieClick, emptyIcon, emptyText, progress, c, this.changed or 1, defaults)
}
class MyListRestart(
    val viewModel: MyListViewModel, val onMovieClick: Action1, val onSignIn: Action0, val signedIn: Boolean,
    val profile: com.kvnetflix.mobile.data.model.UserProfile?, val onSignOut: Action0?, val accountViewModel: AccountViewModel, val changed: Int,
) : Restart() {
    override fun run(c: UiComposer, changed: Int) =
        AppUiUtils.myListScreen(viewModel, onMovieClick, onSignIn, signedIn, profile, onSignOut, accountViewModel, c, this.changed or 1)
}
/** Kind 6 sectionHeader(title, colors); kinds 1 and 2 provideLocal(value, content) and provideLocals(values, content). */
class TripleRestart(val first: Any?, val second: Any?, val changed: Int, val kind: Int) : Restart() {
    @Suppress("UNCHECKED_CAST")
    override fun run(c: UiComposer, changed: Int) = when (kind) {
        6 -> AppUiUtils.sectionHeader(first as String, second as AppColors, c, this.changed or 1)
        1 -> AppUiUtils.provideLocal(first as ProvidedLocal, second as Action2, c, this.changed or 1)
        else -> AppUiUtils.provideLocals(first as Array<ProvidedLocal>, second as Action2, c, this.changed or 1)
    }
}
class PairRestart(val state: SelectionState, val content: ComposableBlock, val changed: Int, val kind: Int) : Restart() {
    override fun run(c: UiComposer, changed: Int) = AppUiUtils.selectionContainer(state, content, c, this.changed or 1)
}
class BackHandlerRestart(val enabled: Boolean, val onBack: Action0, val changed: Int, val kind: Int) : Restart() {
    override fun run(c: UiComposer, changed: Int) = AppUiUtils.backHandler(enabled, onBack, c, this.changed or 1)
}

/**
 * Kind 1: contentBox's restart (modifier, alignment, content, changed). Kind 6: the tab row's tabs
 * (tabs, colors, selectedTab): one tab per label, selected when its index is the state's, a click
 * selecting it.
 */
class MultiLambda(val a: Any?, val b: Any?, val c: Any?, val changed: Int, val kind: Int) : Function2<Any?, Any?, Any?> {
    constructor(tabs: Any?, colors: Any?, selected: Any?, kind: Int) : this(tabs, colors, selected, 0, kind)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val comp = composer as UiComposer
        if (kind == 1) {
            AppUiUtils.contentBox(a as UiModifier, b as AlignmentRef?, c as ComposableBlock, comp, this.changed or 1)
            return Unit
        }
        val selected = c as IntState
        (a as List<*>).forEachIndexed { i, label ->
            comp.startGroup(i)
            Tabs.tab(i == selected.current(), { selected.value = i }, label as String, comp)
            comp.endGroup()
        }
        return Unit
    }
}

/**
 * Kind 0: BoxWithConstraints' measure lambda (policy, content): called with the layout's scope and
 * constraints, it composes the content with a scope holding those constraints. Kind 12: the
 * pairing dialog's confirm button (viewModel, code): "New Code" asks for another code.
 */
class CapturingLambda(val first: Any?, val kind: Int, val second: Any?) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        if (kind == 0) {
            val scope = p1 as SubcomposeScope
            Composer.invokeComposable(second, scope.composer, 0, ConstraintsScope(p2 as LayoutConstraints))
            return Unit
        }
        val vm = first as AccountViewModel
        Buttons.textButton("New Code", { vm.createDeviceLinkCode() }, p1 as UiComposer)
        return Unit
    }
}
/** BoxWithConstraintsScope: the constraints the content was given. */
class ConstraintsScope(@JvmField val constraints: LayoutConstraints)

/** The explore grid (kind 1: items, onMovieClick): one card per title. */
class GridContent(val items: Any?, val onMovieClick: Any?, val kind: Int) : Function3<Any?, Any?, Any?, Any?>, ValueCallback {
    /** The category grid (VideoComposables.CategoryScreen): the state's titles in its order, a tap opens one. */
    constructor(state: HomeState, categorySlug: String?, onOpen: ValueCallback) : this(state.items, onOpen, 0)
    override fun apply(value: Any?): Any? = (value as LazyScope).items(items as List<Movie>, { it.slug }) { m, c -> HomeScreen.movieTile(m, onMovieClick as ValueCallback, c) }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        MovieCards.grid(items as List<*>, onMovieClick as Action1, false, c as UiComposer)
        return Unit
    }
}
/** The History / Saved grid: one card per title, with the watch progress when asked. */
class MovieGridContent(val onMovieClick: Action1, val items: List<*>, val progress: Boolean) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        MovieCards.grid(items, onMovieClick, progress, c as UiComposer)
        return Unit
    }
}
/** A grid of title cards: a History entry shows its episode and progress; a click opens the title. */
object MovieCards {
    fun grid(items: List<*>, onMovieClick: Action1, progress: Boolean, c: UiComposer) =
        UiWidgets.node(c, "Grid", null, {}) {
            items.forEachIndexed { i, item ->
                val entry = item as? WatchEntry
                val movie = entry?.movie ?: item as Movie
                c.startGroup(i)
                UiWidgets.node(c, "Card", InteractionModifiers.clickable(EmptyModifier, true, null, { onMovieClick(movie) }, 14), {}) {
                    TextViews.text(movie.title, null, 0L, Units.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0)
                    if (progress && entry != null)
                        TextViews.text("Episode ${entry.episode} · ${(entry.progress * 100).toInt()}%", null, 0L, Units.sp(12), null, 0L, null, 0L,
                            0, false, 0, 0, null, c, 0, 0, 0)
                }
                c.endGroup()
            }
        }
}
