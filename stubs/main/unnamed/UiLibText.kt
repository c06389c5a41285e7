// Stands in for Compose foundation's legacy text-field pieces: TextFieldValue / TextRange and their
// helpers, VisualTransformation / PasswordVisualTransformation, the selection manager
// (TextFieldSelectionManager: value, onValueChange, clipboard, handle state, copy), the clipboard
// (ClipEntry over Android's ClipboardManager), LegacyTextFieldState, the legacy text-input service
// adapter and its modifier node (a PlatformTextInputModifierNode, so its sessions go through establishTextInputSession).
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

data class TextRange(@JvmField val start: Int, @JvmField val end: Int) {
    val min get() = minOf(start, end)
    val max get() = maxOf(start, end)
}
object TextRangeUtils {
    @JvmStatic fun isCollapsed(range: TextRange) = range.start == range.end
    @JvmStatic fun end(range: TextRange) = range.end
}
object TextRangeFactory { @JvmStatic fun of(start: Int, end: Int) = TextRange(start, end) }
/** A field's text and its selection (the cursor when collapsed); FieldValue is its other name. */
open class TextFieldValue(@JvmField val text: String, @JvmField val selection: TextRange) {
    override fun equals(other: Any?) = other is TextFieldValue && other.text == text && other.selection == selection
    override fun hashCode() = text.hashCode() * 31 + selection.hashCode()
    override fun toString() = "TextFieldValue(text=$text, selection=$selection)"
}
class FieldValue(text: String, selection: TextRange) : TextFieldValue(text, selection)
object TextFieldValueUtils { @JvmStatic fun selectedText(value: TextFieldValue) = value.text.substring(value.selection.min, value.selection.max) }

/** How a field shows its text; a password field masks it and is never copied. */
open class VisualTransformation { open fun filter(text: String) = text }
class PasswordTransformation(@JvmField val mask: Char = '\u2022') : VisualTransformation() {
    override fun filter(text: String) = mask.toString().repeat(text.length)
}
/** The handle state of a field (HandleState): SelectionHandleState is its other name. */
enum class HandleMode { None, Selection, Cursor }
typealias SelectionHandleState = HandleMode

/** A clipboard entry: Android's ClipData. */
class ClipEntry(@JvmField val clipData: ClipData)
object ClipEntries { @JvmStatic fun fromText(text: String) = ClipEntry(ClipData.newPlainText("plain text", text)) }
/** The platform clipboard of [context]. */
class Clipboard(context: Context) {
    private val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    suspend fun setClipEntry(entry: ClipEntry) = manager.setPrimaryClip(entry.clipData)
    fun text(): String? = manager.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
}

/**
 * TextFieldSelectionManager: the field's value, its visual transformation, onValueChange, the
 * clipboard and the handle state. copy(cancelSelection) runs StateEmitCoroutine.
 */
open class TextFieldSelectionManager(@JvmField var value: TextFieldValue, @JvmField var onValueChange: Function1<Any?, Any?>) {
    @JvmField var visualTransformation: VisualTransformation = VisualTransformation()
    @JvmField var clipboard: Clipboard? = null
    @JvmField var handleState = SelectionHandleState.None
    @JvmField var scope: CoroutineScope? = null
    /** Copies the selection to the clipboard; with [cancelSelection] the selection collapses. */
    fun copy(cancelSelection: Boolean): Job? = scope?.launch { StateEmitCoroutine(this@TextFieldSelectionManager, cancelSelection).invokeSuspend() }
    companion object { @JvmStatic fun createTextFieldValue(text: String, selection: TextRange) = TextFieldValue(text, selection) }
}

/** SelectionController: the selection manager under its other name. */
class SelectionController(value: TextFieldValue, onValueChange: Function1<Any?, Any?>) : TextFieldSelectionManager(value, onValueChange)

/** LayoutCoordinates: whether the layout it belongs to is attached. */
fun interface LayoutCoords { fun isAttached(): Boolean }
/** OffsetMapping between the text and its transformed form. */
interface OffsetTranslator {
    fun originalToTransformed(offset: Int): Int = offset
    fun transformedToOriginal(offset: Int): Int = offset
}
/** LegacyTextFieldState: what a core text field keeps between passes (handle state, coordinates, onValueChange). */
open class LegacyTextFieldState(@JvmField var onValueChange: Any? = null) {
    @JvmField var handleState = HandleMode.None
    @JvmField var layoutCoordinates: LayoutCoords? = null
}
class TextFieldInputState(onValueChange: Any?) : LegacyTextFieldState(onValueChange) {
    fun handleMode() = handleState
    fun coordinates() = layoutCoordinates
}
/** The core text field's measure policy: its node shows the value and takes typing through the state's onValueChange. */
class FieldMeasurePolicy(@JvmField val state: TextFieldInputState, @JvmField val onTextLayout: Converter?, @JvmField val value: FieldValue,
                         @JvmField val offsets: OffsetTranslator, @JvmField val density: UnitDensity, @JvmField val flags: Int) : MeasurePolicy("TextField") {
    override fun attach(node: UiNode) {
        node.value = value.text
        node.onValueChange = state.onValueChange
    }
}
/** The field's selection handles (start and end) and its cursor handle, as nodes. */
object SelectionHandles {
    @JvmStatic fun selectionHandles(manager: TextFieldSelectionManager, show: Boolean, composer: Composer, changed: Int) {
        composer.startGroup(-1)
        if (show && !TextRangeUtils.isCollapsed(manager.value.selection)) for (end in listOf("start", "end")) UiWidgets.node(composer, "SelectionHandle", null, { it.label = end })
        composer.endGroup()
    }
    @JvmStatic fun cursorHandle(manager: TextFieldSelectionManager, composer: Composer, changed: Int) =
        UiWidgets.node(composer, "CursorHandle", null, { it.label = "cursor" })
}

/** The legacy text-input service adapter: the node registered with it starts and stops input sessions. */
open class TextInputServiceAdapter {
    @JvmField var textInputModifierNode: LegacyTextInputModifierNode? = null
    private var job: Job? = null
    /** startInput: a session through the registered node (PlatformTextInputModifierNode.establishTextInputSession). */
    fun startInput(session: LegacyTextInputSessionBlock) {
        val node = textInputModifierNode ?: return
        job?.cancel(); job = node.scope?.launch { establishTextInputSession(node, session) }
    }
    fun stop() { job?.cancel(); job = null }
    fun unregister(node: LegacyTextInputModifierNode) { if (textInputModifierNode === node) textInputModifierNode = null }
}
class LegacyTextInputModifierNode(
    @JvmField var serviceAdapter: TextInputServiceAdapter,
    @JvmField var legacyState: LegacyTextFieldState,
    @JvmField var selectionManager: TextFieldSelectionManager,
) : LibNode(), PlatformTextInputModifierNode {
    override fun onAttach() { serviceAdapter.textInputModifierNode = this }
    override fun onDetach() { serviceAdapter.unregister(this) }
}
