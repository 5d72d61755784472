/*
 * Fetches a branch for an account from the store repository, then switches to the main dispatcher
 * and hands the result to the reporter through ResultReporterLambda.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.commands.MainLiveDataSetter
import app.holder.CartUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountLookupLambda(
  private val holder: CartUseCase,
  private val accountId: String,
  private val reporter: MainLiveDataSetter<*>
) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    // Throws ClassCastException if the holder returns anything other than a StoreRepository.
    val repository = (holder.getStoreRepository() as StoreRepository)
    val result = repository.getBranch(accountId)
    val context = Dispatchers.Main
    withContext(context, ResultReporterLambda(reporter, result))
  }
}
