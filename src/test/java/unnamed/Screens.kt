package unnamed

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Test side of the UI host: runs the main looper until the screen shows what a test waits for. */
object Screens {
    @JvmStatic fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper (background work posts back to it) until [shows] holds, or fails. */
    @JvmStatic fun waitFor(host: UiHost, timeoutMs: Long = 15000, shows: (String) -> Boolean): String {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            val s = host.screen()
            if (shows(s)) return s
            if (System.currentTimeMillis() > end) throw AssertionError("timed out; screen:\n$s")
            Thread.sleep(20)
        }
    }
    @JvmStatic fun waitFor(host: UiHost, text: String) = waitFor(host) { text in it }
}
