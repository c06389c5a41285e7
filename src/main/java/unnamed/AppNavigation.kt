package unnamed

import android.content.Context
import android.os.Bundle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A destination of the nav graph: its route pattern, e.g. `home?category={category}`. */
class Destination(@JvmField val route: String) {
    private val path = route.substringBefore('?').split('/')
    private val queryNames = route.substringAfter('?', "").split('&').filter { it.isNotEmpty() }.map { it.substringBefore('=') }

    /** The arguments of [actual] when it is a route of this destination, else null. */
    fun match(actual: String): Bundle? {
        val parts = actual.substringBefore('?').split('/')
        if (parts.size != path.size) return null
        val args = Bundle()
        for (i in parts.indices) {
            val p = path[i]
            if (p.startsWith("{") && p.endsWith("}")) args.putString(p.substring(1, p.length - 1), parts[i])
            else if (p != parts[i]) return null
        }
        for (pair in actual.substringAfter('?', "").split('&').filter { it.isNotEmpty() }) {
            val name = pair.substringBefore('=')
            if (name !in queryNames) return null
            args.putString(name, pair.substringAfter('=', ""))
        }
        return args
    }
}

/** NavBackStackEntry: the destination, the route as navigated and its arguments. */
class BackStackEntry(@JvmField val destination: Destination, @JvmField val path: String, private val arguments: Bundle) {
    fun getArguments(): Bundle = arguments
}

/**
 * NavHostController: the graph's destinations and the back stack. [currentEntryFlow] holds the top
 * entry; navigating to a route pushes the entry of the destination it matches (the exact pattern
 * first, then the one whose arguments it fills); popping goes back.
 */
class AppNavController(@JvmField val context: Context?) {
    private val destinations = ArrayList<Destination>()
    private val stack = ArrayList<BackStackEntry>()
    private val entry = MutableStateFlow<BackStackEntry?>(null)
    @JvmField val currentEntryFlow: StateFlow<BackStackEntry?> = entry

    val backStack: List<BackStackEntry> get() = stack.toList()

    /** NavHost: sets the graph once and opens its start route. */
    fun setGraph(routes: List<String>, start: String) {
        if (destinations.isNotEmpty()) return
        routes.forEach { destinations += Destination(it) }
        navigate(start)
    }

    fun navigate(route: String) {
        val dest = destinations.firstOrNull { it.route == route } ?: destinations.firstOrNull { it.match(route) != null }
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found")
        if (stack.lastOrNull()?.path == route) return
        stack += BackStackEntry(dest, route, dest.match(route) ?: Bundle())
        entry.value = stack.last()
    }

    fun popBackStack(): Boolean {
        if (stack.size <= 1) return false
        stack.removeAt(stack.size - 1)
        entry.value = stack.last()
        return true
    }
}

/** rememberNavController's factory: a controller for the context. */
class NavControllerFactory(private val context: Context?) : Function0<AppNavController> {
    override fun invoke() = AppNavController(context)
}

/** The nav-state saver: saves the routes of the back stack. */
class SharedLambdas private constructor() : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, controller: Any?): Any? = (controller as AppNavController).backStack.map { it.path }
    companion object {
        @JvmField val NAV_STATE_SAVE = SharedLambdas()
        /** An empty content body (MotionDefaults' default spec). */
        @JvmField val DEFAULT_CONTENT: Function2<Any?, Any?, Any?> = { _, _ -> kotlin.Unit }
    }
}

/** Kind 6: the nav-state restorer, a controller for the context re-opened on the saved routes. */
class ContextLambda(private val kind: Int, private val context: Context?) : Function1<Any?, Any?> {
    override fun invoke(saved: Any?): Any? = AppNavController(context).also { c ->
        c.setGraph(ScreenContent.ROUTES, ScreenContent.START)
        (saved as List<*>).drop(1).forEach { c.navigate(it as String) }
    }
}

/** Kind 8: `route -> navController.navigate(route)`. */
class NavLambda(private val navController: AppNavController, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(route: Any?): Any? { navController.navigate(route as String); return kotlin.Unit }
}
