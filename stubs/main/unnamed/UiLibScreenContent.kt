// Stands in for the library screen whose restart lambda is LibraryContentLambda's other kinds:
// render(state, modifier, enabled, onAction, sortField, sortDirection, collections). Nothing in the
// first commit says what the screen shows, so it emits one node with the modifier and the enabled
// flag and its click (onAction), and registers its own restart block (LibraryContentLambda kind 1).
package unnamed

/** The screen's state, sort field and selection lists: only passed through. */
open class ScreenState
open class SortField
open class SelectionList

object LibraryScreenContent {
    @JvmStatic fun render(state: ScreenState?, modifier: UiModifier?, enabled: Boolean, onAction: ActionHandler?, sortField: SortField?,
                          sortDirection: SelectionList?, collections: SelectionList?, composer: Composer, changed: Int) {
        val c = composer.startRestartGroup(-1)
        UiWidgets.node(c, "LibraryScreen", modifier, { it.enabled = enabled; it.onClick = onAction })
        c.endRestartGroup().updateScope(LibraryContentLambda(state, modifier, enabled, onAction, sortField, sortDirection, collections, changed, 1))
    }
}
