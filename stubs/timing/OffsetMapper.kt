// Stand-in for the media library's time-to-sample mapping callback.
package timing

interface OffsetMapper {
    fun clampOffset(value: Long): Long
}
