package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.events.BottomSheetBuilder
import app.quanomex.details.ActionDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import eu.garlatra.customer.domain.models.AvailableCountry

/**
 * A list bottom sheet built from a BottomSheetBuilder: its title over one row per item (a country
 * shows its name and dialling code). Tapping a row tells the builder's listener the row's position
 * and closes the sheet. The builder's default lets the system recreate the sheet (rotation, restore), empty.
 */
class BottomSheetDialogLauncher(val builder: BottomSheetBuilder = BottomSheetBuilder(2, false)) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        builder.title?.let { title ->
            list.addView(TextView(context).apply {
                text = title
                setPadding(padding, padding, padding, padding)
            })
        }
        builder.items?.forEachIndexed { position, item ->
            list.addView(TextView(context).apply {
                text = rowText(item)
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    (builder.buttonClickListener as? ActionDispatcher)?.invoke(position)
                    if (item is AvailableCountry) (builder.buttonClickListener as? countrypicker.CountryPickerListener)?.onCountrySelected(item)
                    dismissAllowingStateLoss()
                }
            })
        }
        return list
    }

    private fun rowText(item: Any?): String = when (item) {
        is AvailableCountry -> listOfNotNull(item.name, item.dialCode).joinToString("  ")
        else -> item?.toString() ?: ""
    }
}
