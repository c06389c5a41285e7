/*
 * Composable callback that holds up to six captured objects, an enabled flag and change flags, and
 * runs one of two bodies when invoked with a composer and flags. Kind 0 emits a layout node whose
 * measure policy is built from the captured field state, then composes selection handles and, when
 * allowed, a cursor handle. Any other kind casts the captures to screen arguments and hands them,
 * with updated flags, to the library screen renderer.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LibraryContentLambda implements Function2 {
    /**
     * Chooses the body in invoke: 0 for the text field layout, any other value for the library
     * screen. What first to sixth hold depends on this value.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean enabled;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Passed to the field measure policy in kind 0. In the other kind it is the base for the
     * change flags handed to render.
     */
    public final int flags;

    public LibraryContentLambda(Object first, Object second, boolean enabled, Object third, Object fourth, Object fifth, Object sixth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.enabled = enabled;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Unit unit = Unit.INSTANCE;
        boolean showHandles = true;
        Object sixth = this.sixth;
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                SelectionController manager = (SelectionController) first;
                TextFieldInputState fieldState = (TextFieldInputState) second;
                Converter onTextLayout = (Converter) third;
                FieldValue value = (FieldValue) fourth;
                OffsetTranslator offsetMapping = (OffsetTranslator) fifth;
                UnitDensity density = (UnitDensity) sixth;
                Composer $composer = (Composer) composerArg;
                int flag = (Integer) flagsArg;
                // The body runs only when shouldExecute returns true. Its second argument is false
                // when the low two bits of the flags equal 2. If the body does not run,
                // skipToGroupEnd keeps the output from the previous composition.
                if ($composer.shouldExecute(flag & 1, (flag & 3) != 2)) {
                    FieldMeasurePolicy fieldPolicy = new FieldMeasurePolicy(fieldState, onTextLayout, value, offsetMapping, density, this.flags);
                    int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
                    LocalsMap localMap = $composer.getCurrentCompositionLocalMap();
                    UiModifier materialized = LayoutSupport.materializeModifier($composer, ModifierRoot.INSTANCE);
                    UiNodeFactory.COMPANION.getClass();
                    NodeConstructor constructor = UiNodeOps.CONSTRUCTOR;
                    // A new node is created while the composer is inserting; otherwise the
                    // existing one is reused. Measure policy, locals, key hash and modifier are
                    // then applied in that order, and end(true) closes this childless node before
                    // the handles are composed.
                    $composer.startReusableNode();
                    if ($composer.inserting) {
                        $composer.createNode(constructor);
                    } else {
                        $composer.useNode();
                    }
                    Updaters.set($composer, UiNodeOps.SET_MEASURE_POLICY, fieldPolicy);
                    Updaters.set($composer, UiNodeOps.SET_LOCALS, localMap);
                    Updaters.setKeyHash($composer, compositeKeyHash, UiNodeOps.SET_KEY_HASH);
                    Updaters.check($composer, UiNodeOps.ASSERT_ON_DEACTIVATED);
                    Updaters.set($composer, UiNodeOps.SET_MODIFIER, materialized);
                    $composer.end(true);
                    HandleMode handleState = fieldState.handleMode();
                    boolean fieldEnabled = this.enabled;
                    // Handles show only when the mode is not None, the coordinates exist and are
                    // attached, and the field is enabled. For example, a disabled field with
                    // attached coordinates ends with showHandles false.
                    if (handleState != HandleMode.None && fieldState.coordinates() != null) {
                        LayoutCoords coordinates = fieldState.coordinates();
                        coordinates.getClass();
                        if (!coordinates.isAttached() || !fieldEnabled) {
                            showHandles = false;
                        }
                    } else {
                        showHandles = false;
                    }
                    UiHelpers.selectionHandles(manager, showHandles, $composer, 0);
                    // Both branches open a replace group under a different key and share the
                    // end(false) below. This keeps the group structure balanced whether or not the
                    // cursor handle is drawn.
                    if (fieldState.handleMode() == HandleMode.Cursor && fieldEnabled) {
                        $composer.startReplaceGroup(-714666198);
                        UiHelpers.cursorHandle(manager, $composer, 0);
                    } else {
                        $composer.startReplaceGroup(-747377894);
                    }
                    $composer.end(false);
                } else {
                    $composer.skipToGroupEnd();
                }
                break;
            default:
                ScreenState state = (ScreenState) first;
                UiModifier modifier = (UiModifier) second;
                ActionHandler onAction = (ActionHandler) third;
                SortField sortField = (SortField) fourth;
                SelectionList sortDirection = (SelectionList) fifth;
                SelectionList collections = (SelectionList) sixth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // Sets the low bit of the stored flags before passing them through
                // updateChangedFlags, then calls render again with the same captured arguments.
                int changed = Updaters.updateChangedFlags(this.flags | 1);
                LibraryScreenContent.render(state, modifier, this.enabled, onAction, sortField, sortDirection, collections, composer, changed);
                break;
        }
        return unit;
    }
}
