/*
 * Applies each result the main activity observes to its screen, one observer per stream, with the
 * kind chosen at construction deciding how the resource's data is cast: ChangeDeliveryAddress,
 * StoresBody, UserBalance, an Int cart count, LiveOrders, NewStore, no data for kind 6, and
 * StoreCategoryDetailsIterable above 6. SUCCESS updates the toolbar, fragments, cached activity
 * state or preferences; on ERROR most branches dismiss the progress dialog and report to the
 * activity's network error handler. Other statuses change nothing, except that kind 0 still
 * dismisses the dialog. Kind 1 also restarts a background session fetch whose result returns
 * through MainLiveDataSetter.
 */
package app.commands

import actions.ButtonActionListener
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.quanomex.valueclubcard.R
import androidx.core.content.ContextCompat
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.ChangeDeliveryAddress
import eu.garlatra.customer.domain.models.LiveOrders
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreCategoryDetailsIterable
import eu.garlatra.customer.domain.models.StoresBody
import eu.garlatra.customer.domain.models.UserBalance
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import eu.garlatra.customer.views.customviews.ToolbarMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.SheetButtonListener
import app.resource.Resource
import app.dialogs.MessageSheetBuilder
import app.prefs.AppPreferences
import app.store.ui.StoreDataFragment
import stores.StoresListFragment
import app.util.StringHelpers
import app.coroutines3.FetchSessionAndDeliverJob

