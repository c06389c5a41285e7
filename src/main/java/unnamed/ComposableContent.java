/*
 * Renders one of four composable bodies chosen by kind, reading its three constructor arguments
 * with casts that fit that body. Kind 0 draws a spacer and a category list inside a scaffold. Kind
 * 1 builds a padded column for app updates whose middle part switches on the current UpdateState.
 * Kind 2 builds a padded column with two full-width outlined buttons, and every other kind emits
 * one filter chip per playback speed. Each body first asks the composer whether to run and
 * otherwise skips to the group end. Click handlers are kept in remembered slots so they are
 * rebuilt only when their inputs change.
 */
package unnamed;

import java.util.Iterator;

import kotlin.Unit;

public final class ComposableContent implements ComposableFunction3 {

    /** The Retry button's label (HomeContent's error state). */
    public static final ContentLambda RETRY_CONTENT = new ContentLambda(null, 2);

    /**
     * Values 0, 1 and 2 each select their own branch in invoke; any other value selects the
     * speed-chip branch.
     */
    public final int kind;
    /**
     * The three payload fields are cast without checks in invoke, so their runtime types must
     * match the branch that kind picks, or invoke fails with ClassCastException; for example kind
     * 1 needs ScreenColors, UpdateController and a StateHolder, in that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind comes last here although it is the first field declared; callers pass the three
     * payloads first.
     */
    public ComposableContent(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        int kind = this.kind;
        // rememberedValue() returns this marker for a slot that has not been filled yet, which is
        // how each remembered handler below detects its first composition.
        EmptyMarker empty = ComposerDefaults.EMPTY;
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                CategoryState categoryState = (CategoryState) first;
                Converter converter = (Converter) second;
                String category = (String) third;
                ScaffoldScope scaffoldScope = (ScaffoldScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // getClass() on the receiver throws NullPointerException when it is null; the
                // scope is not otherwise used in this branch.
                scaffoldScope.getClass();
                // The second argument is false only when bit 4 of changed is set and bit 0 is
                // clear: changed = 16 gives false, while 0 or 17 give true. When shouldExecute
                // returns false nothing is emitted, and skipToGroupEnd keeps the composer's
                // position in step.
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 12.0F));
                    // The list receives the state's categories, the converter and the selected
                    // category string exactly as they were passed to the constructor.
                    CategoryListKt.CategoryList(categoryState.categories, converter, category, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                ScreenColors screenColors = (ScreenColors) first;
                UpdateController updateController = (UpdateController) second;
                StateHolder stateHolder = (StateHolder) third;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // Shared by the Checking, UpToDate and Failed branches, which each lay out a row
                // with start arrangement and vertical centring.
                HorizontalArrangement rowArrangement = LayoutUtils.START;
                VerticalAlignment rowAlignment = Alignments.CENTER_VERTICALLY;
                columnScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Opens a layout node for the outer column. The key hash, local map and
                    // materialized modifier are read before startReusableNode, and the node is
                    // created on first insertion or reused on recomposition. The matching
                    // composer.end(true) is the last call of this branch's execute path.
                    Modifier padded = UiUtils.paddingAll(modifierCompanion, 16.0F);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(LayoutUtils.TOP, Alignments.START, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.getCompositionLocalMap();
                    Modifier materialized = LayoutUtils.materializeModifier(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    NodeFactory constructor = ComposeUiNodeCompanion.Constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The setters are applied in the fixed order measure policy, local map, key
                    // hash, node check, modifier; the row branches below repeat this order with
                    // the same setter objects.
                    NodeSetter setMeasurePolicy = ComposeUiNodeCompanion.SetMeasurePolicy;
                    Updater.set(composer, setMeasurePolicy, columnPolicy);
                    NodeSetter setLocalMap = ComposeUiNodeCompanion.SetLocalMap;
                    Updater.set(composer, setLocalMap, localMap);
                    NodeSetter setKeyHash = ComposeUiNodeCompanion.SetCompositeKeyHash;
                    Updater.setCompositeKeyHash(composer, keyHash, setKeyHash);
                    NodeCallback nodeCheck = ComposeUiNodeCompanion.NodeCheck;
                    Updater.applyCheck(composer, nodeCheck);
                    NodeSetter setModifier = ComposeUiNodeCompanion.SetModifier;
                    Updater.set(composer, setModifier, materialized);
                    TextKt.Text("App Update", null, screenColors.primary, TextUnitKt.getSp(18), FontWeights.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
                    LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 6.0F));
                    TextKt.Text("Current Version: v" + AppViewModel.CURRENT_VERSION, null, screenColors.secondary, TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                    LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 12.0F));
                    // Reading the state holder here, inside composition, is what makes this column
                    // follow the update state. Each state class gets its own replace group with a
                    // distinct key, so switching states replaces the middle content instead of
                    // reusing its slots.
                    UpdateState value = (UpdateState) stateHolder.getValue();
                    if (value instanceof Idle) {
                        composer.startReplaceGroup(1105436698);
                        ButtonColorScheme buttonColors = ButtonStyles.colors(screenColors.accent, 0L, composer, 14);
                        CornerBasedShape roundedShape = RoundedCornerShapeKt.RoundedCornerShape(12.0F);
                        Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        // The click handler is rebuilt only when the controller instance changes
                        // or the slot is still empty. ActionHandler kind 0 is used here, kind 1
                        // for UpToDate and kind 2 for Failed, all bound to the same controller.
                        boolean changedController = composer.changedInstance(updateController);
                        Object onClick = composer.rememberedValue();
                        if (changedController || onClick == empty) {
                            onClick = new ActionHandler(updateController, 0);
                            composer.updateRememberedValue(onClick);
                        }
                        Widgets.OutlinedButton((Resource) onClick, fillWidth, false, roundedShape, buttonColors, null, null, null, ContextKey.DEFAULT, composer, 805306416, 484);
                        composer.end(false);
                    } else if (value instanceof Checking) {
                        composer.startReplaceGroup(1106222207);
                        // A nested row node: composer.end(true) closes the row and the following
                        // end(false) closes the Checking group, so both must stay paired with
                        // their opening calls.
                        RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap rowLocalMap = composer.getCompositionLocalMap();
                        Modifier rowModifier = LayoutUtils.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, setMeasurePolicy, rowPolicy);
                        Updater.set(composer, setLocalMap, rowLocalMap);
                        // Receives the same key-hash setter and node check that the outer column
                        // applies with two separate Updater calls.
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, nodeCheck);
                        Updater.set(composer, setModifier, rowModifier);
                        ProgressIndicatorKt.CircularProgressIndicator(SizeKt.size(modifierCompanion, 20.0F), screenColors.accent, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                        LayoutHelpers.Spacer(composer, SizeKt.width(modifierCompanion, 12.0F));
                        TextKt.Text("Checking for updates...", null, screenColors.secondary, TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                        composer.end(true);
                        composer.end(false);
                    } else if (value instanceof UpToDate) {
                        composer.startReplaceGroup(1106920730);
                        RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap rowLocalMap = composer.getCompositionLocalMap();
                        Modifier rowModifier = LayoutUtils.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, setMeasurePolicy, rowPolicy);
                        Updater.set(composer, setLocalMap, rowLocalMap);
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, nodeCheck);
                        Updater.set(composer, setModifier, rowModifier);
                        // The check-circle vector is built on first use in a 24 by 24 viewport,
                        // stored in IconCache.filledCheckCircle and reused by every later
                        // composition.
                        ImageVector imageVector = IconCache.filledCheckCircle;
                        if (imageVector == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.CheckCircle", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            SolidColor solidColor = new SolidColor(ColorUtils.BLACK);
                            PathBuilder pathBuilder = new PathBuilder(1, false);
                            pathBuilder.moveTo(12.0F, 2.0F);
                            pathBuilder.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                            pathBuilder.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                            pathBuilder.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                            pathBuilder.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.0F, 17.0F);
                            pathBuilder.lineToRelative(-5.0F, -5.0F);
                            pathBuilder.lineToRelative(1.41F, -1.41F);
                            pathBuilder.lineTo(10.0F, 14.17F);
                            pathBuilder.lineToRelative(7.59F, -7.59F);
                            pathBuilder.lineTo(19.0F, 8.0F);
                            pathBuilder.lineToRelative(-9.0F, 9.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.nodes, solidColor);
                            imageVector = builder.build();
                            IconCache.filledCheckCircle = imageVector;
                        }
                        // The same color literal is passed to the icon and to the message text so
                        // both stay matched.
                        long color = UiUtils.color(4283215696L);
                        IconKt.Icon(imageVector, null, SizeKt.size(modifierCompanion, 20.0F), color, composer, 3504, 0);
                        LayoutHelpers.Spacer(composer, SizeKt.width(modifierCompanion, 12.0F));
                        TextKt.Text("App is up to date", null, UiUtils.color(4283215696L), TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262122);
                        composer.end(true);
                        // Placed after the row is closed, so the spacer and the text button stack
                        // below the row in the column rather than beside the icon.
                        LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                        boolean changedController = composer.changedInstance(updateController);
                        Object onClick = composer.rememberedValue();
                        if (changedController || onClick == empty) {
                            onClick = new ActionHandler(updateController, 1);
                            composer.updateRememberedValue(onClick);
                        }
                        // The button label is a ContentLambda of kind 1 over the screen colors,
                        // wrapped by composableLambda under a fixed key.
                        Widgets.TextButton((Resource) onClick, null, false, null, null, null, Widgets.composableLambda(1926971876, new ContentLambda(screenColors, 1), composer), composer, 805306368, 510);
                        composer.end(false);
                    } else if (value instanceof Available) {
                        composer.startReplaceGroup(1107944939);
                        Available available = (Available) value;
                        TextKt.Text("New version available: " + available.release.getTagName(), null, screenColors.accent, TextUnitKt.getSp(14), FontWeights.SEMI_BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
                        LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                        ButtonColorScheme buttonColors = ButtonStyles.colors(screenColors.accent, 0L, composer, 14);
                        CornerBasedShape roundedShape = RoundedCornerShapeKt.RoundedCornerShape(12.0F);
                        Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        // The non-short-circuit | makes both checks run on every composition, so
                        // each records its current value. The handler is rebuilt when either the
                        // controller or the Available value changes, which keeps it bound to the
                        // release now shown.
                        boolean changedAny = composer.changedInstance(updateController) | composer.changed(value);
                        Object onClick = composer.rememberedValue();
                        if (changedAny || onClick == empty) {
                            onClick = new VersionHandler(updateController, 17, available);
                            composer.updateRememberedValue(onClick);
                        }
                        Widgets.OutlinedButton((Resource) onClick, fillWidth, false, roundedShape, buttonColors, null, null, null, ContextKey.WARNING, composer, 805306416, 484);
                        composer.end(false);
                    } else if (value instanceof Downloading) {
                        composer.startReplaceGroup(1109158558);
                        TextKt.Text("Downloading...", null, screenColors.primary, TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24582, 0, 262122);
                        LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                        // The progress handler is keyed on the Downloading value, so each new
                        // progress state yields a new ProgressHandler for the bar.
                        boolean changedValue = composer.changed(value);
                        Object progress = composer.rememberedValue();
                        if (changedValue || progress == empty) {
                            progress = new ProgressHandler((Downloading) value, 0);
                            composer.updateRememberedValue(progress);
                        }
                        ProgressIndicatorKt.LinearProgressIndicator((Resource) progress, SizeKt.height(SizeKt.fillMaxWidth(modifierCompanion, 1.0F), 6.0F), screenColors.accent, screenColors.background, 0, 0.0F, null, composer, 48);
                        LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 4.0F));
                        // The percentage truncates rather than rounds: progress 0.427 gives about
                        // 42.7, cast to 42 and shown as "42%".
                        TextKt.Text((int) (((Downloading) value).progress * 100.0F) + "%", null, screenColors.secondary, TextUnitKt.getSp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
                        composer.end(false);
                    } else {
                        // A state outside the six handled classes still opens and closes an empty
                        // group, so the group stack stays balanced before Errors.unreachable() is
                        // called.
                        if (!(value instanceof Failed)) {
                            composer.startReplaceGroup(-241433062);
                            composer.end(false);
                            Errors.unreachable();
                            return null;
                        }
                        composer.startReplaceGroup(1110192780);
                        RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 48);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        CompositionLocalMap rowLocalMap = composer.getCompositionLocalMap();
                        Modifier rowModifier = LayoutUtils.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Updater.set(composer, setMeasurePolicy, rowPolicy);
                        Updater.set(composer, setLocalMap, rowLocalMap);
                        ComposeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, nodeCheck);
                        Updater.set(composer, setModifier, rowModifier);
                        // Same lazy build and cache as the check icon, but stored in
                        // UiUtils.errorIcon.
                        ImageVector imageVector = UiUtils.errorIcon;
                        if (imageVector == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Error", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            SolidColor solidColor = new SolidColor(ColorUtils.BLACK);
                            PathBuilder pathBuilder = new PathBuilder(1, false);
                            pathBuilder.moveTo(12.0F, 2.0F);
                            pathBuilder.curveTo(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                            pathBuilder.reflectiveCurveToRelative(4.48F, 10.0F, 10.0F, 10.0F);
                            pathBuilder.reflectiveCurveToRelative(10.0F, -4.48F, 10.0F, -10.0F);
                            pathBuilder.reflectiveCurveTo(17.52F, 2.0F, 12.0F, 2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(13.0F, 17.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(13.0F, 13.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.lineTo(11.0F, 7.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(6.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.nodes, solidColor);
                            imageVector = builder.build();
                            UiUtils.errorIcon = imageVector;
                        }
                        // One color literal serves both the error icon and the failure message
                        // text.
                        long color = UiUtils.color(4293212469L);
                        IconKt.Icon(imageVector, null, SizeKt.size(modifierCompanion, 20.0F), color, composer, 3504, 0);
                        LayoutHelpers.Spacer(composer, SizeKt.width(modifierCompanion, 12.0F));
                        TextKt.Text(((Failed) value).message, null, UiUtils.color(4293212469L), TextUnitKt.getSp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                        composer.end(true);
                        LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                        boolean changedController = composer.changedInstance(updateController);
                        Object onClick = composer.rememberedValue();
                        if (changedController || onClick == empty) {
                            onClick = new ActionHandler(updateController, 2);
                            composer.updateRememberedValue(onClick);
                        }
                        // The label is a ContentLambda of kind 2 over the screen colors, under its
                        // own fixed key.
                        Widgets.TextButton((Resource) onClick, null, false, null, null, null, Widgets.composableLambda(635933057, new ContentLambda(screenColors, 2), composer), composer, 805306368, 510);
                        composer.end(false);
                    }
                    // Closes the outer column node opened before the state switch; every handled
                    // state reaches it with its own group already closed.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                ScreenColors screenColors = (ScreenColors) first;
                // Both actions come in ready-made from the caller and are passed straight to the
                // buttons, so this branch keeps no remembered handler.
                Resource firstAction = (Resource) second;
                Resource secondAction = (Resource) third;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    Modifier padded = UiUtils.paddingAll(modifierCompanion, 16.0F);
                    ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(LayoutUtils.TOP, Alignments.START, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    CompositionLocalMap localMap = composer.getCompositionLocalMap();
                    Modifier materialized = LayoutUtils.materializeModifier(composer, padded);
                    ComposeUiNode.Companion.getClass();
                    NodeFactory constructor = ComposeUiNodeCompanion.Constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set(composer, ComposeUiNodeCompanion.SetMeasurePolicy, columnPolicy);
                    Updater.set(composer, ComposeUiNodeCompanion.SetLocalMap, localMap);
                    Updater.setCompositeKeyHash(composer, keyHash, ComposeUiNodeCompanion.SetCompositeKeyHash);
                    Updater.applyCheck(composer, ComposeUiNodeCompanion.NodeCheck);
                    Updater.set(composer, ComposeUiNodeCompanion.SetModifier, materialized);
                    TextKt.Text("Account & Pairing", null, screenColors.primary, TextUnitKt.getSp(18), FontWeights.BOLD, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262058);
                    LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 12.0F));
                    ButtonColorScheme buttonColors = ButtonStyles.colors(screenColors.accent, 0L, composer, 14);
                    CornerBasedShape roundedShape = RoundedCornerShapeKt.RoundedCornerShape(12.0F);
                    // The first button uses the accent colors and ContextKey.PRIMARY as its
                    // content.
                    Widgets.OutlinedButton(firstAction, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), false, roundedShape, buttonColors, null, null, null, ContextKey.PRIMARY, composer, 805306416, 484);
                    LayoutHelpers.Spacer(composer, SizeKt.height(modifierCompanion, 8.0F));
                    // The second button's colors use the accent at alpha 0.1, so it differs from
                    // the first in tint and content.
                    ButtonColorScheme tintedColors = ButtonStyles.colors(ColorUtils.withAlpha(0.1F, screenColors.accent), 0L, composer, 14);
                    CornerBasedShape tintedShape = RoundedCornerShapeKt.RoundedCornerShape(12.0F);
                    Widgets.OutlinedButton(secondAction, SizeKt.fillMaxWidth(modifierCompanion, 1.0F), false, tintedShape, tintedColors, null, null, null, Widgets.composableLambda(1761733381, new ContentLambda(screenColors, 3), composer), composer, 805306416, 484);
                    // Closes the column node; this branch opens no replace groups.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Unlike kinds 1 and 2, this branch opens no layout node, so the chips go straight
                // into the caller's column scope.
                PlaybackState playbackState = (PlaybackState) first;
                ScreenColors screenColors = (ScreenColors) second;
                MutableState mutableState = (MutableState) third;
                ColumnScope columnScope = (ColumnScope) scope;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                columnScope.getClass();
                if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                    // Six fixed speeds in ascending order. This is the chip order and also the
                    // order in which the loop consumes remembered slots, since each iteration
                    // takes the next slot.
                    Iterator iterator = ContextKey.listOf(new Float[]{0.5F, 0.75F, 1.0F, 1.25F, 1.5F, 2.0F}).iterator();
                    while (iterator.hasNext()) {
                        float speed = ((Number) iterator.next()).floatValue();
                        // Each chip's label receives its speed, the colors and the playback state.
                        ComposableLambdaImpl label = Widgets.composableLambda(258058931, new SpeedOption(speed, screenColors, playbackState), composer);
                        // Both changed calls run on every iteration because of |. The select
                        // action is rebuilt when the playback state or this chip's speed differs
                        // from what the slot last saw, and it carries the mutable state to write.
                        boolean changedAny = composer.changed(playbackState) | composer.changed(speed);
                        Object rememberedValue = composer.rememberedValue();
                        if (changedAny || rememberedValue == empty) {
                            rememberedValue = new SpeedSelectAction(speed, playbackState, mutableState);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Chips.FilterChip(label, (Resource) rememberedValue, null, false, null, null, composer, 6);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
