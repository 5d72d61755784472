// Stands in for media3's WebVTT cue helpers (androidx.media3.extractor.text.webvtt.WebvttCueParser
// and its package-private cue info builder) as the app's copy of the MP4 WebVTT parser calls them;
// both hand on to the served WebvttCueParser through reflection.
package webvtt

import android.text.SpannedString
import androidx.media3.common.text.Cue
import androidx.media3.extractor.text.webvtt.WebvttCueParser
import text.SubtitleCueBuilder

/** The settings of one cue (line, position, size, alignment) and its text. */
class VttCueBuilder {
    internal var settings: Cue.Builder? = null

    var text: CharSequence? = null

    /** A cue builder with these settings (WebVTT defaults when none were parsed) and the text. */
    fun toCueBuilder(): SubtitleCueBuilder {
        val builder = settings ?: VttCueParser.settingsList("")
        val cueBuilder = SubtitleCueBuilder(builder)
        if (text != null) cueBuilder.text = text
        return cueBuilder
    }
}

object VttCueParser {
    internal fun settingsList(settings: String): Cue.Builder =
        WebvttCueParser::class.java.getDeclaredMethod("parseCueSettingsList", String::class.java)
            .also { it.isAccessible = true }.invoke(null, settings) as Cue.Builder

    /** Reads a cue's settings line ("line:0 position:50% ...") into the builder. */
    @JvmStatic
    fun parseCueSettings(settings: String, builder: VttCueBuilder) {
        builder.settings = settingsList(settings)
    }

    /** The cue's payload with its WebVTT markup turned into spans. */
    @JvmStatic
    fun parseCueText(id: String?, markup: String, styles: List<Any?>): SpannedString =
        WebvttCueParser::class.java.getDeclaredMethod("parseCueText", String::class.java, String::class.java, List::class.java)
            .also { it.isAccessible = true }.invoke(null, id, markup, styles) as SpannedString
}
