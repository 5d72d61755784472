/*
 * Shows the order-rating screen and keeps it in step with RateOrderViewModel. onCreateView
 * inflates the layout and packs each required child view into FragmentRateOrderBinding, throwing
 * if any is absent. onViewCreated then subscribes to the view model's three event streams, wires
 * the click and text listeners and collects six state flows. Each flow has its own update method
 * that rewrites the matching views: picker name, star rating, tags, tip options, currency and
 * pre-selected tip. The binding must be set before onViewCreated runs, because every update method
 * reads it with !!.
 */
package order.rate

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import app.ui.clicks.ChoiceAdapter

import analytics.AnalyticsManager
import analytics.LogEvent

import com.quanomex.valueclubcard.R

import databinding.FragmentRateOrderBinding

import eu.garlatra.customer.domain.models.OrderForRateData
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Tip
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import eu.garlatra.customer.views.customviews.CustomTagItemsFlow
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

import app.dialogs.SelectMode
import app.forms.DigitRangeInputFilter

import flows.observe

import listeners.FirstStarClickListener


import views.ViewFinder

/**
 * Fragment behind the rating form; its view model state flows one way into the views, and user
 * input goes back through listener objects built with a reference to this fragment.
 */
class RateOrderFragment : BaseInjectedFragment() {
    /**
     * Written only by updateCurrency, which stores the currency text here; reading it before the
     * first currency emission throws, since it is lateinit.
     */
    lateinit var comment: String
    /**
     * Stays null until onCreateView has found every required view; all later methods dereference
     * it with !!.
     */
    var binding: FragmentRateOrderBinding? = null
    /**
     * Set in initViews from the fragment arguments; reading it before initViews runs throws, since
     * it is lateinit.
     */
    lateinit var mOrderForRateResponse: OrderForRateResponse
    var adapter: ChoiceAdapter? = null
    /**
     * Always true, so updateTags shows whatever tag list the view model emits.
     */
    val isRatingEnabled = true
    /**
     * Reads the serialized argument on first access, not at construction, so requireArguments is
     * only called once the fragment is attached and used; initViews casts the result to
     * OrderForRateData.
     */
    private val orderForRateData = lazy { requireArguments().getSerializable("tag_order_for_rate") }
    val viewModel: RateOrderViewModel by viewModels()
    /**
     * Each of these three observers is attached to one of the view model's event streams in
     * onViewCreated; they differ only in the index passed with the fragment.
     */
    private val eventObserver = RateStatusObserver(this, 0)

    private val secondEventObserver = RateStatusObserver(this, 1)

    private val thirdEventObserver = RateStatusObserver(this, 2)

