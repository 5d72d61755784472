/*
 * Read-only Map backed by an atomically held snapshot map. Reads consult whichever snapshot is
 * current. putIfAbsent, remove and put copy that snapshot, change the copy and install it through
 * compareAndSet, looping until the call reports success. clearAll swaps in an empty map. Snapshots
 * are never changed after they are installed, so iterating entries, keys or values is not affected
 * by later writes.
 */
package com.twilio.util

import atomics.AtomicHolder
import atomicutil.ActivityUtils

class CopyOnWriteMap<K : Any, V : Any>(
    initWith: Map<K, V> = emptyMap()
) : Map<K, V> {
    /**
     * Published because the inline putIfAbsent reads this field from callers' compiled code.
     */
    @PublishedApi
    internal val map: AtomicHolder<Map<K, V>> = ActivityUtils.atomic(initWith.toMap())

    override fun containsKey(key: K): Boolean {
        key ?: return false
        return map.value.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        value ?: return false
        return map.value.containsValue(value)
    }

    override fun get(key: K): V? {
        key ?: return null
        return map.value[key]
    }

    override fun isEmpty(): Boolean = map.value.isEmpty()

    override val size: Int
        get() = map.value.size
    override val entries: Set<Map.Entry<K, V>>
        get() = map.value.entries
    override val keys: Set<K>
        get() = map.value.keys
    override val values: Collection<V>
        get() = map.value.values

    /**
     * Write operations copy the current map, modify the copy and swap it in,
     * retrying when another writer replaced the map in the meantime.
     */

    @Suppress("UNCHECKED_CAST")
    fun clearAll(): Map<K, V> {
        return AtomicHolder.FIELD_UPDATER.getAndSet(map, emptyMap<K, V>()) as Map<K, V>
    }

    inline fun putIfAbsent(key: K, getValue: () -> V): V? {
        var value: V? = null
        while (true) {
            val oldMap = map.value
            if (oldMap.containsKey(key)) return null
            // getValue runs at most once, even across retries, and never runs when the key already
            // exists; a present key returns null rather than its value.
            value = value ?: getValue.invoke()
            val updateMap = oldMap.toMutableMap()
            updateMap[key] = value
            if (map.compareAndSet(updateMap, oldMap))
                return value
        }
    }

    fun remove(key: K): V? {
        return key?.let {
            while (true) {
                val oldMap = map.value
                // A missing key returns null without copying or swapping anything.
                if (!oldMap.containsKey(key)) return null
                val updateMap = oldMap.toMutableMap()
                val result = updateMap.remove(key)
                if (map.compareAndSet(updateMap, oldMap))
                    return result
            }
        }
    }

    fun put(key: K, value: V): V? {
        while (true) {
            val oldMap = map.value
            val updateMap = oldMap.toMutableMap()
            // result is the previous value for key, or null when the key was new.
            val result = updateMap.put(key, value)
            if (map.compareAndSet(updateMap, oldMap))
                return result
        }
    }

    fun set(key: K, value: V): V? {
        return this.put(key, value)
    }
}
