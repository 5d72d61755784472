/*
 * Routes one observed value to the screen that asked for it: the kind given at construction picks
 * a branch, and that branch casts target and value to the classes it expects. Most branches read a
 * Resource and split on its status. SUCCESS usually hides the loading indicator, then fills views,
 * writes preferences or moves to the next step. ERROR usually hides loading and passes message,
 * code, url and source to handleNetworkError, or shows a dialog. Branches share state only through
 * the target's own fields, AppPreferences and UserStorage, and a target of the wrong class fails
 * with a ClassCastException at the first cast.
 */
package app.callbacks2

import app.callbacks5.UserStorage
import adapters.QuanomexRecyclerAdapter
import app.callback.CallbackAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.activity.BaseActivity
import app.callback.MultiRouteHandler
import biometric.BiometricDialogConfig
import callbacks.SignInBiometricCallback
import com.appsflyer.share.ShareInviteHelper
import com.quanomex.valueclubcard.R
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.forms.AppUtils
import app.prefs.AppPreferences
import app.dispatch2.ResultSetter
import app.dispatch2.AddEmailFragment
import app.signup.email.EmailSignUpFragment
import listeners.DialogActionListener
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import eu.garlatra.customer.domain.models.AccountMergeSearchResponse
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.QuanomexPointsStatement
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.QuanomexStoresListResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.OrderForRateData
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Referal
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.ValidateTelmeNiaResponse
import eu.garlatra.customer.domain.models.WhereDeliver
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.NoSearchResultsView
import app.hilt.fragments.ForgotPasswordFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.quanomex.ForceEmailFragment
import java.text.DecimalFormat
import java.util.Collections
import kotlin.jvm.internal.Ref
import signin.BiometricResultListener
import listeners.TargetListener
import app.resource.Resource
import app.offers.OffersFragment
import passwords.PasswordBiometricCallback
import popups.ValueClubErrorDialog
import order.rate.RateOrderFragment
import referral.ReferFriendFragment
import createnewpassword.CreateNewPasswordFragment
import eu.garlatra.customer.domain.models.Voucher
import app.address.TaggedDelegate
import app.dialogs.CustomTypefaceSpan
import androidx.compose.runtime.MutableState
import app.events.StoreDistanceComparator
import app.events.StoreLocatorMapFragment
import support.AlertDialogs
import app.session.ReferralLinkListener
import app.session.ReferralLinkBuilder
import registration.RegistrationState
import util.ActivityUtils
import textutil.CodeFormatter
import app.telmenia.different.TelmeNiaDifferentFragment
import com.quanomex.valueclubcard.R as MelrerelR

/**
 * Holds the object whose screen is updated and the kind that picks its branch, both exposed as JVM
 * fields. One instance serves one kind for its whole life, so target must be an instance of the
 * class that kind casts to. For example, kind 3 needs a PelroTraActivity, and any other kind above
 * 23 needs a ChangePasswordActivity.
 */
class ResultObserver(@JvmField val target: Any, @JvmField val kind: Int) : Observer<Any?> {

