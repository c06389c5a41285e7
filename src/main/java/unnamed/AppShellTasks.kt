package unnamed

import android.content.Intent
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.kvnetflix.mobile.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass

/*
 * The shell's effect tasks (AppContentLambda). `intentState` is the activity's state holding its
 * latest Intent (set on create and on every new intent).
 */

/** Kind 7: a new intent closes the search overlay. */
class StateSyncTask(private val intentState: MutableState, private val overlay: ValueState, private val main: MainViewModel,
                    completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { intentState.value }.filterNotNull().collect { overlay.value = false }
    }
}

/**
 * Kind 0: each intent's deep-link route (its data's path, e.g. `kv://open/watch/slug` gives
 * `watch/slug`) into [target] (the pending route). Kind 1: each intent's `lang` extra into
 * [target] (the language state).
 */
class StateCollectTask(private val intentState: MutableState, private val target: ValueState,
                       completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { intentState.value as Intent? }.filterNotNull().collect { intent ->
            val value = if (kind == 0) intent.data?.path?.trimStart('/')?.takeIf { it.isNotEmpty() } else intent.getStringExtra("lang")
            if (value != null) target.value = value
        }
    }
}

/** Kind 1: logs each intent the shell receives. */
class NavigatorTask(private val intentState: MutableState, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { intentState.value as Intent? }.filterNotNull().collect { Log.i("KV", "intent ${it.action} ${it.data}") }
    }
}

/** Kind 3: tells the activity the route now shown. */
class RouteEffectTask(private val activity: MainActivity, private val route: String,
                      completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.onRouteChanged(route)
}

/** Kind 0: puts the activity into watch mode (or out of it). */
class WatchModeTask(private val activity: MainActivity, private val watching: Boolean,
                    completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.setWatchMode(watching)
}

/** Kind 13: the factory of the view model that needs the activity (AppViewModel). */
class ActivityLambda(private val kind: Int, private val activity: MainActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = AppViewModel(activity) as T
}

/** State the screens keep across routes: the scroll position of each home list, by category. */
class ScreenStateHolder {
    @JvmField val listStates = HashMap<String, Any?>()
}
