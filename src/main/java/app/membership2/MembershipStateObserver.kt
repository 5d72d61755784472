/*
 * Applies the results of the membership screen's network requests to a MembershipFragment, with
 * one observer instance per request type chosen by kind. Each result arrives as a Resource. On
 * SUCCESS the progress dialog is dismissed and the payload is cast to the type that kind expects,
 * then written into the fragment's fields, binding views, adapter or cached user data. On ERROR
 * the dialog is dismissed and the activity's handleNetworkError reports the failure. The observer
 * keeps no state of its own, and for kind 2 it can hand off to Stripe through
 * PaymentIntentCallback when the server asks for further action.
 */
package app.membership2

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import app.forms.DateUtils2
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.APIException
import com.stripe.android.core.exception.AuthenticationException
import com.stripe.android.core.exception.InvalidRequestException
import com.stripe.android.model.PaymentIntent
import eu.garlatra.customer.domain.models.BMPaymentMethodBody
import eu.garlatra.customer.domain.models.BecomeMemberResponse
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.MembershipData
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.UserMembershipBody
import eu.garlatra.customer.views.activities.membership.MembershipActivity

// kind selects which of the fragment's observed results this instance handles
class MembershipStateObserver(
    private val fragment: MembershipFragment,
    private val kind: Int
) : Observer<Any?> {
    /**
     * Dispatch goes by kind, not by payload type. Every branch casts value to Resource, so a null
     * or foreign value throws, and a status other than SUCCESS or ERROR matches no branch and
     * changes nothing.
     */
    override fun onChanged(value: Any?) {
        val f = fragment
        when (kind) {
            0 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        // Kind 0 handles the plan list. The data must be non-null MembershipData,
                        // or the !! and the cast throw.
                        val responseBody = it.data!! as MembershipData
                        // This reads monthlyMembership before the loop below reassigns it, so it
                        // takes whatever value the fragment held before this result.
                        f.selectedMembership = f.monthlyMembership
                        f.currency = responseBody.currency ?: ""
                        // minBasket is kept as a Double here but shown truncated by toInt in the
                        // includes text further down.
                        f.amount = responseBody.minBasket.toDouble()
                        f.priceText = responseBody.labelStart ?: ""
                        // Only entries with months 1 or 12 are kept; any other length is ignored,
                        // and when two entries share a length the later one wins. A length missing
                        // from the response leaves the old field value, so its views keep their
                        // previous text.
                        responseBody.memberships.forEach {
                            when (it.months) {
                                1 -> f.monthlyMembership = it
                                12 -> f.yearlyMembership = it
                            }
                        }
                        // binding must be non-null, so this result has to arrive while the
                        // fragment's view exists.
                        val b = f.binding!!
                        f.monthlyMembership?.let { mm ->
                            b.labelFirstPlanName.text = mm.name
                            b.labelFirstPlanAmount.text =
                                f.currency + " " + DateUtils2.formatTwoDecimals(mm.amount)
                            b.firstPlanAmountMonth.text = f.context?.getString(R.string.label_month_amount)
                            b.labelFirstPlanOld.apply {
                                text = mm.oldPriceText
                                // Or-ing adds the strike-through flag without clearing other paint
                                // flags, and a repeat result leaves it set.
                                paintFlags = paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
                            }
                            b.labelFirstPlanNew.text = mm.newPriceText
                            b.labelYearlyPlanSavings.text = mm.discountTitle
                            b.firstPlanDescription.text = mm.description
                            b.labelYearlyPlan.text = mm.billedDescription
                        }
                        f.yearlyMembership?.let { ym ->
                            b.labelSecondPlanName.text = ym.name
                            b.labelSecondPlanAmount.text =
                                f.currency + " " + DateUtils2.formatTwoDecimals(ym.amount)
                            b.secondPlanAmountMonth.text = f.context?.getString(R.string.label_month_amount)
                            b.secondPlanDesc.text = ym.description
                            b.labelMonthlyPlan.text = ym.billedDescription
                        }
                        // Example: with currency "EUR" and amount 9.99 the inserted text starts
                        // "EUR9", with no space, followed by the benefits and the footer on their
                        // own lines, all placed into the label_membership_includes format.
                        b.labelMembershipIncludesDesc.text = String.format(
                            f.baseActivity().getString(R.string.label_membership_includes),
                            f.currency + f.amount.toInt() + "\n" + responseBody.garlatraPlusBenefits + "\n" + responseBody.garlatraPlusFooter
                        )
                        // After every plans result the yearly plan becomes the selection, the
                        // action button text is reset with false, and the plan list is reloaded,
                        // in that order.
                        f.selectYearlyPlan()
                        f.updateActionButtonText(false)
                        f.reloadPlans()
                        var paymentIntent: PaymentIntent? = null
                        if (f.arguments != null) {
                            // The presence of the tag_3ds_intent argument decides whether
                            // submission resumes here. The intent with that id is fetched
                            // synchronously, and its lastPaymentError decides which id goes to
                            // submitMembership.
                            if (f.requireArguments().containsKey("tag_3ds_intent")) {
                                val paymentId = "${f.requireArguments().getString("tag_3ds_intent")}"
                                try {
                                    // A null stripe throws a NullPointerException, which is not
                                    // among the caught exception types.
                                    val stripe = f.stripe!!
                                    paymentIntent =
                                        stripe.retrievePaymentIntentSynchronous(paymentId)
                                    // A failed intent is submitted with an empty id
                                    val intentId: String? =
                                        if (paymentIntent?.lastPaymentError == null) paymentIntent?.id else ""
                                    f.submitMembership(intentId)
                                } catch (e: APIException) {
                                    e.printStackTrace()
                                } catch (e: AuthenticationException) {
                                    e.printStackTrace()
                                } catch (e: InvalidRequestException) {
                                    e.printStackTrace()
                                } catch (e: APIConnectionException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    // The ERROR branches of all kinds dismiss the dialog and pass message, code,
                    // url, source and true to handleNetworkError.
                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                    }
                }
            }

            1 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        // Kind 1 handles the saved payment methods. pendingItems is emptied and
                        // refilled from the response, so it must already be non-null.
                        val cardsBody = it.data!! as BMPaymentMethodBody
                        val items = cardsBody.paymentMethods
                        f.pendingItems!!.clear()
                        var primaryMethod: GarlatraPaymentMethod? = null
                        // The value "-1" marks that the current selection was not found in the new
                        // list. Example: selection id 7 with items 3 (primary) and 5 leaves "-1",
                        // so the selection becomes method 3. With no prior selection, the primary
                        // is set at the assignment below, but the id match sits in the else
                        // branch, so "-1" stays and the selection is set again to primaryMethod.
                        var selectedId = "-1"
                        if (items != null) {
                            f.pendingItems!!.addAll(items)
                            items.forEach { method ->
                                if (method.isPrimary == true) primaryMethod = method
                                if (f.paymentMethod == null && method.isPrimary == true) {
                                    f.paymentMethod = method
                                } else if (f.paymentMethod != null &&
                                    f.paymentMethod!!.id == method.id
                                ) {
                                    selectedId = method.id.toString()
                                }
                            }
                        }
                        // The previous selection is gone from the list: fall back to the primary method
                        if (f.paymentMethod != null && selectedId == "-1") {
                            f.paymentMethod = primaryMethod
                        }
                        // This covers a list without a primary method: the first item becomes the
                        // selection. The cast requires pendingItems to hold GarlatraPaymentMethod
                        // entries.
                        if (f.paymentMethod == null &&
                            f.pendingItems!!.size > 0
                        ) {
                            f.paymentMethod = f.pendingItems!![0] as GarlatraPaymentMethod
                        }
                        // The adapter gets the selection before notifyDataSetChanged, so the
                        // rebound rows show it.
                        f.planAdapter
                            ?.selectedMethod = f.paymentMethod
                        f.planAdapter
                            ?.notifyDataSetChanged()
                        if (f.pendingItems != null
                            && f.pendingItems!!.size > 0
                            && f.submitButton != null
                        ) {
                            // The submit button is enabled only for a non-empty list with
                            // auto-renew checked, and it is never disabled here, so an earlier
                            // enabled state persists. autoRenewCheckBox must be non-null whenever
                            // submitButton is.
                            if (f.autoRenewCheckBox!!.isChecked) {
                                f.submitButton!!.isEnabled = true
                            }
                        }
                    }

                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                    }
                }
            }

            2 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        // Kind 2 handles the become-member response. A requiresAction of null
                        // counts as false and takes the else path.
                        val becomeMemberResponse = it.data!! as BecomeMemberResponse
                        if (becomeMemberResponse.requiresAction == true) {
                            // A null or empty paymentIntentUrl ends handling here, with the dialog
                            // already dismissed and no further feedback.
                            if (!TextUtils.isEmpty(becomeMemberResponse.paymentIntentUrl)) {
                                val paymentIntentKey = becomeMemberResponse.paymentIntentUrl!!

                                // paymentIntentUrl is passed as the key for Stripe's asynchronous
                                // retrievePaymentIntent, and the outcome goes to
                                // PaymentIntentCallback for this fragment. When stripe is null,
                                // the call is skipped.
                                f.stripe?.retrievePaymentIntent(
                                    paymentIntentKey,
                                    null,
                                    emptyList(),
                                    PaymentIntentCallback(f)
                                )
                            }
                        } else {
                            // toIntOrNull turns "42" into 42 and a non-numeric id into null. user
                            // must be non-null here.
                            f.user!!.userMembershipID = becomeMemberResponse.userMembershipID?.toIntOrNull()
                            val userMembershipID: String? = becomeMemberResponse.userMembershipID
                            val gson = Gson()
                            // The same id is written into the user JSON cached under
                            // user_data_consumer. When nothing is stored, Gson yields null and no
                            // write happens, and apply() saves asynchronously.
                            val customerData = AppPreferences.sharedPreferences
                                ?.getString("user_data_consumer", null)
                            val user: User? = gson.fromJson(customerData, User::class.java)
                            if (user != null) {
                                user.userMembershipID = userMembershipID?.toIntOrNull()
                                val json = Gson().toJson(user)
                                AppPreferences.sharedPreferences?.edit()
                                    ?.apply { putString("user_data_consumer", json) }
                                    ?.apply()
                            }
                            // Result code 50 with the activity's own intent is set only when the
                            // host is a MembershipActivity.
                            if (f.baseActivity() is MembershipActivity) {
                                (f.baseActivity() as MembershipActivity).let { activity ->
                                    activity.setResult(50, activity.intent)
                                }
                            }
                            f.showPendingPayment()
                            // The tracked event name follows isMonthlySelected: the monthly plan
                            // logs "Start Plan", otherwise "Start Free Trial".
                            if (f.isMonthlySelected) {
                                MembershipFragment.trackEvent("Start Plan")
                            } else {
                                MembershipFragment.trackEvent("Start Free Trial")
                            }
                        }
                    }

                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                        // Besides the activity's dialog, the fragment's own progressDialog is
                        // hidden here when it exists.
                        if (f.progressDialog != null) f.progressDialog!!.hide()
                    }
                }
            }

            3 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        // Kind 3 ignores the payload and only shows the pending payment.
                        f.showPendingPayment()
                    }

                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                    }
                }
            }

            4 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        // Kind 4 uses a nullable cast, so null data reaches loadPlans instead of
                        // throwing.
                        val body = it.data as UserMembershipBody?
                        if (body?.membership != null) {
                            f.binding!!.membershipInfo.text = String.format(
                                f.baseActivity().getString(R.string.label_membership_info),
                                body.membership!!.membershipDetails,
                                body.membership!!.startDate
                            )
                            f.binding!!.loadingViewWhite.visibility = View.GONE
                            // A null months value becomes 0, so the change-plan action is hidden
                            // unless months is exactly 1. For example, 12 hides it.
                            f.selectedPlanId = body.membership!!.months ?: 0
                            if (f.selectedPlanId != 1) {
                                f.binding!!.actionChangePlan.visibility = View.GONE
                            }
                            // Status 6 shows the pending banner; any other status leaves the
                            // banner's visibility as it was.
                            if (body.membership!!.status == 6) {
                                f.binding!!.bannerPaymentPending.visibility = View.VISIBLE
                            }
                        } else {
                            // Without a membership, the screen falls back to loading the plans.
                            f.loadPlans()
                        }
                    }

                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                    }
                }
            }

            else -> {
                // Every kind other than 0 through 4 is handled as a payment method change. Success
                // shows a confirmation alert and hides the pending-payment banner.
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        f.baseActivity().dismissProgressDialog()
                        DialogHelper.showAlertDialog(
                            f.baseActivity(),
                            message = f.baseActivity()
                                .getString(R.string.label_payment_changed),
                            positiveButtonString = f.baseActivity().getString(R.string.ok)
                        )
                        f.binding!!.bannerPaymentPending.visibility = View.GONE
                    }

                    Status.ERROR -> {
                        f.baseActivity().dismissProgressDialog()
                        f.baseActivity()
                            .handleNetworkError(
                                it.message,
                                it.code,
                                it.url,
                                it.source,
                                true
                            )
                    }
                }
            }
        }
    }
}
