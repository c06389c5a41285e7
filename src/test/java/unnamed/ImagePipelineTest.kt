/*
 * Tests the image pipeline against a local server that holds one 2x2 image, plus two flows built
 * by RegistrationCoroutine. The first two tests go through ImageLoaderCore.of(app) and
 * RemoteImage. They check where each load came from, how many requests reached the server, a
 * redraw at another size and config, the placeholder for a missing image, and the width rewrite of
 * image URLs. The last two collect a RegistrationCoroutine flow into an unlimited channel. They
 * check that it emits again after a snapshot state write and after a settings change notice. Each
 * test starts its own server and clears AuthSession.token, and the @After method stops it.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import backend.BackendServer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// J14's image pipeline against the backend stand-in, RegistrationCoroutine kind 3's snapshot flow
// and kind 4's animation scale.
@RunWith(RobolectricTestRunner::class)
class ImagePipelineTest {
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads the Robolectric application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // One title whose thumbnail is served at /images/a.jpg; the tests build its full URL from
        // baseUrl.
        backend = startBackend("""{"movies":[{"slug":"a","title":"A","thumbnail":"/images/a.jpg","categories":[],"episodes":[]}]}""")
        AuthSession.token = null
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun posterLoadsOnceThenComesFromTheMemoryCache() = runBlocking {
        val loader = ImageLoaderCore.of(app)
        val url = backend.baseUrl + "images/a.jpg"
        // The cast fails the test if the load is not a LoadSuccess.
        val first = loader.execute(ImageFetcher(app, url)) as LoadSuccess
        val bitmap = (first.drawable as BitmapDrawable).bitmap
        // The served image is 2x2, and the first load has to come from the network.
        assertEquals(listOf(2, 2, DataSource.NETWORK), listOf(bitmap.width, bitmap.height, first.dataSource))
        val second = loader.execute(ImageFetcher(app, url)) as LoadSuccess
        assertEquals(DataSource.MEMORY_CACHE, second.dataSource)
        // The second load returns the very Bitmap object from the first, not a decoded copy.
        assertSame(bitmap, (second.drawable as BitmapDrawable).bitmap)
        // Across both loads only one request reached the server.
        assertEquals(1, backend.hits["/images/a.jpg"])
        // a config the cache keeps no bitmap in is drawn anew (VideoComposables.drawableToBitmap) at the size asked for
        val drawn = loader.execute(ImageFetcher(app, url, size = TargetSize(4, 4), bitmapConfig = Bitmap.Config.RGB_565, allowInexactSize = false)) as LoadSuccess
        // With allowInexactSize false the result must be exactly 4x4 in RGB_565, although the
        // cached bitmap is 2x2.
        assertEquals(listOf(4, 4, Bitmap.Config.RGB_565), (drawn.drawable as BitmapDrawable).bitmap.let { listOf(it.width, it.height, it.config) })
        val placeholder = ColorDrawable()
        // The missing image gives a LoadError that carries the same placeholder instance that was
        // passed in.
        val missing = loader.execute(ImageFetcher(app, backend.baseUrl + "images/none.jpg", placeholder = placeholder))
        assertSame(placeholder, (missing as LoadError).drawable)
    }

    @Test
    fun remoteImageShowsTheLoadedSizeOrItsPlaceholder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val host = UiHost.setContent(activity, { c: Any?, _: Any? ->
            RemoteImage.show(ImageUrls.forWidth(backend.baseUrl + "images/a.jpg", 1280), "A", null, c as Composer)
            RemoteImage.show(backend.baseUrl + "images/none.jpg", "None", null, c)
        })
        // Waits until node A describes a loaded 2x2 image, so the fetch and decode have finished.
        Screens.waitFor(host, "Image \"loaded 2x2\" (A)")
        // the loaded bitmap is painted through a PainterElement
        val painted = host.find("A")!!.modifier.elements.single { it.value is PainterElement }.value as PainterElement
        // The node's only PainterElement reports the bitmap's 2x2 size as its intrinsic size.
        assertEquals(Packed.of(2f, 2f), painted.painter.intrinsicSize())
        // The second image has no file on the server, so its node shows the placeholder.
        assertTrue(host.screen().contains("Image \"placeholder\" (None)"))
        // forWidth swaps the "original" path segment for "w1280" and leaves the rest of the URL as
        // is.
        assertEquals("https://i.example/t/p/w1280/x.jpg", ImageUrls.forWidth("https://i.example/t/p/original/x.jpg", 1280))
    }

    @Test
    fun snapshotFlowEmitsAgainAfterAWrite() = runBlocking {
        val count = mutableStateOf(1)
        val seen = Channel<Any?>(Channel.UNLIMITED)
        // The block reads count.value, so the flow re-runs it after that state changes; every
        // value goes to `seen`.
        val job = launch { flow<Any?> { RegistrationCoroutine { count.value * 10 }.invoke(this) }.collect { seen.send(it) } }
        withTimeout(5000) {
            assertEquals(10, seen.receive())
            count.value = 2
            // Delivers the global snapshot write to apply observers; without this the flow would
            // not see the change, and the receive would hit the timeout.
            Snapshot.sendApplyNotifications()
            assertEquals(20, seen.receive())
        }
        // The flow never completes by itself, so the job is cancelled to let runBlocking return.
        job.cancel()
    }

    @Test
    fun animationScaleFlowReadsTheScaleAgainOnEachChange() = runBlocking {
        val resolver = app.contentResolver
        val uri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
        // A conflated channel holds at most one pending signal, so bursts of changes fold into one
        // read.
        val signals = Channel<Unit>(Channel.CONFLATED)
        val seen = Channel<Float>(Channel.UNLIMITED)
        // The pre-sent signal makes the flow read and emit the current scale once, before any
        // change.
        signals.trySend(Unit)
        // The observer is given the same signals channel the coroutine reads, so a change notice
        // on uri leads to a fresh read of the scale.
        val job = launch { flow<Float> { RegistrationCoroutine(resolver, uri, AnimationScaleObserver(signals, null), signals, app).invoke(this) }.collect { seen.send(it) } }
        withTimeout(5000) {
            // With nothing written, the scale read is 1.
            assertEquals(1f, seen.receive())
            Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f)
            // Writing the setting alone sends no signal here; notifyChange on the same uri is what
            // reaches the observer.
            resolver.notifyChange(uri, null)
            assertEquals(0.5f, seen.receive())
        }
        // Cancelled for the same reason as the snapshot flow: the collection never ends by itself.
        job.cancel()
    }
}
