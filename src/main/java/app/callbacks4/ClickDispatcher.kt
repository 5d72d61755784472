/*
 * Routes a View click to one action chosen by type, each casting the stored view field to the
 * object it drives, such as a plain function, a navigation menu presenter, a cancelable sheet
 * dialog, a track selection view, a country code picker, a dialog controller, a search field or a
 * cart screen. The clicked View v is only read by the menu, track and dialog-button branches. A
 * wrong pairing of type and view fails with a ClassCastException at click time.
 */
package app.callbacks4

import immutable.ImmutableLists

import sheets.CancelableSheetDialog

import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.CheckedTextView

import androidx.media3.ui.TrackSelectionView

import com.google.android.material.datepicker.k_2
import com.google.android.material.internal.NavigationMenuItemView
import com.hbb20.CountryCodePicker

import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

import media.MediaTrackGroup
import media.TrackOverride
import media.TrackGroupInfo

import app.ui.adapter.NavMenuPresenter

import io.card.payment.CardIOActivity

import app.ui.clicks.AddOrderService

import searchbar.SearchFieldView

import alertdialog.DialogController

import doubletap.ClickCallback

import analytics.AnalyticsManager
import analytics.LogEvent

import app.prefs.AppPreferences

class ClickDispatcher(
    val view: Any?,
    val type: Int
) : View.OnClickListener {

    // A click callback always dispatches as type 1
    constructor(callback: ClickCallback, type: Int) : this(callback as Any?, 1)

    override fun onClick(v: View?) {
        when (type) {
            1 -> {
                val callback = view as ClickCallback
                // The last click time is shifted into previousClick before now is recorded, so the
                // gap below is in milliseconds between two consecutive clicks; a click under 250
                // ms after the one before returns early.
                callback.previousClick = callback.lastClick
                callback.lastClick = System.currentTimeMillis()
                if (callback.lastClick - callback.previousClick < 250) {
                    return
                }
            }
            3 -> {
                var calendar = view as k_2
                // When f is 2 the branch calls q(1), when f is 1 it calls q(2); any other value of
                // f changes nothing.
                if (calendar.f == 2) {
                    calendar.q(1)
                } else if (calendar.f == 1) {
                    calendar.q(2)
                }
            }
            0 -> {
                (view as Function0<*>).invoke()
            }
            4 -> {
                val itemView = v as NavigationMenuItemView
                val menuPresenter = view as NavMenuPresenter
                var hasNavigationMenu = false
                // Adapter updates are suspended while the item action runs and resumed afterwards;
                // the safe calls tolerate a null adapter, but setCheckedItem below needs it to be
                // present.
                menuPresenter.adapter?.updateSuspended = true
                val item = itemView.itemData
                var itemSelected: Boolean = menuPresenter.menu.performItemAction(item, menuPresenter, 0)
                if (item != null && item.isCheckable) {
                    if (itemSelected) {
                        menuPresenter.adapter!!.setCheckedItem(item)
                        hasNavigationMenu = true
                    }
                }
                menuPresenter.adapter?.updateSuspended = false
                // The menu view is refreshed only when a checkable item's action succeeded and it
                // became the checked item.
                if (hasNavigationMenu) {
                    menuPresenter.updateMenuView()
                }
            }
            7 -> {
                var viewBinding = view as SearchFieldView
                viewBinding.editTextSearch.setText("")
            }

            2 -> {
                val dialog = view as CancelableSheetDialog
                if (dialog.dismissible && dialog.isShowing) {
                    // The windowCloseOnTouchOutside theme attribute is read once, defaulting to
                    // true, and cached through closeOnTouchOutsideResolved so later clicks skip
                    // the lookup; the TypedArray is recycled right after reading.
                    if (!dialog.closeOnTouchOutsideResolved) {
                        val attributeArray =
                            dialog.context
                                .obtainStyledAttributes(intArrayOf(android.R.attr.windowCloseOnTouchOutside))
                        dialog.closeOnTouchOutside = attributeArray.getBoolean(0, true)
                        attributeArray.recycle()
                        dialog.closeOnTouchOutsideResolved = true
                    }
                    if (dialog.closeOnTouchOutside) {
                        dialog.cancel()
                    }
                }
            }

            5 -> {
                (view as CardIOActivity).d()
            }

            6 -> {
                        view as TrackSelectionView
                        val overrides = view.i
                        // A click on c sets s0 and clears every override, a click on d clears s0
                        // and all overrides, and any other view is taken as a track row whose tag
                        // carries its group and track index.
                        if (v === view.c) {
                            view.s0 = true
                            overrides.clear()
                        } else if (v === view.d) {
                            view.s0 = false
                            overrides.clear()
                        } else {
                            view.s0 = false
                            val rendererIndex = v!!.tag as AddOrderService
                            val mappedTrackInfo: TrackGroupInfo = rendererIndex.group
                            val group: MediaTrackGroup = mappedTrackInfo.mediaTrackGroup
                            val trackIndex = rendererIndex.trackIndex
                            val override: TrackOverride? = overrides.get(group) as TrackOverride?
                            if (override == null) {
                                // With no override yet for this group, the overrides of other
                                // groups are cleared first unless w is set, then the group gets a
                                // single-track override.
                                if (!view.w && overrides.size > 0) {
                                    overrides.clear()
                                }
                                overrides[group] =
                                    TrackOverride(group, ImmutableLists.of(trackIndex))
                            } else {
                                val overrideTrackIndices: MutableList<Int> =
                                    ArrayList(override.trackIndices)
                                val isCurrentlySelected = (v as CheckedTextView).isChecked
                                val groupIsAdaptive =
                                    (view.v
                                            && mappedTrackInfo.adaptiveSupported)
                                val isAdaptiveAllowed =
                                    (groupIsAdaptive
                                            || (view.w && view.f.size > 1))
                                // Example: an override of tracks [0, 2] with adaptive selection
                                // allowed and track 2 checked becomes [0]; clicking track 0 next
                                // empties the list, so the group's override is removed.
                                // Integer.valueOf makes remove drop the value rather than the
                                // element at that index. A checked track without adaptive
                                // selection leaves the override unchanged.
                                if (isCurrentlySelected && isAdaptiveAllowed) {
                                    // Remove the track from the override.
                                    overrideTrackIndices.remove(Integer.valueOf(trackIndex))
                                    if (overrideTrackIndices.isEmpty()) {
                                        overrides.remove(group)
                                    } else {
                                        overrides[group] =
                                            TrackOverride(group, overrideTrackIndices)
                                    }
                                } else if (!isCurrentlySelected) {
                                    // An unchecked track joins the others only when the group
                                    // itself is adaptive; otherwise that track alone replaces the
                                    // override.
                                    if (groupIsAdaptive) {
                                        // Add new track to override.
                                        overrideTrackIndices.add(trackIndex)
                                        overrides[group] =
                                            TrackOverride(
                                                group,
                                                overrideTrackIndices
                                            )
                                    } else {
                                        // Replace existing track in override.
                                        overrides[group] =
                                            TrackOverride(group, ImmutableLists.of(trackIndex))
                                    }
                                }
                            }
                        }
                        // a() runs after every case, including the c and d clicks, once the
                        // overrides map is updated.
                        view.a()
            }

            8 -> {
                val picker = view as CountryCodePicker
                // Nothing happens unless m1 is true; then e receives the selected country name
                // code when S0 is true, or null otherwise.
                if (picker.m1) {
                    if (picker.S0) {
                        picker.e(picker.selectedCountryNameCode)
                    } else {
                        picker.e(null)
                    }
                }
            }

            9 -> {
                val controller = view as DialogController
                var message: Message? = null
                // Forward the message bound to the clicked button, if any
                if (v === controller.buttonPositive && controller.buttonPositiveMessage != null) {
                    // Message.obtain copies the stored message, so the one kept on the controller
                    // can be sent again on later clicks.
                    message = Message.obtain(controller.buttonPositiveMessage)
                } else if (v === controller.buttonNegative && controller.buttonNegativeMessage != null) {
                    message = Message.obtain(controller.buttonNegativeMessage)
                } else if (v === controller.buttonNeutral && controller.buttonNeutralMessage != null) {
                    message = Message.obtain(controller.buttonNeutralMessage)
                }
                message?.sendToTarget()
                // Whichever button was clicked, a message with what 1 carrying the dialog then
                // goes to the controller's handler, queued after any button message.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget()
            }

            else -> {
                // Reached for any type not matched above; the Basket event is logged before the
                // search screen opens.
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Basket", mapOf(
                            "Action" to "Search"
                        )
                    )
                )
                val activity = view as CartActivity
                val intent = Intent(activity, SearchActivity::class.java)
                // The branch id is read as a string with default "0" and converted with toInt, so
                // a stored value that is not an integer throws; nothing is launched when
                // searchLauncher is null.
                val branchId = AppPreferences.preferences?.getString("selected_user_branch_id_consumer", "0")
                intent.putExtra("tag_branch_id", branchId!!.toInt())
                intent.putExtra("tag_opened_from", "Cart")
                activity.searchLauncher?.launch(intent, null)
            }
        }
    }
}
