// Stand-in for Amplitude Session Replay's ViewFilter (not served): whether a captured view is
// masked; or() combines two filters.
package com.amplitude.android.sessionreplay.filter

import android.view.View
import app.snapshot.ViewNode

interface ViewFilter {
    fun matches(node: ViewNode, view: View?): Boolean

    fun or(other: ViewFilter): ViewFilter
}
