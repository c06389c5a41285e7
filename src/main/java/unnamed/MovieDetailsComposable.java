/*
 * Composable callback with three captured objects, invoked with a scope, an item, a composer and
 * flags. Kind 0 draws a movie hero banner: a full-size box holding the backdrop image, three
 * gradient overlays, and a padded column with the title, a metadata row, an optional original
 * title and a row with play and info buttons. Any other kind remembers tap, long-press, dismiss
 * and open callbacks and passes them to the list screen content. Each rememberedValue call reads
 * the next slot, so the order of these reads must stay the same from one composition to the next.
 */
package unnamed;

import com.kvnetflix.mobile.data.model.Movie;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class MovieDetailsComposable implements Function4 {
    /**
     * 0 selects the hero banner; any other value selects the list screen. The types of first,
     * second and third follow from that choice.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MovieDetailsComposable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scopeArg, Object itemArg, Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        // Sentinel that rememberedValue returns for a slot that has never been written. It is
        // compared by identity below to decide whether an action must be built.
        BrushFactory empty = ComposerSlots.EMPTY;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                ScreenColors colors = (ScreenColors) first;
                Converter onPlay = (Converter) second;
                Converter onInfo = (Converter) third;
                ContentScope scope = (ContentScope) scopeArg;
                Movie movie = (Movie) itemArg;
                Composer composer = (Composer) composerArg;
                Integer changedInfo = (Integer) flagsArg;
                // getClass throws a NullPointerException if the scope or the movie is null. The
                // composition then fails before any node is emitted.
                scope.getClass();
                movie.getClass();
                FillModifier fillMaxSize = SizeModifiers.FILL_MAX_SIZE;
                BoxAlignment topStart = Alignments.TOP_START;
                LayoutPolicy boxPolicy = BoxLayout.measurePolicy(topStart, false);
                int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap localMap = composer.getCurrentCompositionLocalMap();
                UiModifier materialized = LayoutSupport.materializeModifier(composer, fillMaxSize);
                UiNodeFactory.COMPANION.getClass();
                NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
                // Opens the outer full-size box node. It stays open while the image, overlays and
                // column are emitted as its children, and the last of the three end(true) calls at
                // the bottom closes it.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                NodeSetter setMeasurePolicy = UiNodeOps.SET_MEASURE_POLICY;
                Updaters.set(composer, setMeasurePolicy, boxPolicy);
                NodeSetter setLocals = UiNodeOps.SET_LOCALS;
                Updaters.set(composer, setLocals, localMap);
                NodeSetter setKeyHash = UiNodeOps.SET_KEY_HASH;
                Updaters.setKeyHash(composer, compositeKeyHash, setKeyHash);
                NodeCheck deactivatedCheck = UiNodeOps.ASSERT_ON_DEACTIVATED;
                Updaters.check(composer, deactivatedCheck);
                NodeSetter setModifier = UiNodeOps.SET_MODIFIER;
                Updaters.set(composer, setModifier, materialized);
                BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
                ImageUrls imageUrls = ImageUrls.INSTANCE;
                // Falls back to the thumbnail when there is no backdrop. The chosen URL is
                // rewritten for a 1280 width before the image is shown.
                String backdrop = movie.getBackdrop();
                if (backdrop == null) {
                    backdrop = movie.getThumbnail();
                }
                RemoteImage.show(ImageUrls.forWidth(backdrop, 1280), movie.getTitle(), fillMaxSize, composer);
                ModifierRoot Modifier = ModifierRoot.INSTANCE;
                // Top overlay: a full-width band 120 tall that fades vertically from black at 0.8
                // alpha to transparent.
                UiModifier topModifier = SizeModifiers.height(SizeModifiers.fillMaxWidth(Modifier, 1.0f), 120.0f);
                ColorValue[] stops3 = new ColorValue[3];
                ColorValue[] stops2 = new ColorValue[2];
                ColorValue[] stops = new ColorValue[2];
                long black = ColorValue.BLACK;
                long fadedBlack = ColorValue.withAlpha(0.8f, black);
                stops[0] = new ColorValue(fadedBlack);
                long transparent = ColorValue.TRANSPARENT;
                stops[1] = new ColorValue(transparent);
                Box.box(Backgrounds.withBrush(topModifier, BrushFactory.verticalGradient(Lists.of(stops)), null, 6), composer, 6);
                // Side overlay: a full-height strip 280 wide. Its horizontal gradient goes from
                // black at 0.9 alpha to transparent.
                UiModifier sideModifier = SizeModifiers.width(SizeModifiers.fillMaxHeight(Modifier, 1.0f), 280.0f);
                long dimBlack = ColorValue.withAlpha(0.9f, black);
                stops2[0] = new ColorValue(dimBlack);
                stops2[1] = new ColorValue(transparent);
                List colorStops2 = Lists.of(stops2);
                // Offsets packed as (x << 32 | y): from (0, 0) to (infinity, 0), a left-to-right fade
                long startX = Float.floatToRawIntBits(0.0f);
                int startY = Float.floatToRawIntBits(0.0f);
                long endX = Float.floatToRawIntBits(Float.POSITIVE_INFINITY);
                int endY = Float.floatToRawIntBits(0.0f);
                // The low half is masked with 0xffffffffL because an int widened to long copies
                // its sign bit into the high 32 bits, which would overwrite x. For the end point,
                // infinity has the bits 0x7F800000, so the packed value is 0x7F80000000000000.
                LinearGradientBrush sideFade = new LinearGradientBrush(colorStops2, startX << 32 | startY & 0xffffffffL,
                        endY & 0xffffffffL | endX << 32);
                Box.box(Backgrounds.withBrush(sideModifier, sideFade, null, 6), composer, 6);
                // Bottom overlay: a full-width band 220 tall, aligned to the bottom center. It
                // fades from transparent through black at 0.4 alpha to the screen background
                // color, so the banner blends into the page below.
                UiModifier bottomModifier = boxScope.align(SizeModifiers.height(SizeModifiers.fillMaxWidth(Modifier, 1.0f), 220.0f), Alignments.BOTTOM_CENTER);
                stops3[0] = new ColorValue(transparent);
                long translucentBlack = ColorValue.withAlpha(0.4f, black);
                stops3[1] = new ColorValue(translucentBlack);
                long background = colors.background;
                stops3[2] = new ColorValue(background);
                Box.box(Backgrounds.withBrush(bottomModifier, BrushFactory.verticalGradient(Lists.of(stops3)), null, 6), composer, 0);
                // The column fills the box, with 20 of horizontal padding and 52 of bottom
                // padding. It holds the title, the metadata row, the original title and the
                // buttons.
                UiModifier titleModifier = UiHelpers.paddingEdges(UiHelpers.paddingSymmetric(fillMaxSize, 20.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 52.0f, 7);
                ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(LayoutSupport.ARRANGEMENT_TOP, Alignments.START, composer, 6);
                int compositeKeyHash2 = Long.hashCode(composer.compoundKeyHash);
                LocalsMap localMap2 = composer.getCurrentCompositionLocalMap();
                UiModifier materialized2 = LayoutSupport.materializeModifier(composer, titleModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, columnPolicy);
                Updaters.set(composer, setLocals, localMap2);
                Updaters.setKeyHash(composer, compositeKeyHash2, setKeyHash);
                Updaters.check(composer, deactivatedCheck);
                Updaters.set(composer, setModifier, materialized2);
                String title = movie.getTitle();
                long white = ColorValue.WHITE;
                long sp = TextUnits.sp(30);
                FontWeightValue weight = FontWeightValue.BOLD;
                Texts.text(title, SizeModifiers.maxWidth(380.0f), white, sp, weight, 0L, null, TextUnits.sp(36), 2, false, 2, 0, null, composer, 1597872, 25008, 239528);
                Spacers.space(composer, SizeModifiers.height(Modifier, 8.0f));
                VerticalAlignment verticalAlignment = Alignments.CENTER_VERTICALLY;
                // Metadata row, vertically centered: a fixed "98% Match" label, then the year and
                // quality with 12-wide spacers between them.
                RowPolicy rowPolicy = RowLayout.measurePolicy(LayoutSupport.ARRANGEMENT_START, verticalAlignment, composer, 48);
                int compositeKeyHash3 = Long.hashCode(composer.compoundKeyHash);
                LocalsMap localMap3 = composer.getCurrentCompositionLocalMap();
                UiModifier materialized3 = LayoutSupport.materializeModifier(composer, Modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, rowPolicy);
                Updaters.set(composer, setLocals, localMap3);
                Updaters.setKeyHash(composer, compositeKeyHash3, setKeyHash);
                Updaters.check(composer, deactivatedCheck);
                Updaters.set(composer, setModifier, materialized3);
                Texts.text("98% Match", null, UiHelpers.argbColor(4280468830L), TextUnits.sp(14), FontWeightValue.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597830, 0, 262058);
                Spacers.space(composer, SizeModifiers.width(Modifier, 12.0f));
                Integer year = movie.getYear();
                // Both branches open a replace group under their own key, and the shared
                // end(false) closes it. A movie without a year still leaves a balanced, empty
                // group.
                if (year != null) {
                    composer.startReplaceGroup(-1397262608);
                    Texts.text(String.valueOf(movie.getYear()), null, ColorValue.withAlpha(0.7f, white), TextUnits.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                } else {
                    composer.startReplaceGroup(-1402857860);
                }
                composer.end(false);
                Spacers.space(composer, SizeModifiers.width(Modifier, 12.0f));
                String quality = movie.getQuality();
                // The quality badge is drawn only for a non-null, non-blank quality. It is a small
                // box padded 6 by 2, with a rounded background of white at 0.2 alpha.
                if (quality != null && !Strings.isBlank(quality)) {
                    composer.startReplaceGroup(-1396855671);
                    UiModifier badgeModifier = UiHelpers.paddingXY(Backgrounds.withColor(Modifier, ColorValue.withAlpha(0.2f, white), Shapes.rounded(4.0f)), 6.0f, 2.0f);
                    LayoutPolicy measurePolicy = BoxLayout.measurePolicy(topStart, false);
                    int compositeKeyHash4 = Long.hashCode(composer.compoundKeyHash);
                    LocalsMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                    UiModifier modifier = LayoutSupport.materializeModifier(composer, badgeModifier);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(composer, setMeasurePolicy, measurePolicy);
                    Updaters.set(composer, setLocals, compositionLocalMap);
                    Updaters.setKeyHash(composer, compositeKeyHash4, setKeyHash);
                    Updaters.check(composer, deactivatedCheck);
                    Updaters.set(composer, setModifier, modifier);
                    Texts.text(movie.getQuality(), null, white, TextUnits.sp(12), FontWeightValue.MEDIUM, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                    // Closes the badge box node. The end(false) after it closes the quality
                    // replace group, and the end(true) after that closes the metadata row.
                    composer.end(true);
                } else {
                    composer.startReplaceGroup(-1402857860);
                }
                composer.end(false);
                composer.end(true);
                Spacers.space(composer, SizeModifiers.height(Modifier, 4.0f));
                String originalTitle = movie.getOriginalTitle();
                // The original title is shown only when it is non-null, non-blank and differs from
                // the title. A movie whose original title equals its title shows nothing here.
                if (originalTitle == null || Strings.isBlank(originalTitle) || Checks.areEqual(movie.getOriginalTitle(), movie.getTitle())) {
                    composer.startReplaceGroup(1152693624);
                } else {
                    composer.startReplaceGroup(1159647544);
                    Texts.text(movie.getOriginalTitle(), null, ColorValue.withAlpha(0.5f, white), TextUnits.sp(13), null, 0L, null, 0L, 2, false, 1, 0, null, composer, 24960, 24960, 241642);
                }
                composer.end(false);
                Spacers.space(composer, SizeModifiers.height(Modifier, 16.0f));
                ArrangementAlign arrangementAlign = new ArrangementAlign(0);
                // The button row spaces its children 10 apart and aligns them to the top.
                SpacedArrangement spacedBy = new SpacedArrangement(10.0f, arrangementAlign);
                RowPolicy rowPolicy2 = RowLayout.measurePolicy(spacedBy, Alignments.TOP, composer, 6);
                int compositeKeyHash5 = Long.hashCode(composer.compoundKeyHash);
                LocalsMap localMap4 = composer.getCurrentCompositionLocalMap();
                UiModifier materialized4 = LayoutSupport.materializeModifier(composer, Modifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Updaters.set(composer, setMeasurePolicy, rowPolicy2);
                Updaters.set(composer, setLocals, localMap4);
                Updaters.setKeyHash(composer, compositeKeyHash5, setKeyHash);
                Updaters.check(composer, deactivatedCheck);
                Updaters.set(composer, setModifier, materialized4);
                ButtonColorSet playColors = ButtonColorsFactory.colors(white, black, composer, 12);
                RoundedShape buttonShape = Shapes.rounded(10.0f);
                UiModifier playButtonModifier = SizeModifiers.height(Modifier, 44.0f);
                // The play action is rebuilt only when onPlay or the movie instance changes.
                // Otherwise the remembered click object is reused, so the button receives the same
                // callback across recompositions.
                boolean playChanged = composer.changed(onPlay) | composer.changedInstance(movie);
                Object playAction = composer.rememberedValue();
                if (playChanged || playAction == empty) {
                    // The last argument picks which captured callback the click calls: 0 here with
                    // onPlay, 1 below with onInfo.
                    playAction = new MovieClick(onPlay, movie, 0);
                    composer.updateRememberedValue(playAction);
                }
                Buttons.button((Resource) playAction, playButtonModifier, false, buttonShape, playColors, null, null, null, HeroButtonContent.PLAY_CONTENT, composer, 805306416, 484);
                // The info button uses white at 0.15 alpha for its container and white for its
                // content. The play button uses white on black.
                ButtonColorSet infoColors = ButtonColorsFactory.colors(ColorValue.withAlpha(0.15f, white), white, composer, 12);
                RoundedShape outlinedShape = Shapes.rounded(10.0f);
                UiModifier infoButtonModifier = SizeModifiers.height(Modifier, 44.0f);
                boolean infoChanged = composer.changed(onInfo) | composer.changedInstance(movie);
                Object infoAction = composer.rememberedValue();
                if (infoChanged || infoAction == empty) {
                    infoAction = new MovieClick(onInfo, movie, 1);
                    composer.updateRememberedValue(infoAction);
                }
                Buttons.button((Resource) infoAction, infoButtonModifier, false, outlinedShape, infoColors, null, null, null, HeroButtonContent.INFO_CONTENT, composer, 805306416, 484);
                // These three end(true) calls close the nodes in reverse order of opening: the
                // button row, then the column, then the outer box.
                composer.end(true);
                composer.end(true);
                composer.end(true);
                break;
            default:
                ScrollHolder scrollState = (ScrollHolder) first;
                ItemSource items = (ItemSource) second;
                ItemCallbacks callbacks = (ItemCallbacks) third;
                ContentScope listScope = (ContentScope) scopeArg;
                EntryArgument it = (EntryArgument) itemArg;
                Composer $composer = (Composer) composerArg;
                Integer changed = (Integer) flagsArg;
                listScope.getClass();
                it.getClass();
                // Each callback action is rebuilt only when the callbacks instance changes. The
                // three actions share the same callbacks but use indexes 0, 1 and 2 to choose what
                // the click calls.
                boolean tapChanged = $composer.changedInstance(callbacks);
                Object tapAction = $composer.rememberedValue();
                if (tapChanged || tapAction == empty) {
                    tapAction = new CallbackAction(callbacks, 0);
                    $composer.updateRememberedValue(tapAction);
                }
                Resource onTap = (Resource) tapAction;
                boolean pressChanged = $composer.changedInstance(callbacks);
                Object pressAction = $composer.rememberedValue();
                if (pressChanged || pressAction == empty) {
                    pressAction = new CallbackAction(callbacks, 1);
                    $composer.updateRememberedValue(pressAction);
                }
                Resource onLongPress = (Resource) pressAction;
                // The dismiss action depends on no input, so it is built once when its slot is
                // empty and reused after that.
                Object dismissAction = $composer.rememberedValue();
                if (dismissAction == empty) {
                    dismissAction = new NoOpAction(9);
                    $composer.updateRememberedValue(dismissAction);
                }
                Resource onDismiss = (Resource) dismissAction;
                boolean openChanged = $composer.changedInstance(callbacks);
                Object openAction = $composer.rememberedValue();
                if (openChanged || openAction == empty) {
                    openAction = new CallbackAction(callbacks, 2);
                    $composer.updateRememberedValue(openAction);
                }
                Resource onOpenInApp = (Resource) openAction;
                ListScreen.content(scrollState, items, onTap, onLongPress, onDismiss, onOpenInApp, $composer, 24648);
                break;
        }
        return unit;
    }
}
