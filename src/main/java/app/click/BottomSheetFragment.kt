/*
 * Hosts two different bottom sheets picked by the constructor's mode. Mode 0 shows an NFC prompt
 * for a CalvaFenActivity, raising its awaitingNfcTag flag while open and clearing it on destroy.
 * Mode 1 inflates a password input sheet and wires its close and confirm buttons. The untyped
 * fields change meaning per mode, and the caller must fill title, owner and, for mode 1,
 * contentView before showing. In mode 1, onCreateView must store the bindings in host before
 * onViewCreated or resetInput read them.
 */
package app.click

import X8.i_2
import X8.j_2
import app.dispatch.ActionDispatcher
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.activity.BaseActivity
import app.dialogs.PasswordSheetClickListener
import app.ui.binding.PasswordSheetBindings
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import views.ViewFinder
import com.quanomex.valueclubcard.R
import app.handler.DispatchHandler
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PreferencesItem

class BottomSheetFragment(@JvmField val mode: Int) : j_2() {

    /**
     * Heading text for both modes; it is read only while the dialog or view is built, so later
     * changes are not shown.
     */
    @JvmField
    var title: String? = null

    /**
     * In mode 0 this is the attached CalvaFenActivity. In mode 1 onCreateView sets it to the
     * PasswordSheetBindings, which onViewCreated and resetInput unwrap with !!, so they throw if
     * called before the view exists.
     */
    @JvmField
    var host: Any? = null

    /**
     * In mode 0 this is the inflated NFC layout from setupDialog; in mode 1 it is the String label
     * put on the confirm button.
     */
    @JvmField
    var contentView: Any? = null

    /**
     * Set by the caller. onDestroy casts it to ActionDispatcher in mode 0 and resetInput casts it
     * to DispatchHandler; when it is null those steps are skipped.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Both branches call super first. Mode 0 keeps the context as host, so a context that is not a
     * CalvaFenActivity throws ClassCastException; other modes throw only if it is not a
     * BaseActivity.
     */
    override fun onAttach(context: Context) {
        when (mode) {
            0 -> {
                super.onAttach(context)
                host = context as CalvaFenActivity
            }
            else -> {
                super.onAttach(context)
                context as BaseActivity
            }
        }
    }

    /**
     * Only mode 1 reacts to cancelling, by clearing the password and unchecking the owner's switch
     * through resetInput.
     */
    override fun onCancel(dialog: DialogInterface) {
        when (mode) {
            1 -> resetInput()
            else -> Unit
        }
    }

    /**
     * Must match the theme onCreateDialog passes for the same mode.
     */
    override fun getTheme(): Int = when (mode) {
        0 -> R.style.AppBottomSheetDialogTheme
        else -> R.style.BottomSheetKeyboardTheme
    }

    /**
     * Mode 0 clears the flags setupDialog raised: awaitingNfcTag on the host, and nfcRequested
     * plus the activity flag on the owner's wallet sheet. super.onDestroy runs last in every mode.
     */
    override fun onDestroy() {
        when (mode) {
            0 -> {
                (host as CalvaFenActivity?)?.awaitingNfcTag = false
                (owner as ActionDispatcher?)?.let {
                    // Throws if the dispatcher's target is not the wallet sheet.
                    val fragment = it.target as QuanomexWalletBottomSheetFragment
                    fragment.nfcRequested = false
                    if (fragment.activity is CalvaFenActivity)
                        (fragment.activity as? CalvaFenActivity)?.awaitingNfcTag = false
                }
            }
            else -> Unit
        }
        super.onDestroy()
    }

