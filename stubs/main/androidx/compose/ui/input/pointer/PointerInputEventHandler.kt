// Stands in for androidx.compose.ui.input.pointer.PointerInputEventHandler: the suspend body a
// pointerInput modifier runs with its pointer scope (the UI stand-in hands it the scope whose
// gestures the host performs).
package androidx.compose.ui.input.pointer

fun interface PointerInputEventHandler {
    suspend fun invoke(scope: Any?): Any?
}
