// Stand-ins: media3's track types (served by media3-common) under the names the merged
// app.callbacks4.ClickDispatcher (a copy of TrackSelectionView's click handler) uses.
package media

typealias MediaTrackGroup = androidx.media3.common.TrackGroup

typealias TrackOverride = androidx.media3.common.TrackSelectionOverride

typealias TrackGroupInfo = androidx.media3.common.Tracks.Group
