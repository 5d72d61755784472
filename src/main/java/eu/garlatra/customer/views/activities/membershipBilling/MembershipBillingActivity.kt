/*
 * Shows the membership's billing history as a vertical list. onCreate sets the layout, binds the
 * adapter to billingItems, subscribes to the view model's state and only then shows loading and
 * requests the billing details, so the answer lands on an observer that is already registered. The
 * view model is created on first use, at the observe call, from the store, factory and extras that
 * ViewModelAccessor kinds 1, 0 and 2 supply.
 */
package eu.garlatra.customer.views.activities.membershipBilling

import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.MembershipBillingAdapter
import app.activity.BaseActivity
import app.callbacks2.LambdaDispatcher
import app.callbacks2.ResultObserver
import app.click.ViewActionClickListener
import app.membership.MembershipViewModel
import app.membership.ViewModelAccessor
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.MembershipBillingDetails

/**
 * The membership's payments (v7/Consumer/GetBillingDetails): one row per payment with type, price,
 * date and status, through the app/membership view model: LambdaDispatcher kind 21 posts the answer
 * to its state, which ResultObserver kind 11 turns into the list; back is ViewActionClickListener
 * kind 17.
 */
class MembershipBillingActivity : BaseActivity() {

    /**
     * The adapter is given this exact list instance, so rows come from changing it in place; the
     * reference itself cannot be reassigned.
     */
    val billingItems: ArrayList<MembershipBillingDetails>? = ArrayList()
    var adapter: MembershipBillingAdapter? = null

    val viewModel: MembershipViewModel by ViewModelLazy(
        MembershipViewModel::class,
        { ViewModelAccessor(this, 1)() as ViewModelStore },
        { ViewModelAccessor(this, 0)() as ViewModelProvider.Factory },
        { ViewModelAccessor(this, 2)() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_billing)
        findViewById<ImageView>(R.id.action_membership_billing_back).setOnClickListener(ViewActionClickListener(this, 17))
        val list = findViewById<RecyclerView>(R.id.list_membership_billing)
        list.layoutManager = LinearLayoutManager(this)
        adapter = MembershipBillingAdapter(billingItems, this)
        list.adapter = adapter

        // The observer is bound to this activity's lifecycle, so it stops receiving state once the
        // screen is destroyed.
        viewModel.state.observe(this, ResultObserver(this, 11))
        showLoading()
        viewModel.membershipUseCase.getBillingDetails(LambdaDispatcher(viewModel, 21))
    }
}
