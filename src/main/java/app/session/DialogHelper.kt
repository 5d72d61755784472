/*
 * Builds and shows the app's dialogs from inflated layouts: a configurable alert, a redeem-style
 * dialog with an optional countdown, and a date-of-birth entry dialog. It also shows toasts that
 * swap in a no-connection message when offline. The shared currentDialog holds only the
 * date-of-birth dialog; showDobDialog writes it and dismissCurrentDialog clears it. The dismiss
 * helpers close a dialog only while it is showing and its window is attached, and they catch
 * errors, so they can be called late in an activity's life.
 */
package app.session

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.annotation.DrawableRes

import app.callbacks2.CancelCallback
import app.callbacks2.ClickDispatcher
import app.callbacks2.ConfirmCallback
import app.util.ViewUtils
import app.forms.AppUtils
import app.dialogs.DateOfBirthPickerDialog
import app.prefs.AppPreferences
import app.text.setBulletText

import com.airbnb.lottie.LottieAnimationView
import com.quanomex.valueclubcard.R
import com.google.gson.Gson

import eu.garlatra.customer.domain.models.User

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlin.jvm.internal.Ref

object DialogHelper {
    /**
     * Stays null until showDobDialog sets it, and is reset to null by dismissCurrentDialog or when
     * showing that dialog fails.
     */
    var currentDialog: AlertDialog? = null

    /**
     * Dismisses the stored dialog only when it is showing and its decor view is attached; any
     * error while reading the attachment counts as not attached. Every branch clears the
     * reference, so a repeat call does nothing, and so does a null currentDialog.
     */
    fun dismissCurrentDialog() {
        currentDialog?.apply {
            val isAttached = try {
                window?.decorView?.isAttachedToWindow == true
            } catch (e: Exception) {
                false
            }

            if (isShowing && isAttached) {
                try {
                    // An IllegalArgumentException from dismiss is ignored; finally still drops the
                    // reference so the dialog is not held.
                    dismiss()
                } catch (e: IllegalArgumentException) {
                } finally {
                    currentDialog = null
                }
            } else {
                // Just clear reference
                currentDialog = null
            }
        }
    }

