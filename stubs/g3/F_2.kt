// Stands in for media3's Metadata under the R8 name g3.F (the raw ID3 tag).
package g3

class F_2(@JvmField val data: ByteArray)