class MainObserver(@JvmField val activity: MainActivity, @JvmField val kind: Int) :
    Observer<Resource?> {
    override fun onChanged(value: Resource?) {
        // A cleared stream (null) has nothing to show.
        if (value == null) return
        // Each instance runs only the branch for its own kind, and every kind above 6 shares the
        // last branch; each branch casts data with as, so data of a different type throws a
        // ClassCastException.
        when (kind) {
            0 -> {
                val resource = value
                val activity1 = activity
                // This when only chooses the UI update; the progress dialog is dismissed after it
                // for every status, including ones other than SUCCESS and ERROR.
                when (resource.status) {
                    Status.SUCCESS -> {
                        val data = resource.data as ChangeDeliveryAddress?
                        if (data != null) {
                            // The availability code picks the outcome: 0 updates the toolbar and
                            // loads branches, 1 and 2 ask for confirmation in a bottom sheet, and
                            // any other code does nothing before the dialog is dismissed.
                            when (data.shoppingCartAvailability) {
                                0 -> {
                                    val cartProductsCount = data.cartProductsCount
                                    val addressLine1 = activity1.selectedAddress?.addressLine1 ?: ""
                                    val addressLine2 = activity1.selectedAddress?.addressLine2
                                    val addressText =
                                        StringHelpers.concatThree(addressLine1, " ", addressLine2 ?: "")
                                    val binding = activity1.binding
                                    if (binding != null) {
                                        (binding.toolbarOrScroll as ToolbarMain).setAddressText(addressText)
                                    }
                                    // The cart count is applied only when the response includes
                                    // one; otherwise the toolbar keeps the count it already shows.
                                    if (cartProductsCount != null) {
                                        val count = cartProductsCount.toInt()
                                        val binding1 = activity1.binding
                                        if (binding1 != null) {
                                            (binding1.toolbarOrScroll as ToolbarMain).setCartCount(count)
                                        }
                                    }
                                    activity1.loadBranches()
                                }
                                // Here the change-address confirmation is the first button, and
                                // SheetButtonListener kind 3 receives the taps; case 2 reverses
                                // the button order, swaps the last two weights and uses
                                // ButtonActionListener kind 27 instead.
                                1 -> {
                                    val message = data.message
                                    // A null message becomes an empty string, so the sheet is
                                    // still built and shown.
                                    val dialog = MessageSheetBuilder(message ?: ""
                                        , true)
                                    dialog.setFirstButtonText(activity1.getString(R.string.yes_change_address))
                                    dialog.secondButtonText = activity1.getString(R.string.label_cancel)
                                    dialog.setWeights(5f, 2f, 3f)
                                    dialog.listener = SheetButtonListener(activity1, 3)
                                    dialog.build()
                                        .show(activity1.supportFragmentManager, "BottomSheetMessageFragment")
                                }
                                2 -> {
                                    val message = data.message
                                    val dialog = MessageSheetBuilder(message ?: ""
                                        , true)
                                    dialog.setFirstButtonText("Cancel")
                                    dialog.secondButtonText = activity1.getString(R.string.yes_change_address)
                                    dialog.setWeights(5f, 3f, 2f)
                                    dialog.listener = ButtonActionListener(activity1, 27)
                                    dialog.build()
                                        .show(activity1.supportFragmentManager, "BottomSheetMessageFragment")
                                }
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity1.handleNetworkError(
                            resource.message, resource.code, resource.url, resource.source, true
                        )
                    }
                }
                activity1.dismissProgressDialog()
            }
            1 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        // With a body, this branch caches it, updates the toolbar, starts the
                        // fetch and returns without dismissing the progress dialog; a SUCCESS
                        // without a body only dismisses the dialog.
                        val storesBody = resource.data as StoresBody?
                        if (storesBody != null) {
                            // Kind 4 later reads the first store from this cached body to open a
                            // branch fragment.
                            activity1.storesBody = storesBody
                            storesBody.primaryAddress
                            val binding = activity1.binding
                            if (binding != null) {
                                (binding.toolbarOrScroll as ToolbarMain).setAddressText(activity1.storesBody?.primaryAddress)
                            }
                            // Fetch in the background; the result is posted to the view model
                            val viewModel = activity1.viewModel
                            val repository = viewModel.sessionRepository
                            // Setter kind 2 writes to storesData, which observer kind 2
                            // handles. Each launch overwrites repository.job with the newest job.
                            repository.job = CoroutineScope(Dispatchers.IO).launch {
                                FetchSessionAndDeliverJob(repository, MainLiveDataSetter(viewModel, 2)).run()
                            }
                            val intent = activity1.intent
                            if (intent != null) {
                                val extras = intent.extras
                                // The popup depends only on the key being present, not on its
                                // value. The extra is removed after use, so the popup shows only
                                // once.
                                if (extras != null && extras.containsKey("tag_same_day_delivery_available")) {
                                    intent.removeExtra("tag_same_day_delivery_available")
                                    DialogHelper.showAlertDialog(
                                        activity1,
                                        message = activity1.getString(R.string.label_same_day_deliver_popup),
                                        positiveButtonString = activity1.getString(R.string.ok)
                                    )
                                }
                            }
                            return
                        } else
                            activity1.dismissProgressDialog()
                    }
                    Status.ERROR -> {
                        activity1.dismissProgressDialog()
                        // Only a 401 is also reported to the network error handler; every code,
                        // 401 included, then falls through to the fallback UI below.
                        val i = resource.code
                        if (i == 401) {
                            activity1.handleNetworkError(
                                resource.message, i, resource.url, resource.source, true
                            )
                        }
                        val message = resource.message
                        val binding = activity1.binding
                        // The toolbar falls back to the select-address prompt, with only the
                        // change-address action visible.
                        if (binding != null) {
                            (binding.toolbarOrScroll as ToolbarMain).setAddressText(activity1.getString(R.string.label_select_address))
                        }
                        val binding1 = activity1.binding
                        if (binding1 != null) {
                            (binding1.toolbarOrScroll as ToolbarMain).showChangeAddressOnly()
                        }
                        // Fetch in the background; the result is posted to the view model
                        val viewModel = activity1.viewModel
                        val repository = viewModel.sessionRepository
                        // The session fetch is started on failure exactly as on success, writing
                        // through the same setter kind.
                        repository.job = CoroutineScope(Dispatchers.IO).launch {
                            FetchSessionAndDeliverJob(repository, MainLiveDataSetter(viewModel, 2)).run()
                        }
                        val showMessage = resource.showMessage
                        // A StoreDataFragment that is already current shows the error itself,
                        // getting the message only when showMessage is true and null otherwise;
                        // without one, a new StoreDataFragment replaces the container content with
                        // branch id -1, the message, and the show flag only when showMessage is
                        // true.
                        if (activity1.hasCurrentFragment() && activity1.currentFragment is StoreDataFragment) {
                            (activity1.currentFragment as StoreDataFragment?)!!
                                .showErrorMessage(if (showMessage == true) message else null)
                        } else {
                            val args = Bundle()
                            args.putInt("tag_branch_id", -1)
                            args.putString("tag_message", message)
                            if (showMessage == true) args.putBoolean(
                                "tag_message_show",
                                true
                            )
                            val fragment = StoreDataFragment()
                            fragment.arguments = args
                            activity1.replaceFragment(
                                R.id.container_fragment, fragment, false
                            )
                        }
                        // The selected address and cached body are cleared last, so kind 4 finds
                        // no stores body afterwards and opens no branch fragment.
                        activity1.selectedAddress = null
                        activity1.storesBody = null
                    }
                }
            }
            2 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        val userBalance = resource.data as UserBalance?
                        val binding = activity1.binding
                        // Nothing changes when the binding or the balance is missing. Otherwise
                        // the credit line shows the credit label, a space and userData, for
                        // example the label followed by "12.50", and it is hidden when userData is
                        // null or empty; its color is set in both cases.
                        if (binding != null && userBalance != null) {
                            val creditText = binding.subtitleText
                            if (!userBalance.userData.isNullOrEmpty()) {
                                creditText.visibility = View.VISIBLE
                                creditText.text =
                                    activity1.getString(R.string.label_credit_menu) + " " + userBalance.userData
                            } else
                                creditText.visibility = View.GONE
                            creditText.setTextColor(
                                ContextCompat.getColor(
                                    activity1, R.color.secondaryBackground
                                )
                            )
                        }
                    }
                    Status.ERROR -> activity1.handleNetworkError(
                        resource.message, resource.code, resource.url, resource.source, true
                    )
                }
            }
            3 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Every non-null count goes to the toolbar, negatives included, but only a
                        // count of 0 or more is saved; a negative count leaves the saved value as
                        // it was, and a missing count saves "0".
                        val data = resource.data as Int?
                        if (data != null) {
                            val binding = activity1.binding
                            if (binding != null) {
                                (binding.toolbarOrScroll as ToolbarMain).setCartCount(data)
                            }
                            if (data >= 0) {
                                val cartCount = data.toString()
                                val preferences = AppPreferences.preferences
                                if (preferences != null) {
                                    val editor = preferences.edit()
                                    // The count is stored as a string, so 3 becomes "3"; apply
                                    // writes in the background without blocking this callback.
                                    editor.putString("tag_user_cart_items_count", cartCount)
                                    editor.apply()
                                }
                            }
                        } else {
                            val i = 0
                            val cartCount = i.toString()
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("tag_user_cart_items_count", cartCount)
                                editor.apply()
                            }
                        }
                    }
                    Status.ERROR -> activity1.handleNetworkError(
                        resource.message, resource.code, resource.url, resource.source, true
                    )
                }
            }
            4 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        val live = resource.data as LiveOrders?
                        val orderIds = live?.orderIds
                        // liveOrders is replaced only when the data has order ids; otherwise the
                        // previous live orders stay.
                        if (orderIds != null) {
                            activity1.liveOrders = live
                        }
                        val binding = activity1.binding
                        if (binding != null) {
                            (binding.toolbarOrScroll as ToolbarMain).showChangeAddressOnly()
                            // With a binding and a cached stores body, the first store opens its
                            // branch fragment; a missing or empty store list opens nothing.
                            val storesBody = activity1.storesBody
                            if (storesBody != null) {
                                val stores = storesBody.stores
                                if (stores != null) {
                                    val store = stores.firstOrNull()
                                    if (store != null) {
                                        activity1.showBranchFragment(
                                            store.id, store.storeID, store.name
                                        )
                                    }
                                }
                            }
                        }
                        // Store data is loaded on every success, whether or not a branch fragment
                        // opened and even without a binding.
                        activity1.loadStoreData()
                        // This branch does not remove tag_open_cart, so every later success on the
                        // same intent opens the cart again.
                        if (activity1.intent != null && activity1.intent.getBooleanExtra(
                                "tag_open_cart", false
                            )
                        ) {
                            activity1.openCart()
                        }
                        // The banner flag is removed before showMyOrders, so only the first
                        // success that carries it opens my orders from the banner; later successes
                        // set the Nav menu action.
                        if (activity1.intent != null && activity1.intent.hasExtra("tag_is_from_track_order_banner") && activity1.intent.getBooleanExtra(
                                "tag_is_from_track_order_banner",
                                false
                            )
                        ) {
                            activity1.currentMenuAction = "Open from Northmart Home Banner"
                            activity1.intent.removeExtra("tag_is_from_track_order_banner")
                            activity1.showMyOrders(null)
                        } else
                            activity1.currentMenuAction = "Open from Nav"
                    }
                    Status.ERROR -> {
                        // The dialog is dismissed before the error is reported, so it is gone
                        // whatever the handler shows.
                        activity1.dismissProgressDialog()
                        activity1.handleNetworkError(
                            resource.message, resource.code, resource.url, resource.source, true
                        )
                    }
                }
            }
            5 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        val store = resource.data as NewStore?
                        if (store != null) {
                            val id = store.id
                            val storeId = store.storeID
                            val name = store.name
                            // The branch opens only while the stores list is the current fragment,
                            // so a result that arrives after the user left that list is dropped.
                            if (activity1.currentFragment is StoresListFragment) {
                                activity1.showBranchFragment(id, storeId, name)
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity1.dismissProgressDialog()
                        activity1.handleNetworkError(
                            resource.message, resource.code, resource.url, resource.source, true
                        )
                    }
                }
            }
            6 -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    // Both outcomes end the same way, so the views are set up even when the
                    // request failed.
                    Status.SUCCESS, Status.ERROR -> {
                        activity1.dismissProgressDialog()
                        activity1.setupViews()
                    }
                }
            }
            else -> {
                val resource = value
                val activity1 = activity
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A SUCCESS without data returns early; no SUCCESS path in this branch
                        // dismisses the progress dialog.
                        val data = resource.data as StoreCategoryDetailsIterable?
                        if (data == null) return
                        val i = data.storeId
                        // A null or 0 store id does nothing. Category id 0 opens the branch in
                        // this activity: store 12 with category 0 and branch 7 calls
                        // showBranchFragment(7, 12, name) while the stores list is current. Any
                        // other category id, null included, launches StoreActivity, for example
                        // store 12 with category 5.
                        if (i != null && i != 0) {
                            val categoryId = data.categoryId
                            if (categoryId != null && categoryId == 0) {
                                val branchId = data.branchId
                                val storeName = data.storeName
                                // Opening the branch in place needs a branch id, a store name and
                                // the stores list as the current fragment; otherwise the result is
                                // dropped.
                                if (branchId != null && storeName != null) {
                                    if (activity1.currentFragment is StoresListFragment) {
                                        activity1.showBranchFragment(branchId, i, storeName)
                                    }
                                }
                            } else {
                                val categoryName = data.categoryName
                                val cityName = data.cityName
                                val cityId = data.cityId
                                // The store id extra is the checked non-zero id, while the other
                                // extras copy the result's fields as they are.
                                val intent = Intent(activity1, StoreActivity::class.java)
                                intent.putExtra("tag_branch_id", data.branchId)
                                intent.putExtra("tag_store_id", i)
                                intent.putExtra("tag_category_id", data.categoryId)
                                intent.putExtra("tag_category_name", categoryName)
                                intent.putExtra("tag_opened_special", data.specialId)
                                intent.putExtra("tag_city_name", cityName)
                                intent.putExtra("tag_city_id", cityId)
                                intent.putExtra("tag_store_name", data.storeName)
                                // With no activityLauncher, the launch is skipped without error.
                                activity1.activityLauncher?.launch(intent, null)
                            }
                        }
                    }
                    Status.ERROR -> {
                        activity1.dismissProgressDialog()
                        activity1.handleNetworkError(
                            resource.message, resource.code, resource.url, resource.source, true
                        )
                    }
                }
            }
        }
    }
}
