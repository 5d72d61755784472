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
import app.favourites.FavoritesOwnerLambda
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
    var branchId: Int = 0
    // The cart's branch: favourites are put in the cart of the branch the shop was opened for.
    val storeId: Int get() = branchId
    var cartCount: Int = 0
    // Products whose cart quantity changed here; the opener refreshes their rows.
    val cartNotifier = ProductsNotify()
    var amplitudeDetails: AmplitudeDetails? = null
    var dateOfBirth: String? = null
    var favoriteResponse: FavoriteResponse? = null
    val items = ArrayList<Any>()
    var adapter: ProductListAdapter3? = null
    var productDetailsLauncher: ActivityResultLauncher<Intent>? = null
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

        binding.toolbar.setOnBackPressListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.setOnBasketClickListener {
            val intent = Intent(this, CartActivity::class.java)
            intent.putExtra("tag_opened_from", "Favourites")
            cartLauncher?.launch(intent, null)
        }
        binding.toolbar.setCartCount(cartCount)

        val listener = CallbackAdapter(this)
        val adapter = ProductListAdapter3(this, items, false)
        adapter.headerText = getString(R.string.title_favourites)
        adapter.optionsListener = ProductIndexListener { product, index -> openProductDetails(product, index) }
        adapter.productListener = object : ProductSelectionListener {
            override fun onProductSelected(product: Product) = openProductDetails(product, items.indexOf(product))
            override fun onProductClicked(product: Product) = listener.onFavouriteRemoved(product)
            // A quantity above zero puts the product in the cart (a first add bumps the count);
            // zero takes it out.
            override fun onProductChecked(product: Product, checked: Boolean) {
                if (checked) listener.onProductChecked(product, product.actualQuantity > 0) else listener.onProductClicked(product)
                product.actualQuantity = product.quantity
            }
            override fun onQueryChanged(query: String) = listener.onQueryChanged(query)
        }
        this.adapter = adapter
        binding.favoritesList.layoutManager = LinearLayoutManager(this)
        binding.favoritesList.adapter = adapter

        observe()
        fetchFavorites()
    }

    private fun observe() {
        val viewModel = favoritesViewModel
        viewModel.favoriteResponse.observe(this) { resource -> onFavorites(resource) }
        // A favourite was removed: the list is loaded again.
        viewModel.generalState.observe(this) { resource ->
            hideLoading()
            if (resource?.status == Status.SUCCESS) fetchFavorites() else if (resource != null) showErrorSnackbar(resource.message)
        }
        // Cart changes and the date of birth: only errors are shown.
        val onChange: (Resource?) -> Unit = { resource ->
            hideLoading()
            if (resource != null && resource.status != Status.SUCCESS) showErrorSnackbar(resource.message)
        }
        viewModel.favoriteUpdate.observe(this, onChange)
        viewModel.alertMessage.observe(this, onChange)
        viewModel.cartCount.observe(this, onChange)
    }

    private fun onFavorites(resource: Resource?) {
        hideLoading()
        val binding = binding ?: return
        if (resource?.status != Status.SUCCESS) {
            if (resource != null) showErrorSnackbar(resource.message)
            return
        }
        val response = resource.data as? FavoriteResponse
        favoriteResponse = response
        items.clear()
        response?.favorites?.let { items.addAll(it) }
        response?.inActiveFavorites?.forEach { it.isUnAvailable = true; items.add(it) }
        binding.emptyFavorites.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
    }

    /** Loads the favourites again (on start and after a change made on another screen). */
    fun fetchFavorites() {
        showLoading()
        favoritesViewModel.favoriteUseCase.getFavorites(0, PAGE_SIZE, StateSetterLambda(favoritesViewModel, 3))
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
    }
}
