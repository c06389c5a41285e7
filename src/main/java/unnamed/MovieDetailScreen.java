/*
 * Renders the movie detail page for one composition pass. invoke reads the current MovieState;
 * when its detail is null it emits only an empty group, and otherwise it builds a scrolling root
 * column by hand through the Composer. That column holds a rounded card, then an episode header
 * and list, a related-titles row and a row of category chips, and each section is emitted only
 * when its data is present. The card holds the title, a quality badge, the year, a fixed match
 * label, an icon button, the original title and an HTML-stripped description. Every layout node
 * follows the same sequence: compute a measure policy, key hash, local map and materialized
 * modifier, create or reuse the node, set those values, and later close it with end(true).
 * Callbacks handed to child composables are cached in remembered slots and rebuilt only when the
 * values they capture change.
 */
package unnamed;

import com.kvnetflix.mobile.data.model.Category;
import com.kvnetflix.mobile.data.model.Episode;
import com.kvnetflix.mobile.data.model.MovieDetail;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * Holds everything the composable body needs in final fields set once by the constructor; invoke
 * reads them again on every recomposition.
 */
public final class MovieDetailScreen implements ComposableFunction3 {
    /**
     * Its value is cast to MovieState and read many times during invoke, for detail,
     * selectedServer, currentEpisode, watchedEpisodes, related and categories, so each section
     * sees the value current at the moment it is read.
     */
    public final MutableState movieState;
    /**
     * Palette for the page: background paints the scroll area, surface paints the card and the
     * category chips, and the text colors separate title, secondary and muted text.
     */
    public final ScreenColors colors;
    /**
     * Captured by the icon-button action and by both episode callbacks; a different instance makes
     * those remembered objects rebuild.
     */
    public final PlayerViewModel viewModel;
    /**
     * Compared with "vi" to choose Vietnamese headings and category labels; any other value
     * selects the English text.
     */
    public final String locale;
    /**
     * Wrapped per chip, together with that chip's category, in a remembered CategoryClickCallback.
     */
    public final Converter onCategoryClick;
    /**
     * Passed only into the remembered PairAction for the icon button, together with viewModel.
     */
    public final ScrollState store;
    /**
     * Wrapped in the remembered ItemClickCallback that is handed to the related-titles row.
     */
    public final Converter onRelatedClick;

    public MovieDetailScreen(
            MutableState movieState,
            ScreenColors colors,
            PlayerViewModel viewModel,
            String locale,
            Converter onCategoryClick,
            ScrollState store,
            Converter onRelatedClick) {
        this.movieState = movieState;
        this.colors = colors;
        this.viewModel = viewModel;
        this.locale = locale;
        this.onCategoryClick = onCategoryClick;
        this.store = store;
        this.onRelatedClick = onRelatedClick;
    }

