/*
 * Searches addresses for the text entered in the search field and returns the one picked. onCreate
 * builds an adapter over the addresses list and hands the field's editor action to
 * EditorActionDelegate kind 3. searchAddress runs the repository call on the IO dispatcher inside
 * lifecycleScope and passes the result to ResultObserver kind 21 on the main thread. The adapter
 * keeps the same list instance as addresses, so its rows follow changes to that list once it is
 * notified.
 */
package eu.garlatra.customer.views.activities.addressLookUp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.address.AddressViewModel
import app.callbacks2.ResultObserver
import app.cart2.AddressRepository
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAddressLookupBinding
import eu.garlatra.customer.domain.models.AddressSearch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import search.EditorActionDelegate
import util.MapUtils

/**
 * Finds addresses by Eircode (GET v7/Address/SearchAddress). Picking one returns it to the caller
 * with result code 1 under "tag_address_search".
 */
class AddressLookupActivity : BaseActivity() {
    var binding: ActivityAddressLookupBinding? = null
    val viewModel: AddressViewModel by viewModels()
    /**
     * onCreate reads this with !!, so it must not be null by then.
     */
    var addresses: ArrayList<AddressSearch>? = ArrayList()
    var adapter: RecyclerView.Adapter<*>? = null
    // The last text searched for.
    var searchedText: String = ""
    // The "no results" view quotes the text searched for.
    val noResultsMessage: String get() = searchedText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lookupBinding = ActivityAddressLookupBinding.inflate(layoutInflater)
        binding = lookupBinding
        setContentView(lookupBinding.root)
        lookupBinding.actionAddressLookupBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        val list = addresses!!
        val resultsAdapter = AddressSearchAdapter(list) { picked ->
            intent.putExtra("tag_address_search", picked)
            setResult(1, intent)
            finish()
        }
        adapter = resultsAdapter
        lookupBinding.recyclerActivityAccountAddressDialog.layoutManager = LinearLayoutManager(this)
        lookupBinding.recyclerActivityAccountAddressDialog.adapter = resultsAdapter
        lookupBinding.inputAddressLookupSearch.setOnEditorActionListener(EditorActionDelegate(this, 3))
    }

    // The result is handled by ResultObserver kind 21 (list or "no results").
    fun searchAddress(text: String) {
        // Blank or whitespace-only text does nothing, not even the loading indicator.
        if (text.isBlank()) return
        showLoading()
        // A missing country id becomes 0 and is sent as "0".
        val countryId = intent.getIntExtra("tag_country_id", 0).toString()
        // Throws ClassCastException unless the use case's target is an AddressRepository.
        val repository = viewModel.addressUseCase.target as AddressRepository
        // lifecycleScope cancels the search if the activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            // Trimmed, so " D01 " is searched as "D01".
            val result = repository.searchAddress(text.trim(), countryId)
            // The observer updates views, so it runs on the main thread.
            withContext(Dispatchers.Main) { ResultObserver(this@AddressLookupActivity, 21).onChanged(result) }
        }
    }

    fun showError(message: String?, code: Int?, title: String?, details: String?, show: Boolean) {
        // Prefers message, then title, then details; nothing is shown when show is false.
        if (show) showErrorSnackbar(message ?: title ?: details)
    }

    private class AddressSearchAdapter(
        val items: List<AddressSearch>,
        val onPick: (AddressSearch) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_address_search, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = MapUtils.formatAddressSearch(item)
            // Set again on every bind because recycled holders show different items.
            holder.itemView.setOnClickListener { onPick(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
