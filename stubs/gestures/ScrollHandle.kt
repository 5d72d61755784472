// Stand-in for Compose foundation's ScrollScope under the name the merged TaggedHandler uses.
package gestures

typealias ScrollHandle = androidx.compose.foundation.gestures.ScrollScope
