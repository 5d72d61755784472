/*
 * Shows a bottom sheet where the user picks a delivery date and then a time slot. onViewCreated
 * reads every input from the arguments, fills the horizontal dates list and asks
 * viewModel.checkoutUseCase for the selected date's slots. Results come back through
 * ViewModelSetter into the view model's LiveEvents, and five DeliverySlotObserver instances hand
 * them back to this fragment. The fragment's public fields are the state those observers and the
 * click listeners share. On teardown, onDestroyView logs a close event and calls
 * listener.onDismiss when no time was chosen.
 */
package app.actions

import adapters.DeliverySlotAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.dispatch3.Dispatcher
import app.ecosaver.EcoSaverFieldHolder
import app.handler.DispatchHandler
import app.ui.clicks.ChoiceAdapter
import app.di2.AppViewModelFactory
import app.ui.binding.WalletItemBinding
import bundles.getArgumentOfType
import bundles.getSerializableCompat
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.Preconditions
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.internal.GeneratedComponentManager
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.CheckoutInfo
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.TouchEventInterceptorLayout
import managers.ComponentContextWrapper
import managers.ComponentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BottomSheetDialogBase
import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog
import app.utils.DensityUtils

/**
 * Implements GeneratedComponentManager so that getContext and onGetLayoutInflater can wrap
 * contexts in a ComponentContextWrapper tied to this fragment.
 */
class DeliveryDateFragment : BottomSheetDialogBase(), GeneratedComponentManager<Any> {
    private var _binding: WalletItemBinding? = null
    /**
     * Non-null assertion: this is valid only after onCreateView has set _binding, and it throws
     * NullPointerException if read earlier.
     */
    val binding: WalletItemBinding get() = _binding!!

    /**
     * Each observer wraps this fragment with its own kind. onViewCreated registers kind 0 on
     * datesState, 1 on timesState, 2 on closeState, 3 on selectionState and 4 on couponsState.
     */
    private val datesObserver = DeliverySlotObserver(this, 0)
    private val timesObserver = DeliverySlotObserver(this, 1)
    private val errorObserver = DeliverySlotObserver(this, 2)
    private val selectionObserver = DeliverySlotObserver(this, 3)
    private val couponObserver = DeliverySlotObserver(this, 4)

    /**
     * Created through the factory returned by defaultViewModelProviderFactory below.
     */
    val viewModel: DeliveryDateViewModel by viewModels()

    /**
     * Set in onAttach(Context). It is used as the context for both layout managers and the dates
     * adapter.
     */
    lateinit var mActivity: BaseActivity

    //All the required parameters
    var branchId = 0
    var addressId = 0
    /**
     * Assigned only in onViewCreated from "arg_schedule_dates". Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mScheduleDates: ArrayList<DeliverySlot>
    var couponIds: List<Int>? = null
    var tipPercent: String? = null
    var tipIsCustom = false
    var amplitudeDetails: AmplitudeDetails? = null
    var storeDetails: StoreDetails? = null
    var checkoutInfo: CheckoutInfo? = null
    /**
     * onViewCreated swaps this for the list element with the same deliveryDate. A non-null
     * selectedTime stops onDestroyView from calling listener.onDismiss.
     */
    var selectedDate: DeliverySlot? = null
    var selectedTime: TimeData? = null

    var sheetHeight = 0

    /**
     * While true, onDestroyView skips both the analytics event and the dismiss callback.
     */
    var isRecreating = false

    /**
     * Sent as "IsThereSlots" in the close event.
     */
    var hasSlots = false // used for amplitude
    var listener: BottomSheetListener? = null
    /**
     * Starts from the arguments and can check the box. setEarlyDeliveryOption then either forces
     * it to false or mirrors the checkbox into it.
     */
    var allowEarlyDelivery = false
    /**
     * -1 means none for all three indexes. selectedIndex is recomputed from the dates list, while
     * the other two come from the arguments.
     */
    var selectedAddressId = -1
    var selectedPosition = -1
    var selectedIndex = -1

    // The time rows report a tap to this fragment (CarouselClickListener kind 2); the eco saver
    // badge's info goes through slotListener.
    val timeListener = DispatchHandler(this)
    val slotListener = EcoSaverFieldHolder(this, 0)

    //Adapters
    var dateAdapter: ChoiceAdapter? = null
    var extraHelper: DeliverySlotAdapter? = null

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    @Volatile
    private var componentManager: ComponentManager? = null
    private var contextWrapper: ComponentContextWrapper? = null
    private val lock = Any()
    /**
     * Makes sure the component is requested only once, whichever onAttach overload runs first.
     */
    private var injected = false
    private var contextSet = false

