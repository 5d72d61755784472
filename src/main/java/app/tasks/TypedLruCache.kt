/*
 * A bounded cache whose behaviour depends on which constructor built it, recorded in kind. With a
 * config store it holds 20 entries (kind 0), with a view draw tracker 1000 (kind 1), and with a
 * handler holder a capacity the caller gives (kind 2). Kind 0 loads missing entries in create.
 * Kind 1 detaches pre-draw listeners when entries go. Kind 2 forwards removals to a release
 * handler and weighs entries by their own size. Each hook falls back to the base behaviour for the
 * kinds it does not handle.
 */
package app.tasks

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import app.collection.BoundedCache
import app.holders.HandlerHolder
import app.pool.PoolEntry
import app.pool.PoolKey
import app.release.ReleaseHandler
import app.tracking.ViewDrawTracker
import app.viewref.TrackedView
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.internal.measurement.zzb
import app.tasks.zzfz

/**
 * Size-bounded cache whose loading, eviction and sizing behaviour depends on [kind].
 */
class TypedLruCache : BoundedCache<Any, Any> {
    @JvmField
    val kind: Int

    @JvmField
    val owner: Any

    constructor(tracker: ViewDrawTracker) : super(1000) {
        kind = 1
        owner = tracker
    }

    constructor(store: ConfigStore) : super(20) {
        kind = 0
        owner = store
    }

    constructor(maxSize: Int, holder: HandlerHolder) : super(maxSize) {
        kind = 2
        owner = holder
    }

    /**
     * On a miss for an app id, fills the store's program cache and returns what that cache now
     * holds for the id, or null.
     */
    public override fun create(key: Any): Any? {
        return when (kind) {
            0 -> {
                val id = key as String
                N_2.f(id)
                val store = owner as ConfigStore
                val flags = (store.host as MeasurementHost).config
                val flag = Flags.populateFromDatabase
                var program: zzb? = null
                // With the flag on, the saved row from the database is parsed and cached. With it
                // off, the in-memory configs map is used.
                val enabled = flags.isFlagEnabled(null, flag)
                val cache = store.programCache
                if (enabled) {
                    store.ensureInitialized()
                    N_2.f(id)
                    val row = store.database().readConfig(id)
                    // With no stored row, program stays null.
                    if (row != null) {
                        store.logger().verbose.log("Populate EES config from database on cache miss. appId", id)
                        store.cacheProgram(id, store.parseConfig(id, row.data as ByteArray))
                        program = cache.snapshot()[id] as zzb?
                    }
                } else {
                    store.ensureInitialized()
                    N_2.f(id)
                    // An empty id skips loading and returns null.
                    if (!TextUtils.isEmpty(id)) {
                        val configs = store.configs
                        val config = configs.get(id) as zzfz.zzd?
                        if (config == null || config.zza() != 0) {
                            // Reuses a non-null config already in the map. Otherwise loadConfig
                            // fetches one.
                            if (configs.containsKey(id) && configs.get(id) != null) {
                                store.cacheProgram(id, configs.get(id) as zzfz.zzd)
                            } else {
                                store.loadConfig(id)
                            }
                            // Read back through a snapshot, so the result is whatever cacheProgram
                            // or loadConfig left in programCache.
                            program = cache.snapshot()[id] as zzb?
                        }
                    }
                }
                program
            }
            else -> super.create(key)
        }
    }

    public override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
        when (kind) {
            1 -> {
                val tracker = owner as ViewDrawTracker
                val id = (key as Number).toInt()
                val oldEntry = oldValue as TrackedView
                val newEntry = newValue as TrackedView?
                if (newEntry == null) {
                    try {
                        val listener = tracker.listeners.get(id) as ViewTreeObserver.OnPreDrawListener?
                        if (listener != null) {
                            // The listener is unregistered and dropped from the map only while the
                            // view is still reachable. Once the view has been collected, the map
                            // entry stays.
                            val view = oldEntry.viewRef.get() as View?
                            if (view != null) {
                                tracker.listeners.remove(id)
                                view.viewTreeObserver.removeOnPreDrawListener(listener)
                            }
                        }
                    } catch (e: Throwable) {
                        // Detaching the listener is best-effort.
                    }
                }
            }
            // Forwards the old entry's value, extra and size to the release handler, on
            // replacement as well as on removal.
            2 -> {
                val entryKey = key as PoolKey
                val entry = oldValue as PoolEntry
                newValue as PoolEntry?
                ((owner as HandlerHolder).handler as ReleaseHandler).onEntryRemoved(entryKey, entry.value, entry.extra, entry.size)
            }
            else -> super.entryRemoved(evicted, key, oldValue, newValue)
        }
    }

    public override fun sizeOf(key: Any, value: Any): Int {
        return when (kind) {
            // Kind 2 weighs each entry by its own size field instead of the base size.
            2 -> {
                key as PoolKey
                (value as PoolEntry).size
            }
            else -> super.sizeOf(key, value)
        }
    }
}
