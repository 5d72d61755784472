/*
 * Lists the account's saved payment methods and returns a newly added or edited card to the screen
 * that opened it. onCreate reads the launch extras, sets up the Stripe client, the list and the
 * Google Pay launcher, and subscribes five observers to the view model's states.
 * loadPaymentMethods empties the shared list and asks the view model for a fresh copy. When an add
 * or edit finishes, handleAddPaymentResult either hands the card back to the membership caller and
 * finishes, or reloads the list. The companion object holds the analytics helpers and the static
 * edit entry point.
 */
package eu.garlatra.customer.views.activities.paymentMethods

import eu.garlatra.customer.views.customviews.actionView
import app.payment.accountmethods.PaymentClickListener
import app.payment.accountmethods.AccountPaymentObserver
import app.payment.accountmethods.GooglePayResultCallback
import app.payment.accountmethods.PaymentStateUpdater
import app.payment.accountmethods.PaymentViewModel
import app.payment.accountmethods.SetupIntentResultCallback
import adapters.PaymentMethodsAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backpress.AppCompatBaseActivity
import app.backpress.BackPressHandler
import app.backpress.ContextAvailableListener
import base.GooglePayReadyHandler
import app.payment.card.AddCardDialog
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAccountPaymentBinding
import com.stripe.android.PaymentConfiguration
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.GooglePayEnvironment
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.views.customviews.ToolbarBack
import handlers.PaymentMethodItemHandler
import listeners.AddCardListener
import app.prefs.AppPreferences
import app.result.ActivityResultHandler
import app.util.ViewUtils
import app.extensions.getSerializableCompat

/**
 * Shows the account's payment methods and handles adding and editing cards.
 */
class AccountPaymentActivity : AppCompatBaseActivity(1) {

    /**
     * Runs before onCreate, so the context-available listener is registered before the activity
     * gets its context.
     */
    init {
        injected = false
        addOnContextAvailableListener(ContextAvailableListener(this, 18))
    }

    /**
     * The same list object is given to the adapter, so it must be changed in place (cleared and
     * refilled) and never replaced.
     */
    val paymentMethods = ArrayList<GarlatraPaymentMethod>()
    var paymentMethodsAdapter: PaymentMethodsAdapter? = null

    var isProcessing = false
    var binding: ActivityAccountPaymentBinding? = null
    var toolbar: ToolbarBack? = null
    var recyclerView: RecyclerView? = null
    var emptyView: View? = null
    var addButton: Button? = null
    var stripe: Stripe? = null
    var paymentMethod: GarlatraPaymentMethod? = null
    /**
     * Set by updatePaymentMethod before an edit request, so the id returned later can be written
     * onto this object and sent back to the caller.
     */
    var editingPaymentMethod: GarlatraPaymentMethod? = null
    var cardWidget: com.stripe.android.view.CardMultilineWidget? = null
    var isCardValid: Boolean = false
    var pendingSetupId: String? = null
    var clientSecret: String? = null
    var isSetupPending = false
    var hasMembershipAccess: Boolean = false
    /**
     * Taken from the "tag_opened_from" extra and compared with 1020 to decide whether a finished
     * add or edit ends the activity.
     */
    var openedFrom: Int = DEFAULT_OPENED_FROM
    var pendingMethodId: String? = null

    /**
     * True only when the launch extras contain both "tag_opened_from" and "tag_edit_payment".
     */
    var isEditPayment: Boolean = false

    // Link of the notice shown for cards of unsupported banks (from the payment methods answer).
    var badBanksLink: String? = null
    // Set when the removed card was the one the caller had selected.
    var selectedMethodChanged = false
    // The "make primary" choice of the add-card dialog, kept while its SetupIntent is confirmed.
    var isPrimarySelected = false
    // Whether Google Pay can be offered on this device.
    var isGooglePayReady = false

    /**
     * Scoped to this activity, so its state survives configuration changes while the observers
     * below are re-attached on each onCreate.
     */
    val viewModel: PaymentViewModel by viewModels {
        defaultViewModelProviderFactory }

    /**
     * Each observer takes this activity and its own index, and one is attached to each view model
     * state in onCreate.
     */
    val paymentMethodsObserver = AccountPaymentObserver(this, 0)

    val addCardObserver = AccountPaymentObserver(this, 1)

    val editObserver = AccountPaymentObserver(this, 2)

