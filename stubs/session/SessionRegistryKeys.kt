// Stand-ins for two obfuscated names of the Facebook app-events internals merged into
// session.SessionStateRegistry: ListenerEntry is one registered extension (the registry files its
// value), FeatureKey the class key it is filed under.
package session

typealias ListenerEntry = Map.Entry<Any?, Any>

class FeatureKey
