// Stands in for media3 TrackSelectionView's track tag (TrackInfo, private) as the merged
// app.callbacks4.ClickDispatcher (kind 6) reads it from a clicked track view: its group and the
// track's index in it.
package app.ui.clicks

import androidx.media3.common.Tracks

class AddOrderService(val group: Tracks.Group, val trackIndex: Int)