    val deleteObserver = AccountPaymentObserver(this, 3)

    val errorObserver = AccountPaymentObserver(this, 4)

    /**
     * In the membership flow, the result is put on the activity's own launch intent and returned
     * with setResult before finishing. In every other case the list is simply reloaded.
     */
    fun handleAddPaymentResult(paymentMethod: GarlatraPaymentMethod) {
        // 1020: opened from the membership screen
        if (openedFrom == 1020) {
            hideLoading()

            // Copies the new id onto the method being edited, so the caller receives that object
            // carrying the server id. This does nothing if editingPaymentMethod is null, in which
            // case an added card is returned as it is.
            editingPaymentMethod?.id = paymentMethod.id

            // Edit mode needs editingPaymentMethod to be set, as updatePaymentMethod does, before
            // the result comes back. A separate result code from the add branch lets the caller
            // tell the two apart.
            if (isEditPayment) {
                intent.putExtra("tag_payment_method", editingPaymentMethod!!)
                intent.putExtra("tag_payment_method_ID", editingPaymentMethod!!.id)
                setResult(591, intent)
                finish()
            } else {
                // If an edit object exists it is returned with the new id; otherwise the card just
                // added is returned. The id extra is taken from the same object.
                intent.putExtra("tag_payment_method", editingPaymentMethod ?: paymentMethod)
                intent.putExtra("tag_payment_method_ID", (editingPaymentMethod ?: paymentMethod).id)
                setResult(491, intent)
                finish()
            }

            // Logged after finish(), which is fine because finish() only schedules the activity's
            // teardown.
            logAddCardAction("Membership")

        } else {
            loadPaymentMethods()
            logAddCardAction("Account")
        }
    }
    /**
     * Passing null opens the dialog for a new card, while a method pre-fills it.
     */
    fun showAddCardDialog(paymentMethod: GarlatraPaymentMethod?) {
        val tagDialog = getString(R.string.fragment_tag_add_card)
        // The dialog is shown only when no fragment with this tag is already added, so repeated
        // taps do not stack several copies.
        if (supportFragmentManager.findFragmentByTag(tagDialog)?.isAdded != true) {
            // With no saved methods the dialog's primary option is locked, so it cannot be changed
            // for the first card.
            val primaryLocked = paymentMethods.isEmpty()
            val helper = AddCardListener(this, 11)
            val dialog = AddCardDialog()
            dialog.paymentMethod = paymentMethod
            dialog.primaryLocked = primaryLocked
            dialog.helper = helper
            dialog.show(supportFragmentManager, tagDialog)
        }
    }

