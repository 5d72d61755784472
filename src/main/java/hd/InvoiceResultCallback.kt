package hd

import app.resource.Resource
import eu.garlatra.customer.domain.models.Status

/** Hands the invoice request's answer to the view model: the order, or the error; loading ends either way. */
class InvoiceResultCallback(private val viewModel: InvoiceViewModel, private val kind: Int) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        viewModel.loadingLiveData.value = false
        if (result.status == Status.SUCCESS) viewModel.orderLiveData.value = result
        else viewModel.errorLiveData.value = result
    }
}