    @Override
    public final Object invoke(Object modifierA, Object compA, Object flags) {
        // The rectangle shape is the shape argument for every background call here; the visible
        // rounding comes from the clip applied before each background.
        Shape shape = UiKit.rectangleShape;

        ContentScope scope = (ContentScope) modifierA;
        Composer comp = (Composer) compA;
        ((Integer) flags).getClass();
        HorizontalArrangement horizontalArrangement = LayoutKit.start;
        VerticalAlignment primaryAlignment = Alignments.centerVertically;
        BoxAlignment secondaryAlignment = Alignments.topStart;
        scope.getClass();
        MutableState movieStateHandle = this.movieState;
        MovieDetail movie = ((MovieState) movieStateHandle.getValue()).detail;
        // Without a detail an empty replace group is emitted, so switching to the populated branch
        // swaps one keyed group for another rather than reshaping an existing one.
        if (movie == null) {
            comp.startReplaceGroup(1245894958);
            comp.end(false);
        } else {
            comp.startReplaceGroup(1245894959);
            // The whole page scrolls as one column, using a scroll state remembered in the
            // composition so the position survives recomposition.
            Modifier scrollModifier = Scrolling.scroll(Sizes.fillMaxSize, Scrolling.rememberScrollState(comp), true);
            ScreenColors colors = this.colors;
            long background = colors.background;
            long surface = colors.surface;
            Modifier modifierB = UiElements.background(scrollModifier, background, shape);
            VerticalArrangement verticalArrangement = LayoutKit.top;
            HorizontalAlignment vAlignment = Alignments.start;
            // The measure policy, key hash and local map are taken before the node is started, so
            // they describe the position this node occupies in the composition.
            ColumnMeasurePolicy rootPolicy = ColumnLayout.columnMeasurePolicy(verticalArrangement, vAlignment, comp, 0);
            int integerB = Long.hashCode(comp.compoundKeyHash);
            CompositionLocalMap localMap = comp.currentCompositionLocalMap();
            Modifier modifierC = LayoutKit.materializeModifier(comp, modifierB);
            ComposeUiNode.companion.getClass();
            NodeFactory factory = NodeSetters.constructor;
            comp.startReusableNode();
            // On the first composition (inserting) a new node is built from the factory; on later
            // passes the node already in this slot is reused and the setters below only update it.
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            // The measure policy, local map, key hash, deactivation assertion and modifier are
            // applied in this order for every node in this method.
            Updater.set(comp, setMeasurePolicy, rootPolicy);
            NodeSetter setLocalMap = NodeSetters.setCompositionLocalMap;
            Updater.set(comp, setLocalMap, localMap);
            Integer keyHash = integerB;
            NodeSetter setKeyHash = NodeSetters.setCompositeKeyHash;
            Updater.setKeyHash(comp, keyHash, setKeyHash);
            NodeAssertion assertion = NodeSetters.assertNotDeactivated;
            Updater.applyAssertion(comp, assertion);
            NodeSetter setModifier = NodeSetters.setModifier;
            Updater.set(comp, setModifier, modifierC);

            // rounded card container
            EmptyModifier baseModifier = EmptyModifier.INSTANCE;
            // Modifier order shapes the card: the first 16 padding comes before clip and
            // background, so it acts as an outer margin, and the second 16 padding comes after the
            // background, so it insets the contents inside the painted surface.
            Modifier columnModifierA = Sizes.fillMaxWidth(baseModifier, 1.0F);
            Modifier columnModifierB = UiElements.background(
                    Common.clip(UiBasics.padding(columnModifierA, 16.0F), RoundedShapes.rounded(16.0F)), surface, shape);
            columnModifierB = UiBasics.padding(columnModifierB, 16.0F);
            // A top-start box wraps the card contents; it stays open until the second end(true)
            // after the description block.
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(secondaryAlignment, false);
            integerB = Long.hashCode(comp.compoundKeyHash);
            localMap = comp.currentCompositionLocalMap();
            Modifier columnFinal = LayoutKit.materializeModifier(comp, columnModifierB);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            Updater.set(comp, setMeasurePolicy, boxPolicy);
            Updater.set(comp, setLocalMap, localMap);
            NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
            Updater.set(comp, setModifier, columnFinal);

            // column inside
            ColumnMeasurePolicy innerPolicy = ColumnLayout.columnMeasurePolicy(verticalArrangement, vAlignment, comp, 0);
            integerB = Long.hashCode(comp.compoundKeyHash);
            localMap = comp.currentCompositionLocalMap();
            Modifier columnInner2 = LayoutKit.materializeModifier(comp, baseModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            Updater.set(comp, setMeasurePolicy, innerPolicy);
            Updater.set(comp, setLocalMap, localMap);
            NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
            Updater.set(comp, setModifier, columnInner2);
            // Row holding the weighted title column on the left and the icon button on the right.
            RowMeasurePolicy rowA = RowLayout.rowMeasurePolicy(horizontalArrangement, primaryAlignment, comp, 48);
            integerB = Long.hashCode(comp.compoundKeyHash);
            localMap = comp.currentCompositionLocalMap();
            Modifier row1 = LayoutKit.materializeModifier(comp, baseModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            Updater.set(comp, setMeasurePolicy, rowA);
            Updater.set(comp, setLocalMap, localMap);
            NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
            Updater.set(comp, setModifier, row1);
            // Weight 1 with fill true gives the text column all the width left over after the icon
            // button is measured, so long titles wrap instead of pushing the button out.
            LayoutWeight weightModifier = new LayoutWeight(1.0F, true);
            ColumnMeasurePolicy weightPolicy = ColumnLayout.columnMeasurePolicy(verticalArrangement, vAlignment, comp, 0);
            integerB = Long.hashCode(comp.compoundKeyHash);
            localMap = comp.currentCompositionLocalMap();
            Modifier vAlignInner = LayoutKit.materializeModifier(comp, weightModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            Updater.set(comp, setMeasurePolicy, weightPolicy);
            Updater.set(comp, setLocalMap, localMap);
            NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
            Updater.set(comp, setModifier, vAlignInner);

            // Title text
            TextKit.text(movie.getTitle(), null, colors.textPrimary, UiHelpers.sp(22), FontWeight.BOLD, 0L, null, 0L, 0,
                    false, 0, 0, null, comp, 1597440, 0, 262058);
            // Leaves 6 of vertical space between the title and the info row.
            Spacers.spacer(comp, Sizes.height(baseModifier, 6.0F));
            // quality, year and match row
            RowMeasurePolicy rowB = RowLayout.rowMeasurePolicy(horizontalArrangement, primaryAlignment, comp, 48);
            // Info row: optional quality badge, optional year, then the fixed match label, each
            // gap being an 8-width spacer.
            integerB = Long.hashCode(comp.compoundKeyHash);
            localMap = comp.currentCompositionLocalMap();
            Modifier row2 = LayoutKit.materializeModifier(comp, baseModifier);
            comp.startReusableNode();
            if (comp.inserting) {
                comp.createNode(factory);
            } else {
                comp.useNode();
            }
            Updater.set(comp, setMeasurePolicy, rowB);
            Updater.set(comp, setLocalMap, localMap);
            NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
            Updater.set(comp, setModifier, row2);

            // quality section
            String quality = movie.getQuality();
            // A null quality still opens and closes a keyed group, so the badge can appear or
            // disappear without shifting the groups that follow.
            if (quality == null) {
                comp.startReplaceGroup(1771948655);
                comp.end(false);
            } else {
                comp.startReplaceGroup(1771948656);
                // Background comes before padding, so the 6 horizontal and 2 vertical padding sits
                // inside the accent-colored rounded badge.
                Modifier qualityModifierA = UiBasics.symmetricPadding(
                        UiElements.background(baseModifier, colors.accent, RoundedShapes.rounded(4.0F)), 6.0F, 2.0F);
                MeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(secondaryAlignment, false);
                integerB = Long.hashCode(comp.compoundKeyHash);
                localMap = comp.currentCompositionLocalMap();
                Modifier qualityModifier = LayoutKit.materializeModifier(comp, qualityModifierA);
                comp.startReusableNode();
                if (comp.inserting) {
                    comp.createNode(factory);
                } else {
                    comp.useNode();
                }
                Updater.set(comp, setMeasurePolicy, measurePolicy);
                Updater.set(comp, setLocalMap, localMap);
                NodeUpdates.setKeyHashAndAssert(integerB, comp, setKeyHash, comp, assertion);
                Updater.set(comp, setModifier, qualityModifier);
                TextKit.text(quality, null, Colors.WHITE, UiHelpers.sp(11), FontWeight.SEMI_BOLD, 0L, null, 0L, 0, false,
                        0, 0, null, comp, 1597824, 0, 262058);
                // Closes the badge box; the spacer after it is emitted only together with the
                // badge, so a missing quality leaves no leading gap.
                comp.end(true);
                Spacers.spacer(comp, Sizes.width(baseModifier, 8.0F));
                comp.end(false);
            }

            // A null year gets its own empty group, and the single end below closes whichever
            // group was opened.
            Number year = movie.getYear();
            if (year == null) {
                comp.startReplaceGroup(1773136854);
            } else {
                comp.startReplaceGroup(1773136855);
                // intValue drops any fraction, so a year of 2019 and a Number like 2019.0 both
                // print "2019".
                String yearStr = String.valueOf(year.intValue());
                TextKit.text(yearStr, null, colors.textMuted, UiHelpers.sp(13), null, 0L,
                        null, 0L, 0, false, 0, 0, null, comp, 24576, 0, 262122);
            }
            comp.end(false);

            // This spacer comes after the year whether or not a year was shown.
            Spacers.spacer(comp, Sizes.width(baseModifier, 8.0F));
            // The label text is fixed and does not depend on the movie.
            TextKit.text("98% Match", null, UiBasics.color(4280468830L), UiHelpers.sp(13), FontWeight.SEMI_BOLD,
                    0L, null, 0L, 0, false, 0, 0, null, comp, 1597830, 0, 262058);
            // Closes the info row, then the weighted title column.
            comp.end(true);
            comp.end(true);

            ScrollState store = this.store;
            // The non-short-circuit | makes both change checks run on every pass; each check reads
            // its own slot in the Composer, so skipping one would shift the slots read afterwards.
            boolean changedStore = comp.changedInstance(store);
            PlayerViewModel viewModel = this.viewModel;
            boolean changedAction = changedStore | comp.changedInstance(viewModel);
            Object saveActionObj = comp.rememberedValue();
            EmptySentinel empty = ComposerConstants.EMPTY;
            // The action object is rebuilt only when the store or the view model changes instance.
            // Otherwise the same instance goes to iconButton on every recomposition.
            if (changedAction || saveActionObj == empty) {
                saveActionObj = new PairAction(store, 22, viewModel);
                comp.updateRememberedValue(saveActionObj);
            }
            Resource saveAction = (Resource) saveActionObj;
            State movState = movieStateHandle;
            // The icon content is a remembered composable lambda built from colors and the movie
            // state handle, so it reads the state itself when it runs.
            ComposableLambda content = ComposableLambdas.rememberComposableLambda(
                    1461339880, new HeaderContent(colors, movieStateHandle, 4), comp);
            // The icon button is the second child of the title row, placed after the weighted
            // column.
            UiElements.iconButton(
                    saveAction, null, false, null, null, content, comp,
                    1572864, 62
            );
            // Closes the title row.
            comp.end(true);
            String originalTitle = movie.getOriginalTitle();
            // The original title is shown only when it is non-null, not blank and different from
            // the title; for example a blank "  " or an exact copy of the title is hidden.
            if (originalTitle != null &&
                    !Strings.isBlank(originalTitle) &&
                    !Common.areEqual(movie.getOriginalTitle(), movie.getTitle())) {
                comp.startReplaceGroup(-322369946);
                Spacers.spacer(comp, Sizes.height(baseModifier, 4.0F));
                TextKit.text(movie.getOriginalTitle(), null, colors.textMuted,
                        UiHelpers.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, comp, 24576, 0, 262122);
            } else {
                comp.startReplaceGroup(-378904708);
            }
            // Closes either original-title group; the two branches use different keys, so showing
            // and hiding swap groups rather than reusing one.
            comp.end(false);

            // The description block, with its 12 spacer, is emitted only when the description is
            // not blank.
            if (!Strings.isBlank(movie.getDescription())) {
                comp.startReplaceGroup(-321925003);
                Spacers.spacer(comp, Sizes.height(baseModifier, 12.0F));
                // Cleaning trace: "<p>Hi<br/>there</p>&amp;lt;" becomes "<p>Hi\nthere</p>&amp;lt;"
                // after the br rule, then "\nHi\nthere</p>&amp;lt;" after the opening-p rule, then
                // "\nHi\nthere&amp;lt;" once closing tags and any remaining tags are removed, and
                // finally "\nHi\nthere&lt;" after the entity replacements.
                String str = movie.getDescription();
                // strip HTML markup and entities from the description
                String cleanDesc = Replacements.replace(Replacements.replace(Replacements.replace(Replacements.replace(Replacements.replace(Replacements.replace(
                        Pattern.compile("<[^>]+>").matcher(
                                Pattern.compile("</p>").matcher(
                                        Pattern.compile("<p[^>]*>").matcher(
                                                Pattern.compile("<br\\s*/?>").matcher(str).replaceAll("\n")).replaceAll("\n")).replaceAll("")).replaceAll(""),
                        "&lt;", "<"),
                        "&gt;", ">"),
                        "&quot;", "\""),
                        "&#39;", "'"),
                        "&nbsp;", " "),
                        // &amp; goes last, so an escaped entity such as &amp;lt; stays the text "&lt;".
                        "&amp;", "&");
                // Runs of three or more newlines collapse to one blank line, for example
                // "A<br><br><br>B" becomes "A\n\n\nB" and then "A\n\nB".
                cleanDesc = Pattern.compile("\n{3,}").matcher(cleanDesc).replaceAll("\n\n");
                // Trimming removes the newline produced by a leading <p>, so "\nHi" is shown as
                // "Hi".
                TextKit.text(Strings.trim(cleanDesc).toString(), null, colors.textSecondary, UiHelpers.sp(14), null,
                        0L, null, 0L, 2, false, 4, 0, null, comp, 24576, 24960, 241642);
            } else {
                comp.startReplaceGroup(-378904708);
            }
            comp.end(false);
            // Closes the inner column and then the card box; what follows belongs to the root
            // column.
            comp.end(true);
            comp.end(true);

            // Leaves 8 of vertical space between the card and the episode section.
            Spacers.spacer(comp, Sizes.height(baseModifier, 8.0F));

            List<Episode> episodeList = movie.getEpisodes();
            // The episode header and list appear only for a non-null, non-empty episode list.
            if (episodeList != null && !episodeList.isEmpty()) {
                comp.startReplaceGroup(1403694598);
                int episodeCountA;
                // With no server selected (empty string) every episode counts; otherwise only
                // episodes whose server name equals selectedServer count. For example, 10 episodes
                // with 5 on server "A" and "A" selected give 5.
                if (((MovieState) movState.getValue()).selectedServer.length() <= 0) {
                    episodeCountA = movie.getEpisodes().size();
                } else {
                    List<Episode> episodes = movie.getEpisodes();
                    if (episodes != null && episodes.isEmpty()) {
                        episodeCountA = 0;
                    } else {
                        Iterator<Episode> iterator = episodes.iterator();
                        episodeCountA = 0;
                        while (iterator.hasNext()) {
                            Episode episodeObj = iterator.next();
                            if (Common.areEqual(episodeObj.getServerName(), ((MovieState) movState.getValue()).selectedServer)) {
                                episodeCountA++;
                                // A counter that wraps to a negative value is reported as an
                                // overflow instead of producing a wrong total.
                                if (episodeCountA < 0) {
                                    throw new ArithmeticException("Count overflow has happened.");
                                }
                            }
                        }
                    }
                }

                // The header row is inset by 16, the same value used for the category heading and
                // chips below.
                Modifier modifier = UiBasics.paddingWithDefaults(baseModifier, 16.0F, 0.0F, 2);
                RowMeasurePolicy row3 = RowLayout.rowMeasurePolicy(horizontalArrangement, primaryAlignment, comp, 48);
                int integerC = Long.hashCode(comp.compoundKeyHash);
                CompositionLocalMap localMap3 = comp.currentCompositionLocalMap();
                Modifier modifier2 = LayoutKit.materializeModifier(comp, modifier);
                ComposeUiNode.companion.getClass();
                NodeFactory factory2 = NodeSetters.constructor;
                comp.startReusableNode();
                if (comp.inserting) {
                    comp.createNode(factory2);
                } else {
                    comp.useNode();
                }
                Updater.set(comp, NodeSetters.setMeasurePolicy, row3);
                Updater.set(comp, NodeSetters.setCompositionLocalMap, localMap3);
                Updater.setKeyHash(comp, integerC, NodeSetters.setCompositeKeyHash);
                Updater.applyAssertion(comp, NodeSetters.assertNotDeactivated);
                Updater.set(comp, NodeSetters.setModifier, modifier2);
                TextKit.text("Episodes", null, colors.textPrimary, UiHelpers.sp(18), FontWeight.BOLD, 0L, null,
                        0L, 0, false, 0, 0, null, comp, 1597446, 0, 262058);
                Spacers.spacer(comp, Sizes.width(baseModifier, 8.0F));
                // Shows the server-filtered count, such as "5 total", while the list below
                // receives the full episode list along with selectedServer.
                TextKit.text(episodeCountA + " total", null, colors.textMuted, UiHelpers.sp(14), null, 0L, null,
                        0L, 0, false, 0, 0, null, comp, 24576, 0, 262122);
                // Closes the header row.
                comp.end(true);
                Spacers.spacer(comp, Sizes.height(baseModifier, 8.0F));

                List<Episode> episodesB = movie.getEpisodes();
                int index0 = ((MovieState) movState.getValue()).currentEpisode;
                // The two episode callbacks sit in separate remembered slots; both capture only
                // viewModel, so each is rebuilt only when viewModel changes instance.
                boolean changed = comp.changedInstance(viewModel);
                Object changedObj0 = comp.rememberedValue();
                if (changed || changedObj0 == empty) {
                    changedObj0 = new EpisodeCallback(viewModel, 0);
                    comp.updateRememberedValue(changedObj0);
                }
                Converter converterA = (Converter) changedObj0;
                List watchedIndices = ((MovieState) movState.getValue()).watchedEpisodes;
                String selectedServer = ((MovieState) movState.getValue()).selectedServer;
                boolean changed1 = comp.changedInstance(viewModel);
                Object changedObj1 = comp.rememberedValue();
                if (changed1 || changedObj1 == empty) {
                    changedObj1 = new EpisodeCallback(viewModel, 1);
                    comp.updateRememberedValue(changedObj1);
                }
                Converter converterB = (Converter) changedObj1;
                // The episode list gets the current episode index, the watched list and the
                // selected server straight from the state, plus the two remembered callbacks.
                UiKit.episodeList(episodesB, index0, converterA, watchedIndices, selectedServer, converterB, null, comp, 0);
                comp.end(false);
            } else {
                // The same empty-group key is used by the related and category else branches
                // below.
                comp.startReplaceGroup(1345936824);
                comp.end(false);
            }

            // The related row, with a 24 spacer before it, appears only when the state's related
            // list is non-empty.
            boolean changedB = !((MovieState) movState.getValue()).related.isEmpty();
            String localeStr = this.locale;
            if (changedB) {
                comp.startReplaceGroup(1405637213);
                Spacers.spacer(comp, Sizes.height(baseModifier, 24.0F));
                // The heading is localized by comparing locale with "vi": "vi" gives the
                // Vietnamese heading, and "en" or any other value gives "You May Also Like".
                String str = Common.areEqual(localeStr, "vi")
                        ? "Có thể bạn cũng thích"
                        : "You May Also Like";
                List relatedList = ((MovieState) movState.getValue()).related;
                // The related row opens a title: the related-click handler (the two reads were crossed).
                Converter converterA = this.onRelatedClick;
                // changed compares by equality, unlike the identity check used for viewModel, so
                // an equal handler keeps the remembered ItemClickCallback.
                boolean changeA = comp.changed(converterA);
                Object changedObj0 = comp.rememberedValue();
                if (changeA || changedObj0 == empty) {
                    changedObj0 = new ItemClickCallback(converterA, 6);
                    comp.updateRememberedValue(changedObj0);
                }
                // The heading, the related list and the remembered click callback go to the shared
                // movie-row composable.
                UiHelpers.movieRow(str, relatedList, (Converter) changedObj0, null, false, comp, 0, 24);
            } else {
                comp.startReplaceGroup(1345936824);
            }
            comp.end(false);

            // The category heading and chip row appear only when the state's category list is
            // non-empty.
            if (!((MovieState) movState.getValue()).categories.isEmpty()) {
                comp.startReplaceGroup(1406158633);
                Spacers.spacer(comp, Sizes.height(baseModifier, 24.0F));
                String str = Common.areEqual(localeStr, "vi")
                        ? "Thể loại"
                        : "Categories";
                long titleColor = colors.textPrimary;
                long textSize = UiHelpers.sp(18);
                FontWeight weight = FontWeight.BOLD;
                TextKit.text(str, UiBasics.paddingWithDefaults(baseModifier, 16.0F, 0.0F, 2), titleColor, textSize, weight, 0L, null,
                        0L, 0, false, 0, 0, null, comp, 1597488, 0, 262056);
                Spacers.spacer(comp, Sizes.height(baseModifier, 12.0F));
                // The chip row fills the width, scrolls with its own remembered scroll state and
                // is inset by 16 like the heading above it.
                Modifier modifier = UiBasics.paddingWithDefaults(
                        Scrolling.scroll(Sizes.fillMaxWidth(baseModifier, 1.0F), Scrolling.rememberScrollState(comp), false), 16.0F, 0.0F, 2);
                // Chips are spaced 8 apart and top-aligned within the row.
                RowMeasurePolicy row4 = RowLayout.rowMeasurePolicy(new SpacedArrangement(8.0F, new HorizontalBias(0)), Alignments.top, comp, 6);
                int integerD = Long.hashCode(comp.compoundKeyHash);
                CompositionLocalMap localMap4 = comp.currentCompositionLocalMap();
                Modifier modifier3 = LayoutKit.materializeModifier(comp, modifier);
                ComposeUiNode.companion.getClass();
                NodeFactory factory2 = NodeSetters.constructor;
                comp.startReusableNode();
                if (comp.inserting) {
                    comp.createNode(factory2);
                } else {
                    comp.useNode();
                }
                Updater.set(comp, NodeSetters.setMeasurePolicy, row4);
                Updater.set(comp, NodeSetters.setCompositionLocalMap, localMap4);
                Updater.setKeyHash(comp, integerD, NodeSetters.setCompositeKeyHash);
                Updater.applyAssertion(comp, NodeSetters.assertNotDeactivated);
                Updater.set(comp, NodeSetters.setModifier, modifier3);
                // This group wraps the whole chip loop, so a varying number of chips stays inside
                // one group.
                comp.startReplaceGroup(587325497);

                // Each category becomes one clickable chip; the loop gives the chips no explicit
                // keys, so each chip's remembered slots are matched by its position in the list.
                for (Category categoryItem : (List<Category>) ((MovieState) movState.getValue()).categories) {
                    // look up a translated label by slug
                    Iterator iterator = CategoryCatalog.entries.iterator();
                    Object value3;
                    do {
                        if (!iterator.hasNext()) {
                            value3 = null;
                            break;
                        }
                        value3 = iterator.next();
                    } while (!((CategoryLabel) value3).slug.equals(categoryItem.getSlug()));
                    CategoryLabel elementA = (CategoryLabel) value3;
                    String label;
                    // A catalog match chooses its Vietnamese or English name by locale; with no
                    // match the category's own name is shown. For example, with locale "vi" a
                    // matched slug shows vietnameseName, and an unknown slug shows getName() in
                    // any locale.
                    if (elementA != null) {
                        label = Common.areEqual(localeStr, "vi")
                                ? elementA.vietnameseName
                                : elementA.englishName;
                    } else {
                        label = categoryItem.getName();
                    }

                    // Clip comes before background, so the surface color is painted inside a
                    // rounded shape of radius 20.
                    Modifier mod1 = UiElements.background(Common.clip(baseModifier, RoundedShapes.rounded(20.0F)), surface, shape);
                    // A chip opens its category: the category-click handler.
                    Converter converterB = this.onCategoryClick;
                    // Including the category in the check means a different category landing in
                    // the same position rebuilds the callback instead of reusing the previous
                    // chip's one.
                    boolean changed = comp.changed(converterB) | comp.changed(categoryItem);
                    Object changedObj1 = comp.rememberedValue();
                    if (changed || changedObj1 == empty) {
                        changedObj1 = new CategoryClickCallback(converterB, categoryItem, 1);
                        comp.updateRememberedValue(changedObj1);
                    }
                    // clickable is applied after the background and before the padding, so the
                    // padded area inside the chip also responds to taps.
                    Modifier mod2 = UiKit.clickable(mod1, false, null, (Resource) changedObj1, 15);
                    Modifier mod3 = UiBasics.symmetricPadding(mod2, 14.0F, 8.0F);
                    MeasurePolicy columnPolicyInner = BoxLayout.boxMeasurePolicy(secondaryAlignment, false);
                    int integerE = Long.hashCode(comp.compoundKeyHash);
                    CompositionLocalMap localMap5 = comp.currentCompositionLocalMap();
                    Modifier mod4 = LayoutKit.materializeModifier(comp, mod3);
                    ComposeUiNode.companion.getClass();
                    NodeFactory factory3 = NodeSetters.constructor;
                    comp.startReusableNode();
                    if (comp.inserting) {
                        comp.createNode(factory3);
                    } else {
                        comp.useNode();
                    }
                    Updater.set(comp, NodeSetters.setMeasurePolicy, columnPolicyInner);
                    Updater.set(comp, NodeSetters.setCompositionLocalMap, localMap5);
                    Updater.setKeyHash(comp, integerE, NodeSetters.setCompositeKeyHash);
                    Updater.applyAssertion(comp, NodeSetters.assertNotDeactivated);
                    Updater.set(comp, NodeSetters.setModifier, mod4);
                    // Chip label: 13 sp, medium weight, secondary text color.
                    TextKit.text(label, null, colors.textSecondary, UiHelpers.sp(13), FontWeight.MEDIUM, 0L, null,
                            0L, 0, false, 0, 0, null, comp, 1597440, 0, 262058);
                    // Closes this chip's box before the next iteration starts its own.
                    comp.end(true);
                }
                // Closes the loop group, then the chip row node.
                comp.end(false);
                comp.end(true);
            } else {
                comp.startReplaceGroup(1345936824);
            }
            comp.end(false);
            // Leaves 80 of empty space after the last section at the bottom of the scrolling
            // column.
            Spacers.spacer(comp, Sizes.height(baseModifier, 80.0F));

            // Closes the root column node, then the populated-branch replace group.
            comp.end(true);
            comp.end(false);
        }
        // Both branches return Unit, the value expected from a composable lambda.
        return Unit.INSTANCE;
    }
}