    /**
     * Hands each result to Stripe so that the SetupIntent confirmation outcome reaches
     * SetupIntentResultCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        stripe?.onSetupResult(requestCode, data, SetupIntentResultCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAccountPaymentBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 15))
        registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 8))

        binding.toolbarActivityAccountPayment.binding?.actionView?.visibility = View.INVISIBLE

        // "tag_edit_payment" is only checked inside the "tag_opened_from" branch, so it is ignored
        // when the caller gives no origin.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey("tag_opened_from")) {
                openedFrom = intent.extras!!.getInt("tag_opened_from")
                isEditPayment = intent?.extras?.containsKey("tag_edit_payment") == true
            }
            if (intent.extras!!.containsKey("tag_payment_method")) {
                paymentMethod = getSerializableCompat(
                    intent.extras!!, "tag_payment_method", GarlatraPaymentMethod::class.java
                )
            }
        }

        toolbar = findViewById(R.id.toolbar_activity_account_payment)
        addButton = findViewById(R.id.action_activity_account_payment_add)
        recyclerView = findViewById(R.id.recycler_activity_account_payment)
        emptyView = findViewById(R.id.layout_activity_account_payment_empty)

        // The Stripe client and the global PaymentConfiguration both read the same stored key, so
        // they stay consistent.
        stripe = Stripe(
            this,
            AppPreferences.preferences?.getString("pref_stripe_settings_consumer", "").toString()
        )
        PaymentConfiguration.init(
            this,
            AppPreferences.preferences?.getString("pref_stripe_settings_consumer", "").toString()
        )
        PaymentConfiguration.getInstance(applicationContext)

        // The adapter is bound before any data arrives; later loads fill paymentMethods, which it
        // shares.
        paymentMethodsAdapter = PaymentMethodsAdapter(this, paymentMethods)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        recyclerView?.adapter = paymentMethodsAdapter

        // Observation is tied to this activity's lifecycle, so no state updates are delivered
        // after it is destroyed.
        viewModel.addCardState.observe(this, paymentMethodsObserver)
        viewModel.defaultCardState.observe(this, addCardObserver)
        viewModel.saveChangesState.observe(this, editObserver)
        viewModel.removeCardState.observe(this, deleteObserver)
        viewModel.fetchMethodsState.observe(this, errorObserver)

        toolbar?.setOnBackPressListener(PaymentClickListener(this, 0))
        addButton?.setOnClickListener(PaymentClickListener(this, 1))
        paymentMethodsAdapter?.listener = PaymentMethodItemHandler(this, 4)

        // Google Pay is set up for the production environment. Its availability is reported to
        // GooglePayReadyHandler.
        val environment = GooglePayEnvironment.Production
        GooglePayPaymentMethodLauncher(
            this,
            GooglePayPaymentMethodLauncher.Config(
                environment = environment,
                merchantCountryCode = "IE",
                merchantName = "Cartly"
            ),
            GooglePayReadyHandler(this, 1),
            GooglePayResultCallback()
        )
    }

    /**
     * Shows the loader first and clears the list. If the request fails, the list stays empty.
     */
    fun loadPaymentMethods() {
        showLoading()
        paymentMethods.clear()

        // Example: openedFrom 1020 gives false and type 1. openedFrom 0 with hasMembershipAccess
        // true gives true and type 3.
        val isMembershipContext = (openedFrom != 1020 && hasMembershipAccess)

        val viewModel = viewModel
        viewModel.getPaymentMethods(
            PaymentStateUpdater(viewModel, 3),
            if (isMembershipContext) 3 else 1
        )
    }



    /**
     * These are static so adapters and handlers can log without holding an activity reference.
     */
    companion object {
        @JvmStatic
        fun logAddCardAction(source: String) {
            // Every helper logs the same event name, "Payment Method". Only the Action or Error
            // text and the source differ.
            AnalyticsManager.logEvent(LogEvent(
                name = "Payment Method",
                params = mapOf("Action" to "Add Payment Card", "Source" to source))
            )
        }

        @JvmStatic
        fun logAddCardFailure(source: String) {
            AnalyticsManager.logEvent(LogEvent(
                    name = "Payment Method",
                    params = mapOf("Error" to "Fail Add Payment C ard", "Source" to source)))

        }

        @JvmStatic
        fun logEditAction(source: String) {
            AnalyticsManager.logEvent(LogEvent(
                name = "Payment Method",
                params = mapOf("Action" to "Edit Payment Method", "Source" to source)))
        }

        @JvmStatic
        fun logEditFailure(source: String) {
            AnalyticsManager.logEvent(LogEvent(
                name = "Payment Method",
                params = mapOf("Error" to "Fail Edit Payment Method", "Source" to source)))
        }

        @JvmStatic
        fun logDeleteAction(source: String) {
            AnalyticsManager.logEvent(LogEvent(
                name = "Payment Method",
                params = mapOf("Action" to "Delete Payment Method", "Source" to source)))
        }

        @JvmStatic
        fun logDeleteFailure(source: String) {
            AnalyticsManager.logEvent(LogEvent(
                name = "Payment Method",
                params = mapOf("Error" to "Fail Delete Payment Method", "Source" to source)))
        }


        /**
         * Used when the launch intent has no "tag_opened_from" extra. It differs from 1020, so
         * results go to the reload path.
         */
        const val DEFAULT_OPENED_FROM = 0

        /**
         * Static entry point for an edit. It shows the loader, remembers the method and sends its
         * id and primary flag to the view model.
         */
        @JvmStatic
        fun updatePaymentMethod(activity: AccountPaymentActivity, paymentMethod: GarlatraPaymentMethod) {
            activity.showLoading()
            activity.editingPaymentMethod = paymentMethod

            val viewModel = activity.viewModel
            // isPrimary must be non-null here, or the !! throws a NullPointerException before the
            // request is sent.
            viewModel.updatePaymentMethod(
                paymentMethod.id,
                paymentMethod.isPrimary!!,
                1,
                PaymentStateUpdater(viewModel, 1)
            )
        }
    }
}
