// Stands in for the Compose foundation / material3 widgets the files call (Text, Icon,
// BasicTextField, IconButton, Surface, Spacer, Scaffold, background) and their value types
// (TextStyle, FontWeight, SolidColor, KeyboardOptions / KeyboardActions, icons). Each widget
// makes one node of the shown tree holding what a user sees and can do.
package unnamed

/** Emits one node: start it, make or reuse it, set it, compose its content, end it. */
object UiWidgets {
    @JvmStatic fun node(composer: Composer, kind: String, modifier: Modifier?, setup: (UiNode) -> Unit, content: (() -> Unit)? = null) {
        composer.startNode()
        if (composer.inserting) composer.createNode(NodeSetters.create) else composer.useNode()
        val n = composer.currentNode()
        n.reset(); n.kind = kind; n.modifier = modifier ?: EmptyModifier
        setup(n)
        content?.invoke()
        composer.endNode()
    }
    /**
     * The inner field a decoration box places: the core text field's layout (LibraryContentLambda
     * kind 0) over [value], shown as [shown], typing through [onValueChange]; no handles shown.
     */
    @JvmStatic fun innerField(value: String, shown: String, onValueChange: Any?, enabled: Boolean, hidden: Boolean): LibraryContentLambda {
        val manager = SelectionController(FieldValue(value, TextRange(value.length, value.length)), uiCast(Function1::class.java, onValueChange))
        if (hidden) manager.visualTransformation = PasswordTransformation()
        return LibraryContentLambda(manager, TextFieldInputState(onValueChange), enabled, null, FieldValue(shown, TextRange(shown.length, shown.length)),
            object : OffsetTranslator {}, DensityValues(1f, 1f), 0, 0)
    }
    /** Composes a composable slot (any arity) under a group of its own. */
    @JvmStatic fun slot(composer: Composer, key: Int, block: Any?, vararg before: Any?) {
        composer.startGroup(key)
        if (block != null) Composer.invokeComposable(block, composer, 0, *before)
        composer.endGroup()
    }
}

open class FontWeight(@JvmField val weight: Int) {
    companion object {
        @JvmField val MEDIUM = FontWeight(500); @JvmField val SEMI_BOLD = FontWeight(600); @JvmField val BOLD = FontWeight(700)
        @JvmField val SUBTITLE_WEIGHT = MEDIUM
    }
}
object Weights { @JvmField val logoWeight = FontWeight.BOLD; @JvmField val labelWeight = FontWeight.SEMI_BOLD }
/** TextUnit sp packed in a long (the number of sp). */
object Units { @JvmStatic fun sp(value: Int): Long = value.toLong() }
class TextStyle(@JvmField val color: Long, @JvmField val fontSize: Long, @JvmField val fontWeight: Any?, @JvmField val letterSpacing: Long,
                @JvmField val align: Int, @JvmField val lineHeight: Long, @JvmField val mask: Int)
class SolidBrush(@JvmField val color: Long)
/** KeyboardOptions(imeAction ...) with its defaults mask. */
class KeyboardConfig(@JvmField val imeAction: Int, @JvmField val mask: Int)
/** KeyboardActions: the onSearch/onDone handler the field runs on the keyboard's action key. */
class KeyboardHandler(@JvmField val onAction: Any?, @JvmField val mask: Int)

/** An icon picture: its name is what a user would recognise. */
open class IconImage(@JvmField val name: String)
object SearchIcons { @JvmStatic fun searchIcon() = IconImage("search") }
object SettingsIcons { @JvmStatic fun settingsIcon() = IconImage("settings") }
object AccountIcons { @JvmStatic fun accountIcon() = IconImage("account") }
object ClearIcons { @JvmStatic fun clearIcon() = IconImage("clear") }

object Texts {
    /** Text(text, modifier, color, fontSize, fontWeight, ...): a Text node. */
    @JvmStatic fun text(text: String?, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: Any?, letterSpacing: Long, decoration: Any?,
                        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: Any?,
                        composer: Composer, changed: Int, changed1: Int, mask: Int) =
        UiWidgets.node(composer, "Text", modifier, {
            it.text = text
            // the weight given, else the style's; the default family and an upright style
            val weight = (fontWeight ?: (style as? TextStyle)?.fontWeight) as? FontWeight
            if (weight != null) it.typeface = FontResolver(0).createDefault(Weight(weight.weight), 0)
        })
}
object IconView {
    /**
     * Icon(image, contentDescription, modifier, tint): an Icon node labelled by its description,
     * painted through a PainterElement (the icon's vector painter, tinted unless the tint is 0).
     */
    @JvmStatic fun show(icon: Any?, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Icon", modifier, {
            it.contentDescription = description ?: (icon as? IconImage)?.name
            NodeSetters.setModifier.invoke(it, it.modifier.then(PainterElement(VectorPainter(icon), if (tint != 0L) ColorFilter(5, tint) else null)))
        })
}
object Spacers {
    @JvmStatic fun spacer(composer: Composer, modifier: Modifier?) = UiWidgets.node(composer, "Spacer", modifier, {})
    @JvmStatic fun space(composer: Composer, modifier: Modifier?) = spacer(composer, modifier)
}

