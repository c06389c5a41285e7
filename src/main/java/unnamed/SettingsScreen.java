/*
 * Renders composable content when called with a composer and a changed-flags integer, emitting a
 * column with a status-bar spacer and then a single row. The row holds an optional logo box, a box
 * whose inner column stacks the search field over an optional popup, and the language, settings
 * and account buttons. Every layout node is emitted the same way: capture the measure policy, key
 * hash, locals and materialized modifier, then call startNode, create or reuse the node, apply the
 * setters, and close with end(true). Each startGroup is closed by end(false).
 */
package unnamed;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * This is the app's top bar: a column with a spacer, then one row with the logo,
 * the search box and the action buttons. Guests see only the search box.
 */
public final class SettingsScreen implements Function2 {
    public final Navigator statusBarInset;
    /**
     * When true, the logo and every trailing button are left out.
     */
    public final boolean isGuest;
    public final ScreenColors colors;
    public final Resource onLogoClick;
    public final Resource onLanguageClick;
    public final Resource onSettingsClick;
    /**
     * Chooses between a round account icon and an accent "Sign In" pill.
     */
    public final boolean showAccount;
    public final Resource onAccountClick;
    public final ViewModel viewModel;
    /**
     * Holds a SearchUiState. It is read afresh through getValue at each use: for the query, the
     * clear button, and the choice between results and suggestions.
     */
    public final MutableState searchState;
    /**
     * Holds a Boolean that gates the popup. It is also handed to the clear action and to the popup
     * content.
     */
    public final MutableState expandedState;
    /**
     * Used only by being passed on to the popup content.
     */
    public final Converter onMovieChosen;
    /**
     * Only the exact value "vi" shows VI; any other value shows EN.
     */
    public final String languageCode;

