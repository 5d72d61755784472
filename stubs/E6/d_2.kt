// Stands in for Glide's TransitionFactory under the R8 name E6.d (m = build for a data source).
package E6

interface d_2 {
    fun m(cacheType: k6.a_2?): c
}
