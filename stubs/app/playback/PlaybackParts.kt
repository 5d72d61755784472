// Stands in for media3's ProgressiveMediaPeriod (its seek map handling, private there) as the merged
// app.tasks2.TaskRunnable (kind 9) runs it: the ICY headers, the seek map (app.handler.MediaPosition),
// the duration, whether the length is known, live-ness and data type, preparation and the listener
// told of refreshed source info. MediaPeriodKey is media3's MediaPeriodId (served).
package app.playback

import app.handler.MediaPosition

typealias MediaPeriodKey = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId

class PlaybackFragment(@JvmField val listener: Listener) {
    fun interface Listener {
        fun onSourceInfoRefreshed(isSeekable: Boolean, isLive: Boolean, durationUs: Long)
    }

    @JvmField var headers: Any? = null
    @JvmField var mediaPosition: MediaPosition? = null
    @JvmField var durationUs: Long = -9223372036854775807L
    @JvmField var lengthKnown: Boolean = false
    @JvmField var live: Boolean = false
    @JvmField var dataType: Int = 1
    @JvmField var prepared: Boolean = false

    /** Preparation ends once the seek map is known. */
    fun finishPrepare() {
        prepared = true
    }
}
