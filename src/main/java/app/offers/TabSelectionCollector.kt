/*
 * Suspends in ActivityUtils.awaitLayout on the tab layout, then launches a coroutine on
 * lifecycleScope that gives tab 0 the semibold font.
 */
package app.offers

import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import util.ActivityUtils
import com.quanomex.valueclubcard.databinding.FragmentOffersBinding
import kotlinx.coroutines.launch

suspend fun OffersFragment.collectTabSelection(binding: FragmentOffersBinding) {
    val tabLayout = binding.tabLayoutFragmentOffers as TabLayout

    ActivityUtils.awaitLayout(tabLayout, this)

    lifecycleScope.launch {
        setTabStyle(0, 1)
    }
}
