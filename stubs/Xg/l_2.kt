// Stands in for the lambda Compose's draw-cache node passes as its graphics-context provider, under
// its R8 name Xg.l (kind 11): it obtains the node's scoped graphics context.
package Xg

import app.draw.AnalyticsTracker

class l_2(@JvmField val target: Any?, @JvmField val kind: Int) : Function0<AnalyticsTracker> {
    override fun invoke(): AnalyticsTracker = AnalyticsTracker()
}
