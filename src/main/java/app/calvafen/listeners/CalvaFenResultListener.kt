/*
 * Handles results from activities started by CalvaFenActivity and routes them on their result
 * codes. Kind 0 covers the home flows: opening grocery navigation, refreshing the home and
 * shop-now lists, and updating the verification alert. Any other kind covers the wallet and
 * gift-card flows. Unknown result codes are ignored.
 */
package app.calvafen.listeners

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView

import app.dialogs.HomeTab

import app.quanomex.wallet.QuanomexWalletBottomSheetFragment

class CalvaFenResultListener(
    private val activity: CalvaFenActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {

                when (result.resultCode) {
                    2 -> {
                        val intent = result.data
                        if (intent != null) {
                            // isDataLoaded chooses the tracked banner label and is then reset. The
                            // next return with code 2 is tracked as the add-address banner, unless
                            // the flag is set again in between.
                            if (activity.isDataLoaded) {
                                CalvaFenActivity.trackSection("home garlatra banner")
                                activity.isDataLoaded =
                                    false
                            } else {
                                CalvaFenActivity.trackSection("home add address banner")
                            }
                            // Grocery navigation opens only when result data is present; a code-2
                            // result without an Intent does nothing.
                            activity.openGroceryNav(true, true, false)
                        }
                    }

                    1247 -> {
                        val intent = result.data
                        // Both extras must match exactly; a missing extra compares as null and
                        // fails.
                        if (intent != null && intent.getStringExtra(
                                "tag_exit_reason",
                            ) ==
                            "exit_add_product" && intent.getStringExtra("tag_opened_from") ==
                            "Quanomex Home"
                        ) {
                            activity.openGroceryNav(
                                false,
                                false,
                                false
                            )
                        }
                    }

                    1298 -> {
                        val quanomexTab =
                            activity.homeTabFragment
                        if (quanomexTab != null && quanomexTab.isViewReady()) {
                            quanomexTab.refreshHomeItems(null)
                        }
                    }

                    3354 -> {
                        val homeTab =
                            activity.homeTabFragment
                        // The verification alert updates only if the home tab exists; there is no
                        // view-ready check here.
                        homeTab?.updateVerificationAlert()
                    }

                    // Refreshes home, repopulates shop-now only when its adapter exists and it
                    // holds categories, then selects the Home tab in the bottom navigation.
                    78411 -> {
                        val quanomexTab2 =
                            activity.homeTabFragment
                        if (quanomexTab2 != null && quanomexTab2.isViewReady()) {
                            quanomexTab2.refreshHomeItems(null)
                        }
                        val shopNowFragment =
                            activity.shopNowFragment
                        if (shopNowFragment != null && shopNowFragment.quanomexProductsAdapter != null && shopNowFragment.categoryProductsAndSubCategories.size > 0) {
                            shopNowFragment.populateItems()
                        }
                        val binding = activity.binding
                        if (binding != null) {
                            (binding.bottomNavActivityCalvaFen as CustomBottomNavigationView).selectItem(
                                HomeTab.Home,
                                true
                            )
                        }
                    }

                    79212 -> {
                        val intent2 = result.data
                        if (intent2 != null) {
                            // Nothing refreshes unless the returning Intent carries this extra;
                            // its value is not read.
                            if (intent2.hasExtra("tag_refresh_quanomex_part")) {
                                val homeTab = activity.homeTabFragment
                                if (homeTab != null && homeTab.isViewReady()) {
                                    homeTab.refreshHomeItems(null)
                                }
                                val shopNowFragment2 =
                                    activity.shopNowFragment
                                if (shopNowFragment2 != null && shopNowFragment2.quanomexProductsAdapter != null && shopNowFragment2.categoryProductsAndSubCategories.size > 0) {
                                    shopNowFragment2.populateItems()
                                }
                            }
                        }

                    }

                    else -> {}
                }
            }

            else -> {

                // The non-zero kind reacts to the wallet and gift-card result codes; any other
                // code is ignored.
                val i12 = result.resultCode
                if (i12 == 648) {
                    activity.showWallet()
                } else if (i12 == 658) {
                    val intent3 = result.data
                    // The mode defaults to "buy" when no extra is given. An extra present but
                    // holding null becomes the text "null" through toString.
                    val string =
                        if (intent3 != null && intent3.hasExtra("opened_for")) intent3.getStringExtra(
                            "opened_for"
                        ).toString() else "buy"
                    activity.openGiftCard(activity, string, "home")
                } else if (i12 == 698) {
                    val data: Intent? = result.data
                    if (data != null && data.hasExtra("tag_gift_card_number")) {
                        // showWallet runs first. A new bottom sheet is then created, which
                        // replaces the activity's previous reference, and the card number reaches
                        // it through its arguments bundle.
                        activity.showWallet()
                        val str = data.getStringExtra("tag_gift_card_number").toString()
                        activity.walletSheet = QuanomexWalletBottomSheetFragment()
                        val bundle = Bundle()
                        bundle.putString("tag_gift_card_number", str)
                        activity.walletSheet?.setArguments(bundle)
                        activity.walletSheet?.show(
                            activity.supportFragmentManager,
                            "BottomSheetQuanomexWallet"
                        )
                    }
                }
            }
        }
    }
}
