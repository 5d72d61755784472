// Stand-ins for ZXing's public common classes, which the code names matrix.BitGrid (BitMatrix),
// matrix.DecodeResult (DecoderResult) and matrix.CharsetEci (CharacterSetECI).
package matrix

typealias BitGrid = com.google.zxing.common.BitMatrix

typealias DecodeResult = com.google.zxing.common.DecoderResult

typealias CharsetEci = com.google.zxing.common.CharacterSetECI
