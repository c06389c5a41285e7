/*
 * Runs the in-app update as states published through one StateFlow. checkForUpdates moves it to
 * Checking, then to Available, UpToDate or Failed. download moves it to Downloading with rising
 * progress and then opens the package installer, or moves it to Failed. Network work runs on
 * Dispatchers.IO inside viewModelScope, and state writes come from both the main scope and the IO
 * block.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/** A release as the update endpoint gives it: its tag and its downloadable files. */
data class AppRelease(
    @SerializedName("tag_name") val tagName: String,
    val name: String?,
    val assets: List<ReleaseAsset>?,
)

/**
 * size is the byte count used as the progress total when the download response reports no positive
 * content length.
 */
data class ReleaseAsset(val name: String, @SerializedName("browser_download_url") val downloadUrl: String, val size: Long)

/** The App Update card's states (ComposableContent kind 1). */
sealed class UpdateState

object Idle : UpdateState()

object Checking : UpdateState()

object UpToDate : UpdateState()

class Available(@JvmField val release: AppRelease, @JvmField val tag: String) : UpdateState()

class Downloading(@JvmField val progress: Float) : UpdateState()

class Failed(@JvmField val message: String) : UpdateState()

/** What the App Update card's buttons call. */
interface UpdateController {
    val updateState: StateFlow<UpdateState>

    fun checkForUpdates()

    fun download(release: AppRelease)
}

/**
 * The in-app update: compares the endpoint's latest tag (NetworkModule.updateUrl, a system
 * property) with [CURRENT_VERSION], downloads the release's file into the cache with its progress,
 * then hands it to the installer through [context].
 */
class AppViewModel(private val context: Context) : BaseViewModel(), UpdateController {
    private val mutableState = MutableStateFlow<UpdateState>(Idle)
    override val updateState: StateFlow<UpdateState> = mutableState
    private val client = OkHttpClient()

    override fun checkForUpdates() {
        // Set before the coroutine starts, so the card shows Checking at once; each call launches
        // its own check.
        mutableState.value = Checking
        viewModelScope.launch {
            mutableState.value = try {
                val release = withContext(Dispatchers.IO) { fetchRelease() }
                // For example, tag "v1.6.0" against "1.5.1" gives Available, while tag "1.5.1"
                // gives UpToDate.
                if (isNewer(release.tagName, CURRENT_VERSION)) Available(release, release.tagName) else UpToDate
            } catch (e: Exception) {
                // Any exception, whether from the network, a non-2xx code or JSON parsing, ends as
                // Failed, with a fixed text when it has no message.
                Failed(e.message ?: "Update check failed")
            }
        }
    }

    override fun download(release: AppRelease) {
        // Only the first asset is downloaded; a null or empty asset list fails without touching
        // the network.
        val asset = release.assets?.firstOrNull()
        if (asset == null) {
            mutableState.value = Failed("No file in release ${release.tagName}")
            return
        }
        mutableState.value = Downloading(0f)
        viewModelScope.launch {
            try {
                // The file takes the asset's name in the app cache directory, and an existing file
                // of that name is overwritten.
                val file = File(context.cacheDir, asset.name)
                withContext(Dispatchers.IO) {
                    client.newCall(Request.Builder().url(asset.downloadUrl).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IllegalStateException("Download failed (${response.code()})")
                        val body = response.body()!!
                        // Falls back to the release's declared size when the server reports no
                        // length (-1) or zero.
                        val total = body.contentLength().takeIf { it > 0 } ?: asset.size
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var done = 0L
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    done += n
                                    // For example, 4096 bytes read of 8192 gives 0.5; with no
                                    // positive total the state stays at Downloading(0) until the
                                    // loop ends and full progress is set.
                                    if (total > 0) mutableState.value = Downloading((done.toFloat() / total).coerceAtMost(1f))
                                }
                            }
                        }
                    }
                }
                mutableState.value = Downloading(1f)
                // FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity; the
                // installer gets the file as a file URI with the APK MIME type.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                mutableState.value = Failed(e.message ?: "Download failed")
            }
        }
    }

    /**
     * This is a blocking call, so it is only invoked inside withContext(Dispatchers.IO); a non-2xx
     * response throws with its status code.
     */
    private fun fetchRelease(): AppRelease =
        client.newCall(Request.Builder().url(NetworkModule.updateUrl).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Update check failed (${response.code()})")
            Gson().fromJson(response.body()!!.string(), AppRelease::class.java)
        }

    companion object {
        // The installed version, as the card shows it.
        const val CURRENT_VERSION = "1.5.1"

        /** Whether [tag] ("v1.6.0") is a later version than [current], number by number. */
        @JvmStatic
        fun isNewer(tag: String, current: String): Boolean {
            // Strips spaces and a leading v, splits on dots and keeps each part's leading digits,
            // with 0 when there are none: "v1.6.0-rc" gives [1, 6, 0].
            fun parts(v: String) = v.trim().removePrefix("v").split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
            val a = parts(tag)
            val b = parts(current)
            // The shorter list is padded with zeros, so "1.5" and "1.5.0" compare equal and give
            // false; the first differing number decides.
            for (i in 0 until maxOf(a.size, b.size)) {
                val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
                if (d != 0) return d > 0
            }
            return false
        }
    }
}
