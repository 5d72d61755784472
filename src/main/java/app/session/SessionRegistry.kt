package app.session

import app.support.MultiTypeHolder

/**
 * The default text-direction heuristic that MultiTypeHolder.checkDirectionality falls back to:
 * first-strong detection with left-to-right as the default direction.
 */
object SessionRegistry {
    @JvmField
    val defaultInstance: MultiTypeHolder = MultiTypeHolder(null as SessionHandle?, false)
}
