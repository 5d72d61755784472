package app.offers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.n0_2
import app.ui.binding.CafeRowBinding

suspend fun OffersFragment.collectTabs(binding: CafeRowBinding) {

    // collectTabSelection runs inside the block given with the RESUMED state, not directly.
    n0_2.l(lifecycle, Lifecycle.State.RESUMED) {
        collectTabSelection(binding)
    }
}
