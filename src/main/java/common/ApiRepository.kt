package common

import responses.ResponseCallback

/** The API call that registers a device token (with the device model and the token's source). */
interface ApiRepository {
    fun registerDevice(deviceToken: String?, model: String, source: String?, callback: ResponseCallback)
}
