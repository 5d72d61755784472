// Stands in for ZXing's Reed-Solomon decoder (com.google.zxing.common.reedsolomon.ReedSolomonDecoder)
// under the name the merged router uses, correction.ErrorCorrector.
package correction

typealias ErrorCorrector = com.google.zxing.common.reedsolomon.ReedSolomonDecoder
