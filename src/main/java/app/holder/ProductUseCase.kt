package app.holder

import app.cart2.FavoriteRemoteSource
import app.cart2.ShopRepository
import app.coroutines3.FavoriteAddCoroutine
import app.coroutines3.FetchCachedAction
import app.coroutines3.FetchProductAndDeliverJob
import app.resource.Resource
import eu.garlatra.customer.domain.requestBody.FavoriteRequestBody
import eu.garlatra.customer.domain.requestBody.ProductRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import productdetails.ValueSetter

/**
 * A use case as the jobs in app.coroutines3 see it: it holds the repository (or service) that a
 * job casts and calls, and the job of its last request so a screen can cancel it. Built around the
 * analytics MultiRouteHandler it is the Facebook route and the consent handler.
 */
open class ProductUseCase(@JvmField val repository: Any? = null) : facebooklog.FacebookEventHandler,
    androidx.camera.core.ImageAnalysis.Analyzer {
    @JvmField
    var job: Job? = null

    /** The repository, under the names some jobs read it by. */
    val dataSource: Any?
        get() = repository

    val source: Any?
        get() = repository

    val delegate: Any?
        get() = repository

    val callback: Any?
        get() = repository

    // Facebook route

    /** The handler that holds the Facebook app-events logger. */
    override val loggerHolder: LoggerHolder
        get() = repository as LoggerHolder

    /** The amount the next Facebook sum event logs; set by the screens as eventValue. */
    override var valueToSum: Double? = null

    var eventValue: Double?
        get() = valueToSum
        set(value) {
            valueToSum = value
        }
    // Shop route (the repository is a ShopRepository)

    /**
     * Puts [quantity] of the product in the cart of [branchId] (POST v7/shoppingcart/AddToCart);
     * addedFrom tells the server which screen added it. The result reaches onResult on the main
     * thread.
     */
    fun addToCart(productId: Int, quantity: Int, branchId: Int, addedFrom: Int, onResult: (Resource) -> Unit) {
        val body = ProductRequestBody(ProductID = productId, Quantity = quantity, StoreBranchID = branchId, AddedFrom = addedFrom)
        job = CoroutineScope(Dispatchers.IO).launch { FetchProductAndDeliverJob(this@ProductUseCase, body, onResult).run() }
    }

    /**
     * Takes one of the product out of the cart (GET v7/shoppingcart/Delete with Quantity 1). The
     * cart is the user's, so the branch only names where the tap came from.
     */
    fun removeFromCart(productId: Int, branchId: Int, onResult: (Resource) -> Unit) {
        deliver(onResult) { (repository as ShopRepository).deleteCartItem(productId, 1) }
    }

    /**
     * Deletes the product's whole row from the cart (GET v7/shoppingcart/Delete with Quantity 0).
     */
    fun deleteCartItem(productId: Int, branchId: Int, onResult: (Resource) -> Unit) {
        deliver(onResult) { (repository as ShopRepository).deleteCartItem(productId, 0) }
    }

    /**
     * One product's details for the branch (GET v7/product/GetProductDetails); the data is a
     * ProductDetails.
     */
    fun getProductDetails(productId: Int, branchId: Int, onResult: ValueSetter) {
        val params = hashMapOf<String, Any?>("productID" to productId.toString(), "storeID" to branchId.toString())
        job = CoroutineScope(Dispatchers.IO).launch { FetchCachedAction(this@ProductUseCase, params, onResult)() }
    }

    /**
     * The product recommendations (POST v7/Product/GetProductRecommendations) for a product, or
     * for the cart when productId is null (ProductID 0); addedFrom tells the server which screen
     * asks.
     */
    fun getProducts(productId: Int?, branchId: Int?, addedFrom: Int, onResult: (Resource) -> Unit) {
        val body = ProductRequestBody(ProductID = productId ?: 0, StoreBranchID = branchId, AddedFrom = addedFrom)
        deliver(onResult) { (repository as ShopRepository).getPopularProducts(body) }
    }

    /**
     * The product's nutrition table (ProductDetails.nutritionProfiles, JSON text of tabs of rows);
     * it is read off the main thread and handed on as that text, or as an error when it is no
     * JSON object.
     */
    fun fetchNutritionProfiles(nutritionProfiles: String, onResult: (Resource) -> Unit) {
        deliver(onResult) {
            try {
                org.json.JSONObject(nutritionProfiles)
                Resource(eu.garlatra.customer.domain.models.Status.SUCCESS, 200, nutritionProfiles)
            } catch (e: org.json.JSONException) {
                Resource(eu.garlatra.customer.domain.models.Status.ERROR, 600, null, e.message)
            }
        }
    }

    // Favourites route (the repository is a FavoriteRemoteSource)

    /** Adds the product to the user's favourites (POST v7/Favorite/Add); the body names the product only. */
    fun addFavorite(productId: Int, storeId: Int, onResult: (Resource) -> Unit) {
        job = CoroutineScope(Dispatchers.IO).launch { FavoriteAddCoroutine(this@ProductUseCase, FavoriteRequestBody(productId), onResult)() }
    }

    /** One page of the user's favourites (GET v7/Favorite/GetFavorites); the data is a FavoriteResponse. */
    fun getFavorites(pageIndex: Int, pageSize: Int, onResult: (Resource) -> Unit) {
        deliver(onResult) { (repository as FavoriteRemoteSource).getFavorites(pageIndex, pageSize) }
    }

    /** Removes the product from the user's favourites (POST v7/Favorite/Delete). */
    fun removeFavorite(onResult: (Resource) -> Unit, productId: Int) {
        deliver(onResult) { (repository as FavoriteRemoteSource).deleteFavorite(FavoriteRequestBody(productId)) }
    }

    // Runs the request on the IO dispatcher and hands its Resource to onResult on the main thread;
    // the job is kept so the screen can cancel it.
    private fun deliver(onResult: (Resource) -> Unit, request: suspend () -> Resource) {
        job = CoroutineScope(Dispatchers.IO).launch {
            val result = request()
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    // Camera analyzer (the repository is the scan's result handler, e.g. callbacks.CaptchaHandler)

    /** Reads the barcodes in the frame and hands them to the handler; the frame is closed after. */
    override fun analyze(image: androidx.camera.core.ImageProxy) {
        @Suppress("UNCHECKED_CAST")
        val handler = repository as (List<scan.ScanResult>) -> Unit
        scan.BarcodeScanner.process(image).addOnSuccessListener { handler(it) }.addOnCompleteListener { image.close() }
    }
}
