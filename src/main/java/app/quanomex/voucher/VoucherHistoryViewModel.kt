/*
 * Loads voucher data and exposes the outcomes as events. fetchStatement gets the points statement
 * on the IO dispatcher and assigns it to statement on the main dispatcher. fetchHistory runs
 * FetchCatalog with a LambdaDispatcher as its result handler. Both jobs run in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package app.quanomex.voucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import app.callbacks2.LambdaDispatcher
import app.coroutines.CoroutineLauncher
import app.coroutines.DispatcherHolder
import app.coroutines3.RepositoryHolder
import app.coroutines3.FetchCatalog
import app.observer.MutableLiveEvent
import app.resource.Resource
import app.coroutines.IoDispatcher

class VoucherHistoryViewModel(val quanomexUseCase: RepositoryHolder, savedStateHandle: SavedStateHandle) : ViewModel() {
    val result: MutableLiveEvent<Resource> = MutableLiveEvent()

    /** The last points statement (v7/voucher/LastStatement), for the reward points screen. */
    val statement: MutableLiveEvent<Resource> = MutableLiveEvent()

    /** Loads the last points statement on the IO dispatcher and posts it to statement. */
    fun fetchStatement() {
        viewModelScope.launch(Dispatchers.IO) {
            val resource = quanomexUseCase.repository.getPointsStatement()
            // statement is assigned only on the main dispatcher, so its observers receive the
            // value there.
            withContext(Dispatchers.Main) { statement.value = resource }
        }
    }

    fun fetchHistory() {
        val onResult = LambdaDispatcher(this, 13)
        val dispatcher = DispatcherHolder.dispatcher
        // Adding IoDispatcher.instance to viewModelScope replaces only the dispatcher and keeps
        // the scope's job, so clearing the view model still cancels this work.
        CoroutineLauncher.launch(
            viewModelScope + IoDispatcher.instance, null, null,
            { FetchCatalog(quanomexUseCase, onResult).run() }, 3
        )
    }
}
