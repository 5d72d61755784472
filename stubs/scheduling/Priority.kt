// Stand-in: the transport API's Priority enum under this name.
package scheduling

typealias Priority = com.google.android.datatransport.Priority
