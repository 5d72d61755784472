package app.replay

import app.tasks.TypedLruCache
import com.amplitude.android.sessionreplay.config.PrivacyConfig
import snapshot.ReplayLogger
import snapshot.ViewSnapshot

// Holds the privacy configuration and logger together with per-view snapshot state
class ReplayConfigHolder(
    var privacyConfig: PrivacyConfig,
    val logger: ReplayLogger
) {
    val sessions: LinkedHashMap<Any, Any> = LinkedHashMap()

    /**
     * Snapshots here are looked up by view id, as PreDrawListener does.
     */
    val recorder: TypedLruCache<ViewSnapshot> = TypedLruCache(this)
}
