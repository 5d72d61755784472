// Stands in for Lottie's network cache file extension (com.airbnb.lottie.network.FileExtension) under
// its R8 name C5.b; `a` is the extension with its dot.
package C5

enum class b_2(@JvmField val a: String) {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz")
}
