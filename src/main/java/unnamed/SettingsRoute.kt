package unnamed

/**
 * The `settings` route's screen: the App Update card (ComposableContent kind 1) with the update
 * controller (AppViewModel) and its state, over the Account & Pairing card (kind 2), whose
 * buttons open where the account code lives: the My List screen's Account tab (its Device Pairing
 * row) when signed in, else the sign-in screen (its Pairing Code mode).
 */
object SettingsRoute {
    @JvmStatic fun show(route: String?, appViewModel: AppViewModel, navController: AppNavController, composer: Composer) {
        if (route != "settings") return
        composer.startGroup(-1437462103)
        val colors = composer.consume(LocalColors.current) as ScreenColors
        val updateState = SnapshotStates.collectAsState(appViewModel.updateState, composer)
        val toAccount = composer.remember(arrayOf(navController)) {
            Action { navController.navigate(if (AuthSession.token != null) "my-list" else "sign-in") }
        } as Action
        val toPairing = composer.remember(arrayOf(navController)) {
            Action { if (AuthSession.token == null) SignInScreen.openMode = 2; toAccount.invoke() }
        }
        UiWidgets.node(composer, "Column", Sizing.FILL_MAX_SIZE, {}) {
            ComposableContent(colors, appViewModel, updateState, 1).invoke(BoxScopeImpl, composer, 0)
            ComposableContent(colors, toAccount, toPairing, 2).invoke(BoxScopeImpl, composer, 0)
        }
        composer.endGroup()
    }
}
