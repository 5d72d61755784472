package eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import app.activity.BaseActivity
import app.callbacks2.LambdaDispatcher
import com.quanomex.valueclubcard.databinding.ActivityFilterTelmeNiaHistoryBinding
import dagger.hilt.android.AndroidEntryPoint
import filter.FilterItem

/**
 * The club history filter: one checkbox per record type handed over by the history screen
 * ("tag_filter_items", FilterItem list). Apply (LambdaDispatcher kind 14) returns the ticked ones
 * under the same key with RESULT_OK; the history keeps only vouchers of those types.
 */
@AndroidEntryPoint
class FilterTelmeNiaHistoryActivity : BaseActivity() {
    var binding: ActivityFilterTelmeNiaHistoryBinding? = null
    var filterItems: ArrayList<FilterItem> = ArrayList()

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityFilterTelmeNiaHistoryBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        filterItems = (intent.getSerializableExtra("tag_filter_items") as ArrayList<FilterItem>?) ?: ArrayList()
        for (item in filterItems) {
            val box = CheckBox(this)
            box.text = item.name ?: item.recordType
            box.isChecked = item.isChecked
            box.setOnCheckedChangeListener { _, checked -> item.isChecked = checked }
            viewBinding.optionsLayout.addView(box)
        }
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val apply = LambdaDispatcher(this, 14)
        viewBinding.applyButton.setOnClickListener { apply(null) }
    }

    /** Returns the ticked record types to the history screen. */
    fun applyFilter() {
        val checked = ArrayList(filterItems.filter { it.isChecked })
        setResult(Activity.RESULT_OK, Intent().putExtra("tag_filter_items", checked))
        finish()
    }
}
