// Stands in for the construction of ZXing's QRCodeDecoderMetaData (its constructor is package-private)
// under the name qrcode.MirrorMetadata: the marker that a QR symbol was read mirrored.
package qrcode

import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData

fun MirrorMetadata(): QRCodeDecoderMetaData =
    QRCodeDecoderMetaData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.newInstance(true)
