/*
 * Shows the membership screen. It binds the layout by hand, reads the stored consumer user from
 * shared preferences, and then shows either the plan choice (when there is no membership ID) or
 * the already-member panel. Requests go to MembershipViewModel, and each of its six LiveData
 * streams goes to a MembershipStateObserver told apart by a number from 0 to 5. Those observers,
 * MembershipClickListener and ResultDispatcher all work on this fragment's public fields, so the
 * fields are state shared among them. Plan taps set selectedMembership and isMonthlySelected,
 * which the start and edit buttons read before opening the payment-method screen through
 * paymentLauncher. submitMembership later sends the plan, card and coupon to the view model.
 */
package app.membership2

import base.BaseFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.activity.BaseActivity
import app.di2.FeatureComponent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.MembershipPaymentAdapter
import app.auth.TaggedDelegate
import app.ui.binding.MembershipBinding
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import person.ThePerson.USER_INFO_UPDATE_REQUEST_TYPE_PAYMNENT_METHOD
import com.google.gson.Gson
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import compat.ContextCompatHelper
import androidx.appcompat.app.AlertDialog as CustomDialog
import app.prefs.AppPreferences
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Coupon
import eu.garlatra.customer.domain.models.Membership
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity

class MembershipFragment : BaseFragment() {
    var dialogButton: Button? = null
    var dialogTitle: TextView? = null
    var dialogMessage: TextView? = null
    var dialogCheckBox: CheckBox? = null
    /**
     * Shown by showPendingPayment after truncation to a whole number: 59.99 with currency "$" is
     * shown as "$59".
     */
    var amount = 0.0
    var binding: MembershipBinding? = null
    var monthlyMembership: Membership? = null
    var yearlyMembership: Membership? = null
    var currency = ""
    var priceText = ""
    var planAdapter: MembershipPaymentAdapter? = null
    /**
     * Read by updateActionButtonText: only when both are true does the button offer a keep-monthly
     * or select-yearly choice.
     */
    var hasMonthlyPlan = false
    var hasYearlyPlan = false
    /**
     * Starts false, so until the monthly card is tapped, goToPaymentMethod is told a yearly
     * choice.
     */
    var isMonthlySelected = false
    lateinit var recyclerView: RecyclerView
    lateinit var errorView: TextView
    var progressDialog: CustomDialog? = null
    /**
     * Set in paymentLauncher's RESULT_OK branch when a default method exists. submitMembership
     * sends nothing while it is null.
     */
    var paymentMethod: GarlatraPaymentMethod? = null
    /**
     * Its id, or null when there is none, goes to processMembership.
     */
    var coupon: Coupon? = null
    var screenHeight = 0
    /**
     * Replaced with a new empty list each time the view is created.
     */
    var pendingItems: ArrayList<Any>? = null
    var selectedPlanId = 0
    /**
     * Null until a plan card is tapped. Its amount then falls back to 0.0 through orZero, but
     * submitMembership dereferences it with !!.
     */
    var selectedMembership: Membership? = null
    var user: User? = null
    /**
     * Set in onAttach, which runs before onViewCreated calls checkStripeSettings on it, so that
     * order keeps the lateinit from throwing.
     */
    lateinit var mStripeManager: TaggedDelegate
    /**
     * Built in onViewCreated from the same stored value that PaymentConfiguration.init receives.
     */
    var stripe : Stripe? = null
    // The payment step's card confirmation controls, read by MembershipStateObserver kind 1.
    var submitButton: Button? = null
    var autoRenewCheckBox: CheckBox? = null
    // The payment dialog's description (MembershipClickListener kind 8); a coupon result rewrites it.
    lateinit var mPaymentDesc: TextView
    lateinit var mStartMembershipTitle: TextView
    lateinit var mStartMembershipTerms: TextView
    // Google Pay for the plan (MembershipClickListener kind 3); Google Pay is not set up here.
    var googlePayLauncher: GooglePayPaymentMethodLauncher? = null

    /**
     * Scoped to this fragment through viewModels, so it outlives view re-creation but not the
     * fragment.
     */
    val viewModel by viewModels<MembershipViewModel>()

