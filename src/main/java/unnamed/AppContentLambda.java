/*
 * Builds the app's root Compose content. One variant wraps the other in the app theme, and the
 * wrapped variant builds the whole screen shell. The shell remembers a saveable navigation
 * controller, gives it to the activity, and reads the current back-stack entry to get a route,
 * falling back to "home". It then resolves seven view models from the local owner, remembers a
 * holder and four small states, and starts launched effects tied to the intent state, the route
 * and watch mode. Finally it picks the bottom-bar tab from the route and lays out a scaffold whose
 * top bar, bottom bar and body share these objects.
 */
package unnamed;

import android.content.Context;
import android.os.BaseBundle;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.kvnetflix.mobile.MainActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose calls this with a Composer and an integer of change flags; it returns the Unit instance
 * on normal completion and when the pass is skipped.
 */
public final class AppContentLambda implements Function2 {
    /**
     * Zero selects the screen-shell body; any other value selects the themed wrapper, which
     * creates its own zero-variant instance.
     */
    public final int variant;
    /**
     * Receives the navigation controller during composition and is passed to the route and watch
     * effects, the app view model factory and the screen content.
     */
    public final MainActivity activity;
    /**
     * Shared with four launched effects and the screen content; a different instance here rebuilds
     * the remembered tasks that capture it.
     */
    public final MutableState intentState;

    /**
     * Argument order differs from field order: the variant comes last.
     */
    public AppContentLambda(MainActivity activity, MutableState intentState, int variant) {
        this.variant = variant;
        this.activity = activity;
        this.intentState = intentState;
    }

