// Stand-in for ZXing's bit reader over a byte array (com.google.zxing.common.BitSource), which the
// code names bits.PlanarImage.
package bits

typealias PlanarImage = com.google.zxing.common.BitSource
