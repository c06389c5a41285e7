package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.kvnetflix.mobile.data.model.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.CoroutineContext

/**
 * The kept session: token and user in SharedPreferences ("kv_session"). A kept token is handed to
 * AuthSession when the store opens, so calls are signed in after a restart. [user] is null when
 * signed out. One store per application: [of].
 */
class SessionStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("kv_session", Context.MODE_PRIVATE)
    private val userFlow = MutableStateFlow(readUser())
    val user: StateFlow<UserProfile?> = userFlow

    val token: String? get() = prefs.getString("token", null)

    init {
        if (AuthSession.token == null) AuthSession.token = token
    }

    fun saveSession(token: String, user: UserProfile) {
        prefs.edit().putString("token", token).putString("name", user.name).putString("email", user.email).commit()
        AuthSession.token = token
        userFlow.value = user
    }

    fun clearSession() {
        prefs.edit().clear().commit()
        AuthSession.token = null
        userFlow.value = null
    }

    private fun readUser(): UserProfile? =
        prefs.getString("token", null)?.let { UserProfile(prefs.getString("name", "")!!, prefs.getString("email", "")!!) }

    companion object {
        private var shared: SessionStore? = null

        @JvmStatic
        @Synchronized
        fun of(context: Context): SessionStore =
            shared?.takeIf { it.prefs === context.getSharedPreferences("kv_session", Context.MODE_PRIVATE) }
                ?: SessionStore(context).also { shared = it }
    }
}

/** The coroutine context a store's writes run on: one IO lane per owner, so writes keep their order. */
@OptIn(ExperimentalCoroutinesApi::class)
object SessionContexts {
    private val lanes = HashMap<Any, CoroutineContext>()

    @JvmStatic
    @Synchronized
    fun contextFor(owner: Any): CoroutineContext = lanes.getOrPut(owner) { Dispatchers.IO.limitedParallelism(1) }
}
