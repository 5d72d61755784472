package app.checkout

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A choice sheet: a title and one row per choice (HTML text), the current one marked; a tap hands
 * the row's index to [onPick]. The checkout's substitution and delivery-preference sheets and the
 * sign-up's "how did you hear about us" sheet.
 */
class CheckoutOptionsSheet : BottomSheetDialogFragment() {
    var onPick: ((Int) -> Unit)? = null
    val titleKey = "arg_title"
    val itemsKey = "arg_list"
    val selectedIndexKey = "arg_position"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(48, 48, 48, 48)
        column.setBackgroundColor(Color.WHITE)
        val title = TextView(context)
        title.text = args.getString(titleKey)
        title.setTypeface(title.typeface, Typeface.BOLD)
        title.setTextColor(Color.BLACK)
        title.setPadding(0, 0, 0, 24)
        column.addView(title)
        val selected = args.getInt(selectedIndexKey, -1)
        args.getStringArrayList(itemsKey).orEmpty().forEachIndexed { index, html ->
            val row = TextView(context)
            row.text = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
            row.setTextColor(if (index == selected) Color.WHITE else Color.BLACK)
            row.setBackgroundColor(if (index == selected) Color.rgb(0x1B, 0x5E, 0x20) else Color.WHITE)
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener {
                onPick?.invoke(index)
                dismiss()
            }
            column.addView(row)
        }
        return column
    }
}
