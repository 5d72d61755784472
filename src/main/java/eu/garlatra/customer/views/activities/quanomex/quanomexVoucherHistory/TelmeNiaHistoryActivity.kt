package eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.QuanomexRecyclerAdapter
import app.activity.BaseActivity
import app.callbacks2.ResultObserver
import app.quanomex.voucher.VoucherHistoryViewModel
import com.quanomex.valueclubcard.databinding.ActivityTelmeNiaHistoryBinding
import eu.garlatra.customer.domain.models.Voucher

/**
 * Voucher history (GET v7/voucher/GetHistory): the vouchers issued, redeemed and expired, newest
 * first, each under its date. ResultObserver kind 8 fills historyItems (all rows) and
 * displayedItems (the rows the list shows, narrowed by the history filter's result).
 */
class TelmeNiaHistoryActivity : BaseActivity() {

    var binding: ActivityTelmeNiaHistoryBinding? = null

    /** Every history row of the last load. */
    val historyItems = ArrayList<Voucher>()

    /** The rows the list shows: all of historyItems, or those matching vouchersFilter. */
    val displayedItems = ArrayList<Voucher>()

    /** The filter chosen on the filter screen (record types); null shows every row. */
    var vouchersFilter: List<Any?>? = null

    var adapter: QuanomexRecyclerAdapter? = null

    val viewModel: VoucherHistoryViewModel by viewModels()

    private val historyObserver = ResultObserver(this, 8)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTelmeNiaHistoryBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        binding.actionTelmeNiaHistoryBack.setOnClickListener { finish() }
        adapter = QuanomexRecyclerAdapter(displayedItems, this)
        binding.footerView.layoutManager = LinearLayoutManager(this)
        binding.footerView.adapter = adapter

        viewModel.result.observe(this, historyObserver)
        showLoading()
        viewModel.fetchHistory()
    }

    /** Shows the empty text in place of the list, or the list again. */
    fun showEmptyState(empty: Boolean) {
        val binding = binding ?: return
        binding.statusView.visibility = View.GONE
        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        binding.footerView.visibility = if (empty) View.GONE else View.VISIBLE
        binding.contentLayout.visibility = View.VISIBLE
        binding.descriptionView.visibility = View.VISIBLE
    }
}
