package orders

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.handler2.TaggedHandler
import adapters.MixedListAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.databinding.FragmentMyOrdersBinding
import dagger.hilt.android.AndroidEntryPoint
import decorations.SpaceItemDecoration
import app.common.AppEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session.InAppTrigger
import eu.garlatra.customer.domain.models.MyOrder

@AndroidEntryPoint
class MyOrdersFragment : HiltBaseFragment() {

    private var _binding: FragmentMyOrdersBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    var adapter: MixedListAdapter? = null
    private val pageSize = 25
    private var pageIndex = 0
    private var orders: ArrayList<MyOrder>? = null
    private var loading = false

    // Opens an order's information for a result (the row buttons, MyOrderClickListener); the id of
    // the order opened is kept for the reload on return.
    var savedOrdersLauncher: ActivityResultLauncher<Intent>? = null
    var savedOrderCount = 0

    private val seenOrderIds = LinkedHashSet<String>()
    val items = ArrayList<Any>()

    // Last login state seen by the auth monitor; null until the first value arrives.
    private var wasLoggedIn: Boolean? = null

    private val viewModel by viewModels<MyOrdersViewModel>()

    // ---------------------- AUTH STATE MONITOR ----------------------

    /**
     * Clears the list, shows the empty state and loads again from the first page once the user
     * has logged in.
     */
    private fun startAuthStateMonitor() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                GarlatraAuthManager.instance.loginCompleted.collect { isLoggedIn ->
                    if (isLoggedIn && wasLoggedIn == false) {
                        // Logged In: Clear data and UI instantly to prevent showing old guest data.
                        orders = ArrayList()
                        // Clearing the dedupe set along with the items lets orders seen before
                        // login be added again by later pages.
                        seenOrderIds.clear()
                        items.clear()
                        adapter?.notifyDataSetChanged()
                        // Empty state is shown right away rather than waiting for a new fetch.
                        binding.labelFragmentMyOrdersEmpty.visibility = View.VISIBLE
                        binding.recyclerFragmentMyOrder.visibility = View.GONE
                        pageIndex = 0
                        loadOrders()
                    }
                    wasLoggedIn = isLoggedIn
                }
            }
        }
    }

    // ---------------------- LIFECYCLE ----------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMyOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        savedOrdersLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing result intent or extra counts as 0, and only a positive count resets
                // savedOrderCount.
                val count = result.data?.getIntExtra("COUNT", 0) ?: 0
                if (count > 0) {
                    savedOrderCount = 0
                    viewLifecycleOwner.lifecycleScope.launch {
                        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            viewModel.ordersState.collect { result ->
                                if (result != null && result.code == 200 && result.orders != null) {
                                }
                            }
                        }
                    }
                }
            }
        }

        startAuthStateMonitor()

        // Collects ordersState while the view is started.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // ordersState is a StateFlow, so each restart of this collector first receives the
                // current value again.
                viewModel.ordersState.collect { result ->
                    // This block runs when an API call finishes.
                    // Null while a load is pending, so a restarted collector waits for its answer.
                    if (result == null) return@collect
                    requireBaseActivity().hideLoading()
                    // Results that arrive while no load is pending are dropped, so a replayed
                    // value is not appended twice.
                    if (!loading) return@collect

                    if (result == null) return@collect

                    loading = false

                    // A 501 shows the empty state only when nothing is listed yet.
                    if (result.code == 501) {
                        showStatusError()
                        return@collect
                    }

                    if (result.code == 200 && result.orders != null) {

                        var newItemsAdded = false

                        result.orders.forEach { order ->
                            val orderId = order.orderID.toString()

                            // add returns false for an id already seen, so an order repeated
                            // across pages is appended only once.
                            if (seenOrderIds.add(orderId)) {
                                items.add(order)
                                newItemsAdded = true
                            }
                        }

                        if (newItemsAdded) {
                            adapter?.notifyDataSetChanged()
                            binding.labelFragmentMyOrdersEmpty.visibility = View.GONE
                            binding.recyclerFragmentMyOrder.visibility = View.VISIBLE
                        } else if (pageIndex == 0 && items.isEmpty()) {
                            showStatusError()
                        }

                        // The page advances even when every order was a duplicate.
                        pageIndex += 1
                    } else if (pageIndex == 0 && items.isEmpty()) {
                        showStatusError()
                    }
                }
            }
        }


        // Initializing list and RecyclerView components
        orders = ArrayList()
        binding.recyclerFragmentMyOrder.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = MixedListAdapter(2, items).also { this@MyOrdersFragment.adapter = it }
            setHasFixedSize(true)
            val spanCount = 5
            // 15 dp in pixels, truncated: at density 2.75 this gives 41 px.
            val spacing = (15 * this@MyOrdersFragment.resources.displayMetrics.density).toInt()
            addItemDecoration(SpaceItemDecoration(spacing, spanCount))
        }

        // The row buttons (MyOrderClickListener) reach this fragment through the handler's target.
        adapter?.handler = TaggedHandler(this, 0)

        loadOrders()

        InAppTrigger.triggerInApp(requireBaseActivity(), AppEvent.garlatraMyOrders)

    }

    /**
     * Drops what is listed and loads again from the first page (MainActivity, when the tab is
     * opened again).
     */
    fun reload() {
        orders?.clear()
        seenOrderIds.clear()
        items.clear()
        adapter?.notifyDataSetChanged()
        pageIndex = 0
        if (_binding != null) loadOrders()
    }

    private fun loadOrders() {
        requireBaseActivity().showLoading()
        // Set before the fetch so the collector takes the result of this load.
        loading = true
        // The earlier answer is dropped: a restarted collector can't take it for this load's, and
        // an answer equal to it still reaches the collector.
        viewModel.ordersResult.value = null
        val ordersViewModel = viewModel
        // The page is read now, so the fetch uses the index at call time rather than any later
        // value.
        val page = pageIndex
        // Launched in viewModelScope, the fetch is not cancelled by the view being destroyed; its
        // result reaches the collector through ordersResult.
        ordersViewModel.viewModelScope.launch {
            ordersViewModel.loadingState.value = true
            val repository = ordersViewModel.myOrdersUseCase.repository
            // The repository call runs on the IO dispatcher, off the main thread.
            val result = withContext(Dispatchers.IO) {
                repository.fetchMyOrders(pageSize, page)
            }
            ordersViewModel.ordersResult.value = result
            ordersViewModel.loadingState.value = false
        }
    }

    companion object {
        @JvmStatic
        fun trackAction(fragment: MyOrdersFragment, action: String) = fragment.trackAction(action)
    }

    private fun trackAction(action: String) {
        AnalyticsManager.dispatchEvent(LogEvent("My Orders (clicks)", mapOf("Action" to action)))
    }

    private fun showStatusError() {
        // Items already listed stay visible; the empty label replaces the list only when there are
        // none.
        if (items.isEmpty()) {
            binding.recyclerFragmentMyOrder.visibility = View.GONE
            binding.labelFragmentMyOrdersEmpty.visibility = View.VISIBLE
        }
    }
}
