package app.coroutines3

import app.resource.Resource

/**
 * Hands the club card registration result to the callback; the thread is whichever the caller
 * chose.
 */
class TelmeNiaResultDispatch(
        private val callback: (Resource) -> Unit,
        private val result: Resource
) {
    fun execute() = callback(result)
}
