// Stand-in for the media library's seek table over fixed-rate samples (sample rate and count).
package timing

interface SampleTable {
    val sampleRate: Long
    val sampleCount: Long
}
