package unnamed

// Copies the selected text to the clipboard.
// When [notify] is set, the selection is first collapsed to its end
// and the handles are hidden.
class StateEmitCoroutine(
	private val host: TextFieldSelectionManager,
	private val notify: Boolean,
) {

	suspend fun invokeSuspend(): Any? {
		// Nothing is copied when the selection is collapsed or the field uses a password
		// transformation.
		if (!TextRangeUtils.isCollapsed(host.value.selection) && (host.visualTransformation !is PasswordTransformation)) {
			// Read before the collapse below, so the clipboard gets the original selection.
			val textStateEvent =
				TextFieldValueUtils.selectedText(
					host.value,
				)
			if (notify) {
				val h = TextRangeUtils.end(host.value.selection)
				val updatedAnnotatedString = TextFieldSelectionManager.createTextFieldValue(
					host.value.text,
					TextRangeFactory.of(h, h),
				)
				host.onValueChange.invoke(updatedAnnotatedString)
				host.handleState = SelectionHandleState.None
			}
			val d = host.clipboard
			if (d != null) {
				d.setClipEntry(
					ClipEntries.fromText(
						textStateEvent,
					),
				)
			}
		}
		return Unit
	}
}
