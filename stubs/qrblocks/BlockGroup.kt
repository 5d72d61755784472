// Stands in for ZXing's QR error-correction block group (com.google.zxing.qrcode.decoder.Version.ECB)
// under the name the merged router uses, qrblocks.BlockGroup.
package qrblocks

typealias BlockGroup = com.google.zxing.qrcode.decoder.Version.ECB
