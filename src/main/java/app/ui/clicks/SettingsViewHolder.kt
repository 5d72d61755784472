package app.ui.clicks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

/** One row of a player sub-settings list (exo_styled_sub_settings_list_item): label and check mark. */
class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView = view.findViewById(R.id.exo_text)
    val indicator: ImageView = view.findViewById(R.id.exo_check)
}