    /**
     * Double-checked locking: the second null check inside the lock keeps two racing threads from
     * each creating a ComponentManager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(lock) { if (componentManager == null) componentManager = ComponentManager(this) }
        }
        return componentManager!!.generatedComponent()
    }

    /**
     * If the host is not a BaseActivity, the cast on the mActivity line throws a plain
     * ClassCastException before the BottomSheetListener check runs. Only that second cast is
     * rethrown with the descriptive message.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContextWrapper()
        if (!injected) {
            injected = true
            // Nothing is injected into this fragment
            generatedComponent()
        }
        mActivity = context as BaseActivity
        listener = try {
            context as BottomSheetListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context need to implement BottomSheetListener interface.")
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Passes when there is no wrapper yet, or when the wrapper's activity is this same
        // activity. Reattaching to a different activity fails the check.
        val contextApplication = contextWrapper == null || ComponentManager.findActivity(contextWrapper!!) == activity
        Preconditions.checkState(contextApplication, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initContextWrapper()
        if (!injected) {
            injected = true
            generatedComponent()
        }
    }

    /**
     * Returns null while detached, unless the flag from FragmentGetContextFix says the fix is
     * disabled. Otherwise it returns the wrapper rather than the raw context.
     */
    override fun getContext(): Context? {
        return if (super.getContext() == null && !contextSet) null else {
            initContextWrapper()
            contextWrapper
        }
    }