    // Create separate observers for each LiveData
    val membershipObserver = MembershipStateObserver(this,0)
    /**
     * The number is all that tells the observers apart. onViewCreated pairs 0 with
     * membershipEvent, 1 with paymentEvent, 2 with couponEvent, 3 with planEvent, 4 with
     * errorEvent and 5 with loadingEvent. They are built with this fragment when the fragment is
     * constructed, before any view exists.
     */
    val paymentObserver = MembershipStateObserver(this,1)
    val couponObserver = MembershipStateObserver(this,2)
    val planObserver = MembershipStateObserver(this,3)
    val errorObserver = MembershipStateObserver(this,4)
    val loadingObserver = MembershipStateObserver(this,5)

    /**
     * Registered in onViewCreated, which comes before the fragment reaches STARTED, the point by
     * which registerForActivityResult must have been called. Until then it is null and launches
     * are skipped.
     */
    var paymentLauncher: ActivityResultLauncher<Intent>? = null


    /**
     * The casts to BaseActivity and FeatureComponent make any other host throw ClassCastException
     * when the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The Stripe manager comes from the host activity's graph, before the view is created.
        mStripeManager = ((context as BaseActivity).generatedComponent() as FeatureComponent).createAnalytics()
    }

    /**
     * Looks up every required child in a fixed order. The first missing one leaves the run block
     * with id still holding that view's id. For example, if label_subscribed is absent, the thrown
     * message ends with its resource name.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_membership, container, false)
        // Id of the view being looked up; reported when it is missing from the layout
        var id = R.id.actionBillingDetails
        // return@bind leaves only the lambda and falls through to the throw below. Because run is
        // inline, return root returns from onCreateView itself.
        run bind@{
            val actionBillingDetails = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.actionChangePlan
            val actionChangePlan = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.actionEditPaymentMethod
            val actionEditPaymentMethod = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.action_start_plan
            val actionStartPlan = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.action_start_shopping
            val actionStartShopping = ViewBindings.findChildViewById<Button>(view, id) ?: return@bind
            id = R.id.bannerPaymentPending
            val bannerPaymentPending = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.firstPlanAmountMonth
            val firstPlanAmountMonth = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.firstPlanDescription
            val firstPlanDescription = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.img_monthly_plan_select
            val imgMonthlyPlanSelect = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.img_yearly_plan_select
            val imgYearlyPlanSelect = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.label_already_member
            val labelAlreadyMember = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_first_plan_amount
            val labelFirstPlanAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_first_plan_name
            val labelFirstPlanName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_first_plan_new
            val labelFirstPlanNew = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_first_plan_old
            val labelFirstPlanOld = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_membership_Includes_desc
            val labelMembershipIncludesDesc = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_membership_title_desc
            val labelMembershipTitleDesc = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_monthly_plan
            val labelMonthlyPlan = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_second_plan_amount
            val labelSecondPlanAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_second_plan_name
            val labelSecondPlanName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_subscribed
            val labelSubscribed = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_yearly_plan
            val labelYearlyPlan = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.label_yearly_plan_savings
            val labelYearlyPlanSavings = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.layout_already_member
            val layoutAlreadyMember = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@bind
            id = R.id.layout_main
            val layoutMain = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@bind
            id = R.id.layout_monthly_plan
            val layoutMonthlyPlan = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layout_monthly_plan_main
            val layoutMonthlyPlanMain = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@bind
            id = R.id.layout_start_plan
            val layoutStartPlan = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layout_subscribed
            val layoutSubscribed = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layoutTitleMember
            // Checked but not kept, so a layout without it still fails, yet MembershipBinding gets
            // no field for it.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.layout_yearly_plan
            val layoutYearlyPlan = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.loadingViewWhite
            val loadingViewWhite = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.membershipInfo
            val membershipInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.secondPlanAmountMonth
            val secondPlanAmountMonth = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.secondPlanDesc
            val secondPlanDesc = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.view_yearly_top
            val viewYearlyTop = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // The inflated layout's root must be a RelativeLayout, or this cast throws.
            val root = view as RelativeLayout
            binding = MembershipBinding(
                root,
                actionBillingDetails, actionChangePlan, actionEditPaymentMethod, actionStartPlan,
                actionStartShopping, bannerPaymentPending, firstPlanAmountMonth, firstPlanDescription,
                imgMonthlyPlanSelect, imgYearlyPlanSelect, labelAlreadyMember, labelFirstPlanAmount,
                labelFirstPlanName, labelFirstPlanNew, labelFirstPlanOld, labelMembershipIncludesDesc,
                labelMembershipTitleDesc, labelMonthlyPlan, labelSecondPlanAmount, labelSecondPlanName,
                labelSubscribed, labelYearlyPlan, labelYearlyPlanSavings, layoutAlreadyMember,
                layoutMain, layoutMonthlyPlan, layoutMonthlyPlanMain, layoutStartPlan,
                layoutSubscribed, layoutYearlyPlan, loadingViewWhite, membershipInfo,
                secondPlanAmountMonth, secondPlanDesc, viewYearlyTop
            )
            return root
        }
        // Reached only when some lookup above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Hides the subscribed panel that showPendingPayment opened and brings back the main layout,
     * so leaving the screen resets that state.
     */
    override fun onPause() {
        super.onPause()
        showMainLayout()
    }

