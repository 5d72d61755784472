// Stand-in for the push SDK's geofence crossing (not served): the region and its transition, to and
// from JSON.
package com.melrerel.internal.api.command

import org.json.JSONException
import org.json.JSONObject

class RegionStatus(var regionId: String? = null, var transition: String? = null) {
    fun toJson(): String = JSONObject().put("regionId", regionId).put("transition", transition).toString()

    fun fromJson(json: String?): RegionStatus? {
        if (json == null) return null
        return try {
            JSONObject(json).let { RegionStatus(it.optString("regionId"), it.optString("transition")) }
        } catch (e: JSONException) {
            null
        }
    }
}
