// Stand-in: the Facebook SDK's CallbackManager under the name the merged helper uses.
package callbacks

typealias CallbackManager = com.facebook.CallbackManager
