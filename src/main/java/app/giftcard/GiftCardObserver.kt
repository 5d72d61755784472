/*
 * Handles network results for the gift card checkout: it updates the checkout fragment's views and
 * fields and the hosting gift card activity's basket. Each observer is built with a fixed kind,
 * and the public onChanged casts every value to Resource and passes it to the private overload,
 * which branches on kind and then on the resource status. The branches share fragment state that
 * later branches read, such as paymentMethods, cardViews, selectedPaymentIndex,
 * selectedPaymentMethod and promotionResponse. The purchase branch indexes paymentMethods with
 * selectedPaymentIndex, so a payment-method result must have filled both before a purchase
 * succeeds. Several branches start follow-up work such as loadPaymentMethods, purchaseGiftCard or
 * a basket reload.
 */
package app.giftcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import app.backpress.GiftCardBasketViewModel
import app.callbacks3.CallbackDispatcher
import app.callbacks5.UserStorage
import app.carousel.CarouselClickListener
import app.giftcard2.CardsActivityFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.resource.Resource
import app.session.DialogHelper
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.GiftCardBillingAddressResponse
import eu.garlatra.customer.domain.models.GiftCardPromotionResponse
import eu.garlatra.customer.domain.models.GiftCardPurchaseResponse
import eu.garlatra.customer.domain.models.SetupIntentResponse
import eu.garlatra.customer.domain.models.Status
import compat.ContextCompatHelper
import app.prefs.AppPreferences
import extensions.formatPrice
import extensions.setFormattedText
import extensions.setInputText

/**
 * Observes the checkout fragment's network resources; [kind] selects which response is handled.
 */
class GiftCardObserver(private val fragment: QuanomexGiftCardCheckoutFragment, private val kind: Int) : Observer<Any> {

