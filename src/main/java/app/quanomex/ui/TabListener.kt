/*
 * Dispatches TabLayout events by parameter and casts reference on every event. Parameter 0 drives
 * a WalletFragment, 1 an OffersFragment, 2 a ViewPager and any other value a ViewPager2, so a
 * reference of the wrong type throws ClassCastException on the first event that reaches it. Wallet
 * selection keeps selectedSection in step with the tab, logs a click and scrolls. Offers selection
 * restyles the tab, resets the promo and this-week tabs and logs a click. The pager cases only
 * move to the tab's page.
 */
package app.quanomex.ui

import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.offers.OffersFragment
import app.offers.setTabStyle
import com.google.android.material.tabs.TabLayout

/**
 * Tab listener shared by the wallet screen, the offers screen and view pager
 * tab bindings; [parameter] selects the behaviour.
 *
 * onTabReselected, onTabSelected and onTabUnselected handle the three tab events.
 */
class TabListener(val reference: Any, val parameter: Int) : TabLayout.OnTabSelectedListener {

    private fun onTabTitleFirst(tab: TabLayout.Tab) {
    }
    private fun onTabTitleSecond(tab: TabLayout.Tab) {
    }
    private fun onTabTitleThird(tab: TabLayout.Tab) {
    }
    private fun onTabTitleFourth(tab: TabLayout.Tab) {
    }
    private fun onTabTitleFifth(tab: TabLayout.Tab) {
    }

    /**
     * Reselecting keeps selectedSection and scrolls back to it; the other cases ignore
     * reselection.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        when (parameter) {
            0 -> {
                (reference as WalletFragment).scrollToSelectedSection()
            }
            else -> {
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

        when (parameter) {

            0 -> {
                // A null tab throws here, as it does in both pager cases.
                val position = tab!!.position
                val context = reference as WalletFragment

                // The check skips logging and scrolling when code has already set the section, as
                // FragmentTask does before it selects a tab.
                if (position != context.selectedSection) {

                    context.selectedSection = position

                    // Positions above 3 are logged with a null Action value.
                    val action =
                        when (position) {
                            0 -> "TelmeNia tab"
                            1 -> "Vouchers tab"
                            2 -> "Gift cards tab"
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
                    // The style is 1 on selection and 0 on unselection; see onTabUnselected.
                    fragment.setTabStyle(tab.position, 1)
                }

                // Position 1 resets both tabs, 0 only promoTab and 2 only thisWeekTab; a null tab
                // or any other position resets nothing.
                when (tab?.position) {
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

                // Any failure while building or sending the event is printed and swallowed, so
                // selection handling still completes.
                try {
                    AnalyticsManager.dispatchEvent(
                        LogEvent("Offers (clicks)", hashMapOf(
                            Pair("Action", when (tab?.position) {
                                // Position 0, any position above 2 and a null tab are all logged
                                // as brands.
                                2 -> "events"
                                1 -> "fresh food"
                                else -> "brands"
                            }),
                            Pair("User type", AnalyticsManager.userTypeLabel())
                        )
                    ))

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            2 -> {
                val position = tab!!.position
                (reference as ViewPager).setCurrentItem(position)
            }

            else -> {
                val position = tab!!.position
                (reference as ViewPager2).setCurrentItem(position)
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {

        // For offers, a null tab is skipped before reference is cast; the other cases do nothing
        // on unselection.
        when (parameter) {
            1 -> {
                if (tab != null) {
                    val fragment = reference as OffersFragment
                    fragment.setTabStyle(tab.position, 0)
                }
            }

            else -> {}
        }
    }

}
