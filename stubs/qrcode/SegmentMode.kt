// Stand-in for ZXing's QR segment mode enum (com.google.zxing.qrcode.decoder.Mode), which the code
// names qrcode.SegmentMode.
package qrcode

typealias SegmentMode = com.google.zxing.qrcode.decoder.Mode
