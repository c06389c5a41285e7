/*
 * Routes the my-list and sign-in destinations and draws the sign-in form. Each call fetches the
 * shared SessionStore, attaches it to the AccountViewModel and reads its user flow, so both routes
 * see the same session. The sign-in route gives SignInScreen a callback that starts a list sync,
 * pops the sign-in entry and opens My List. SignInScreen keeps its mode, four text fields, a local
 * error and a local loading flag in remembered state, and reads the mode it opens in once from
 * openMode.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState as RuntimeState
import androidx.compose.runtime.mutableStateOf
import com.kvnetflix.mobile.data.model.Movie
import com.kvnetflix.mobile.data.model.UserProfile
import kotlinx.coroutines.launch

/**
 * The `my-list` and `sign-in` routes: My List (with the Account tab) for the kept session, and the
 * sign-in screen, which goes back to My List once signed in and loads the user's lists. Signing out
 * clears the session and the lists.
 */
object MyListRoutes {
    /**
     * Runs on every composition of either route, so the store lookup and the attach happen each
     * time; SessionStore.of returns the same instance while the preferences object matches.
     */
    @JvmStatic fun show(route: String?, navController: AppNavController, accountViewModel: AccountViewModel, activity: Activity, composer: UiComposer) {
        val store = SessionStore.of(activity)
        accountViewModel.attach(store)
        // A null user means signed out; the my-list branch passes user != null as the signed-in
        // flag next to the user itself.
        val user = SnapshotStates.collectAsState(store.user, composer).value as UserProfile?
        when (route) {
            "my-list" -> {
                composer.startGroup(1)
                val viewModel = ViewModelLookup.viewModel<MyListViewModel>(MyListViewModel::class, activity as ViewModelOwner, null, EmptyExtras, composer)
                // The three handlers are remembered by position and the casts below depend on that
                // order. 0 opens a title's watch route (a Movie with slug x gives watch/x). 1
                // opens sign-in. 2 signs out, empties the shared movie store and reloads the list.
                val actions = composer.remember(arrayOf(navController, accountViewModel)) {
                    arrayOf<Any>({ m: Any? -> navController.navigate("watch/" + (m as Movie).slug) }, { navController.navigate("sign-in") },
                        { accountViewModel.signOut(); MovieStore.shared.clear(); viewModel.refresh() })
                } as Array<*>
                @Suppress("UNCHECKED_CAST")
                AppUiUtils.myListScreen(viewModel, actions[0] as Action1, actions[1] as Action0, user != null, user, actions[2] as Action0,
                    accountViewModel, composer, 0)
                composer.endGroup()
            }
            "sign-in" -> {
                composer.startGroup(2)
                // onSignedIn starts the list sync without waiting for it, then pops the sign-in
                // entry before navigating, so back does not return to the form.
                SignInScreen.show(accountViewModel, store, {
                    composer.effectScope.launch { MovieStore.shared.sync() }; navController.popBackStack(); navController.navigate("my-list")
                }, composer, 0)
                composer.endGroup()
            }
        }
    }
}

/**
 * The sign-in screen: three modes. "Email" signs in with email and password (MovieApi.login),
 * "Register" sends name, email and password through RegistrationCoroutine kind 2 (its checks and
 * error texts), "Pairing Code" signs in with a device link code (MovieApi.linkLogin). Failures show
 * under the fields; [onSignedIn] runs once the session is kept.
 */
object SignInScreen {
    private val modes = listOf("Email", "Register", "Pairing Code")

    /** The mode the screen opens in next (settings' Device Pairing asks for 2, Pairing Code); then Email again. */
    @JvmField var openMode = 0

    @JvmStatic fun show(viewModel: AccountViewModel, store: SessionStore, onSignedIn: () -> Unit, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1020431512)
        // Remembered once, so openMode is read only when the screen first enters composition and
        // is reset to 0 at once; later visits open in Email unless openMode is set again.
        val mode = composer.remember(emptyArray()) { IntState(openMode).also { openMode = 0 } } as IntState
        @Suppress("UNCHECKED_CAST")
        val fields = composer.remember(emptyArray()) { Array(4) { mutableStateOf("") } } as Array<RuntimeState<String>>
        @Suppress("UNCHECKED_CAST")
        val error = composer.remember(emptyArray()) { mutableStateOf<String?>(null) } as RuntimeState<String?>
        @Suppress("UNCHECKED_CAST")
        val loading = composer.remember(emptyArray()) { mutableStateOf(false) } as RuntimeState<Boolean>
        val account = SnapshotStates.collectAsState(viewModel.state, composer).value as AccountState
        val (name, email, password, code) = fields
        UiWidgets.node(composer, "Column", ModifierHelpers.padding(SizeModifiers.fillMaxSizeModifier, 24f), {}) {
            TextViews.text("Welcome", null, 0L, Units.sp(28), FontWeights.bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            UiWidgets.node(composer, "Row", null, {}) {
                modes.forEachIndexed { i, label ->
                    composer.startGroup(i)
                    // Switching tab clears both the local error and the view model's message, so a
                    // failure from one mode does not show under another.
                    Tabs.tab(i == mode.current(), { mode.value = i; error.value = null; viewModel.clearMessage() }, label, composer)
                    composer.endGroup()
                }
            }
            // Registration reports through the local loading flag and the other modes through the
            // view model's state; either one disables the buttons and shows the spinner.
            val busy = loading.value || account.loading
            // The group key differs per mode (10, 11 or 12), so each mode's fields get their own
            // identity in composition.
            composer.startGroup(10 + mode.current())
            when (mode.current()) {
                0 -> {
                    field(email, "Email", false, composer); field(password, "Password", true, composer)
                    Buttons.textButton("Log In", { viewModel.signIn(email.value, password.value, onSignedIn) }, composer, !busy)
                }
                1 -> {
                    field(name, "Name", false, composer); field(email, "Email", false, composer); field(password, "Password", true, composer)
                    // Built again on each composition with the current states; the click launches
                    // it on the composer's effect scope, invoked with a null argument.
                    val registration = RegistrationCoroutine(store, onSignedIn, loading, error, name, email, password)
                    Buttons.textButton("Create Account", { composer.effectScope.launch { registration(null) } }, composer, !busy)
                }
                else -> {
                    field(code, "Code", false, composer)
                    Buttons.textButton("Use Code", { viewModel.signInWithCode(code.value, onSignedIn) }, composer, !busy)
                }
            }
            composer.endGroup()
            // A local error takes precedence over the view model's message.
            val shown = error.value ?: account.message
            if (busy) ProgressViews.circularProgress(null, 0L, 0f, 0L, 0, 0f, composer, 0, 0)
            if (shown != null) TextViews.text(shown, null, 0xFFE50914, Units.sp(13), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
        }
        // The restart block composes the screen again with the same arguments, passing changed
        // with its lowest bit set.
        composer.endRestartGroup().updateScope(Restart { c -> show(viewModel, store, onSignedIn, c, changed or 1) })
    }

    /**
     * Each edit writes straight back into the remembered state that the caller passed in.
     */
    private fun field(state: RuntimeState<String>, label: String, hidden: Boolean, composer: UiComposer) =
        OutlinedFields.field(state.value, { state.value = it as String }, label, hidden, composer)

    private class Restart(private val body: (UiComposer) -> Unit) : Function2<Any?, Any?, Any?> {
        override fun invoke(c: Any?, changed: Any?): Any? { body(c as UiComposer); return Unit }
    }
}
