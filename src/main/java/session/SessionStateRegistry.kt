/*
 * Keeps one SessionEventsState per key, creates states on demand, adds batches of persisted events
 * into them and totals their counts. Every method that reads or writes the map is synchronized on
 * the registry, and getEventCount also locks each state while reading it. Calls are wrapped by
 * CrashLogger: an object it reports as disabled, or whose call throws, is skipped or counted as
 * zero.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package session

import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.PersistedEvents
import com.facebook.appevents.SessionEventsState
import com.facebook.internal.AttributionIdentifiers
import crash.CrashLogger
import app.maps.util2.MapUtils

class SessionStateRegistry {

    val stateMap = HashMap<Any, Any>()

    /**
     * Every key must be non-null, or !! throws; on a duplicate key, the later entry wins.
     */
    constructor(listeners: Set<ListenerEntry>) {
        for (extension in listeners) {
            stateMap[extension.key!!] = extension.value
        }
    }

    /**
     * Starts with an empty map.
     */
    constructor(mode: Int)

    @Synchronized
    internal fun dispatchEvents(batch: PersistedEvents) {
        // eventMap is null when CrashLogger reports the batch as disabled or entrySet throws; the
        // loop below then returns without adding anything.
        val eventMap = if (!CrashLogger.isDisabled(batch)) {
            try {
                batch.entrySet()
            } catch (t: Throwable) {
                CrashLogger.logError(batch, t)
                null
            }
        } else {
            null
        }

        for ((sessionKey, events) in eventMap ?: return) {
            // Keys whose state cannot be created are skipped, and their events are dropped.
            val state = getOrCreateState(sessionKey) as SessionEventsState? ?: continue
            for (event in events) state.addEvent(event)
        }
    }

    @Synchronized
    internal fun getState(key: AccessTokenAppIdPair): SessionEventsState? {
        return stateMap[key] as SessionEventsState?
    }

    @Synchronized
    fun getEventCount(): Int {
        return stateMap.values.sumOf { value ->
            val state = value as SessionEventsState
            synchronized(state) {
                if (!CrashLogger.isDisabled(state)) {
                    try {
                        state.accumulatedEventCount
                    } catch (t: Throwable) {
                        CrashLogger.logError(state, t)
                        0
                    }
                } else {
                    0
                }
            }
        }
    }

    /**
     * A missing state is built only when attribution identifiers are available; otherwise null is
     * returned and nothing is stored, so the next call tries again.
     */
    @Synchronized
    internal fun getOrCreateState(key: AccessTokenAppIdPair): SessionEventsState? {
        val existingValue = stateMap[key]
        if (existingValue != null) {
            return existingValue as SessionEventsState
        }

        val context = FacebookSdk.getApplicationContext()
        val featureConfig = AttributionIdentifiers.getAttributionIdentifiers(context) ?: return null

        val state = SessionEventsState(featureConfig, MapUtils.getAnonymousDeviceId(context))
        stateMap[key] = state
        return state
    }

    /**
     * Returns the map's live key view, not a copy; later changes to the map show up in it.
     */
    @Synchronized
    fun getKeys(): Set<Any> = stateMap.keys
}
