/*
 * Fetches search keywords from the store repository using the four caller arguments, then passes
 * the result to the search handler.
 */
package app.coroutines3

import app.cart2.StoreRepository
import app.holder.CartUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import search.SearchResultHandler

suspend fun fetchAndForwardLambda(
    useCase: CartUseCase,
    flag: Boolean,
    number: Int,
    text: String?,
    optionalNumber: Int?,
    handler: SearchResultHandler
) {
    // Throws ClassCastException when the use case's repository is not a StoreRepository.
    val result = (useCase.repository as StoreRepository).getSearchKeywords(flag, number, text, optionalNumber)
    // Hand the result over on the main thread
    withContext(Dispatchers.Main, ForwardResultLambda(handler, result))
}
