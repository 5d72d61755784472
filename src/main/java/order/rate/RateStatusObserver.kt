/*
 * Reacts to Resource updates for the rate-order screen, with type choosing the flow. Type 0 thanks
 * the user in a dialog and closes on confirm, type 1 closes at once, and any other type loads the
 * order to rate into the fragment. Each branch dismisses the progress dialog. On error, each
 * passes the resource's message, code, url and source to the host's network error handler. On
 * success, types 0 and 1 record the order id in UserStorage.
 */
package order.rate

import androidx.lifecycle.Observer
import app.callbacks5.UserStorage
import app.resource.Resource
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Status

class RateStatusObserver(val fragment: RateOrderFragment, val type: Int): Observer<Any> {

    /**
     * The value is cast to Resource without a check, so any other type throws ClassCastException.
     */
    override fun onChanged(t: Any) {
        when(type){

            0 -> {
                (t as Resource).let { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            fragment.hostActivity.dismissProgressDialog()
                            // ADD ORDER FOR RATE TO STORAGE
                            UserStorage.addOrderForRate(fragment.mOrderForRateResponse.orderForRate!!.orderId!!)

                            // The activity finishes only when the positive button is confirmed,
                            // not when the dialog appears.
                            DialogHelper.showAlertDialog(
                                fragment.hostActivity,
                                title = fragment.getString(R.string.label_thank_you),
                                message = fragment.getString(R.string.label_feedback_appreciation),
                                warningTitle = null,
                                warningMessage = null,
                                positiveButtonString = fragment.getString(R.string.label_ok_got_it),
                                negativeButtonString = null,
                                iconRes = R.drawable.ic_success,
                                confirmClickListener = { fragment.hostActivity.finish() }
                            )
                        }

                        Status.ERROR -> {
                            fragment.hostActivity.dismissProgressDialog()
                            fragment.hostActivity.handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                        }
                    }
                }
            }

            1 -> {
                (t as Resource).let { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            // ADD ORDER FOR RATE TO STORAGE
                            UserStorage.addOrderForRate(fragment.mOrderForRateResponse.orderForRate!!.orderId!!)
                            // Here the order is stored before the progress dialog is dismissed,
                            // and the screen closes without any dialog.
                            fragment.hostActivity.dismissProgressDialog()
                            fragment.hostActivity.finish()
                        }

                        Status.ERROR -> {
                            fragment.hostActivity.dismissProgressDialog()
                            fragment.hostActivity.handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                        }
                    }
                }
            }

            else -> {
                (t as Resource).let { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            fragment.hostActivity.dismissProgressDialog()
                            // data is force-unwrapped and cast, so a success without an
                            // OrderForRateResponse payload throws.
                            val orderForRateResponse = resource.data!! as OrderForRateResponse
                            fragment.mOrderForRateResponse = orderForRateResponse
                            // initViews is called after the response is stored, so it works from
                            // the newly loaded order.
                            fragment.initViews()
                        }

                        Status.ERROR -> {
                            fragment.hostActivity.dismissProgressDialog()
                            fragment.hostActivity.handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                            // Unlike the other error branches, a failed load also closes the
                            // screen right after the error is handled.
                            fragment.hostActivity.finish()
                        }
                    }
                }
            }
        }
    }
}
