// Stand-in: the transport runtime's TransportContext (priority, withPriority) under this name.
package transport

typealias TransportContext = com.google.android.datatransport.runtime.TransportContext
