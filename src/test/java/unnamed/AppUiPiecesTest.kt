/*
 * Runs AppUiUtils' composition helpers inside a Robolectric activity and reads the rendered screen
 * text, then checks the clip modifier and the matrix conversion without any UI. The first test
 * sets content on a UiHost and pumps main-looper tasks so recomposition settles. It then looks in
 * host.screen() for the "label=value" lines that show writes, and drives the back dispatcher
 * through enable, disable and dispose. The `local` provider is the only state the tests share.
 */
package unnamed

import android.app.Activity
import android.graphics.Matrix
import android.os.Looper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AppUiUtils' UI internals: local providers, the constraints box, the back handler, clip and the matrix. */
@RunWith(RobolectricTestRunner::class)
class AppUiPiecesTest {
    /**
     * consume returns this factory's "default" wherever no provider encloses the call, which is
     * what "outside=default" and "box true=default" check.
     */
    private val local = CompositionLocal { "default" }
    /**
     * Writes a text node "label=value" so the screen dump records which provided value was current
     * at each call site; the other Texts.text arguments are passed as zero, null or false.
     */
    private fun show(c: UiComposer, label: String) = Texts.text(label + "=" + c.consume(local), null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, c, 0, 0, 0)

    @Test fun providersConstraintsBoxAndBackHandler() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backs = ArrayList<String>()
        val enabled = MutableState(true)
        val label = MutableState("back")
        val host = UiHost.setContent(activity, { c: Any?, _: Any? ->
            val comp = c as Composer
            AppUiUtils.provideLocal(local.provides("one"), { cc: Any?, _: Any? ->
                show(cc as Composer, "single")
                // The inner provider shadows "one" with "two" only inside its own lambda, so the
                // following show, run after it returns, sees "one" again.
                AppUiUtils.provideLocals(arrayOf(local.provides("two")), { c2: Any?, _: Any? -> show(c2 as Composer, "nested") }, cc, 0)
                show(cc, "after")
            }, comp, 0)
            show(comp, "outside")
            // The test expects the scope's max width to be Int.MAX_VALUE here, which makes the
            // label "box true".
            AppUiUtils.contentBox(SizeModifiers.fillMaxSizeModifier, null, ComposableLambda(1, { scope: Any?, c3: Any?, _: Any? ->
                show(c3 as Composer, "box " + ((scope as ConstraintsScope).constraints.maxWidth == Int.MAX_VALUE))
            }, false), comp, 0)
            // A new lambda each pass, as one written in a body is: the host still settles.
            val said = label.value as String
            // The callback captures `said` from the current pass, so a back press reports the
            // label of the latest composition, not the first.
            AppUiUtils.backHandler(enabled.value as Boolean, { backs += said; Unit }, comp, 0)
            Unit
        })
        label.value = "latest back"
        val looper = shadowOf(Looper.getMainLooper())
        // Runs up to 20 main-looper tasks one at a time; a host that kept recomposing because of
        // the new lambda would exceed the three-pass bound below.
        repeat(20) { looper.runOneTask() }
        assertTrue("passes: ${host.passes}", host.passes <= 3)
        val s = host.screen()
        for (line in listOf("single=one", "nested=two", "after=one", "outside=default", "box true=default")) assertTrue(line, line in s)
        // true means the enabled handler took the press and ran the callback once.
        assertTrue(BackDispatcher.of(activity).onBackPressed())
        assertEquals(listOf("latest back"), backs)
        // Screens.idle lets the recomposition with enabled false run before the next press.
        enabled.value = false; Screens.idle()
        assertFalse(BackDispatcher.of(activity).onBackPressed())
        // After dispose, setting enabled back to true must not register the handler again, so the
        // press stays unhandled.
        host.dispose()
        enabled.value = true
        assertFalse(BackDispatcher.of(activity).onBackPressed())
    }

    @Test fun clipAndMatrix() {
        val clipped = AppUiUtils.clipTo(EmptyModifier, RoundedShapes.rounded(8f))
        assertEquals("clip", clipped.elements.single().name)
        // A 4x4 column-major transform (scale 2, translate 5/7) goes to the 3x3 android matrix and back.
        val compose = floatArrayOf(2f, 0f, 0f, 0f, 0f, 2f, 0f, 0f, 0f, 0f, 1f, 0f, 5f, 7f, 0f, 1f)
        val matrix = Matrix()
        AppUiUtils.applyToMatrix(matrix, compose.copyOf())
        val pts = floatArrayOf(1f, 1f); matrix.mapPoints(pts)
        // The point (1,1) scaled by 2 is (2,2); adding the translation (5,7) gives (7,9).
        assertArrayEquals(floatArrayOf(7f, 9f), pts, 0f)
        val back = FloatArray(16); AppUiUtils.readFromMatrix(matrix, back)
        // All 16 entries must come back exactly, including the identity z row and column that a
        // 3x3 matrix does not store.
        assertArrayEquals(compose, back, 0f)
    }
}
