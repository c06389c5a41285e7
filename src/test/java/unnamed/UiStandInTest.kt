package unnamed

import android.app.Activity
import androidx.compose.runtime.snapshotFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A tiny composable through the host: slots keep values, writes recompose, effects follow keys. */
@RunWith(RobolectricTestRunner::class)
class UiStandInTest {
    private val log = ArrayList<String>()
    private val seen = ArrayList<Int>()

    private fun body(c: Composer) {
        val count = c.remember(emptyArray()) { MutableState(0) } as MutableState
        Effects.launched(c, emptyArray()) { snapshotFlow { count.value }.collect { seen += it as Int } }
        val query = c.remember(emptyArray()) { MutableState("") } as MutableState
        UiWidgets.node(c, "Column", null, {}) {
            Texts.text("Count ${count.value}", null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, c, 0, 0, 0)
            UiWidgets.node(c, "Box", UiKit.clickable(EmptyModifier, false, null, { count.value = count.value as Int + 1 }, 15), {}) {
                Texts.text("Add", null, 0, 0, null, 0, null, 0, 0, false, 0, 0, null, c, 0, 0, 0)
            }
            TextFields.textField(query.value as String, { s: Any? -> query.value = s }, null, false, null, null, null, true,
                0, 0, null, null, null, null, null, c, 0, 8)
            val key = (count.value as Int) / 2
            Effects.launchKeys(c, { _: Any?, _: Any? -> log += "start $key"; Unit } as Any, key)
            if (count.value as Int >= 3) {
                c.startGroup(7)
                Effects.disposableEffect(Unit, { _: Any? -> log += "enter"; DisposableEffectScope.onDispose { log += "leave" } }, c)
                c.endGroup()
            }
        }
    }

    @Test fun composesActsAndRecomposes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = UiHost.setContent(activity, { c: Any?, _: Any? -> body(c as Composer) })
        Screens.idle()
        assertEquals("Text \"Count 0\"\nBox [click]\n  Text \"Add\"\nTextField value=\"\"", host.screen())
        repeat(3) { host.click("Add"); Screens.idle() }
        host.type("", "ab")
        Screens.waitFor(host, "value=\"ab\"")
        assertTrue(host.screen().contains("Count 3"))
        assertEquals(listOf("start 0", "start 1", "enter"), log)
        assertEquals(3, seen.last())
        host.click("Add"); Screens.idle()
        assertEquals(listOf("start 0", "start 1", "enter", "start 2"), log)
        host.dispose()
        assertEquals("leave", log.last())
        assertFalse(host.screen().contains("Count"))
    }
}