    /**
     * Dismisses only when the dialog is showing, its context is either not an Activity or an
     * Activity neither finishing nor destroyed, and its window is attached; otherwise it does
     * nothing, and any exception is discarded.
     */
    fun dismissDialogSafely(dialog: androidx.appcompat.app.AlertDialog) {
        try {
            val activity = dialog.context as? Activity
            if (dialog.isShowing) {
                // Check activity state
                if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
                    if (dialog.window?.decorView?.isAttachedToWindow == true) {
                        dialog.dismiss()
                    }
                }
            }
        } catch (e: Exception) {
            // Safe to ignore
        }
    }

    /**
     * Fills and shows or hides each part of the alert layout from the arguments, shows the dialog,
     * and only then wires the dismiss and button listeners. The returned dialog may not be
     * showing: show is skipped for a finishing or destroyed activity. If show throws a bad-token
     * or illegal-state error, the dialog is returned early with no listeners attached.
     */
    fun showAlertDialog(
        activity: Activity,
        title: String? = null,
        message: String,
        type: ViewUtils.BulletType = ViewUtils.BulletType.None,
        warningTitle: String? = null,
        warningMessage: String? = null,
        positiveButtonString: String?,
        negativeButtonString: String? = null,
        @DrawableRes iconRes: Int? = null,
        showMoreInfo: String? = null,
        moreInfoLink: String? = null,
        cancelable: Boolean = true,
        showClose: Boolean = false,
        showCardView: Boolean = false,
        confirmClickListener: ConfirmCallback? = null,
        cancelClickListener: CancelCallback? = null,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ): androidx.appcompat.app.AlertDialog {
        val dialog: androidx.appcompat.app.AlertDialog
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity)
        val dialogLayout = activity.layoutInflater.inflate(R.layout.dialog_alert, null)
        builder.setView(dialogLayout)
        val imgView = dialogLayout.findViewById<ImageView>(R.id.img_dialog_alert_top)
        val titleView = dialogLayout.findViewById<TextView>(R.id.label_dialog_alert_title)
        val messageView = dialogLayout.findViewById<TextView>(R.id.label_dialog_alert_message)
        val warningTitleView =
            dialogLayout.findViewById<TextView>(R.id.dialog_quanomex_warning_title)
        val warningMessageView =
            dialogLayout.findViewById<TextView>(R.id.dialog_quanomex_warning_message)
        val buttonPositive = dialogLayout.findViewById<Button>(R.id.action_dialog_alert_positive)
        val buttonNegative = dialogLayout.findViewById<Button>(R.id.action_dialog_alert_negative)
        val btnClose = dialogLayout.findViewById<ImageView>(R.id.action_dialog_alert_close)
        val btnCopyClickable =
            dialogLayout.findViewById<View>(R.id.action_dialog_alert_value_card_number)
        val cardNumberIdText =
            dialogLayout.findViewById<TextView>(R.id.label_dialog_alert_value_card_number)

        if (showClose) {
            btnClose.visibility = View.VISIBLE
        }
        if (!title.isNullOrEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = title
            // Matches anything shaped like an opening tag, meaning '<' directly followed by a
            // word, optional attributes, then '>'. For example, 'Tap <b>here</b>' is rendered as
            // HTML, while 'a < b > c' stays plain because a space follows '<'.
            if (Regex(".*\\<(\\w+)((\\s+\\w+(\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^'\">\\s]+))?)*\\s*|\\s*)\\>.*").containsMatchIn(message)) {
                messageView.text = Html.fromHtml(message)
            } else {
                messageView.text = message
            }
        } else {
            // Without a title, plain text is moved into the title view, while an HTML message
            // stays in the message view and the title view is hidden.
            messageView.visibility = View.GONE
            if (Regex(".*\\<(\\w+)((\\s+\\w+(\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^'\">\\s]+))?)*\\s*|\\s*)\\>.*").containsMatchIn(message)) {
                messageView.visibility = View.VISIBLE
                titleView.visibility = View.GONE
                messageView.text = Html.fromHtml(message)
            } else {
                titleView.text = message
            }
        }
        // Runs after the message is set, so the text passed on is the rendered text, with HTML
        // tags already stripped; both showMoreInfo and moreInfoLink must be given or nothing is
        // highlighted.
        if (!showMoreInfo.isNullOrEmpty() && moreInfoLink != null) {
            AppUtils.setHighlightedText(
                activity,
                messageView,
                messageView.text.toString(),
                showMoreInfo!!,
                R.color.gray700,
                colorUnderline = true,
                isBold = true,
                clickableSpan = LinkClickListener(moreInfoLink!!, activity, 0)
            )
        }

        if (iconRes == null) {
            imgView.visibility = View.GONE
        } else {
            imgView.visibility = View.VISIBLE
            imgView.setImageResource(iconRes)
        }

        if (warningTitle != null) {
            warningTitleView.visibility = View.VISIBLE
            warningTitleView.text = warningTitle
        } else {
            warningTitleView.visibility = View.GONE
        }

        if (warningMessage != null) {
            warningMessageView.visibility = View.VISIBLE
            warningMessageView.text = warningMessage
        } else {
            warningMessageView.visibility = View.GONE
        }

        if (!positiveButtonString.isNullOrEmpty()) {
            buttonPositive.visibility = View.VISIBLE
            buttonPositive.text = positiveButtonString
        } else {
            buttonPositive.visibility = View.GONE
        }

        if (!negativeButtonString.isNullOrEmpty()) {
            buttonNegative.visibility = View.VISIBLE
            buttonNegative.text = negativeButtonString
        } else {
            buttonNegative.visibility = View.GONE
        }

        // Only Unordered changes the message: it left-aligns it and passes the raw message
        // argument, not the text set above, to setBulletText.
        when (type) {
            ViewUtils.BulletType.Ordered -> {}
            ViewUtils.BulletType.Unordered -> {
                messageView.gravity = Gravity.START
                setBulletText(
                    messageView,
                    message
                )
            }

            ViewUtils.BulletType.None -> {}
        }

        // Reads the user JSON stored under the user_data_consumer preference key; when nothing is
        // stored or the card number is null, the card row shows an empty string.
        if (showCardView) {
            val userDetails = Gson().fromJson(
                AppPreferences.preferences?.getString("user_data_consumer", null),
                User::class.java
            )
            val cardNumber = userDetails?.telmeNiaCardNumber ?: ""
            btnCopyClickable.visibility = View.VISIBLE
            cardNumberIdText.text = cardNumber
            btnCopyClickable.setOnClickListener {
                val clipboard =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val plainTextClipboardCopyCard =
                    cardNumberIdText.text.toString().replace("<strong>", "")
                        .replace("</strong>", "")
                val clip = ClipData.newPlainText("copyCard", plainTextClipboardCopyCard)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(activity, activity.getString(R.string.label_copied), Toast.LENGTH_SHORT).show()
            }
        }
        dialog = builder.create()
        // The transparent background, inset by 20 pixels on each side, lets only the layout's own
        // shape show, with a margin around it.
        dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), 20))
        dialog.setCancelable(cancelable)
        try {
            if (!activity.isFinishing && !activity.isDestroyed) {
                dialog.show()
            }
        } catch (e: WindowManager.BadTokenException) {
            return dialog
        } catch (e: IllegalStateException) {
            return dialog
        }

        // Both buttons run their callback before dismissing, so onDismissListener fires after
        // confirm or cancel, and also on back press or outside touch when cancelable.
        dialog.setOnDismissListener {
            onDismissListener?.onDismiss(dialog)
        }
        buttonPositive.setOnClickListener {
                confirmClickListener?.invoke()
            dialog.dismiss()
        }

        buttonNegative.setOnClickListener {
            cancelClickListener?.invoke()
            dialog.dismiss()
        }
        btnClose.setOnClickListener { dialog.dismiss() }
        return dialog
    }

     /**
      * Shows an optional image (set as the view background), animation, title, description and
      * done button, without checking the activity state. When counter is set and desc is
      * non-empty, a ResendCountdownTimer starts on the description, and both buttons stay disabled
      * for 2000 ms. Both buttons invoke the same callback, and every dismissal cancels the timer.
      */
     fun showCafeSolDialog(
        context: Context,
        img: Drawable?,
        isAnimShown: Boolean,
        title: String?,
        desc: String?,
        doneText: String?,
        counter: Boolean,
        isCancelable: Boolean,
        callback: CancelCallback?
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        val dialogLayout = LayoutInflater.from(context).inflate(R.layout.dialog_cafe_sol, null)
        builder.setView(dialogLayout)
        val img1 = dialogLayout.findViewById<ImageView>(R.id.dialog_cafe_sol_img)
        val anim = dialogLayout.findViewById<LottieAnimationView>(R.id.dialog_cafe_sol_anim_view)
        val title1 = dialogLayout.findViewById<TextView>(R.id.dialog_cafe_sol_title)
        val desc1 = dialogLayout.findViewById<TextView>(R.id.dialog_cafe_sol_desc)
        val doneBtn = dialogLayout.findViewById<Button>(R.id.action_dialog_cafe_sol_redeem_done)
        val cancelBtn = dialogLayout.findViewById<Button>(R.id.action_dialog_cafe_sol_redeem_cancel)
        if (img != null) {
            img1.visibility = View.VISIBLE
            img1.background = img
        }
        if (isAnimShown) {
            anim.visibility = View.VISIBLE
        }
        if (title != null) {
            title1.text = title
        }
        if (desc != null) {
            desc1.visibility = View.VISIBLE
            desc1.text = desc
        }
        if (doneText != null) {
            doneBtn.text = doneText
        } else {
            doneBtn.visibility = View.GONE
        }

        val dialog = builder.create()
        dialog.setCancelable(isCancelable)
        dialog.show()
        // The shared holder lets the listeners below reach a timer created only inside the if
        // block; it stays null when no countdown runs, so their cancel calls do nothing.
        val timer = Ref.ObjectRef<ResendCountdownTimer?>()
        if (counter && !desc.isNullOrEmpty()) {
            doneBtn.isEnabled = false
            cancelBtn.isEnabled = false
            val timeValue = desc
            timer.element = ResendCountdownTimer(timeValue, desc1, context, dialog)
            timer.element!!.start()

            // Handler() binds to the calling thread's looper, so this method must run on a thread
            // that has one, normally the main thread.
            Handler().postDelayed({ doneBtn.isEnabled = true
                cancelBtn.isEnabled = true}, 2000)
        }
        dialog.setOnDismissListener {
            timer.element?.cancel()
        }
        // Only the done button refreshes the options menu, and only when the context is an
        // Activity.
        doneBtn.setOnClickListener {
            callback?.invoke()
            timer.element?.cancel()
            (context as? Activity)?.invalidateOptionsMenu()
            dialog.dismiss()
        }
        cancelBtn.setOnClickListener {
            callback?.invoke()
            timer.element?.cancel()
            dialog.dismiss()
        }
    }

