// Stands in for androidx.compose.ui.platform's Android composition locals (LocalContext,
// LocalView), under the member names the files read. The UI host provides the activity as the
// context and its window's decor view as the view.
@file:JvmName("AndroidCompositionLocalsStandIn")
package androidx.compose.ui.platform

import unnamed.CompositionLocal

object AndroidCompositionLocals_androidKt {
    @JvmField val LocalContext = CompositionLocal()
    @JvmStatic fun getLocalContext() = LocalContext
    @JvmField val LocalView = CompositionLocal()
    @JvmStatic fun getLocalView() = LocalView
}

/** LocalLifecycleOwner: the UI host provides the activity. */
object LocalLifecycleOwner : CompositionLocal()
