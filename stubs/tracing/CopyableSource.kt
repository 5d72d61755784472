// Stands in for the tracing library's copyable scope source (SessionSlotHolder kind 2 implements
// it): copy() forks the source, state() reads its current state.
package tracing

interface CopyableSource {
    fun copy(): CopyableSource
    fun state(): SourceState?
}
