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
		if (!TextRangeUtils.isCollapsed(host.n().selection) && (host.f !is PasswordTransformation)) {
			// Read before the collapse below, so the clipboard gets the original selection.
			val textStateEvent =
				TextFieldValueUtils.selectedText(
					host.n(),
				)
			if (notify) {
				val h = TextRangeUtils.end(host.n().selection)
				val updatedAnnotatedString = TextFieldSelectionManager.e(
					host.n().text,
					TextRangeFactory.of(h, h),
				)
				host.c.invoke(updatedAnnotatedString)
				host.q(SelectionHandleState.None)
			}
			val d = host.h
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
