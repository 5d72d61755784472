// Stand-ins for the served libraries' members that the merged app.callbacks4.ClickDispatcher
// reads under their R8 names: media3 TrackSelectionView's private state (overrides i, default and
// disable views c and d, isDisabled s0, allowMultipleOverrides w, allowAdaptiveSelections v, track
// groups f, updateViewStates a) and CountryCodePicker's (ccpClickable m1,
// ccpDialogInitialScrollToSelection S0, the country dialog e). Reflection where they are private.
package app.callbacks4

import android.widget.CheckedTextView
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.ui.TrackSelectionView
import com.hbb20.CountryCodePicker
import internals.LibraryInternals
import reflection.callPrivate
import reflection.privateField

@Suppress("UNCHECKED_CAST")
val TrackSelectionView.i: MutableMap<TrackGroup, TrackSelectionOverride>
    get() = privateField("overrides") as MutableMap<TrackGroup, TrackSelectionOverride>

val TrackSelectionView.c: CheckedTextView get() = privateField("defaultView") as CheckedTextView

val TrackSelectionView.d: CheckedTextView get() = privateField("disableView") as CheckedTextView

var TrackSelectionView.s0: Boolean
    get() = privateField("isDisabled") as Boolean
    set(value) = LibraryInternals.setField(this, "isDisabled", value)

val TrackSelectionView.w: Boolean get() = privateField("allowMultipleOverrides") as Boolean

val TrackSelectionView.v: Boolean get() = privateField("allowAdaptiveSelections") as Boolean

@Suppress("UNCHECKED_CAST")
val TrackSelectionView.f: List<Tracks.Group> get() = privateField("trackGroups") as List<Tracks.Group>

fun TrackSelectionView.a() {
    callPrivate("updateViewStates")
}

val Tracks.Group.adaptiveSupported: Boolean get() = isAdaptiveSupported

val CountryCodePicker.m1: Boolean get() = privateField("ccpClickable") as Boolean

val CountryCodePicker.S0: Boolean get() = privateField("ccpDialogInitialScrollToSelection") as Boolean

fun CountryCodePicker.e(countryNameCode: String?) {
    LibraryInternals.callStatic("com.hbb20.CountryCodeDialog", "openCountryCodeDialog", this, countryNameCode)
}