    /**
     * Every kind, including unlisted ones, takes the same path: the value is cast to Resource, so
     * a value of any other type throws ClassCastException, and the private overload does all
     * per-kind routing.
     */
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> onChanged(value as Resource)
            1 -> onChanged(value as Resource)
            2 -> onChanged(value as Resource)
            3 -> onChanged(value as Resource)
            4 -> onChanged(value as Resource)
            5 -> onChanged(value as Resource)
            6 -> onChanged(value as Resource)
            7 -> onChanged(value as Resource)
            else -> onChanged(value as Resource)
        }
    }

    /**
     * kind picks the response type: 0 payment methods, 1 basket item removal, 3 setup intent, 4
     * and 5 a GarlatraPaymentMethod, 6 purchase, 7 billing address, any other value a promotion.
     */
    private fun onChanged(resource: Resource) {
        // Each branch reacts only to SUCCESS and ERROR; any other status matches no inner case and
        // changes nothing, not even the progress dialog.
        when (kind) {
            0 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hostActivity.dismissProgressDialog()
                        // Requires the fragment's binding to be non-null, that is, its view must
                        // still exist when this result arrives.
                        val binding = fragment.binding!!
                        val paymentResponse = resource.data as BMPaymentMethodBody?
                        paymentResponse?.badBanksLink
                        val paymentMethods = paymentResponse?.paymentMethods
                        // Both lists are rebuilt from scratch on every success, which keeps
                        // cardViews index i in step with paymentMethods index i.
                        fragment.paymentMethods.clear()
                        fragment.cardViews.clear()

                        // The info state appears only when there are no methods and the basket is
                        // not loaded yet; with a loaded basket the form stays visible even with
                        // zero methods, and the title later falls back to the add-card text.
                        if (paymentMethods.isNullOrEmpty() && !fragment.mGiftCardActivity.isBasketLoaded) {
                            binding.infoLayout.visibility = View.VISIBLE
                            binding.formLayout.visibility = View.GONE
                            binding.errorLabel.text = fragment.getString(R.string.label_add_card_details)
                        } else {
                            binding.infoLayout.visibility = View.GONE
                            binding.formLayout.visibility = View.VISIBLE
                            binding.errorLabel.text = fragment.getString(R.string.label_gift_card_select_payment_method)
                            fragment.paymentMethods.addAll(paymentMethods.orEmpty())
                        }

                        // A lone method is preselected by index; with several, the selection is
                        // decided row by row in the loop below.
                        if (fragment.paymentMethods.size == 1) {
                            fragment.selectedPaymentIndex = 0
                        }
                        // promoLayout holds the payment rows here, so old rows are removed before
                        // the new ones are added.
                        binding.promoLayout.removeAllViews()

                        val inflater = LayoutInflater.from(fragment.hostActivity)
                        for (i in 0 until fragment.paymentMethods.size) {
                            val paymentMethod = fragment.paymentMethods[i]
                            // With a null root the item's root layout attributes do not become
                            // layout params; addView later gives it the container's defaults.
                            val layout = inflater.inflate(R.layout.item_quanomex_payment_method, null, false)
                            val labelCardEnding = layout.findViewById<TextView>(R.id.label_item_quanomex_payment_card_number)
                            val imgBank = layout.findViewById<ImageView>(R.id.img_item_quanomex_payment_method_bank)
                            val imgChecked = layout.findViewById<ImageView>(R.id.checkbox_item_quanomex_payment_method)
                            val viewLine = layout.findViewById<View>(R.id.view_item_quanomex_payment_method_line)

                            fragment.cardViews.add(imgChecked)

                            // Type 3 rows get the Google Pay label, while a null type or any other
                            // value counts as a card and shows its last four digits; for example,
                            // type 1 with last4Digits 4242 shows the card-ending text with 4242.
                            if (paymentMethod.type == null || paymentMethod.type != 3) {
                                labelCardEnding.setFormattedText(R.string.label_card_ending_with_s, paymentMethod.last4Digits)
                            } else {
                                labelCardEnding.text = fragment.getString(R.string.google_pay_text)
                            }

                            if (paymentMethod.type == null || paymentMethod.type != 3) {
                                // Labels match exactly and case-sensitively, so "Visa" with a
                                // capital hides the logo; INVISIBLE keeps the logo's space in the
                                // row.
                                when (paymentMethod.label) {
                                    "visa" -> imgBank.setImageResource(R.drawable.ic_visa)
                                    "mastercard" -> imgBank.setImageResource(R.drawable.ic_mastercard)
                                    "amex", "american express" -> imgBank.setImageResource(R.drawable.ic_american_express)
                                    else -> imgBank.visibility = View.INVISIBLE
                                }
                            } else {
                                imgBank.setImageResource(R.drawable.ic_google_pay)
                            }

                            // The priority per row is a selectedPaymentMethod whose id matches
                            // this row, then the primary method while the index is still -1, then
                            // an index already chosen. Example: with index -1 and rows
                            // [non-primary, primary], row 0 stays unchecked and row 1 becomes
                            // selected. Index -2 equals neither -1 nor any row, so with it only an
                            // id match checks a row.
                            val selected = fragment.selectedPaymentMethod
                            if (selected != null && selected.id == paymentMethod.paymentMethodID) {
                                fragment.selectedPaymentIndex = i
                                imgChecked.setImageResource(R.drawable.ic_gift_card_payment_checked)
                            } else if (fragment.selectedPaymentIndex == -1 && paymentMethod.isPrimary == true) {
                                fragment.selectedPaymentIndex = i
                                imgChecked.setImageResource(R.drawable.ic_gift_card_payment_checked)
                            } else if (fragment.selectedPaymentIndex == i) {
                                imgChecked.setImageResource(R.drawable.ic_gift_card_payment_checked)
                            } else {
                                imgChecked.setImageResource(R.drawable.ic_gift_card_payment_unchecked)
                            }

                            // Each row's listener is bound to its index i and its checkbox, so the
                            // rows must stay in paymentMethods order.
                            layout.setOnClickListener(CarouselClickListener(fragment, i, imgChecked, 1))
                            binding.promoLayout.addView(layout)
                            // The divider is hidden only under the last row, so with one method no
                            // divider shows.
                            viewLine.visibility = if (i == fragment.paymentMethods.size - 1) View.GONE else View.VISIBLE
                        }
                        fragment.updatePaymentMethodVisibility()
                        // The pending selection is used for one rebuild only; later rebuilds fall
                        // back to the primary method or the stored index.
                        if (fragment.selectedPaymentMethod != null) {
                            fragment.selectedPaymentMethod = null
                        }
                        // The title text depends on whether any method exists; the colour, the
                        // hidden subtitle and the badge tint are applied only in the non-empty
                        // case.
                        if (fragment.paymentMethods.isEmpty()) {
                            binding.titleLabel.text = fragment.getString(R.string.label_gift_card_add_card)
                        } else {
                            binding.titleLabel.text = fragment.getString(R.string.label_add_payment)
                            binding.subtitleLabel.visibility = View.GONE
                            val activeColor = ContextCompatHelper.getColor(fragment.hostActivity, R.color.titles)
                            binding.titleLabel.setTextColor(activeColor)
                            val tintColor = ContextCompatHelper.getColor(fragment.hostActivity, R.color.titles)
                            binding.leftBadge.setColorFilter(tintColor)
                        }
                    }

                    Status.ERROR -> {
                        // On failure the dialog is closed and the error goes to the activity's
                        // shared handler; the lists cleared above are left as they are.
                        fragment.hostActivity.dismissProgressDialog()
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            1 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hostActivity.dismissProgressDialog()
                        val activity = fragment.mGiftCardActivity
                        // With zero or one basket item, the single item is removed without
                        // comparing its id to selectedItemPosition, and the action layout is
                        // restored; the refresh and promotion steps further down are skipped.
                        if (activity.basketItems.size <= 1) {
                            if (activity.basketItems.size == 1) {
                                val item = activity.basketItems[0]
                                QuanomexGiftCardCheckoutFragment.trackRemoveFromBasket(item)
                                activity.basketItems.removeAt(0)
                            }
                            fragment.updateBuyMoreVisibility()
                            fragment.binding!!.actionLayout.visibility = View.VISIBLE
                            fragment.binding!!.overlayLayout.visibility = View.GONE
                            return
                        }

                        // With more items, only the first item whose id equals
                        // selectedItemPosition is removed; if none matches, the basket is
                        // unchanged but is still refreshed below.
                        for (i in 0 until activity.basketItems.size) {
                            val item = activity.basketItems[i]
                            if (item.id == fragment.selectedItemPosition) {
                                QuanomexGiftCardCheckoutFragment.trackRemoveFromBasket(item)
                                activity.basketItems.removeAt(i)
                                break
                            }
                        }

                        // These run in this order on the basket as it is after removal: redraw the
                        // list, recompute discount totals, reapply the promotion, then update the
                        // buy-more control.
                        fragment.refreshBasketList()
                        fragment.updateDiscountTotals()
                        fragment.applyPromotion()
                        fragment.updateBuyMoreVisibility()
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.dismissProgressDialog()
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            // Kind 2 is not listed in the doc above; unlike the other kinds it dismisses no
            // progress dialog on either status. It ignores the result data and discards the value
            // calculateDiscount returns.
            2 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.updateBuyMoreVisibility()
                        fragment.calculateDiscount()
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            3 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The client secret is stored even when the response or its secret is
                        // null, which overwrites any earlier value; the progress dialog stays open
                        // on success.
                        val response = resource.data as SetupIntentResponse?
                        fragment.pendingClientSecret = response?.setupIntentSecret
                        // If reading the card widget or installing the validity callback throws,
                        // the exception is only printed and the stored secret remains.
                        try {
                            val paymentMethodCard = fragment.cardWidget?.paymentMethodCard
                            fragment.cardWidget?.setCardValidCallback(CheckoutCardValidCallback(paymentMethodCard, fragment))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.dismissProgressDialog()
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            4 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        val method = resource.data as GarlatraPaymentMethod?
                        if (method?.isBadBankCard == true) {
                            fragment.selectedPaymentMethod = null
                            fragment.loadPaymentMethods()
                            return
                        }
                        // Otherwise index -2 stops the primary-method and stored-index rules from
                        // firing during the reload, so only a row whose id matches
                        // selectedPaymentMethod can be checked.
                        fragment.selectedPaymentIndex = -2
                        fragment.loadPaymentMethods()
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.dismissProgressDialog()
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            5 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The text read from postcodeInput is passed as the email argument. A null
                        // method makes method?.id.toString() yield the string "null", and
                        // selectedPaymentId is whatever the last promotion result stored.
                        val email = fragment.binding!!.postcodeInput.inputText
                        val method = resource.data as GarlatraPaymentMethod?
                        fragment.viewModel.purchaseGiftCard(email, method?.id.toString(), null, fragment.selectedPaymentId, fragment.buildBillingAddress())
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.dismissProgressDialog()
                        fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                    }
                }
            }

            6 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hostActivity.dismissProgressDialog()
                        // The response is cast to GiftCardPurchaseResponse, and a null value still
                        // reaches the analytics event below.
                        val purchaseResponse = resource.data as GiftCardPurchaseResponse?

                        if (purchaseResponse?.paymentIntentUrl != null && purchaseResponse.requiresAction == true) {
                            val paymentIntentUrl = purchaseResponse.paymentIntentUrl!!
                            fragment.hostActivity.showLoading()
                            fragment.stripe?.retrievePaymentIntent(
                                paymentIntentUrl,
                                null,
                                emptyList(),
                                PaymentIntentCallback(fragment)
                            )
                            return
                        }

                        // These defaults hold when the response is null or has no gift cards:
                        // quantity 0, price 0.0, currency EUR.
                        var quantity = 0
                        var price = 0.0
                        var currencyStr = "EUR"
                        if (purchaseResponse != null && !purchaseResponse.giftCards.isNullOrEmpty()) {
                            val giftCards = purchaseResponse.giftCards
                            // Only the first entry's currency decides: 1 gives GBP, and every
                            // other value, including null, keeps EUR.
                            if (giftCards!![0].currency == 1) {
                                currencyStr = "GBP"
                            }
                            // Quantity counts gift card entries, not units, while price sums
                            // quantity times amount with nulls taken as 0 and then subtracts the
                            // discount. Example: entries 2 × 25.0 and 1 × 50.0 give quantity 2 and
                            // price 100.0, or 90.0 after a 10.0 discount.
                            quantity = giftCards.size
                            for (giftCard in giftCards) {
                                price += (giftCard.quantity ?: 0) * (giftCard.amount ?: 0.0)
                            }
                            price -= fragment.calculateDiscount()
                        }

                        // Delivery Method is SMS only for deliveryTypeId 2, and Email otherwise,
                        // including when currentBasketItem is null. Pay Method requires
                        // selectedPaymentIndex to point into paymentMethods; -1 or -2 makes the
                        // lookup throw.
                        val eventParams = hashMapOf(
                            "Quantity" to quantity,
                            "Price" to price,
                            "Currency" to currencyStr,
                            "Delivery Method" to if (fragment.currentBasketItem?.deliveryTypeId == 2) "SMS" else "Email",
                            "Pay Method" to if (fragment.paymentMethods[fragment.selectedPaymentIndex].type != 3) "credit card" else "google pay"
                        )
                        AnalyticsManager.dispatchEvent(LogEvent("GC Order Confirmation (view)", eventParams))

                        val activity = fragment.mGiftCardActivity
                        val paymentMethod = fragment.paymentMethods[fragment.selectedPaymentIndex]
                        val email = fragment.binding!!.postcodeInput.inputText
                        // The response is stored on the activity even when null, but the card
                        // storage and navigation below run only for a non-null response.
                        activity.giftCardPurchaseResponse = purchaseResponse
                        if (purchaseResponse != null) {
                            purchaseResponse.mergeImagesWIthBasketItems(activity.selectedItems)

                            purchaseResponse.giftCards?.forEach { giftCard ->
                                giftCard.giftCardsData?.forEach { card ->
                                    if (giftCard.forMyself && giftCard.addToApplication == true) {
                                        UserStorage.addGiftCard(card)
                                        val pref = AppPreferences.sharedPreferences
                                        pref?.edit()?.putString("need_refresh_quanomex_main_data", true.toString())?.apply()
                                    }
                                }
                            }

                            // If building or showing the success screen throws, the exception is
                            // printed and the checkout screen stays, with the response already
                            // stored on the activity.
                            try {
                                activity.detailsFragment = GiftCardPurchaseSuccessFragment()
                                val args = Bundle()
                                args.putSerializable("tag_paymenth_method", paymentMethod)
                                args.putSerializable("tag_email", email)
                                args.putSerializable("tag_billing_address ", purchaseResponse.billingAddress)
                                activity.detailsFragment?.arguments = args
                                // The success fragment becomes the first step of a new
                                // CardsActivityFragment shown in the scan container, and the
                                // activity toolbar is hidden only after that call returns.
                                activity.showFragment(R.id.container_activity_quanomex_gift_scan, CardsActivityFragment().apply { firstStep = activity.detailsFragment }, false)
                                activity.binding?.toolbarActivityQuanomexGiftCard?.visibility = View.GONE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    Status.ERROR -> {
                        // A 401 goes to the shared error handler. Any other code reloads the
                        // basket through the activity's view model, which must hold a
                        // GiftCardBasketViewModel or the cast throws, then shows the message in an
                        // alert, or nothing if the message is null; the progress dialog is not
                        // dismissed on that path.
                        if (resource.code == 401) {
                            fragment.hostActivity.dismissProgressDialog()
                            fragment.hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                        } else {
                            val giftCardActivity = fragment.mGiftCardActivity
                            (giftCardActivity.viewModel.value as GiftCardBasketViewModel).loadBasket()
                            resource.message?.let {
                                DialogHelper.showAlertDialog(
                                    fragment.hostActivity,
                                    message = it,
                                    positiveButtonString = fragment.getString(R.string.ok),
                                    iconRes = R.drawable.ic_error_aler_dialog
                                )
                            }
                        }
                    }
                }
            }

            7 -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hostActivity.dismissProgressDialog()
                        val response = resource.data as GiftCardBillingAddressResponse?
                        if (response != null) {
                            val binding = fragment.binding!!
                            // saveForLater drives both checkboxes and the summary visibility;
                            // fields are filled only when it is true, so a false result leaves
                            // earlier text in place.
                            binding.rememberCheck.isChecked = response.saveForLater
                            binding.summaryLayout.visibility = if (response.saveForLater) View.VISIBLE else View.GONE
                            binding.saveCheck.isChecked = response.saveForLater
                            if (response.saveForLater) {
                                // The mapping is positional: addressLine1 to cvcInput,
                                // addressLine2 to nameInput, postTown to phoneInput, county to
                                // expiryInput, country to cardNumberInput, eirCode to emailInput.
                                binding.cvcInput.setInputText(response.addressLine1)
                                binding.nameInput.setInputText(response.addressLine2)
                                binding.phoneInput.setInputText(response.postTown)
                                binding.expiryInput.setInputText(response.county)
                                binding.cardNumberInput.setInputText(response.country)
                                binding.emailInput.setInputText(response.eirCode)
                            }
                        }
                    }

                    // The progress dialog is not dismissed on this path.
                    Status.ERROR -> {
                        // No action
                    }
                }
            }

            else -> {
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.hostActivity.dismissProgressDialog()
                        val promoResponse = resource.data as GiftCardPromotionResponse?
                        fragment.promotionResponse = promoResponse
                        // selectedPaymentId takes the promotion's id, or null when the response is
                        // null; kind 5 later sends this value with the purchase.
                        fragment.selectedPaymentId = promoResponse?.id
                        // applyPromotion runs before the null check, so a null response is applied
                        // too, with promotionResponse already cleared.
                        fragment.applyPromotion()

                        if (promoResponse != null) {
                            val discount = fragment.calculateDiscount()
                            // A promotion whose discount is exactly 0.0 is rejected: the
                            // activity's basketTotal and lastScannedTag are reset and an error is
                            // shown, but promotionResponse and selectedPaymentId stay set.
                            if (discount == 0.0) {
                                fragment.mGiftCardActivity.basketTotal = 0.0
                                fragment.mGiftCardActivity.lastScannedTag = ""
                                val binding = fragment.binding!!
                                binding.promoCode.showError(fragment.getString(R.string.label_gift_card_promotion_invalid_amount_error), true)
                                return
                            }

                            val binding = fragment.binding!!
                            // calculateDiscount is called again here and at the basketTotal line,
                            // so all three calls must agree on the same state; a missing code is
                            // shown as an empty string.
                            binding.promoCode.showAppliedPromotion(promoResponse.code ?: "", fragment.calculateDiscount(), fragment.currencySymbol)
                            // The subtotal shown is calculateTotal formatted with the fragment's
                            // currency symbol.
                            val total = fragment.calculateTotal()
                            val subtotal = formatPrice(fragment.currencySymbol, total)
                            binding.promoCode.showSubtotal(subtotal, true)

                            // The activity's basketTotal holds the discount amount rather than a
                            // basket sum, and lastScannedTag holds the promotion code.
                            fragment.mGiftCardActivity.basketTotal = fragment.calculateDiscount()
                            fragment.mGiftCardActivity.lastScannedTag = promoResponse.code ?: ""
                            fragment.updateDiscountTotals()
                            QuanomexGiftCardCheckoutFragment.trackCheckoutAction("apply promotion code")
                        }
                    }

                    Status.ERROR -> {
                        fragment.hostActivity.dismissProgressDialog()
                        val binding = fragment.binding!!
                        // On failure the subtotal is cleared and hidden, and the server message,
                        // which may be null, is shown as the promo code error.
                        binding.promoCode.showSubtotal("", false)
                        binding.promoCode.showError(resource.message, true)
                    }
                }
            }
        }
    }
}
