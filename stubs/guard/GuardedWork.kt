// Stand-in for the transport runtime's SynchronizationGuard.CriticalSection (work run in one
// transaction).
package guard

interface GuardedWork {
    fun execute(): Any?
}
