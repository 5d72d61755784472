package app.coroutines3

import app.cart2.QuanomexRemoteDataSource as StoreRemoteDataSource
import app.resource.Resource
import kotlinx.coroutines.coroutineScope

/**
 * Carries the club data source; the fetch members run the request jobs of this package on it
 * (the vouchers background refresh calls them), each delivering its result on the main thread.
 */
class RepositoryHolder(val repository: StoreRemoteDataSource) {

    /** Active vouchers (cached by the data source). */
    suspend fun fetchPromotions(onResult: (Resource) -> Unit) =
        coroutineScope { FetchPromotionsTask(this@RepositoryHolder, onResult).invoke(this) }

    /** The value points. */
    suspend fun fetchProfile(onResult: (Resource) -> Unit) =
        FetchProfileAndDeliverJob(this, onResult).run()

    /** The active gift cards from url (the GiftCard/Active address). */
    suspend fun fetchActiveGiftCards(url: String, onResult: (Resource) -> Unit) =
        FetchAndApplyAction(this, url, onResult).invoke()

    /** The club summary. */
    suspend fun fetchResult(onResult: (Resource) -> Unit) =
        FetchResultJob(this, onResult).execute()
}
