// Stand-in for media3's FlagSet: an immutable set of int flags.
package app.dialogs

import android.util.SparseBooleanArray

class DialogUtils(val flags: SparseBooleanArray) {
    fun contains(flag: Int): Boolean = flags.get(flag)
}
