package app.handler

/**
 * A use case or listener around one target (a repository, a screen, the Intercom client); kind
 * picks the role when one target type serves several.
 */
open class DispatchHandler(override val target: Any?, @JvmField val kind: Int = 0) : intercomlog.IntercomEventHandler
