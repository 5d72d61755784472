// Stand-in for kotlinx.coroutines.sync.Mutex, which the code names CoroutineLock (unlock(owner)).
package app.sync

typealias CoroutineLock = kotlinx.coroutines.sync.Mutex
