/*
 * Reacts to Resource emissions for the order confirmation screen, using a mode chosen by the id
 * given at construction. Ids 0 and 1 expect a FavoriteAddOrRemoveResponse and remove the matching
 * product row from the fragment's adapter. Any other id expects an OrderConfirmation and fills the
 * fragment's binding with it: the header, item list, preferences, delivery details, price
 * breakdown and payment method. Errors in every mode go to the base activity's handleNetworkError.
 * Every mode reads the fragment's binding, adapter and orderItems directly, so the fragment must
 * have its views and adapter ready before values arrive.
 */
package app.orderdetail

import androidx.lifecycle.Observer
import com.quanomex.valueclubcard.R
import renderers.OrderDetailsRenderer
import app.resource.Resource
import app.ui.binding.CafeSolBannerBinding
import app.ui.binding.SpecialRequestBinding
import app.ui.binding.VoucherAmountBinding
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.models.OrderConfirmation
import eu.garlatra.customer.domain.models.Status
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

class OrderObserver(val fragment: OrderConfirmationFragment, val id: Int) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // The observed value must be a non-null Resource. A null or any other type fails this cast
        // and throws.
        val resource = t as Resource
        when (id) {
            // Mode 0 never dismisses the progress dialog, on success or on error. Statuses other
            // than SUCCESS and ERROR take no action in any mode.
            0 -> when (resource.status) {
                Status.SUCCESS -> {
                    val cartResponse = resource.data as FavoriteAddOrRemoveResponse?
                    if (cartResponse != null) {
                        // productId is converted with toLong before removal. A null response or a
                        // null productId removes nothing.
                        cartResponse.productId?.let { fragment.orderItemsAdapter.removeItemWithId(it.toLong()) }
                    }
                }

                Status.ERROR -> {
                    fragment.requireBaseActivity().handleNetworkError(
                        resource.message, resource.code, resource.url, resource.source, true
                    )
                }
            }

            1 -> when (resource.status) {
                Status.SUCCESS -> {
                    // Mode 1 differs from mode 0 only in dismissing the progress dialog before
                    // removing the row. Its error path still leaves the dialog open.
                    fragment.requireBaseActivity().dismissProgressDialog()
                    val cartResponse = resource.data as FavoriteAddOrRemoveResponse?
                    if (cartResponse != null) {
                        cartResponse.productId?.let { fragment.orderItemsAdapter.removeItemWithId(it.toLong()) }
                    }
                }

                Status.ERROR -> {
                    fragment.requireBaseActivity().handleNetworkError(
                        resource.message, resource.code, resource.url, resource.source, true
                    )
                }
            }

            else -> when (resource.status) {
                Status.SUCCESS -> {
                    // The dialog is dismissed before the data check, so a SUCCESS with null data
                    // closes it but renders nothing.
                    fragment.requireBaseActivity().dismissProgressDialog()
                    val orderConfirmation = resource.data as OrderConfirmation?
                    orderConfirmation?.let { confirmation ->
                        val binding = fragment.binding!!
                        (binding.extraView as TextView).text = fragment.getString(R.string.label_order_x_confirmed, fragment.orderId.toString())
                        binding.subtitleLabel.text = fragment.getString(R.string.label_thank_you_for_purchase_order_details, confirmation.email)

                        // itemCount is nullable, and a null list would print as "null". The !! on
                        // the next line would then throw, so a non-null orderedProducts is
                        // required.
                        val itemCount = confirmation.orderedProducts?.size
                        binding.priceLabel.text = fragment.getString(R.string.label_order_summary_x, itemCount.toString())
                        // This appends to orderItems without clearing it, so items already in the
                        // list stay. The adapter must be notified after the change for the rows to
                        // appear.
                        fragment.orderItems.addAll(confirmation.orderedProducts!!)
                        fragment.orderItemsAdapter.notifyDataSetChanged()

                        confirmation.let { orderConfirmationResponse ->
                            if (!orderConfirmationResponse.substitutionPreference.isNullOrEmpty() || !orderConfirmationResponse.deliveryPreference.isNullOrEmpty()) {
                                val preferencesBinding = binding.chipItem as VoucherAmountBinding
                                val subsPrefView = preferencesBinding.topAmountView
                                val deliveryPrefView = preferencesBinding.bottomAmountView

                                val substitutionPrefText = orderConfirmationResponse.substitutionPreference
                                val deliveryPrefText = orderConfirmationResponse.deliveryPreference
                                if (substitutionPrefText?.isNotEmpty() == true) {
                                    subsPrefView.text= substitutionPrefText
                                }
                                if (deliveryPrefText?.isNotEmpty() == true) {
                                    deliveryPrefView.text = deliveryPrefText
                                }
                            }

                            val deliveryAddressLabel = fragment.getString(R.string.label_address_deliver_details)
                            val deliveryTimeLabel = fragment.getString(R.string.label_time_deliver_details)

                            // The sliderItem binding is reused for delivery details: its bottom
                            // view goes to the renderer first, then its top view, together with
                            // the address and delivery time.
                            val deliveryDetailsCard = binding.sliderItem as VoucherAmountBinding
                            val bottomDataView = deliveryDetailsCard.bottomAmountView
                            val topDataView = deliveryDetailsCard.topAmountView
                            
                            OrderDetailsRenderer.bindDeliveryDetails(
                                bottomDataView,
                                topDataView,
                                orderConfirmationResponse.address,
                                orderConfirmationResponse.deliveryDateTime,
                                deliveryAddressLabel,
                                deliveryTimeLabel
                            )

                            // A null or "" deposit total hides the deposit row. Any other value,
                            // such as "$1.20", shows the row and sets it.
                            val payLaterPolicyValue = orderConfirmationResponse.depositFeeTotal
                            if (payLaterPolicyValue.isNullOrEmpty()) {
                                val cardBinding = binding.ratingItem as SpecialRequestBinding
                                cardBinding.depositPrice.visibility = View.GONE
                            } else {
                                val cardBinding = binding.ratingItem as SpecialRequestBinding
                                cardBinding.depositPrice.visibility = View.VISIBLE
                                cardBinding.depositPrice.setValue(payLaterPolicyValue)

                                // The icon is looked up with a safe call, so if the layout has no
                                // such view, nothing happens.
                                cardBinding.depositPrice.findViewById<View?>(R.id.img_store_price_return_deposit)?.let { it.visibility = View.VISIBLE }
                                cardBinding.depositPrice.value =
                                    "https://shop.example/sm/delivery/rsid/258/drs"
                            }

                            // The same ratingItem binding holds the subtotal, delivery, deposit,
                            // coupon and total views. The casts here throw if ratingItem is not a
                            // SpecialRequestBinding.
                            val priceCard = binding.ratingItem as SpecialRequestBinding
                            priceCard.subtotalPrice.setValue(orderConfirmationResponse.orderSubTotal)
                            priceCard.deliveryPrice.setValue(orderConfirmationResponse.deliveryFee)

                            val appliedFeesList = orderConfirmationResponse.appliedFees
                            val appliedCouponsList = orderConfirmationResponse.appliedCoupons
                            val lastOrderBalance = orderConfirmationResponse.creditUsed
                            val couponsContainer = priceCard.couponsContainer
                            // The container is emptied before rows are added, so a repeated
                            // success renders the rows once rather than stacking them.
                            priceCard.couponsContainer.removeAllViews()
                            val inflater = LayoutInflater.from(fragment.requireBaseActivity())
                            
                            // Rows are added in a fixed order: fees, then coupons, then credit.
                            // For example, two fees, one coupon and a credit of "$5.00" give four
                            // rows in that order. A null list adds no rows.
                            appliedFeesList?.forEach { feeItem ->
                                val fView = inflater.inflate(R.layout.item_store_prices, null , false)
                                val label = fView.findViewById<TextView>(R.id.label_store_price_name)
                                val value = fView.findViewById<TextView>(R.id.label_store_price_value)
                                
                                label.text = feeItem.feeName
                                value.text = feeItem.amount
                                couponsContainer.addView(fView)
                            }

                            appliedCouponsList?.forEach { itemCoupon ->
                                val cView = inflater.inflate(R.layout.item_store_prices, null , false)
                                val label = cView.findViewById<TextView>(R.id.label_store_price_name)
                                val value = cView.findViewById<TextView>(R.id.label_store_price_value)
                                label.text = itemCoupon.text
                                value.text = itemCoupon.price
                                couponsContainer.addView(cView)
                            }
                            
                            // A credit row is added only when creditUsed is non-empty. Its label
                            // comes from label_existing_credits, not from the response.
                            if (!lastOrderBalance.isNullOrEmpty()){
                                val uView = inflater.inflate(R.layout.item_store_prices, null , false)
                                val label = uView.findViewById<TextView>(R.id.label_store_price_name)
                                val value = uView.findViewById<TextView>(R.id.label_store_price_value)
                                label.text = fragment.getString(R.string.label_existing_credits)
                                value.text = orderConfirmationResponse.creditUsed
                                couponsContainer.addView(uView)
                            }

                            // The total is shown as the raw string from the response, with no
                            // formatting here.
                            priceCard.totalPriceText.text = orderConfirmationResponse.orderTotal

                            val subtotalView = priceCard.subtotalPrice
                            val deliveryView = priceCard.deliveryPrice
                            val depositView = priceCard.depositPrice
                            val couponsContain = priceCard.couponsContainer
                            val orderTotalView = priceCard.totalPriceText
                            
                            // The renderer receives the same views and values that were just set
                            // directly, with null in the third and last arguments.
                            OrderDetailsRenderer.bindPaymentSummary(
                                subtotalView,
                                deliveryView,
                                depositView,
                                couponsContain,
                                orderTotalView,
                                orderConfirmationResponse.orderSubTotal,
                                orderConfirmationResponse.deliveryFee,
                                null,
                                orderConfirmationResponse.depositFeeTotal,
                                orderConfirmationResponse.appliedFees,
                                orderConfirmationResponse.appliedCoupons,
                                orderConfirmationResponse.creditUsed,
                                orderConfirmationResponse.orderTotal,
                                null
                            )

                            // footerItem, payload and contentView are cast without checks, so each
                            // cast throws if the view is a different type.
                            val paymentCardBinding = binding.footerItem as CafeSolBannerBinding
                            val accountDetails = paymentCardBinding.payload as TextView
                            val paymentMethodImg = paymentCardBinding.contentView as ImageView
                            
                            // Card type and last four digits go to the renderer, which fills the
                            // account text and the payment method image.
                            OrderDetailsRenderer.bindPurchaseDetails(
                                accountDetails,
                                paymentMethodImg,
                                orderConfirmationResponse.cardType,
                                orderConfirmationResponse.cardLast4Digits
                            )
                        }
                    }
                }

                Status.ERROR -> {
                    // Unlike modes 0 and 1, this error path dismisses the dialog first and then
                    // reports the error, with the same arguments as the other modes.
                    fragment.requireBaseActivity().dismissProgressDialog()
                    fragment.requireBaseActivity().handleNetworkError(
                        resource.message, resource.code, resource.url, resource.source, true
                    )
                }
            }
        }
    }
}
