/*
 * Wraps five unrelated suspend jobs in one function object, with the integer kind fixed by
 * whichever secondary constructor built it. Each constructor fills only the lateinit fields its
 * own branch of invoke reads, so reading another branch's field throws
 * UninitializedPropertyAccessException. Kind 0 forwards to the engine's decode. Kind 1 runs an
 * image request, attaches the memory watcher and stores the bitmap in the memory cache. Kind 2
 * validates a registration form, calls the API and saves the session. Kinds 3 and 4 are flow
 * bodies that take a FlowCollector as their argument and emit until cancelled.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings
import androidx.collection.MutableScatterSet
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.Snapshot
import com.kvnetflix.mobile.data.model.AuthResponse
import com.kvnetflix.mobile.data.model.UserProfile
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref

/**
 * Only the secondary constructors set kind, to 0 through 4, and invoke sends any value other than
 * 0 to 3 to its else branch.
 */
class RegistrationCoroutine private constructor(private val kind: Int) : suspend (Any?) -> Any? {
    private lateinit var engine: ImageEngine
    private lateinit var request: LoadRequest
    private var mappedData: Any? = null
    /**
     * These ObjectRef holders are read through element only when invoke runs, so the decode sees
     * whatever the caller stored in them last.
     */
    private lateinit var fetchResultRef: Ref.ObjectRef<FetchedSource>
    private lateinit var componentsRef: Ref.ObjectRef<ComponentSet>
    private lateinit var optionsRef: Ref.ObjectRef<LoadOptions>
    private lateinit var options: LoadOptions
    private lateinit var eventListener: LoadListener
    /**
     * A null key stops the memory-cache write, and LoadSuccess then reports no memory cache key.
     */
    private var cacheKey: CacheKey? = null
    /**
     * A null chain makes the placeholder flag in LoadSuccess false.
     */
    private var chain: InterceptChain? = null

    private lateinit var sessionStore: SessionStore
    private lateinit var onSuccess: () -> Unit
    private lateinit var loading: MutableState<Boolean>
    private lateinit var error: MutableState<String?>
    private lateinit var name: MutableState<String>
    private lateinit var email: MutableState<String>
    private lateinit var password: MutableState<String>

    /**
     * Runs inside a read-only snapshot, and its results are compared with != to decide whether to
     * emit.
     */
    private lateinit var block: () -> Any?

    private lateinit var resolver: ContentResolver
    private lateinit var uri: Uri
    private lateinit var observer: AnimationScaleObserver
    /**
     * Each element received here causes exactly one read of the animator scale and one emission.
     */
    private lateinit var channel: Channel<Unit>
    private lateinit var context: Context

    constructor(
        engine: ImageEngine,
        fetchResultRef: Ref.ObjectRef<FetchedSource>,
        componentsRef: Ref.ObjectRef<ComponentSet>,
        request: LoadRequest,
        mappedData: Any?,
        optionsRef: Ref.ObjectRef<LoadOptions>,
        eventListener: LoadListener
    ) : this(0) {
        this.engine = engine
        this.fetchResultRef = fetchResultRef
        this.componentsRef = componentsRef
        this.request = request
        this.mappedData = mappedData
        this.optionsRef = optionsRef
        this.eventListener = eventListener
    }

    constructor(
        engine: ImageEngine,
        request: LoadRequest,
        mappedData: Any?,
        options: LoadOptions,
        eventListener: LoadListener,
        cacheKey: CacheKey?,
        chain: InterceptChain?
    ) : this(1) {
        this.engine = engine
        this.request = request
        this.mappedData = mappedData
        this.options = options
        this.eventListener = eventListener
        this.cacheKey = cacheKey
        this.chain = chain
    }

    constructor(
        sessionStore: SessionStore,
        onSuccess: () -> Unit,
        loading: MutableState<Boolean>,
        error: MutableState<String?>,
        name: MutableState<String>,
        email: MutableState<String>,
        password: MutableState<String>
    ) : this(2) {
        this.sessionStore = sessionStore
        this.onSuccess = onSuccess
        this.loading = loading
        this.error = error
        this.name = name
        this.email = email
        this.password = password
    }

