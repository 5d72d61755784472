package eu.garlatra.customer.views.activities.store

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.ProductListAdapter3
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.store.StoreClickListener
import app.di.DelegatingListener
import app.store.ProductClickAdapter
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import androidx.recyclerview.widget.LinearSmoothScroller
import app.result.ActivityResultHandler
import app.store.StoreStateObserver
import app.store.StoreViewModel
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductsNotify
import eu.garlatra.customer.domain.models.StoreData
import eu.garlatra.customer.views.customviews.ActionToolbar

/**
 * One store's shelf for a category (tag_branch_id, tag_store_id, tag_category_id,
 * tag_category_name, tag_opened_special, tag_city_name, tag_city_id, tag_store_name): the
 * category's products, with the cart count in the toolbar.
 */
class StoreActivity : BaseActivity() {

    companion object {
        @JvmField
        val DEFAULT_FLAG = 0

        /** A product row changed its quantity: remember it for the cart and refresh the count. */
        @JvmStatic
        fun onProductAction(activity: StoreActivity, product: Product, position: Int) {
            activity.selectedProduct = product
            activity.cartNotifier.addProductForNotify(product.id, product.quantity)
            activity.mProductsVerticalAdapter.notifyItemChanged(position)
        }

        /** A product row's tap (ProductClickAdapter): its details, whose answer updates the row. */
        @JvmStatic
        fun onProductIndexChanged(activity: StoreActivity, product: Product, index: Int) {
            activity.selectedProduct = product
            val intent = Intent(activity, ProductDetailsActivity::class.java).putExtra("tag_product_id", product.id)
                .putExtra("tag_branch_id", activity.branchId).putExtra("tag_product_position", index)
                .putExtra("tag_opened_from", "View More")
            activity.activityLauncher?.launch(intent)
            activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing)
        }

        @JvmStatic
        fun incrementCartCount(activity: StoreActivity) {
            activity.cartCount++
            (activity.binding?.thirdView as ActionToolbar?)?.setCartCount(activity.cartCount)
        }

