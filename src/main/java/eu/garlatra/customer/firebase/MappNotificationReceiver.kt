package eu.garlatra.customer.firebase

import com.melrerel.push.PushDataReceiver

/**
 * The receiver named to the push SDK for its push events; the SDK shows the notifications itself.
 */
class MappNotificationReceiver : PushDataReceiver()
