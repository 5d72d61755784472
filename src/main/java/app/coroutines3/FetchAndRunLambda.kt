/*
 * Loads additional store info for a store id, then runs the action with that result on the main
 * dispatcher.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.holder.CartUseCase
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAndRunLambda(
    useCase: CartUseCase,
    storeId: Int,
    action: (Resource<Unit>) -> Unit
) {
    val result = (useCase.repository as StoreRepository).getUserStoreAditionalInfo(storeId)
    withContext(Dispatchers.Main) { runActionLambda(action, result) }
}
