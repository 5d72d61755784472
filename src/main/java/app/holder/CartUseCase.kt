package app.holder

import app.cart2.CartRepository
import app.cart2.StoreRepository
import app.prefs.AppPreferences
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A use case as the jobs in app.coroutines3 see it: it holds the repository (or service) that a
 * job casts and calls, and the job of its last request so a screen can cancel it.
 */
open class CartUseCase(@JvmField val repository: Any? = null) : androidx.camera.core.ImageAnalysis.Analyzer {
    @JvmField
    var job: Job? = null

    /** The repository, under the names some jobs read it by. */
    val delegate: Any?
        get() = repository

    val storeRepository: Any?
        get() = repository

    /**
     * Loads the user's additional info for a branch (GET v7/store/GetUserStoreAditionalInfo) and
     * hands it to onResult on the main thread. The repository must be a StoreRepository.
     */
    fun getStoreAdditionalInfo(onResult: (Resource) -> Unit, branchId: Int) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as StoreRepository).getUserStoreAditionalInfo(branchId)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Loads the store's category tree (StoreRepository.getCategoryTreeForStore) and hands it to
     * onResult on the main thread. The repository must be a StoreRepository.
     */
    /**
     * Reloads a store category's products and sub-categories (the cached variant of the category
     * call) and hands them to onResult on the main thread. The repository must be a StoreRepository.
     */
    fun fetchStore(onResult: (Resource) -> Unit, categoryId: Int) {
        // The shelf is of the selected branch, as the screens that open it put it.
        val branchId = AppPreferences.sharedPreferences?.getString("selected_user_branch_id_consumer", "0")?.toIntOrNull() ?: 0
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as StoreRepository).getCategoryProductsAndSubCategoriesCached(branchId, categoryId.toString(), null, null)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    fun getCategoryTree(onResult: (Resource) -> Unit, branchId: Int) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as StoreRepository).getCategoryTreeForStore(branchId)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    /**
     * Loads the cart (GET v7/shoppingcart/GetCartItems) and hands it to onResult on the main
     * thread. The repository must be a CartRepository.
     */
    /**
     * Loads the number of items in the cart (GET v7/shoppingcart/GetCartItemsCount) and hands it
     * to onResult on the main thread. The repository must be a CartRepository.
     */
    fun fetchCartCount(onResult: (Resource) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as CartRepository).getCartItemsCount()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    fun fetchCartItems(onResult: (Resource) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = (repository as CartRepository).getCartItems()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    // Camera analyzer (the repository is the scan's result callback, e.g. ResultCallback2 kind 3)

    /** Reads the barcodes in the frame and hands them on as Da.a_2; the frame is closed after. */
    override fun analyze(image: androidx.camera.core.ImageProxy) {
        @Suppress("UNCHECKED_CAST")
        val callback = repository as (Any?) -> Any?
        scan.BarcodeScanner.process(image).addOnSuccessListener { results -> callback(results.map { Da.a_2(it.source.rawValue()) }) }
            .addOnCompleteListener { image.close() }
    }
}
