/*
 * Hosts a popup from inside a composition. popup first records which arguments changed since the
 * previous pass; on the first composition it builds a PopupLayout that composes the content
 * through its own child composition, and it remembers that layout. Later passes keep the same
 * layout and push the dismiss handler, properties, test tag, layout direction and position
 * provider into it through remembered disposable, side and launched effects. In the parent
 * composition it emits only a childless node whose global-position callback and measure policy are
 * bound to the layout. isFlagSecureEnabled reports whether a view's root window has the
 * FLAG_SECURE bit set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.util.UUID;

public abstract class PopupHost {
    /**
     * Default value comes from a factory; it is consumed as the String test tag given to the
     * layout and to the effect objects.
     */
    public static final CompositionLocalProvider LocalPopupTestTag = new CompositionLocalProvider(DefaultFactories.testTagDefault);
    /**
     * Consumed as a Boolean and passed as the last PopupLayout constructor argument.
     */
    public static final CompositionLocalProvider defaultLocalB = new CompositionLocalProvider(DefaultFactories.flagDefault);

    /**
     * changed carries three bits per parameter in the order positionProvider, onDismissRequest, properties, content.
     * Bit 1 of defaults means onDismissRequest was omitted.
     */
    public static final void popup(PositionProvider positionProvider, Resource onDismissRequest, PopupProperties properties, ComposableLambda content, Composer composer, int changed, int defaults) {
        // A restart group lets this call be re-run on its own; the block registered at the end
        // supplies the arguments for that re-run.
        composer.startRestartGroup(-1772091631);
        int dirty;
        // When the caller left positionProvider's slot bits clear, it is compared by equality: 4
        // marks it changed, 2 unchanged.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(positionProvider) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int dismissDefault = defaults & 2;
        Resource dismissRequest;
        if (dismissDefault != 0) {
            // An omitted onDismissRequest is marked static, so it never counts as changed, and it is
            // replaced by null below.
            dirty |= 0x30;
            dismissRequest = onDismissRequest;
        } else if ((changed & 0x30) == 0) {
            dismissRequest = onDismissRequest;
            // The dismiss handler is compared by identity: 32 marks it changed, 16 unchanged.
            dirty |= composer.changedInstance(onDismissRequest) ? 32 : 16;
        } else {
            dismissRequest = onDismissRequest;
        }
        if ((changed & 0x180) == 0) {
            // Properties are compared by equality: 256 marks them changed, 128 unchanged.
            dirty |= composer.changed(properties) ? 256 : 128;
        }
        // Content is compared by identity: 2048 marks it changed, 1024 unchanged.
        int dirtyAll = (changed & 0xc00) == 0 ? dirty | (composer.changedInstance(content) ? 2048 : 1024) : dirty;
        // Mask 0x493 keeps the force bit and the unchanged bit of each slot; the result equals
        // 1170 (1024+128+16+2) only when all four arguments are unchanged and the force bit is
        // clear, and then the body is skipped. If properties changed, for example, the masked
        // value is 1042 and the body runs.
        if (composer.shouldExecute(dirtyAll & 1, (dirtyAll & 0x493) != 1170)) {
            if (dismissDefault != 0) {
                dismissRequest = null;
            }
            final View view = (View) composer.consume(AndroidCompositionLocals_androidKt.LocalView);
            final Density density = (Density) composer.consume(CompositionLocals.density);
            final String testTag = (String) composer.consume(PopupHost.LocalPopupTestTag);
            final LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocals.layoutDirection);
            final CompositionContext parentContext = CompositionContexts.rememberCompositionContext(composer);
            // Wrapping content in updated state lets the layout, which is built only once, always
            // render the latest content lambda.
            final MutableState currentContent = Updater.rememberUpdatedState(content, composer);
            final Object[] array = new Object[0];
            // The UUID factory is remembered, so the same factory instance is passed to
            // rememberSaveable on every pass.
            Object uuidFactory = composer.rememberedValue();
            EmptySentinel empty = ComposerConstants.EMPTY;
            if (uuidFactory == empty) {
                uuidFactory = DefaultFactories.randomUuid;
                composer.updateRememberedValue(uuidFactory);
            }
            // The empty key array means no argument change ever forces a new UUID; the saved value
            // is reused.
            final UUID uuid = (UUID) Saveables.rememberSaveable(array, (Resource) uuidFactory, composer);
            boolean flag = (Boolean) composer.consume(PopupHost.defaultLocalB);
            Object layoutObj = composer.rememberedValue();
            if (layoutObj == empty) {
                // The layout is built only on the first composition and is kept afterwards. Later
                // changes to onDismissRequest, properties, the test tag or the layout direction reach it
                // only through the disposer and updater effects below.
                PopupLayout created = new PopupLayout(dismissRequest, properties, testTag, view, density, positionProvider, uuid, flag);
                PopupContent popupContent = new PopupContent(created, currentContent, 1);
                created.setContent(parentContext, new ComposableLambda(-297523940, popupContent, true));
                composer.updateRememberedValue(created);
                layoutObj = created;
            }
            final PopupLayout popupLayout = (PopupLayout) layoutObj;
            // True only when the remembered layout differs from the one recorded in this slot on
            // the previous pass.
            boolean layoutChanged = composer.changedInstance(popupLayout);
            int dismissBits = dirtyAll & 0x70;
            int propertiesBits = dirtyAll & 0x380;
            // Checking 32 and 256 tests the "changed" bit inside the onDismissRequest and properties bit
            // slots. A change in either parameter, the test tag or the layout direction rebuilds
            // the effect objects.
            boolean disposeChanged = layoutChanged | dismissBits == 32 | propertiesBits == 256 | composer.changed(testTag)
                    | composer.changedInt(layoutDirection.ordinal());
            Object disposer = composer.rememberedValue();
            if (disposeChanged || disposer == empty) {
                // The disposer captures the current dismiss handler, properties, test tag and
                // layout direction, so a rebuilt instance carries the new values.
                disposer = new PopupDisposer(popupLayout, dismissRequest, properties, testTag, layoutDirection, 0);
                composer.updateRememberedValue(disposer);
            }
            // The effect receives popupLayout as its key, together with the current disposer
            // object.
            Effects.disposableEffect(popupLayout, (Converter) disposer, composer);
            boolean updateChanged = composer.changedInstance(popupLayout) | dismissBits == 32 | propertiesBits == 256
                    | composer.changed(testTag) | composer.changedInt(layoutDirection.ordinal());
            Object updater = composer.rememberedValue();
            if (updateChanged || updater == empty) {
                updater = new PopupUpdater(popupLayout, dismissRequest, properties, testTag, layoutDirection, 0);
                composer.updateRememberedValue(updater);
            }
            // The updater is handed to the side effect on every executed pass and is rebuilt only
            // when the values it captures change.
            Effects.sideEffect((Resource) updater, composer);
            // (dirtyAll & 0xe) == 4 means the position provider itself changed. The position
            // effect is keyed on positionProvider, so it restarts with each new provider.
            boolean positionChanged = composer.changedInstance(popupLayout) | (dirtyAll & 0xe) == 4;
            Object positionDisposer = composer.rememberedValue();
            if (positionChanged || positionDisposer == empty) {
                positionDisposer = new PositionDisposer(popupLayout, 6, positionProvider);
                composer.updateRememberedValue(positionDisposer);
            }
            Effects.disposableEffect(positionProvider, (Converter) positionDisposer, composer);
            boolean launchChanged = composer.changedInstance(popupLayout);
            Object launch = composer.rememberedValue();
            if (launchChanged || launch == empty) {
                launch = new PopupLaunch(popupLayout, null, 4);
                composer.updateRememberedValue(launch);
            }
            // The launched block is built from the layout and runs with popupLayout as its key.
            Effects.launchedEffect(composer, (SuspendBlock) launch, popupLayout);
            boolean callbackChanged = composer.changedInstance(popupLayout);
            Object callback = composer.rememberedValue();
            if (callbackChanged || callback == empty) {
                callback = new PositionCallback(popupLayout, 0);
                composer.updateRememberedValue(callback);
            }
            Converter onPositioned = (Converter) callback;
            // The callback built from the layout is attached to the placeholder node through its
            // global-positioning callback.
            Modifier modifier = LayoutCallbacks.onGloballyPositioned(EmptyModifier.INSTANCE, onPositioned);
            // The measure policy depends on the layout direction, so a direction change rebuilds
            // it.
            final boolean policyChanged = composer.changedInstance(popupLayout) | composer.changedInt(layoutDirection.ordinal());
            Object policy = composer.rememberedValue();
            if (policyChanged || policy == empty) {
                policy = new PopupMeasurePolicy(popupLayout, layoutDirection);
                composer.updateRememberedValue(policy);
            }
            final MeasurePolicy measurePolicy = (MeasurePolicy) policy;
            final int integer = Long.hashCode(composer.compoundKeyHash);
            final CompositionLocalMap localMap = composer.currentCompositionLocalMap();
            final Modifier materialized = LayoutKit.materializeModifier(composer, modifier);
            ComposeUiNode.companion.getClass();
            final NodeFactory factory = NodeSetters.constructor;
            // Emits one childless node in the parent; the popup content itself is composed inside
            // the layout, not here.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(composer, NodeSetters.setMeasurePolicy, measurePolicy);
            Updater.set(composer, NodeSetters.setCompositionLocalMap, localMap);
            Updater.setKeyHash(composer, integer, NodeSetters.setCompositeKeyHash);
            Updater.applyAssertion(composer, NodeSetters.assertNotDeactivated);
            Updater.set(composer, NodeSetters.setModifier, materialized);
            composer.end(true);
        }
        else {
            // Nothing changed, so the composer keeps the previous output of this group as it is.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read here can trigger a restart; otherwise the
        // block re-invokes popup with the same changed and defaults values.
        final RestartScope t = composer.endRestartGroup();
        if (t != null) {
            t.updateBlock = new PopupRestart(positionProvider, dismissRequest, properties, content, changed, defaults);
        }
    }

    /**
     * Returns false when the root view's layout params are not WindowManager.LayoutParams,
     * including when they are null, since instanceof is false for null.
     */
    public static final boolean isFlagSecureEnabled(final View view) {
        final ViewGroup.LayoutParams layoutParams = view.getRootView().getLayoutParams();
        ViewGroup.LayoutParams layoutParams2;
        if (layoutParams instanceof WindowManager.LayoutParams) {
            layoutParams2 = layoutParams;
        }
        else {
            layoutParams2 = null;
        }
        final WindowManager.LayoutParams layoutParams3 = (WindowManager.LayoutParams)layoutParams2;
        // 0x2000 is WindowManager.LayoutParams.FLAG_SECURE; only that bit of the window flags is
        // tested.
        return layoutParams3 != null && (layoutParams3.flags & 0x2000) != 0x0;
    }
}
