// Stands in for the Compose runtime / UI pieces the files call under other holder names
// (ComposeUiNode.Companion's setters, Updater, currentCompositeKeyHash, materializeModifier,
// mutableStateOf / collectAsState). Each name here is a thin delegate of the one implementation
// in UiRuntime.kt, UiState.kt and UiNodes.kt.
package unnamed

interface NodeConstructor
interface NodeCheck

/** ComposeUiNode: its companion under both spellings. */
class ComposeUiNode private constructor() {
    companion object { @JvmField val companion: Any = ComposeUiNodeCompanion }
}
object ComposeUiNodeCompanion {
    @JvmField val Constructor = NodeSetters.create
    @JvmField val SetMeasurePolicy = NodeSetters.setMeasurePolicy
    @JvmField val SetLocalMap = NodeSetters.setLocals
    @JvmField val SetCompositeKeyHash = NodeSetters.setKeyHash
    @JvmField val NodeCheck = NodeSetters.reuseHook
    @JvmField val SetModifier = NodeSetters.setModifier
}
object NodeOps {
    @JvmField val CONSTRUCTOR = NodeSetters.create
    @JvmField val SET_MEASURE_POLICY = NodeSetters.setMeasurePolicy
    @JvmField val SET_LOCAL_MAP = NodeSetters.setLocals
    @JvmField val SET_KEY_HASH = NodeSetters.setKeyHash
    @JvmField val CHECK = NodeSetters.reuseHook
    @JvmField val SET_MODIFIER = NodeSetters.setModifier
}
object UiNodeOps {
    @JvmField val CONSTRUCTOR = NodeSetters.create
    @JvmField val SET_MEASURE_POLICY = NodeSetters.setMeasurePolicy
    @JvmField val SET_LOCALS = NodeSetters.setLocals
    @JvmField val SET_KEY_HASH = NodeSetters.setKeyHash
    @JvmField val ASSERT_ON_DEACTIVATED = NodeSetters.reuseHook
    @JvmField val SET_MODIFIER = NodeSetters.setModifier
}
object UiNodeSetters {
    @JvmField val nodeFactory = NodeSetters.create
    @JvmField val setMeasurePolicy = NodeSetters.setMeasurePolicy
    @JvmField val setLocals = NodeSetters.setLocals
    @JvmField val setKeyHash = NodeSetters.setKeyHash
    @JvmField val attachAction = NodeSetters.reuseHook
    @JvmField val setModifier = NodeSetters.setModifier
    @JvmStatic fun factory() = nodeFactory
    @JvmStatic fun measurePolicySetter() = setMeasurePolicy
    @JvmStatic fun localsSetter() = setLocals
    @JvmStatic fun keyHashSetter() = setKeyHash
    @JvmStatic fun attachHook() = attachAction
    @JvmStatic fun modifierSetter() = setModifier
}

