/*
 * Holds the lambda that a draw pass invokes with its drawing scope.
 */
package app.draw

import kotlin.jvm.internal.Lambda

class DrawResult(var block: Lambda<*>? = null)
