// Stands in for an R8-merged helper that landed under androidx.datastore.preferences.protobuf.L_2
// (not datastore API). n(args, count, format, label) is Kotlin's String.format(format, *args) for
// the first count arguments (label is the source expression R8 kept for the null check).
package androidx.datastore.preferences.protobuf

object L_2 {
    @JvmStatic
    fun n(args: Array<kotlin.Any?>, count: Int, format: String, label: String): String =
        String.format(format, *args.copyOf(count))
}