    /**
     * Receives each new value. Kinds 0 to 13 and 15 are handled inline, kinds 14 and 16 to 23 go
     * to the private handlers below, and any other kind, negative ones included, falls to the else
     * branch. A Resource status other than SUCCESS or ERROR matches no case, so nothing runs for
     * it.
     */
    override fun onChanged(value: Any?) {
        // The kind selects which screen's result this observer handles.
        when (kind) {
            // Notes sheet: on success the typed notes go back to whoever listens for
            // result_notes_for_shopper, and then the sheet closes. On error the sheet stays open
            // with its text, so the user can send again.
            0 -> {
                val resource = value as Resource
                val fragment = target as NotesForShopperBottomSheet
                when (resource.status) {
                    Status.SUCCESS -> {
                        (fragment.activity as? BaseActivity)?.hideLoading()
                        // When clearNotes is set, the result carries an empty string instead of
                        // the typed text, and a null input also becomes empty. Typed text is
                        // trimmed, so "  ring bell  " is sent as "ring bell".
                        val notes = if (!fragment.clearNotes) {
                            fragment.binding!!.notesInput.inputText?.trim() ?: ""
                        } else {
                            ""
                        }
                        val notesPair = Pair("notes_for_shopper", notes)
                        // getCheckbox() is read with a safe call, so is_permanent goes into the
                        // bundle as null rather than false when no checkbox is available.
                        val checkbox = fragment.binding!!.permanentCheckbox.getCheckbox()
                        // The result is sent before the keyboard is hidden and the sheet is
                        // closed, while the fragment is still attached. setFragmentResult goes
                        // through the fragment's parent fragment manager.
                        fragment.setFragmentResult(
                            "result_notes_for_shopper",
                            bundleOf(notesPair, Pair("is_permanent", checkbox?.isChecked))
                        )
                        ActivityUtils.hideKeyboard(fragment.requireActivity())
                        fragment.close()
                    }

                    // The activity is reached with a safe cast. If the host is not a BaseActivity,
                    // no loading is hidden and no error is shown.
                    Status.ERROR -> {
                        (fragment.activity as? BaseActivity)?.hideLoading()
                        (fragment.activity as? BaseActivity)?.handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            // Copies the raw value into a Compose MutableState, so anything reading that state
            // recomposes with it. No Resource cast happens here, so null and any other type pass
            // straight through.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = value
            }

            // Sign-in result for QuanomexSignInActivity. On success, the order of the checks below
            // decides which screen comes next.
            2 -> {
                val loginResource = value as Resource
                val activity = this.target as QuanomexSignInActivity
                // Analytics label for the login channel: loginType "Phone" is tracked as "Mobile",
                // and any other value, null included, as "Email".
                val provider = if (activity.loginType == "Phone") "Mobile" else "Email"

                when (loginResource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // Reads the user saved as JSON under user_data_consumer. If the entry is
                        // missing, the JSON is null, Gson returns null and user is null.
                        val user = Gson().fromJson(
                            AppPreferences.preferences?.getString("user_data_consumer", null),
                            User::class.java
                        )
                        // An unconfirmed email wins over every other check, even when the
                        // biometric box is ticked. Next, skipBiometricSetup finishes straight
                        // away. A null user, or one whose emailConfirmed is null, counts as
                        // confirmed here, because only an explicit false matches.
                        if (user?.emailConfirmed == false) {
                            activity.openEmailVerification(activity.loginEmail)
                        } else if (activity.skipBiometricSetup) {
                            activity.onSignInSuccess()
                        } else if ((activity.binding?.biometricCheckbox as CustomCheckbox?)?.getCheckbox()?.isChecked == true) {
                            // Builds the enrollment prompt from string resources. The prompt's
                            // outcome goes to the MultiRouteHandler passed below, not back to this
                            // observer, so onSignInSuccess is not called on this path.
                            val promptConfig = BiometricDialogConfig(
                                activity,
                                activity.getString(MelrerelR.string.app_name),
                                activity.getString(R.string.label_biometrics_description),
                                activity.getString(R.string.label_biometrics_cancel),
                                activity.getString(R.string.label_quanomex_biometrics_subtitle),
                                false,
                                15
                            )
                            // biometricHelper is read with a safe call. When it is null, no prompt
                            // appears and this branch ends without completing sign-in.
                            activity.biometricHelper?.authenticate(promptConfig, MultiRouteHandler(activity, 14))
                        } else {
                            // Without biometric opt-in, putString with null removes
                            // biometric_user_password, so an earlier enrollment has no saved
                            // password left to replay. This happens before onSignInSuccess runs.
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("biometric_user_password", null)
                                editor.apply()
                            }
                            activity.onSignInSuccess()
                        }
                    }

                    // The message is always shown, and errorLayout is revealed for every message
                    // except the localized no-internet string, compared case-sensitively. A null
                    // message does not equal that string, so errorLayout is shown for it as well.
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showErrorMessage(loginResource.message)
                        if (!loginResource.message.equals(
                                activity.getString(R.string.no_internet_connection),
                                false
                            )
                        ) {
                            (activity.binding?.errorLayout as LinearLayout?)?.visibility = View.VISIBLE
                        }

                        // A biometric attempt is tracked as "Biometric" whatever loginType holds.
                        // Otherwise the Mobile or Email label from above is used.
                        val str: String = if (activity.isBiometricLogin) "Biometric" else provider
                        QuanomexSignInActivity.trackSignIn(str, "fail")
                    }
                }
            }

            // Leaflet list for PelroTraActivity. Whichever status arrives, the pull-to-refresh
            // spinner is stopped after the branch, so a refresh gesture never stays spinning.
            3 -> {
                val resource5 = value as Resource
                val activity = target as PelroTraActivity
                when (resource5.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // On success, data must be non-null, or the !! throws before any view
                        // changes.
                        val merchantLeaflets = resource5.data!! as List<Nothing>
                        val list = activity.leaflets
                        // The old items are cleared before the empty check, so an empty result, or
                        // a null binding, still leaves leaflets empty.
                        list.clear()
                        val binding = activity.binding
                        if (binding != null) {
                            val emptyLayout = binding.emptyLayout as LinearLayout
                            val leafletsList = binding.mainView as RecyclerView
                            // An empty result shows emptyLayout and hides the list. A non-empty
                            // one does the reverse and refills leaflets.
                            if (merchantLeaflets.isEmpty()) {
                                emptyLayout.visibility = View.VISIBLE
                                leafletsList.visibility = View.GONE
                            } else {
                                emptyLayout.visibility = View.GONE
                                leafletsList.visibility = View.VISIBLE
                                list.addAll(merchantLeaflets)
                                // A new adapter is attached on every non-empty result, rather than
                                // notifying the old one. It wraps the same leaflets list that was
                                // just refilled.
                                leafletsList.adapter = QuanomexRecyclerAdapter(
                                    activity,
                                    list,
                                    CallbackAdapter(activity)
                                )
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleNetworkError(
                            resource5.message,
                            resource5.code,
                            resource5.url,
                            resource5.source,
                            true
                        )
                    }
                }
                (activity.binding?.refreshLayout as SwipeRefreshLayout?)?.isRefreshing = false
            }

            // New-password result for CreateNewPasswordFragment. On success it tracks the step,
            // refreshes the stored user, updates a saved biometric password and shows the done
            // state. On error it tracks the failure and shows a dialog.
            4 -> {
                val resource6 = value as Resource
                val fragment5 = this.target as CreateNewPasswordFragment

                when (resource6.status) {
                    Status.SUCCESS -> {
                        // Tracking runs only when the host is ForgotPasswordActivity. A
                        // resetMethod of "Phone" is labelled "Mobile", and anything else "Email".
                        if (fragment5.requireBaseActivity() is ForgotPasswordActivity) {
                            val s = if ((fragment5.requireBaseActivity() as ForgotPasswordActivity).resetMethod == "Phone") "Mobile" else "Email"
                            ForgotPasswordActivity.trackStep("create new pass screen", "success", s)
                        }
                        fragment5.requireBaseActivity().hideLoading()

                        UserStorage.refresh()

                        // The saved biometric password is replaced only if one already exists, so
                        // users who never enrolled do not get a password stored. The new value is
                        // the trimmed text of secondItem, and the !! throws if that text is null.
                        if (AppPreferences.preferences?.getString("biometric_user_password", null) != null) {
                            val etInputText: String =
                                (fragment5.binding!!.secondItem as CustomTextInputEditText).inputText!!.trim()

                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                // Writing the new password keeps the next biometric login in step
                                // with the password the user just set.
                                editor.putString("biometric_user_password", etInputText)
                                editor.apply()
                            }
                        }

                        (fragment5.requireBaseActivity() as ForgotPasswordActivity)
                            .showSuccessMessage(fragment5.getString(R.string.label_success))
                        (fragment5.requireBaseActivity() as ForgotPasswordActivity).passwordReset = true
                        (fragment5.binding!!.fifthItem as RelativeLayout).visibility = View.VISIBLE
                        // Hides the keyboard at activity level, then again from the input's own
                        // view when input is non-null.
                        ActivityUtils.hideKeyboard(fragment5.requireBaseActivity())
                        (fragment5.binding!!.secondItem as CustomTextInputEditText).input
                            ?.let { ActivityUtils.hideKeyboardFrom(it) }
                    }

                    // Loading is hidden first, then the failure is tracked under the same Mobile
                    // or Email rule as the success path.
                    Status.ERROR -> {
                        fragment5.requireBaseActivity().hideLoading()
                        if (fragment5.requireBaseActivity() is ForgotPasswordActivity) {
                            val s = if ((fragment5.requireBaseActivity() as ForgotPasswordActivity).resetMethod == "Phone") "Mobile" else "Email"
                            ForgotPasswordActivity.trackStep("create new pass screen", "fail", s)
                        }

                        // Shows the cannot-validate-code message with an OK label and a
                        // DialogActionListener built from the fragment. The dialog's flags are
                        // passed as false, false.
                        AlertDialogs.show(
                            fragment5.requireBaseActivity(),
                            null,
                            fragment5.getString(R.string.label_cant_validate_code),
                            null,
                            null,
                            fragment5.getString(MelrerelR.string.ok),
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            DialogActionListener(fragment5, 20),
                            null,
                            null
                        )
                        ActivityUtils.hideKeyboard(fragment5.requireBaseActivity())
                    }
                }
            }

            // Ignores the value entirely: any emission hides the keyboard and finishes the
            // registration activity.
            5 -> {
                val registrationActivity = this.target as QuanomexTelmeNiaRegistrationActivity
                ActivityUtils.hideKeyboard(registrationActivity)
                registrationActivity.finish()
            }

            // Email sign-up result for EmailSignUpFragment. Success is tracked before the
            // biometric choice is made, and failure is tracked after either error path.
            6 -> {
                val resource13 = value as Resource
                val fragment12 = this.target as EmailSignUpFragment

                when (resource13.status) {
                    Status.SUCCESS -> {
                        fragment12.requireBaseActivity().hideLoading()
                        EmailSignUpFragment.trackSignUpStatus("success")

                        // When the CustomCheckbox held in listView is ticked, a biometric prompt
                        // starts and its outcome goes to TargetListener. Otherwise the saved
                        // biometric password is removed and onAccountCreated runs at once.
                        if ((fragment12.fragment!!.listView as CustomCheckbox).getCheckbox().isChecked) {
                            val promptConfig = BiometricDialogConfig(
                                fragment12,
                                fragment12.getString(MelrerelR.string.app_name),
                                fragment12.getString(R.string.label_biometrics_description),
                                fragment12.getString(R.string.label_biometrics_cancel),
                                fragment12.getString(R.string.label_quanomex_biometrics_subtitle),
                                false,
                                255
                            )
                            // biometrics is read with a safe call. When it is null, nothing more
                            // happens on this path.
                            fragment12.biometrics?.authenticate(
                                promptConfig,
                                TargetListener(fragment12)
                            )
                        } else {
                            // Removing biometric_user_password keeps a password saved by an
                            // earlier account from being used after this sign-up.
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("biometric_user_password", null)
                                editor.apply()
                            }
                            fragment12.onAccountCreated()
                        }
                    }

                    Status.ERROR -> {
                        fragment12.requireBaseActivity().hideLoading()
                        val message = resource13.message
                        // Only a message that contains the English text "This username already
                        // exists" takes the login-dialog path, and it first logs a "Pop Up View"
                        // event carrying that message. Any other error, including a null message,
                        // goes to handleNetworkError.
                        if (message != null && message.contains("This username already exists")) {
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Pop Up View",
                                    hashMapOf(
                                        Pair("Source", "Create Account"),
                                        Pair("Seen", resource13.message)
                                    )
                                )
                            )
                            // The dialog offers a login label and a cancel label, with a
                            // DialogActionListener built from the fragment. The message is
                            // non-null here because of the contains check, so the empty-string
                            // fallback is not reached.
                            AlertDialogs.show(
                                fragment12.requireBaseActivity(),
                                null,
                                resource13.message ?: "",
                                null,
                                null,
                                fragment12.getString(R.string.label_login),
                                fragment12.getString(R.string.label_cancel),
                                null,
                                null,
                                null,
                                false,
                                false,
                                null,
                                DialogActionListener(fragment12, 6),
                                null
                            )
                        } else {
                            fragment12.requireBaseActivity().handleNetworkError(
                                resource13.message,
                                resource13.code,
                                resource13.url,
                                resource13.source,
                                true
                            )
                        }
                        EmailSignUpFragment.trackSignUpStatus("fail")
                    }
                }
            }

            // Points statement for TelmeNiaRewardsActivity. Success fills either the empty state
            // or every balance field. An offline error swaps the content for the no-internet
            // layout.
            7 -> {
                val resource14 = value as Resource
                val rewardsActivity = this.target as TelmeNiaRewardsActivity
                when (resource14.status) {
                    Status.SUCCESS -> {
                        rewardsActivity.hideLoading()
                        val quanomexPointsStatement = resource14.data as QuanomexPointsStatement?
                        val activityTelmeNiaRewardsBinding = rewardsActivity.binding
                        // When binding or the statement is null, nothing is drawn, but loading has
                        // already been hidden.
                        if (activityTelmeNiaRewardsBinding != null && quanomexPointsStatement != null) {
                            // A non-null empty-summary text switches to the empty state and shows
                            // that text. In that case none of the balance fields are written.
                            if (quanomexPointsStatement.quanomexEmptySummaryText != null) {
                                rewardsActivity.isEmptyState = true
                                rewardsActivity.showEmptyState(true)
                                activityTelmeNiaRewardsBinding.emptySummaryText.text =
                                    quanomexPointsStatement.quanomexEmptySummaryText
                            } else {
                                // The date range is written only when both ends exist. Otherwise
                                // the earlier text stays. Both dates use AppUtils.dateFormatter.
                                if (quanomexPointsStatement.rewardPeriodStart != null && quanomexPointsStatement.rewardPeriodEnd != null) {
                                    activityTelmeNiaRewardsBinding.dateRangeText.text =
                                        rewardsActivity.getString(
                                            R.string.value_club_date_range,
                                            quanomexPointsStatement.rewardPeriodStart!!.format(AppUtils.dateFormatter),
                                            quanomexPointsStatement.rewardPeriodEnd!!.format(AppUtils.dateFormatter)
                                        )
                                }
                                // The card number comes from the stored user JSON, not from the
                                // statement. A missing user or number turns into the string
                                // "null", which is what formatCode then receives.
                                val user = Gson().fromJson(
                                    AppPreferences.preferences?.getString("user_data_consumer", null),
                                    User::class.java
                                )
                                activityTelmeNiaRewardsBinding.cardNumberText.text =
                                    CodeFormatter.formatCode((user?.telmeNiaCardNumber).toString())
                                // The opening balance and points earned can be null, as the check
                                // below shows, and toString() on null writes the text "null" into
                                // the view.
                                activityTelmeNiaRewardsBinding.openingBalanceText.text =
                                    quanomexPointsStatement.pointsOpeningBalance.toString()
                                activityTelmeNiaRewardsBinding.pointsEarnedText.text =
                                    quanomexPointsStatement.pointsEarned.toString()

                                // The total is written only when both parts exist. For example, an
                                // opening balance of 120 and 35 earned shows 155. If either is
                                // missing, the previous total text stays.
                                if (quanomexPointsStatement.pointsOpeningBalance != null && quanomexPointsStatement.pointsEarned != null) {
                                    activityTelmeNiaRewardsBinding.totalPointsText.text =
                                        (quanomexPointsStatement.pointsEarned!! + quanomexPointsStatement.pointsOpeningBalance!!).toString()
                                }
                                activityTelmeNiaRewardsBinding.pointsRedeemedText.text =
                                    quanomexPointsStatement.pointsRedeemed.toString()

                                // The voucher amount is placed into the label_euro_price_equal_to
                                // format string as text.
                                activityTelmeNiaRewardsBinding.voucherAmountText.text =
                                    rewardsActivity.getString(
                                        R.string.label_euro_price_equal_to,
                                        quanomexPointsStatement.voucherAmount.toString()
                                    )
                                activityTelmeNiaRewardsBinding.pointsCarriedText.text =
                                    quanomexPointsStatement.pointsCarried.toString()
                                activityTelmeNiaRewardsBinding.summaryFooterText.text =
                                    quanomexPointsStatement.summaryFooter
                                // isEmptyState is set together with showEmptyState, so the flag
                                // and the visible layout agree.
                                rewardsActivity.isEmptyState = false
                                rewardsActivity.showEmptyState(false)
                            }
                        }
                    }

                    // The error is always handed to handleNetworkError. The extra offline layout
                    // below is only an addition.
                    Status.ERROR -> {
                        rewardsActivity.hideLoading()
                        rewardsActivity.handleNetworkError(
                            resource14.message,
                            resource14.code,
                            resource14.url,
                            resource14.source,
                            true
                        )
                        val activityTelmeNiaRewardsBinding2 = rewardsActivity.binding
                        // The no-internet layout replaces the rewards, history and content
                        // sections only for the exact English "No internet connection", compared
                        // case-sensitively. Kind 2 compares against the string resource instead.
                        if (activityTelmeNiaRewardsBinding2 != null && resource14.message.equals(
                                "No internet connection",
                                false
                            )
                        ) {
                            activityTelmeNiaRewardsBinding2.noInternetLayout.visibility = View.VISIBLE
                            activityTelmeNiaRewardsBinding2.rewardsLayout.visibility = View.GONE
                            activityTelmeNiaRewardsBinding2.historyLayout.visibility = View.GONE
                            activityTelmeNiaRewardsBinding2.contentLayout.visibility = View.GONE
                        }
                    }
                }
            }

            // Voucher history for TelmeNiaHistoryActivity. Success replaces both lists with the
            // sorted vouchers, and an offline error shows the status view.
            8 -> {
                val resource = value as Resource
                val activity = target as TelmeNiaHistoryActivity
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        @Suppress("UNCHECKED_CAST")
                        val pointsGroupModels = resource.data as MutableList<Voucher>?
                        activity.historyItems.clear()
                        val displayedItems = activity.displayedItems
                        displayedItems.clear()

                        if (pointsGroupModels != null && pointsGroupModels.isNotEmpty()) {
                            activity.showEmptyState(false)
                            // Collections.sort is stable, so vouchers with the same date keep
                            // their response order. compareByDescending puts a null
                            // dateForVoucherHistory after every dated voucher.
                            Collections.sort(
                                pointsGroupModels,
                                // Newest first, by the date the history shows.
                                compareByDescending<Voucher> { it.dateForVoucherHistory }
                            )
                            // historyItems and displayedItems both receive the same sorted
                            // vouchers, then the adapter is told that everything changed.
                            activity.historyItems.addAll(pointsGroupModels)
                            displayedItems.addAll(pointsGroupModels)
                            activity.adapter?.notifyDataSetChanged()
                        } else {
                            activity.showEmptyState(true)
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                        // The offline layout appears only for the exact English "No internet
                        // connection", after handleNetworkError has run, and only when binding is
                        // non-null.
                        if (resource.message.equals("No internet connection", false)) {
                            val activityTelmeNiaHistoryBinding = activity.binding
                            if (activityTelmeNiaHistoryBinding != null) {
                                (activityTelmeNiaHistoryBinding.statusView as LinearLayout).visibility = View.VISIBLE
                                (activityTelmeNiaHistoryBinding.descriptionView as LinearLayout).visibility = View.GONE
                                (activityTelmeNiaHistoryBinding.footerView as RecyclerView).visibility = View.GONE
                                (activityTelmeNiaHistoryBinding.contentLayout as LinearLayout).visibility = View.GONE
                            }
                        }
                    }
                }
            }

            // Gift card purchase success screen. It flags the main data for refresh, stores the
            // purchased cards for this order item and shows the first of them.
            9 -> {
                val resource = value as Resource
                val fragment = target as GiftCardPurchaseSuccessFragment
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.requireBaseActivity().hideLoading()
                        // Stores need_refresh_quanomex_main_data as the string "true", not as a
                        // boolean.
                        val str9 = true.toString()
                        val preferences = AppPreferences.preferences
                        if (preferences != null) {
                            val editor = preferences.edit()
                            editor.putString("need_refresh_quanomex_main_data", str9)
                            editor.apply()
                        }
                        fragment.viewCardButton?.text = fragment.getString(R.string.label_view_e_gift_card_success)
                        // Holds the first card found, in a holder that ClickDispatcher also
                        // receives. The holder starts empty, and the button uses whatever element
                        // it holds when clicked.
                        val firstGiftCard = Ref.ObjectRef<GiftCard>()
                        if (fragment.mGiftCardActivity.giftCardPurchaseResponse?.giftCards != null) {
                            val giftCards = fragment.mGiftCardActivity.giftCardPurchaseResponse?.giftCards!!
                            // Only entries whose id equals the fragment's orderItemId are used,
                            // and entries with a null id are skipped. Each matching entry is
                            // marked addToApplication, and every card in its giftCardsData goes
                            // into UserStorage.
                            for (purchaseModel in giftCards) {
                                val orderItemId = purchaseModel.id
                                if (orderItemId == null || orderItemId != fragment.orderItemId) {
                                    continue
                                }
                                purchaseModel.addToApplication = true
                                if (purchaseModel.giftCardsData != null) {
                                    val giftCardsData = purchaseModel.giftCardsData!!
                                    for (giftCardsDatum in giftCardsData) {
                                        UserStorage.addGiftCard(giftCardsDatum)
                                        // The refresh flag is written again for each card, with
                                        // the same value each time.
                                        val str10 = true.toString()
                                        val cardPreferences = AppPreferences.preferences
                                        if (cardPreferences != null) {
                                            val editor = cardPreferences.edit()
                                            editor.putString("need_refresh_quanomex_main_data", str10)
                                            editor.apply()
                                        }
                                        // Keeps the first card across all matching entries. For
                                        // example, cards A and B in one entry and C in a later one
                                        // leave A.
                                        if (firstGiftCard.element == null) {
                                            firstGiftCard.element = giftCardsDatum
                                        }
                                    }
                                }
                            }
                            // When no card is found, the button keeps its new label but gets no
                            // click listener, and no card is shown.
                            if (firstGiftCard.element != null) {
                                fragment.viewCardButton?.setOnClickListener(ClickDispatcher(5, fragment, firstGiftCard))
                                fragment.showGiftCard(firstGiftCard.element)
                            }
                        }
                    }

                    // A null message shows no dialog at all, although loading is still hidden.
                    // Otherwise the message is shown with an OK label and the error icon.
                    Status.ERROR -> {
                        fragment.requireBaseActivity().hideLoading()
                        if (resource.message != null) {
                            AlertDialogs.show(
                                fragment.requireBaseActivity(),
                                null,
                                resource.message!!,
                                null,
                                null,
                                fragment.getString(MelrerelR.string.ok),
                                null,
                                R.drawable.ic_error_aler_dialog,
                                null,
                                null,
                                false,
                                false,
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
            }

            // Account-merge search result for AddEmailFragment. The user's privilege card flag and
            // the response's flags decide between an alert, a direct submit and a voucher load.
            10 -> {
                val resource = value as Resource
                val fragment = target as AddEmailFragment
                when (resource.status) {
                    Status.SUCCESS -> {
                        fragment.requireBaseActivity().hideLoading()
                        val localUser = UserStorage.getUser()
                        // True only when a stored user exists and privilegeCard is true.
                        val isPrivilegeCard = localUser?.privilegeCard == true
                        val accountMergeSearchResponse = resource.data as AccountMergeSearchResponse?
                        if (isPrivilegeCard) {
                            if (accountMergeSearchResponse?.userId != null) {
                                (fragment.requireBaseActivity() as QuanomexIdVerificationActivity)
                                    .showPrivilegeCardAlert(
                                        (fragment.binding!!.secondItem as CustomTextInputEditText).inputText,
                                        null,
                                        null
                                    )
                            } else {
                                fragment.submitVerification(null)
                            }
                        } else if (accountMergeSearchResponse?.privilegeCardExists == true) {
                            (fragment.requireBaseActivity() as QuanomexIdVerificationActivity)
                                .showPrivilegeCardAlert(
                                    (fragment.binding!!.secondItem as CustomTextInputEditText).inputText,
                                    accountMergeSearchResponse.privilegeCardAlertTitle,
                                    accountMergeSearchResponse.text
                                )
                        } else if (accountMergeSearchResponse?.enableAccountMerge == true) {
                            // When enableAccountMerge is true, a click event is logged with the
                            // Action "Verify Email" or "Add Email", depending on the
                            // tag_for_email_verify argument. Then the found userId, which may be
                            // null, is submitted.
                            AnalyticsManager.dispatchEvent(
                                LogEvent(
                                    "Email Prompt (Clicks)",
                                    hashMapOf(
                                        Pair(
                                            "Action",
                                            if (fragment.arguments?.getBoolean("tag_for_email_verify", false) == true) "Verify Email" else "Add Email"
                                        )
                                    )
                                )
                            )
                            fragment.submitVerification(accountMergeSearchResponse.userId)
                        } else {
                            // Otherwise, a stored user with a username plus a found account starts
                            // loadVoucherData on the view model, with a ResultSetter as its
                            // callback. Without a username, the found id is submitted directly.
                            // With no found id, nothing happens and the screen stays as it is.
                            val userLoggedIn = UserStorage.getUser()
                            if (userLoggedIn?.userName != null && accountMergeSearchResponse?.userId != null) {
                                val mergeViewModel = fragment.viewModelDelegate.value
                                // The user is read again here rather than reusing userLoggedIn,
                                // and the !! throws if the username became null between the two
                                // reads.
                                val username: String = UserStorage.getUser()?.userName!!
                                val userId: Long = accountMergeSearchResponse.userId!!
                                val callback = ResultSetter(mergeViewModel, 0)
                                mergeViewModel.accountMergeUseCase.loadVoucherData(
                                    username,
                                    userId,
                                    callback
                                )
                            } else if (accountMergeSearchResponse?.userId != null) {
                                fragment.submitVerification(accountMergeSearchResponse.userId)
                            }
                        }
                    }

                    // Errors hide loading and are handed to the host activity's handleNetworkError
                    // with refresh set to true.
                    Status.ERROR -> {
                        fragment.requireBaseActivity().hideLoading()
                        fragment.requireBaseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            // Billing plans for MembershipBillingActivity. On success a non-null list is added to
            // the displayed items.
            11 -> {
                val resource = value as Resource
                val activity: MembershipBillingActivity = target as MembershipBillingActivity
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val billingPlans = resource.data as List<Nothing>?
                        if (billingPlans != null) {
                            // Plans are appended to billingItems without clearing it first.
                            // billingItems and adapter must both be set, or the !! throws.
                            activity.billingItems!!.addAll(billingPlans)
                            activity.adapter!!.notifyDataSetChanged()
                        }
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            // Account-merge search result for ForceEmailFragment. Its host must be a
            // QuanomexIdVerificationActivity.
            12 -> {
                val resource = value as Resource
                val emailFragment = this.target as ForceEmailFragment

                when (resource.status) {
                    Status.SUCCESS -> {
                        emailFragment.requireBaseActivity().hideLoading()

                        // privilegeCardExists shows the privilege alert with no title or text.
                        // Anything else, including null data, opens account merge with the typed
                        // email and the found userId, which is null when none was found, and
                        // passes true.
                        val accountMergeSearchResponse = resource.data as AccountMergeSearchResponse?
                        if (accountMergeSearchResponse?.privilegeCardExists == true) {
                            (emailFragment.requireBaseActivity() as QuanomexIdVerificationActivity)
                                .showPrivilegeCardAlert(
                                    (emailFragment.binding!!.emailInput).inputText,
                                    null,
                                    null
                                )
                        } else {
                            val userId = accountMergeSearchResponse?.userId
                            (emailFragment.requireBaseActivity() as QuanomexIdVerificationActivity).openAccountMerge(
                                (emailFragment.binding!!.emailInput).inputText,
                                userId,
                                true
                            )
                        }
                    }

                    Status.ERROR -> {
                        emailFragment.requireBaseActivity().hideLoading()
                        emailFragment.requireBaseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            // Order-to-rate result for RateOrderActivity. Success opens the rating fragment. Error
            // reports the problem and closes the activity.
            13 -> {
                val resource = value as Resource
                val rateOrderActivity = target as RateOrderActivity

                when (resource.status) {
                    Status.SUCCESS -> {
                        rateOrderActivity.hideLoading()
                        // Data must be non-null on success. It is wrapped in OrderForRateData with
                        // 0 and passed under tag_order_for_rate as a serializable argument.
                        val rateOrderResponse = resource.data!! as OrderForRateResponse
                        val orderForRate = OrderForRateData(0, rateOrderResponse)
                        val instance = RateOrderFragment()
                        val args = Bundle()
                        args.putSerializable("tag_order_for_rate", orderForRate)
                        instance.arguments = args
                        // The rating fragment replaces the container content, with false as
                        // replaceFragment's third argument.
                        rateOrderActivity.replaceFragment(R.id.container_activity_rate_order, instance, false)
                    }

                    Status.ERROR -> {
                        rateOrderActivity.hideLoading()
                        rateOrderActivity.handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                        // Finishing after handleNetworkError means the screen closes once the
                        // error has been reported.
                        rateOrderActivity.finish()
                    }
                }
            }

            // Kinds 14 and 16 to 23 go to the private handlers below. Each handler still casts
            // target to its own class.
            14 -> {
                handleGiftCardResult(value)
            }

            // Offers result for OffersFragment. Both statuses stop the swipe-refresh spinner on
            // the fragment's root view.
            15 -> {
                val resource = value as Resource
                val offersFragment = this.target as OffersFragment

                when (resource.status) {
                    Status.SUCCESS -> {
                        offersFragment.requireBaseActivity().hideLoading()
                        (offersFragment.binding!!.root as SwipeRefreshLayout).isRefreshing = false
                        val isLoaded = offersFragment.isLoaded
                        val data = resource.data

                        // On the first load, the tabs are rebuilt from the response, and the
                        // seasonal tab is added only when seasonal is present. After that, later
                        // results only update the offers shown. A null response on the first load
                        // leaves isLoaded false, so the next success builds the tabs instead.
                        if (isLoaded) {
                            offersFragment.showOffers(data as QuanomexOffersPromoResponse?)
                        } else {
                            val response = data as QuanomexOffersPromoResponse?
                            if (response != null && !isLoaded) {
                                offersFragment.isLoaded = true
                                offersFragment.clearTabs()
                                if (response.seasonal != null) {
                                    offersFragment.tabTitles.add(R.string.offers_tab_heading_seasonal)
                                    offersFragment.tabFragments.add(offersFragment.promoTab)
                                }
                                offersFragment.setupTabs()
                                offersFragment.showOffers(response)
                            }
                        }
                    }

                    Status.ERROR -> {
                        (offersFragment.binding!!.root as SwipeRefreshLayout).isRefreshing = false
                        offersFragment.requireBaseActivity().hideLoading()

                        if (resource.message.equals(
                                offersFragment.getString(R.string.no_internet_connection),
                                false
                            )
                        ) {
                            // Offline before any successful load, the tabs are rebuilt once, and
                            // isOfflineShown stops that from repeating. setupTabs is queued on the
                            // main thread instead of running inside this call.
                            if (!offersFragment.isLoaded && !offersFragment.isOfflineShown) {
                                offersFragment.isOfflineShown = true
                                offersFragment.clearTabs()
                                Handler(Looper.getMainLooper()).post { offersFragment.setupTabs() }
                            }
                            // Each tab shows its no-offers view on an offline error, whether or
                            // not the tabs were just rebuilt.
                            offersFragment.thisWeekTab.showNoOffersView()
                            offersFragment.freshFoodTab.showNoOffersView()
                            offersFragment.promoTab.showNoOffersView()
                        } else {
                            // Errors that are not the localized no-internet message go to
                            // handleNetworkError, and the tabs stay as they were.
                            offersFragment.requireBaseActivity().handleNetworkError(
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

            16 -> {
                handleSignInResult(value)
            }

            17 -> {
                handleStoreLocatorResult(value)
            }

            18 -> {
                handleDiscountCouponResult(value)
            }

            19 -> {
                handleTelmeNiaResult(value)
            }

            20 -> {
                handleForgotPasswordResult(value)
            }

            21 -> {
                handleAddressLookupResult(value)
            }

            22 -> {
                handleAuthorizationResult(value)
            }

            23 -> {
                handleReferralResult(value)
            }

            else -> {
                // Change-password result for ChangePasswordActivity. It is reached for any kind
                // not listed above.
                val changePasswordResource = value as Resource
                val changePasswordActivity = target as ChangePasswordActivity
                when (changePasswordResource.status) {
                    Status.SUCCESS -> {
                        changePasswordActivity.hideLoading()
                        // With biometrics enabled, a prompt starts with the new subtitle and its
                        // outcome goes to PasswordBiometricCallback. Otherwise the saved biometric
                        // password is removed and onPasswordChanged finishes the flow.
                        if (changePasswordActivity.biometricEnabled) {
                            changePasswordActivity.getString(R.string.label_garlatra_biometrics_subtitle)
                            val subtitle = changePasswordActivity.getString(R.string.label_quanomex_biometrics_subtitle)
                            val promptConfig = BiometricDialogConfig(
                                changePasswordActivity,
                                changePasswordActivity.getString(MelrerelR.string.app_name),
                                changePasswordActivity.getString(R.string.label_biometrics_description),
                                changePasswordActivity.getString(R.string.label_biometrics_cancel),
                                subtitle,
                                false,
                                255
                            )
                            changePasswordActivity.biometricHelper?.authenticate(
                                promptConfig,
                                PasswordBiometricCallback(changePasswordActivity, 24)
                            )
                        } else {
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("biometric_user_password", null)
                                editor.apply()
                            }
                            changePasswordActivity.onPasswordChanged()
                        }
                    }

                    Status.ERROR -> {
                        // The failure event is logged before loading is hidden. A null message
                        // shows a dialog with empty text and an OK label.
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Account",
                                hashMapOf(Pair("Action", "Fail Change Password"))
                            )
                        )
                        changePasswordActivity.hideLoading()
                        AlertDialogs.show(
                            changePasswordActivity,
                            null,
                            changePasswordResource.message ?: "",
                            null,
                            null,
                            changePasswordActivity.getString(MelrerelR.string.ok),
                            null,
                            null,
                            null,
                            null,
                            false,
                            false,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    /**
     * Country list for AuthorizationActivity. On success countries always becomes a fresh list,
     * filled from whereDeliver when it has countries. A null response or a null list leaves it
     * empty rather than keeping the old entries.
     */
    private fun handleAuthorizationResult(value: Any?) {
        val resource3 = value as Resource
        val authorizationActivity = target as AuthorizationActivity
        when (resource3.status) {
            Status.SUCCESS -> {
                val whereDeliver = resource3.data as WhereDeliver?
                authorizationActivity.countries = ArrayList()
                if (whereDeliver != null) {
                    val countries = whereDeliver.countries
                    if (countries != null) {
                        authorizationActivity.countries?.addAll(countries)
                    }
                }
            }

            Status.ERROR -> {
                authorizationActivity.handleNetworkError(
                    resource3.message,
                    resource3.code,
                    resource3.url,
                    resource3.source,
                    true
                )
            }
        }
    }

    /**
     * Address search result for AddressLookupActivity. When binding is null, no views or addresses
     * are touched. A non-empty result replaces addresses and shows the list.
     */
    private fun handleAddressLookupResult(value: Any?) {
        val resource3 = value as Resource
        val addressLookupActivity = target as AddressLookupActivity
        when (resource3.status) {
            Status.SUCCESS -> {
                addressLookupActivity.hideLoading()
                val addressModels = resource3.data as List<Nothing>?
                val addressLookupBinding = addressLookupActivity.binding
                if (addressLookupBinding != null) {
                    val addressRV = addressLookupBinding.recyclerActivityAccountAddressDialog as RecyclerView
                    val noResults = addressLookupBinding.noSearchResultAddressLookup as NoSearchResultsView
                    if (addressModels != null && addressModels.isNotEmpty()) {
                        addressRV.visibility = View.VISIBLE
                        noResults.visibility = View.GONE
                        addressLookupActivity.addresses?.clear()
                        addressLookupActivity.addresses?.addAll(addressModels)
                        addressLookupActivity.adapter?.notifyDataSetChanged()
                    } else {
                        // A null or empty result shows noResultsMessage and hides the list. It
                        // does not clear the previous addresses.
                        noResults.setMessage(addressLookupActivity.noResultsMessage)
                        noResults.visibility = View.VISIBLE
                        addressRV.visibility = View.GONE
                    }
                }
            }

            Status.ERROR -> {
                // The "Fail Edit Address" event is logged before loading is hidden and the error
                // is handled.
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Address",
                        hashMapOf(
                            Pair("Error", "Fail Edit Address")
                        )
                    )
                )
                addressLookupActivity.hideLoading()
                addressLookupActivity.handleNetworkError(
                    resource3.message,
                    resource3.code,
                    resource3.url,
                    resource3.source,
                    true
                )
            }
        }
    }

    /**
     * Send-code result for ForgotPasswordFragment. Success opens code verification. Every call
     * goes through the fragment's forgotPasswordActivity with safe calls, so a null activity does
     * nothing.
     */
    private fun handleForgotPasswordResult(value: Any?) {
        val resource3 = value as Resource
        val forgotPasswordFragment = target as ForgotPasswordFragment
        when (resource3.status) {
            Status.SUCCESS -> {
                forgotPasswordFragment.forgotPasswordActivity?.hideLoading()
                forgotPasswordFragment.forgotPasswordActivity?.openVerifyCode()
            }

            Status.ERROR -> {
                val forgotPasswordActivity = forgotPasswordFragment.forgotPasswordActivity
                if (forgotPasswordActivity != null) {
                    // The "send code" failure is tracked only when the activity exists, with a
                    // "Phone" reset labelled "Mobile" and anything else "Email".
                    ForgotPasswordActivity.trackStep(
                        "send code",
                        "fail",
                        if (forgotPasswordActivity.resetMethod == "Phone") "Mobile" else "Email"
                    )
                }
                forgotPasswordFragment.forgotPasswordActivity?.hideLoading()
                forgotPasswordFragment.forgotPasswordActivity?.handleNetworkError(
                    resource3.message,
                    resource3.code,
                    resource3.url,
                    resource3.source,
                    true
                )
            }
        }
    }

    /**
     * Referral data for ReferFriendFragment. Success fills the fragment's fields, builds every
     * label, starts the invite link and hides the share controls once the referral limit is
     * reached.
     */
    private fun handleReferralResult(value: Any?) {
        val resource3 = value as Resource
        val referralFragment = target as ReferFriendFragment
        when (resource3.status) {
            Status.SUCCESS -> {
                referralFragment.requireBaseActivity().hideLoading()
                val referal = resource3.data!! as Referal
                // Missing text values default to empty strings. Missing numbers leave the
                // fragment's current values in place.
                referralFragment.referralCode = referal.referalCode ?: ""
                referralFragment.shareMessage = referal.referalMessage ?: ""
                referralFragment.referralLink = referal.url ?: ""
                if (referal.currency != null) {
                    referralFragment.currency = referal.currency!!
                }
                if (referal.consumerBonus != null) {
                    referralFragment.friendReward = referal.consumerBonus!!
                }
                if (referal.referConsumerBonus != null) {
                    referralFragment.referrerReward = referal.referConsumerBonus!!
                }
                if (referal.earned != null) {
                    referralFragment.balance = referal.earned!!
                }
                // label_your_code is formatted with the code, and setBoldSpanText then makes the
                // code part bold.
                val referCodeLabel = String.format(
                    referralFragment.requireBaseActivity().getString(R.string.label_your_code),
                    referralFragment.referralCode
                )
                AppUtils.setBoldSpanText(
                    referralFragment.requireBaseActivity(),
                    referralFragment.binding!!.label,
                    referCodeLabel,
                    referralFragment.referralCode,
                    null
                )
                // Shows the currency, then the balance formatted with DecimalFormat("##"), which
                // drops decimals by rounding, then " so far ". For example, "€" and 12.6 give "€13
                // so far ".
                val savedEur = referralFragment.currency +
                    DecimalFormat("##").format(referralFragment.balance) + " so far "
                val earnedLabel = String.format(
                    referralFragment.requireBaseActivity().getString(R.string.label_you_earned),
                    savedEur
                )
                AppUtils.setBoldSpanText(
                    referralFragment.requireBaseActivity(),
                    referralFragment.binding!!.layoutError as TextView,
                    earnedLabel,
                    savedEur,
                    null
                )
                // Both bonuses use the same whole-number format. For example, "€" with 10 and 5
                // gives "€10" and "€5".
                val referBonus = referralFragment.currency +
                    DecimalFormat("##").format(referralFragment.referrerReward)
                val friendBonus = referralFragment.currency +
                    DecimalFormat("##").format(referralFragment.friendReward)
                val giveLabel = String.format(
                    referralFragment.requireBaseActivity().getString(R.string.label_give),
                    referBonus,
                    friendBonus
                )
                (referralFragment.binding!!.customDialog as TextView).text = giveLabel
                // The friend's bonus again, followed by " off", such as "€5 off". It is the second
                // bold part in the text below.
                val savedEUR = referralFragment.currency +
                    DecimalFormat("##").format(referralFragment.friendReward) + " off"
                val giveFriendText = String.format(
                    referralFragment.requireBaseActivity().getString(R.string.label_give_your_friend),
                    referBonus,
                    savedEUR
                )
                val context: Context = referralFragment.requireBaseActivity()
                val tvForm = referralFragment.binding!!.view as TextView
                // Finds the two bold parts by their first occurrence in the formatted text. For
                // example, "Give €10, get €5 off" with "€10" and "€5 off" gives 5 to 8 and 14 to
                // 20.
                val boldStringStartIndexForm = giveFriendText.indexOf(referBonus)
                val boldStringEndIndexForm = referBonus.length + boldStringStartIndexForm
                val boldStringStartIndexForm2 = giveFriendText.indexOf(savedEUR)
                val boldStringEndIndexForm2 = savedEUR.length + boldStringStartIndexForm2
                // Both typefaces are loaded from the asset paths held in the font_regular and
                // font_bold strings.
                val regular = Typeface.createFromAsset(
                    context.assets,
                    context.getString(R.string.font_regular)
                )
                val bold = Typeface.createFromAsset(
                    context.assets,
                    context.getString(R.string.font_bold)
                )
                // The spans cover the text in order as regular, bold, regular, bold, regular, and
                // the first bold part is also coloured blackColor. This layout needs referBonus to
                // appear before savedEUR in the formatted string.
                val spannableStringBuilder = SpannableStringBuilder(giveFriendText)
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(regular),
                    0,
                    boldStringStartIndexForm,
                    34
                )
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(bold),
                    boldStringStartIndexForm,
                    boldStringEndIndexForm,
                    34
                )
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, MelrerelR.color.blackColor)),
                    boldStringStartIndexForm, boldStringEndIndexForm, 17
                )
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(regular),
                    boldStringEndIndexForm,
                    boldStringStartIndexForm2,
                    34
                )
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(bold),
                    boldStringStartIndexForm2,
                    boldStringEndIndexForm2,
                    34
                )
                spannableStringBuilder.setSpan(
                    CustomTypefaceSpan(regular), boldStringEndIndexForm2, giveFriendText.length, 34
                )
                tvForm.text = spannableStringBuilder

                // Builds an AppsFlyer invite link; falls back to sharing without it on failure.
                val shareContext = referralFragment.requireContext()
                val referralCode = referralFragment.referralCode
                val referralUrl = referralFragment.referralLink
                val shareCallback = TaggedDelegate(referralFragment, 20)
                // Setting up and starting link generation sits inside the try. Only an exception
                // thrown here falls back to ReferralLinkBuilder, and both paths get the code, the
                // plain url and the same TaggedDelegate.
                try {
                    val generator = ShareInviteHelper.generateInviteUrl(shareContext)
                    generator.setChannel("mobile_share")
                    generator.setCampaign("referalCode")
                    generator.addParameter("deep_link_sub1", referralCode)
                    generator.addParameter("deep_link_value", "Code")
                    generator.addParameter("is_retargeting", "true")
                    generator.generateLink(
                        shareContext,
                        ReferralLinkListener(shareContext, referralCode, referralUrl, shareCallback)
                    )
                } catch (e: Exception) {
                    ReferralLinkBuilder.buildReferralLink(shareContext, referralCode, referralUrl, shareCallback)
                }

                val countryId = referal.countryId
                // Links the terms text, underlining the label_refer_friend_terms_underline part,
                // for the response's countryId, in the secondaryBackground colour.
                AppUtils.linkTermsText(
                    referralFragment.requireBaseActivity(),
                    referralFragment.binding!!.transactions as TextView,
                    referralFragment.getString(R.string.label_refer_friend_terms),
                    referralFragment.getString(R.string.label_refer_friend_terms_underline),
                    countryId,
                    referralFragment.resources.getColor(R.color.secondaryBackground)
                )
                // The share button and the code go once the referrals reached the maximum.
                if (referal.count != null && referal.maxReferals != null && referal.count >= referal.maxReferals) {
                    (referralFragment.binding!!.save as Button).visibility = View.GONE
                    // When the limit is reached, both the save button and the binding's rootView
                    // are hidden.
                    referralFragment.binding!!.rootView.visibility = View.GONE
                    if (referal.consumerBonus != null && referal.earned != null) {
                        // The earned label switches to the maximum wording only when earned covers
                        // consumerBonus for every referral. For example, a bonus of 5 and a count
                        // of 4 need earned of at least 20. Otherwise the " so far " label from
                        // above stays.
                        if (referal.consumerBonus!! * referal.count <= referal.earned!!) {
                            // The same amount as before, ending in a single space instead of " so
                            // far ".
                            val savedEurMax = referralFragment.currency +
                                DecimalFormat("##").format(referralFragment.balance) + " "
                            AppUtils.setBoldSpanText(
                                referralFragment.requireBaseActivity(),
                                referralFragment.binding!!.layoutError as TextView,
                                String.format(
                                    referralFragment.requireBaseActivity().getString(
                                        R.string.label_you_earned_max
                                    ), savedEurMax
                                ),
                                savedEurMax,
                                null
                            )
                        }
                    }
                }
            }

            Status.ERROR -> {
                referralFragment.requireBaseActivity().hideLoading()
                referralFragment.requireBaseActivity().handleNetworkError(
                    resource3.message,
                    resource3.code,
                    resource3.url,
                    resource3.source,
                    true
                )
            }
        }
    }

    /**
     * Store list for StoreLocatorMapFragment. It merges the stores of three countries, sorts them,
     * fills the first page and draws the markers once the map is ready.
     */
    private fun handleStoreLocatorResult(value: Any?) {
        val resource9 = value as Resource
        val storeLocatorsFragment = target as StoreLocatorMapFragment
        when (resource9.status) {
            Status.SUCCESS -> {
                storeLocatorsFragment.requireBaseActivity().hideLoading()
                val model = resource9.data as QuanomexStoresListResponse?
                zzbi(storeLocatorsFragment.requireContext())
                if (model != null) {
                    val storesResponse: QuanomexStoresListResponse? = model
                    val visibleStores = storeLocatorsFragment.visibleStores
                    visibleStores.clear()
                    val allStores = storeLocatorsFragment.sortedStores
                    allStores.clear()
                    val storesList = ArrayList<QuanomexStore>()
                    // Each of the three country lists must be present in a non-null response, or
                    // the !! throws.
                    storesList.addAll(storesResponse?.ireland!!)
                    storesList.addAll(storesResponse?.spain!!)
                    storesList.addAll(storesResponse?.unitedKingdom!!)
                    // sortedStores holds every store in StoreDistanceComparator order.
                    // visibleStores takes the first pageSize times currentPage stores, and then
                    // currentPage moves on. For example, a pageSize of 10 on page 1 shows 10
                    // stores and sets the page to 2.
                    allStores.addAll(
                        storesList.sortedWith(StoreDistanceComparator(storeLocatorsFragment, 1))
                    )
                    visibleStores.addAll(
                        allStores.take(
                            storeLocatorsFragment.pageSize * storeLocatorsFragment.currentPage
                        )
                    )
                    storeLocatorsFragment.currentPage++
                    storeLocatorsFragment.storesAdapter?.notifyDataSetChanged()
                }
                // This runs even when the response was null. The map fragment must exist under
                // map_container_store_locator, or the cast throws. Markers are drawn with 10f only
                // after getMapAsync delivers the map.
                val mapFragment =
                    storeLocatorsFragment.childFragmentManager.findFragmentById(
                        R.id.map_container_store_locator
                    ) as SupportMapFragment
                mapFragment.getMapAsync { map ->
                    storeLocatorsFragment.googleMap = map
                    storeLocatorsFragment.showStoreMarkers(10f)
                }
                // The root view is made visible right away, before the map callback arrives.
                storeLocatorsFragment.binding!!.root.visibility = View.VISIBLE
            }

            Status.ERROR -> {
                storeLocatorsFragment.requireBaseActivity().hideLoading()
                storeLocatorsFragment.requireBaseActivity().handleNetworkError(
                    resource9.message,
                    resource9.code,
                    resource9.url,
                    resource9.source,
                    true
                )
            }
        }
    }

    /**
     * Price result for DiscountCouponActivity. orderPrices is stored even when it is null, but the
     * coupon list is rebuilt only for non-null data.
     */
    private fun handleDiscountCouponResult(value: Any?) {
        val resource7 = value as Resource
        val activity = target as DiscountCouponActivity
        when (resource7.status) {
            Status.SUCCESS -> {
                activity.hideLoading()
                val orderPrices = resource7.data as OrderPrices?
                activity.orderPrices = orderPrices
                if (orderPrices != null) {
                    // selectedCouponIds is created if needed, then rebuilt from the discounts
                    // whose isChecked is true. A null isChecked counts as unchecked.
                    if (activity.selectedCouponIds == null) {
                        activity.selectedCouponIds = ArrayList()
                    }
                    activity.selectedCouponIds!!.clear()
                    val discounts = orderPrices.discounts
                    if (discounts != null) {
                        for (discount in discounts) {
                            if (discount.isChecked == true) {
                                activity.selectedCouponIds!!.add(discount.couponId)
                            }
                        }
                    }
                    val adapter = activity.discountCouponAdapter
                    // The adapter gets the discounts, or an empty list when there are none.
                    // splitDiscounts runs before the full refresh.
                    adapter.discounts = orderPrices.discounts ?: emptyList()
                    adapter.splitDiscounts()
                    adapter.notifyDataSetChanged()
                }
            }

            Status.ERROR -> {
                activity.hideLoading()
                activity.handleNetworkError(
                    resource7.message,
                    resource7.code,
                    resource7.url,
                    resource7.source,
                    true
                )
            }
        }
    }

    /**
     * Card validation result for TelmeNiaDifferentFragment. The tracked result stays "fail" unless
     * the card is linked.
     */
    private fun handleTelmeNiaResult(value: Any?) {
        val resource6 = value as Resource
        val telmeNiaFragment = target as TelmeNiaDifferentFragment
        var result = "fail"
        when (resource6.status) {
            Status.SUCCESS -> {
                telmeNiaFragment.requireBaseActivity().hideLoading()
                val response = resource6.data as ValidateTelmeNiaResponse?
                if (response != null) {
                    // Only the response "VC_CARD_LINKED" counts as success, and it shows the
                    // LINKED registration result for cardNumber. Any other response shows
                    // ValueClubErrorDialog. A null response tracks nothing at all.
                    if (response.response == "VC_CARD_LINKED") {
                        val registrationActivity =
                            telmeNiaFragment.requireBaseActivity() as QuanomexTelmeNiaRegistrationActivity
                        registrationActivity.showRegistrationResult(registrationActivity.cardNumber, RegistrationState.LINKED)
                        result = "success"
                    } else {
                        ValueClubErrorDialog(null, telmeNiaFragment.requireContext()).show()
                    }
                    TelmeNiaDifferentFragment.trackVerifyStep(result)
                }
            }

            // An error is handed to handleNetworkError and tracked as "fail".
            Status.ERROR -> {
                telmeNiaFragment.requireBaseActivity().handleNetworkError(
                    resource6.message,
                    resource6.code,
                    resource6.url,
                    resource6.source,
                    true
                )
                TelmeNiaDifferentFragment.trackVerifyStep("fail")
            }
        }
    }

    /**
     * Wallet gift card result for QuanomexWalletBottomSheetFragment. It adds pendingGiftCard to
     * the list, the stored JSON and the carousel, then tells a CalvaFenActivity host.
     */
    private fun handleGiftCardResult(value: Any?) {
        val result = value as Resource
        val giftCardFragment = target as QuanomexWalletBottomSheetFragment
        when (result.status) {
            Status.SUCCESS -> {
                if (giftCardFragment.activity is CalvaFenActivity) {
                    (giftCardFragment.activity as? CalvaFenActivity)?.hideLoading()
                }
                val newGiftCard = giftCardFragment.pendingGiftCard
                if (newGiftCard != null) {
                    val giftCards = giftCardFragment.giftCards
                    // A card that is already listed leaves the list and the stored cards unchanged.
                    if (giftCards.none { it.number == newGiftCard.number }) {
                        giftCards.add(0, newGiftCard)
                        // The stored copy under tag_user_gift_cards is a Gson list, updated only
                        // when it already exists and lacks this number, with the new card placed
                        // first. When nothing is stored, nothing is written.
                        val type = object : TypeToken<ArrayList<GiftCard>>() {}.type
                        val gson = Gson()
                        val json = AppPreferences.preferences?.getString("tag_user_gift_cards", null)
                        val listGiftCards = gson.fromJson<ArrayList<GiftCard>>(json, type)
                        if (listGiftCards != null && listGiftCards.none { it.number == newGiftCard.number }) {
                            listGiftCards.add(0, newGiftCard)
                            val preferences = AppPreferences.preferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("tag_user_gift_cards", gson.toJson(listGiftCards))
                                editor.apply()
                            }
                        }
                        // The carousel gets the card at index 0, is refreshed and selects index 0,
                        // so the new card appears first and selected. Totals are updated
                        // afterwards.
                        val cardsList = giftCardFragment.binding.giftCardsFragmentBottomQuanomexWallet
                        cardsList.giftCards.add(0, newGiftCard)
                        cardsList.refreshCarousel()
                        cardsList.setSelectedItem(0)
                        giftCardFragment.refreshGiftCards()
                        giftCardFragment.binding.actionFragmentBottomQuanomexWalletGiftCards.visibility = View.VISIBLE
                        giftCardFragment.binding.giftCardsFragmentBottomQuanomexWallet.visibility = View.VISIBLE
                        giftCardFragment.updateGiftCardTotals()
                    }
                }

                // onGiftCardAdded is called even when the card was already listed or no card was
                // pending.
                if (giftCardFragment.activity is CalvaFenActivity) {
                    (giftCardFragment.activity as? CalvaFenActivity)?.onGiftCardAdded(result)
                }
            }

            Status.ERROR -> {
                if (giftCardFragment.activity is CalvaFenActivity) {
                    (giftCardFragment.activity as? CalvaFenActivity)?.hideLoading()
                }
            }
        }
        // Cleared after any status, so the next emission starts without a leftover card.
        giftCardFragment.pendingGiftCard = null
    }

    /**
     * Sign-in result for SignInActivity. Unlike kind 2, there is no email-confirmation check and
     * no errorLayout, and failures are tracked as "Fail Sign in" under "Biometric" or "Email".
     */
    private fun handleSignInResult(value: Any?) {
        val result = value as Resource
        val signInActivity = target as SignInActivity
        when (result.status) {
            Status.SUCCESS -> {
                signInActivity.hideLoading()
                if (signInActivity.skipBiometricSetup) {
                    signInActivity.onSignInSuccess()
                } else if ((signInActivity.binding?.footerView as CustomCheckbox?)?.getCheckbox()?.isChecked == true) {
                    val promptConfig = BiometricDialogConfig(
                        signInActivity,
                        signInActivity.getString(MelrerelR.string.app_name),
                        signInActivity.getString(R.string.label_biometrics_description),
                        signInActivity.getString(R.string.label_biometrics_cancel),
                        signInActivity.getString(R.string.label_garlatra_biometrics_subtitle),
                        false,
                        255
                    )
                    signInActivity.biometricHelper?.authenticate(
                        promptConfig,
                        SignInBiometricCallback(signInActivity, 15)
                    )
                } else {
                    // Without opt-in, biometric_user_password is removed before onSignInSuccess,
                    // so no saved password from an earlier enrollment remains.
                    val preferences = AppPreferences.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("biometric_user_password", null)
                        editor.apply()
                    }
                    signInActivity.onSignInSuccess()
                }
            }

            Status.ERROR -> {
                signInActivity.hideLoading()
                signInActivity.showErrorMessage(result.message)
                SignInActivity.trackSignIn(
                    if (signInActivity.isBiometricLogin) "Biometric" else "Email",
                    "Fail Sign in"
                )
            }
        }
    }
}
