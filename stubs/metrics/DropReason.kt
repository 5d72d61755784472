// Stand-in: the transport runtime's LogEventDropped.Reason (INVALID_PAYLOD, ...) under this name.
package metrics

typealias DropReason = com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
