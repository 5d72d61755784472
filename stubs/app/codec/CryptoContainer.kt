// Stand-in for media3's CryptoInfo holder of the platform MediaCodec.CryptoInfo.
package app.codec

import android.media.MediaCodec

interface CryptoContainer {
    val cryptoInfo: MediaCodec.CryptoInfo
}