object ComposeRuntime {
    @JvmStatic fun set(composer: Composer, setter: Any?, value: Any?) = Updater.set(composer, setter, value)
    @JvmStatic fun setKeyHash(composer: Composer, hash: Int?, setter: Any?) = Updater.set(composer, setter, hash)
    @JvmStatic fun check(composer: Composer, hook: Any?) = Updater.applyAssertion(composer, hook)
    @JvmStatic fun mutableStateOf(value: Any?) = SnapshotStates.mutableStateOf(value)
    @JvmStatic fun collectAsState(flow: Any?, composer: Composer) = SnapshotStates.collectAsState(flow, composer)
}
object Updaters {
    @JvmStatic fun set(composer: Composer, setter: Any?, value: Any?) = Updater.set(composer, setter, value)
    @JvmStatic fun setKeyHash(composer: Composer, hash: Int?, setter: Any?) = Updater.set(composer, setter, hash)
    @JvmStatic fun check(composer: Composer, hook: Any?) = Updater.applyAssertion(composer, hook)
    /** The flags a restart block passes on: the stand-in never skips, so they go on as they are. */
    @JvmStatic fun updateChangedFlags(flags: Int) = flags
}
object NodeUpdates {
    @JvmStatic fun setKeyHashAndAssert(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) =
        Updater.keyHashAndHook(hash, composer, setter, composer2, hook)
    @JvmStatic fun setKeyHashAndCheck(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) =
        Updater.keyHashAndHook(hash, composer, setter, composer2, hook)
}
object InlineHelpers {
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) =
        Updater.keyHashAndHook(hash, composer, setter, composer2, hook)
}
object ComposeHelpers {
    @JvmStatic fun currentCompositeKeyHash(composer: Composer) = composer.compoundKeyHash
    @JvmStatic fun updateKeyHash(hash: Int, composer: Composer, setter: Any?, composer2: Composer, hook: Any?) =
        Updater.keyHashAndHook(hash, composer, setter, composer2, hook)
    @JvmStatic fun listOf(vararg items: Any?) = items.toList()
    /** Restores the canvas and the size a draw saved (withTransform). */
    @JvmStatic fun restore(context: DrawContext, size: Long) = context.restore(size)
    /** AnimatedVisibility(visible, modifier, enter, exit, label, content): the content, in a box, while visible (no animation here). */
    @JvmStatic fun animatedVisibility(visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?, content: Any?, composer: Composer, changed: Int) {
        // Unlike Compose's AnimatedVisibility, which keeps the content composed until its exit
        // transition ends, this stub drops the content as soon as visible turns false and ignores
        // the enter, exit and label arguments; the group key changes with visible, so the box is
        // rebuilt whenever visible flips.
        composer.startGroup(if (visible) 1 else 0)
        if (visible) UiWidgets.node(composer, "Box", modifier, {}) { UiWidgets.slot(composer, 1, content, AnimatedVisibilityScope) }
        composer.endGroup()
    }
    @JvmStatic fun animatedVisibilityInColumn(visible: Boolean, modifier: Modifier?, enter: Any?, exit: Any?, label: String?, content: Any?, composer: Composer, changed: Int) =
        animatedVisibility(visible, modifier, enter, exit, label, content, composer, changed)
}
/** Text under MovieDetailScreen's holder name. */
object TextKit {
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, decoration: Any?,
                        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, fontWeight, letterSpacing, decoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask)
}
/** Text and the size modifiers under ComposableContent's holder names. */
object TextKt {
    @JvmStatic fun Text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, decoration: Any?,
                        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) =
        Texts.text(text, modifier, color, fontSize, fontWeight, letterSpacing, decoration, lineHeight, overflow, softWrap, maxLines, minLines, style, composer, changed, changed1, mask)
}
object SizeKt {
    @JvmStatic fun height(m: Modifier?, dp: Float) = Sizes.height(m, dp)
    @JvmStatic fun width(m: Modifier?, dp: Float) = Sizes.width(m, dp)
    @JvmStatic fun size(m: Modifier?, dp: Float) = Sizes.size(m, dp)
    @JvmStatic fun fillMaxWidth(m: Modifier?, fraction: Float) = Sizes.fillMaxWidth(m, fraction)
}
/** The scope AnimatedVisibility hands its content. */
object AnimatedVisibilityScope : ContentScope
object CommonHelpers {
    @JvmStatic fun keyHashOf(composer: Composer) = composer.compoundKeyHash
    @JvmStatic fun listOf(items: Array<out Any?>) = items.toList()
}
object ComposeUtils {
    @JvmStatic fun setNodeValue(composer: Composer, setter: Any?, value: Any?) = Updater.set(composer, setter, value)
    @JvmStatic fun applyKeyHash(composer: Composer, hash: Int, setter: Any?) = Updater.set(composer, setter, hash)
    @JvmStatic fun applyAttach(composer: Composer, hook: Any?) = Updater.applyAssertion(composer, hook)
    @JvmStatic fun mutableStateOf(value: Any?) = SnapshotStates.mutableStateOf(value)
    @JvmStatic fun collectAsState(flow: Any?, composer: Composer) = SnapshotStates.collectAsState(flow, composer)
    @JvmStatic fun rememberUpdated(value: Any?, composer: Composer) = SnapshotStates.rememberUpdatedState(value, composer)
}
object LayoutKit {
    @JvmStatic fun materializeModifier(composer: Composer, m: Modifier?) = DrawKt.materialize(composer, m)
    @JvmField val top = Alignments.top
    @JvmField val start = Alignments.start
}
object LayoutHelpers { @JvmStatic fun Spacer(composer: Composer, modifier: Modifier?) = Spacers.spacer(composer, modifier) }

/** rememberCompositionContext: the composition's parent context (its composer) for a subcomposition. */
class CompositionContext(@JvmField val composer: Composer)
object CompositionContexts {
    @JvmStatic fun rememberCompositionContext(composer: Composer): CompositionContext =
        composer.remember(emptyArray()) { CompositionContext(composer) } as CompositionContext
}
