/*
 * Message bottom sheet configured through public fields that must be set before it is shown, as
 * MessageSheetBuilder does. setupDialog inflates the layout and applies each non-null field: the
 * message as plain or HTML text, the title, the red and white button labels and the optional
 * button weights. onViewCreated sets the peek height to the full screen height. The close, red and
 * white views each get a NavClickListener with index 0, 1 or 2.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import X8.i_2
import X8.j_2

class MessageBottomSheetFragment : j_2() {

    private var contentView: View? = null
    var message: String? = null
    var title: String? = null
    var isHtml: Boolean = false
    var redButtonText: String? = null
    var whiteButtonText: String? = null
    var listener: NavCallback? = null
    /**
     * These three go together: when weightSum is set, both weights must be non-null or setupDialog
     * throws at !!.
     */
    var weightSum: Float? = null
    var redWeight: Float? = null
    var whiteWeight: Float? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as BaseActivity)
    }

    /**
     * view.parent must have a BottomSheetBehavior in its layout params, otherwise
     * BottomSheetBehavior.from throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val displayMetrics = requireActivity().resources.displayMetrics
        val parent = view.parent as View

        BottomSheetBehavior.from(parent).peekHeight = displayMetrics.heightPixels
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return i_2(
            requireContext(),
            theme
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.fragment_bottom_sheet_message, null)

        dialog.setContentView(contentView)

        this.contentView = contentView

        val messageLabel: TextView = contentView.findViewById(R.id.label_bottom_sheet_message)
        message?.let {
            if (isHtml) {
                // With isHtml the message is parsed as HTML markup; otherwise it is shown as
                // literal text.
                messageLabel.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
            } else {
                messageLabel.text = it
            }
        }
        title?.let {
            this.contentView!!.findViewById<TextView>(R.id.label_bottom_sheet_message_title).text = it
        }
        redButtonText?.let {
            this.contentView!!.findViewById<Button>(R.id.action_bottom_sheet_message_red).text = it
        }
        whiteButtonText?.let {
            val button = this.contentView!!.findViewById<Button>(R.id.action_bottom_sheet_message_white)
            // The white button is made visible only here, so without whiteButtonText it keeps the
            // visibility set in the layout.
            button.visibility = View.VISIBLE
            button.text = it
        }
        weightSum?.let {
            this.contentView!!.findViewById<LinearLayout>(R.id.layout_bottom_sheet_message_buttons).weightSum = it
            (this.contentView!!.findViewById<Button>(R.id.action_bottom_sheet_message_red).layoutParams as LinearLayout.LayoutParams).weight = redWeight!!
            (this.contentView!!.findViewById<Button>(R.id.action_bottom_sheet_message_white).layoutParams as LinearLayout.LayoutParams).weight = whiteWeight!!
        }

        this.contentView?.apply {
            findViewById<View>(R.id.action_bottom_sheet_message_close).setOnClickListener(NavClickListener(this@MessageBottomSheetFragment, 0))
            findViewById<Button>(R.id.action_bottom_sheet_message_red).setOnClickListener(NavClickListener(this@MessageBottomSheetFragment, 1))
            findViewById<Button>(R.id.action_bottom_sheet_message_white).setOnClickListener(NavClickListener(this@MessageBottomSheetFragment, 2))
        }
    }
}