object TextFields {
    /**
     * BasicTextField(value, onValueChange, modifier, enabled, style, keyboardOptions,
     * keyboardActions, singleLine, maxLines, minLines, ..., cursorBrush, decorationBox). Mask bit 3
     * leaves enabled at its default (true). The decoration box composes around the field's value.
     */
    @JvmStatic fun textField(value: String?, onValueChange: Any?, modifier: Modifier?, enabled: Boolean, style: Any?, keyboard: Any?,
                             actions: Any?, singleLine: Boolean, maxLines: Int, minLines: Int, transformation: Any?, onTextLayout: Any?,
                             interaction: Any?, cursorBrush: Any?, decoration: Any?, composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "TextField", modifier, {
            it.decoration = true; it.onValueChange = onValueChange; it.enabled = (mask and 8) != 0 || enabled
            it.onSubmit = (actions as? KeyboardHandler)?.onAction
        }) {
            val field = UiWidgets.innerField(value ?: "", value ?: "", onValueChange, (mask and 8) != 0 || enabled, false)
            if (decoration != null) UiWidgets.slot(composer, 1, decoration, field) else UiWidgets.slot(composer, 1, field)
        }
}
object Widgets {
    @JvmStatic fun OutlinedButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
                                  padding: Any?, content: Any?, composer: Composer, changed: Int, mask: Int) =
        Buttons.button(onClick, modifier, enabled, shape, colors, elevation, border, padding, content, composer, changed, mask)
    /** TextButton(onClick, modifier, enabled, shape, colors, padding, content). */
    @JvmStatic fun TextButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, padding: Any?, content: Any?,
                              composer: Composer, changed: Int, mask: Int) =
        Buttons.button(onClick, modifier, enabled, shape, colors, null, null, padding, content, composer, changed, mask)
    @JvmStatic fun composableLambda(key: Int, block: Any?, composer: Composer): ComposableLambdaImpl {
        var v = composer.rememberedValue()
        if (v === ComposerSentinel) { v = ComposableLambdaImpl(key, block, true); composer.updateRememberedValue(v) }
        return (v as ComposableLambdaImpl).also { it.block = block }
    }
    @JvmStatic fun background(m: Modifier?, color: Long, shape: Any?) = ModifierChain(m, "background", color)
    /** IconButton(onClick, modifier, enabled, colors, interaction, content); mask bit 2 leaves enabled true. */
    @JvmStatic fun iconButton(onClick: Any?, modifier: Modifier?, enabled: Boolean, colors: Any?, interaction: Any?, content: Any?,
                              composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "IconButton", modifier, { it.onClick = onClick; it.enabled = (mask and 4) != 0 || enabled }) {
            UiWidgets.slot(composer, 1, content)
        }
}
object Surfaces {
    @JvmStatic fun surface(modifier: Modifier?, shape: Any?, color: Long, contentColor: Long, elevation: Float, content: Any?,
                           composer: Composer, changed: Int, mask: Int) =
        UiWidgets.node(composer, "Surface", modifier, {}) { UiWidgets.slot(composer, 1, content) }
}

/** PaddingValues handed to a scaffold's content. */
open class PaddingValues(@JvmField val top: Float, @JvmField val bottom: Float)
object ScaffoldLayout {
    /** Scaffold(modifier, topBar, bottomBar, snackbarHost, fab, ..., content): bars around the content. */
    @JvmStatic fun scaffold(modifier: Modifier?, topBar: Any?, bottomBar: Any?, snackbar: Any?, fab: Any?, fabPosition: Int,
                            containerColor: Long, contentColor: Long, insets: Any?, content: Any?, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "Scaffold", modifier, {}) {
            UiWidgets.slot(composer, 1, topBar)
            UiWidgets.slot(composer, 2, content, PaddingValues(0f, 0f))
            UiWidgets.slot(composer, 3, bottomBar)
            UiWidgets.slot(composer, 4, snackbar)
            UiWidgets.slot(composer, 5, fab)
        }
}
