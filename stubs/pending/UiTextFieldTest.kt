// NOT YET BUILT (not a test root): moves to src/test/java/unnamed/ when LibraryContentLambda.java compiles
// (home's UiHelpers.selectionHandles / cursorHandle delegating to SelectionHandles, and LibraryScreenContent).
package unnamed

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UiTextFieldTest {
    @Test
    fun kindZeroShowsTheFieldAndItsHandles() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val typed = ArrayList<Any?>()
        val state = TextFieldInputState({ v: Any? -> typed += v }).apply { handleState = HandleMode.Cursor; layoutCoordinates = LayoutCoords { true } }
        val manager = SelectionController(FieldValue("abc", TextRange(3, 3))) { }
        val body = LibraryContentLambda(manager, state, true, null, FieldValue("abc", TextRange(3, 3)), object : OffsetTranslator {}, DensityValues(1f, 1f), 0, 0)
        val host = UiHost.setContent(activity, body)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TextField value=\"abc\"\nCursorHandle label=\"cursor\"", host.screen())
        host.type("abc", "abcd")
        assertEquals(listOf("abcd"), typed)
        activity.finish()
    }
}
