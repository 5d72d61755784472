/*
 * onCreate copies the arguments into fields, and onCreateView builds Views by hand and wires both
 * buttons. onViewCreated then observes the view model's removeResult. A remove tap creates a
 * MultiRouteHandler with this fragment and kind 0, and that handler sends the request. On every
 * answer the progress bar is hidden. On success the prices go to the opener and the sheet closes.
 * On error the host handles it while the sheet stays open, so the user can retry or cancel.
 */
package alcohol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import app.callback.MultiRouteHandler
import app.cart2.AlcoholCartRepository
import app.di2.AppViewModelFactory
import app.dialogs.BaseBottomSheet
import app.resource.Resource
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TimeData

/**
 * The sheet shown when the chosen delivery slot can't take the alcohol products in the cart:
 * "Remove items" takes them out (MultiRouteHandler.onAccept sends the request with the slot, the
 * coupons, the tip and the delivery address) and hands the new order prices to the opener as the
 * fragment result [RESULT_KEY] ("tag_order_prices"); "Cancel" closes the sheet.
 * Arguments: tag_delivery_slot, tag_time_data, tag_coupon_ids, tag_tip, tag_is_custom_tip,
 * tag_address_id.
 */
class AlcoholFragment : BaseBottomSheet() {

    /** The sheet's views the request code reaches. */
    class Views(val root: View, val progressBar: View, val removeButton: Button, val cancelButton: Button)

    /**
     * Set in onCreateView; the observer reaches it only through a safe call.
     */
    var binding: Views? = null

    /**
     * A custom factory is needed because AlcoholViewModel takes a repository, which comes from the
     * app component.
     */
    val viewModel: AlcoholViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // requireContext works here because the model is created lazily at first use,
                // after attach.
                val component = AppViewModelFactory.applicationComponent(requireContext())
                // The provider's value is cast; an object of another type would throw
                // ClassCastException.
                return AlcoholViewModel(component.alcoholCartRepositoryProvider.get() as AlcoholCartRepository) as T
            }
        }
    }

    /**
     * Filled in onCreate; null when its key is absent.
     */
    var deliverySlot: DeliverySlot? = null
    var timeData: TimeData? = null
    /**
     * Holds the tag_coupon_ids list.
     */
    var products: List<Int>? = null
    var tip: String? = null
    /**
     * Defaults to false, and branchId to 0, when the arguments lack them.
     */
    var isCustomTip = false
    // The delivery address the cart is checked out to.
    var branchId = 0

    /**
     * Throws if the host is not a BaseActivity.
     */
    fun getHostActivity(): BaseActivity = requireActivity() as BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the sheet was created without arguments.
        val args = requireArguments()
        deliverySlot = args.getSerializable("tag_delivery_slot") as DeliverySlot?
        timeData = args.getSerializable("tag_time_data") as TimeData?
        products = args.getIntegerArrayList("tag_coupon_ids")
        tip = args.getString("tag_tip")
        isCustomTip = args.getBoolean("tag_is_custom_tip", false)
        branchId = args.getInt("tag_address_id", 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alcohol, container, false)
        val views = Views(
            view,
            view.findViewById<ProgressBar>(R.id.progress_fragment_alcohol),
            view.findViewById(R.id.action_fragment_alcohol_remove),
            view.findViewById(R.id.action_fragment_alcohol_cancel)
        )
        binding = views
        // A new handler per tap; kind 0 selects the handler's removal route.
        views.removeButton.setOnClickListener { MultiRouteHandler(this, 0).onAccept() }
        // Cancel sends nothing and sets no fragment result.
        views.cancelButton.setOnClickListener { dismissSheet() }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.removeResult.observe(viewLifecycleOwner) { resource: Resource ->
            binding?.progressBar?.visibility = View.GONE
            // Statuses other than SUCCESS and ERROR only hide the progress bar.
            when (resource.status) {
                Status.SUCCESS -> {
                    setFragmentResult(RESULT_KEY, Bundle().apply {
                        // data is cast to Serializable; null data puts null under the key.
                        putSerializable("tag_order_prices", resource.data as java.io.Serializable?)
                    })
                    // The result is set first, so the opener receives it even as the sheet closes.
                    dismissSheet()
                }
                Status.ERROR -> getHostActivity().handleNetworkError(
                    resource.message, resource.code, resource.url, resource.source, true
                )
                else -> {}
            }
        }
    }

    companion object {
        /**
         * The opener must listen under this same key.
         */
        const val RESULT_KEY = "alcohol_removed"
    }
}
