package app.scope

import app.resource.Resource

/**
 * Receives the Resource a request job produced (sign-up and similar identity calls).
 */
typealias ActionHandler = (Resource) -> Unit
