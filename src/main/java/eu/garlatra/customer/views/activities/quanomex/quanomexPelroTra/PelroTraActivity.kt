package eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.BaseActivity
import app.callbacks2.ResultObserver
import app.click.ViewActionClickListener
import app.pelrotra.ActivityProviderLambda
import app.pelrotra.PelroTraViewModel
import com.quanomex.valueclubcard.databinding.ActivityPelroTraBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.StoreLeaflet

/**
 * The store leaflets (GET v7/Store/GetActiveLeaflets): a list of the current leaflets, each opening
 * its PDF, or an empty state. ResultObserver kind 3 fills the list from the view model's result.
 */
@AndroidEntryPoint
class PelroTraActivity : BaseActivity() {

    var binding: ActivityPelroTraBinding? = null

    /** The leaflets shown; ResultObserver replaces the contents on each result. */
    val leaflets = ArrayList<StoreLeaflet>()

    /** The screen's view model, from this activity's store and factory (ActivityProviderLambda). */
    @Suppress("UNCHECKED_CAST")
    val viewModelLazy = ViewModelLazy(
        PelroTraViewModel::class,
        ActivityProviderLambda(this, 1) as () -> ViewModelStore,
        ActivityProviderLambda(this, 0) as () -> ViewModelProvider.Factory,
        ActivityProviderLambda(this, 2) as () -> CreationExtras
    )

    private val leafletsObserver = ResultObserver(this, 3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPelroTraBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        binding.mainView.layoutManager = LinearLayoutManager(this)
        binding.actionPelroTraBack.setOnClickListener(ViewActionClickListener(this, 6))

        val viewModel = viewModelLazy.value
        viewModel.leaflets.observe(this, leafletsObserver)
        binding.refreshLayout.setOnRefreshListener { viewModel.loadLeaflets() }
        showLoading()
        viewModel.loadLeaflets()
    }
}
