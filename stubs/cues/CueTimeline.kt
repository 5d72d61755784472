// Stand-in for media3's Subtitle (event times and the cues at a time).
package cues

interface CueTimeline {
    fun getNextEventTimeIndex(timeUs: Long): Int
    fun getDuration(index: Int): Long
    fun getEventTimeCount(): Int
    fun getCues(timeUs: Long): List<*>?
}