    override fun onResume() {
        super.onResume()
        // With no stored JSON, Gson returns null, so consumerUser is null and the check below
        // treats the user as having no membership.
        val consumerUser = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
        // A missing user or ID gives null here, and TextUtils.isEmpty counts null as empty.
        if (TextUtils.isEmpty(consumerUser?.userMembershipID?.toString())) {
            showMainLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stripe = Stripe(
            baseActivity(),
            AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
        )
        PaymentConfiguration.init(
            baseActivity(),
            AppPreferences.sharedPreferences?.getString("pref_stripe_settings_consumer", "").toString()
        )
        mStripeManager.checkStripeSettings()


        // Highlights a fixed character range of the title text
        binding!!.labelMembershipTitleDesc.apply {
            val desiredColor2 = this@MembershipFragment.resources.getColor(R.color.success700)
            val spannableString2 = SpannableString(text)
            // Spans run from index 19 inclusive to 44 exclusive, which is 25 characters. A title
            // shorter than 44 characters makes setSpan throw IndexOutOfBoundsException.
            spannableString2.setSpan(ForegroundColorSpan(desiredColor2), 19, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString2.setSpan(StyleSpan(Typeface.BOLD), 19, 44, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            text = spannableString2
        }

        // Read once per view creation. The start button checks userDataComplete on this copy.
        user = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )

        pendingItems = ArrayList()
        screenHeight = requireActivity().resources.displayMetrics.heightPixels
        // Runs before the observers are attached. LiveData hands its latest value to an observer
        // when it attaches, so a result posted in between is still delivered, though only the
        // newest one.
        loadMembershipState()
        // viewLifecycleOwner removes these observers when the view is destroyed, so a re-created
        // view does not get duplicates.
        viewModel.membershipEvent.observe(viewLifecycleOwner,membershipObserver)
        viewModel.paymentEvent.observe(viewLifecycleOwner,paymentObserver)
        viewModel.couponEvent.observe(viewLifecycleOwner,couponObserver)
        viewModel.planEvent.observe(viewLifecycleOwner,planObserver)
        viewModel.errorEvent.observe(viewLifecycleOwner,errorObserver)
        viewModel.loadingEvent.observe(viewLifecycleOwner,loadingObserver)

        // Mirrors selectYearlyPlan with the roles swapped: it swaps the two selection images and
        // strokes and gives both labels the same colour. It leaves viewYearlyTop and the savings
        // label as they are.
        binding!!.layoutMonthlyPlan.setOnClickListener {
            trackEvent("Monthly")
            isMonthlySelected = true
            selectedMembership = monthlyMembership
            updateActionButtonText(true)
            binding!!.imgMonthlyPlanSelect.setImageResource(2131231909)
            binding!!.imgYearlyPlanSelect.setImageResource(2131231911)
            val garlatraPContent = Color.parseColor("#08325F")
            binding!!.labelMonthlyPlan.setTextColor(garlatraPContent)
            binding!!.labelYearlyPlan.setTextColor(garlatraPContent)
            binding!!.layoutMonthlyPlan.background =
                ContextCompatHelper.getDrawable(baseActivity(), R.drawable.plus_blue_stroke_corners)
            binding!!.layoutYearlyPlan.background =
                ContextCompatHelper.getDrawable(baseActivity(), R.drawable.plus_gray_stroke_corners)
        }
        binding!!.layoutYearlyPlan.setOnClickListener {
            selectYearlyPlan()
        }
        // When the user data is complete, the default payment method decides the next step. With
        // one, the click goes to MembershipClickListener kind 8. Without one, the payment-method
        // screen opens for the selected plan's amount, or 0.0 when no plan is chosen. An
        // incomplete or missing user goes to the user-info update instead.
        binding!!.actionStartPlan.setOnClickListener {
            if (user?.userDataComplete == true) {
                viewModel.membershipUseCase.getDefaultPaymentMethod {
                    it?.let {
                        MembershipClickListener(this, 8).onClick(binding!!.actionStartPlan)
                        return@getDefaultPaymentMethod
                    }
                    goToPaymentMethod(selectedMembership?.amount.orZero(), isMonthlySelected)
                }
            } else
                person.ThePerson.startUserInfoUpdate(context, USER_INFO_UPDATE_REQUEST_TYPE_PAYMNENT_METHOD)

        }
        // Handing over the default method opens the payment screen in edit mode. With no default
        // method, the screen opens in its plain form.
        binding!!.actionEditPaymentMethod.setOnClickListener {
            viewModel.membershipUseCase.getDefaultPaymentMethod {
                it?.let {
                    goToPaymentMethod(selectedMembership?.amount.orZero(), isMonthlySelected, it)
                    return@getDefaultPaymentMethod
                }
                goToPaymentMethod(selectedMembership?.amount.orZero(), isMonthlySelected)
            }
        }
        // When the host is not a MembershipActivity, or gotoFormActivity yields null,
        // MembershipClickListener kind 9 takes the click.
        binding!!.actionBillingDetails.setOnClickListener {
            (baseActivity() as? MembershipActivity)?.gotoFormActivity() ?: MembershipClickListener(this, 9).onClick(it)
        }
        binding!!.actionChangePlan.setOnClickListener {
            MembershipClickListener(this, 1).onClick(it)
        }
        // RESULT_OK only refetches the default method. If none comes back, paymentMethod keeps its
        // previous value. Every other code goes to ResultDispatcher kind 0.
        paymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.membershipUseCase.getDefaultPaymentMethod {
                    it?.let {
                        paymentMethod = it
                        return@getDefaultPaymentMethod
                    }
                }
            } else {
                // The payment-method (491 added, 591 edited) and coupon (40) results.
                ResultDispatcher(this, 0).onActivityResult(result)
            }
        }
    }

