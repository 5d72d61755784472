// Stands in for an R8-merged holder that landed under com.google.android.gms.common.api.internal.u_2
// (not Play services API): TaggedDelegate kind 28 keeps its owner (c), whether a new run cancels the
// previous one (a) and the kotlinx Mutex that serialises the runs (d).
package com.google.android.gms.common.api.internal

import kotlinx.coroutines.sync.Mutex

class u_2 {
    @JvmField
    var a: Boolean = false

    @JvmField
    var c: Any? = null

    @JvmField
    var d: Mutex? = null
}
