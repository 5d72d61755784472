// Stands in for the tracing library's source state (what CopyableSource.state() returns).
package tracing

open class SourceState
