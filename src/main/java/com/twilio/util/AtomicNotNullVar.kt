/*
 * Property delegate that stores a non-null value in an atomic holder and works like lateinit, with
 * every read and write going through the holder.
 */
package com.twilio.util

import atomics.AtomicHolder
import atomicutil.ActivityUtils
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

internal class AtomicNotNullVar<T : Any> : ReadWriteProperty<Any?, T> {

    private val valueHolder: AtomicHolder<T?> = ActivityUtils.atomic(null)

    private var value: T?
        get() = valueHolder.value
        set(a) {
            valueHolder.value = a
        }

    @Suppress("UNCHECKED_CAST")
    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val x: Any? = value
        // Null marks "not yet set", so reading before the first assignment throws with the
        // property name.
        if (x === null) {
            throw IllegalStateException("Property ${property.name} should be initialized before get.")
        } else {
            return x as T
        }
    }

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }
}
