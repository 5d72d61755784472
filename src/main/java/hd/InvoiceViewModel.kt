/*
 * Holds the invoice screen's repository and its three result streams: InvoiceResultCallback writes
 * them and InvoiceObserver reads them.
 */
package hd

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.cart2.OrderRepository
import app.di2.AppViewModelFactory
import app.holder.UserUseCase
import app.resource.Resource

/** The invoice screen's order (v7/Consumer/GetOrderDetails through the OrderRepository). */
class InvoiceViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Wraps the OrderRepository taken from the application's dependency component; the cast throws
     * if the provider returns any other type.
     */
    val repository = UserUseCase(AppViewModelFactory.applicationComponent(application).orderRepositoryProvider.get() as OrderRepository)
    val orderLiveData = MutableLiveData<Resource>()
    val errorLiveData = MutableLiveData<Resource>()
    val loadingLiveData = MutableLiveData<Boolean>()
}
