// Stands in for Glide's Glide (b_2) and RequestManager (k_2, k = onStart) under their R8 names; the
// request manager hands on to the served one.
package com.bumptech.glide

import android.content.Context
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.RequestManagerTreeNode

typealias b_2 = Glide

class k_2(glide: Glide, lifecycle: Lifecycle, treeNode: Any?, context: Context) {
    /** A tree node of another kind (or none) gives a manager without descendants. */
    val manager = RequestManager(
        glide, lifecycle,
        treeNode as? RequestManagerTreeNode ?: RequestManagerTreeNode { emptySet() },
        context
    )

    fun k() {
        manager.onStart()
    }
}
