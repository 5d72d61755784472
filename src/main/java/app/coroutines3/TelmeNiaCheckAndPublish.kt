package app.coroutines3

import app.cart2.TelmeNiaService
import app.presenters.ActionRouter
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.TelmeNiaCheckRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TelmeNiaCheckAndPublish(
    private val dispatcher: ActionRouter,
    private val body: TelmeNiaCheckRequestBody,
    private val callback: (Resource) -> Unit
) {
    suspend fun run() {
        // Throws ClassCastException unless dataSource is a TelmeNiaService; the check itself runs
        // in the caller's context.
        val result = (dispatcher.target as TelmeNiaService).checkTelmeNia(body)
        withContext(Dispatchers.Main) {
            RunLoaderAction(callback, result)()
        }
    }
}
