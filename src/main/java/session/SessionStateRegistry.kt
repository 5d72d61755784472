package session

import events.EventBatch
import events.SessionKey
import events.SessionState
import sdk.Analytics2
import features.FeatureFlags
import crash.CrashLogger
import app.maps.util2.MapUtils

class SessionStateRegistry {

    val stateMap = HashMap<Any, Any>()

    constructor(listeners: Set<ListenerEntry>) {
        for (extension in listeners) {
            stateMap[FeatureKey::class.java] = extension.value
        }
    }

    constructor(mode: Int)

    /**
     * Runs under the registry lock. If CrashLogger reports the batch as disabled, or reading its
     * events throws, eventMap is null.
     */
    @Synchronized
    fun dispatchEvents(batch: EventBatch) {
        val eventMap = if (!CrashLogger.isDisabled(batch)) {
            try {
                batch.events
            } catch (t: Throwable) {
                CrashLogger.logError(batch, t)
                null
            }
        } else {
            null
        }

        eventMap!!.forEach { (sessionKey, events) ->
            val state = getOrCreateState(sessionKey) ?: return@forEach
            events.forEach { state.addEvent(it) }
        }
    }

    @Synchronized
    fun getState(key: SessionKey): SessionState? {
        return stateMap[key] as SessionState?
    }

    @Synchronized
    fun getEventCount(): Int {
        // Each state is locked while its size is read. A disabled state, or one whose events
        // throw, adds 0 to the total.
        return stateMap.values.sumOf { value ->
            val state = value as SessionState
            synchronized(state) {
                if (!CrashLogger.isDisabled(state)) {
                    try {
                        state.events.size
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

    @Synchronized
    fun getOrCreateState(key: SessionKey): SessionState? {
        val existingValue = stateMap[key]
        if (existingValue != null) {
            return existingValue as SessionState
        }

        val context = Analytics2.appContext()
        // Nothing is stored on this path, so a later call for the same key tries again once a
        // config exists.
        val featureConfig = FeatureFlags.getConfig(context) ?: return null

        val state = SessionState(featureConfig, MapUtils.getAnonymousDeviceId(context))
        stateMap[key] = state
        return state
    }

    @Synchronized
    fun getKeys(): Set<Any> = stateMap.keys
}
