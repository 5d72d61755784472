package eu.garlatra.customer.domain.requestBody

/**
 * The push token of this device (v7/consumer/AddUserDevice).
 */
data class UserDeviceRequestBody(
    val DeviceToken: String?
)
