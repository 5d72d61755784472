// Stands in for the output of media3's SubtitleParser.parse (a Consumer of cues with timing).
package media

typealias ResultConsumer = androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>
