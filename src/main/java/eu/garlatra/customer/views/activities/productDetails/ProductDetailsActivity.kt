package eu.garlatra.customer.views.activities.productDetails

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ProductListAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import app.activity.BaseActivity
import app.address.AddressEntityMapper
import app.backpress.BackPressHandler
import app.di.DelegatingListener
import app.dialogs.QuantityAction
import callbacks.CallbackDispatcher
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityProductDetailsBinding
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.views.activities.zoomImage.ZoomImageActivity
import productdetails.DashboardViewModel
import productdetails.DatePickerCallback
import productdetails.ProductDetailsClickListener
import productdetails.ProductDetailsObserver
import productdetails.ValueSetter
import productdetails.ViewModelProviderLambda

/**
 * One product of the shop: its details (v7/product/GetProductDetails), the quantity in the cart
 * or in the live order being edited, the favourite toggle, the notes for the shopper and the
 * products like it. Opened for a result with tag_product_id, tag_branch_id, tag_opened_from and,
 * from a list, tag_product_position; Back returns 1247 with the product's count, favourite flag
 * and position. Every result is rendered by ProductDetailsObserver (one kind per event of the
 * view model); the buttons run ProductDetailsClickListener.
 */
class ProductDetailsActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    val viewModel: DashboardViewModel by ViewModelLazy(
        DashboardViewModel::class,
        ViewModelProviderLambda(this, 1) as () -> ViewModelStore,
        ViewModelProviderLambda(this, 0) as () -> ViewModelProvider.Factory,
        ViewModelProviderLambda(this, 2) as () -> CreationExtras
    )

    var binding: ActivityProductDetailsBinding? = null
    var productId: Int = -1
    var branchId: Int = 0
    // The branch the product is shown for; its analytics details are loaded by it.
    val storeId: Int get() = branchId
    var openedFrom: String? = null
    // Where the screen was opened from, as the analytics events name it.
    val source: String? get() = openedFrom
    // Position of the product in the list it was opened from; -1 when not opened from a list.
    var productPosition: Int = -1
    var itemPosition: Int
        get() = productPosition
        set(value) { productPosition = value }
    var hasItemPosition: Boolean = false
    var isInCart: Boolean = false
    // The quantity the server held when the details arrived.
    var quantity: Int = 0
    // The live order being edited, or -1 while the cart is edited.
    var editingOrderId: Int = -1
    val isLiveOrder: Boolean get() = editingOrderId != -1
    var productDetails: ProductDetails? = null
    var amplitudeDetails: AmplitudeDetails? = null
    // The product whose quantity was changed last in one of the lists; null for this product.
    var selectedProduct: Product? = null
    // Whether the product was in the basket when the details opened: the opener's count adds a
    // line only for one that was not (tag_add_or_update false).
    val addOrUpdate: Boolean get() = quantity > 0
    // The result the screen gives back; a cart change sets it to currentState.
    var lastState: Int = RESULT_CANCELED
    val currentState: Int = RESULT_CART_UPDATED
    var dateOfBirth: String? = null
    var selectedDate: String?
        get() = dateOfBirth
        set(value) { dateOfBirth = value }
    var notesForShopperText: String? = null
    var isNotesPermanent: Boolean = false
    // The notes under the names the details observer and the notes button read them by.
    var instructions: String?
        get() = notesForShopperText
        set(value) { notesForShopperText = value }
    val notesForShopper: String? get() = notesForShopperText
    var isPermanent: Boolean?
        get() = isNotesPermanent
        set(value) { isNotesPermanent = value == true }
    val learnMoreUrl: String get() = getString(R.string.url_deposit_return_scheme)
    // The pages of the image slider.
    val imageViews = ArrayList<ImageView>()

    // Products like this one (recommendations) and those bought with it.
    val products = ArrayList<Product>()
    val relatedProducts = ArrayList<Product>()
    var productsAdapter: ProductListAdapter? = null
    var relatedProductsAdapter: ProductListAdapter? = null
    val similarProducts: ArrayList<Product> get() = products
    val similarAdapter: ProductListAdapter? get() = productsAdapter
    val relatedAdapter: ProductListAdapter? get() = relatedProductsAdapter

    // Which list the last cart change came from: this product, the similar or the related list.
    val sourceSimilar: Int = 1
    val sourceRelated: Int = 2
    val addSource: Int
        get() {
            val product = selectedProduct ?: return 0
            return when {
                products.any { it.id == product.id } -> sourceSimilar
                relatedProducts.any { it.id == product.id } -> sourceRelated
                else -> 0
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityProductDetailsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // Back runs BackPressHandler kind 17.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 17))

        intent.extras?.let { extras ->
            productId = extras.getInt("tag_product_id", -1)
            branchId = extras.getInt("tag_branch_id", 0)
            openedFrom = extras.getString("tag_opened_from")
            productPosition = extras.getInt("tag_product_position", -1)
            editingOrderId = extras.getInt("tag_opened_for_track_items", -1)
        }

        binding.backButton.setOnClickListener(ProductDetailsClickListener(this, 0))
        binding.btnViewMore.setOnClickListener(ProductDetailsClickListener(this, 1))
        binding.btnFavorite.setOnClickListener(ProductDetailsClickListener(this, 2))
        binding.notesButton.setOnClickListener(ProductDetailsClickListener(this, 3))
        binding.notesForShopper.setOnClickListener(ProductDetailsClickListener(this, 3))
        binding.plusMinusView.setOnQuantityChangedListener { action, quantity -> onQuantityChanged(action, quantity) }
        // The notes sheet hands its text back (CallbackDispatcher kind 5).
        supportFragmentManager.setFragmentResultListener("result_notes_for_shopper", this, CallbackDispatcher(this, 5))

        // Both lists report their plus/minus changes to this screen (DelegatingListener kind 13).
        val listener = DelegatingListener(this, 13)
        productsAdapter = ProductListAdapter(this, products, listener)
        binding.similarProductsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.similarProductsList.adapter = productsAdapter
        relatedProductsAdapter = ProductListAdapter(this, relatedProducts, listener)
        binding.relatedProductsList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.relatedProductsList.adapter = relatedProductsAdapter

        observe()
        showLoading()
        viewModel.loadProductDetails(productId, branchId)
    }

    // Each event of the view model (ValueSetter index) goes to one kind of ProductDetailsObserver.
    private fun observe() {
        viewModel.productsLiveData.observe(this, ProductDetailsObserver(this, 0))
        viewModel.stateLiveData.observe(this, ProductDetailsObserver(this, 1))
        viewModel.dateOfBirthLiveData.observe(this, ProductDetailsObserver(this, 2))
        viewModel.loadingLiveData.observe(this, ProductDetailsObserver(this, 3))
        viewModel.errorLiveData.observe(this, ProductDetailsObserver(this, 4))
        viewModel.brandsLiveData.observe(this, ProductDetailsObserver(this, 5))
        viewModel.userLiveData.observe(this, ProductDetailsObserver(this, 6))
        viewModel.favoritesLiveData.observe(this, ProductDetailsObserver(this, 7))
        viewModel.ordersLiveData.observe(this, ProductDetailsObserver(this, 8))
        viewModel.liveOrdersLiveData.observe(this, ProductDetailsObserver(this, 9))
        viewModel.offersLiveData.observe(this, ProductDetailsObserver(this, 10))
        viewModel.amplitudeLiveData.observe(this, ProductDetailsObserver(this, 11))
    }

    fun handleError(message: String?, code: Int?, url: String?, source: String?, showErrorMessage: Boolean) {
        handleNetworkError(message, code, url, source, showErrorMessage)
    }

    /** Opens the product's images full screen at [position]. */
    fun showImageAt(position: Int) {
        val details = productDetails ?: return
        val images = details.productImages?.mapNotNull { it.original ?: it.thumbnail }
            ?.takeIf { it.isNotEmpty() } ?: listOfNotNull(details.imageDetailUrl)
        if (images.isEmpty()) return
        startActivity(
            Intent(this, ZoomImageActivity::class.java)
                .putStringArrayListExtra("tag_images", ArrayList(images))
                .putExtra("tag_position", position)
        )
    }

    fun setNotesForShopperVisible(visible: Boolean) {
        binding?.notesForShopper?.apply {
            text = notesForShopperText
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        binding?.notesButton?.setText(if (visible) R.string.edit_note else R.string.add_note)
    }

    fun showInstructions(visible: Boolean) = setNotesForShopperVisible(visible)

    fun setFavoriteIcon(isFavorite: Boolean) {
        binding?.btnFavorite?.apply {
            setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_empty)
            contentDescription = getString(if (isFavorite) R.string.content_desc_remove_favorites else R.string.content_desc_add_to_favorites)
        }
    }

    fun showSimilarProducts(list: List<Product>) {
        products.clear()
        products.addAll(list)
        binding?.similarProductsTitle?.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        productsAdapter?.notifyDataSetChanged()
    }

    fun showRelatedProducts(list: List<Product>) {
        relatedProducts.clear()
        relatedProducts.addAll(list)
        relatedProductsAdapter?.notifyDataSetChanged()
    }

    /** The cart (or the order) holds a new quantity of this product: the opener reloads it. */
    fun onCartUpdated() {
        lastState = currentState
        isInCart = (productDetails?.quantity ?: 0) > 0
    }

    /** A refused change: the control shows the last quantity the server accepted. */
    fun resetQuantity() {
        val details = productDetails ?: return
        details.syncQuantity()
        binding?.plusMinusView?.setQuantity(details.quantity)
    }

    // The product's own plus/minus control.
    private fun onQuantityChanged(action: QuantityAction, quantity: Int) {
        val details = productDetails ?: return
        // An age-limited product needs an old enough date of birth first (DatePickerCallback
        // stores the picked one).
        @Suppress("UNCHECKED_CAST")
        if (action != QuantityAction.REMOVE &&
            !AddressEntityMapper.checkAgeLimit(this, details.ageLimit, DatePickerCallback(this, 0) as (Any?) -> Any?)) {
            resetQuantity()
            return
        }
        val addedFrom = intent.getIntExtra("tag_added_from", 0)
        selectedProduct = null
        details.quantity = quantity
        lastState = currentState
        showLoading()
        when {
            editingOrderId != -1 && action == QuantityAction.REMOVE ->
                viewModel.removeLiveOrderItem(editingOrderId, details.id, branchId)
            editingOrderId != -1 ->
                viewModel.updateLiveOrderItem(editingOrderId, details.id, quantity, branchId, details.actualQuantity > 0, addedFrom)
            action == QuantityAction.REMOVE ->
                viewModel.productUseCase.deleteCartItem(details.id, branchId, ValueSetter(viewModel, 5))
            else -> viewModel.loadProducts(details.id, quantity, branchId, addedFrom)
        }
    }

    companion object {
        const val RESULT_CART_UPDATED = 1247

        /** Logs a favourite added ("Add To Favorites") or removed ("Remove From Favorites"). */
        @JvmStatic
        fun logFavoriteEvent(storeName: String?, cityName: String?, storeId: Int?, cityId: Int?, productId: Int, productName: String?, added: Boolean) {
            // Without the store's analytics details (store and city ids) there is nothing to log.
            if (storeId == null || cityId == null) return
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    if (added) "Add To Favorites" else "Remove From Favorites", hashMapOf<String, Any?>(
                        "Retailer" to storeName,
                        "CityName" to cityName,
                        "StoreID" to storeId,
                        "CityID" to cityId,
                        "ProductID" to productId,
                        "ProductName" to productName,
                        "Source" to "Product Details"
                    )
                )
            )
        }

        /** Sets the quantity the server now holds for [product] (a row of either list). */
        @JvmStatic
        fun updateQuantity(quantity: Int, product: Product, alreadyInList: Boolean) {
            // A product shown in both lists is the same line: both rows take the count.
            product.quantity = quantity
            product.actualQuantity = quantity
        }

        /** Changes the product's quantity in the live order being edited. */
        @JvmStatic
        fun updateOrderItem(activity: ProductDetailsActivity, product: Product, quantity: Int) {
            activity.showLoading()
            activity.viewModel.updateLiveOrderItem(activity.editingOrderId, product.id, quantity, activity.branchId, product.actualQuantity > 0, product.addedFrom)
        }

        /** Takes the product out of the live order being edited. */
        @JvmStatic
        fun removeOrderItem(activity: ProductDetailsActivity, product: Product) {
            activity.showLoading()
            activity.viewModel.removeLiveOrderItem(activity.editingOrderId, product.id, activity.branchId)
        }

        /** The product's quantity went to zero: its line leaves the cart (or the live order). */
        @JvmStatic
        fun handleProductRemoval(activity: ProductDetailsActivity, product: Product) {
            activity.selectedProduct = product
            if (activity.editingOrderId != -1) {
                removeOrderItem(activity, product)
                return
            }
            activity.lastState = activity.currentState
            activity.showLoading()
            activity.viewModel.productUseCase.deleteCartItem(product.id, activity.branchId, ValueSetter(activity.viewModel, 5))
        }
    }
}
