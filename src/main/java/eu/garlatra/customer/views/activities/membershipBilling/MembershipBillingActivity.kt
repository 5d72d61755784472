package eu.garlatra.customer.views.activities.membershipBilling

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.MembershipBillingAdapter
import app.activity.BaseActivity
import app.callbacks2.ResultObserver
import app.cart2.MembershipRepository
import app.click.ViewActionClickListener
import app.di2.AppViewModelFactory
import app.resource.Resource
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.MembershipBillingDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The membership's payments (v7/Consumer/GetBillingDetails): one row per payment with type, price,
 * date and status. ResultObserver kind 11 fills the list; back is ViewActionClickListener kind 17.
 */
class MembershipBillingActivity : BaseActivity() {

    val billingItems: ArrayList<MembershipBillingDetails>? = ArrayList()
    var adapter: MembershipBillingAdapter? = null

    private val billingResult = MutableLiveData<Resource>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_billing)
        findViewById<ImageView>(R.id.action_membership_billing_back).setOnClickListener(ViewActionClickListener(this, 17))
        val list = findViewById<RecyclerView>(R.id.list_membership_billing)
        list.layoutManager = LinearLayoutManager(this)
        adapter = MembershipBillingAdapter(billingItems, this)
        list.adapter = adapter

        billingResult.observe(this, ResultObserver(this, 11))
        showLoading()
        val repository = AppViewModelFactory.applicationComponent(this).membershipRepositoryProvider.get()
            as MembershipRepository
        lifecycleScope.launch {
            billingResult.value = withContext(Dispatchers.IO) { repository.getBillingDetails() }
        }
    }
}
