// Stands in for Compose's ScopedGraphicsContext under the name the copied draw-cache node uses:
// release = releaseGraphicsLayers (the node keeps no graphics layers outside Compose).
package app.draw

class AnalyticsTracker {
    fun release() {
    }
}
