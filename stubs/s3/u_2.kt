// Stands in for ExoPlayer's MediaCodecUtil.MediaCodecListCompat under its R8 name s3.u: codec count (t),
// codec at index (a), secure decoders listed explicitly (x), feature supported (h) / required (s).
package s3

import android.media.MediaCodecInfo

interface u_2 {
    fun t(): Int
    fun a(index: Int): MediaCodecInfo
    fun x(): Boolean
    fun h(feature: String, mimeType: String, mCaps: MediaCodecInfo.CodecCapabilities?): Boolean
    fun s(feature: String, mCaps: MediaCodecInfo.CodecCapabilities?): Boolean
}
