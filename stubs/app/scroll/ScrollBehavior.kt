// Stand-ins for Compose foundation's overscroll/fling internals: the behaviour a scrollable uses
// (ScrollBehavior, built per context and scroll state), its default, the drag direction, and the
// composition local that provides the scroll state.
package app.scroll

import android.content.Context

interface ScrollState

interface ScrollBehavior {
    fun flingBehavior(): Any?
}

class ScrollBehaviorImpl(@JvmField val context: Context, @JvmField val state: ScrollState) : ScrollBehavior {
    override fun flingBehavior(): Any? = state
}

object ScrollDefaults {
    @JvmField val defaultBehavior: ScrollBehavior = object : ScrollBehavior {
        override fun flingBehavior(): Any? = null
    }
}

enum class ScrollDirection { Vertical, Horizontal }

object ScrollStateLocal {
    @JvmField val state: Any = "LocalScrollState"
}
