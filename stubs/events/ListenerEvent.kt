// Stands in for media3's listener event (androidx.media3.common.util.ListenerSet.Event) under the
// name the merged dispatcher uses: one event sent to each registered player listener.
package events

typealias ListenerEvent = androidx.media3.common.util.ListenerSet.Event<Any>