    public SettingsScreen(Navigator statusBarInset, boolean isGuest, ScreenColors colors, Resource onLogoClick, Resource onLanguageClick, Resource onSettingsClick, boolean showAccount, Resource onAccountClick, ViewModel viewModel, MutableState searchState, MutableState expandedState, Converter onMovieChosen, String languageCode) {
        this.statusBarInset = statusBarInset;
        this.isGuest = isGuest;
        this.colors = colors;
        this.onLogoClick = onLogoClick;
        this.onLanguageClick = onLanguageClick;
        this.onSettingsClick = onSettingsClick;
        this.showAccount = showAccount;
        this.onAccountClick = onAccountClick;
        this.viewModel = viewModel;
        this.searchState = searchState;
        this.expandedState = expandedState;
        this.onMovieChosen = onMovieChosen;
        this.languageCode = languageCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Shape backgroundShape = UiKit.rectangle;
        long accentColor = colors.accent;
        long fieldColor = colors.fieldBackground;
        Composer composer = (Composer) composerArg;
        // The flags arrive boxed, and this unboxing cast needs a non-null Integer.
        int changed = (Integer) changedArg;

        // When shouldExecute returns false, nothing is emitted and skipToGroupEnd keeps the output
        // of the previous composition.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            NodeFactory factory;
            NodeSetter setPolicy;
            NodeSetter setLocals;
            NodeSetter setHash;
            NodeHook hook;
            NodeSetter setModifier;

            // The policy, key hash, locals and modifier are all taken before startNode, in the
            // same order that every later node uses.
            ColumnMeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(DrawKt.topArrangement, Alignments.start, composer, 0);
            int hash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocals();
            EmptyModifier emptyModifier;
            Modifier modifier = DrawKt.materialize(composer, emptyModifier = EmptyModifier.INSTANCE);
            NodeFactory nodeCreator = NodeSetters.create;
            composer.startNode();

            // The two branches differ only in createNode versus useNode: a new node while
            // inserting, the existing one otherwise. Both branches fill the same locals, because
            // every later node reuses factory and setLocals.
            if (composer.inserting) {
                composer.createNode(nodeCreator);
                factory = nodeCreator;
                setPolicy = NodeSetters.setMeasurePolicy;
                setLocals = NodeSetters.setLocals;
                setHash = NodeSetters.setKeyHash;
                hook = NodeSetters.reuseHook;
                setModifier = NodeSetters.setModifier;
            } else {
                composer.useNode();
                setPolicy = NodeSetters.setMeasurePolicy;
                factory = nodeCreator;
                setLocals = NodeSetters.setLocals;
                setHash = NodeSetters.setKeyHash;
                hook = NodeSetters.reuseHook;
                setModifier = NodeSetters.setModifier;
            }

            // The setters run in a fixed order: measure policy, locals, key hash, reuse hook, then
            // modifier.
            CoroutineUtils.update(composer, setPolicy, measurePolicy);
            CoroutineUtils.update(composer, setLocals, locals);
            CoroutineUtils.updateHash(composer, Integer.valueOf(hash), setHash);
            CoroutineUtils.runHook(composer, hook);
            CoroutineUtils.update(composer, setModifier, modifier);

            // The spacer's height follows statusBarInset.getHeight() and sits above the row.
            Modifier modifier2 = Sizes.height(emptyModifier, statusBarInset.getHeight());
            // This setter and the hash, hook and modifier setters below are reused for every node
            // after this one.
            NodeSetter policySetter = NodeSetters.setMeasurePolicy;
            Spacers.spacer(composer, modifier2);

            // The top row spans the full width with padding of 12 and 8.
            Modifier modifier3 = LayoutUtils.paddingSymmetric(Sizes.fillMaxWidth(emptyModifier, 1.0f), 12.0f, 8.0f);
            // Row children sit 8 apart.
            SpacedArrangement arrangement = new SpacedArrangement(8.0f, new HorizontalBias(0));
            RowMeasurePolicy rowPolicy = RowPolicies.rowMeasurePolicy(arrangement, Alignments.centerVertically, composer, 54);
            int hash2 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals2 = composer.currentLocals();
            Modifier modifier4 = DrawKt.materialize(composer, modifier3);
            composer.startNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            CoroutineUtils.update(composer, policySetter, rowPolicy);
            CoroutineUtils.update(composer, setLocals, locals2);
            NodeSetter hashSetter = NodeSetters.setKeyHash;
            NodeHook nodeHook = NodeSetters.reuseHook;
            // Here applyKeyHash covers both the key-hash update and the reuse hook, which the
            // outer column applied in two separate calls.
            LayoutNodes.applyKeyHash(hash2, composer, hashSetter, composer, nodeHook);
            NodeSetter modifierSetter = NodeSetters.setModifier;
            CoroutineUtils.update(composer, modifierSetter, modifier4);

            if (!isGuest) {
                // The two branches open groups under different keys, and both are closed by the
                // end(false) after the if. The key in the guest branch is the same one the guest
                // branch of the trailing buttons uses.
                composer.startGroup(-996228304);

                // The logo is a 40 by 40 box with radius 12 on the accent color, and a click runs
                // onLogoClick.
                Modifier modifier5 = Sizes.size(emptyModifier, 40.0f);
                CornerShape cornerShape = Shapes.rounded(12.0f);

                Modifier modifier6 = Shapes.clip(modifier5, cornerShape);
                Modifier modifier7 = Widgets.background(modifier6, accentColor, backgroundShape);
                Resource onClick = onLogoClick;
                // Clicking the logo is wired through UiKit.clickable with onLogoClick as the
                // action.
                Modifier modifier8 = UiKit.clickable(modifier7, false, null, onClick, 15);
                MeasurePolicy measurePolicy2 = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
                int hash3 = Long.hashCode(composer.compoundKeyHash);
                LocalMap locals3 = composer.currentLocals();
                Modifier modifier9 = DrawKt.materialize(composer, modifier8);
                composer.startNode();

                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                CoroutineUtils.update(composer, policySetter, measurePolicy2);
                CoroutineUtils.update(composer, setLocals, locals3);
                LayoutNodes.applyKeyHash(hash3, composer, hashSetter, composer, nodeHook);
                CoroutineUtils.update(composer, modifierSetter, modifier9);
                // Draws the "KV" label at 14 sp in a fixed color with Weights.logoWeight.
                Texts.text(
                        "KV",
                        null,
                        LayoutUtils.color(4279835428L),
                        Units.sp(14),
                        Weights.logoWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1597830,
                        0,
                        262058
                );
                // Closes the logo box node; the end(false) after the if then closes whichever
                // group was opened.
                composer.end(true);
            } else {
                composer.startGroup(-999144722);
            }
            composer.end(false);

            // This box holds a column, so the popup further down is laid out under the search
            // field rather than on top of it.
            Modifier modifier10 = Fills.filled();
            MeasurePolicy measurePolicy3 = BoxPolicies.boxMeasurePolicy(Alignments.topStart, false);
            int hash4 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals4 = composer.currentLocals();
            Modifier modifier11 = DrawKt.materialize(composer, modifier10);
            composer.startNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            CoroutineUtils.update(composer, policySetter, measurePolicy3);
            CoroutineUtils.update(composer, setLocals, locals4);
            LayoutNodes.applyKeyHash(hash4, composer, hashSetter, composer, nodeHook);
            CoroutineUtils.update(composer, modifierSetter, modifier11);

            ColumnMeasurePolicy columnPolicy = ColumnPolicies.columnMeasurePolicy(DrawKt.topArrangement, Alignments.start, composer, 0);
            int hash5 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals5 = composer.currentLocals();
            Modifier columnModifier = DrawKt.materialize(composer, emptyModifier);
            composer.startNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            CoroutineUtils.update(composer, policySetter, columnPolicy);
            CoroutineUtils.update(composer, setLocals, locals5);
            LayoutNodes.applyKeyHash(hash5, composer, hashSetter, composer, nodeHook);
            CoroutineUtils.update(composer, modifierSetter, columnModifier);

            // The search field is full width and 44 high, clipped with radius 22, half its height,
            // so its ends are fully round. It has a fieldColor background and padding of 16 and 0.
            Modifier searchBoxModifier = LayoutUtils.paddingSymmetricDefaults(Widgets.background(Shapes.clip(Sizes.height(Sizes.fillMaxWidth(emptyModifier, 1.0f), 44.0f), Shapes.rounded(22.0f)), fieldColor, backgroundShape), 16.0f, 0.0f, 2);
            MeasurePolicy searchBoxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.centerStart, false);
            int hash6 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals6 = composer.currentLocals();
            Modifier searchBoxNodeModifier = DrawKt.materialize(composer, searchBoxModifier);
            composer.startNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            CoroutineUtils.update(composer, policySetter, searchBoxPolicy);
            CoroutineUtils.update(composer, setLocals, locals6);
            LayoutNodes.applyKeyHash(hash6, composer, hashSetter, composer, nodeHook);
            CoroutineUtils.update(composer, modifierSetter, searchBoxNodeModifier);

