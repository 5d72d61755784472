// Stands in for an R8-merged helper that landed under androidx.datastore.preferences.protobuf.L_2
// (not datastore API). n(args, count, format, label) is Kotlin's String.format(format, *args) for
// the first count arguments (label is the source expression R8 kept for the null check).
// e(parent, layout, root, attach) inflates a list row: LayoutInflater.inflate with the parent's context.
// l(a, b, c) is R8's three-part string concatenation.
package androidx.datastore.preferences.protobuf

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object L_2 {
    @JvmStatic
    fun n(args: Array<kotlin.Any?>, count: Int, format: String, label: String): String =
        String.format(format, *args.copyOf(count))

    @JvmStatic
    fun e(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)

    @JvmStatic
    fun l(a: String, b: kotlin.Any?, c: String): String = a + b + c
}
