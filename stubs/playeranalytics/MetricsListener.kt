// Stand-in for media3's playback statistics collector (androidx.media3.exoplayer.analytics
// .PlaybackStatsListener's per-session tracker, whose fields are private) under the name the merged
// dispatcher uses: the pending player error and the running frame counts.
package playeranalytics

import androidx.media3.common.PlaybackException

open class MetricsListener {
    var pendingPlayerError: PlaybackException? = null
    var droppedFrames: Long = 0
    var playedFrames: Long = 0
}