            Modifier modifier12 = Sizes.fillMaxWidth(emptyModifier, 1.0f);
            HorizontalBias bias = new HorizontalBias(0);

            SpacedArrangement arrangement2 = new SpacedArrangement(10.0f, bias);
            // The inner row places the search icon, the text field and the clear button 10 apart.
            RowMeasurePolicy rowPolicy2 = RowPolicies.rowMeasurePolicy(arrangement2, Alignments.centerVertically, composer, 54);
            int hash7 = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals7 = composer.currentLocals();
            Modifier modifier13 = DrawKt.materialize(composer, modifier12);
            composer.startNode();

            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }

            CoroutineUtils.update(composer, policySetter, rowPolicy2);
            CoroutineUtils.update(composer, setLocals, locals7);
            LayoutNodes.applyKeyHash(hash7, composer, hashSetter, composer, nodeHook);
            CoroutineUtils.update(composer, modifierSetter, modifier13);

            IconImage icon1 = SearchIcons.searchIcon();
            long hintColor = colors.hintColor;
            // The search icon is 20 in size, drawn in hintColor, with "Search" as its content
            // description.
            IconView.show(icon1, "Search", Sizes.size(emptyModifier, 20.0f), hintColor, composer, 432, 0);

            // The query is read once here to supply the field's text for this composition.
            String s = ((SearchUiState) searchState.getValue()).query;
            Modifier modifier14 = Fills.filled();
            TextStyle textStyle = new TextStyle(colors.textColor, Units.sp(15), null, 0L, 0, 0L, 16777212);
            SolidBrush cursorBrush = new SolidBrush(accentColor);
            KeyboardConfig keyboardConfig = new KeyboardConfig(0, 119);

            // composer.changed(viewModel) reports a change from the last composition, and
            // rememberedValue returns Composers.EMPTY on first use. A new ViewModelAction is
            // therefore built only then and is reused across recompositions. Remembered slots are
            // read in call order, so this pair and the next must keep their order and must not be
            // skipped conditionally.
            boolean flag2 = composer.changed(viewModel);
            Object p = composer.rememberedValue();
            EmptyMarker emptyValue = Composers.EMPTY;

            if (flag2 || p == emptyValue) {
                p = new ViewModelAction(viewModel, 0);
                composer.updateRememberedValue(p);
            }

            // The remembered action with variant 0 is wrapped as the keyboard handler.
            KeyboardHandler keyboardHandler = new KeyboardHandler((Converter) p, 47);

            boolean flag3 = composer.changed(viewModel);
            Object p2 = composer.rememberedValue();
            if (flag3 || p2 == emptyValue) {
                // The action with variant 1 is passed to textField as its second argument, right
                // after the text.
                p2 = new ViewModelAction(viewModel, 1);
                composer.updateRememberedValue(p2);
            }

            Converter converter = (Converter) p2;

            boolean singleLine = true;

            ColorsStateLambda content = new ColorsStateLambda(colors, searchState, 0);
            // The field's decoration content is a composable lambda over colors and searchState.
            Function2 decoration = Lambdas.composableLambda(-298475625, content, composer);

            TextFields.textField(
                    s,
                    converter,
                    modifier14,
                    false,
                    textStyle,
                    keyboardConfig,
                    keyboardHandler,
                    singleLine,
                    0,
                    0,
                    null,
                    null,
                    null,
                    cursorBrush,
                    decoration,
                    composer,
                    102236160,
                    15896
            );
            // searchState is read again here, so the clear button shows only while the current
            // query is not empty.
            boolean flag4 = ((SearchUiState) searchState.getValue()).query.length() > 0;

            if (flag4) {
                composer.startGroup(-1574245499);
                boolean flag5 = composer.changed(viewModel);
                Object p3 = composer.rememberedValue();

                if (flag5 || p3 == emptyValue) {
                    // The clear action is remembered in the same way and also carries
                    // expandedState.
                    p3 = new PairAction(viewModel, 14, expandedState);
                    composer.updateRememberedValue(p3);
                }

                Resource clearAction = (Resource) p3;
                Modifier modifier15 = Sizes.size(emptyModifier, 32.0f);
                Function2 clearIcon = Lambdas.composableLambda(-1596036717, new ColorsLambda(colors, 7), composer);
                // The clear button is 32 in size, and its icon comes from a ColorsLambda over
                // colors.
                Widgets.iconButton(clearAction, modifier15, false, null, null, clearIcon, composer, 1572912, 60);
            } else {
                composer.startGroup(-1580732280);
            }
            composer.end(false);
            // The two end(true) calls close the inner row and then the search field box.
            composer.end(true);
            composer.end(true);

            // Suggestions show only when expandedState is true and the chosen list is not empty.
            // showResults picks results over suggestions.
            boolean expanded = ((Boolean) expandedState.getValue()).booleanValue();
            if (expanded) {
                composer.startGroup(1402720978);
                Collection items;

                // items is read from whichever list matches the current showResults value.
                if (((SearchUiState) searchState.getValue()).showResults) {
                    items = ((SearchUiState) searchState.getValue()).results;
                } else {
                    items = ((SearchUiState) searchState.getValue()).suggestions;
                }
                // An empty list opens the same group key as the not-expanded branch, so both
                // no-popup cases look alike to the composer.
                if (!items.isEmpty()) {
                    composer.startGroup(1402873932);
                    CornerShape popupShape = Shapes.rounded(12.0f);
                    Modifier modifier16 = LayoutUtils.paddingEdges(Sizes.fillMaxWidth(emptyModifier, 1.0f), 0.0f, 4.0f, 0.0f, 0.0f, 13);
                    // The popup content receives items, viewModel, onMovieChosen, expandedState
                    // and colors.
                    Function2 container = Lambdas.composableLambda(84580545, new MultiArgLambda(items, viewModel, onMovieChosen, expandedState, colors, 3), composer);
                    long popupColor = colors.popupBackground;
                    // The popup is a surface with corners of radius 12, colored with popupColor,
                    // that lays out the container lambda.
                    Surfaces.surface(
                            modifier16,
                            popupShape,
                            popupColor,
                            0L,
                            0.0f,
                            container,
                            composer,
                            12607494,
                            104
                    );
                } else {
                    composer.startGroup(1395166898);
                }
                // Closes the inner list group; the end(false) after the outer if closes the
                // expanded group.
                composer.end(false);
            } else {
                composer.startGroup(1395166898);
            }
            composer.end(false);
            // Closes the search column and then the box that holds it.
            composer.end(true);
            composer.end(true);

            // The language, settings and account buttons are built only for non-guests.
            if (!isGuest) {
                composer.startGroup(-987949692);
                Modifier modifier17 = Sizes.size(emptyModifier, 40.0f);
                CornerShape languageShape = Shapes.rounded(20.0f);

                Modifier modifier18 = Shapes.clip(modifier17, languageShape);
                Modifier modifier19 = Widgets.background(modifier18, fieldColor, backgroundShape);
                // The language button is a 40-size circle, radius 20, with a fieldColor background
                // that runs onLanguageClick when clicked.
                Modifier languageModifier = UiKit.clickable(modifier19, false, null, onLanguageClick, 15);
                MeasurePolicy measurePolicy4 = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
                int hash8 = Long.hashCode(composer.compoundKeyHash);
                LocalMap locals8 = composer.currentLocals();
                Modifier modifier20 = DrawKt.materialize(composer, languageModifier);
                composer.startNode();

                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                CoroutineUtils.update(composer, policySetter, measurePolicy4);
                CoroutineUtils.update(composer, setLocals, locals8);
                LayoutNodes.applyKeyHash(hash8, composer, hashSetter, composer, nodeHook);
                CoroutineUtils.update(composer, modifierSetter, modifier20);

                boolean isVietnamese = Equality.areEqual(languageCode, "vi");

                // The VI or EN label is drawn at 11 sp in iconColor with Weights.labelWeight.
                Texts.text(
                        isVietnamese ? "VI" : "EN",
                        null,
                        colors.iconColor,
                        Units.sp(11),
                        Weights.labelWeight,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        1597440,
                        0,
                        262058
                );
                // Closes the language box before the settings box opens, so the two are siblings
                // in the row.
                composer.end(true);

                Modifier modifier21 = Sizes.size(emptyModifier, 40.0f);
                CornerShape settingsShape = Shapes.rounded(20.0f);

                Modifier modifier22 = Shapes.clip(modifier21, settingsShape);
                Modifier modifier23 = Widgets.background(modifier22, fieldColor, backgroundShape);
                Resource resource3 = onSettingsClick;
                // The settings button uses the same 40-size round fieldColor shape as the language
                // button and runs onSettingsClick.
                Modifier modifier24 = UiKit.clickable(modifier23, false, null, resource3, 15);
                MeasurePolicy measurePolicy5 = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
                int hash9 = Long.hashCode(composer.compoundKeyHash);
                LocalMap locals9 = composer.currentLocals();
                Modifier modifier25 = DrawKt.materialize(composer, modifier24);
                composer.startNode();

                if (composer.inserting) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }

                CoroutineUtils.update(composer, policySetter, measurePolicy5);
                CoroutineUtils.update(composer, setLocals, locals9);
                LayoutNodes.applyKeyHash(hash9, composer, hashSetter, composer, nodeHook);
                CoroutineUtils.update(composer, modifierSetter, modifier25);

                IconImage image2 = SettingsIcons.settingsIcon();
                IconView.show(image2, "Settings", Sizes.size(emptyModifier, 20.0f), colors.iconColor, composer, 432, 0);
                // Closes the settings box.
                composer.end(true);

                boolean showAccountLocal = showAccount;
                Resource onAccountClickLocal = onAccountClick;

                // Both branches run onAccountClick when clicked. Only the shape, the background
                // and the content differ between them.
                if (showAccountLocal) {
                    composer.startGroup(-986602959);
                    Modifier modifier26 = Sizes.size(emptyModifier, 40.0f);
                    CornerShape accountShape = Shapes.rounded(20.0f);

                    Modifier modifier27 = Shapes.clip(modifier26, accountShape);
                    Modifier modifier28 = Widgets.background(modifier27, fieldColor, backgroundShape);
                    Resource resource4 = onAccountClickLocal;

                    Modifier modifier29 = UiKit.clickable(modifier28, false, null, resource4, 15);
                    MeasurePolicy measurePolicy6 = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
                    int hash10 = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals10 = composer.currentLocals();
                    Modifier modifier30 = DrawKt.materialize(composer, modifier29);
                    composer.startNode();

                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    CoroutineUtils.update(composer, policySetter, measurePolicy6);
                    CoroutineUtils.update(composer, setLocals, locals10);
                    LayoutNodes.applyKeyHash(hash10, composer, hashSetter, composer, nodeHook);
                    CoroutineUtils.update(composer, modifierSetter, modifier30);

                    IconImage icon = AccountIcons.accountIcon();
                    // The account icon is 20 in size, drawn in iconColor.
                    IconView.show(icon, "Account", Sizes.size(emptyModifier, 20.0f), colors.iconColor, composer, 432, 0);
                    composer.end(true);
                    // Closes the showAccount group opened above.
                    composer.end(false);
                } else {
                    composer.startGroup(-985837011);
                    // The sign-in pill has a fixed height of 40 and takes its width from its text
                    // plus padding of 14 and 0, on an accent background.
                    Modifier modifier31 = Sizes.height(emptyModifier, 40.0f);
                    CornerShape signInShape = Shapes.rounded(20.0f);
                    Modifier modifier32 = Shapes.clip(modifier31, signInShape);
                    Modifier modifier33 = Widgets.background(modifier32, accentColor, backgroundShape);
                    Modifier modifier34 = UiKit.clickable(modifier33, false, null, onAccountClickLocal, 15);
                    Modifier modifier35 = LayoutUtils.paddingSymmetricDefaults(modifier34, 14.0f, 0.0f, 2);
                    MeasurePolicy measurePolicy7 = BoxPolicies.boxMeasurePolicy(Alignments.center, false);
                    int hash11 = Long.hashCode(composer.compoundKeyHash);
                    LocalMap locals11 = composer.currentLocals();
                    Modifier modifier36 = DrawKt.materialize(composer, modifier35);
                    composer.startNode();

                    if (composer.inserting) {
                        composer.createNode(factory);
                    } else {
                        composer.useNode();
                    }

                    CoroutineUtils.update(composer, policySetter, measurePolicy7);
                    CoroutineUtils.update(composer, setLocals, locals11);
                    LayoutNodes.applyKeyHash(hash11, composer, hashSetter, composer, nodeHook);
                    CoroutineUtils.update(composer, modifierSetter, modifier36);
                    // "Sign In" is drawn at 13 sp in the same fixed color as the logo text.
                    Texts.text(
                            "Sign In",
                            null,
                            LayoutUtils.color(4279835428L),
                            Units.sp(13),
                            Weights.labelWeight,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            1597830,
                            0,
                            262058
                    );
                    composer.end(true);
                    // Closes the sign-in group.
                    composer.end(false);
                }
            } else {
                composer.startGroup(-999144722);
            }
            // Closes the trailing-buttons group; the two end(true) calls then close the top row
            // and the outer column.
            composer.end(false);
            composer.end(true);
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }

        // Every path returns Unit.INSTANCE, whether the body ran or was skipped.
        return Unit.INSTANCE;
    }
}
