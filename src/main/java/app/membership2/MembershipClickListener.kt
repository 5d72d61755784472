/*
 * Turns a click into one of several membership-screen steps, chosen by the integer action code
 * given at construction, and runs each step against the shared state of the MembershipFragment it
 * was built with. Every branch reads and changes host fields (binding, selection flags,
 * selectedMembership, dialog and adapter references), so the same listener class is created many
 * times with different codes, including from inside action 8 for the checkout dialog's own
 * buttons. Action 8 builds the bottom checkout dialog once, keeps it in progressDialog, and on
 * later clicks refreshes and reshows that same instance. Any code outside 0 to 8 opens the billing
 * screen.
 */
package app.membership2

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.session.DialogHelper
import app.handler2.TaggedHandler
import adapters.MembershipPaymentAdapter
import app.signup.CheckedChangeListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity
import eu.garlatra.customer.views.customviews.CustomCheckbox
import app.forms.AppUtils as Utils
import decorations.SpaceItemDecoration
import fragments.FragmentHolder
import app.callbacks2.ConfirmCallback
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod

/**
 * Holds no state beyond the host and the action code; the action never changes after construction,
 * so one instance always performs the same step.
 */
class MembershipClickListener(private val host: MembershipFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // with(host) lets every unqualified name below resolve to the fragment, so each branch
        // reads and writes the fragment's fields directly.
        with(host) {
            when (action) {

                0 -> {
                    // Opens the payment-method screen through the host's result launcher with an
                    // edit flag set; if paymentLauncher is null the click does nothing.
                    val paymentIntent = Intent(hostActivity, AccountPaymentActivity::class.java)
                    paymentIntent.putExtra("tag_opened_from", 1020)
                    paymentIntent.putExtra("tag_edit_payment", true)
                    paymentLauncher?.launch(paymentIntent)
                }

                1 -> {
                    // binding!! throws if the fragment's view binding has already been cleared.
                    binding!!.apply {
                        planSelectionLayout.visibility = View.VISIBLE
                        membershipInfoLayout.visibility = View.GONE
                        // Setting hasMonthlyPlan here is what later sends action 8 into its
                        // confirm-or-return branch instead of building the checkout dialog.
                        hasMonthlyPlan = true
                        // hasYearlyPlan is only ever set to true here; when selectedPlanId is not
                        // 1 it keeps its earlier value, so an earlier true still takes the yearly
                        // branch below.
                        if (selectedPlanId == 1) {
                            hasYearlyPlan = true
                        }

                        val titleMembership = hostActivity.getString(R.string.label_change_plan)
                        titleText.text = titleMembership

                        // Only a MainActivity host gets its toolbar title changed; other hosts
                        // only see titleText updated.
                        if (hostActivity is MainActivity) {
                            (hostActivity as MainActivity).setTitle(hostActivity.getString(R.string.label_change_plan))
                        }
                        changePlanButton.visibility = View.GONE
                        alreadyMemberText.visibility = View.VISIBLE

                        // The yearly case restyles the already-member text and retitles the
                        // screen; otherwise both plan options are hidden before plans are
                        // reloaded.
                        if (hasYearlyPlan) {
                            alreadyMemberText.text = hostActivity.getString(R.string.label_membership_title_already_member_select_two)
                            alreadyMemberText.setTextColor(resources.getColor(R.color.success700))
                            alreadyMemberText.textSize = 18f
                            alreadyMemberText.typeface = androidx.core.content.res.ResourcesCompat.getFont(hostActivity, R.font.poppins_extrabold)
                            titleText.text = hostActivity.getString(R.string.label_select_yearly)
                        } else {
                            hasYearlyPlan = false

                            yearlyOption.visibility = View.GONE
                            monthlyOption.visibility = View.GONE
                        }
                        loadPlans()
                    }
                }

                2 -> {
                    // showMainLayout runs first; a MainActivity host then simulates a tap on its
                    // seventh navigation item, a MembershipActivity host is finished, and any
                    // other host only gets the layout change.
                    showMainLayout()
                    if (hostActivity is MainActivity) {
                        (hostActivity as MainActivity).binding?.seventhItem.let {
                            it?.performClick()
                        }
                    } else if (hostActivity is MembershipActivity) {
                        hostActivity.finish()
                    }
                }

                3 -> {
                    // The amount is sent in cents as a truncated long: an amount of 12.5 becomes
                    // 1250.0 and then 1250. Throws if the launcher, selectedMembership or its
                    // amount is null.
                    googlePayLauncher!!.present(
                        "eur",
                        (selectedMembership!!.amount!! * 100).toLong()
                    )
                }

                4 -> {
                    // This is the step wired to the checkout dialog's submit button.
                    submitMembership(null)
                }

                5 -> {
                    // Only dismisses; the dialog reference is kept, so the next action 8 reshows
                    // the same dialog.
                    progressDialog?.dismiss()
                }

                6 -> {
                    MembershipFragment.trackEvent("Monthly")

                    // isMonthlySelected later decides the submit button text and the dialog title
                    // in action 8.
                    isMonthlySelected = true
                    selectedMembership = yearlyMembership
                    updateActionButtonText(true)
                    // Icons are set by raw resource ids, and the monthly card gets the blue stroke
                    // while the yearly card gets the gray one.
                    binding!!.monthlyIcon.setImageResource(2131231909)
                    binding!!.yearlyIcon.setImageResource(2131231911)
                    val color = resources.getColor(R.color.info500)
                    binding!!.monthlyLabel.setTextColor(color)
                    binding!!.monthlyCheck.visibility = View.INVISIBLE
                    binding!!.monthlyCard.background = ContextCompat.getDrawable(
                        hostActivity,
                        R.drawable.plus_blue_stroke_corners
                    )
                    binding!!.yearlyCard.background = ContextCompat.getDrawable(
                        hostActivity,
                        R.drawable.plus_gray_stroke_corners
                    )
                }

                7 -> {
                selectYearlyPlan()
            }

                8 -> {
                    // Set by action 1: an existing member changing plan never reaches the checkout
                    // dialog here.
                    if (hasMonthlyPlan) {
                        // With monthly chosen the screen just returns to the info layout;
                        // otherwise a non-cancelable confirm dialog hands the confirmation to the
                        // host through a TaggedHandler with code 9.
                        if (isMonthlySelected) {
                            binding!!.planSelectionLayout.visibility = View.GONE
                            binding!!.membershipInfoLayout.visibility = View.VISIBLE
                        } else {
                            DialogHelper.showAlertDialog(
                                hostActivity,
                                null,
                                hostActivity.getString(R.string.label_membership_message),
                                positiveButtonString = hostActivity.getString(R.string.label_confirm),
                                negativeButtonString = hostActivity.getString(R.string.label_cancel),
                                cancelable = false,
                                showClose = false,
                                confirmClickListener = ConfirmCallback(TaggedHandler(this, 9)::onActionRequested))
                        }
                    } else {
                        // A null progressDialog means the checkout dialog has not been built yet;
                        // otherwise the cached one is updated and reshown.
                        if (progressDialog == null) {
                            val builder = AlertDialog.Builder(hostActivity, R.style.Theme_Dialog)
                            val inflater = hostActivity.layoutInflater
                            val dialogView = inflater.inflate(R.layout.dialog_membership, null)

                            val actionGooglePay =
                                dialogView.findViewById<View>(R.id.action_dialog_membership_google_pay)
                            // The submit button, description, list and terms views are stored on
                            // the host so the reuse branch below can update them without
                            // reinflating.
                            submitButton = dialogView.findViewById(R.id.actionStartMembership)

                            builder.setView(dialogView)
                            mPaymentDesc = dialogView.findViewById(R.id.label_dialog_membership_description)
                            recyclerView = dialogView.findViewById(R.id.rv_dialog_membership)

                            selectedMembership?.let { mPaymentDesc.text = it.paymentScreenDescription }

                            // Google pay click listener
                            actionGooglePay.setOnClickListener(MembershipClickListener(this, 3))

                            // Exactly one of the Google Pay button and the submit button is
                            // visible, with Google Pay only when the current payment method's type
                            // is 3.
                            if (null != paymentMethod && paymentMethod!!.type == 3) {
                                actionGooglePay.visibility = View.VISIBLE
                                submitButton?.visibility = View.GONE
                            } else {
                                actionGooglePay.visibility = View.GONE
                                submitButton?.visibility = View.VISIBLE
                            }

                            // Setup adapter
                            if (null == planAdapter) {
                                // selectedMethod and paymentListener are set only when the adapter
                                // is first created; an adapter that already exists only gets its
                                // coupon refreshed, is collapsed with showAllItems false, and is
                                // redrawn.
                                planAdapter =
                                    MembershipPaymentAdapter(pendingItems as ArrayList<GarlatraPaymentMethod>?, coupon, hostActivity)
                                planAdapter!!.selectedMethod = paymentMethod
                                planAdapter!!.paymentListener = FragmentHolder(this, dialogView, actionGooglePay, 14)
                            } else {
                                planAdapter!!.coupon = coupon
                                planAdapter!!.showAllItems = false
                                planAdapter!!.notifyDataSetChanged()
                            }

                            mStartMembershipTitle = dialogView.findViewById(R.id.label_dialog_membership_title)
                            val terms =
                                dialogView.findViewById<CustomCheckbox>(R.id.layout_checkbox_dialog_membership)

                            // The checkbox is kept as autoRenewCheckBox, which gates enabling the
                            // submit button here and in the reuse branch.
                            mStartMembershipTerms = terms.getTextView()
                            autoRenewCheckBox = terms.getCheckbox()

                            if (isMonthlySelected) {
                                submitButton!!.text = hostActivity.getString(R.string.label_start_plan)
                            } else {
                                submitButton!!.text = priceText
                            }

                            submitButton!!.setOnClickListener(MembershipClickListener(this, 4))

                            // This only ever enables the button, when there are pending items and
                            // auto-renew is checked; it never disables it.
                            if (null != pendingItems && pendingItems!!.size > 0 && submitButton != null && (autoRenewCheckBox!!.isChecked)) {
                                submitButton!!.isEnabled = true
                            }

                            // Later checkbox changes go to the host through CheckedChangeListener
                            // with code 4.
                            autoRenewCheckBox!!.setOnCheckedChangeListener(CheckedChangeListener(this, 4));

                            recyclerView!!.layoutManager = LinearLayoutManager(hostActivity)

                            recyclerView!!.adapter = planAdapter

                            val mItemOffset = resources.getDimension(R.dimen.item_offset).toInt()
                            // Index -1 appends the spacing decoration; it is added only while
                            // building the dialog, so reopening does not stack extra spacing.
                            recyclerView!!.addItemDecoration(SpaceItemDecoration(mItemOffset, 4), -1)

                            progressDialog = builder.create()

                            // A transparent window background and bottom gravity show the dialog
                            // as a bottom sheet over the screen; back or outside taps may dismiss
                            // it.
                            progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            progressDialog!!.window!!.setGravity(Gravity.BOTTOM)
                            progressDialog!!.setCancelable(true)
                            progressDialog!!.show()

                            // The close icon is wired to action 5, which dismisses without
                            // clearing progressDialog.
                            dialogView.findViewById<ImageView>(R.id.action_dialog_membership_close)
                                .setOnClickListener(MembershipClickListener(this, 5))
                        } else {
                            if (null != selectedMembership) {
                                // On reopen the description follows the currently selected
                                // membership, since the plan choice may have changed since the
                                // dialog was built.
                                mPaymentDesc.text = selectedMembership!!.paymentScreenDescription
                            }

                            progressDialog!!.show()

                            if (pendingItems != null && pendingItems!!.size > 0 && submitButton != null && (autoRenewCheckBox!!.isChecked)) {
                                submitButton!!.isEnabled = true
                            }

                            if (isMonthlySelected) {
                                submitButton!!.text = hostActivity.getString(R.string.label_start_plan)
                            } else {
                                submitButton!!.text = priceText
                            }
                            // On reopen the adapter is given the current coupon, as the first
                            // build does.
                            planAdapter?.coupon = coupon
                            planAdapter?.notifyDataSetChanged()
                        }

                        if (isMonthlySelected) {
                            // The title is set on every open, after either branch, from the
                            // current monthly flag.
                            mStartMembershipTitle.text = getString(R.string.label_monthly_plan)
                        } else {
                            mStartMembershipTitle.text = getString(R.string.label_yearly_plan)
                        }

                        // The terms text is relinked on every open with the selected membership's
                        // country id, which is null when no membership is selected.
                        Utils.linkTermsText(
                            hostActivity,
                            mStartMembershipTerms,
                            getString(R.string.label_agree_terms_membership),
                            getString(R.string.label_refer_friend_terms_underline),
                            selectedMembership?.countryID,
                            resources.getColor(R.color.gray900))
                    }
                }
                else -> {
                    // Reached for any action code other than 0 to 8.
                    val intent = Intent(hostActivity, MembershipBillingActivity::class.java)
                    hostActivity.startActivity(intent)
                }
            }
        }
    }

}
