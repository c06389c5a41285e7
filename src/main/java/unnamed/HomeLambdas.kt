package unnamed

import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Movie
import kotlin.coroutines.Continuation

// The home and category screens' lambdas (VideoComposables, MovieDetailsComposable,
// ComposableContent): clicks, effect blocks, restart lambdas and button labels.

/** A chip of BottomNavBar: selects its index. */
class ChipSelect(private val onSelected: ValueCallback, private val index: Int) : Callback {
    override fun invoke(): Any? = onSelected.invoke(index)
}

/** A genre chip: selects its category. */
class CategoryClick(private val onSelected: ValueCallback, private val category: Category, private val kind: Int) : Callback {
    override fun invoke(): Any? = onSelected.invoke(category)
}

/** The hero header's buttons: kind 0 plays, kind 1 shows the title's info; both hand over the movie. */
class MovieClick(private val callback: Converter, private val movie: Movie, private val kind: Int) : Callback {
    override fun invoke(): Any? = callback.invoke(movie)
}

/** The home screen's start: loads the category (or the home rows) from the top of the list. */
class SourceLoader(
    private val viewModel: HomeViewModel,
    private val category: String?,
    private val listState: ListScrollState,
    private val continuation: Continuation<Any?>?,
    private val kind: Int,
) : EffectBlock {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, continuation: Any?): Any? = callSuspend(continuation as Continuation<Any?>) {
        listState.scrollToItem(0)
        viewModel.start(category ?: "", MovieStore.shared)
    }
}

/** Retry after a failed load: loads the same category (or the home rows) again. */
class RetryAction(private val viewModel: HomeViewModel, private val category: String?, private val listState: ListScrollState, private val kind: Int) :
    Callback {
    override fun invoke(): Any? = viewModel.start(category ?: "", MovieStore.shared)
}

/** The source selector's menu: one item per sort order; choosing one sorts the grid and closes the menu. */
class DropdownContent(
    private val viewModel: HomeViewModel,
    private val langCode: String?,
    private val state: HomeState,
    private val expanded: MutableValue,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        for (order in SortOrder.values()) {
            val label = if (langCode == "vi") order.info.viName else order.info.name
            UiWidgets.node(c, "DropdownMenuItem", null, {
                it.text = label; it.selected = order == state.sortOrder
                it.onClick = { SortOrder.select(viewModel, order); expanded.value = false }
            })
        }
        return Unit
    }
}

/**
 * Small lambdas by kind: 0 the alignment of spacedBy (start: offset 0); 2 to 6 the five tab
 * icons of BottomNavBar; 24 one step of CoroutineContext.plus (the accumulated context plus the
 * element, as an ExecutionContext).
 */
class CaseLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any? = when (kind) {
        0 -> 0
        24 -> EffectContext((a as kotlin.coroutines.CoroutineContext) + (b as kotlin.coroutines.CoroutineContext.Element))
        in 2..6 -> IconView.show(IconImage(TAB_ICONS[kind - 2]), null, null, 0L, a as Composer, 0, 0)
        else -> throw IllegalArgumentException("kind $kind")
    }
    companion object { private val TAB_ICONS = listOf("Home", "Movies", "Series", "My List", "Settings") }
}

/** A composable icon body under its key (ComposableLambdaImpl of CaseLambda); render draws it. */
class IconLambda(key: Int, body: CaseLambda, tracked: Boolean) : ComposableLambda(key, body, tracked) {
    fun render(composer: Composer, changed: Int) = invoke(composer, changed)
}

/**
 * Button and chip labels by kind: 1 "Check Again", 2 "Retry", 3 "Device Pairing", 4 "Play", 5
 * "More Info", 6 "Check for Updates", 7 "Download", 8 "Account", 9 "Open in App".
 */
