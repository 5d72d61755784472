package app.coroutines3

import app.presenters.ActionRouter as ContentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.cart2.ContentRepository
import app.resource.Resource

// Loads the offers for the given id, then hands the result to the callback on the main thread.
internal suspend fun ContentUseCase.fetchByIdCoroutine(id: String, onResult: (Resource) -> Unit) {
    val r = (target as ContentRepository).loadGroceryOffers(id)
    // Only the callback moves to Main; if loadGroceryOffers throws, the callback never runs.
    withContext(Dispatchers.Main) { onResult(r) }
}
