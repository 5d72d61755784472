package eu.garlatra.customer.views.activities.productDetails

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ProductListAdapter
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.di.DelegatingListener
import app.dialogs.QuantityAction
import app.resource.Resource
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityProductDetailsBinding
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.Status
import productdetails.DashboardViewModel
import productdetails.ProductDetailsItemClickListener
import productdetails.ValueSetter
import productdetails.ViewModelProviderLambda

/**
 * One product of the shop: its details (v7/product/GetProductDetails), the quantity in the cart
 * or in the live order being edited, the favourite toggle and the products like it. Opened for a
 * result with tag_product_id, tag_branch_id, tag_opened_from and, from a list, tag_product_position;
 * Back returns 1247 with the product's count, favourite flag and position.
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
    var openedFrom: String? = null
    // Position of the product in the list it was opened from; -1 when not opened from a list.
    var productPosition: Int = -1
    // The live order being edited, or -1 while the cart is edited.
    var editingOrderId: Int = -1
    var productDetails: ProductDetails? = null
    // The product whose quantity was changed last (this one or one of the similar products).
    var selectedProduct: Product? = null
    // True once the cart (or the order) was changed here, so the opener reloads it.
    var addOrUpdate: Boolean = false
    // The result the screen gives back; a cart change sets it to currentState.
    var lastState: Int = RESULT_CANCELED
    val currentState: Int = RESULT_CART_UPDATED
    var dateOfBirth: String? = null
    var notesForShopperText: String? = null
    var isNotesPermanent: Boolean = false

    // Products like this one (recommendations) and those bought with it.
    val products = ArrayList<Product>()
    val relatedProducts = ArrayList<Product>()
    var productsAdapter: ProductListAdapter? = null
    var relatedProductsAdapter: ProductListAdapter? = null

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

        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.favoriteButton.setOnClickListener { toggleFavorite() }
        binding.productImage.setOnClickListener(ProductDetailsItemClickListener(0, 0, this))
        binding.quantityView.setOnQuantityChangedListener { action, quantity -> onQuantityChanged(action, quantity) }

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
        viewModel.loadSimilarProducts(productId, branchId)
    }

    private fun observe() {
        viewModel.productsLiveData.observe(this) { resource -> onDetails(resource) }
        viewModel.brandsLiveData.observe(this) { resource ->
            val list = resource?.data as? List<*>
            if (resource?.status == Status.SUCCESS && list != null) {
                products.clear()
                products.addAll(list.filterIsInstance<Product>())
                binding?.similarProductsTitle?.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
                productsAdapter?.notifyDataSetChanged()
            }
        }
        // Cart and order changes: the stored quantity follows the server's answer.
        val onCartChange: (Resource?) -> Unit = { resource ->
            hideLoading()
            if (resource?.status == Status.SUCCESS) {
                addOrUpdate = true
                lastState = currentState
            } else if (resource != null) {
                handleError(resource)
            }
        }
        viewModel.amplitudeLiveData.observe(this, onCartChange)
        viewModel.stateLiveData.observe(this, onCartChange)
        viewModel.offersLiveData.observe(this, onCartChange)
        // Favourite added (8) or removed (7).
        viewModel.ordersLiveData.observe(this) { resource -> onFavoriteChanged(resource, true) }
        viewModel.liveOrdersLiveData.observe(this) { resource -> onFavoriteChanged(resource, false) }
        viewModel.favoritesLiveData.observe(this) { resource ->
            hideLoading()
            if (resource != null && resource.status != Status.SUCCESS) handleError(resource)
        }
    }

    private fun onDetails(resource: Resource?) {
        hideLoading()
        val binding = binding ?: return
        if (resource?.status != Status.SUCCESS || resource.data !is ProductDetails) {
            if (resource != null) handleError(resource)
            return
        }
        val details = resource.data as ProductDetails
        productDetails = details
        binding.productName.text = details.name
        val special = details.specialPrice
        if (special.isNullOrEmpty()) {
            binding.productPrice.text = (details.currency ?: "") + details.price
            binding.productOldPrice.visibility = View.GONE
        } else {
            binding.productPrice.text = (details.currency ?: "") + special
            binding.productOldPrice.text = (details.currency ?: "") + details.price
            binding.productOldPrice.visibility = View.VISIBLE
        }
        binding.productSpecialLabel.text = details.specialLabel
        binding.productSpecialLabel.visibility = if (details.specialLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.productDescription.text = details.description
        binding.quantityView.setQuantity(details.quantity)
        notesForShopperText = details.instructions
        isNotesPermanent = details.isPermanent == true
        setNotesForShopperVisible(!notesForShopperText.isNullOrEmpty())
        setFavoriteIcon(details.isFavorite)
        showImageAt(0)
    }

    private fun handleError(resource: Resource) {
        showErrorSnackbar(resource.message)
    }

    /** Shows the product's image at [position] (the first one when there is no such image). */
    fun showImageAt(position: Int) {
        val images = productDetails?.productImages
        val url = images?.getOrNull(position)?.original ?: images?.firstOrNull()?.original
            ?: productDetails?.imageDetailUrl
        val imageView = binding?.productImage ?: return
        Glide.with(this).load(url).placeholder(R.drawable.ic_product_placeholder).into(imageView)
    }

    fun setNotesForShopperVisible(visible: Boolean) {
        binding?.notesForShopper?.apply {
            text = notesForShopperText
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun setFavoriteIcon(isFavorite: Boolean) {
        binding?.favoriteButton?.apply {
            setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_empty)
            contentDescription = getString(if (isFavorite) R.string.content_desc_remove_favorites else R.string.content_desc_add_to_favorites)
        }
    }

    private fun toggleFavorite() {
        val details = productDetails ?: return
        binding?.favoriteButton?.isEnabled = false
        showLoading()
        if (details.isFavorite) {
            viewModel.favoriteUseCase.removeFavorite(ValueSetter(viewModel, 7), productId)
        } else {
            viewModel.favoriteUseCase.addFavorite(productId, details.storeId, ValueSetter(viewModel, 8))
        }
    }

    private fun onFavoriteChanged(resource: Resource?, added: Boolean) {
        hideLoading()
        binding?.favoriteButton?.isEnabled = true
        if (resource?.status == Status.SUCCESS) {
            productDetails?.isFavorite = added
            setFavoriteIcon(added)
        } else if (resource != null) {
            handleError(resource)
        }
    }

    // The product's own plus/minus control.
    private fun onQuantityChanged(action: QuantityAction, quantity: Int) {
        val details = productDetails ?: return
        val addedFrom = intent.getIntExtra("tag_added_from", 0)
        details.quantity = quantity
        showLoading()
        when {
            editingOrderId != -1 && action == QuantityAction.REMOVE ->
                viewModel.removeLiveOrderItem(editingOrderId, details.id, branchId)
            editingOrderId != -1 ->
                viewModel.updateLiveOrderItem(editingOrderId, details.id, quantity, branchId, details.actualQuantity > 0, addedFrom)
            action == QuantityAction.REMOVE -> {
                lastState = currentState
                viewModel.productUseCase.deleteCartItem(details.id, branchId, ValueSetter(viewModel, 5))
            }
            else -> viewModel.loadProducts(details.id, quantity, branchId, addedFrom)
        }
        details.syncActualQuantity()
    }

    companion object {
        const val RESULT_CART_UPDATED = 1247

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
