package eu.garlatra.customer.views.activities.favourites

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.ProductIndexListener
import adapters.ProductListAdapter3
import adapters.ProductSelectionListener
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callback.CallbackAdapter
import app.favourites.FavoritesObserver
import app.favourites.FavoritesOwnerLambda
import app.favourites.FavouritesClickListener
import app.favourites.FavoritesViewModel
import app.favourites.StateSetterLambda
import app.resource.Resource
import app.result.ActivityResultHandler
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityFavoritesBinding
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.FavoriteResponse
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity

/**
 * The customer's favourite products of the shop (v7/Favorite/GetFavorites): each can be put in
 * the cart, opened or taken off the list. Opened for a result with tag_branch_id; Back returns
 * 1247 with the products whose cart quantity changed here (tag_products_for_notify).
 */
class FavoritesActivity : BaseActivity() {

    @Suppress("UNCHECKED_CAST")
    private val favoritesViewModel: FavoritesViewModel by ViewModelLazy(
        FavoritesViewModel::class,
        FavoritesOwnerLambda(this, 1) as () -> ViewModelStore,
        FavoritesOwnerLambda(this, 0) as () -> ViewModelProvider.Factory,
        FavoritesOwnerLambda(this, 2) as () -> CreationExtras
    )

    var binding: ActivityFavoritesBinding? = null
    // The same binding, under the name FavouritesClickListener reads the "view more" label by.
    @JvmField
    var voucherBinding: ActivityFavoritesBinding? = null
    var branchId: Int = 0
    // The cart's branch: favourites are put in the cart of the branch the shop was opened for.
    val storeId: Int get() = branchId
    var cartCount: Int = 0
    // Products whose cart quantity changed here; the opener refreshes their rows.
    val cartNotifier = ProductsNotify()
    val productsNotify: ProductsNotify get() = cartNotifier
    var amplitudeDetails: AmplitudeDetails? = null
    var dateOfBirth: String? = null
    @JvmField
    var favoriteResponse: FavoriteResponse? = null
    var pageNumber: Int = 0
    // The active favourites (favoriteProducts) are all shown (displayedProducts); the inactive
    // ones (inactiveProducts, allItems) show two at a time unless expanded (items).
    val favoriteProducts = ArrayList<Product>()
    val displayedProducts = ArrayList<Product>()
    val inactiveProducts = ArrayList<Product>()
    @JvmField
    val allItems = ArrayList<Any>()
    @JvmField
    val items = ArrayList<Any>()
    @JvmField
    var expanded = false
    var favoritesAdapter: ProductListAdapter3? = null
    // The inactive favourites' list.
    @JvmField
    var adapter: ProductListAdapter3? = null
    var productDetailsLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var cartLauncher: ActivityResultLauncher<Intent>? = null

    fun getViewModel(): FavoritesViewModel = favoritesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityFavoritesBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        // Back runs BackPressHandler kind 8.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 8))
        branchId = intent.getIntExtra("tag_branch_id", 0)
        cartCount = (app.prefs.AppPreferences.preferences?.getString("tag_user_cart_items_count", "0") ?: "0").toIntOrNull() ?: 0

        productDetailsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultHandler<ActivityResult>(this, 3)
        )
        cartLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { fetchFavorites() }

        voucherBinding = binding
        binding.toolbar.setOnBackPressListener(FavouritesClickListener(this, 0))
        binding.toolbar.setOnBasketClickListener(FavouritesClickListener(this, 1))
        binding.viewMoreText.setOnClickListener(FavouritesClickListener(this, 3))
        binding.toolbar.setCartCount(cartCount)

        val listener = CallbackAdapter(target = this)
        @Suppress("UNCHECKED_CAST")
        val adapter = ProductListAdapter3(this, displayedProducts as ArrayList<Any>, false)
        adapter.headerText = getString(R.string.title_favourites)
        adapter.optionsListener = ProductIndexListener { product, index -> openProductDetails(product, index) }
        adapter.productListener = object : ProductSelectionListener {
            override fun onProductSelected(product: Product) = listener.onFavouriteRemoved(product)
            // Minus to zero (the adapter's REMOVE) takes the product out of the cart, as below.
            override fun onProductClicked(product: Product) = onProductChecked(product, false)
            // A quantity above zero puts the product in the cart (a first add bumps the count);
            // zero takes it out.
            override fun onProductChecked(product: Product, checked: Boolean) {
                if (product.quantity > 0) listener.onProductChecked(product, product.actualQuantity > 0) else listener.onProductClicked(product)
                product.actualQuantity = product.quantity
            }
            override fun onQueryChanged(query: String) = listener.onQueryChanged(query)
        }
        favoritesAdapter = adapter
        binding.favoritesList.layoutManager = LinearLayoutManager(this)
        binding.favoritesList.adapter = adapter
        val inactiveAdapter = ProductListAdapter3(this, items, false)
        inactiveAdapter.productListener = adapter.productListener
        this.adapter = inactiveAdapter
        binding.inactiveList.layoutManager = LinearLayoutManager(this)
        binding.inactiveList.adapter = inactiveAdapter

        observe()
        fetchFavorites()
    }

    private fun observe() {
        // Each stream goes to the FavoritesObserver case of what its StateSetterLambda selector
        // delivers: the cart count (0), the store's details (1), the date of birth (2), the
        // favourites (3), a cart removal (4), a cart add (5), a favourite removed (6).
        val viewModel = favoritesViewModel
        viewModel.userUpdate.observe(this, FavoritesObserver(this, 3))
        viewModel.amplitudeDetails.observe(this, FavoritesObserver(this, 1))
        viewModel.cartCount.observe(this, FavoritesObserver(this, 0))
        viewModel.favoriteResponse.observe(this, FavoritesObserver(this, 2))
        viewModel.favoriteUpdate.observe(this, FavoritesObserver(this, 6))
        viewModel.alertMessage.observe(this, FavoritesObserver(this, 5))
        viewModel.generalState.observe(this, FavoritesObserver(this, 4))
    }

    /**
     * Loads the favourites again (on start and after a change made on another screen): the cart
     * count, then the store's details, whose observer loads the favourites.
     */
    fun fetchFavorites() {
        showLoading()
        val viewModel = favoritesViewModel
        viewModel.cartUseCase.fetchCartCount(StateSetterLambda(viewModel, 0))
        viewModel.amplitudeDetailsUseCase.loadGiftCards(StateSetterLambda(viewModel, 1), branchId)
    }

    fun handleError(message: String?, code: Int?, url: String?, source: String?, showErrorMessage: Boolean) {
        handleNetworkError(message, code, url, source, showErrorMessage)
    }

    /** The active favourites, all of them shown. */
    fun refreshFavorites() {
        favoriteProducts.clear()
        favoriteResponse?.favorites?.let { favoriteProducts.addAll(it) }
        displayedProducts.clear()
        displayedProducts.addAll(favoriteProducts)
    }

    /** The inactive favourites: the first two, or all of them while expanded. */
    fun refreshInactiveFavorites() {
        inactiveProducts.clear()
        favoriteResponse?.inActiveFavorites?.let { inactiveProducts.addAll(it) }
        allItems.clear()
        allItems.addAll(inactiveProducts)
        items.clear()
        items.addAll(if (expanded) allItems else allItems.take(2))
    }

    fun refreshViews() {
        val binding = binding ?: return
        favoritesAdapter?.notifyDataSetChanged()
        refresh()
        binding.expiresText.visibility = if (favoriteProducts.isEmpty()) View.GONE else binding.expiresText.visibility
        showNoFavorites(favoriteProducts.isEmpty() && inactiveProducts.isEmpty())
    }

    /** The inactive list and its "view more" label after the list changed. */
    fun refresh() {
        adapter?.notifyDataSetChanged()
        binding?.viewMoreText?.visibility = if (allItems.size > 2) View.VISIBLE else View.GONE
    }

    fun showNoFavorites(show: Boolean) {
        binding?.emptyFavorites?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun openProductDetails(product: Product, index: Int) {
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("tag_product_id", product.id)
        intent.putExtra("tag_branch_id", branchId)
        intent.putExtra("tag_opened_from", "Favourites")
        intent.putExtra("tag_product_position", index)
        productDetailsLauncher?.launch(intent, null)
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing)
    }

    companion object {
        const val PAGE_SIZE = 100
        const val REQUEST_CODE = 1247
    }
}
