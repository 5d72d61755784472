package signup2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

/**
 * The sign-up's "how did you hear about us" sheet: a title and one row per media source, the
 * current one marked; a tap hands the row's index to the sign-up screen.
 */
class MediaSourceSheet : BottomSheetDialogFragment() {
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
        title.setTextColor(Color.BLACK)
        column.addView(title)
        val selected = args.getInt(selectedIndexKey, -1)
        args.getStringArrayList(itemsKey).orEmpty().forEachIndexed { index, name ->
            val row = TextView(context)
            row.text = name
            row.setTextColor(if (index == selected) Color.WHITE else Color.BLACK)
            row.setBackgroundColor(if (index == selected) Color.rgb(0x1B, 0x5E, 0x20) else Color.WHITE)
            row.setPadding(24, 24, 24, 24)
            row.setOnClickListener {
                (activity as SignUpActivity).onMediaSourcePicked(index)
                dismiss()
            }
            column.addView(row)
        }
        return column
    }
}
