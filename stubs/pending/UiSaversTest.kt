// NOT YET BUILT (not a test root): moves to src/test/java/unnamed/ with stubs/pending/UiLibSaverRegistry.kt.
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UiSaversTest {
    @Test
    fun aTextStyleSavedAndRestoredComesBackEqual() {
        val saved = listOf(0xFF112233.toInt(), listOf(12f, 1), false, 1, false, null, "liga", listOf(0.5f, 0), false, false,
            listOf("en-US"), false, false, false)
        val style = ShadowCache(ColorUtils.toPacked(0xFF112233.toInt()), Animation.toLongFloat(12f, 1L shl 32), null, FontSlant(1), null, null,
            "liga", Animation.toLongFloat(0.5f, 2L shl 32), null, null, GradientList(listOf(LocaleValue(Locale.forLanguageTag("en-US")))), 16L, null, null, 49184)
        assertEquals(style, ArgumentCodec(17).apply(saved))
        val range = listOf(Kind.Span, saved, 0, 4, "tag")
        assertEquals(listOf(Brush(0, 4, style, "tag")), ArgumentCodec(0).apply(listOf(range)))
        assertEquals(Vector2(1f, 2f), ArgumentCodec(26).apply(ArgumentCodec(27).apply(Vector2(1f, 2f))))
        assertEquals(Vectors.UNSPECIFIED, ArgumentCodec(26).apply(ArgumentCodec(5).apply(false)))
    }
}