    /**
     * Does nothing, not even show loading, while paymentMethod is null. extraInfo is passed
     * through as the last argument, and onPaymentSucceeded uses it for the confirmed payment's id.
     */
    fun submitMembership(extraInfo: String?) {
        if (baseActivity() is MainActivity) {
            val mainActivity = baseActivity() as MainActivity
        }
        if (paymentMethod != null) {
            baseActivity().showLoading()
            viewModel.processMembership(
                selectedMembership!!.id,
                paymentMethod!!.id.toString(),
                0,
                coupon?.id,
                extraInfo
            )
        }
    }

    /**
     * With both plans, the label is keep-monthly or select-yearly. Otherwise, monthly, or a yearly
     * plan whose allowTrial is false, gives start-plan. A yearly plan with allowTrial true or
     * null, or no yearly membership at all, fails the == false test and gives start-free-trial.
     */
    fun updateActionButtonText(isMonthly: Boolean) {
        when {
            hasMonthlyPlan && hasYearlyPlan -> {
                if (isMonthly) {
                    binding!!.actionStartPlan.text = baseActivity().getString(R.string.label_keep_monthly)
                } else {
                    binding!!.actionStartPlan.text = baseActivity().getString(R.string.label_select_yearly)
                }
            }
            isMonthly || yearlyMembership?.allowTrial == false -> {
                binding!!.actionStartPlan.text = baseActivity().getString(R.string.label_start_plan)
            }
            else -> {
                binding!!.actionStartPlan.text = baseActivity().getString(R.string.label_start_free_trial)
            }
        }
    }

    /**
     * Shows loading first. The view model's answer comes back through the LiveData observers set
     * up in onViewCreated.
     */
    fun updateMembership(optionId: Int) {
        baseActivity().showLoading()
        viewModel.updateMembership(optionId)
    }

    /**
     * Same pattern as updateMembership: show loading, then ask the view model for every plan.
     */
    fun reloadPlans() {
        baseActivity().showLoading()
        viewModel.getAllPlans()
    }

    /**
     * Switches to the plan layout before the request, so the plans show in place once the state
     * arrives.
     */
    fun loadPlans() {
        binding!!.layoutMain.visibility = View.VISIBLE
        binding!!.layoutAlreadyMember.visibility = View.GONE
        baseActivity().showLoading()
        viewModel.getMembershipState()
    }