    constructor(block: () -> Any?) : this(3) {
        this.block = block
    }

    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: AnimationScaleObserver,
        channel: Channel<Unit>,
        context: Context
    ) : this(4) {
        this.resolver = resolver
        this.uri = uri
        this.observer = observer
        this.channel = channel
        this.context = context
    }

    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> engine.decode(
                fetchResultRef.element,
                componentsRef.element,
                request,
                mappedData,
                optionsRef.element,
                eventListener
            )

            1 -> {
                // The request runs to completion before the watcher and cache steps below, and
                // those steps use its result.
                val result = engine.execute(request, mappedData, options, eventListener)
                val watcher = engine.memoryWatcher
                // Locking on the watcher lets only one caller check and set its context at a time,
                // so component callbacks are registered at most once per watcher. When the loader
                // reference yields null, the watcher is shut down instead.
                synchronized(watcher) {
                    val loader = watcher.loaderRef.get()
                    if (loader != null) {
                        if (watcher.context == null) {
                            val loaderContext = loader.context
                            watcher.context = loaderContext
                            loaderContext.registerComponentCallbacks(watcher)
                        }
                    } else {
                        watcher.shutdown()
                    }
                }
                val writer = engine.cacheWriter
                val key = cacheKey
                var isCached = false
                // The bitmap is stored only if the request allows memory writes, a cache exists,
                // the key is non-null and the drawable is a BitmapDrawable holding a bitmap. In
                // every other case isCached stays false.
                if (request.memoryCachePolicy.writeEnabled) {
                    val memoryCache = (writer.loader as ImageLoaderCore).memoryCacheLazy.value
                    if (memoryCache != null && key != null) {
                        val bitmap = (result.drawable as? BitmapDrawable)?.bitmap
                        if (bitmap != null) {
                            val extras = LinkedHashMap<String, Any>()
                            extras["coil#is_sampled"] = result.isSampled
                            val diskCacheKey = result.diskCacheKey
                            if (diskCacheKey != null) {
                                extras["coil#disk_cache_key"] = diskCacheKey
                            }
                            // The entry is stored under a new CacheKey built from the key's string
                            // and extras, together with the sampled flag and, when present, the
                            // disk cache key.
                            memoryCache.strongCache.set(
                                CacheKey(key.key, MapUtils.immutableCopy(key.extras)),
                                bitmap,
                                MapUtils.immutableCopy(extras)
                            )
                            isCached = true
                        }
                    }
                }
                val interceptChain = chain
                // The memory cache key is passed on only if the write above happened. Otherwise
                // null is passed even when a key was given.
                LoadSuccess(
                    result.drawable,
                    request,
                    result.dataSource,
                    if (isCached) key else null,
                    result.diskCacheKey,
                    result.isSampled,
                    interceptChain != null && interceptChain.isPlaceholderCached
                )
            }

            2 -> {
                // Loading is raised and the old error cleared before validation, so the UI shows
                // progress even when a check fails at once.
                loading.value = true
                error.value = null
                try {
                    if (name.value.isBlank()) {
                        error.value = "Name is required"
                        loading.value = false
                        return Unit
                    }
                    if (email.value.isBlank()) {
                        error.value = "Email is required"
                        loading.value = false
                        return Unit
                    }
                    // Length is checked on the untrimmed text, so spaces count. For example,
                    // "abc12" has five characters and is rejected.
                    if (password.value.length < 6) {
                        error.value = "Password must be at least 6 characters"
                        loading.value = false
                        return Unit
                    }
                    val api = AuthSession.api()
                    val payload = mapOf(
                        "name" to name.value.trim(),
                        "email" to email.value.trim().lowercase(),
                        "password" to password.value
                    )
                    val response: AuthResponse = api.register(payload)
                    // Keep the new token in memory and drop the cached client
                    AuthSession.token = response.token
                    // The token is assigned before the cached API is cleared under the AuthSession
                    // lock.
                    synchronized(AuthSession) {
                        AuthSession.cachedApi = null
                    }
                    val store = sessionStore
                    val token = response.token
                    val user: UserProfile = response.user
                    // The session is saved in the context chosen for the store's preferences, and
                    // onSuccess runs only after the save returns without throwing.
                    withContext(SessionContexts.contextFor(store.prefs)) {
                        store.saveSession(token, user)
                    }
                    onSuccess()
                } catch (e: Exception) {
                    // For an HTTP error the raw error body text is shown. If the body is null or
                    // reading it throws, the message falls back to "Registration failed (409)" for
                    // a 409 status. Any other exception shows its own message or a generic text.
                    error.value = when (e) {
                        is HttpException -> try {
                            e.response()?.errorBody()?.string() ?: "Registration failed (${e.code()})"
                        } catch (bodyError: Exception) {
                            "Registration failed (${e.code()})"
                        }
                        is UnknownHostException -> "Cannot reach server"
                        is SocketTimeoutException -> "Connection timed out"
                        else -> e.message ?: "Registration failed"
                    }
                } finally {
                    // This runs on every exit, including the validation returns and failures, so
                    // loading never stays true.
                    loading.value = false
                }
                Unit
            }

            3 -> {
                // Runs the block in a read-only snapshot that records every state object it reads,
                // then emits the result. It re-runs the block only when an applied change touches
                // one of those objects.
                val collector = receiver as FlowCollector<Any?>
                val readSet = MutableScatterSet<Any>()
                val readObserver: (Any) -> Unit = { readSet.add(it) }
                // The channel is unlimited, so trySend from the apply observer never drops a
                // change set.
                val appliedChanges = Channel<Set<Any>>(Channel.UNLIMITED)
                // The observer is registered before the first run of the block, so changes applied
                // while that run is in progress are already queued.
                val unregisterApplyObserver = Snapshot.registerApplyObserver { changed, _ ->
                    appliedChanges.trySend(changed)
                }
                try {
                    var lastValue = Snapshot.takeSnapshot(readObserver).run {
                        try {
                            // Disposing in finally releases the snapshot even if the block throws.
                            enter(block)
                        } finally {
                            dispose()
                        }
                    }
                    collector.emit(lastValue)
                    while (true) {
                        var found = false
                        var changedObjects = appliedChanges.receive()
                        // Drain every pending change set before re-running the block
                        while (true) {
                            // Once a match is found, || skips the any check, but the loop still
                            // drains every queued set so none triggers a later, redundant re-run.
                            found = found || readSet.any { it in changedObjects }
                            changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                        }
                        if (found) {
                            // The read set is cleared before the re-run so only objects read by
                            // the latest run count for the next check.
                            readSet.clear()
                            val newValue = Snapshot.takeSnapshot(readObserver).run {
                                try {
                                    enter(block)
                                } finally {
                                    dispose()
                                }
                            }
                            // Equal results are not emitted. If the block returns 3 and then 3
                            // again, collectors see 3 only once.
                            if (newValue != lastValue) {
                                lastValue = newValue
                                collector.emit(newValue)
                            }
                        }
                    }
                } finally {
                    // The loop has no normal exit, so this runs only on cancellation or an
                    // exception, and it removes the apply observer.
                    unregisterApplyObserver.dispose()
                }
            }

            else -> {
                val collector = receiver as FlowCollector<Float>
                // Passing false as notifyForDescendants means only changes to this exact uri
                // notify the observer.
                resolver.registerContentObserver(uri, false, observer)
                try {
                    // Nothing is emitted until the first signal arrives. After that, every signal
                    // emits the current scale, or 1 when the setting is absent, even if the value
                    // has not changed.
                    for (signal in channel) {
                        val animatorDuration = Settings.Global.getFloat(
                            context.contentResolver,
                            Settings.Global.ANIMATOR_DURATION_SCALE,
                            1f
                        )
                        collector.emit(animatorDuration)
                    }
                } finally {
                    // The observer is unregistered whether the channel closes or the collector is
                    // cancelled.
                    resolver.unregisterContentObserver(observer)
                }
                Unit
            }
        }
    }
}
