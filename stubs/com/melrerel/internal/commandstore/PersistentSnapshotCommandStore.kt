// Stand-in for the push SDK's persistent snapshot command store (not served): its load listener.
package com.melrerel.internal.commandstore

open class PersistentSnapshotCommandStore<T> {
    interface LoadListener<T> {
        fun onPersistedStateLoadingFinished(device: T?)
    }
}
