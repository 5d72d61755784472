/*
 * Handles check changes for several unrelated switches and checkboxes, using kind to pick the
 * owner and payload types the class comment lists. The preference toggle updates its description
 * and, while the activity's enabled flag is false, launches a DigitalVouchersJob whose Resource
 * reaches secondaryState through StateSetter kind 3. The other kinds force a default-address
 * checkbox back on and record voucher-status filters. They also select or clear invoice items in
 * bulk, toggle the selection of a single product, or switch a gift-card section between self and
 * someone-else delivery. Kinds 3 and 4 and the default branch also log an analytics event.
 */
package app.listeners

import Lh.J_2
import Lh.M_2
import Sh.d_2
import analytics.AnalyticsManager
import analytics.LogEvent
import adapters2.CallbackAdapter
import app.callbacks2.LambdaDispatcher
import app.coroutines3.DigitalVouchersJob
import app.forms.AppUtils
import app.giftcard4.SelectGiftCardFragment
import enums.VoucherHistoryStatus as ClientArgs
import app.session.DialogHelper
import com.quanomex.valueclubcard.databinding.ActivityAddressAddBinding as AddBillingShippingBinding
import app.ui.binding.GiftCardSectionBinding
import app.ui.binding.VoucherItemBinding as ScreenBinding
import adapters.QuanomexRecyclerAdapter
import adapters.OrderInformationAdapter
import adapters.OrderInformationViewHolder
import adapters.ProductListAdapter2
import android.content.Context
import android.widget.CompoundButton
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.requestBody.DigitalVouchersRequestBody
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PreferencesItem
import eu.garlatra.customer.views.customviews.giftCard.CustomWhoIsEGiftSection

/**
 * One listener class serves several switches, and kind decides how owner and payload are cast. A
 * mismatched owner or payload throws ClassCastException. Kind 0 takes ScreenBinding and
 * PreferencesActivity, 1 AddBillingShippingBinding and AddressAddActivity, 2 QuanomexRecyclerAdapter
 * and ClientArgs, 3 OrderInformationAdapter and OrderInformationViewHolder, 4 ProductListAdapter2
 * and Product, and other kinds CustomWhoIsEGiftSection and a Context.
 */
