// Stands in for media3's byte reader (androidx.media3.common.util.ParsableByteArray) under the
// name the app's copy of the MP4 WebVTT parser uses.
package app.collections

typealias ExtractorBuffer = androidx.media3.common.util.ParsableByteArray