    /**
     * Returns the inflated root only when every lookup below succeeds; otherwise it throws
     * NullPointerException naming the resource id that was not found.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rate_order, container, false)
        // Bind every required child view; the first one missing is reported below
        var missingId = R.id.action_activity_rate_shopper_confirm
        val confirmButton = ViewFinder.findChildViewById(view, R.id.action_activity_rate_shopper_confirm) as Button?
        if (confirmButton != null) {
            missingId = R.id.action_bottom_sheet_message_close
            val closeImage = ViewFinder.findChildViewById(view, R.id.action_bottom_sheet_message_close) as ImageView?
            if (closeImage != null) {
                missingId = R.id.comment_edit_text
                val commentEditText =
                    ViewFinder.findChildViewById(view, R.id.comment_edit_text) as CustomTextInputEditText?
                if (commentEditText != null) {
                    missingId = R.id.custom_tip_edit_text
                    val customTipEditText =
                        ViewFinder.findChildViewById(view, R.id.custom_tip_edit_text) as CustomTextInputEditText?
                    if (customTipEditText != null) {
                        missingId = R.id.label_activity_rate_order_tip_name
                        val tipNameLabel =
                            ViewFinder.findChildViewById(view, R.id.label_activity_rate_order_tip_name) as TextView?
                        if (tipNameLabel != null) {
                            missingId = R.id.label_activity_rate_order_title
                            val titleLabel =
                                ViewFinder.findChildViewById(view, R.id.label_activity_rate_order_title) as TextView?
                            if (titleLabel != null) {
                                missingId = R.id.label_activity_rate_shopper_order_feedback
                                // This feedback label is required to exist but is not kept in the
                                // binding.
                                if (ViewFinder.findChildViewById(
                                        view,
                                        R.id.label_activity_rate_shopper_order_feedback
                                    ) as TextView? != null
                                ) {
                                    missingId = R.id.layout_activity_rate_bottom_buttons
                                    val bottomButtonsLayout = ViewFinder.findChildViewById(
                                        view,
                                        R.id.layout_activity_rate_bottom_buttons
                                    ) as LinearLayout?
                                    if (bottomButtonsLayout != null) {
                                        missingId = R.id.ratingbar_activity_rate_shopper
                                        val ratingBar = ViewFinder.findChildViewById(
                                            view,
                                            R.id.ratingbar_activity_rate_shopper
                                        ) as CustomRatingBar?
                                        if (ratingBar != null) {
                                            missingId = R.id.recycler_activity_adjust_tip
                                            val tipRecycler = ViewFinder.findChildViewById(
                                                view,
                                                R.id.recycler_activity_adjust_tip
                                            ) as RecyclerView?
                                            if (tipRecycler != null) {
                                                missingId = R.id.tag_grade_tagGroup
                                                val tagFlow = ViewFinder.findChildViewById(
                                                    view,
                                                    R.id.tag_grade_tagGroup
                                                ) as CustomTagItemsFlow?
                                                if (tagFlow != null) {
                                                    missingId = R.id.view_activity_rate_root
                                                    val rateRootLayout = ViewFinder.findChildViewById(
                                                        view,
                                                        R.id.view_activity_rate_root
                                                    ) as LinearLayout?
                                                    if (rateRootLayout != null) {
                                                        // The layout's root must itself be a LinearLayout;
                                                        // otherwise this cast throws ClassCastException.
                                                        val root = view as LinearLayout
                                                        binding = FragmentRateOrderBinding(
                                                            root, confirmButton, closeImage, commentEditText,
                                                            customTipEditText, tipNameLabel, titleLabel,
                                                            bottomButtonsLayout, ratingBar, tipRecycler, tagFlow,
                                                            rateRootLayout
                                                        )
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name, so the exception names the exact
        // view that was missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The order matters here: event observers are attached first, then listeners and initViews,
     * then the flow collectors. The collectors come last because StateFlow collection starts by
     * delivering the current value to views that are already set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties these subscriptions to the fragment's view, not
        // to the fragment, so they end when the view is destroyed.
        viewModel.navigationEvent.observe(viewLifecycleOwner, eventObserver)
        viewModel.errorEvent.observe(viewLifecycleOwner, secondEventObserver)
        viewModel.toastEvent.observe(viewLifecycleOwner, thirdEventObserver)
        binding!!.apply {
            actionActivityRateShopperConfirm.setOnClickListener(RateClickListener(this@RateOrderFragment, 1))
            ratingbarActivityRateShopper.setOnFirstStarClickListener(
                FirstStarClickListener(7, this@RateOrderFragment, this)
            )
            initViews()
            observe(viewModel.pickerName, ::updateRateTitle)
            observe(viewModel.rateSelectionFlow, ::updateRate)
            observe(viewModel.selectedTagsFlow, ::updateTags)
            observe(viewModel.tipOptions, ::updateTips)
            observe(viewModel.currency, ::updateCurrency)
            observe(viewModel.preSelectedTipFlow, ::updatePreSelectedTip)
        }
    }

    /**
     * Reads the order from the arguments and closes the host activity when the order id is null or
     * 0. It also sets up the tip input, the close button and the comment length limit.
     */
    fun initViews() {
        binding!!.apply {
            mOrderForRateResponse =
                (orderForRateData.value as OrderForRateData).orderForRateResponse
            // A null orderForRate also gives a null id here, so the screen closes both when the
            // order itself is missing and when its id is missing.
            if (mOrderForRateResponse.orderForRate?.orderId == null) {
                hostActivity.finish()
            } else if (mOrderForRateResponse.orderForRate != null && mOrderForRateResponse.orderForRate?.orderId == 0) {
                hostActivity.finish()
            }
            customTipEditText.apply {
                input?.apply {
                    // Replaces any filters the input already had with a single
                    // DigitRangeInputFilter built with the bounds 1 and 99.
                    filters = arrayOf<InputFilter>(DigitRangeInputFilter(1, 99))
                }
                // Two separate TipInputWatcher instances handle the on-change and after-change
                // callbacks.
                setTextChangeListener(TipInputWatcher(this@RateOrderFragment))
                setAfterTextChangeListener(TipInputWatcher(this@RateOrderFragment))
            }

            actionBottomSheetMessageClose.setOnClickListener(RateClickListener(this@RateOrderFragment, 0))

            commentEditText.setMaxLength(200, false)
        }
    }

