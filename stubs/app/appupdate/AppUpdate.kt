// Stand-ins for Play In-App Update's DI module (holding the app component) and its listener
// registry, as the merged delegate wires them.
package app.appupdate

class ContextHolder(val component: Any)

class Registry {
    val listeners = HashSet<Any>()
}