class SwitchCheckListener(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any
) : CompoundButton.OnCheckedChangeListener {
    public override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The description is updated before the enabled check, so it follows the switch
                // even when no request is sent.
                if (isChecked) {
                    ((owner as ScreenBinding).rewardText as PreferencesItem).setDescription((payload as PreferencesActivity).getString(R.string.preferences_digital_voucher_message))
                } else {
                    ((owner as ScreenBinding).rewardText as PreferencesItem).setDescription((payload as PreferencesActivity).getString(R.string.label_paperless_vouchers_message))
                }
                val preferencesActivity44 = payload as PreferencesActivity
                // PreferencesStateObserver kind 0 clears enabled only after syncing the switches
                // from the loaded register, so a request is sent only after that point.
                if (!preferencesActivity44.enabled) {
                    val preferencesViewModel11 = preferencesActivity44.viewModel
                    val digitalVouchersRequestBody = DigitalVouchersRequestBody(isChecked)
                    // Kind 3 falls into StateSetter's else branch, so the job's result is
                    // delivered to secondaryState.
                    val stateSetter1 = StateSetter(preferencesViewModel11, 3)
                    val accountDetailsUseCase = preferencesViewModel11.accountDetailsUseCase
                    // Runs the update in a new coroutine scope.
                    M_2.d(J_2.a(d_2.c), null, null, { DigitalVouchersJob(accountDetailsUseCase, digitalVouchersRequestBody, stateSetter1).execute() }, 3)
                    // Tracking happens only inside the enabled check, so it runs only when a
                    // request was actually sent.
                    if (isChecked) {
                        PreferencesActivity.trackPreferenceAction("paperless on")
                    } else {
                        PreferencesActivity.trackPreferenceAction("paperless off")
                    }
                }
            }

            1 -> {
                ((owner as AddBillingShippingBinding).checkboxView as CustomCheckbox).getCheckbox().setChecked(true)
                val addressAddActivity = payload as AddressAddActivity
                val string = addressAddActivity.getString(R.string.label_required_default_address)
                // The alert cannot be cancelled and has no close button, so only OK dismisses it.
                DialogHelper.showAlertDialog(addressAddActivity, title = null, message = string, positiveButtonString = addressAddActivity.getString(R.string.ok), cancelable = false, showClose = false)
            }

            2 -> {
                val adapter = owner as QuanomexRecyclerAdapter
                // auxiliaryObject must be a LinkedHashMap keyed by status. put replaces any
                // earlier value, so the map holds the latest state for each status, and its
                // insertion order stays the order of first toggle.
                val map = adapter.auxiliaryObject as LinkedHashMap<ClientArgs, Boolean>
                val clientArgs = payload as ClientArgs
                map.put(clientArgs, isChecked)
                // The dispatcher is optional. When present, it receives the status and its new
                // state as a pair after the map is updated.
                val lambdaDispatcher = adapter.auxiliaryObjectTwo as LambdaDispatcher?
                if (lambdaDispatcher != null) {
                    lambdaDispatcher.invoke(Pair(clientArgs, isChecked))
                }
            }

            3 -> {
                val adapter1 = owner as OrderInformationAdapter
                // Any toggle collapses the items and hides the reorder-all alert (8 is View.GONE),
                // whether isChecked is true or false.
                adapter1.itemsExpanded = false
                val reorderAllAlert = (payload as OrderInformationViewHolder).reorderAllAlert
                if (reorderAllAlert != null) {
                    reorderAllAlert.setVisibility(8)
                }
                if (isChecked) {
                    // Checking selects everything in the three item adapters. The
                    // substituted-items adapter has no selectAll call here, so it is given all its
                    // product ids through setSelectedIds. A null adapter is skipped.
                    val properties = mapOf(Pair("Action", "Reorder all"))
                    val event = LogEvent("Invoice (clicks)", properties)
                    AnalyticsManager.dispatchEvent(event)
                    val orderSummaryAdapter = adapter1.orderSummaryAdapter
                    if (orderSummaryAdapter != null) {
                        orderSummaryAdapter.selectAll()
                    }
                    val removedItemsAdapter = adapter1.removedItemsAdapter
                    if (removedItemsAdapter != null) {
                        removedItemsAdapter.selectAll()
                    }
                    val substitutedItemsAdapter = adapter1.substitutedItemsAdapter
                    if (substitutedItemsAdapter != null) {
                        substitutedItemsAdapter.setSelectedIds(substitutedItemsAdapter.getAllProductIds())
                    }
                } else {
                    // Unchecking clears the selection in the order-summary, substituted and
                    // removed adapters, skipping any that are null.
                    val properties2 = mapOf(Pair("Action", "Deselect all"))
                    val event2 = LogEvent("Invoice (clicks)", properties2)
                    AnalyticsManager.dispatchEvent(event2)
                    val orderSummaryAdapter1 = adapter1.orderSummaryAdapter
                    if (orderSummaryAdapter1 != null) {
                        orderSummaryAdapter1.clearSelection()
                    }
                    val substitutedItemsAdapter1 = adapter1.substitutedItemsAdapter
                    if (substitutedItemsAdapter1 != null) {
                        substitutedItemsAdapter1.clearSelection()
                    }
                    val removedItemsAdapter1 = adapter1.removedItemsAdapter
                    if (removedItemsAdapter1 != null) {
                        removedItemsAdapter1.clearSelection()
                    }
                }
            }

            4 -> {
                val adapter2 = owner as ProductListAdapter2
                val selectedIds = adapter2.selectedIds
                val product = payload as Product
                // The label is computed before the selection changes. For example, if the
                // product's id is not yet in selectedIds, the event reads "Select product",
                // whatever isChecked is.
                val action = if (!selectedIds.contains(product.id)) "Select product" else "Deselect product"
                val properties3 = mapOf(Pair("Action", action))
                val event3 = LogEvent("Invoice (clicks)", properties3)
                AnalyticsManager.dispatchEvent(event3)
                // The product is added or removed by id, and onSelectionChanged, if set, is called
                // only after the change.
                if (isChecked) {
                    selectedIds.add(product.id)
                } else {
                    selectedIds.remove(product.id)
                }
                val function0 = adapter2.onSelectionChanged
                if (function0 != null) {
                    function0.invoke()
                }
            }

            else -> {
                (owner as CustomWhoIsEGiftSection).selfGiftChecked = isChecked
                // The keyboard is hidden and focus cleared before the recipient fields are shown
                // or hidden below. payload must be a Context.
                AppUtils.hideKeyboard((payload as Context), buttonView)
                (owner as CustomWhoIsEGiftSection).clearFocus()
                // Checked means the gift is for the buyer, so both recipient input fields are
                // hidden (8 is View.GONE). Unchecked shows them again (0 is View.VISIBLE).
                if (isChecked) {
                    val properties4 = mapOf(Pair("Action", "Myself"))
                    val event4 = LogEvent("GC buying (clicks)", properties4)
                    AnalyticsManager.dispatchEvent(event4)
                    val customWhoIsEGiftSection = owner as CustomWhoIsEGiftSection
                    val sectionBinding = customWhoIsEGiftSection.binding
                    if (sectionBinding != null) {
                        (sectionBinding.secondView as CustomTextInputEditText).setVisibility(8)
                    }
                    val sectionBinding2 = customWhoIsEGiftSection.binding
                    if (sectionBinding2 != null) {
                        (sectionBinding2.firstView as CustomTextInputEditText).setVisibility(8)
                    }
                } else {
                    val properties5 = mapOf(Pair("Action", "Someone Else"))
                    val event5 = LogEvent("GC buying (clicks)", properties5)
                    AnalyticsManager.dispatchEvent(event5)
                    val customWhoIsEGiftSection2 = owner as CustomWhoIsEGiftSection
                    val sectionBinding3 = customWhoIsEGiftSection2.binding
                    if (sectionBinding3 != null) {
                        (sectionBinding3.secondView as CustomTextInputEditText).setVisibility(0)
                    }
                    val sectionBinding4 = customWhoIsEGiftSection2.binding
                    if (sectionBinding4 != null) {
                        (sectionBinding4.firstView as CustomTextInputEditText).setVisibility(0)
                    }
                }
                // A non-null listener must be a CallbackAdapter whose first value is a
                // GiftCardSectionBinding and whose second is a SelectGiftCardFragment; anything
                // else throws ClassCastException.
                val customWhoIsEGiftSectionListener = (owner as CustomWhoIsEGiftSection).listener
                if (customWhoIsEGiftSectionListener != null) {
                    val callbackAdapter = customWhoIsEGiftSectionListener as CallbackAdapter
                    val giftCardSectionBinding = callbackAdapter.first as GiftCardSectionBinding
                    val howSendBinding = giftCardSectionBinding.howSendSection.binding
                    if (howSendBinding != null) {
                        (howSendBinding.validText as CustomTextInputEditText).clearFocus()
                    }
                    val firstView = giftCardSectionBinding.addToAppLayout
                    val customHowSendGiftCard = giftCardSectionBinding.howSendSection
                    val second = callbackAdapter.second as SelectGiftCardFragment
                    // For a self gift, the add-to-app layout is shown, the phone layout is hidden
                    // and the saved phone is loaded. The recipient email is then prefilled from
                    // the basket.
                    if (isChecked) {
                        firstView.setVisibility(0)
                        customHowSendGiftCard.setPhoneLayoutVisible(false)
                        customHowSendGiftCard.loadSavedPhone()
                        val activity = second.mGiftCardActivity
                        val basketContents = (activity as QuanomexGiftCardActivity).basketItems
                        if (!basketContents.isEmpty()) {
                            // Only the first basket item is checked. If its contact info is not a
                            // valid email, for example a plain name, recipientEmail keeps its
                            // current value.
                            if (AppUtils.isValidEmail(basketContents[0].recipientNameContactInfo)) {
                                customHowSendGiftCard.recipientEmail = basketContents[0].recipientNameContactInfo.orEmpty()
                            }
                        }
                    } else {
                        // For someone else, the add-to-app layout is hidden, the phone layout is
                        // shown with the default country, and the recipient email is reset to
                        // empty.
                        firstView.setVisibility(8)
                        customHowSendGiftCard.setPhoneLayoutVisible(true)
                        customHowSendGiftCard.selectDefaultCountry()
                        customHowSendGiftCard.recipientEmail = ("")
                    }
                    // User details are prefilled on both paths, after the delivery fields have
                    // been set.
                    second.prefillUserDetails()
                }
            }
        }
    }
}