class ContentLambda(@JvmField val colors: Any?, @JvmField val kind: Int) : Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    /** Kind 16: the watch screen's bottom controls (PlayerScreenKt), drawn by WatchControls. */
    constructor(colors: ScreenColors, player: androidx.media3.exoplayer.ExoPlayer, fullscreen: MutableState, activity: android.app.Activity?,
                duration: MutableLongState, position: MutableLongState, polledPlaying: MutableState, speedMenu: MutableState, speed: PlayerProgress,
                hasPrevious: Boolean, viewModel: PlayerViewModel, uiState: MutableState, seekBy: Converter, loading: MutableState, hasNext: Boolean,
                playing: MutableState) : this(WatchControls(colors, player, fullscreen, activity, duration, position, polledPlaying, speedMenu, speed,
        hasPrevious, viewModel, uiState, seekBy, loading, hasNext, playing), 16)
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as Composer
        if (kind == 4) IconView.show(IconImage("play"), null, null, 0L, c, 0, 0)
        Texts.text(LABELS[kind], null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, c, 0, 0, 0)
        return Unit
    }
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? =
        if (kind == 16) (colors as WatchControls).invoke(scope, composer, changed) else invoke(composer, changed)
    companion object {
        private val LABELS = listOf("", "Check Again", "Retry", "Device Pairing", "Play", "More Info", "Check for Updates", "Download", "Account", "Open in App")
    }
}

object HeroButtonContent {
    @JvmField val PLAY_CONTENT = ContentLambda(null, 4)
    @JvmField val INFO_CONTENT = ContentLambda(null, 5)
}

/** The App Update card's buttons: kinds 0 to 2 check (again) for updates. */
class ActionHandler(private val controller: UpdateController, private val kind: Int) : Callback {
    override fun invoke(): Any? = controller.checkForUpdates()
}
/** Downloads the available release. */
class VersionHandler(private val controller: UpdateController, private val kind: Int, private val available: Available) : Callback {
    override fun invoke(): Any? = controller.download(available.release)
}
/** The download's progress, 0 to 1. */
class ProgressHandler(private val downloading: Downloading, private val kind: Int) : Callback {
    override fun invoke(): Any? = downloading.progress
}

/** The player a speed chip sets (the media player stand-in implements it). */
interface PlaybackState {
    fun getPlaybackSpeed(): Float
    fun setPlaybackSpeed(speed: Float)
}
/** A speed chip's label: "1.5x", marked when it is the player's speed. */
class SpeedOption(private val speed: Float, private val colors: Any?, private val player: PlaybackState) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val mark = if (player.getPlaybackSpeed() == speed) " ✓" else ""
        return Texts.text("${speed}x$mark", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer as Composer, 0, 0, 0)
    }
}
/** Sets the player's speed and closes the speed menu. */
class SpeedSelectAction(private val speed: Float, private val player: PlaybackState, private val menuOpen: MutableState) : Callback {
    override fun invoke(): Any? { player.setPlaybackSpeed(speed); menuOpen.value = false; return Unit }
}

/** The list destination's data and callbacks (tap, long press, open in the app). */
class ItemSource(@JvmField val title: String, @JvmField val items: List<String>)
interface ItemCallbacks {
    fun onTap()
    fun onLongPress()
    fun onOpenInApp()
}
class CallbackAction(private val callbacks: ItemCallbacks, private val kind: Int) : Callback {
    override fun invoke(): Any? = when (kind) { 0 -> callbacks.onTap(); 1 -> callbacks.onLongPress(); else -> callbacks.onOpenInApp() }
}
/** An action that does nothing (a dismiss nobody handles). */
class NoOpAction(private val kind: Int) : Callback { override fun invoke(): Any? = Unit }

/** The list destination: the title, the items (tap; long press), and "Open in app". */
object ListScreen {
    @JvmStatic fun content(scroll: ScrollHolder, items: ItemSource, onTap: Any?, onLongPress: Any?, onDismiss: Any?, onOpenInApp: Any?, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "Column", null, { it.onDismiss = onDismiss }) {
            Texts.text(items.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            for (item in items.items) UiWidgets.node(composer, "Text", ModifierChain(null, "longClick", onLongPress), { it.text = item; it.onClick = onTap })
            Buttons.button(onOpenInApp, null, true, null, null, null, null, null, ContentLambda(null, 9), composer, 0, 0)
        }
}
