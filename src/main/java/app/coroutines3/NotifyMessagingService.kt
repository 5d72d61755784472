package app.coroutines3

import app.messaging.DispatchingFunction
import app.resource.Resource
import eu.garlatra.customer.firebase.MyFirebaseMessagingService

internal fun notifyMessagingService(sink: DispatchingFunction, state: Resource) {
    // Reading this member initializes MyFirebaseMessagingService's companion on first access.
    val instance = MyFirebaseMessagingService.zero
}
