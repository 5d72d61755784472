package Zc

import app.prefs.AppPreferences
import app.resource.Resource
import eu.garlatra.customer.domain.models.Status

/**
 * Kind 0 takes the reply to a device-token update: once the server has the new token it is kept
 * as device_token, the token a later token change clears on the server.
 */
class DeviceTokenCallback(private val token: String, private val kind: Int) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        when (kind) {
            0 -> if (result.status == Status.SUCCESS) {
                AppPreferences.preferences?.edit()?.putString("device_token", token)?.apply()
            }
        }
    }
}