        @JvmStatic
        fun clearSelectedCategories(activity: StoreActivity) {
            activity.categories.forEach { it.selected = false }
            activity.subCategoryId = null
            activity.categoryIdValue = null
        }
    }

    /** rootView = the screen, firstView = the category row, secondView = the product list, thirdView = the toolbar. */
    @JvmField
    var binding: ContentBinding? = null

    val viewModel: StoreViewModel by viewModels()

    fun storeViewModel(): StoreViewModel = viewModel

    @JvmField
    var branchId = 0
    var storeId = 0
    var categoryId = 0
    var categoryIdValue: Int? = null
    var subCategoryId: String? = null
    var categoryName: String? = null
    @JvmField
    var storeData: StoreData? = null
    var amplitudeDetails: AmplitudeDetails? = null
    var selectedProduct: Product? = null
    var isLoading = false
    var cartCount = 0
    var dob: String = ""
    var dateOfBirth: String? = null

    val productsList: ArrayList<Product>? = ArrayList()
    val otherList: ArrayList<Product>? = ArrayList()
    lateinit var mProductsVerticalAdapter: ProductListAdapter3
    var adapter: RecyclerView.Adapter<*>? = null
    @JvmField
    var layoutManager: LinearLayoutManager? = null
    var firstVisiblePosition = 0
    /** Scrolls the products list to a category's section (ScrollToPositionRunnable). */
    @JvmField
    var smoothScroller: LinearSmoothScroller? = null
    /** The position the list was last scrolled to. */
    @JvmField
    var currentPosition = 0

    /** Products whose cart quantity changed here, handed back to the caller. */
    val productsNotify = ProductsNotify()
    val cartNotifier: ProductsNotify get() = productsNotify

    /** The category row above the products: its items, its adapter and the selected category. */
    val categories = ArrayList<models.CategoryItem>()
    var categoryAdapter: adapters.QuanomexRecyclerAdapter? = null
    var selectedCategoryPosition = 0
    /** Posts the scroll to a category's section; cleared when another category is picked. */
    @JvmField
    var handler: android.os.Handler? = null

    /** Keeps firstVisiblePosition up to date while the products list scrolls. */
    @JvmField
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        }
    }

    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /** The same launcher, under the name StoreClickListener reads. */
    @JvmField
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    var categoryLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)
        val root = findViewById<LinearLayout>(R.id.layout_activity_store_root)
        val list = findViewById<RecyclerView>(R.id.recycler_activity_store_products)
        val toolbar = findViewById<ActionToolbar>(R.id.toolbar_activity_store)
        val categoryRow = findViewById<RecyclerView>(R.id.recycler_activity_store_categories)
        binding = ContentBinding(root, categoryRow, list, toolbar, 0)

        branchId = intent.getIntExtra("tag_branch_id", 0)
        storeId = intent.getIntExtra("tag_store_id", 0)
        categoryId = intent.getIntExtra("tag_category_id", 0)
        categoryName = intent.getStringExtra("tag_category_name")
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 23))
        categoryLauncher = activityLauncher
        resultLauncher = activityLauncher
        // Back runs BackPressHandler kind 22; the toolbar's back, cart and search run
        // StoreClickListener 0, 1 and 2.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 22))
        toolbar.setOnBackPressListener(StoreClickListener(this, 0))
        toolbar.setOnBasketClickListener(StoreClickListener(this, 1))
        toolbar.binding?.actionIcon?.setOnClickListener(StoreClickListener(this, 2))
        handler = android.os.Handler(mainLooper)
        smoothScroller = object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
        }

        @Suppress("UNCHECKED_CAST")
        mProductsVerticalAdapter = ProductListAdapter3(this, productsList as ArrayList<Any>, false)
        // A row's tap opens its details; its plus/minus and date of birth go to DelegatingListener.
        mProductsVerticalAdapter.optionsListener = ProductClickAdapter(this)
        mProductsVerticalAdapter.productListener = DelegatingListener(this, 19)
        adapter = mProductsVerticalAdapter
        layoutManager = LinearLayoutManager(this)
        list.layoutManager = layoutManager
        list.adapter = mProductsVerticalAdapter
        list.addOnScrollListener(scrollListener)
        // A category's tap (ProductDetailsItemClickListener kind 6) scrolls the list to its section.
        categoryAdapter = adapters.QuanomexRecyclerAdapter(2, categories).apply { extra = ProductClickAdapter(this@StoreActivity) }
        categoryRow.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        categoryRow.adapter = categoryAdapter

        // Each state is watched by the observer of what its setters deliver: the cart count
        // (StoreStateSetter 5), the category's products (q_2), the date of birth
        // (DelegatingListener: setter 0), a removal (setter 2) and an add (setter 4).
        viewModel.cartCountState.observe(this, StoreStateObserver(this, 0))
        viewModel.productsState.observe(this, StoreStateObserver(this, 1))
        viewModel.cartAddState.observe(this, StoreStateObserver(this, 2))
        viewModel.removeProductState.observe(this, StoreStateObserver(this, 3))
        viewModel.userState.observe(this, StoreStateObserver(this, 4))
        viewModel.storeState.observe(this, StoreStateObserver(this, 5))
        // The cart count comes first; its observer then loads the category's products.
        refreshCart()
    }

    /** The toolbar's back: the same as Back (BackPressHandler kind 22). */
    fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    /** A product left the cart: one less in the toolbar's count (never below zero). */
    fun decrementCartCount() {
        if (cartCount > 0) cartCount--
        (binding?.thirdView as ActionToolbar?)?.setCartCount(cartCount)
    }

    /** Shows a store's data for the category: its products, in order, and a row item per section. */
    fun setStoreData(data: StoreData) {
        storeData = data
        productsList?.clear()
        categories.clear()
        data.categoryProductsAndSubCategories?.forEachIndexed { i, section ->
            section.products?.let { productsList?.addAll(it) }
            categories.add(models.CategoryItem(section.name, section.products?.size ?: 0, i == selectedCategoryPosition))
        }
        categoryAdapter?.notifyDataSetChanged()
        mProductsVerticalAdapter.notifyDataSetChanged()
    }

    /**
     * Products whose cart quantity changed on a screen opened from here (e.g. product details):
     * they are kept for this screen's own caller and their new quantities are shown.
     */
    fun updateNotifiedProducts(productsForNotify: ProductsNotify) {
        productsNotify.addProductsForNotify(productsForNotify)
        productsList?.let { productsForNotify.setQuantityOfChangedProducts(it) }
        mProductsVerticalAdapter.notifyDataSetChanged()
    }

    /** The product at [position] (if it is [productId]) now has [count] in the cart and the given note. */
    fun updateProduct(count: Int?, position: Int, productId: Int, instructions: String?) {
        val product = productsList?.getOrNull(position) ?: return
        if (product.id != productId) return
        product.quantity = count ?: 0
        product.instructions = instructions
        productsNotify.addProductForNotify(product)
        // The header row comes first.
        mProductsVerticalAdapter.notifyItemChanged(position + 1)
    }

    /** Reloads the cart count shown in the toolbar. */
    fun refreshCart() {
        viewModel.cartUseCase.fetchCartCount(app.store.StoreStateSetter(viewModel, 5))
    }

    fun showError(message: String?, code: Int?, url: String?, source: String?, showErrorMessage: Boolean) {
        handleNetworkError(message, code, url, source, showErrorMessage)
    }

    /**
     * Back to the category tree: RESULT_OK makes the categories screen refresh its cart
     * (only the 37945 code would close it too).
     */
    fun returnToCategories() {
        setResult(RESULT_OK)
        finish()
    }
}
