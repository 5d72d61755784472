package eu.garlatra.customer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.util.ViewUtils as ApiConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.callbacks5.UserStorage
import app.coroutines3.RepositoryHolder

/**
 * Takes RepositoryHolder in its constructor, so WorkManager needs a custom WorkerFactory to build
 * it.
 */
class VouchersBackgroundWorker(
    val useCase: RepositoryHolder,
    appContext: Context,
    workerParams: WorkerParameters): CoroutineWorker(appContext, workerParams) {

    // Starts each refresh on its own IO scope and reports success without waiting for them.
    override suspend fun doWork(): Result {
        // Without a value club card, nothing is fetched and the work reports failure.
        if (
            UserStorage.hasTelmeNiaCard().not())
            return Result.failure()
        // These scopes are not the worker's, so stopping the work does not cancel the fetches.
        CoroutineScope(Dispatchers.IO).launch { useCase.fetchPromotions { } }
        CoroutineScope(Dispatchers.IO).launch { useCase.fetchProfile { } }
        // The host is joined straight to the path, so it must end with "/".
        val giftCardsUrl = "https://" + ApiConfig.host + "v7/app/GiftCard/Active"
        CoroutineScope(Dispatchers.IO).launch { useCase.fetchActiveGiftCards(giftCardsUrl) { } }
        CoroutineScope(Dispatchers.IO).launch { useCase.fetchResult { } }
        return Result.success()
    }
}
