/*
 * Reruns the tab-selection setup each time the fragment resumes; repeatOnLifecycle cancels it
 * whenever the fragment drops below RESUMED.
 */
package app.offers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.quanomex.valueclubcard.databinding.FragmentOffersBinding

suspend fun OffersFragment.collectTabs(binding: FragmentOffersBinding) {

    lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectTabSelection(binding)
    }
}
