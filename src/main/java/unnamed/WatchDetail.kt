package unnamed

import android.app.Activity
import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Episode
import com.kvnetflix.mobile.data.model.Movie

// The lambda classes and widgets of the detail under the video (MovieDetailScreen) and of the
// player's controls (PlayerScreenKt).

/** Kind 0: an episode chosen (its number). Kind 1: a server chosen (its name). */
class EpisodeCallback(private val viewModel: PlayerViewModel, private val kind: Int) : Converter {
    override fun invoke(value: Any?): Any? {
        if (kind == 0) viewModel.selectEpisode(value as Int) else viewModel.selectServer(value as String)
        return Unit
    }
}

/** Kind 6: a related title chosen: handed on to the screen's handler. */
class ItemClickCallback(private val onClick: Converter, private val kind: Int) : Converter {
    override fun invoke(value: Any?): Any? = onClick.invoke(value)
}

/** Kind 1: a category chip tapped: its category handed on. */
class CategoryClickCallback(private val onClick: Converter, private val category: Category, private val kind: Int) : Resource {
    override fun invoke(): Any? = onClick.invoke(category)
}

/** Kind 4: the save button's icon, by whether the title is saved. */
class HeaderContent(private val colors: ScreenColors, private val state: MutableState, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val saved = (state.value as MovieState).isSaved
        IconView.show(IconImage("bookmark"), if (saved) "Remove from My List" else "Add to My List", null, colors.primary, composer as Composer, 0, 0)
        return Unit
    }
}

/**
 * The episode list: a chip per server (the chosen one selected) and a button per episode of the
 * chosen server ("" is every server), the current one selected and watched ones marked.
 */
object EpisodeListView {
    fun show(episodes: List<*>?, current: Int, onEpisode: Any?, watched: List<*>?, server: String?, onServer: Any?, modifier: Modifier?, composer: Composer) {
        val all = episodes.orEmpty().map { it as Episode }
        val servers = all.map { it.serverName }.distinct()
        UiWidgets.node(composer, "Row", modifier, {}) {
            for (name in servers) {
                composer.startGroup(name.hashCode())
                UiWidgets.node(composer, "Chip", null, {
                    it.text = name; it.selected = name == server; it.onClick = Action { (onServer as Converter).invoke(name) }
                })
                composer.endGroup()
            }
        }
        val shown = all.filter { server.isNullOrEmpty() || it.serverName == server }.distinctBy { it.number }
        UiWidgets.node(composer, "Row", null, {}) {
            for (episode in shown) {
                composer.startGroup(episode.number)
                UiWidgets.node(composer, "Button", null, {
                    it.text = "Episode ${episode.number}"; it.selected = episode.number == current
                    it.label = if (watched.orEmpty().contains(episode.number)) "watched" else null
                    it.onClick = Action { (onEpisode as Converter).invoke(episode.number) }
                })
                composer.endGroup()
            }
        }
    }
}

/** Kind 4: the full-screen button's icon. */
class ContentLambdaSimple(private val fullscreen: MutableState, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        IconView.show(IconImage("fullscreen"), if (fullscreen.value == true) "Exit full screen" else "Full screen", null, 0xFFFFFFFFL, composer as Composer, 0, 0)
        return Unit
    }
}

/** Kind 0: the embed's back button: leaves full screen first, else goes back. */
class IconRowAction(private val activity: Activity?, private val onBack: Resource, private val fullscreen: MutableState, private val kind: Int) : Resource {
    override fun invoke(): Any? {
        if (fullscreen.value == true) fullscreen.value = false else onBack.invoke()
        return Unit
    }
}

/** The controls' top strip: back (leaving full screen first), the title and episode, and the extra action when given. */
class ControlsOverlay(
    private val fullscreen: MutableState, private val activity: Activity?, private val onBack: Resource, private val onSeekAction: Resource?,
    private val hasEpisodes: Boolean, private val uiState: MutableState,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        val state = uiState.value as MovieState
        UiWidgets.node(composer, "Row", null, {}) {
            Widgets.iconButton(IconRowAction(activity, onBack, fullscreen, 0), null, true, null, null,
                { k: Any?, _: Any? -> IconView.show(IconImage("back"), "Back", null, 0xFFFFFFFFL, k as Composer, 0, 0) }, composer, 0, 0)
            val title = state.detail?.title.orEmpty() + if (hasEpisodes) " · Episode ${state.currentEpisode}" else ""
            Texts.text(title, null, 0xFFFFFFFFL, 16L, FontWeight.SEMI_BOLD, 0L, null, 0L, 0, false, 1, 1, null, composer, 0, 0, 0)
            composer.startGroup(if (onSeekAction != null) 1 else 2)
            if (onSeekAction != null) Widgets.iconButton(onSeekAction, null, true, null, null,
                { k: Any?, _: Any? -> IconView.show(IconImage("more"), "More", null, 0xFFFFFFFFL, k as Composer, 0, 0) }, composer, 0, 0)
            composer.endGroup()
        }
        return Unit
    }
}


/** A titled row of movie cards; a card opens its movie. */
object MovieRowView {
    fun show(title: String?, items: List<*>?, onClick: Converter, modifier: Modifier?, composer: Composer) {
        Texts.text(title, null, 0xFFFFFFFFL, 18L, FontWeight.BOLD, 0L, null, 0L, 0, false, 1, 1, null, composer, 0, 0, 0)
        UiWidgets.node(composer, "Row", modifier, {}) {
            for (item in items.orEmpty()) {
                val movie = item as Movie
                composer.startGroup(movie.slug.hashCode())
                UiWidgets.node(composer, "Card", null, { it.text = movie.title; it.onClick = Action { onClick.invoke(movie) } })
                composer.endGroup()
            }
        }
    }
}

/** The category labels MovieDetailScreen looks a chip's names up in: the home catalog's. */
object CategoryCatalog { @JvmField val entries: List<CategoryLabel> = Catalog.CATEGORY_LABELS }
