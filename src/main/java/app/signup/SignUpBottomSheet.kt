/*
 * Shows the sign-up bottom sheet: setupDialog inflates the layout and attaches listeners that hold
 * this sheet and read and write its public fields. The offers checkbox writes offersChecked
 * through CheckedChangeListener kind 0. ClickListener kinds 0 to 4 handle close, Facebook, Google,
 * sign-up and login. Before a Facebook or Google sign-in starts, offersChecked and listener are
 * copied into the pending fields.
 */
package app.signup

import app.tasks.ViewHelper
import app.quanomex.wallet.BottomSheetExpander
import app.login.SignInBottomSheet
import app.login.SignUpListener

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quanomex.valueclubcard.R

import eu.garlatra.customer.views.customviews.CustomCheckbox

import app.forms.AppUtils

import X8.i_2

class SignUpBottomSheet : SignInBottomSheet() {
    /**
     * Null until setupDialog inflates the layout.
     */
    var rootView: View? = null
    /**
     * With no listener set, the sign-up and login buttons do nothing.
     */
    var listener: SignUpListener? = null
    /**
     * Starts false and is set by the offers checkbox's listener; the sign-up button passes it to
     * onSignupAction.
     */
    var offersChecked = false

    /** The opt-in choice and listener kept while a social sign-in started from this sheet runs. */
    var pendingOffersChecked = false
    var pendingListener: SignUpListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the superclass's dialog is not an i_2.
        val dialog: i_2 =
            super.onCreateDialog(savedInstanceState) as i_2
        val showListener =  BottomSheetExpander(0)
        dialog.setOnShowListener(showListener)
        return dialog
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        rootView = View.inflate(context, R.layout.fragment_sign_up_bottom_sheet, null)
        dialog.setContentView(rootView!!)
        rootView
            ?.findViewById<CustomCheckbox>(R.id.layout_checkbox_activity_authorization_offers)
            ?.let {
                // If the custom checkbox has no inner checkbox, no listener is set and
                // offersChecked keeps its current value.
                it.getCheckbox()?.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        }
        // The sheet must be attached and the terms label present here, or this throws.
        AppUtils.linkTermsAndPrivacy(
            requireActivity(),
            rootView?.findViewById<TextView>(R.id.label_fragment_sign_up_bottom_terms)!!,
            getString(R.string.label_agree_terms_sign_up_bottom),
            null,
            null
        )

        rootView?.findViewById<ImageView>(R.id.action_sign_up_close)?.setOnClickListener(
            ClickListener(this, 0)
        )

        rootView?.findViewById<View>(R.id.action_sign_up_facebook)?.setOnClickListener(
            ClickListener(this, 1)
        )

        rootView?.findViewById<View>(R.id.action_sign_up_google)?.setOnClickListener (
            ClickListener(this, 2)
        )

        rootView?.findViewById<Button>(R.id.action_sign_up)?.setOnClickListener(
            ClickListener(this, 3)
        )

        rootView?.findViewById<TextView>(R.id.label_login)?.setOnClickListener(
            ClickListener(this, 4)
        )

        // The same four views that got click listeners above; a view missing from the layout is
        // left out.
        ViewHelper.applyPressEffect(*listOfNotNull(
            rootView
                ?.findViewById<View>(R.id.action_sign_up_facebook),
            rootView
                ?.findViewById<View>(R.id.action_sign_up_google),
            rootView
                ?.findViewById<Button>(R.id.action_sign_up),
            rootView
                ?.findViewById<TextView>(R.id.label_login)
        ).toTypedArray())
    }
}