    /**
     * Casts the arguments to the Composer and its change flags, then branches on variant; the
     * composer's remember and group calls must run in the same order on every pass, which the
     * fixed nesting below keeps.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Unit result, returned normally and also passed as the key of the first four launched
        // effects, so those effects get the same key on every pass.
        UnitResult result = UnitResult.INSTANCE;
        switch (this.variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Runs the body unless the flags and composer allow skipping; a skip calls
                    // skipToGroupEnd so the content emitted earlier is kept.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The Android context from the LocalContext composition local is used by
                        // both the restore lambda and the controller factory.
                        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.LocalContext);
                        // No extra inputs, so no input change resets the saved controller.
                        Object[] inputs = new Object[0];
                        SharedLambdas saveLambda = SharedLambdas.NAV_STATE_SAVE;
                        ContextLambda restoreLambda = new ContextLambda(6, context);
                        // Pairs the shared save lambda with a restore lambda bound to the context,
                        // so a saved controller is rebuilt with the current context.
                        StateSaver saver = new StateSaver(saveLambda, restoreLambda);
                        boolean contextChanged = composer.changedInstance(context);
                        Object factory = composer.rememberedValue();
                        ComposerSentinel empty = ComposerDefaults.EMPTY;
                        // The factory is rebuilt when the context instance changes or when the
                        // slot still holds the empty sentinel, which marks the first composition
                        // of that slot.
                        if (contextChanged || factory == empty) {
                            factory = new NavControllerFactory(context);
                            composer.updateRememberedValue(factory);
                        }
                        // Yields a controller restored from saved state when one exists, otherwise
                        // one made by the remembered factory.
                        AppNavController navController = (AppNavController) Saveables.rememberSaveable(inputs, saver, (Function0) factory, composer, 0, 4);
                        MainActivity activity = this.activity;
                        // Reassigned on every executed pass, so the activity holds the controller
                        // from the latest composition.
                        activity.navController = navController;
                        // Observes the controller's current-entry flow with a null initial value;
                        // each new entry recomposes this body with a new route.
                        ObservedState entryState = SnapshotStates.collectAsState(navController.currentEntryFlow, null, null, composer, 48, 2);
                        BackStackEntry entry = (BackStackEntry) entryState.getValue();
                        Destination destination;
                        String currentRoute;
                        // Any missing link gives "home". For example, before the first entry
                        // arrives the entry is null, so the route is "home" and tab 0 is selected
                        // further down.
                        if (entry == null || (destination = entry.destination) == null || (currentRoute = destination.route) == null) {
                            currentRoute = "home";
                        }
                        // Each view model is resolved from the current owner
                        composer.startGroup(1729797275);
                        // Null when no owner is provided, which sends control to the matching
                        // failure call below.
                        ViewModelOwner homeOwner = LocalViewModelOwner.current(composer);
                        if (homeOwner != null) {
                            // Owners that offer default extras pass them to the lookup; other
                            // owners get the empty extras.
                            ViewModelExtras homeExtras = homeOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) homeOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                            ClassFactory classes = ClassFactories.DEFAULT;
                            // A null factory leaves creation to the lookup's default; only the app
                            // view model lookup below supplies its own factory.
                            BaseViewModel homeResult = ViewModelLookup.viewModel(classes.classOf(HomeViewModel.class), homeOwner, null, homeExtras, composer);
                            // Closes the group opened above before the next lookup; each later
                            // lookup opens and closes a group with the same key in the same order.
                            composer.endGroup(false);
                            HomeViewModel homeViewModel = (HomeViewModel) homeResult;
                            composer.startGroup(1729797275);
                            ViewModelOwner detailOwner = LocalViewModelOwner.current(composer);
                            if (detailOwner != null) {
                                ViewModelExtras detailExtras = detailOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) detailOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                BaseViewModel detailResult = ViewModelLookup.viewModel(classes.classOf(DetailViewModel.class), detailOwner, null, detailExtras, composer);
                                composer.endGroup(false);
                                DetailViewModel detailViewModel = (DetailViewModel) detailResult;
                                composer.startGroup(1729797275);
                                ViewModelOwner playerOwner = LocalViewModelOwner.current(composer);
                                if (playerOwner != null) {
                                    ViewModelExtras playerExtras = playerOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) playerOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                    BaseViewModel playerResult = ViewModelLookup.viewModel(classes.classOf(PlayerViewModel.class), playerOwner, null, playerExtras, composer);
                                    composer.endGroup(false);
                                    PlayerViewModel playerViewModel = (PlayerViewModel) playerResult;
                                    composer.startGroup(1729797275);
                                    ViewModelOwner searchOwner = LocalViewModelOwner.current(composer);
                                    if (searchOwner != null) {
                                        ViewModelExtras searchExtras = searchOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) searchOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                        BaseViewModel searchResult = ViewModelLookup.viewModel(classes.classOf(SearchViewModel.class), searchOwner, null, searchExtras, composer);
                                        composer.endGroup(false);
                                        SearchViewModel searchViewModel = (SearchViewModel) searchResult;
                                        composer.startGroup(1729797275);
                                        ViewModelOwner mainOwner = LocalViewModelOwner.current(composer);
                                        if (mainOwner != null) {
                                            ViewModelExtras mainExtras = mainOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) mainOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                            BaseViewModel mainResult = ViewModelLookup.viewModel(classes.classOf(MainViewModel.class), mainOwner, null, mainExtras, composer);
                                            composer.endGroup(false);
                                            MainViewModel mainViewModel = (MainViewModel) mainResult;
                                            composer.startGroup(1729797275);
                                            ViewModelOwner accountOwner = LocalViewModelOwner.current(composer);
                                            if (accountOwner != null) {
                                                ViewModelExtras accountExtras = accountOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) accountOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                                BaseViewModel accountResult = ViewModelLookup.viewModel(classes.classOf(AccountViewModel.class), accountOwner, null, accountExtras, composer);
                                                composer.endGroup(false);
                                                AccountViewModel accountViewModel = (AccountViewModel) accountResult;
                                                // Created only when the slot is empty and not tied
                                                // to any input, so the same holder is reused for the
                                                // life of this slot.
                                                Object holder = composer.rememberedValue();
                                                if (holder == empty) {
                                                    holder = new ScreenStateHolder();
                                                    Preconditions.checkNotNull(ComposerSentinel.INSTANCE);
                                                    composer.updateRememberedValue(holder);
                                                }
                                                ScreenStateHolder screenState = (ScreenStateHolder) holder;
                                                // Factory bound to the activity, passed only to the
                                                // app view model lookup.
                                                ActivityLambda appFactory = new ActivityLambda(13, activity);
                                                composer.startGroup(1729797275);
                                                ViewModelOwner appOwner = LocalViewModelOwner.current(composer);
                                                if (appOwner != null) {
                                                    ViewModelExtras appExtras = appOwner instanceof HasDefaultExtras ? ((HasDefaultExtras) appOwner).getDefaultExtras() : EmptyExtras.INSTANCE;
                                                    BaseViewModel appResult = ViewModelLookup.viewModel(classes.classOf(AppViewModel.class), appOwner, appFactory, appExtras, composer);
                                                    composer.endGroup(false);
                                                    AppViewModel appViewModel = (AppViewModel) appResult;
                                                    Object overlayValue = composer.rememberedValue();
                                                    if (overlayValue == empty) {
                                                        // Overlay visibility starts false and is shared with
                                                        // the sync effect, the top bar and the screen
                                                        // content.
                                                        overlayValue = SnapshotStates.mutableStateOf(Boolean.FALSE);
                                                        composer.updateRememberedValue(overlayValue);
                                                    }
                                                    ValueState overlayVisible = (ValueState) overlayValue;
                                                    Object barsValue = composer.rememberedValue();
                                                    if (barsValue == empty) {
                                                        // Bar visibility starts true and is passed only to
                                                        // the top bar.
                                                        barsValue = SnapshotStates.mutableStateOf(Boolean.TRUE);
                                                        composer.updateRememberedValue(barsValue);
                                                    }
                                                    ValueState barsVisible = (ValueState) barsValue;
                                                    Object languageValue = composer.rememberedValue();
                                                    if (languageValue == empty) {
                                                        // Language starts as "vi"; the language effect, the
                                                        // top bar and the screen content share this state.
                                                        languageValue = SnapshotStates.mutableStateOf("vi");
                                                        composer.updateRememberedValue(languageValue);
                                                    }
                                                    ValueState languageState = (ValueState) languageValue;
                                                    Object pendingValue = composer.rememberedValue();
                                                    if (pendingValue == empty) {
                                                        // Starts as null and is passed to the pending effect
                                                        // and the screen content.
                                                        pendingValue = SnapshotStates.mutableStateOf(null);
                                                        composer.updateRememberedValue(pendingValue);
                                                    }
                                                    ValueState pendingState = (ValueState) pendingValue;
                                                    // Non-short-circuit | makes both change checks run
                                                    // on every pass, keeping the composer's slot
                                                    // sequence identical; the task is rebuilt when
                                                    // either instance changes.
                                                    boolean syncChanged = composer.changedInstance(intentState) | composer.changedInstance(mainViewModel);
                                                    Object syncTask = composer.rememberedValue();
                                                    if (syncChanged || syncTask == empty) {
                                                        syncTask = new StateSyncTask(intentState, overlayVisible, mainViewModel, null, 7);
                                                        composer.updateRememberedValue(syncTask);
                                                    }
                                                    Effects.launchedEffect(composer, (Function2) syncTask, result);
                                                    // This task and the next two depend only on the
                                                    // intent state and are rebuilt only when its
                                                    // instance changes.
                                                    boolean pendingChanged = composer.changedInstance(intentState);
                                                    Object pendingTask = composer.rememberedValue();
                                                    if (pendingChanged || pendingTask == empty) {
                                                        pendingTask = new StateCollectTask(intentState, pendingState, null, 0);
                                                        composer.updateRememberedValue(pendingTask);
                                                    }
                                                    Effects.launchedEffect(composer, (Function2) pendingTask, result);
                                                    boolean intentLogChanged = composer.changedInstance(intentState);
                                                    Object intentLogTask = composer.rememberedValue();
                                                    if (intentLogChanged || intentLogTask == empty) {
                                                        intentLogTask = new NavigatorTask(intentState, null, 1);
                                                        composer.updateRememberedValue(intentLogTask);
                                                    }
                                                    Effects.launchedEffect(composer, (Function2) intentLogTask, result);
                                                    boolean languageChanged = composer.changedInstance(intentState);
                                                    Object languageTask = composer.rememberedValue();
                                                    if (languageChanged || languageTask == empty) {
                                                        // The same task type serves the pending and language
                                                        // states; only the target state and the last
                                                        // argument differ.
                                                        languageTask = new StateCollectTask(intentState, languageState, null, 1);
                                                        composer.updateRememberedValue(languageTask);
                                                    }
                                                    Effects.launchedEffect(composer, (Function2) languageTask, result);
                                                    // Case-sensitive prefix test: "watch/abc" sets
                                                    // watching, while "Watch/abc" or "watch" does not.
                                                    boolean watching = StringChecks.startsWith(currentRoute, "watch/", false);
                                                    // Rebuilt when the activity instance or the route
                                                    // string changes.
                                                    boolean routeChanged = composer.changedInstance(activity) | composer.changed(currentRoute);
                                                    Object routeTask = composer.rememberedValue();
                                                    if (routeChanged || routeTask == empty) {
                                                        routeTask = new RouteEffectTask(activity, currentRoute, null, 3);
                                                        composer.updateRememberedValue(routeTask);
                                                    }
                                                    // Keyed on the route, so each move to a different
                                                    // route passes a new key to this effect.
                                                    Effects.launchedEffect(composer, (Function2) routeTask, currentRoute);
                                                    // Keyed on the boolean, so moving from "watch/a" to
                                                    // "watch/b" keeps watching true and the key the
                                                    // same; only entering or leaving a watch route
                                                    // changes it.
                                                    boolean watchingChanged = composer.changedInstance(activity) | composer.changed(watching);
                                                    Object watchTask = composer.rememberedValue();
                                                    if (watchingChanged || watchTask == empty) {
                                                        watchTask = new WatchModeTask(activity, watching, null, 0);
                                                        composer.updateRememberedValue(watchTask);
                                                    }
                                                    Effects.launchedEffect(composer, (Function2) watchTask, watching);
                                                    // Bottom bar tab selected for the current route
                                                    int selectedTab;
                                                    // Exact matches are tested before any prefix:
                                                    // "settings" gives 4, "my-list" gives 3 and "home"
                                                    // gives 0.
                                                    if (currentRoute.equals("settings")) {
                                                        selectedTab = 4;
                                                    } else if (currentRoute.equals("my-list")) {
                                                        selectedTab = 3;
                                                    } else if (currentRoute.equals("home")) {
                                                        selectedTab = 0;
                                                    } else {
                                                        // Other routes that start with "home" take the tab
                                                        // from the entry's category argument.
                                                        boolean isHomeRoute = TextChecks.startsWith(currentRoute, "home", false);
                                                        // Tab 1 is kept only when the category equals
                                                        // "phim-le".
                                                        selectedTab = 1;
                                                        if (isHomeRoute) {
                                                            BackStackEntry currentEntry = (BackStackEntry) entryState.getValue();
                                                            BaseBundle arguments;
                                                            String category;
                                                            // The argument bundle is read from the live entry
                                                            // state; a null entry or bundle gives a null
                                                            // category and so tab 0.
                                                            if (currentEntry != null && (arguments = currentEntry.getArguments()) != null) {
                                                                category = arguments.getString("category");
                                                            } else {
                                                                category = null;
                                                            }
                                                            // Trace: "phim-le" keeps 1, "phim-bo" gives 2, and
                                                            // any other category, null included, gives 0.
                                                            if (!Equality.areEqual(category, "phim-le")) {
                                                                if (Equality.areEqual(category, "phim-bo")) {
                                                                    selectedTab = 2;
                                                                } else {
                                                                    selectedTab = 0;
                                                                }
                                                            }
                                                        } else {
                                                            // Routes that do not start with "home", such as
                                                            // "watch/abc", select tab 0.
                                                            selectedTab = 0;
                                                        }
                                                    }
                                                    // The navigate lambda is rebuilt only when the
                                                    // controller instance changes, so the top bar gets
                                                    // the same object across ordinary recompositions.
                                                    boolean controllerChanged = composer.changedInstance(navController);
                                                    Object navLambda = composer.rememberedValue();
                                                    if (controllerChanged || navLambda == empty) {
                                                        navLambda = new NavLambda(navController, 8);
                                                        composer.updateRememberedValue(navLambda);
                                                    }
                                                    Function1 onNavigate = (Function1) navLambda;
                                                    // Fills the screen with a scaffold whose top bar,
                                                    // bottom bar and body lambdas are remembered under
                                                    // fixed keys; watching goes to both bars, while the
                                                    // selected tab goes only to the bottom bar.
                                                    ScaffoldLayout.scaffold(Modifiers.FILL,
                                                            ComposableLambdas.remember(479500922,
                                                            new TopBarContent(watching, searchViewModel, onNavigate, navController, overlayVisible, barsVisible, languageState),
                                                            composer), ComposableLambdas.remember(242883097, new BottomBarContent(watching, selectedTab, navController, mainViewModel), composer), null,
                                                            null, 0, 0L, 0L, null,
                                                            ComposableLambdas.remember(-1360541297,
                                                            new ScreenContent(navController, intentState, homeViewModel, detailViewModel, playerViewModel, mainViewModel, screenState, accountViewModel, appViewModel, activity, languageState, overlayVisible,
                                                            pendingState), composer), composer, 805306806);
                                                    return result;
                                                }
                                                // Reached when the app view model owner is missing;
                                                // each outer else below handles the same case for
                                                // one earlier lookup, in reverse order.
                                                Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                            } else {
                                                Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                            }
                                        } else {
                                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                        }
                                    } else {
                                        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                    }
                                } else {
                                    Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                                }
                            } else {
                                Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                            }
                        } else {
                            Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                        }
                        result = null;
                    } else {
                        // Skipped pass: the earlier content stays and the Unit result is returned.
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // Same skip test as the shell variant.
                    if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                        // The inner instance is remembered under a fixed key and reuses this
                        // activity and intent state.
                        Theming.appTheme(true, ComposableLambdas.remember(1165885630, new AppContentLambda(this.activity, this.intentState, 0), composer), composer, 54);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return result;
                }
        }
    }
}
