/*
 * Builds the movie playback screen with Jetpack Compose and chooses its top area from the view
 * model's UI state: a loading spinner, a native ExoPlayer view with overlays, an embedded view
 * with a small top bar, or an error with a retry button. Below that area, a detail section appears
 * when the screen is not in fullscreen. Each flag, position and helper is remembered or saved once
 * per slot and then captured by effect and callback lambdas, so UI code and effects read and write
 * the same state objects. Effects keyed on the movie, the episode and the source drive loading and
 * player setup through the view model. The class also holds a list of blocked hosts and two text
 * formatters for the player controls.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.media3.exoplayer.ExoPlayer;

import com.kvnetflix.mobile.data.model.Episode;
import com.kvnetflix.mobile.data.model.MovieDetail;
import com.kvnetflix.mobile.data.model.VideoSource;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Holds only static members, so the class is never instantiated. The composable and its helpers
 * are called as plain static functions.
 */
public abstract class PlayerScreenKt {
    
    /**
     * Public list that mixes full domain names with short keywords that contain no dot. Any code
     * that matches hosts against it has to accept partial matches for the keyword entries. It is
     * built once, when the class loads.
     */
    public static final List blockedHosts;
    
    static {
        // Runs once, in the static initializer, before any caller can read blockedHosts.
        blockedHosts = ComposeHelpers.listOf(new String[]{
            "googleads.g.doubleclick.net", "pagead2.googlesyndication.com", "adservice.google.com",
            "googleadservices.com", "ad.doubleclick.net", "ad.turn.com", "adroll.com",
            "amazon-adsystem.com", "pubmatic.com", "adnxs.com", "adskeeper.com", "propellerads.com",
            "exoclick.com", "voom.mgid.com", "cdn.popinads.com",
            "ads.twitter.com", "analytics.twitter.com", "static.ads-twitter.com", "syndication.twitter.com",
            "ads.facebook.com", "analytics.facebook.com", "connect.facebook.net",
            "vsbet", "1xbet", "fun88", "w88", "m88", "fb88", "bk8", "dafabet",
            "histats.com", "onclickads.net", "popads.net", "popcash.net",
            "adsterra.com", "mc.yandex.ru",
            "creative", "banner", "popup", "adserver", "syndication", "opstream10"
        });
    }
    