    fun loadMembershipState() {
        val consumerUser = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
        // Uses the same test as onResume: a missing user or ID, or an empty one, counts as no
        // membership.
        if (consumerUser?.userMembershipID?.toString().isNullOrEmpty()) {
            loadPlans()
        } else {
            binding!!.layoutMain.visibility = View.GONE
            binding!!.layoutAlreadyMember.visibility = View.VISIBLE
            baseActivity().showLoading()
            // A member sees the already-member panel while loadUser fetches fresh details.
            viewModel.loadUser()
        }
    }

    /**
     * Toggles only these two views. layoutAlreadyMember keeps whatever visibility it had.
     */
    fun showMainLayout() {
        binding!!.layoutSubscribed.visibility = View.GONE
        binding!!.layoutMain.visibility = View.VISIBLE
    }





    /**
     * Mirrors the monthly click with the roles swapped. It also turns the savings label white and
     * shows the yearly top view, which the monthly click does not undo.
     */
    fun selectYearlyPlan() {
        trackEvent("Yearly")
        isMonthlySelected = false
        selectedMembership = yearlyMembership
        updateActionButtonText(false)
        binding!!.imgMonthlyPlanSelect.setImageResource(2131231911)
        binding!!.imgYearlyPlanSelect.setImageResource(2131231909)
        val whiteColor = Color.parseColor("#FFFFFF")
        binding!!.labelYearlyPlanSavings.setTextColor(whiteColor)
        binding!!.viewYearlyTop.visibility = View.VISIBLE
        binding!!.layoutMonthlyPlan.background =
            ContextCompatHelper.getDrawable(baseActivity(), R.drawable.plus_gray_stroke_corners)
        binding!!.layoutYearlyPlan.background =
            ContextCompatHelper.getDrawable(baseActivity(), R.drawable.plus_blue_stroke_corners)
    }

    /**
     * Dismisses any progress dialog and replaces the plan layout with the subscribed panel, whose
     * text includes the truncated amount as in the amount field's example.
     */
    fun showPendingPayment() {
        progressDialog?.dismiss()
        binding!!.layoutSubscribed.visibility = View.VISIBLE
        binding!!.labelSubscribed.text = String.format(
            getString(R.string.label_you_shortly_receive_membership_email),
            currency + amount.toInt()
        )
        binding!!.layoutMain.visibility = View.GONE
        val isMembershipActivity = baseActivity() is MembershipActivity

        // Only in a MembershipActivity does the label change to proceed-to-checkout. In both cases
        // the click finishes the host activity.
        binding!!.actionStartShopping.apply {
            if (isMembershipActivity)
                text = this@MembershipFragment.context?.getString(R.string.label_proceed_to_checkout)
            setOnClickListener {
                if (activity != null) {
                    activity!!.finish()
                    return@setOnClickListener
                }
            }
        }
    }

    /**
     * A Stripe payment confirmed after its extra action submits the membership again, now with the
     * confirmed payment's id.
     */
    fun onPaymentSucceeded(paymentId: String?) {
        // The retry goes through the same null check on paymentMethod, so without a card nothing
        // is sent.
        submitMembership(paymentId)
    }

    /**
     * Opens the payment-method screen from the membership entry (1020); a card given is handed
     * over as the one being paid with. The screen's result comes back through paymentLauncher.
     */
    fun goToPaymentMethod(amount: Double, isMonthly: Boolean, method: GarlatraPaymentMethod? = null) {
        val intent = Intent(baseActivity(), AccountPaymentActivity::class.java)
        intent.putExtra("tag_opened_from", 1020)
        if (method != null) {
            intent.putExtra("tag_payment_method", method)
            // Editing the card being paid with: the screen answers 591 with the card's id.
            intent.putExtra("tag_edit_payment", true)
        }
        // A null launcher, before onViewCreated has run, makes this call a no-op through ?.
        paymentLauncher?.launch(intent)
    }

    /**
     * The membership is paid with card [paymentMethodId] from now on (the edit result 591 of the
     * payment-method screen); the answer comes back to MembershipStateObserver's last kind.
     */
    fun switchPlan(paymentMethodId: Int) {
        // Loading shows before the request, as in updateMembership.
        baseActivity().showLoading()
        viewModel.changePaymentMethod(paymentMethodId)
    }

    companion object {
        /**
         * Lives in the companion so it needs no fragment instance. The two plan selections send
         * "Monthly" or "Yearly" under the Action key.
         */
        fun trackEvent(planType: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Garlatra Plus", mapOf("Action" to planType)))
        }
    }
}

/**
 * Lets a null plan amount reach goToPaymentMethod as 0.0 rather than failing.
 */
private fun Double?.orZero(): Double = this ?: 0.0
