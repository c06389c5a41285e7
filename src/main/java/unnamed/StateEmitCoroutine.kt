package unnamed

// Copies the selected text to the clipboard.
// When [cancelSelection] is set, the selection is first collapsed to its end
// and the handles are hidden.
class StateEmitCoroutine(
	private val manager: TextFieldSelectionManager,
	private val cancelSelection: Boolean,
) {

	suspend fun invokeSuspend(): Any? {
		// Nothing is copied when the selection is collapsed or the field uses a password
		// transformation.
		if (!TextRangeUtils.isCollapsed(manager.value.selection) && (manager.visualTransformation !is PasswordTransformation)) {
			// Read before the collapse below, so the clipboard gets the original selection.
			val selectedText =
				TextFieldValueUtils.selectedText(
					manager.value,
				)
			if (cancelSelection) {
				val end = TextRangeUtils.end(manager.value.selection)
				val newValue = TextFieldSelectionManager.createTextFieldValue(
					manager.value.text,
					TextRangeFactory.of(end, end),
				)
				manager.onValueChange.invoke(newValue)
				manager.handleState = SelectionHandleState.None
			}
			val clipboard = manager.clipboard
			if (clipboard != null) {
				clipboard.setClipEntry(
					ClipEntries.fromText(
						selectedText,
					),
				)
			}
		}
		return Unit
	}
}