    /**
     * Mode 1 copies title and the contentView label into the bound views, then sends close clicks
     * to PasswordSheetClickListener kind 0 and confirm clicks to kind 1.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (mode) {
            1 -> {
                super.onViewCreated(view, savedInstanceState)
                ((host as PasswordSheetBindings?)!!.basis as TextView).text = title
                ((host as PasswordSheetBindings?)!!.actionBtn as Button).text = contentView as String?
                ((host as PasswordSheetBindings?)!!.action as ImageView).setOnClickListener(PasswordSheetClickListener(this, 0))
                ((host as PasswordSheetBindings?)!!.actionBtn as Button).setOnClickListener(PasswordSheetClickListener(this, 1))
            }
            else -> super.onViewCreated(view, savedInstanceState)
        }
    }

    /**
     * Only mode 0 turns cancelling off before building the dialog; both modes pass the theme
     * getTheme returns.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = when (mode) {
        0 -> {
            isCancelable = false
            i_2(requireContext(), R.style.AppBottomSheetDialogTheme)
        }
        else -> i_2(requireContext(), R.style.BottomSheetKeyboardTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return when (mode) {
            1 -> {
                val root = inflater.inflate(R.layout.fragment_bottom_sheet_input, container, false)
                // Id of the child view that is looked up next, reported if it is missing
                var missingId = R.id.action_bottom_sheet_input_close
                // Each lookup runs only if the previous view was found, and missingId is advanced
                // just before each one.
                val closeView = ViewFinder.findChildView(root, R.id.action_bottom_sheet_input_close) as ImageView?
                if (closeView != null) {
                    missingId = R.id.action_bottom_sheet_input_confirm
                    val confirmButton = ViewFinder.findChildView(root, R.id.action_bottom_sheet_input_confirm) as Button?
                    if (confirmButton != null) {
                        missingId = R.id.input_bottom_sheet_input_password
                        val passwordInput = ViewFinder.findChildView(root, R.id.input_bottom_sheet_input_password) as CustomTextInputEditText?
                        if (passwordInput != null) {
                            missingId = R.id.label_bottom_sheet_input_title
                            val titleView = ViewFinder.findChildView(root, R.id.label_bottom_sheet_input_title) as TextView?
                            if (titleView != null) {
                                val layout = root as ConstraintLayout
                                // Storing the bindings in host is what lets onViewCreated and
                                // resetInput reach these views later.
                                host = PasswordSheetBindings(layout, closeView, confirmButton, passwordInput, titleView, 7)
                                return layout
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. For example, if the confirm button is
                // absent, missingId still holds its id, so its resource name appears in the
                // message.
                val resourceName = root.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Mode 0 inflates the NFC layout and makes it the dialog content. It raises the host's
     * awaitingNfcTag, sets the title only when title is non-null, and routes the cancel button to
     * ViewActionClickListener kind 0.
     */
    override fun setupDialog(dialog: Dialog, style: Int) { when (mode) {
        0 -> {
            super.setupDialog(dialog, style)
            contentView = View.inflate(context, R.layout.fragment_bottom_sheet_nfc, null)
            dialog.setContentView(contentView as View)
            Log.d("azaza", "is true")
            (host as CalvaFenActivity?)?.awaitingNfcTag = true
            title?.let { (contentView as View?)
                ?.findViewById<TextView>(R.id.label_bottom_sheet_nfc_title)
                ?.text = it }
            (contentView as View?)?.findViewById<View>(R.id.btn_bottom_sheet_nfc_cancel)
                ?.setOnClickListener(ViewActionClickListener(this, 0))
        }
        else -> super.setupDialog(dialog, style)
    } }

    /** Runs when the sheet goes away, however it was dismissed. */
    private var dismissListener: (() -> Unit)? = null

    /**
     * Keeps only one listener; a second call replaces the first.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        dismissListener = listener
    }

    /**
     * super runs first, then the listener, in every mode.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }

    /**
     * Needs mode 1 bindings in host. Empties the password field and, when owner is a
     * DispatchHandler whose target is a PreferencesActivity, unchecks its expires switch.
     */
    fun resetInput() {
        ((host as PasswordSheetBindings?)!!.field as CustomTextInputEditText).inputText = ""
        (owner as DispatchHandler?)?.let { ((it.target as PreferencesActivity).binding?.expiresText as PreferencesItem?)?.setSwitchChecked(false) }
    }
}
