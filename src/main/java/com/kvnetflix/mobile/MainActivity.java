package com.kvnetflix.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelStore;

import unnamed.AppContentLambda;
import unnamed.BackDispatcher;
import unnamed.AppNavController;
import unnamed.MutableState;
import unnamed.SnapshotStates;
import unnamed.UiHost;
import unnamed.ViewModelOwner;

/**
 * The app's one activity: it owns the view models (its ViewModelStore) and the state holding its
 * latest intent, and sets the app's root body into the UI host.
 */
public class MainActivity extends Activity implements ViewModelOwner {
    /** The nav controller currently in the composition (set by the shell on every pass). */
    public AppNavController navController;
    /** The route now shown (told by the shell's route effect). */
    public String currentRoute;
    /** Whether a title is being watched (the shell's watch-mode effect). */
    public boolean watchMode;

    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final MutableState intentState = SnapshotStates.mutableStateOf(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentState.setValue(getIntent());
        UiHost.setContent(this, new AppContentLambda(this, intentState, 1));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        intentState.setValue(intent);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public void onRouteChanged(String route) {
        currentRoute = route;
    }

    /** Watching turns the screen to landscape and keeps it on; leaving restores both. */
    public void setWatchMode(boolean watching) {
        watchMode = watching;
        setRequestedOrientation(watching ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (watching) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Back goes to an enabled back handler (BackHandler), else back along the nav controller's stack, then leaves. */
    @Override
    public void onBackPressed() {
        if (BackDispatcher.of(this).onBackPressed()) return;
        if (navController == null || !navController.popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        UiHost.of(this).dispose();
        viewModelStore.clear();
        super.onDestroy();
    }
}
