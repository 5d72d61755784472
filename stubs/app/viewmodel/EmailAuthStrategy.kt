// Stand-in for lifecycle's ViewModelProviderImpl: gets or creates a ViewModel by key, handing on to
// ViewModelProvider.
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class EmailAuthStrategy(val store: ViewModelStore, val factory: ViewModelProvider.Factory, val extras: CreationExtras) {
    fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T =
        ViewModelProvider(store, factory, extras)[key, modelClass.java]
}
