// Stands in for ZXing's QR DataBlock (package-private in com.google.zxing.qrcode.decoder, with a
// private constructor) under the name codewords.CodewordBlock: one block's number of data codewords
// and all its codewords, data first.
package codewords

class CodewordBlock(@JvmField val numDataCodewords: Int, @JvmField val codewords: ByteArray)
