// Stands in for media3's subtitle parser interface (androidx.media3.extractor.text.SubtitleParser)
// as the app's R8-renamed copy of the MP4 WebVTT parser implements it, with its options and
// output types.
package subtitle

import media.ResultConsumer

typealias ParseOptions = androidx.media3.extractor.text.SubtitleParser.OutputOptions

typealias TimedCues = androidx.media3.extractor.text.CuesWithTiming

interface CueParser {
    fun parseWebvttSamples(bytes: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer)
}
