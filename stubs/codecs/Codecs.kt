// Stand-ins for media3 ExoPlayer's decoder lookup pieces under the names the merged dispatcher uses:
// the decoder description (MediaCodecInfo), the decoder utilities (MediaCodecUtil), and the score
// provider that ranks decoders for a format (MediaCodecUtil.ScoreProvider, private in media3).
package codecs

typealias CodecInfo = androidx.media3.exoplayer.mediacodec.MediaCodecInfo

typealias CodecUtil = androidx.media3.exoplayer.mediacodec.MediaCodecUtil

/** Ranks a decoder ([o] is a CodecInfo): higher is better, 0 = unusable. */
interface CodecScorer {
    fun score(o: Any): Int
}