    private fun updateRateTitle(pickerName: String) {
        binding!!.apply {
            // Capitalises only the first character, for example "anna" becomes "Anna"; an empty
            // name stays empty.
            labelActivityRateOrderTitle.text = pickerName.replaceFirstChar { it.uppercase() }
        }
    }

    /**
     * A null pair is the view model's initial value before any valid rating is chosen, so the
     * views are left as they are.
     */
    private fun updateRate(rate: Pair<Int, String?>?) {
        binding!!.apply {
            rate?.also {
                ratingbarActivityRateShopper.rating = it.first
                // Chooses the comment prompt from the star count, with one string each for 1 to 4
                // stars. A count of 5, or any value outside 1 to 5, uses the default title.
                commentEditText.label.text=when(it.first){ 5-> getString(R.string.customizable_comment_title); 4-> getString(R.string.customizable_comment_title_four_star); 3-> getString(R.string.customizable_comment_title_three_star);2-> getString(R.string.customizable_comment_title_two_star);1-> getString(R.string.customizable_comment_title_one_star);else -> getString(R.string.customizable_comment_title) }
            }
        }
    }

    private fun updateTags(tags: ArrayList<String>?) {
        binding!!.tagGradeTagGroup.setSelectMode(SelectMode.MULTISELECT)
        // A null tag list clears the flow's tags, because it is replaced by an empty list.
        binding!!.tagGradeTagGroup.setTags(tags.takeIf { isRatingEnabled } ?: arrayListOf())
    }

    /**
     * Builds a new ChoiceAdapter on every emission from a copy of the list, so rows always match
     * the latest tip options.
     */
    private fun updateTips(tips: List<Tip>) {
        binding!!.apply {
            adapter = ChoiceAdapter(requireContext(), ArrayList(tips)).also {
                // With the item animator removed, row changes from tapping a tip redraw at once
                // instead of animating.
                recyclerActivityAdjustTip.itemAnimator = null
                recyclerActivityAdjustTip.adapter = it
                // The tapped tip is the one the rating sends (tapped again: none).
                it.host = adapters.TipListener { tip, cleared -> viewModel.selectedTip.value = if (cleared) Tip() else tip }
            }
        }
    }

    private fun updateCurrency(currency: String?) {
        binding!!.apply {
            customTipEditText.currency = currency ?: ""
            customTipEditText.binding?.secondaryInput?.prefixText = currency
            comment = currency ?: ""
        }
    }

    /**
     * Scrolls to the position of viewModel.selectedTip inside the current tip options. indexOf
     * uses Tip equality to find it.
     */
    private fun updatePreSelectedTip(preSelectedTip: Pair<Int, Boolean>) {
        binding!!.apply {
            recyclerActivityAdjustTip.scrollToPosition(viewModel.tipOptions.value.indexOf(viewModel.selectedTip.value))
        }
    }

    /**
     * Sends an "Order Rating" event whose "Where Tip" value is always "Adjust tip". For example,
     * rate 4 adds Action = "4 star", while rate 0 leaves the Action key out.
     */
    fun trackStarRating(rate: Int) {
        try {
            val map = HashMap<String, String>()
            if(rate != 0){
                map["Action"] = "$rate star"
            }
            map["Where Tip"] = "Adjust tip"
            // Throws, and so skips tracking, when not hosted by RateOrderActivity
            hostActivity as RateOrderActivity
            AnalyticsManager.dispatchEvent(LogEvent("Order Rating", map))

        } catch (e: Exception) {
            // Any exception while building or sending the event is only printed, so a tracking
            // failure never reaches the caller.
            e.printStackTrace()
        }
    }

}