/**
 * Uses the same checks as dismissDialogSafely, but takes the Activity from the given context
 * instead of the dialog's; an IllegalArgumentException is ignored silently, while other exceptions
 * are printed.
 */
fun dismissDialog(context: Context, dialog: androidx.appcompat.app.AlertDialog) {
    try {
        val activity = context as? Activity
        if (dialog.isShowing) {
            // Check activity state
            if (activity == null || (!activity.isFinishing && !activity.isDestroyed)) {
                // Check dialog window state
                if (dialog.window?.decorView?.isAttachedToWindow == true) {
                    dialog.dismiss()
                }
            }
        }
    } catch (e: IllegalArgumentException) {
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
    /**
     * Returns at once for a finishing or destroyed activity. Tapping the date text opens a picker
     * that starts 18 years before today, and each date change writes the shared millis holder; the
     * same holder and text view go to DobSelectListener.
     */
    fun showDobDialog(context: Context, clickListener: ClickDispatcher){
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return
        val millis = Ref.LongRef()
        val onDateSetListener =
            DatePicker.OnDateChangedListener { _, p1, p2, p3 ->
                //datetime normalisation
                val newTime = Calendar.getInstance()
                // Sets year, month and day on a calendar for now, keeping the current time of day;
                // DatePicker months are zero-based like Calendar's, so p2 passes through
                // unchanged.
                newTime[p1, p2] = p3
                millis.element = newTime.timeInMillis
            }
        // The picker's time slot takes no part in a date of birth.
        val validator = TimePicker.OnTimeChangedListener { _, _, _ -> }
        val calendar = Calendar.getInstance()
        // For example, on 29 February, Y−18 is never a leap year when Y is, so the lenient
        // calendar rolls the start date to 1 March.
        calendar.set(
            calendar[Calendar.YEAR] - 18,
            calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]
        )
        val dob = DateOfBirthPickerDialog(
            context,
            calendar.timeInMillis,
            onDateSetListener,
            validator,
            true
        )
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_enter_dob, null)
        dialogBuilder.setView(dialogLayout)
        val dob_txt = dialogLayout.findViewById<TextView>(R.id.label_dialog_enter_dob_dob)
        val save_btn = dialogLayout.findViewById<Button>(R.id.action_dialog_dob_save)
        // The framework AlertDialog builder is used here, not the AppCompat one, because
        // currentDialog has the framework type.
        currentDialog = dialogBuilder.create()
        currentDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        try {
            currentDialog?.show()
        } catch (badTokenException: WindowManager.BadTokenException) {
            currentDialog = null
            return
        } catch (e: IllegalStateException) {
            currentDialog = null
            return
        }
        currentDialog?.setOnDismissListener {
        }
        // The picked date is shown as day/month/year and kept as the text view's tag.
        dob.listener = DobSelectListener(millis, dob_txt)

        dob_txt.setOnClickListener { dob.show() }
        // Save hands the click to the dispatcher, which reads the picked date. The dialog is not
        // dismissed here.
        save_btn.setOnClickListener(clickListener)
    }

fun showToast(context: Context?, toastMessage: String?) {
    if (context != null && toastMessage !=null) {
        // When offline, the given text is dropped and the no-connection string is shown instead; a
        // null context or message shows nothing.
        val message = if (!AppUtils.isNetworkConnected(context)) {
            context.getString(R.string.label_no_internet_connection)
        } else {
            toastMessage
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

fun showActivityToast(activity: Activity?, toastMessage: String?) {
    if (activity != null && toastMessage != null) {
        val message = if (!AppUtils.isNetworkConnected(activity)) {
            activity.getString(R.string.label_no_internet_connection)
        } else {
            toastMessage
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }
}
}
