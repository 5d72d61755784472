/*
 * Runs one wallet-screen step on the fragment it holds. Parameter 0 or 1 moves the wallet to
 * section and tab 1 or 2, parameter 2 stops the pull-to-refresh spinner, and any other value marks
 * the fragment for a first load. Cases 0 and 1 need a non-null binding, since binding!! throws
 * otherwise.
 */
package app.quanomex.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout

/**
 * Wallet UI actions posted for later execution; [parameter] selects the action.
 */
class FragmentTask(val context: WalletFragment, val parameter: Int) : Runnable {

    override fun run() {
        when (parameter) {

            0 -> {
                // selectedSection is set first so the scroll reads the new value, and a
                // TabListener with parameter 0 then sees the same position and skips its own
                // logging and scroll.
                context.selectedSection = 1
                context.scrollToSelectedSection()
                val tabs = context.binding!!.tabLayoutFragmentQuanomexWallet as TabLayout
                val tab = tabs.getTabAt(1)
                tab?.select()
            }

            1 -> {
                context.selectedSection = 2
                context.scrollToSelectedSection()
                val tabs = context.binding!!.tabLayoutFragmentQuanomexWallet as TabLayout
                val tab = tabs.getTabAt(2)
                tab?.select()
            }

            2 -> {
                // A detached fragment or one without a context is left alone.
                if (context.isAdded && context.context != null) {
                    // A failed cast of the root is printed and swallowed.
                    try {
                        context.binding?.apply {
                            (root as SwipeRefreshLayout).isRefreshing = false
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            else ->
                context.binding?.apply {
                    // firstLoad is set only while binding is non-null; with no binding nothing
                    // happens.
                    context.firstLoad = true
                }
        }
    }

}
