// Stands in for media3's Id3Decoder.FramePredicate under the R8 name O3.g.
package O3

interface g_2
