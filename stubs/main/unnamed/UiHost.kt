// Stands in for the Compose renderer's host (ComponentActivity.setContent, the Recomposer and
// AndroidComposeView): it composes an activity's root body, composes it again on the main looper
// after a write to a snapshot state that the last pass read, prints the shown nodes as text and
// performs a node's action found by its shown text or label (what a user's tap or typing would do).
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.LocalLifecycleOwner
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

class UiHost(val activity: Activity) {
    private var composer: Composer? = null
    private var root: Any? = null
    private val handler = Handler(Looper.getMainLooper())
    private var scheduled = false
    @Volatile private var composing = false
    private val observers = ArrayList<ObserverHandle>()
    /** How many passes the root has had. */
    var passes = 0; private set

    /** setContent: the root body is composed at once and again after a write to a state it read. */
    fun setContent(content: Any?) {
        dispose()
        root = content
        composer = Composer(LocalMap.emptyMap.putting(arrayOf(
            AndroidCompositionLocals_androidKt.LocalContext.provides(activity),
            AndroidCompositionLocals_androidKt.LocalView.provides(activity.window?.decorView),
            LocalViewModelOwner.provides(activity),
            LocalLifecycleOwner.provides(activity))), this)
        observers += Snapshot.registerGlobalWriteObserver { wrote(it) }
        recompose()
    }

    private var dirty = false
    @Volatile private var passWanted = false
    /** The states the last pass read (its body, then its effects and popups): a write to one asks for a pass. */
    @Volatile private var reads: Set<Any> = emptySet()
    /** The states written while the body ran: one more pass if the body read one of them. */
    private val written: MutableSet<Any> = ConcurrentHashMap.newKeySet()

    private fun wrote(state: Any) {
        if (composing) written.add(state)
        schedule((!composing || Looper.myLooper() !== handler.looper) && state in reads)
    }

    /** After a write: the apply notifications (snapshotFlow hears every write) and, if [pass], a pass. */
    private fun schedule(pass: Boolean = true) {
        if (pass && composing) dirty = true else if (pass) passWanted = true
        if (scheduled || composer == null) return
        scheduled = true
        handler.post { scheduled = false; Snapshot.sendApplyNotifications(); if (passWanted) { passWanted = false; recompose() } }
    }

    /** One pass over the root body, noting the states it reads. */
    fun recompose() {
        val c = composer ?: return
        val read = HashSet<Any>()
        composing = true; dirty = false; written.clear()
        try { Snapshot.observe({ read += it }) { c.compose(root!!) } } finally { composing = false }
        passes++
        // A write made while the body ran, to a state it read (or, from another thread, one the last pass read), asks for one more pass.
        val again = dirty || written.any { it in read }
        reads = HashSet(read)
        Snapshot.observe({ read += it }) { c.applyChanges() }
        reads = read
        if (again) schedule()
    }

    fun dispose() {
        observers.forEach { it.dispose() }; observers.clear()
        composer?.dispose(); composer = null
    }

    /** The shown nodes, each with its depth among shown nodes. */
    fun shown(): List<Pair<Int, UiNode>> {
        val out = ArrayList<Pair<Int, UiNode>>()
        fun walk(g: SlotGroup, depth: Int) {
            val n = g.node
            val d = if (n != null && n.shows()) { out += depth to n; depth + 1 } else depth
            g.children.forEach { walk(it, d) }
            n?.sub?.let { walk(it.root, d) }
        }
        composer?.let { walk(it.root, 0) }
        return out
    }

    /** The screen as text: one line per shown node, indented by depth. */
    fun screen(): String = shown().joinToString("\n") { (d, n) -> "  ".repeat(d) + n.line() }

    /** The first shown node whose text, value, label or description is [label]. */
    fun find(label: String): UiNode? = shown().map { it.second }.firstOrNull {
        it.text == label || it.value == label || it.label == label || it.shownLabel() == label
    }

    /** The action [pick] finds on the first node showing [label], or on its nearest parent that has one. */
    private fun actionFor(label: String, pick: (UiNode) -> Any?): Any {
        val path = ArrayList<UiNode>()
        fun search(g: SlotGroup): Any? {
            val n = g.node
            if (n != null) path += n
            if (n != null && n.shows() && (n.text == label || n.value == label || n.label == label || n.shownLabel() == label))
                path.asReversed().firstNotNullOfOrNull(pick)?.let { return it }
            for (child in g.children) search(child)?.let { return it }
            n?.sub?.let { sub -> search(sub.root)?.let { return it } }
            if (n != null) path.removeAt(path.size - 1)
            return null
        }
        val c = composer ?: error("no content")
        return search(c.root) ?: error("nothing showing \"$label\" has such an action on:\n${screen()}")
    }

    /** Taps what shows [label] (or its nearest clickable parent). */
    fun click(label: String) { uiCast<Function0<Any?>>(Function0::class.java, actionFor(label) { it.clickAction() }).invoke() }

    /** Types [text] into the field showing [label] (its value, label or placeholder). */
    @Suppress("UNCHECKED_CAST")
    fun type(label: String, text: String) { uiCast<Function1<Any?, Any?>>(Function1::class.java, actionFor(label) { it.onValueChange }).invoke(text) }

    /** Presses the keyboard action (search / done) of the field showing [label]. */
    @Suppress("UNCHECKED_CAST")
    fun submit(label: String) {
        var field: UiNode? = null
        actionFor(label) { n -> n.onSubmit?.also { field = n } }
        uiCast<Function1<Any?, Any?>>(Function1::class.java, field!!.onSubmit).invoke(null)
    }

    /** Dismisses the dialog or popup showing [label]. */
    fun dismiss(label: String) { uiCast<Function0<Any?>>(Function0::class.java, actionFor(label) { it.onDismiss }).invoke() }

    companion object {
        private val hosts = WeakHashMap<Activity, UiHost>()
        /** The host of an activity (made on first use). */
        @JvmStatic fun of(activity: Activity): UiHost = hosts.getOrPut(activity) { UiHost(activity) }
        /** ComponentActivity.setContent: composes [content] in the activity's host. */
        @JvmStatic fun setContent(activity: Activity, content: Any?): UiHost = of(activity).also { it.setContent(content) }
    }
}

/** LocalViewModelStoreOwner: the activity. */
object LocalViewModelOwner : CompositionLocal() {
    @JvmStatic fun current(composer: Composer): ViewModelOwner? = composer.consume(this) as ViewModelOwner?
}
