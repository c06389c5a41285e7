package unnamed

import com.kvnetflix.mobile.data.model.Movie

/** The search box's handlers. Kind 0: the keyboard's search action. Kind 1: the typed text. */
class ViewModelAction(private val viewModel: ViewModel, private val kind: Int) : Converter {
    override fun invoke(value: Any?): Any? {
        val search = viewModel as SearchViewModel
        if (kind == 0) search.search() else search.onQueryChange(value as String)
        return UnitResult
    }
}

/** Kind 14: the search box's clear button: an empty box and the suggestions closed. */
class PairAction(private val first: Any?, private val kind: Int, private val second: Any?) : Resource {
    override fun invoke(): Any? {
        // Kind 22: the watch screen's save button (MovieDetailScreen): the title saved or removed in the store.
        if (kind == 22) { (second as PlayerViewModel).toggleSaved(first as MovieStore); return UnitResult }
        (first as SearchViewModel).clear()
        (second as MutableState).value = false
        return UnitResult
    }
}

/** Kind 0: the search field's decoration: a "Search" hint while the query is empty, then the field. */
class ColorsStateLambda(private val colors: ScreenColors, private val searchState: MutableState, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(innerTextField: Any?, c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        if ((searchState.value as SearchUiState).query.isEmpty()) {
            composer.startGroup(1)
            Texts.text("Search", null, colors.hintColor, Units.sp(15), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            composer.endGroup()
        } else { composer.startGroup(2); composer.endGroup() }
        Composer.invokeComposable(innerTextField, composer, 0)
        return UnitResult
    }
}

/** Kind 7: the clear button's icon. */
class ColorsLambda(private val colors: ScreenColors, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        IconView.show(ClearIcons.clearIcon(), "Clear", Sizes.size(EmptyModifier, 18f), colors.iconColor, c as Composer, 0, 0)
        return UnitResult
    }
}

/** Kind 3: the suggestions popup: one row per title; choosing one hands it on, closes the popup and empties the box. */
class MultiArgLambda(private val items: Collection<*>, private val viewModel: ViewModel, private val onMovieChosen: Converter,
                     private val expanded: MutableState, private val colors: ScreenColors, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(c: Any?, changed: Any?): Any? {
        val composer = c as Composer
        UiWidgets.node(composer, "Column", null, {}) {
            for (item in items) {
                val movie = item as Movie
                composer.startGroup(movie.slug.hashCode())
                val choose = Action {
                    onMovieChosen.invoke(movie)
                    expanded.value = false
                    (viewModel as SearchViewModel).clear()
                }
                UiWidgets.node(composer, "Row", UiKit.clickable(Sizes.fillMaxWidth(EmptyModifier, 1f), true, null, choose, 0), {}) {
                    Texts.text(movie.title, null, colors.textColor, Units.sp(14), null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 0, 0)
                }
                composer.endGroup()
            }
        }
        return UnitResult
    }
}
