// Stand-in for the push SDK's device model (not served): push state, alias, tags, attributes and
// the device fields collected from the system.
package com.melrerel.internal.model

import android.content.Context
import android.os.Build

open class Device {
    enum class InternalFieldsType(val key: String) { OS_VERSION("osVersion"), MODEL("model"), APP_VERSION("appVersion") }

    @JvmField var pushEnabled: Boolean = false
    @JvmField var alias: String? = null
    @JvmField var isRegistered: Boolean = false
    var pushToken: String? = null
    var dmcAttributes: MutableMap<String, String> = HashMap()
    var tags: MutableSet<String> = HashSet()
    var customAttributes: MutableMap<String, String> = HashMap()
    var internalFields: Map<String, String> = HashMap()

    fun getAttributeStringValue(key: String): String? = customAttributes[key]

    /** The collected device fields that differ from the stored ones. */
    fun getUpdatedFields(context: Context): Map<InternalFieldsType, String> {
        val now = collectDeviceInfo(context)
        return InternalFieldsType.values().mapNotNull { type ->
            now[type.key]?.takeIf { it != internalFields[type.key] }?.let { type to it }
        }.toMap()
    }

    companion object {
        @JvmStatic
        fun collectDeviceInfo(context: Context): Map<String, String> = mapOf(
            InternalFieldsType.OS_VERSION.key to (Build.VERSION.RELEASE ?: ""),
            InternalFieldsType.MODEL.key to (Build.MODEL ?: ""),
            InternalFieldsType.APP_VERSION.key to
                (context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "")
        )

        @JvmStatic
        fun createDevice(context: Context): Device = Device().apply { internalFields = collectDeviceInfo(context) }
    }
}
