// Stand-in for the media library's Util.constrainValue under the name the merged classes use.
package util

object NumberUtils {
    @JvmStatic
    fun clamp(value: Long, min: Long, max: Long): Long = Math.max(min, Math.min(value, max))
}
