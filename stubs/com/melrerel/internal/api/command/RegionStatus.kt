// Stand-in for the push SDK's geofence crossing (not served): the region and its transition, to and
// from JSON.
package com.melrerel.internal.api.command

import org.json.JSONException
import org.json.JSONObject

class RegionStatus(var regionId: String? = null, var transition: String? = null) {
    var appId: String? = null
    var regionsVersion: Int = 0
    var alias: String? = null
    var timestamp: Long = 0
    var timeZone: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /** A crossing as the geofence task reports it: direction 0 is an entry, 1 an exit. */
    constructor(
        appId: String?, regionsVersion: Int, regionId: Long, alias: String?, direction: Int,
        timestamp: Long, timeZone: String?, extra: String?, latitude: Double, longitude: Double
    ) : this(regionId.toString(), if (direction == 0) "Enter" else "Exit") {
        this.appId = appId
        this.regionsVersion = regionsVersion
        this.alias = alias
        this.timestamp = timestamp
        this.timeZone = timeZone
        this.latitude = latitude
        this.longitude = longitude
    }

    fun toJson(): String = JSONObject().put("regionId", regionId).put("transition", transition)
        .put("appId", appId).put("regionsVersion", regionsVersion).put("alias", alias)
        .put("timestamp", timestamp).put("timeZone", timeZone)
        .put("latitude", latitude).put("longitude", longitude).toString()

    fun fromJson(json: String?): RegionStatus? {
        if (json == null) return null
        return try {
            JSONObject(json).let {
                RegionStatus(it.optString("regionId"), it.optString("transition")).apply {
                    appId = it.optString("appId", null)
                    regionsVersion = it.optInt("regionsVersion")
                    alias = it.optString("alias", null)
                    timestamp = it.optLong("timestamp")
                    timeZone = it.optString("timeZone", null)
                    latitude = it.optDouble("latitude")
                    longitude = it.optDouble("longitude")
                }
            }
        } catch (e: JSONException) {
            null
        }
    }
}
