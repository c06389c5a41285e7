/*
 * Keeps the Account tab's state in one StateFlow and runs each backend call through
 * launchWithLoading. That helper sets loading and clears the banner, then runs the call in
 * viewModelScope. Any exception becomes the banner text through errorText, and loading is cleared
 * at the end. A successful sign-in goes through keep, which writes to the attached SessionStore
 * or, when none is attached, only to AuthSession.token. The clear and dismiss methods change the
 * state at once, without a coroutine.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.kvnetflix.mobile.data.model.AuthResponse
import com.kvnetflix.mobile.data.model.Device
import com.kvnetflix.mobile.data.model.UserProfile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** The Account tab: the user, a banner [message], the devices, and the dialogs' recovery key and pairing code. */
data class AccountState(
    val profile: UserProfile? = null,
    val message: String? = null,
    val loading: Boolean = false,
    val devices: List<Device> = emptyList(),
    val recoveryInfo: String? = null,
    val pairingCode: String? = null,
)

/**
 * Sign in (email and password, or a pairing code), sign out, and the account's actions against the
 * backend. The session is kept in [session] when the screen attached one. Failures become the banner
 * message, in RegistrationCoroutine's wording.
 */
class AccountViewModel : BaseViewModel() {
    private val mutableState = MutableStateFlow(AccountState())

    @JvmField
    val state: StateFlow<AccountState> = mutableState

    @JvmField
    var session: SessionStore? = null

    /** Keeps the session in [store] and follows its user. */
    fun attach(store: SessionStore) {
        // Attaching the same store again returns early, so a second collector of its user flow is
        // never launched.
        if (session === store) return
        session = store
        // The collection lasts as long as viewModelScope, and each user the store emits replaces
        // profile.
        viewModelScope.launch { store.user.collect { user -> update { copy(profile = user) } } }
    }

    /** The Account tab's load: the devices of the signed-in user. */
    fun load() {
        // With no token, no request is made: the devices stay as they are and loading is not
        // touched.
        if (AuthSession.token.isNullOrBlank()) return
        launchWithLoading("Failed to load devices") {
            val devices = NetworkModule.instance.getDevices()
            update { copy(devices = devices) }
        }
    }

    @JvmOverloads
    fun signIn(email: String, password: String, onSuccess: () -> Unit = {}) =
        launchWithLoading("Sign in failed") {
            keep(NetworkModule.instance.login(mapOf("email" to email.trim().lowercase(), "password" to password)))
            // Runs only after keep has stored the session. If login or keep throws, it is skipped
            // and the banner shows the error.
            onSuccess()
        }

    @JvmOverloads
    fun signInWithCode(code: String, onSuccess: () -> Unit = {}) =
        launchWithLoading("Sign in failed") {
            keep(NetworkModule.instance.linkLogin(mapOf("code" to code.trim())))
            onSuccess()
        }

    fun signOut() {
        val store = session
        // Without a store, only the in-memory token is dropped.
        if (store != null) store.clearSession() else AuthSession.token = null
        // Replaces the whole state, so the devices, banner, recovery key and pairing code are all
        // reset.
        mutableState.value = AccountState()
    }

    fun changePassword(current: String, new: String) =
        launchWithLoading("Failed to change password") {
            val reply = NetworkModule.instance.changePassword(mapOf("current_password" to current, "new_password" to new))
            // A reply without a "message" key still shows "Password changed".
            update { copy(message = reply["message"]?.toString() ?: "Password changed") }
        }

    fun loadRecoveryKey() =
        launchWithLoading("Failed to get the recovery key") {
            val reply = NetworkModule.instance.getRecoveryKey()
            // A reply without "recovery_key" leaves recoveryInfo null, so the dialog keeps showing
            // "Loading...".
            update { copy(recoveryInfo = reply["recovery_key"]?.toString()) }
        }

    fun createDeviceLinkCode() =
        launchWithLoading("Failed to create a pairing code") {
            val reply = NetworkModule.instance.createDeviceLinkCode()
            update { copy(pairingCode = reply["code"]?.toString()) }
        }

    fun deleteDevice(device: Device) =
        launchWithLoading("Failed to remove the device") {
            NetworkModule.instance.deleteDevice(mapOf("device_id" to device.id))
            // The device is removed from the list only after the delete call returns. A failed
            // call leaves the list unchanged.
            update { copy(devices = devices.filter { it.id != device.id }) }
        }

    fun clearMessage() = update { copy(message = null) }

    fun dismissRecovery() = update { copy(recoveryInfo = null) }

    fun dismissPairing() = update { copy(pairingCode = null) }

    private suspend fun keep(response: AuthResponse) {
        val store = session
        if (store != null) {
            withContext(SessionContexts.contextFor(store.prefs)) { store.saveSession(response.token, response.user) }
        } else {
            AuthSession.token = response.token
        }
        // Any earlier error banner is cleared once the user is stored.
        update { copy(profile = response.user, message = null) }
    }

    private fun update(change: AccountState.() -> AccountState) {
        mutableState.value = mutableState.value.change()
    }

    private fun launchWithLoading(fallback: String, block: suspend () -> Unit) {
        // This is set before the coroutine starts, so the UI sees loading and no banner at once.
        update { copy(loading = true, message = null) }
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                update { copy(message = errorText(e, fallback)) }
            } finally {
                // Runs after both success and failure, so loading never stays set after a call
                // ends.
                update { copy(loading = false) }
            }
        }
    }

    companion object {
        /** The backend's error text, or what the failure says. */
        @JvmStatic
        fun errorText(e: Exception, fallback: String): String = when (e) {
            is HttpException -> try {
                // A blank error body, or one that fails to read, gives for example "Sign in failed
                // (401)".
                e.response()?.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: "$fallback (${e.code()})"
            } catch (bodyError: Exception) {
                "$fallback (${e.code()})"
            }
            is UnknownHostException -> "Cannot reach server"
            is SocketTimeoutException -> "Connection timed out"
            else -> e.message ?: fallback
        }
    }
}
