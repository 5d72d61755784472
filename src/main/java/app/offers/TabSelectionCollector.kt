package app.offers

import androidx.lifecycle.n0_2
import com.google.android.material.tabs.TabLayout
import utils.ActivityUtils
import app.ui.binding.CafeRowBinding

suspend fun OffersFragment.collectTabSelection(binding: CafeRowBinding) {
    val tabLayout = binding.tabLayoutFragmentOffers as TabLayout

    // setTabStyle reads the tab strip's children, so it runs only after awaitLayout returns.
    ActivityUtils.awaitLayout(tabLayout, this)

    n0_2.h(this@collectTabSelection).a {
        setTabStyle(0, 1)
    }
}
