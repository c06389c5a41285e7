/*
 * Draws the player's bottom control strip, recomposes the watch screen and routes the watch
 * destination. WatchControls reads the playing flag, position, duration, speed and full-screen
 * states that other effects keep current. It writes back only the speed-menu and full-screen
 * flags, and otherwise calls into the player and the view model. PlayerScreenUpdate recomposes the
 * screen with its saved arguments. WatchRoute parses the route arguments and wires back, category
 * and related-title navigation into PlayerScreenKt.PlayerScreen.
 */
package unnamed

import android.app.Activity
import com.kvnetflix.mobile.data.model.Category
import com.kvnetflix.mobile.data.model.Movie

/**
 * The controls' bottom strip (the player's ContentLambda): play / pause, position and duration,
 * previous and next episode, the speed button opening the speed chips (ComposableContent kind 3)
 * and full screen.
 */
class WatchControls(
    private val colors: ScreenColors, private val player: androidx.media3.exoplayer.ExoPlayer, private val fullscreen: MutableState,
    private val activity: Activity?, private val duration: MutableLongState, private val position: MutableLongState,
    private val polledPlaying: MutableState, private val speedMenu: MutableState, private val speed: PlayerProgress,
    private val hasPrevious: Boolean, private val viewModel: PlayerViewModel, private val uiState: MutableState,
    private val seekBy: Converter, private val loading: MutableState, private val hasNext: Boolean, private val playing: MutableState,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds an icon button whose icon and content description both come from label; enabled
     * defaults to true.
     */
    private fun button(composer: Composer, label: String, enabled: Boolean = true, action: () -> Unit) =
        Widgets.iconButton(Action { action() }, null, enabled, null, null,
            { k: Any?, _: Any? -> IconView.show(IconImage(label), label, null, colors.primary, k as Composer, 0, 0) }, composer, 0, 0)

    override fun invoke(scope: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        // Read once per composition, so previous and next step from the episode shown when the
        // strip was drawn; for example, episode 3 gives 2 and 4.
        val episode = (uiState.value as MovieState).currentEpisode
        UiWidgets.node(composer, "Row", null, {}) {
            // Comparing with true treats a null or non-Boolean value as not playing, so Play shows
            // in that case.
            if (playing.value == true) button(composer, "Pause") { player.pause() } else button(composer, "Play") { player.play() }
            Texts.text(PlayerScreenKt.formatDuration(position.getLongValue()) + " / " + PlayerScreenKt.formatDuration(duration.getLongValue()),
                null, 0xFFFFFFFFL, 12L, null, 0L, null, 0L, 0, false, 1, 1, null, composer, 0, 0, 0)
            // The hasPrevious and hasNext flags only enable or disable the buttons; the episode
            // number itself is passed on as computed.
            button(composer, "Previous episode", hasPrevious) { viewModel.selectEpisode(episode - 1) }
            button(composer, "Next episode", hasNext) { viewModel.selectEpisode(episode + 1) }
            UiWidgets.node(composer, "Button", null, {
                it.text = PlayerScreenKt.formatPlaybackRate(speed.current()); it.contentDescription = "Speed"
                // Toggles the speed chips; any value other than true counts as closed, so the
                // first tap opens them.
                it.onClick = Action { speedMenu.value = speedMenu.value != true }
            })
            button(composer, if (fullscreen.value == true) "Exit full screen" else "Full screen") { fullscreen.value = fullscreen.value != true }
        }
        // Group key 1 or 2 keeps the menu's open and closed shapes apart in composition.
        composer.startGroup(if (speedMenu.value == true) 1 else 2)
        if (speedMenu.value == true) UiWidgets.node(composer, "Column", null, {}) {
            Composer.invokeComposable(ComposableContent(speed, colors, speedMenu, 3), composer, 0, BoxScopeImpl)
        }
        composer.endGroup()
        return Unit
    }
}

/** The screen's restart block: composes it again with the same arguments. */
class PlayerScreenUpdate(
    private val viewModel: PlayerViewModel, private val movieId: String, private val episode: Int, private val store: ScrollState,
    private val locale: String, private val onBack: Resource, private val onCategoryClick: Converter, private val onRelatedClick: Converter,
    private val onSeekAction: Resource?, private val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Forwards every saved argument unchanged except changed, whose lowest bit is set.
        PlayerScreenKt.PlayerScreen(viewModel, movieId, episode, store, locale, onBack, onCategoryClick, onRelatedClick, onSeekAction, composer as Composer, changed or 1)
        return Unit
    }
}

/**
 * The shell's `watch/{slug}?episode={episode}` route: the watch screen for that title and episode
 * (1 when none is given), with the shared store; back pops the route, a category chip opens that
 * category's home, a related title opens its own watch route.
 */
object WatchRoute {
    @JvmStatic fun show(entry: BackStackEntry, viewModel: PlayerViewModel, language: String, navController: AppNavController, composer: Composer): Boolean {
        // Returns false for any other route, so the caller can try its next destination.
        if (!entry.destination.route.startsWith("watch/")) return false
        val args = entry.getArguments()
        // The slug argument must be present. A missing or non-numeric episode falls back to 1:
        // "abc" gives 1 and "4" gives 4. A null onSeekAction leaves the top strip without its
        // extra button.
        PlayerScreenKt.PlayerScreen(viewModel, args.getString("slug")!!, args.getString("episode")?.toIntOrNull() ?: 1, MovieStore.shared, language,
            Action { navController.popBackStack() },
            object : Converter { override fun invoke(value: Any?): Any? = navController.navigate("home?category=" + (value as Category).slug) },
            object : Converter { override fun invoke(value: Any?): Any? = navController.navigate("watch/" + (value as Movie).slug) },
            null, composer, 0)
        // True tells the caller that this entry was handled.
        return true
    }
}
