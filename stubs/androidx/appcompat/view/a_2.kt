// Stands in for AppCompat's ActionMode.Callback under its R8 name androidx.appcompat.view.a (a =
// onDestroyActionMode, b = onCreateActionMode, e = onActionItemClicked, h = onPrepareActionMode) and
// for ActionMode itself under b; the served appcompat holds them under their real names.
package androidx.appcompat.view

import android.view.MenuItem

typealias b_2 = ActionMode

interface a_2 {
    fun a(p0: b_2?)

    fun b(p0: b_2?, p1: u.k_2?): Boolean

    fun e(p0: b_2?, p1: MenuItem?): Boolean

    fun h(p0: b_2?, p1: u.k_2?): Boolean
}
