// Stand-in: media3's Format (served) under the name the merged player code hands a video format by.
package app.media

typealias MediaFormat = androidx.media3.common.Format
