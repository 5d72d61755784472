package eu.garlatra.customer.background

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.util.ViewUtils as ApiConfig
import kotlinx.coroutines.coroutineScope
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

    // Starts each refresh on IO within the worker's scope and reports success once they all finish.
    override suspend fun doWork(): Result {
        // Without a value club card, nothing is fetched and the work reports failure.
        if (
            UserStorage.hasTelmeNiaCard().not())
            return Result.failure()
        // This scope is the worker's, so stopping the work cancels the fetches.
        coroutineScope {
            launch(Dispatchers.IO) { useCase.fetchPromotions { } }
            launch(Dispatchers.IO) { useCase.fetchProfile { } }
            // The host is joined straight to the path, so it must end with "/".
            val giftCardsUrl = "https://" + ApiConfig.host + "v7/app/GiftCard/Active"
            launch(Dispatchers.IO) { useCase.fetchActiveGiftCards(giftCardsUrl) { } }
            launch(Dispatchers.IO) { useCase.fetchResult { } }
        }
        return Result.success()
    }
}
