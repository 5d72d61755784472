package registration

/**
 * Registers the device's push token with the app's API through [repository]
 * (a common.ApiRepository); CallbackDispatcher's default kind runs it when a new token arrives.
 */
class TokenRegistrar(@JvmField val repository: Any?)
