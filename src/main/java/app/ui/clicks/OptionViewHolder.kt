/*
 * Looks up the three views of one settings row once, when the holder is built. The adapter then
 * sets each row's text and icon through these fields without searching again.
 */
package app.ui.clicks

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.ui.PlayerControlView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

/** One row of the player settings list (exo_styled_settings_list_item): title, subtitle and icon. */
class OptionViewHolder(@Suppress("unused") val controlView: PlayerControlView, view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Assigned to a non-null type, so a layout without this ID fails when the holder is
     * constructed.
     */
    val titleView: TextView = view.findViewById(R.id.exo_main_text)
    val subtitleView: TextView = view.findViewById(R.id.exo_sub_text)
    val iconView: ImageView = view.findViewById(R.id.exo_icon)
}
