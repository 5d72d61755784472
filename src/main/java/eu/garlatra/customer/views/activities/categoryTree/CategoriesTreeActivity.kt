package eu.garlatra.customer.views.activities.categoryTree

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.MixedListAdapter
import app.activity.BaseActivity
import app.categories.CategoriesObserver
import app.categories.CategoriesViewModel
import app.categories.ScrollVisibilityListener
import app.categories.StateUpdater
import app.membership2.ResultDispatcher
import app.ui.binding.CafeSolBannerBinding
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.views.customviews.ActionToolbar

/**
 * All categories of one store (tag_branch_id): a search row, then the category cells; a tap opens
 * the store on that category (ClickHandler kind 5 through storeLauncher).
 */
class CategoriesTreeActivity : BaseActivity() {

    /** rootGroup = the screen, payload = the category list, contentView = the toolbar. */
    var binding: CafeSolBannerBinding? = null

    val viewModel: CategoriesViewModel by viewModels()

    /** The search placeholder at 0, then the categories (CategoriesObserver fills it). */
    val categoryItems = ArrayList<Any>()

    var adapter: MixedListAdapter? = null
    var amplitudeDetails: AmplitudeDetails? = null
    var branchId = 0
    var storeLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_categories_tree)
        val root = findViewById<LinearLayout>(R.id.layout_activity_categories_tree_root)
        val toolbar = findViewById<ActionToolbar>(R.id.toolbar_activity_categories_tree)
        val recycler = findViewById<RecyclerView>(R.id.recycler_activity_categories_tree)
        binding = CafeSolBannerBinding(root, recycler, toolbar, 1)
        branchId = intent.getIntExtra("tag_branch_id", 0)
        // Back from the store (or the search): ResultDispatcher kind 5 passes code 37945 on to this
        // screen's caller and closes the screen; any other code only refreshes the cart count.
        storeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultDispatcher(this, 5))

        adapter = MixedListAdapter(3, categoryItems).also { it.handler = this }
        val grid = GridLayoutManager(this, 2)
        // The search row (position 0) spans the whole width.
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int = if (position == 0) 2 else 1
        }
        recycler.layoutManager = grid
        recycler.adapter = adapter
        // The toolbar's search shows once the search row has scrolled away.
        recycler.addOnScrollListener(ScrollVisibilityListener(grid, kotlin.jvm.internal.Ref.BooleanRef(), binding!!))

        viewModel.categoriesState.observe(this, CategoriesObserver(this, 0))
        viewModel.cartState.observe(this, CategoriesObserver(this, 1))
        viewModel.amplitudeDetailsState.observe(this, CategoriesObserver(this, 2))

        showLoading()
        viewModel.storeUseCase.getCategoryTree(StateUpdater(viewModel, 0), branchId)
        viewModel.amplitudeDetailsUseCase.loadGiftCards(StateUpdater(viewModel, 2), branchId)
    }

    fun showError(message: String?, code: Int?, url: String?, source: String?, showErrorMessage: Boolean) {
        handleNetworkError(message, code, url, source, showErrorMessage)
    }
}
