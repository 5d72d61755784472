/*
 * Holds a MainLiveDataSetter and a Resource; execute applies the setter to it.
 */
package app.coroutines3

import app.commands.MainLiveDataSetter
import app.resource.Resource

class ProgressDispatch(
        private val action: MainLiveDataSetter,
        private val result: Resource
) {
    fun execute() = action(result)
}
