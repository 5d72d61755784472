// Stand-in: the transport runtime's SynchronizationGuard.CriticalSection (execute()) under this name.
package synchronization

typealias CriticalSection<T> = com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<T>
