// Stands in for media3's cue and cue builder (androidx.media3.common.text.Cue, Cue.Builder) under
// the names the app's copy of the MP4 WebVTT parser uses; the builder's text is a property there.
package text

import androidx.media3.common.text.Cue

typealias SubtitleCue = Cue

class SubtitleCueBuilder(private val builder: Cue.Builder) {
    var text: CharSequence?
        get() = builder.text
        set(value) {
            if (value != null) builder.setText(value)
        }

    fun build(): Cue = builder.build()
}
