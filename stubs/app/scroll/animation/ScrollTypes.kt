// Stand-ins for Compose foundation scroll types: ScrollableState (ScrollTarget), Orientation (ScrollAxis)
// and FlingBehavior (ScrollConfig).
package app.scroll.animation

interface ScrollTarget

enum class ScrollAxis { Vertical, Horizontal }

interface ScrollConfig
