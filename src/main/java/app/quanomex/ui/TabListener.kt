package app.quanomex.ui

import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.n0_2
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.offers.OffersFragment
import app.offers.TabBoldCoroutine
import u9.d_2
import u9.g_2

/**
 * Tab listener shared by the wallet screen, the offers screen and view pager
 * tab bindings; [parameter] selects the behaviour.
 *
 * `a` handles a reselected tab, `b` a selected tab and `c` an unselected tab.
 */
class TabListener(val reference: Any, val parameter: Int) : d_2 {

    private fun onTabTitleFirst(tab: g_2) {
    }
    private fun onTabTitleSecond(tab: g_2) {
    }
    private fun onTabTitleThird(tab: g_2) {
    }
    private fun onTabTitleFourth(tab: g_2) {
    }
    private fun onTabTitleFifth(tab: g_2) {
    }

    /**
     * Reselecting a tab scrolls back to the current section without changing it.
     */
    override fun a(tab: g_2?) {
        when (parameter) {
            0 -> {
                (reference as WalletFragment).scrollToSelectedSection()
            }
            else -> {
            }
        }
    }

    override fun b(tab: g_2?) {

        when (parameter) {

            0 -> {
                val position = tab!!.b
                val context = reference as WalletFragment

                // A tab matching selectedSection sends no analytics and does not scroll. This
                // holds when selectedSection was set before the tab was selected.
                if (position != context.selectedSection) {

                    context.selectedSection = position

                    val action =
                        when (position) {
                            0 -> "TelmeNia tab"
                            1 -> "Vouchers tab"
                            2 -> "Gift cards tab"
                            // Positions past 3 log a null action.
                            3 -> "Cafe Sol tab"
                            else -> null
                        }

                    AnalyticsManager.dispatchEvent(
                        LogEvent("Wallet (clicks)", hashMapOf(
                            Pair("Action", action)
                        )
                    ))

                    context.scrollToSelectedSection()
                }
            }

            1 -> {
                val fragment = reference as OffersFragment
                if (tab != null) {
                    // The third argument is 1 on selection and 0 on unselection; see c.
                    n0_2.h(fragment).a(TabBoldCoroutine(fragment, tab.b, 1, null))
                }

                // Position 0 resets promoTab, 1 resets both tabs and 2 resets thisWeekTab. A null
                // tab or any other position resets nothing.
                when (tab?.b) {
                    0 -> {
                        fragment.promoTab.reset()
                    }
                    1 -> {
                        fragment.thisWeekTab.reset()
                        fragment.promoTab.reset()
                    }
                    2 -> {
                        fragment.thisWeekTab.reset()
                    }
                }

                // An analytics failure is printed so it cannot break tab switching. A null tab or
                // a position other than 1 or 2 logs "brands".
                try {
                    AnalyticsManager.dispatchEvent(
                        LogEvent("Offers (clicks)", hashMapOf(
                            Pair("Action", when (tab?.b) {
                                2 -> "events"
                                1 -> "fresh food"
                                else -> "brands"
                            }),
                            Pair("User type", AnalyticsManager.analyticsHandler())
                        )
                    ))

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Parameter 2 drives a ViewPager and every other value a ViewPager2. Both require a
            // non-null tab.
            2 -> {
                val position = tab!!.b
                (reference as ViewPager).setCurrentItem(position)
            }

            else -> {
                val position = tab!!.b
                (reference as ViewPager2).b(position)
            }
        }
    }

    override fun c(tab: g_2?) {

        when (parameter) {
            // Only the offers screen reacts to an unselected tab.
            1 -> {
                if (tab != null) {
                    val fragment = reference as OffersFragment
                    n0_2.h(fragment).a(TabBoldCoroutine(fragment, tab.b, 0, null))
                }
            }

            else -> {}
        }
    }

}
