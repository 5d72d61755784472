// Stands in for media3 ExoPlayerImpl's component listener (package-private in media3) as the merged
// task runnables use it: the player it belongs to (PlayerCore), whose output surface is set or
// detached (handed on to a served media3 Player where one is attached), whose video format is
// kept, and whose listener set and analytics collector deliver events by their flag.
package app.player

import android.os.SystemClock
import android.view.Surface
import androidx.media3.common.Player
import java.util.concurrent.CopyOnWriteArrayList

class PlayerImpl(val player: PlayerCore)

class PlayerCore(private val exoPlayer: Player?) {
    @JvmField var videoFormat: androidx.media3.common.Format? = null
    @JvmField var videoOutput: Surface? = null
    @JvmField val listeners = ListenerSet()
    @JvmField val analyticsCollector = AnalyticsCollector()

    fun setSurface(surface: Surface?) = setVideoOutput(surface)

    fun setVideoOutput(surface: Surface?) {
        videoOutput = surface
        exoPlayer?.setVideoSurface(surface)
    }
}

/** media3's ListenerSet: each listener gets the event flag and the event. */
class ListenerSet {
    @JvmField val listeners = CopyOnWriteArrayList<(Int, Any?) -> Unit>()

    fun sendEvent(eventFlag: Int, event: Any?) {
        for (listener in listeners) listener(eventFlag, event)
    }
}

/** media3's analytics event time: when, and for which media period (null: none). */
class EventTime(@JvmField val realtimeMs: Long, @JvmField val mediaPeriodId: Any?)

/** media3's DefaultAnalyticsCollector: event times for the reading period and events to its listeners. */
class AnalyticsCollector {
    class QueueTracker {
        @JvmField var readingPeriod: Any? = null
    }

    @JvmField val queueTracker = QueueTracker()
    @JvmField val listeners = ListenerSet()

    fun generateEventTime(mediaPeriodId: Any?): EventTime = EventTime(SystemClock.elapsedRealtime(), mediaPeriodId)

    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: Any?) = listeners.sendEvent(eventFlag, event)
}

/** The audio renderer's event dispatcher: its handler and listener (private in media3). */
class DeletePaymentAction(@JvmField val handler: android.os.Handler?, @JvmField val listener: Any?)

/** media3's DecoderCounters (served); synchronizing on it makes its counters visible. */
typealias PlayerLock = androidx.media3.exoplayer.DecoderCounters

/** The video input format event. */
class FormatEvent(@JvmField val format: androidx.media3.common.Format?)
