package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.callbacks2.ResultObserver
import app.quanomex.voucher.VoucherHistoryViewModel
import app.result.LinkClickSpan
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityTelmeNiaRewardsBinding
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity

/**
 * Reward points: the last points statement (GET v7/voucher/LastStatement) with the opening
 * balance, points earned and redeemed, the voucher they gave and the points carried over, or the
 * server's empty-summary text. ResultObserver kind 7 fills the screen; the history row opens the
 * voucher history and the FAQ label the club FAQ (LinkClickSpan kind 3).
 */
class TelmeNiaRewardsActivity : BaseActivity() {

    var binding: ActivityTelmeNiaRewardsBinding? = null

    /** True while the statement has no figures and the empty summary is shown. */
    var isEmptyState: Boolean = false

    val viewModel: VoucherHistoryViewModel by viewModels()

    private val statementObserver = ResultObserver(this, 7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTelmeNiaRewardsBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        binding.actionTelmeNiaRewardsBack.setOnClickListener { finish() }
        binding.historyLayout.setOnClickListener {
            startActivity(Intent(this, TelmeNiaHistoryActivity::class.java))
        }
        val faq = SpannableString(getString(R.string.label_telme_nia_rewards_faq))
        faq.setSpan(LinkClickSpan(this, 3), 0, faq.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.labelTelmeNiaRewardsFaq.text = faq
        binding.labelTelmeNiaRewardsFaq.movementMethod = LinkMovementMethod.getInstance()

        viewModel.statement.observe(this, statementObserver)
        showLoading()
        viewModel.fetchStatement()
    }

    /** Shows the empty summary in place of the statement's figures, or the figures again. */
    fun showEmptyState(empty: Boolean) {
        val binding = binding ?: return
        binding.noInternetLayout.visibility = View.GONE
        binding.emptySummaryText.visibility = if (empty) View.VISIBLE else View.GONE
        binding.contentLayout.visibility = if (empty) View.GONE else View.VISIBLE
        binding.rewardsLayout.visibility = if (empty) View.GONE else View.VISIBLE
        binding.historyLayout.visibility = View.VISIBLE
    }
}
