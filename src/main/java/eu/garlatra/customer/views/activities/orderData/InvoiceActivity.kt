/*
 * Shows one order's invoice. It reads the order id, builds a vertical list whose adapter is given
 * `items`, and fills in the header from the rate-flow extra and the store name. It then starts
 * loading the invoice in a background coroutine. Its observers are registered on the view model's
 * order, error and loading LiveData before the load starts, and click handling goes to four
 * InvoiceClickListener instances, each with its own index.
 */
package eu.garlatra.customer.views.activities.orderData

import app.activity.BaseActivity
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanomex.valueclubcard.R
import hd.InvoiceClickListener
import hd.InvoiceObserver
import hd.InvoiceResultCallback
import hd.InvoiceViewModel
import lc.InvoiceBinding
import pc.LoadInvoiceJob
import rc.StoreConfig
import u6.StoreNameProvider
import x.ViewGroupTinter
import yd.InvoiceItemsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InvoiceActivity : BaseActivity(29) {

    private var binding: InvoiceBinding? = null

    /**
     * Stays -1 until onCreate reads the "tag_order_id" extra.
     */
    private var orderId: Int = -1

    /**
     * Passed to the adapter when the list is set up in onCreate.
     */
    val items: ArrayList<InvoiceListItem> = ArrayList()
    var itemsAdapter: InvoiceItemsAdapter? = null

    private var isOpenedFromRate = false
    private var hasRated = false

    private val viewModel: InvoiceViewModel by viewModels()

    /**
     * Three instances of one class, each with a distinct index; onCreate registers each one on a
     * different LiveData.
     */
    private val orderObserver = InvoiceObserver(this, 0)
    private val errorObserver = InvoiceObserver(this, 1)
    private val loadingObserver = InvoiceObserver(this, 2)

    companion object {
        const val NO_VALUE = -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InvoiceBinding.inflate(layoutInflater)
        binding?.let {
            setContentView(it.root)
        }
        // A missing extra gives NO_VALUE (-1), which then appears in the title and is used for the
        // request.
        orderId = intent?.getIntExtra("tag_order_id", NO_VALUE)!!

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        viewModel.orderLiveData.observe(this, orderObserver)
        viewModel.errorLiveData.observe(this, errorObserver)
        viewModel.loadingLiveData.observe(this, loadingObserver)

        binding?.let {
            with(it) {
                itemsList.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                    itemsAdapter= InvoiceItemsAdapter(3, this@InvoiceActivity, items)
                    adapter = itemsAdapter
                }
                // The number is appended straight after the string, e.g. order 42 gives the
                // Order_number text followed by "42".
                orderTitle.text=getString(R.string.Order_number)+orderId
                // Only the presence of the extra is checked, not its value; it shows the ticked
                // icon and the first button and hides the second.
                if(intent.hasExtra("tag_opened_from_rate")){
                    hasRated=true
                    iconImage.setImageResource(R.drawable.circle_shape_ticked)
                    firstButton.visibility=View.VISIBLE
                    secondButton.visibility=View.GONE
                }

                val storeName = StoreNameProvider.storeName()
                val rateHelper = StoreConfig.rateHelper
                // This runs after the rate branch, so for other store names received_tick replaces
                // the ticked icon set above.
                if(storeName != "Quanomex"){
                    iconImage.setImageResource(R.drawable.received_tick)
                }
                contentLayout.bringToFront()
            }
        }

        binding?.let {
            with(it) {
                // All four views share one listener class; the index passed with each is what
                // tells them apart.
                iconImage.setOnClickListener(InvoiceClickListener(this@InvoiceActivity, 0))
                firstButton.setOnClickListener(InvoiceClickListener(this@InvoiceActivity, 1))
                titleView.setOnClickListener(InvoiceClickListener(this@InvoiceActivity, 2))
                secondButton.setOnClickListener(InvoiceClickListener(this@InvoiceActivity, 3))
                ViewGroupTinter.setTintedWhiteColor(iconImage,firstButton,titleView,secondButton)
            }
        }
        // Loading is shown before the request starts.
        showLoading()
        val invoiceViewModel = viewModel
        val id = orderId
        val onResult = InvoiceResultCallback(invoiceViewModel, 0)
        val repository = invoiceViewModel.repository
        // Launch the invoice request in a new coroutine scope and keep its job on the repository
        repository.job = CoroutineScope(Dispatchers.IO).launch(
            block = LoadInvoiceJob(repository, id, onResult, null)
        )
    }
}
