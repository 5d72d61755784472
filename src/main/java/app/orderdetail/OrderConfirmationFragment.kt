/*
 * Shows the confirmation screen for one order and fills it from a background summary load.
 * onCreate reads the order and store ids from the arguments. onCreateView inflates the layout,
 * requires every section view, and wraps the sections in binding objects kept in binding.
 * onViewCreated then registers observers on the view model's three event streams, fills the
 * contact line from the stored user, sets up the item list and click handlers, and starts the
 * summary load when the order id is usable. Results come back through summaryState, whose
 * observers render the summary and refill orderItems, the list shown by orderItemsAdapter.
 */
package app.orderdetail

import base.BaseFragment
import app.ui.binding.CafeSolBannerBinding
import app.ui.binding.ProductDetailBinding
import app.ui.binding.RootLayoutBinding
import app.ui.binding.SpecialRequestBinding
import app.ui.binding.VoucherAmountBinding

import app.activity.BaseActivity

import app.callbacks5.UserStorage

import app.resource.Resource

import adapters.QuanomexRecyclerAdapter

import renderers.OrderDetailsRenderer

import app.coroutines3.FetchAndNotifyAction
import app.handler2.TaggedHandler

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.quanomex.valueclubcard.R

import eu.garlatra.customer.domain.models.OrderConfirmation
import eu.garlatra.customer.domain.models.OrderedProduct
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.CustomCheckoutChooseOption
import eu.garlatra.customer.views.customviews.CustomStorePrice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrderConfirmationFragment: BaseFragment() {

    var orderId: Int? = null
    var storeId: Int? = null
    var binding: ProductDetailBinding? = null
    lateinit var orderItemsAdapter: QuanomexRecyclerAdapter

    val viewModel by viewModels<OrderConfirmationViewModel>()

    /**
     * Backing list of the items RecyclerView: it is only cleared and refilled, never reassigned,
     * so the object handed to the adapter in onViewCreated stays the same one.
     */
    val orderItems = ArrayList<OrderedProduct>()

    /**
     * Hides the loading indicator on every delivery, success or not, null events included. It
     * fills the header only when the response is for this fragment's orderId, so a response for
     * order 42 while orderId is 41 is dropped.
     */
    private val orderObserver = Observer<Resource?> {
        when (it?.status) {
            Status.SUCCESS -> {
                requireBaseActivity().hideLoading()
                // A success whose data is not a UserOrderDetailResponse throws ClassCastException
                // here.
                val order = it?.data as UserOrderDetailResponse
                if (orderId == order.orderId) {
                    populate(order)
                }
            }
            else -> { requireBaseActivity().hideLoading() }
        }
    }

    /**
     * Greets the stored user by first name and picks the subtitle by fulfilment method: 1 gives
     * the emailed, driver-delivery text, and any other value, e.g. 2, gives the texted,
     * collect-at-your-time text.
     */
    private fun populate(order: UserOrderDetailResponse) {
        // binding is set in onCreateView, so populate must only run once the view has been
        // created.
        val viewBinding = binding!!
        (viewBinding.extraView as TextView).text = "Thank you ${UserStorage.getUser()?.run { "$firstName" }}"
        viewBinding.subtitleLabel.text = if (order.fulfilmentMethod == 1) "A confirmation email been sent to your email address. Thank you for your order the driver will delivery your order." else "A confirmation text has been sent to your mobile device. Please collect your order at your selected time."
    }

    /**
     * Only success is acted on; loading, error and null events leave the list untouched. The cast
     * is nullable, so a success without data reaches setupProducts as null.
     */
    private val favoriteObserver = Observer<Resource?> {
        when (it?.status) {
            Status.SUCCESS -> { setupProducts(it?.data as FavoriteListResponse?) }
            else ->  {}
        }
    }

    /**
     * Replaces the shown rows with the response's list. A null response or null data is skipped
     * and the old rows stay, while an empty list clears them; notifyDataSetChanged redraws every
     * row because no diff is computed.
     */
    private fun setupProducts(productList: FavoriteListResponse?) {
        productList?.data?.let {
            orderItems.clear()
            orderItems.addAll(it)
            orderItemsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Does the same replacement as setupProducts with the order summary's products, but a success
     * with a null response fails the non-null cast instead of being skipped.
     */
    private val summaryObserver = Observer<Resource?> {
        when (it?.status){
            Status.SUCCESS -> {
                val summary = it?.data as OrderConfirmation
                // A summary without orderedProducts keeps whatever rows are already showing.
                summary.orderedProducts?.let { items ->
                    orderItems.clear()
                    orderItems.addAll(items)
                    orderItemsAdapter.notifyDataSetChanged()
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments both ids stay null. With arguments, a missing key reads as 0 through
        // Bundle.getInt, so a bundle holding only tag_order_id=41 leaves storeId at 0.
        arguments?.run {
            orderId = getInt("tag_order_id")
            storeId = getInt("tag_store_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_order_confirmation, container, false)

        // A required view that cannot be found aborts with the resource name of its id
        fun missingView(parent: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Because missingView returns Nothing, each elvis yields a non-null view, and the first
        // absent id ends inflation with the NullPointerException.
        val actionClose = ViewBindings.findChildViewById<ImageView>(root, R.id.action_order_confirmation_close)
            ?: missingView(root, R.id.action_order_confirmation_close)
        val actionGoToHome = ViewBindings.findChildViewById<Button>(root, R.id.action_order_confirmation_go_to_home)
            ?: missingView(root, R.id.action_order_confirmation_go_to_home)
        // Looked up only to require that the success image exists; the view itself is not kept.
        ViewBindings.findChildViewById<ImageView>(root, R.id.img_order_confirmation_success)
            ?: missingView(root, R.id.img_order_confirmation_success)
        val labelOrderSummary = ViewBindings.findChildViewById<TextView>(root, R.id.label_fragment_order_confirmation_order_summary)
            ?: missingView(root, R.id.label_fragment_order_confirmation_order_summary)
        val labelInfo = ViewBindings.findChildViewById<TextView>(root, R.id.label_order_confirmation_info)
            ?: missingView(root, R.id.label_order_confirmation_info)
        val labelTitle = ViewBindings.findChildViewById<TextView>(root, R.id.label_order_confirmation_title)
            ?: missingView(root, R.id.label_order_confirmation_title)

        val deliveryDetailsLayout = ViewBindings.findChildViewById<View>(root, R.id.layout_fragment_order_confirmation_delivery_details)
            ?: missingView(root, R.id.layout_fragment_order_confirmation_delivery_details)
        // Section children are searched inside their own section layout, not the whole root, so an
        // id placed elsewhere in the tree still counts as missing.
        val deliveryAddress = ViewBindings.findChildViewById<TextView>(deliveryDetailsLayout, R.id.label_item_order_information_delivery_details_address)
            ?: missingView(deliveryDetailsLayout, R.id.label_item_order_information_delivery_details_address)
        val deliveryDate = ViewBindings.findChildViewById<TextView>(deliveryDetailsLayout, R.id.label_item_order_information_delivery_details_date)
            ?: missingView(deliveryDetailsLayout, R.id.label_item_order_information_delivery_details_date)
        // The section root must be a LinearLayout or this cast throws ClassCastException; the same
        // holds for the other section layouts and for root below.
        val deliveryDetails = VoucherAmountBinding(deliveryDetailsLayout as LinearLayout, deliveryAddress, deliveryDate, 5)

        val orderDetailsLayout = ViewBindings.findChildViewById<View>(root, R.id.layout_fragment_order_confirmation_order_details)
            ?: missingView(root, R.id.layout_fragment_order_confirmation_order_details)
        val contactInformation = ViewBindings.findChildViewById<CustomCheckoutChooseOption>(orderDetailsLayout, R.id.action_item_order_information_order_details_contact_information)
            ?: missingView(orderDetailsLayout, R.id.action_item_order_information_order_details_contact_information)
        val orderDetails = RootLayoutBinding(orderDetailsLayout as LinearLayout, 10, contactInformation)

        val paymentSummaryLayout = ViewBindings.findChildViewById<View>(root, R.id.layout_fragment_order_confirmation_payment_summary)
            ?: missingView(root, R.id.layout_fragment_order_confirmation_payment_summary)
        val coupons = ViewBindings.findChildViewById<LinearLayout>(paymentSummaryLayout, R.id.container_order_information_payment_summary_coupons)
            ?: missingView(paymentSummaryLayout, R.id.container_order_information_payment_summary_coupons)
        val estTotalImage = ViewBindings.findChildViewById<ImageView>(paymentSummaryLayout, R.id.img_order_information_payment_summary_est_total)
            ?: missingView(paymentSummaryLayout, R.id.img_order_information_payment_summary_est_total)
        // Required to exist like the other views, but not passed into the payment summary binding.
        ViewBindings.findChildViewById<CustomStorePrice>(paymentSummaryLayout, R.id.item_order_information_payment_summary_authorised_amount)
            ?: missingView(paymentSummaryLayout, R.id.item_order_information_payment_summary_authorised_amount)
        val deliveryPrice = ViewBindings.findChildViewById<CustomStorePrice>(paymentSummaryLayout, R.id.item_order_information_payment_summary_delivery)
            ?: missingView(paymentSummaryLayout, R.id.item_order_information_payment_summary_delivery)
        val depositPrice = ViewBindings.findChildViewById<CustomStorePrice>(paymentSummaryLayout, R.id.item_order_information_payment_summary_deposit)
            ?: missingView(paymentSummaryLayout, R.id.item_order_information_payment_summary_deposit)
        val subtotalPrice = ViewBindings.findChildViewById<CustomStorePrice>(paymentSummaryLayout, R.id.item_order_information_payment_summary_subtotal)
            ?: missingView(paymentSummaryLayout, R.id.item_order_information_payment_summary_subtotal)
        // Another presence check only: the estimated-total label is not kept.
        ViewBindings.findChildViewById<TextView>(paymentSummaryLayout, R.id.label_order_information_payment_summary_est_total)
            ?: missingView(paymentSummaryLayout, R.id.label_order_information_payment_summary_est_total)
        val totalPrice = ViewBindings.findChildViewById<TextView>(paymentSummaryLayout, R.id.label_order_information_payment_summary_total_price)
            ?: missingView(paymentSummaryLayout, R.id.label_order_information_payment_summary_total_price)
        val paymentSummary = SpecialRequestBinding(paymentSummaryLayout as LinearLayout, coupons, estTotalImage, deliveryPrice, depositPrice, subtotalPrice, totalPrice)

        val preferencesLayout = ViewBindings.findChildViewById<View>(root, R.id.layout_fragment_order_confirmation_preferences)
            ?: missingView(root, R.id.layout_fragment_order_confirmation_preferences)
        val packPreference = ViewBindings.findChildViewById<TextView>(preferencesLayout, R.id.label_item_order_information_preferences_pack_pref)
            ?: missingView(preferencesLayout, R.id.label_item_order_information_preferences_pack_pref)
        val substitutionPreference = ViewBindings.findChildViewById<TextView>(preferencesLayout, R.id.label_item_order_information_preferences_sub_pref)
            ?: missingView(preferencesLayout, R.id.label_item_order_information_preferences_sub_pref)
        val preferences = VoucherAmountBinding(preferencesLayout as LinearLayout, packPreference, substitutionPreference, 6)

        val purchaseDetailsLayout = ViewBindings.findChildViewById<View>(root, R.id.layout_fragment_order_confirmation_purchase_details)
            ?: missingView(root, R.id.layout_fragment_order_confirmation_purchase_details)
        val bankImage = ViewBindings.findChildViewById<ImageView>(purchaseDetailsLayout, R.id.img_label_item_order_information_purchase_details_bank)
            ?: missingView(purchaseDetailsLayout, R.id.img_label_item_order_information_purchase_details_bank)
        val cardNumber = ViewBindings.findChildViewById<TextView>(purchaseDetailsLayout, R.id.label_label_item_order_information_purchase_details_card_number)
            ?: missingView(purchaseDetailsLayout, R.id.label_label_item_order_information_purchase_details_card_number)
        val purchaseDetails = CafeSolBannerBinding(purchaseDetailsLayout as LinearLayout, bankImage, cardNumber, 16)

        val listItems = ViewBindings.findChildViewById<RecyclerView>(root, R.id.list_order_confirmation_items)
            ?: missingView(root, R.id.list_order_confirmation_items)

        val rootLayout = root as LinearLayout
        // All section bindings are gathered here; onViewCreated and populate later read them
        // through binding!!.
        binding = ProductDetailBinding(rootLayout, actionClose, actionGoToHome, labelOrderSummary, labelInfo, labelTitle,
            deliveryDetails, orderDetails, paymentSummary, preferences, purchaseDetails, listItems)
        return rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These observers call orderItemsAdapter unguarded, so it must be assigned before any of
        // them delivers a value.
        // The order summary is rendered by OrderObserver kind 2 (texts, sections, items); then
        // summaryObserver refills the items so a redelivered summary does not list them twice.
        viewModel.summaryState.observe(viewLifecycleOwner, OrderObserver(this, 2))
        viewModel.summaryState.observe(viewLifecycleOwner,summaryObserver)
        // The favourite toggles of the rows (TaggedHandler) answer here: a removal through
        // orderState, an addition through favoriteState (FavoriteAddOrRemoveResponse).
        viewModel.orderState.observe(viewLifecycleOwner, OrderObserver(this, 1))
        viewModel.favoriteState.observe(viewLifecycleOwner, OrderObserver(this, 0))

        UserStorage.getUser()?.firstName
        if (!UserStorage.getUser()?.email.isNullOrEmpty()) UserStorage.getUser()?.email
        if (!UserStorage.getUser()?.mobileNumber.isNullOrEmpty()) UserStorage.getUser()?.mobileNumber

        // Throws if onCreateView has not set binding.
        val viewBinding = binding!!
        ((viewBinding.pickerItem as RootLayoutBinding).content as CustomCheckoutChooseOption).run {
            OrderDetailsRenderer.bindContactInformation(this, UserStorage.getUser()?.firstName,UserStorage.getUser()?.email, UserStorage.getUser()?.mobileNumber)
        }

        // Created over orderItems, so the observers that refill orderItems and call
        // notifyDataSetChanged update this list.
        orderItemsAdapter = QuanomexRecyclerAdapter(orderItems, requireBaseActivity(), 4)
        with(viewBinding.listView as RecyclerView) {
            // Row updates never resize the RecyclerView itself, so it can skip asking its parent
            // to lay it out again.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = orderItemsAdapter
        }

        // Close and go-to-home both lead home; the estimated total icon shows its info sheet.
        viewBinding.thumbnail.setOnClickListener(ClickHandler(this, 0))
        viewBinding.topView.setOnClickListener(ClickHandler(this, 1))
        (viewBinding.ratingItem as SpecialRequestBinding).estTotalImage.setOnClickListener(ClickHandler(this, 2))

        // A favourite tap on a row adds or removes the product from the favourites.
        orderItemsAdapter.listener = TaggedHandler(this, 0)

        // Loads only for a usable id. Both null (no arguments) and 0 (missing key) skip the load,
        // and then no loading indicator is shown.
        if(orderId!=null && orderId!=0) {
            requireBaseActivity().showLoading()
            val summaryViewModel = viewModel
            // Copied to a local val so the coroutine captures a fixed, non-null Int instead of
            // reading the mutable field later.
            val id = orderId!!
            // Kind 0 makes ValueSetter post to summaryState, which both summary observers
            // registered above read.
            val onResult = ValueSetter(summaryViewModel, 0)
            val orderUseCase = summaryViewModel.orderUseCase
            // The summary (v7/Consumer/GetPlacedOrderData) is loaded in the background and handed
            // to summaryState on the main thread
            orderUseCase.job = CoroutineScope(Dispatchers.IO).launch {
                FetchAndNotifyAction(orderUseCase, id, onResult).run()
            }
        }
    }

    /** The favourites of the order's store (tag_branch_id). */
    private fun navigateToFdpDetail() =
        startActivity(Intent(requireBaseActivity(), FavoritesActivity::class.java).putExtra("tag_branch_id", storeId ?: 0))


    /**
     * NEW_TASK together with CLEAR_TASK clears every activity in the target task before
     * MainActivity starts, so Back does not return to this screen; the host activity is then
     * finished as well.
     */
    fun navigateToHome() = startActivity(Intent(requireBaseActivity(), MainActivity::class.java).also {
        it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    }).also { requireBaseActivity().finish() }
}
