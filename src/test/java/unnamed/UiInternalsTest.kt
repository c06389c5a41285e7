/*
 * Calls UI internals directly under Robolectric instead of going through the app's screens. The
 * checks cover text weights and typefaces, copying a text selection, the draggable element and its
 * node, a dismissable popup, an animation to zero, colour-space adaptation, restoring saved text
 * styles and values, and a text field's inner layout. Composable content is mounted with
 * UiHost.setContent on a plain Activity, and the main looper is idled before the screen dump is
 * read. Suspend pieces run inside runBlocking.
 */
package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Activity
import android.graphics.Typeface
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import java.util.Locale

// The UI-internals pieces called directly.
@RunWith(RobolectricTestRunner::class)
class UiInternalsTest {
    /**
     * Appends every value the manager reports to changes; the app clipboard gives copies somewhere
     * to land, and starting in Selection lets a collapse show as handleState becoming None.
     */
    private fun manager(text: String, selection: TextRange, changes: MutableList<Any?>) =
        TextFieldSelectionManager(TextFieldValue(text, selection)) { changes += it }.apply {
            clipboard = Clipboard(RuntimeEnvironment.getApplication()); handleState = SelectionHandleState.Selection
        }

    @Test
    fun aTextsFontWeightGivesItsTypefaceThroughFontResolver() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The lambda's first argument is the composer; it emits one Text at BOLD and one at weight
        // 400.
        val host = UiHost.setContent(activity, { c: Any?, _: Any? ->
            Texts.text("Title", null, 0, 0, FontWeight.BOLD, 0, null, 0, 0, false, 0, 0, null, c as Composer, 0, 0, 0)
            Texts.text("Plain", null, 0, 0, FontWeight(400), 0, null, 0, 0, false, 0, 0, null, c, 0, 0, 0)
        })
        shadowOf(Looper.getMainLooper()).idle()
        // Weight 400 yields Typeface.DEFAULT itself; createDefault with weight 600 and second
        // argument 1 gives BOLD_ITALIC, so 600 already counts as bold.
        assertEquals(Typeface.BOLD, host.find("Title")!!.typeface!!.style)
        assertSame(Typeface.DEFAULT, host.find("Plain")!!.typeface)
        assertEquals(Typeface.BOLD_ITALIC, FontResolver(0).createDefault(Weight(600), 1).style)
        host.dispose()
    }

    @Test
    fun copyingASelectionPutsItOnTheClipboardAndCollapsesItWhenAsked() = runBlocking<Unit> {
        val changes = ArrayList<Any?>()
        val m = manager("hello world", TextRange(6, 11), changes)
        // With true the copy also collapses the selection: range 6 to 11 of "hello world" puts
        // "world" on the clipboard, reports the value with the cursor at 11 and hides the handle.
        StateEmitCoroutine(m, true).invokeSuspend()
        assertEquals("world", m.clipboard!!.text())
        assertEquals(listOf(TextFieldValue("hello world", TextRange(11, 11))), changes)
        assertEquals(SelectionHandleState.None, m.handleState)

        val kept = manager("abc", TextRange(0, 2), changes.apply { clear() })
        // With false the text is still copied, but no change is reported.
        StateEmitCoroutine(kept, false).invokeSuspend()
        assertEquals("ab", kept.clipboard!!.text())
        assertEquals(emptyList<Any?>(), changes)

        // A password field or a collapsed selection copies nothing.
        val secret = manager("pw", TextRange(0, 2), changes).apply { visualTransformation = PasswordTransformation() }
        // The clipboard is primed with "before", so copying nothing can be told apart from
        // copying; neither the password field nor the collapsed 1-to-1 selection replaces it or
        // reports a change.
        Clipboard(RuntimeEnvironment.getApplication()).setClipEntry(ClipEntries.fromText("before"))
        StateEmitCoroutine(secret, true).invokeSuspend()
        StateEmitCoroutine(manager("xy", TextRange(1, 1), changes), true).invokeSuspend()
        assertEquals("before", secret.clipboard!!.text())
        assertEquals(emptyList<Any?>(), changes)
    }

    @Test
    fun theDraggableElementCreatesItsNodeWithItsFieldsAndUpdatesIt() {
        val deltas = ArrayList<Float>()
        val state = DraggableState { deltas += it }
        val started = object : DragCallback { override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit }
        val stopped = object : DragCallback { override fun invoke(p1: Any?, p2: Any?, p3: Any?) = Unit }
        val source = MutableInteractionSource()
        // The third argument is enabled and the fifth startDragImmediately, as the checks below
        // read them back; orientationLock follows orientation.
        val node = DraggableElement(state, Orientation.Horizontal, true, source, true, started, stopped, false).create()
        assertSame(state, node.state); assertEquals(Orientation.Horizontal, node.orientation); assertEquals(true, node.startDragImmediately)
        assertSame(started, node.onDragStarted); assertSame(stopped, node.onDragStopped); assertEquals(false, node.reverseDirection)
        assertEquals(true, node.enabled); assertSame(source, node.interactionSource); assertEquals(Orientation.Horizontal, node.orientationLock)
        // Not reversed, so the drag reaches the state as 4.
        node.drag(4f)

        // update changes the existing node in place: it swaps the callbacks, turns on reversal and
        // clears the interaction source; resets counts this one update.
        DraggableElement(state, Orientation.Vertical, true, null, false, stopped, started, true).update(node)
        assertEquals(Orientation.Vertical, node.orientation); assertEquals(false, node.startDragImmediately); assertSame(stopped, node.onDragStarted); assertSame(started, node.onDragStopped)
        assertEquals(true, node.reverseDirection); assertNull(node.interactionSource); assertEquals(Orientation.Vertical, node.orientationLock)
        assertEquals(1, node.resets)
        // Reversed now, so the same drag of 4 reaches the state as -4.
        node.drag(4f)
        assertEquals(listOf(4f, -4f), deltas)
        // Equal elements hash alike; a changed field makes them differ.
        assertEquals(DraggableElement(state, Orientation.Vertical, true, null, false, stopped, started, true).hashCode(),
            DraggableElement(state, Orientation.Vertical, true, null, false, stopped, started, true).hashCode())
        // Only enabled differs, and that alone breaks equality.
        assertEquals(false, DraggableElement(state, Orientation.Vertical, true, null, false, stopped, started, true) ==
            DraggableElement(state, Orientation.Vertical, false, null, false, stopped, started, true))
    }

    @Test
    fun aPopupShowsItsContentUnderItsNodeAndDismissesThroughItsRequest() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val open = androidx.compose.runtime.mutableStateOf(true)
        var placedAt = -1L
        // Records the first bound the provider receives and returns a fixed value; with the popup
        // at the origin that bound is 0.
        val provider = PositionProvider { bounds, _, _, _ -> placedAt = bounds[0].toLong(); 7L }
        val content = ComposableLambda(1, { c: Any?, _: Any? -> UiWidgets.node(c as Composer, "Text", null, { it.text = "Suggestion" }) }, true)
        val host = UiHost.setContent(activity, { c: Any?, _: Any? ->
            if (open.value) PopupHost.popup(provider, Action { open.value = false }, PopupProperties(), content, c as Composer, 0, 0)
        })
        shadowOf(Looper.getMainLooper()).idle()
        // The dump shows the popup carrying a dismiss action, with the content's text node beneath
        // it.
        assertEquals("Popup [dismiss]\n  Text \"Suggestion\"", host.screen())
        assertEquals(0L, placedAt)
        // Dismissing runs the request, which sets open to false, so recomposition drops the popup
        // and the dump becomes empty.
        host.dismiss("Suggestion")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", host.screen())
        activity.finish()
    }

    @Test
    fun animateToZeroMovesTheValueToZeroFrameByFrame() = runBlocking<Unit> {
        // Starting from 10 means the per-frame deltas must add up to 10 on the way to 0.
        val state = Animatable(AnimationSpec(100)).apply { value = 10f }
        val deltas = ArrayList<Float>(); var frames = 0
        // The first callback receives each frame's change and the second counts frames, so the two
        // counts must match.
        state.animateToZero({ deltas += it }, { frames++ })
        assertEquals(0f, state.value)
        assertEquals(10f, deltas.sum(), 0.001f)
        assertEquals(deltas.size, frames)
        assertEquals(false, state.isRunning); assertEquals(Long.MIN_VALUE, state.lastFrameTime)
    }

    @Test
    fun aColourConvertedToAnotherSpaceAndBackIsUnchanged() {
        // sRGB's linear RGB to XYZ (column-major) at its D65 white, re-adapted to the D50 reference white.
        val toXyz = floatArrayOf(0.4124f, 0.2126f, 0.0193f, 0.3576f, 0.7152f, 0.1192f, 0.1805f, 0.0722f, 0.9505f)
        val d65 = WhitePoint(0.3127f, 0.3290f)
        val space = RgbSpace("sRGB", floatArrayOf(0.64f, 0.33f, 0.3f, 0.6f, 0.15f, 0.06f), d65, toXyz, null, null, 0f, 1f, null, 0)
        // Adapting returns a new space whose transform targets the reference white; an already
        // adapted space comes back as the same object.
        val adapted = VideoComposables.adaptToReferenceWhite(space) as RgbSpace
        assertSame(adapted, VideoComposables.adaptToReferenceWhite(adapted))
        val rgb = floatArrayOf(0.2f, 0.5f, 0.8f)
        val toD50 = VideoComposables.chromaticAdaptation(ChromaticAdaptations.DEFAULT.matrix.copyOf(), d65.toXyz(), MathUtils.REFERENCE_WHITE.toXyz())
        val xyzD50 = VideoComposables.transformVector3(toD50, VideoComposables.transformVector3(toXyz.copyOf(), rgb.copyOf()))
        // RGB through the D65 matrix and then to D50 must match the adapted transform, so its
        // inverse brings the colour back to the same RGB within 1e-4.
        assertArrayEquals(rgb, VideoComposables.transformVector3(VideoComposables.invertMatrix3(adapted.transform), xyzD50), 1e-4f)
        val toD65 = VideoComposables.chromaticAdaptation(ChromaticAdaptations.DEFAULT.matrix.copyOf(), MathUtils.REFERENCE_WHITE.toXyz(), d65.toXyz())
        val xyz = floatArrayOf(0.3f, 0.4f, 0.5f)
        // D65 to D50 and back must be the identity, so any XYZ value returns within 1e-4.
        assertArrayEquals(xyz, VideoComposables.transformVector3(VideoComposables.multiplyMatrix3(toD65, toD50), xyz.copyOf()), 1e-4f)
    }

    @Test
    fun aTextStyleSavedAndRestoredComesBackEqual() {
        val saved = listOf(0xFF112233.toInt(), listOf(12f, 1), false, 1, false, null, "liga", listOf(0.5f, 0), false, false,
            listOf("en-US"), false, false, false)
        val style = ShadowCache(ColorUtils.toPacked(0xFF112233.toInt()), TextUnitKt.pack(12f, 1L shl 32), null, FontSlant(1), null, null,
            "liga", TextUnitKt.pack(0.5f, 2L shl 32), null, null, GradientList(listOf(LocaleValue(Locale.forLanguageTag("en-US")))), 16L, null, null, 49184)
        // Each entry of the saved list corresponds in order to one argument of the style built
        // above; ArgumentCodec(17) must rebuild an equal style from it.
        assertEquals(style, ArgumentCodec(17).apply(saved))
        // Code 0 restores a list of span entries, restoring each saved style as code 17 does,
        // along with start 0, end 4 and the tag.
        assertEquals(listOf(Brush(0, 4, style, "tag")), ArgumentCodec(0).apply(listOf(listOf(Kind.Span, saved, 0, 4, "tag"))))
        assertEquals(Spacing.DEFAULT, ArgumentCodec(9).apply(listOf(-1f, 17, 0)))
        // Code 27 saves a vector and 26 restores it, so a round trip gives an equal vector;
        // restoring what code 5 made of false gives Vectors.UNSPECIFIED.
        assertEquals(Vector2(1f, 2f), ArgumentCodec(26).apply(ArgumentCodec(27).apply(Vector2(1f, 2f))))
        assertEquals(Vectors.UNSPECIFIED, ArgumentCodec(26).apply(ArgumentCodec(5).apply(false)))
    }

    @Test
    fun aTextFieldsInnerLayoutShowsTheFieldAndItsCursorHandle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val typed = ArrayList<Any?>()
        // Cursor mode and coordinates that report true are set before mounting, and the dump below
        // expects a cursor handle next to the field.
        val state = TextFieldInputState({ v: Any? -> typed += v }).apply { handleState = HandleMode.Cursor; layoutCoordinates = LayoutCoords { true } }
        val value = FieldValue("abc", TextRange(3, 3))
        val body = LibraryContentLambda(SelectionController(value) { }, state, true, null, value, object : OffsetTranslator {}, DensityValues(1f, 1f), 0, 0)
        val host = UiHost.setContent(activity, body)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("TextField value=\"abc\"\nCursorHandle label=\"cursor\"", host.screen())
        // Typing is delivered through the state's callback, so the new text appears in typed
        // rather than being applied to value.
        host.type("abc", "abcd")
        assertEquals(listOf("abcd"), typed)
        activity.finish()
    }
}