    /**
     * Composable that emits the whole screen. Its parameters are compared against the previous
     * composition to decide whether the body can be skipped. The restart scope registered at the
     * end re-invokes this method with the same arguments when state read inside it changes.
     * onSeekAction is passed only to the top controls overlay. onCategoryClick and onRelatedClick
     * are passed only to the detail section.
     */
    public static final void PlayerScreen(
            final PlayerViewModel viewModel, final String movieId, final int episodeNumber, final ScrollState store,
            final String locale, final Resource onBack, final Converter onCategoryClick, final Converter onRelatedClick,
            final Resource onSeekAction, Composer composer, final int changed) {
        // These alignment singletons are copied into locals once, so the many layout calls below
        // share the same instances.
        BoxAlignment alignmentBottomCenter = Alignments.bottomCenter;
        BoxScopeImpl boxScope = BoxScopeImpl.INSTANCE;
        HorizontalAlignment alignmentCenterHorizontally = Alignments.centerHorizontally;
        BoxAlignment alignmentCenter = Alignments.center;
        BoxAlignment alignmentTopStart = Alignments.topStart;
        
        // The getClass calls act as null checks. A null viewModel or onBack throws a
        // NullPointerException here, before any composer group is opened, so the slot table is
        // never left with an unclosed group.
        viewModel.getClass();
        onBack.getClass();
        
        // Opens the restart group that endRestartGroup closes on every path at the end of the
        // method. Every start call below, whether group or node, has to be balanced before that
        // point.
        composer.startRestartGroup(1589253796);
        
        // Each parameter gets its own bit field in dirty. The higher bit of a field means the
        // composer saw a change and the lower bit means it saw none. For example, viewModel adds 4
        // when changed and 2 when not, and movieId adds 32 or 16. If only movieId changed, the
        // movieId field reads 32 and every other field holds its lower "unchanged" bit. Later
        // blocks test single fields, such as dirty & 0x70, to decide whether to rebuild a
        // remembered lambda.
        int dirty = changed | (composer.changed(viewModel) ? 4 : 2) |
                (composer.changedValue(movieId) ? 32 : 16) |
                (composer.changedInt(episodeNumber) ? 256 : 128) |
                (composer.changed(store) ? 2048 : 1024) |
                (composer.changedValue(locale) ? 16384 : 8192) |
                (composer.changed(onBack) ? 131072 : 65536) |
                (composer.changed(onCategoryClick) ? 1048576 : 524288) |
                (composer.changed(onRelatedClick) ? 8388608 : 4194304) |
                (composer.changed(onSeekAction) ? 67108864 : 33554432);
        
        // When shouldExecute refuses, the else branch calls skipToGroupEnd and the previous output
        // stays in place. When it allows, the full body runs and every remembered slot below is
        // visited in the same order as before.
        if (composer.shouldExecute(dirty & 1, (dirty & 38347923) != 38347922)) {
            // uiState recomposes this scope whenever the view model's flow emits. Each
            // getPlaybackState(uiState) call below reads the latest value rather than a cached
            // copy.
            MutableState uiState = CoroutineUtils.collectAsState(viewModel.getUiStateFlow(), composer);
            ScreenColors colors = (ScreenColors) composer.consume(LocalColors.current);
            
            // rememberSaveable gets an empty inputs array, so it never resets on input changes.
            // The SaverInit(10) object is itself remembered first, so rememberSaveable receives
            // the same initializer on every pass.
            Object[] noInputs = new Object[0];
            Object saver = composer.rememberedValue();
            Gradients empty = ComposerInternals.EMPTY;
            if (saver == empty) {
                saver = new SaverInit(10);
                composer.updateRememberedValue(saver);
            }
            // isFullscreen is saveable, so its value survives recreation of the composition. It is
            // read through readBoolean, which unboxes it, so it must always hold a non-null
            // Boolean.
            MutableState isFullscreen = (MutableState) SaveableKt.rememberSaveable(noInputs, (Resource) saver, composer);
            
            // Plain remember, so this flag starts as true and is not restored after recreation,
            // unlike isFullscreen and isLoading.
            Object stateInit = composer.rememberedValue();
            if (stateInit == empty) {
                stateInit = CoroutineUtils.mutableStateOf(Boolean.TRUE);
                composer.updateRememberedValue(stateInit);
            }
            MutableState isControllerVisible = (MutableState) stateInit;
            
            Object[] noInputs2 = new Object[0];
            Object saver2 = composer.rememberedValue();
            if (saver2 == empty) {
                saver2 = new SaverInit(11);
                composer.updateRememberedValue(saver2);
            }
            // isLoading is saveable and shared by the episode effect, the player setup and
            // listener lambdas, the embedded view factory and the bottom controls.
            MutableState isLoading = (MutableState) SaveableKt.rememberSaveable(noInputs2, (Resource) saver2, composer);
            
            // The same context local is consumed twice. Once it is narrowed to an Activity, or
            // null when the context is not one. Once it is kept as a plain Context. Every later
            // use of activity checks for null first.
            CompositionLocal local = AndroidCompositionLocals_androidKt.getLocalContext();
            Object consumed = composer.consume(local);
            Activity activity = consumed instanceof Activity ? (Activity) consumed : null;
            Context context = (Context) composer.consume(local);
            
            // The episode effect restarts whenever currentEpisode changes. Its lambda is rebuilt
            // only when the isLoading state object itself changes, not when its value does.
            Integer currentEpisode = getPlaybackState(uiState).currentEpisode();
            boolean changed2 = composer.changedValue(isLoading);
            Object episodeEffect = composer.rememberedValue();
            if (changed2 || episodeEffect == empty) {
                episodeEffect = new SuspendEffect(isLoading, null, 0);
                composer.updateRememberedValue(episodeEffect);
            }
            Effects.launchedEffect(composer, (Function2) episodeEffect, currentEpisode);
            
            // The back handler is enabled only while isFullscreen holds true, the same flag that
            // makes the video box fill the screen.
            boolean backEnabled = readBoolean(isFullscreen);
            // The callback captures activity and isFullscreen, so it is rebuilt if either object
            // changes. Without that, the back handler could keep using an activity that is gone.
            boolean changed3 = composer.changedValue(isFullscreen) | composer.changed(activity);
            Object backCallback = composer.rememberedValue();
            if (changed3 || backCallback == empty) {
                backCallback = new ActivityCallback(activity, isFullscreen, 0);
                composer.updateRememberedValue(backCallback);
            }
            AppUiUtils.backHandler(backEnabled, (Resource) backCallback, composer, 0);
            
            // readFlag unboxes the value and it is boxed again here, because effect keys are
            // objects. A null in isControllerVisible would throw at this point.
            Boolean currentFlag = readFlag(isControllerVisible);
            Object resetEffect = composer.rememberedValue();
            // Remembered with no change check, because it captures only the isControllerVisible
            // state object, which stays the same for the life of this slot. The effect restarts
            // each time the flag's value flips.
            if (resetEffect == empty) {
                resetEffect = new DelayedResetLambda(isControllerVisible, null, 0);
                composer.updateRememberedValue(resetEffect);
            }
            Effects.launchedEffect(composer, (Function2) resetEffect, currentFlag);
            
            // A disposable effect keyed on the fullscreen value. Every flip disposes the previous
            // run and starts a new one with the current activity.
            Boolean currentFullscreen = readBoolean(isFullscreen);
            boolean changed4 = composer.changed(activity) | composer.changedValue(isFullscreen);
            Object embedEffect = composer.rememberedValue();
            if (changed4 || embedEffect == empty) {
                embedEffect = new IndexedCallback(activity, 1, isFullscreen);
                composer.updateRememberedValue(embedEffect);
            }
            Effects.disposableEffect(currentFullscreen, (Converter) embedEffect, composer);
            
            Integer episodeKey = episodeNumber;
            // (dirty & 0x70) == 32 is the changed bit of the movieId field, and (dirty & 0x380) ==
            // 256 is the changed bit of episodeNumber, both set in the dirty expression above.
            boolean changed5 = composer.changed(viewModel) | (dirty & 0x70) == 32 | (dirty & 0x380) == 256;
            int storeBits = dirty & 0x1c00;
            // 0x1c00 covers the store field (1024, 2048, 4096). 2048 already means
            // "changed"; the composer is still asked on every pass, so its slots keep their places.
            boolean changed6 = changed5 | (storeBits == 2048 | composer.changed(store));
            Object loadEffect = composer.rememberedValue();
            if (changed6 || loadEffect == empty) {
                // The lambda captures viewModel, store, movieId and episodeNumber. The
                // effect below restarts only when movieId or episodeNumber changes, so a change to
                // viewModel or store alone only swaps in the lambda used on the next
                // restart.
                loadEffect = new MultiStateSuspendContinuation(episodeNumber, null, viewModel, store, movieId);
                composer.updateRememberedValue(loadEffect);
            }
            // The key list holds only movieId and the boxed episode number, so loading restarts
            // exactly when the screen is pointed at another movie or episode.
            Effects.launchKeys(composer, (Function2) loadEffect, movieId, episodeKey);
            
            // The root is a black box that fills the screen. The column and video box nested
            // inside it are closed, in reverse order, by the three endNode calls after the video
            // area.
            Modifier rootFill = ModifierFactory.fillMaxSize();
            long black = ColorStop.BLACK;
            Modifier rootModifier = Backgrounds.background(black, rootFill);
            MeasurePolicy rootPolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
            int rootHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
            CompositionLocalMap rootLocals = composer.currentCompositionLocalMap();
            Modifier rootMaterialized = DrawKt.materializeModifier(composer, rootModifier);
            NodeFactory rootFactory = Updater.nodeConstructor();
            // Every node below follows the same sequence. Start a reusable node. Create it only
            // while inserting, otherwise reuse the existing one. Then push the measure policy,
            // composition locals, key hash, attach callback and materialized modifier. Each start
            // has to be matched by an endNode in the same branch, or the slot table shifts.
            composer.startReusableNode();
            if (composer.inserting()) {
                composer.createNode(rootFactory);
            } else {
                composer.useNode();
            }
            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), rootPolicy);
            CoroutineUtils.updateNode(composer, Updater.localsSetter(), rootLocals);
            CoroutineUtils.updateKeyHash(composer, rootHash, Updater.keyHashSetter());
            CoroutineUtils.initNode(composer, Updater.attachSetter());
            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), rootMaterialized);
            
            // The column stacks the video box above the detail section.
            Modifier columnFill = ModifierFactory.fillMaxSize();
            VerticalArrangement arrangementTop = DrawKt.TOP;
            RowColumnPolicy columnPolicy = RowColumnKt.columnMeasurePolicy(arrangementTop, Alignments.start, composer, 0);
            int columnHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
            CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
            Modifier columnMaterialized = DrawKt.materializeModifier(composer, columnFill);
            NodeFactory columnFactory = Updater.nodeConstructor();
            composer.startReusableNode();
            if (composer.inserting()) {
                composer.createNode(columnFactory);
            } else {
                composer.useNode();
            }
            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), columnPolicy);
            CoroutineUtils.updateNode(composer, Updater.localsSetter(), columnLocals);
            CoroutineUtils.updateKeyHash(composer, columnHash, Updater.keyHashSetter());
            CoroutineUtils.initNode(composer, Updater.attachSetter());
            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), columnMaterialized);
            
            // The box is sized from the fullscreen flag, so toggling that flag recomposes it with
            // a new modifier while the same node stays in place.
            boolean expanded = readBoolean(isFullscreen);
            ModifierCompanion modifier = ModifierCompanion.INSTANCE;
            Modifier videoSize;
            if (expanded) {
                videoSize = ModifierFactory.fillMaxSize();
            } else {
                // When not in fullscreen, the box is full width and fills half the available
                // height, with 300 passed to heightIn as a bound.
                Modifier fullWidth = ModifierFactory.fillMaxWidth(modifier);
                videoSize = ModifierFactory.fillMaxHeight(ModifierFactory.heightIn(fullWidth, 300.0F, 0.0F, 2), 0.5F);
            }
            Modifier videoModifier = Backgrounds.background(black, videoSize);
            MeasurePolicy videoPolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
            int videoHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
            CompositionLocalMap videoLocals = composer.currentCompositionLocalMap();
            Modifier videoMaterialized = DrawKt.materializeModifier(composer, videoModifier);
            NodeFactory videoFactory = Updater.nodeConstructor();
            composer.startReusableNode();
            if (composer.inserting()) {
                composer.createNode(videoFactory);
            } else {
                composer.useNode();
            }
            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), videoPolicy);
            CoroutineUtils.updateNode(composer, Updater.localsSetter(), videoLocals);
            CoroutineUtils.updateKeyHash(composer, videoHash, Updater.keyHashSetter());
            CoroutineUtils.initNode(composer, Updater.attachSetter());
            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), videoMaterialized);
            // Opens the group around the state-dependent content. Every branch below ends this
            // group itself, including the early exit for a null source.
            composer.startGroup(1727102054);
            
            // Loading takes priority. While the state reports loading, the spinner is shown even
            // if a source or an error message is also set.
            if (getPlaybackState(uiState).loading()) {
                composer.startGroup(1725835858);
                Modifier loadingFill = ModifierFactory.fillMaxSize();
                MeasurePolicy loadingPolicy = BoxKt.boxMeasurePolicy(alignmentCenter, false);
                int loadingHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                CompositionLocalMap loadingLocals = composer.currentCompositionLocalMap();
                Modifier loadingMaterialized = DrawKt.materializeModifier(composer, loadingFill);
                NodeFactory loadingFactory = Updater.nodeConstructor();
                composer.startReusableNode();
                if (composer.inserting()) {
                    composer.createNode(loadingFactory);
                } else {
                    composer.useNode();
                }
                CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), loadingPolicy);
                CoroutineUtils.updateNode(composer, Updater.localsSetter(), loadingLocals);
                CoroutineUtils.updateKeyHash(composer, loadingHash, Updater.keyHashSetter());
                CoroutineUtils.initNode(composer, Updater.attachSetter());
                CoroutineUtils.updateNode(composer, Updater.modifierSetter(), loadingMaterialized);
                
                // The column centers the spinner, a 12 dp spacer and the white caption
                // horizontally inside the centered box.
                RowColumnPolicy loadingColumnPolicy = RowColumnKt.columnMeasurePolicy(arrangementTop, alignmentCenterHorizontally, composer, 48);
                int loadingColumnHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                CompositionLocalMap loadingColumnLocals = composer.currentCompositionLocalMap();
                Modifier loadingColumnMaterialized = DrawKt.materializeModifier(composer, modifier);
                NodeFactory loadingColumnFactory = Updater.nodeConstructor();
                composer.startReusableNode();
                if (composer.inserting()) {
                    composer.createNode(loadingColumnFactory);
                } else {
                    composer.useNode();
                }
                CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), loadingColumnPolicy);
                CoroutineUtils.updateNode(composer, Updater.localsSetter(), loadingColumnLocals);
                CoroutineUtils.updateKeyHash(composer, loadingColumnHash, Updater.keyHashSetter());
                CoroutineUtils.initNode(composer, Updater.attachSetter());
                CoroutineUtils.updateNode(composer, Updater.modifierSetter(), loadingColumnMaterialized);
                
                CircularProgressIndicator.indicator(null, colors.primary(), 0.0F, 0L, 0, 0.0F, composer, 0, 61);
                SpacerKt.spacer(composer, ModifierFactory.height(modifier, 12.0F));
                AliasUtils.text("Loading stream...", null, ColorsKt.white(), TextUnitKt.sp(14), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262122);
                composer.endNode();
                composer.endNode();
                // The first endGroup closes the loading group, and the second closes the outer
                // content group opened before the branch.
                composer.endGroup();
                composer.endGroup();
            } else {
                // The source is read again here, and then a third time into videoSource. If that
                // third read yields null, both open groups are closed and nothing is drawn for
                // this pass.
                if (getPlaybackState(uiState).source != null) {
                    composer.startGroup(1727602796);
                    Context context2 = (Context) composer.consume(local);
                    VideoSource videoSource = getPlaybackState(uiState).source;
                    if (videoSource == null) {
                        composer.endGroup();
                        composer.endGroup();
                    } else {
                        // The showWebView flag is saved per source slot. Once it becomes true, the
                        // embedded branch is used even for a non-embed source.
                        Object[] noInputs3 = new Object[0];
                        Object saver3 = composer.rememberedValue();
                        if (saver3 == empty) {
                            saver3 = new SaverInit(12);
                            composer.updateRememberedValue(saver3);
                        }
                        MutableState showWebView = (MutableState) SaveableKt.rememberSaveable(noInputs3, (Resource) saver3, composer);
                        VideoSource videoSource2 = getPlaybackState(uiState).source;
                        Integer sourceEpisode = getPlaybackState(uiState).currentEpisode();
                        // This effect restarts whenever the source or the current episode changes.
                        // Its lambda is rebuilt only when the showWebView state object changes.
                        boolean changed9 = composer.changedValue(showWebView);
                        Object webViewResetEffect = composer.rememberedValue();
                        if (changed9 || webViewResetEffect == empty) {
                            webViewResetEffect = new SuspendEffect(showWebView, null, 1);
                            composer.updateRememberedValue(webViewResetEffect);
                        }
                        Effects.launchKeys(composer, (Function2) webViewResetEffect, videoSource2, sourceEpisode);
                        
                        // The native player is used only when the source is not an embed and the
                        // saved showWebView flag is false. Either condition being true switches
                        // to the embedded view branch.
                        if (!videoSource.isEmbed() && !((Boolean) showWebView.getValue()).booleanValue()) {
                            composer.startGroup(1734757844);
                            // The player is built only when this slot is empty. Later passes reuse
                            // the same instance, so recomposition never creates a second player.
                            Object rememberedPlayer = composer.rememberedValue();
                            if (rememberedPlayer == empty) {
                                // Buffer sizes in milliseconds for the player's load control
                                BufferPolicy.validate(2500, 0, "bufferForPlaybackMs", "0");
                                BufferPolicy.validate(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                                // minBufferMs, at 50000, is checked against both playback
                                // thresholds, 2500 and 5000. maxBufferMs is then checked against
                                // minBufferMs, and the two share the same 50000 value.
                                BufferPolicy.validate(50000, 2500, "minBufferMs", "bufferForPlaybackMs");
                                BufferPolicy.validate(50000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                                BufferPolicy.validate(50000, 50000, "maxBufferMs", "minBufferMs");
                                AllocatorConfig allocatorConfig = new AllocatorConfig();
                                BufferPolicy bufferPolicy = new BufferPolicy(allocatorConfig);
                                // The builder receives context2, which comes from the same local
                                // as context. The load control is set before build, because the
                                // builder's settings take effect only on the instance that build
                                // returns.
                                PlayerBuilder playerBuilder = new PlayerBuilder(context2);
                                playerBuilder.setLoadControl(bufferPolicy);
                                rememberedPlayer = playerBuilder.build();
                                composer.updateRememberedValue(rememberedPlayer);
                            }
                            ExoPlayer exoPlayer2 = (ExoPlayer) rememberedPlayer;
                            // This acts as a null check on the remembered player before it is
                            // captured by the many lambdas below.
                            exoPlayer2.getClass();
                            Object refInit = composer.rememberedValue();
                            // The holder is created once and handed to both the player setup
                            // lambda and the listener lambda, so both work on the same object
                            // across passes.
                            if (refInit == empty) {
                                refInit = StringUtils.newPlayerRef();
                                composer.updateRememberedValue(refInit);
                            }
                            PlayerRef retryCount = (PlayerRef) refInit;
                            Object stateInit4 = composer.rememberedValue();
                            if (stateInit4 == empty) {
                                // retryTrigger starts as null and is shared by the setup lambda
                                // and the listener lambda.
                                stateInit4 = CoroutineUtils.mutableStateOf(null);
                                composer.updateRememberedValue(stateInit4);
                            }
                            MutableState retryTrigger = (MutableState) stateInit4;
                            Object handlerInit = composer.rememberedValue();
                            if (handlerInit == empty) {
                                // The handler is bound to the main looper and remembered once, so
                                // work the lambdas post through it runs on the main thread with
                                // the same handler each time.
                                handlerInit = new Handler(Looper.getMainLooper());
                                composer.updateRememberedValue(handlerInit);
                            }
                            Handler handler = (Handler) handlerInit;
                            VideoSource videoSource3 = getPlaybackState(uiState).source;
                            List listEpisodeList = getPlaybackState(uiState).episodeList();
                            Integer currentEpisode2 = getPlaybackState(uiState).currentEpisode();
                            // The setup lambda is rebuilt when any object it captures changes. It
                            // relaunches only when the source, the episode list or the current
                            // episode changes, so a change to uiState alone only swaps the lambda
                            // used on the next restart.
                            boolean changed10 = composer.changedValue(uiState) | composer.changed(handler) | composer.changed(context2) | composer.changed(exoPlayer2) | composer.changedValue(isLoading);
                            boolean changed11 = changed10 | (storeBits == 2048 | composer.changed(store)) | composer.changed(viewModel) | composer.changedValue(showWebView);
                            Object setupEffect = composer.rememberedValue();
                            if (changed11 || setupEffect == empty) {
                                setupEffect = new PlayerSetupLambda(handler, context2, exoPlayer2, store, viewModel, uiState, retryCount, isLoading, retryTrigger, showWebView, null);
                                composer.updateRememberedValue(setupEffect);
                            }
                            Effects.launchKeys(composer, (Function2) setupEffect, videoSource3, listEpisodeList, currentEpisode2);
                            
                            // isPlaying starts as false. It is captured by the listener lambda and
                            // by the bottom controls.
                            Object stateInit5 = composer.rememberedValue();
                            if (stateInit5 == empty) {
                                stateInit5 = CoroutineUtils.mutableStateOf(Boolean.FALSE);
                                composer.updateRememberedValue(stateInit5);
                            }
                            MutableState isPlaying = (MutableState) stateInit5;
                            
                            // isBuffering starts as false and must stay non-null, because it is
                            // unboxed when shown as a spinner and used as an effect key.
                            Object bufferingInit = composer.rememberedValue();
                            if (bufferingInit == empty) {
                                bufferingInit = CoroutineUtils.mutableStateOf(Boolean.FALSE);
                                composer.updateRememberedValue(bufferingInit);
                            }
                            MutableState isBuffering = (MutableState) bufferingInit;
                            
                            // Duration and position are long state holders starting at zero. The
                            // controller effect, the seek callback and the bottom controls all
                            // share them.
                            Object durationInit = composer.rememberedValue();
                            if (durationInit == empty) {
                                durationInit = new MutableLongState(0L);
                                composer.updateRememberedValue(durationInit);
                            }
                            MutableLongState duration = (MutableLongState) durationInit;
                            
                            Object positionInit = composer.rememberedValue();
                            if (positionInit == empty) {
                                positionInit = new MutableLongState(0L);
                                composer.updateRememberedValue(positionInit);
                            }
                            MutableLongState currentPosition = (MutableLongState) positionInit;
                            
                            Object[] noInputs4 = new Object[0];
                            Object saver4 = composer.rememberedValue();
                            if (saver4 == empty) {
                                saver4 = new SaverInit(13);
                                composer.updateRememberedValue(saver4);
                            }
                            // The playback speed holder is saveable, so the chosen speed is
                            // restored together with isFullscreen. getSpeed reads its current
                            // value.
                            PlayerProgress playbackSpeed = (PlayerProgress) SaveableKt.rememberSaveable(noInputs4, (Resource) saver4, composer);
                            
                            Object stateInit6 = composer.rememberedValue();
                            if (stateInit6 == empty) {
                                stateInit6 = CoroutineUtils.mutableStateOf(null);
                                composer.updateRememberedValue(stateInit6);
                            }
                            // seekFeedback stays null while no seek pill is shown. The value
                            // "back" labels the pill "-10s", and any other non-null value labels
                            // it "+10s".
                            MutableState seekFeedback = (MutableState) stateInit6;
                            
                            Object speedMenuInit = composer.rememberedValue();
                            if (speedMenuInit == empty) {
                                speedMenuInit = CoroutineUtils.mutableStateOf(Boolean.FALSE);
                                composer.updateRememberedValue(speedMenuInit);
                            }
                            // showSpeedMenu starts as false and is read and written only inside
                            // the bottom controls lambda.
                            MutableState showSpeedMenu = (MutableState) speedMenuInit;
                            
                            Object polledPlayingInit = composer.rememberedValue();
                            if (polledPlayingInit == empty) {
                                polledPlayingInit = CoroutineUtils.mutableStateOf(Boolean.FALSE);
                                composer.updateRememberedValue(polledPlayingInit);
                            }
                            // polledPlaying is separate from isPlaying. The controller effect
                            // writes one, the listener lambda writes the other, and the bottom
                            // controls receive both.
                            MutableState polledPlaying = (MutableState) polledPlayingInit;
                            
                            Object statusInit = composer.rememberedValue();
                            if (statusInit == empty) {
                                // The cue state starts as PlaybackStatus.EMPTY and is later cast
                                // to List. Whatever is stored here has to be a List, or the
                                // subtitle check throws a ClassCastException.
                                statusInit = CoroutineUtils.mutableStateOf(PlaybackStatus.EMPTY);
                                composer.updateRememberedValue(statusInit);
                            }
                            MutableState cues = (MutableState) statusInit;
                            
                            // The speed value itself is the key, so every change of speed restarts
                            // the effect that applies it to the player.
                            Float speedKey = getSpeed(playbackSpeed);
                            boolean changed12 = composer.changed(exoPlayer2) | composer.changedValue(playbackSpeed);
                            Object speedEffect = composer.rememberedValue();
                            if (changed12 || speedEffect == empty) {
                                speedEffect = new ProgressEffectLambda(exoPlayer2, playbackSpeed, null, 7);
                                composer.updateRememberedValue(speedEffect);
                            }
                            Effects.launchedEffect(composer, (Function2) speedEffect, speedKey);
                            
                            String string = (String) seekFeedback.getValue();
                            Object messageEffect = composer.rememberedValue();
                            // Remembered with no change check, because it captures only the
                            // seekFeedback state object. Each new feedback string, including the
                            // change back to null, restarts the effect.
                            if (messageEffect == empty) {
                                messageEffect = new DelayedResetLambda(seekFeedback, null, 1);
                                composer.updateRememberedValue(messageEffect);
                            }
                            Effects.launchedEffect(composer, (Function2) messageEffect, string);
                            
                            // The listener lambda is rebuilt when the objects it captures change.
                            // The disposable effect is keyed only on the player, so listeners are
                            // removed and added again only when a different player instance
                            // appears.
                            boolean changed13 = composer.changedValue(isLoading) | composer.changedValue(showWebView) | composer.changed(exoPlayer2) | composer.changed(handler);
                            Object listenerEffect = composer.rememberedValue();
                            if (changed13 || listenerEffect == empty) {
                                listenerEffect = new SideEffectLambda(isBuffering, isPlaying, isLoading, cues, showWebView, retryTrigger, retryCount, handler, exoPlayer2);
                                composer.updateRememberedValue(listenerEffect);
                            }
                            Effects.disposableEffect(exoPlayer2, (Converter) listenerEffect, composer);
                            
                            Boolean currentFlag2 = readFlag(isControllerVisible);
                            Boolean currentBuffering = (Boolean) isBuffering.getValue();
                            // This throws at once if the isBuffering state holds null, because the
                            // value is used as an effect key below.
                            currentBuffering.getClass();
                            boolean changed14 = composer.changed(exoPlayer2);
                            Object controllerEffect = composer.rememberedValue();
                            if (changed14 || controllerEffect == empty) {
                                // The controller effect writes polled playing state, duration and
                                // position. It is rebuilt only when the player changes.
                                controllerEffect = new ControllerEffect(exoPlayer2, polledPlaying, duration, currentPosition, null, 11);
                                composer.updateRememberedValue(controllerEffect);
                            }
                            // This restarts each time the controller visibility flag or the
                            // isBuffering value flips.
                            Effects.launchKeys(composer, (Function2) controllerEffect, currentFlag2, currentBuffering);
                            
                            MovieDetail movieDetail = getPlaybackState(uiState).movieDetail;
                            List<Episode> episodes;
                            int episodeCount;
                            // A missing movie detail or a null episode list counts as zero
                            // episodes, so the previous and next buttons are both disabled.
                            if (movieDetail != null && (episodes = movieDetail.getEpisodes()) != null) {
                                episodeCount = episodes.size();
                            } else {
                                episodeCount = 0;
                            }
                            boolean hasEpisodes = episodeCount > 0;
                            // The previous button needs at least one listed episode and a current
                            // number above 1. For example, with current episode 1 it is false, and
                            // with current episode 2 it is true.
                            boolean hasPrevious = hasEpisodes && getPlaybackState(uiState).currentEpisode() > 1;
                            // Highest episode number, falling back to the current episode
                            MovieDetail movieDetail2 = getPlaybackState(uiState).movieDetail;
                            int lastEpisode;
                            if (movieDetail2 != null) {
                                Iterable<Episode> episodeItems = movieDetail2.getEpisodes();
                                if (episodeItems != null) {
                                    Iterator<Episode> episodeIterator = episodeItems.iterator();
                                    Integer maxNumber;
                                    if (episodeIterator.hasNext()) {
                                        maxNumber = episodeIterator.next().getNumber();
                                        while (episodeIterator.hasNext()) {
                                            Integer number = episodeIterator.next().getNumber();
                                            if (maxNumber.compareTo(number) < 0) {
                                                maxNumber = number;
                                            }
                                        }
                                    } else {
                                        maxNumber = null;
                                    }
                                    if (maxNumber != null) {
                                        lastEpisode = maxNumber;
                                    } else {
                                        lastEpisode = getPlaybackState(uiState).currentEpisode();
                                    }
                                } else {
                                    lastEpisode = getPlaybackState(uiState).currentEpisode();
                                }
                            } else {
                                lastEpisode = getPlaybackState(uiState).currentEpisode();
                            }
                            // When lastEpisode falls back to the current episode, current <
                            // lastEpisode is false, so the next button is off. With numbers 1, 3,
                            // 2 and current episode 2, 2 < 3 makes it true.
                            boolean hasNext = hasEpisodes && getPlaybackState(uiState).currentEpisode() < lastEpisode;
                            
                            boolean changed15 = composer.changed(exoPlayer2);
                            Object seekInit = composer.rememberedValue();
                            // The seek callback captures the player and the position holder. It is
                            // rebuilt only for a new player, which keeps it stable for the tap
                            // handler that depends on it.
                            if (changed15 || seekInit == empty) {
                                seekInit = new IndexedCallback(exoPlayer2, 4, currentPosition);
                                composer.updateRememberedValue(seekInit);
                            }
                            Converter seekTo = (Converter) seekInit;
                            // Controls are hidden in picture-in-picture mode even when the flag is
                            // true. A null activity counts as not being in picture-in-picture.
                            boolean showControls = readFlag(isControllerVisible) && (activity == null || !activity.isInPictureInPictureMode());
                            
                            // Children of this box are stacked in the order they are emitted: the
                            // player view, then subtitles, the tap layer, the seek pill, the
                            // spinner and the two control overlays. Each later child draws on top
                            // of the earlier ones.
                            Modifier playerFill = ModifierFactory.fillMaxSize();
                            MeasurePolicy playerPolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
                            int playerHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                            CompositionLocalMap playerLocals = composer.currentCompositionLocalMap();
                            Modifier playerMaterialized = DrawKt.materializeModifier(composer, playerFill);
                            NodeFactory playerFactory = Updater.nodeConstructor();
                            composer.startReusableNode();
                            if (composer.inserting()) {
                                composer.createNode(playerFactory);
                            } else {
                                composer.useNode();
                            }
                            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), playerPolicy);
                            CoroutineUtils.updateNode(composer, Updater.localsSetter(), playerLocals);
                            CoroutineUtils.updateKeyHash(composer, playerHash, Updater.keyHashSetter());
                            CoroutineUtils.initNode(composer, Updater.attachSetter());
                            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), playerMaterialized);
                            
                            boolean changed16 = composer.changed(exoPlayer2);
                            Object cb12 = composer.rememberedValue();
                            // The view factory captures the player and is rebuilt only when the
                            // player instance changes.
                            if (changed16 || cb12 == empty) {
                                cb12 = new HandlerCallback(8, exoPlayer2);
                                composer.updateRememberedValue(cb12);
                            }
                            AndroidViewKt.androidView((Converter) cb12, ModifierFactory.fillMaxSize(), null, composer, 48);
                            
                            // Subtitles are drawn only when at least one cue exists and
                            // picture-in-picture is off. Otherwise an empty group with a shared
                            // key keeps the slot layout balanced.
                            if (!((List) cues.getValue()).isEmpty()
                                    && (activity == null || !activity.isInPictureInPictureMode())) {
                                composer.startGroup(1397629328);
                                // The bottom offset moves the cues clear of the controls. With
                                // controls shown it is 110 in fullscreen and 125 otherwise. With
                                // controls hidden it is 48 in fullscreen and 28 otherwise.
                                float cueBottom = showControls ? (readBoolean(isFullscreen) ? 110.0F : 125.0F) : (readBoolean(isFullscreen) ? 48.0F : 28.0F);
                                Modifier cuePadding = ModifierExt.padding(ModifierFactory.fillMaxSize(), 0.0F, 0.0F, 0.0F, cueBottom, 7);
                                MeasurePolicy cueBoxPolicy = BoxKt.boxMeasurePolicy(alignmentBottomCenter, false);
                                int cueBoxHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                                CompositionLocalMap cueBoxLocals = composer.currentCompositionLocalMap();
                                Modifier cueBoxMaterialized = DrawKt.materializeModifier(composer, cuePadding);
                                NodeFactory cueBoxFactory = Updater.nodeConstructor();
                                composer.startReusableNode();
                                if (composer.inserting()) {
                                    composer.createNode(cueBoxFactory);
                                } else {
                                    composer.useNode();
                                }
                                CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), cueBoxPolicy);
                                CoroutineUtils.updateNode(composer, Updater.localsSetter(), cueBoxLocals);
                                CoroutineUtils.updateKeyHash(composer, cueBoxHash, Updater.keyHashSetter());
                                CoroutineUtils.initNode(composer, Updater.attachSetter());
                                CoroutineUtils.updateNode(composer, Updater.modifierSetter(), cueBoxMaterialized);
                                
                                // Cues are spaced 4 apart and centered horizontally, with 24 of
                                // horizontal padding on the column.
                                SpacedArrangement cueSpacing = new SpacedArrangement(4.0F, new HorizontalBias(0));
                                Modifier cueColumnModifier = ModifierExt.paddingHorizontal(modifier, 24.0F, 0.0F, 2);
                                RowColumnPolicy cueColumnPolicy = RowColumnKt.columnMeasurePolicy(cueSpacing, alignmentCenterHorizontally, composer, 54);
                                int cueColumnHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                                CompositionLocalMap cueColumnLocals = composer.currentCompositionLocalMap();
                                Modifier cueColumnMaterialized = DrawKt.materializeModifier(composer, cueColumnModifier);
                                NodeFactory cueColumnFactory = Updater.nodeConstructor();
                                composer.startReusableNode();
                                if (composer.inserting()) {
                                    composer.createNode(cueColumnFactory);
                                } else {
                                    composer.useNode();
                                }
                                CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), cueColumnPolicy);
                                CoroutineUtils.updateNode(composer, Updater.localsSetter(), cueColumnLocals);
                                CoroutineUtils.updateKeyHash(composer, cueColumnHash, Updater.keyHashSetter());
                                CoroutineUtils.initNode(composer, Updater.attachSetter());
                                CoroutineUtils.updateNode(composer, Updater.modifierSetter(), cueColumnMaterialized);
                                // Each cue gets its own group. A cue with null text still opens
                                // and closes an empty group under a different key, so slots stay
                                // aligned when text appears or disappears.
                                composer.startGroup(-1442145412);
                                for (Iterator cueIterator = ((List) cues.getValue()).iterator(); cueIterator.hasNext(); ) {
                                    CharSequence cueText = ((TrackCue) cueIterator.next()).text;
                                    if (cueText == null) {
                                        composer.startGroup(-1696861094);
                                        composer.endGroup();
                                    } else {
                                        composer.startGroup(-1696861093);
                                        // Each cue sits on a rounded background with a 4 corner
                                        // radius, padded by 12 and 4.
                                        Modifier cueBackground = ModifierExt.paddingSymmetric(Backgrounds.backgroundWithShape(modifier, ModifierExt.color(3003121664L), DpKt.roundedShape(4.0F)), 12.0F, 4.0F);
                                        MeasurePolicy cuePolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
                                        int cueHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                                        CompositionLocalMap cueLocals = composer.currentCompositionLocalMap();
                                        Modifier cueMaterialized = DrawKt.materializeModifier(composer, cueBackground);
                                        NodeFactory cueFactory = Updater.nodeConstructor();
                                        composer.startReusableNode();
                                        if (composer.inserting()) {
                                            composer.createNode(cueFactory);
                                        } else {
                                            composer.useNode();
                                        }
                                        CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), cuePolicy);
                                        CoroutineUtils.updateNode(composer, Updater.localsSetter(), cueLocals);
                                        CoroutineUtils.updateKeyHash(composer, cueHash, Updater.keyHashSetter());
                                        CoroutineUtils.initNode(composer, Updater.attachSetter());
                                        CoroutineUtils.updateNode(composer, Updater.modifierSetter(), cueMaterialized);
                                        String cueString = cueText.toString();
                                        long cueColor = ColorsKt.white();
                                        boolean cueExpanded = readBoolean(isFullscreen);
                                        int cueLineHeight = 18;
                                        // Cue size follows fullscreen: 18 sp text with a 24 sp
                                        // line height in fullscreen, and 14 sp text with an 18 sp
                                        // line height otherwise.
                                        long cueFontSize = cueExpanded ? TextUnitKt.sp(18) : TextUnitKt.sp(14);
                                        FontWeight cueWeight = FontWeight.SUBTITLE_WEIGHT;
                                        TextAlignment cueAlign = new TextAlignment(3);
                                        if (readBoolean(isFullscreen)) {
                                            cueLineHeight = 24;
                                        }
                                        long cueLineHeightSp = TextUnitKt.sp(cueLineHeight);
                                        AliasUtils.text(cueString, null, cueColor, cueFontSize, cueWeight, 0L, cueAlign, cueLineHeightSp, 0, false, 0, 0, null, composer, 1573248, 0, 258986);
                                        composer.endNode();
                                        composer.endGroup();
                                    }
                                }
                                // These calls close, in order, the cue loop group, the cue column
                                // and the cue box. The endGroup after the if/else then closes
                                // whichever of the two branch groups was opened.
                                composer.endGroup();
                                composer.endNode();
                                composer.endNode();
                            } else {
                                composer.startGroup(1369215534);
                            }
                            composer.endGroup();
                            
                            // The tap layer is emitted after the player view and the cues, so it
                            // receives taps over the whole player box. Its handler gets the seek
                            // callback, the feedback state and the controller flag.
                            Modifier tapArea = ModifierFactory.fillMaxSize();
                            boolean changed17 = composer.changedValue(seekTo);
                            Object tapInit = composer.rememberedValue();
                            if (changed17 || tapInit == empty) {
                                tapInit = new TapGestureHandler(seekTo, seekFeedback, isControllerVisible);
                                composer.updateRememberedValue(tapInit);
                            }
                            PointerInputEventHandler tapHandler = (PointerInputEventHandler) tapInit;
                            // pointerInput is keyed on the Unit singleton, so the key itself never
                            // changes between passes. Only the handler object is swapped when
                            // seekTo changes.
                            BoxKt.box(PointerInputKt.pointerInput(tapArea, UnitKey.INSTANCE, tapHandler), composer, 0);
                            
                            // The seek pill is shown only while seekFeedback is non-null and
                            // picture-in-picture is off.
                            if ((String) seekFeedback.getValue() != null
                                    && (activity == null || !activity.isInPictureInPictureMode())) {
                                composer.startGroup(1401024572);
                                // The pill is centered in the box and then lifted by 140 of bottom
                                // padding, so it sits above the center.
                                Modifier seekPadding = ModifierExt.padding(boxScope.align(modifier, alignmentCenter), 0.0F, 0.0F, 0.0F, 140.0F, 7);
                                // The 999 radius rounds the pill's ends fully for any height it
                                // gets. The border uses white at 25 percent alpha.
                                Modifier seekBackground = Backgrounds.backgroundWithShape(seekPadding, ModifierExt.color(2566914048L), DpKt.roundedShape(999.0F));
                                Modifier seekModifier = ModifierExt.paddingSymmetric(DrawKt.border(seekBackground, ColorStop.withAlpha(0.25F, ColorsKt.white()), DpKt.roundedShape(999.0F)), 16.0F, 8.0F);
                                MeasurePolicy seekPolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
                                int seekHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                                CompositionLocalMap seekLocals = composer.currentCompositionLocalMap();
                                Modifier seekMaterialized = DrawKt.materializeModifier(composer, seekModifier);
                                NodeFactory seekFactory = Updater.nodeConstructor();
                                composer.startReusableNode();
                                if (composer.inserting()) {
                                    composer.createNode(seekFactory);
                                } else {
                                    composer.useNode();
                                }
                                CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), seekPolicy);
                                CoroutineUtils.updateNode(composer, Updater.localsSetter(), seekLocals);
                                CoroutineUtils.updateKeyHash(composer, seekHash, Updater.keyHashSetter());
                                CoroutineUtils.initNode(composer, Updater.attachSetter());
                                CoroutineUtils.updateNode(composer, Updater.modifierSetter(), seekMaterialized);
                                String seekLabel = AppUiUtils.areEqual((String) seekFeedback.getValue(), "back") ? "-10s" : "+10s";
                                long seekColor = ColorsKt.white();
                                long seekFontSize = TextUnitKt.sp(15);
                                AliasUtils.text(seekLabel, null, seekColor, seekFontSize, FontWeights.labelWeight(), 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
                                composer.endNode();
                            } else {
                                composer.startGroup(1369215534);
                            }
                            composer.endGroup();
                            
                            // The buffering spinner is a centered 48 dp indicator. When not
                            // buffering, an empty group keeps the slot count stable.
                            if ((Boolean) isBuffering.getValue()) {
                                composer.startGroup(1402072713);
                                long spinnerColor = colors.primary();
                                Modifier spinnerModifier = ModifierFactory.size(boxScope.align(modifier, alignmentCenter), 48.0F);
                                CircularProgressIndicator.indicator(spinnerModifier, spinnerColor, 0.0F, 0L, 0, 0.0F, composer, 0, 60);
                            } else {
                                composer.startGroup(1369215534);
                            }
                            composer.endGroup();
                            
                            EnterTransition topEnter = EnterExitTransitionKt.fadeIn(null, 3);
                            ExitTransition topExit = EnterExitTransitionKt.fadeOut(null, 3);
                            Modifier topWidth = ModifierFactory.fillMaxWidth(modifier);
                            // The top gradient runs from a dark stop through a lighter one to
                            // transparent, so the controls at the top stay readable.
                            ColorStop[] colorStops = new ColorStop[3];
                            colorStops[0] = ColorStop.box(ModifierExt.color(3858759680L));
                            colorStops[1] = ColorStop.box(ModifierExt.colorFromInt(855638016));
                            long colorTransparent = ColorStop.TRANSPARENT;
                            colorStops[2] = ColorStop.box(colorTransparent);
                            Modifier topModifier = Backgrounds.backgroundBrush(topWidth, Gradients.verticalGradient(ComposeHelpers.listOf(colorStops)), null, 6);
                            // The top overlay gets fullscreen state, activity, onBack,
                            // onSeekAction, hasEpisodes and uiState. It fades in and out with
                            // showControls.
                            ComposeLambdaContent topContent = ComposeLambda.composableLambda(-1766361300, new ControlsOverlay(isFullscreen, activity, onBack, onSeekAction, hasEpisodes, uiState), composer);
                            ComposeHelpers.animatedVisibility(showControls, topModifier, topEnter, topExit, null, topContent, composer, 200112);
                            
                            EnterTransition bottomEnter = EnterExitTransitionKt.fadeIn(null, 3);
                            ExitTransition bottomExit = EnterExitTransitionKt.fadeOut(null, 3);
                            // The bottom gradient uses the same stops as the top one in reverse
                            // order and is aligned to the bottom center of the player box.
                            Modifier bottomModifier = Backgrounds.backgroundBrush(boxScope.align(ModifierFactory.fillMaxWidth(modifier), alignmentBottomCenter),
                                    Gradients.verticalGradient(ComposeHelpers.listOf(new ColorStop[]{ColorStop.box(colorTransparent), ColorStop.box(ModifierExt.colorFromInt(855638016)), ColorStop.box(ModifierExt.color(3858759680L))})),
                                    null, 6);
                            // The bottom controls receive every shared state holder plus the seek
                            // callback and the episode navigation flags, so changes made there
                            // reach the effects above through the same objects.
                            ContentLambda controls = new ContentLambda(colors, exoPlayer2, isFullscreen, activity, duration, currentPosition, polledPlaying, showSpeedMenu, playbackSpeed, hasPrevious,
                                    viewModel, uiState, seekTo, isLoading, hasNext, isPlaying);
                            ComposeHelpers.animatedVisibility(showControls, bottomModifier, bottomEnter, bottomExit, null, ComposeLambda.composableLambda(2066605091, controls, composer), composer, 200064);
                            // Closes the player box and then the native player group opened before
                            // the player was remembered.
                            composer.endNode();
                            composer.endGroup();
                        } else {
                            composer.startGroup(1727258231);
                            
                            // Embedded branch: a full-size box holding the embedded view with a
                            // top bar drawn over it.
                            Modifier embedFill = ModifierFactory.fillMaxSize();
                            MeasurePolicy embedPolicy = BoxKt.boxMeasurePolicy(alignmentTopStart, false);
                            int embedHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                            CompositionLocalMap embedLocals = composer.currentCompositionLocalMap();
                            Modifier embedMaterialized = DrawKt.materializeModifier(composer, embedFill);
                            NodeFactory embedFactory = Updater.nodeConstructor();
                            composer.startReusableNode();
                            if (composer.inserting()) {
                                composer.createNode(embedFactory);
                            } else {
                                composer.useNode();
                            }
                            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), embedPolicy);
                            CoroutineUtils.updateNode(composer, Updater.localsSetter(), embedLocals);
                            CoroutineUtils.updateKeyHash(composer, embedHash, Updater.keyHashSetter());
                            CoroutineUtils.initNode(composer, Updater.attachSetter());
                            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), embedMaterialized);
                            
                            // The view factory is rebuilt when the isLoading state object or the
                            // source changes, because it captures both.
                            boolean changed18 = composer.changedValue(isLoading) | composer.changedValue(videoSource);
                            Object embedView = composer.rememberedValue();
                            if (changed18 || embedView == empty) {
                                embedView = new IndexedCallback(videoSource, 2, isLoading);
                                composer.updateRememberedValue(embedView);
                            }
                            AndroidViewKt.androidView((Converter) embedView, ModifierFactory.fillMaxSize(), null, composer, 48);
                            
                            // The top bar is a full-width row with a darkening gradient and 8 by 4
                            // padding, aligned to the top start of the box.
                            Modifier topBar = boxScope.align(ModifierExt.paddingSymmetric(Backgrounds.backgroundBrush(ModifierFactory.fillMaxWidth(modifier),
                                    Gradients.verticalGradient(ComposeHelpers.listOf(new ColorStop[]{ColorStop.box(ModifierExt.color(3003121664L)), ColorStop.box(ColorStop.TRANSPARENT)})), null, 6), 8.0F, 4.0F),
                                    alignmentTopStart);
                            VerticalAlignment alignmentCenterVertically = Alignments.centerVertically;
                            RowMeasurePolicy rowPolicy = BoxLayout.rowMeasurePolicy(DrawKt.START, alignmentCenterVertically, composer, 48);
                            int rowHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                            CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
                            Modifier rowMaterialized = DrawKt.materializeModifier(composer, topBar);
                            NodeFactory rowFactory = Updater.nodeConstructor();
                            composer.startReusableNode();
                            if (composer.inserting()) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), rowPolicy);
                            CoroutineUtils.updateNode(composer, Updater.localsSetter(), rowLocals);
                            CoroutineUtils.updateKeyHash(composer, rowHash, Updater.keyHashSetter());
                            CoroutineUtils.initNode(composer, Updater.attachSetter());
                            CoroutineUtils.updateNode(composer, Updater.modifierSetter(), rowMaterialized);
                            
                            // (dirty & 0x70000) == 131072 is the changed bit of onBack from the
                            // dirty expression. A new onBack rebuilds the back action, so the old
                            // callback is not kept.
                            boolean changed19 = composer.changedValue(isFullscreen) | composer.changed(activity) | (dirty & 0x70000) == 131072;
                            Object backInit = composer.rememberedValue();
                            if (changed19 || backInit == empty) {
                                backInit = new IconRowAction(activity, onBack, isFullscreen, 0);
                                composer.updateRememberedValue(backInit);
                            }
                            Resource backAction = (Resource) backInit;
                            // Both buttons are 44 dp. The weighted spacer takes the leftover
                            // width, which pushes the fullscreen button to the end of the row.
                            Modifier backSize = ModifierFactory.size(modifier, 44.0F);
                            ComposeLambdaContent backIcon = ModifierExt.backButtonContent;
                            Backgrounds.iconButton(backAction, backSize, false, null, null, backIcon, composer, 1572912, 60);
                            SpacerKt.spacer(composer, new WeightModifier(1.0F, true));
                            
                            boolean changed20 = composer.changedValue(isFullscreen) | composer.changed(activity);
                            Object fullscreenCallback = composer.rememberedValue();
                            if (changed20 || fullscreenCallback == empty) {
                                // The fullscreen toggle is built from the same callback class as
                                // the back handler callback, with a different index. It is rebuilt
                                // when isFullscreen or activity changes.
                                fullscreenCallback = new ActivityCallback(activity, isFullscreen, 2);
                                composer.updateRememberedValue(fullscreenCallback);
                            }
                            Backgrounds.iconButton((Resource) fullscreenCallback, ModifierFactory.size(modifier, 44.0F), false, null, null,
                                    ComposeLambda.composableLambda(-953392892, new ContentLambdaSimple(isFullscreen, 4), composer), composer, 1572912, 60);
                            // Closes the row and then the embedded box.
                            composer.endNode();
                            composer.endNode();
                            
                            // The reload lambda is rebuilt when store (field 2048) or
                            // viewModel changes, but it relaunches only on a new source.
                            boolean changed21 = (storeBits == 2048 | composer.changed(store)) | composer.changed(viewModel);
                            Object reloadEffect = composer.rememberedValue();
                            if (changed21 || reloadEffect == empty) {
                                reloadEffect = new ProgressEffectLambda(store, viewModel, null, 6);
                                composer.updateRememberedValue(reloadEffect);
                            }
                            // Keyed on videoSource, so each new source relaunches the reload
                            // effect once.
                            Effects.launchedEffect(composer, (Function2) reloadEffect, videoSource);
                            // The endGroup closes the embedded group. The two that follow close
                            // the source group and the outer content group.
                            composer.endGroup();
                        }
                        composer.endGroup();
                        composer.endGroup();
                    }
                } else {
                    // The error view appears only when nothing is loading, no source is set and an
                    // error message exists. With none of these, the empty group under the shared
                    // key keeps the slots balanced.
                    if (getPlaybackState(uiState).errorMessage != null) {
                        composer.startGroup(1766791353);
                        
                        Modifier errorFill = ModifierFactory.fillMaxSize();
                        MeasurePolicy errorPolicy = BoxKt.boxMeasurePolicy(alignmentCenter, false);
                        int errorHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                        CompositionLocalMap errorLocals = composer.currentCompositionLocalMap();
                        Modifier errorMaterialized = DrawKt.materializeModifier(composer, errorFill);
                        NodeFactory errorFactory = Updater.nodeConstructor();
                        composer.startReusableNode();
                        if (composer.inserting()) {
                            composer.createNode(errorFactory);
                        } else {
                            composer.useNode();
                        }
                        CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), errorPolicy);
                        CoroutineUtils.updateNode(composer, Updater.localsSetter(), errorLocals);
                        CoroutineUtils.updateKeyHash(composer, errorHash, Updater.keyHashSetter());
                        CoroutineUtils.initNode(composer, Updater.attachSetter());
                        CoroutineUtils.updateNode(composer, Updater.modifierSetter(), errorMaterialized);
                        
                        // The column centers the error text, a 12 dp spacer and the retry button.
                        RowColumnPolicy errorColumnPolicy = RowColumnKt.columnMeasurePolicy(arrangementTop, alignmentCenterHorizontally, composer, 48);
                        int errorColumnHash = Long.hashCode(ComposeHelpers.currentCompositeKeyHash(composer));
                        CompositionLocalMap errorColumnLocals = composer.currentCompositionLocalMap();
                        Modifier errorColumnMaterialized = DrawKt.materializeModifier(composer, modifier);
                        NodeFactory errorColumnFactory = Updater.nodeConstructor();
                        composer.startReusableNode();
                        if (composer.inserting()) {
                            composer.createNode(errorColumnFactory);
                        } else {
                            composer.useNode();
                        }
                        CoroutineUtils.updateNode(composer, Updater.measurePolicySetter(), errorColumnPolicy);
                        CoroutineUtils.updateNode(composer, Updater.localsSetter(), errorColumnLocals);
                        CoroutineUtils.updateKeyHash(composer, errorColumnHash, Updater.keyHashSetter());
                        CoroutineUtils.initNode(composer, Updater.attachSetter());
                        CoroutineUtils.updateNode(composer, Updater.modifierSetter(), errorColumnMaterialized);
                        
                        String errorMessage = getPlaybackState(uiState).errorMessage;
                        // The message is read again from state, and "Error" is shown if that read
                        // yields null.
                        String errorText = errorMessage == null ? "Error" : errorMessage;
                        long errorColor = ColorStop.ERROR;
                        long errorFontSize = TextUnitKt.sp(14);
                        AliasUtils.text(errorText, null, errorColor, errorFontSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
                        SpacerKt.spacer(composer, ModifierFactory.height(modifier, 12.0F));
                        
                        boolean changed24 = composer.changed(viewModel);
                        Object retryInit = composer.rememberedValue();
                        // The retry action captures only the view model and is rebuilt when the
                        // view model changes.
                        if (changed24 || retryInit == empty) {
                            retryInit = new ViewModelCallback(3, viewModel);
                            composer.updateRememberedValue(retryInit);
                        }
                        Resource retryAction = (Resource) retryInit;
                        ComposeLambda.button(retryAction, null, false, null, ButtonDefaults.buttonColors(colors.primary(), 0L, composer, 14), null, null, null, ModifierExt.retryButtonContent, composer, 805306368, 494);
                        composer.endNode();
                        composer.endNode();
                    } else {
                        composer.startGroup(1715935388);
                    }
                    composer.endGroup();
                    composer.endGroup();
                }
            }
            // Closes the video box. The detail section below is emitted as the next child of the
            // column.
            composer.endNode();
            // The detail section is shown only when isFullscreen is false, the same flag that
            // expands the video box.
            ComposeHelpers.animatedVisibilityInColumn(!readBoolean(isFullscreen), null, EnterExitTransitionKt.fadeIn(null, 3), EnterExitTransitionKt.fadeOut(null, 3), null,
                    ComposeLambda.composableLambda(-1305993864, new MovieDetailScreen(uiState, colors, viewModel, locale, onCategoryClick, store, onRelatedClick), composer),
                    composer, 1600518);
            // Closes the column and then the root box, matching the two nodes opened at the start
            // of the body.
            composer.endNode();
            composer.endNode();
        } else {
            // Skipping keeps every remembered value, effect and node from the previous composition
            // untouched.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when the body read observable state. The scope is
        // then given a lambda that calls this method again with the same arguments and the
        // caller's original changed value, not the computed dirty bits.
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new PlayerScreenUpdate(viewModel, movieId, episodeNumber, store, locale, onBack, onCategoryClick, onRelatedClick, onSeekAction, changed));
        }
    }
    
    /**
     * Unboxes the flag's value, so a null value throws a NullPointerException. Callers that need
     * an object key box the result again.
     */
    public static final boolean readFlag(final MutableState flag) { return (Boolean) flag.getValue(); }
    
    /**
     * Returns the current speed held by the progress holder. It is used as the key of the speed
     * effect.
     */
    public static final float getSpeed(final PlayerProgress progress) { return progress.current(); }
    
    /**
     * Casts the holder's current value to MovieState on every call, so each read sees the latest
     * emitted state.
     */
    public static final MovieState getPlaybackState(final PlaybackStateHolder state) { return (MovieState) state.getValue(); }
    
    /**
     * Same result as readFlag, with the unboxing written out. It has the same NullPointerException
     * on a null value.
     */
    public static final boolean readBoolean(final MutableState flag) { return ((Boolean) flag.getValue()).booleanValue(); }
    
    /**
     * Truncates to whole seconds and adds the hours field only when it is nonzero. For 3,725,000
     * ms: 3725 s gives 1 hour, 2 minutes and 5 seconds, so "1:02:05". For 65,000 ms it gives
     * "1:05". Negative input is not clamped, so -5000 gives "0:-5".
     */
    public static final String formatDuration(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(secs)}, 3))
                : String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(secs)}, 2));
    }
    
    /**
     * A whole-number rate drops its fraction: 1.0 gives "1x" and 2.0 gives "2x". Any other rate
     * keeps the float text, so 1.5 gives "1.5x" and 0.75 gives "0.75x".
     */
    public static final String formatPlaybackRate(float rate) {
        return (rate % 1.0f == 0.0f ? String.valueOf((int) rate) : String.valueOf(rate)) + "x";
    }
}