    /**
     * Builds the wrapper once. Later calls keep the first base context even if super.getContext
     * changes.
     */
    private fun initContextWrapper() {
        if (contextWrapper == null) {
            val base = super.getContext()
            contextWrapper = ComponentContextWrapper(base, this)
            contextSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    /**
     * missingId always holds the id being looked up. The first null lookup leaves run early, so
     * the code after run reports exactly that id as missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_delivery_date, container, false)
        // Looks up every view of the layout; the first one missing is reported
        var missingId = R.id.action_dialog_delivery_slots_book
        run {
            val bookButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.action_dialog_delivery_slots_close
            val closeImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            val rootLayout = view as RelativeLayout
            missingId = R.id.label_dialog_delivery_day
            val dayLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.label_dialog_delivery_empty_spot_day
            val emptySpotDayLabel = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.layout_checkbox_dialog_delivery
            val earlyDeliveryCheckbox = ViewBindings.findChildViewById<CustomCheckbox>(view, missingId) ?: return@run
            missingId = R.id.layout_dialog_delivery_body
            // The result is discarded; this lookup and the one below only require the view to
            // exist.
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.layout_dialog_delivery_empty_spot_day
            val emptySpotDayLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.layout_dialog_delivery_slots_book
            val bookLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.progress_bar_delivery_date
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId) ?: return@run
            missingId = R.id.recycler_dialog_delivery_slots_dates
            val datesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.recycler_dialog_delivery_slots_times
            val timesRecycler = ViewBindings.findChildViewById<RecyclerView>(view, missingId) ?: return@run
            missingId = R.id.recycler_dialog_delivery_slots_times_layout
            ViewBindings.findChildViewById<TouchEventInterceptorLayout>(view, missingId) ?: return@run
            missingId = R.id.space_button_top_margin
            val topMarginSpace = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            // rootLayout is passed twice. The extension properties at the end of this file read
            // these views back by slot.
            _binding = WalletItemBinding(rootLayout, bookButton, closeImage, rootLayout, dayLabel, emptySpotDayLabel,
                    earlyDeliveryCheckbox, emptySpotDayLayout, bookLayout, progressBar, datesRecycler, timesRecycler,
                    topMarginSpace)
            // Returning here skips the throw below, which is reached only when some lookup came
            // back null.
            return rootLayout
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The "Schedule Delivery" close event is sent only when both amplitudeDetails and storeDetails
     * are non-null. With either one null, only the dismiss check below runs.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isRecreating) {
            amplitudeDetails?.let {
                if (storeDetails != null) {
                    val events = HashMap<String, Any?>()
                    events["Retailer"] = it.storeName
                    events["CityName"] = it.cityName
                    events["StoreID"] = it.storeID
                    events["CityID"] = it.cityID
                    events["Action"] = "Close"
                    events["IsThereSlots"] = hasSlots
                    events["AreaName"] = storeDetails?.areaName
                    events["AreaId"] = storeDetails?.areaID
                    AnalyticsManager.dispatchEvent(LogEvent("Schedule Delivery", events))
                }
            }
            if (selectedTime == null) {
                listener?.onDismiss()
            }
        }
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var result = super.onGetLayoutInflater(savedInstanceState)
        // Inflated views get a ComponentContextWrapper around the normal inflater context.
        result = result.cloneInContext(ComponentContextWrapper(result, this))
        return result
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        val dm = requireActivity().resources.displayMetrics
        branchId = requireArguments().getInt("arg_branch_id")
        addressId = requireArguments().getInt("arg_address_id")
        // "arg_schedule_dates" must be present, because a null result fails the cast to the
        // non-null ArrayList.
        mScheduleDates = requireArguments().getSerializable("arg_schedule_dates") as ArrayList<DeliverySlot>
        selectedDate = requireArguments().getSerializableCompat("arg_selected_date", DeliverySlot::class.java)
        selectedTime = requireArguments().getArgumentOfType("arg_selected_time", TimeData::class.java)
        // Stays null when "arg_coupon_ids" is absent; getDeliverySlots then sends an empty list.
        couponIds = requireArguments().getIntArray("arg_coupon_ids")?.toList()
        tipPercent = requireArguments().getString("arg_tip_percent")
        tipIsCustom = requireArguments().getBoolean("arg_tip_is_custom", false)
        selectedAddressId = requireArguments().getInt("arg_selected_address_id", -1)
        allowEarlyDelivery = requireArguments().getBoolean("arg_allow_early_delivery", false)
        selectedPosition = requireArguments().getInt("arg_selected_position", -1)

        // The sheet is 100 density-scaled pixels shorter when the selected date has a description.
        // With densityDpi 480 and heightPixels 2400, integer division gives 480/160=3, so the
        // height is 2400−300=2100. With densityDpi 420, 420/160=2, so only 200 is taken off.
        sheetHeight = if (selectedDate?.description != null) dm.heightPixels - requireContext().resources.displayMetrics.densityDpi / 160 * 100 else dm.heightPixels
        //Setting up the dates list
        binding.labelFour.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
            val params = layoutParams
            layoutParams = params
        }
        //Setting up the time list
        binding.listView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        }

        //Observers
        viewModel.datesState.observe(this, datesObserver)
        viewModel.selectionState.observe(this, selectionObserver)
        viewModel.couponsState.observe(this, couponObserver)
        viewModel.timesState.observe(this, timesObserver)
        viewModel.closeState.observe(this, errorObserver)
        //Adding onClick

        binding.buttonOne.setOnClickListener(DeliveryConfirmClickListener(this, 0))
        binding.labelThree.setOnClickListener(DeliveryConfirmClickListener(this, 1))

        if (mScheduleDates.isNotEmpty()) {
            binding.labelOne.visibility = View.VISIBLE
            dateAdapter = ChoiceAdapter(mScheduleDates, mActivity)
            selectedIndex = -1
            // Takes the first date whose deliveryDate equals the passed selection. For dates Mon,
            // Tue, Wed with Tue selected, selectedIndex is 1. With no match it stays −1 and
            // selectedDate keeps the argument's object. A null selectedDate matches a date whose
            // deliveryDate is null.
            for ((index, date) in mScheduleDates.withIndex()) {
                if (date.deliveryDate == selectedDate?.deliveryDate) {
                    selectedDate = mScheduleDates[index]
                    selectedIndex = index
                    break
                }
            }
            dateAdapter?.selectedPosition = selectedIndex
            dateAdapter?.notifyDataSetChanged()
            dateAdapter?.host = Dispatcher(this, 22)
            binding.labelFour.adapter = dateAdapter

            if (allowEarlyDelivery) {
                binding.extraView.checkbox.isChecked =true
            }
            val date = selectedDate?.deliveryDate
            binding.trackerView.visibility = View.VISIBLE
            // The loader is shown first. A null or empty date leaves DeliveryDate out of the
            // request, and the Resource returns on the main thread into datesState (setter kind
            // 1), which reaches datesObserver.
            viewModel.checkoutUseCase.getDeliverySlots(date, addressId, couponIds, ViewModelSetter(viewModel, 1))
        } else {
            // With no dates, both lists are hidden and the sorry message is shown, and no slot
            // request is made.
            binding.labelOne.visibility = View.GONE
            binding.iconView.visibility = View.VISIBLE
            binding.labelTwo.text = getString(R.string.label_we_are_sorry_no_available_spots)
            binding.labelFour.visibility = View.GONE
            binding.listView.visibility = View.GONE
        }

        // The content view's parent must be the sheet container that holds a BottomSheetBehavior,
        // otherwise BottomSheetBehavior.from throws. Peek and max height are both sheetHeight/1.2,
        // so 2100 gives 1750.
        val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(contentView.parent as View)
        bottomSheetBehavior.peekHeight = DensityUtils.round(sheetHeight / 1.2)
        bottomSheetBehavior.skipCollapsed = false
        bottomSheetBehavior.maxHeight = DensityUtils.round(sheetHeight / 1.2)
        bottomSheetBehavior.isHideable = true
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    /**
     * Uses the same style that getTheme returns.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return SheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
    }

    fun showLoading() {
        binding.trackerView.visibility = View.VISIBLE
    }

    /** Asks again for the slots of the selected date, so another time can be picked. */
    fun rescheduleSlots() {
        showLoading()
        // The result goes through the same datesState path as the first load in onViewCreated.
        viewModel.checkoutUseCase.getDeliverySlots(selectedDate?.deliveryDate, addressId, couponIds, ViewModelSetter(viewModel, 1))
    }

    /** The slot is booked (or the cart changed for it): the sheet closes. */
    fun navigateAfterBooking() {
        // dismissAllowingStateLoss still dismisses after state has been saved. onDestroyView then
        // runs its close logging and dismiss check as usual.
        dismissAllowingStateLoss()
    }

    fun hideLoading() {
        binding.trackerView.visibility = View.GONE
    }

    /**
     * Null data or empty text hides the option, shows footerView, and forces both the flag and the
     * checkbox to false. Otherwise the HTML text is shown, footerView is hidden, and every later
     * toggle is copied into allowEarlyDelivery.
     */
    fun setEarlyDeliveryOption(data: TimeData?) {
        if (data?.allowEarlyDeliveryText.isNullOrEmpty()) {
            binding.extraView.visibility = View.GONE
            binding.footerView.visibility = View.VISIBLE
            allowEarlyDelivery = false
            binding.extraView.checkbox.isChecked = false
        } else {
            binding.extraView.visibility = View.VISIBLE
            binding.extraView.textView.text = Html.fromHtml(data?.allowEarlyDeliveryText)
            binding.extraView.checkbox.setOnCheckedChangeListener { _, isChecked ->
                allowEarlyDelivery = isChecked
            }
            binding.footerView.visibility = View.GONE
        }
    }
}

// The sheet's views in WalletItemBinding (variant 3), in the order onCreateView passes them.
// DeliverySlotObserver reads the empty-slots layout (noResultsView), the times list
// (recyclerView), the early-delivery checkbox (earlyCheckbox, earlyParent) and labelTwo.
internal val WalletItemBinding.noResultsView get() = firstView as LinearLayout
/** The book layout under the time slots (shown once a slot is picked: CarouselClickListener). */
internal val WalletItemBinding.containerView get() = fifthView as LinearLayout
/**
 * recyclerView and listView both read ninthItem, so they are one view under two names.
 */
internal val WalletItemBinding.recyclerView get() = ninthItem as RecyclerView
/**
 * earlyCheckbox, earlyParent and extraView all read eighthView.
 */
internal val WalletItemBinding.earlyCheckbox get() = eighthView as CustomCheckbox
internal val WalletItemBinding.earlyParent get() = eighthView
private val WalletItemBinding.buttonOne get() = secondView as Button
private val WalletItemBinding.labelThree get() = sixthView as ImageView
private val WalletItemBinding.labelOne: TextView get() = firstLabel
internal val WalletItemBinding.labelTwo: TextView get() = secondLabel
/**
 * The same firstView as noResultsView.
 */
private val WalletItemBinding.iconView get() = firstView as LinearLayout
private val WalletItemBinding.trackerView get() = fourthView as ProgressBar
private val WalletItemBinding.extraView get() = eighthView as CustomCheckbox
private val WalletItemBinding.labelFour get() = seventhView as RecyclerView
private val WalletItemBinding.listView get() = ninthItem as RecyclerView
/**
 * Left untyped, because only its visibility is changed.
 */
private val WalletItemBinding.footerView get() = tenthView
internal val CustomCheckbox.checkbox get() = getCheckbox()
private val CustomCheckbox.textView get() = getTextView()
