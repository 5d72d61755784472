/*
 * Two RecyclerView adapters. The first shows search suggestions, where each item's itemType picks
 * a title row or a suggestion/recent row. It bolds every case-insensitive match of query in the
 * name and passes taps to ClickHandler. The second lists settings options for a player control
 * view. It collapses rows whose player commands are unavailable and hides null subtitles or icons.
 */
package app.ui.clicks

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.SearchSuggestionItem
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import adapters.ClickHandler
import adapters.SuggestionViewHolder
import adapters.SuggestionViewHolder2
import app.dialogs.CustomTypefaceSpan
import androidx.media3.common.Player as PlayerEngine
import androidx.media3.ui.PlayerControlView as PlayerControlsView
import java.util.ArrayList
import java.util.Locale

internal class SearchSuggestionAdapter(
        val mSearchSuggestion: ArrayList<SearchSuggestionItem>,
        val mContext: SearchActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every bind highlights against the current value. Assigning it does not trigger a rebind by
     * itself.
     */
    var query: String = ""

    // View types reported by SearchSuggestionItem.itemType
    companion object {
        private const val TYPE_TITLE = 1
        private const val TYPE_SUGGESTION = 2
        private const val TYPE_RECENT = 3
    }

    override fun getItemCount(): Int {
        return mSearchSuggestion.count()
    }

    override fun getItemViewType(position: Int): Int {
        return mSearchSuggestion.get(position).itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Suggestion and recent rows share SuggestionViewHolder and differ only in the icon.
            TYPE_SUGGESTION, TYPE_RECENT -> {
                (holder as SuggestionViewHolder).run {
                    val item = mSearchSuggestion[position]
                    nameLabel.text = item.name
                    val string = item.name
                    // The typeface is loaded from assets again on every bind.
                    val font = Typeface.createFromAsset(mContext.assets, mContext.getString(R.string.font_bold))
                    val spanString = SpannableStringBuilder(string)
                    // Walks the original-case string in step with the lowercased split. For
                    // example, "Apple pie" with query "p" splits into "a", "", "le " and "ie".
                    // These pieces move startLocation to 1, 2 and 6, bolding each p. The last
                    // piece is skipped because no match follows it.
                    var startLocation = 0
                    // check if the string contains the query, ignoring case
                    if (string.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))) {
                        // split the string around every occurrence of the query
                        val words: Array<String> = string.lowercase(Locale.getDefault()).split(query.lowercase(Locale.getDefault())).toTypedArray()
                        if (words.isEmpty()) spanString.setSpan(CustomTypefaceSpan(font), 0, query.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        for (subString in words) {
                            // This bounds check stops the piece after the final match from placing
                            // a span past the end of the string.
                            if (startLocation + subString.length + query.length <= string.length) {
                                startLocation += subString.length

                                // set the bold typeface on the matched part
                                spanString.setSpan(
                                        CustomTypefaceSpan(font),
                                        startLocation,
                                        startLocation + query.length,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                                )
                                // move past the matched part
                                startLocation = startLocation + query.length
                            }
                        }
                    }
                    // Replaces the plain name set at the top of the block with the spanned copy.
                    nameLabel.text = spanString
                    val itemType = item.itemType
                    if (itemType == TYPE_RECENT) {
                        image.setImageResource(R.drawable.ic_recent)
                    } else image.setImageResource(R.drawable.ic_search_black)
                    root.setOnClickListener(ClickHandler(2, this@SearchSuggestionAdapter, item))
                }
            }
            TYPE_TITLE -> {
                (holder as SuggestionViewHolder2).run {
                    val item = mSearchSuggestion[position]
                    titleLabel.text = item.name
                    if (item.isClickable) {
                        itemView.setOnClickListener(ClickHandler(2, this@SearchSuggestionAdapter, item))
                    } else {
                        // Cleared explicitly, because a recycled title view would otherwise keep
                        // the listener of an earlier clickable item.
                        itemView.setOnClickListener(null)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any viewType other than TYPE_TITLE gets the suggestion layout.
            TYPE_TITLE -> {
                val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_suggestions_title, parent, false)
                SuggestionViewHolder2(view)
            }
            else -> {
                val view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_suggestions, parent, false)
                SuggestionViewHolder(view)
            }
        }
    }

}



internal class SearchSuggestionAdapterNext(
        private val controlView: PlayerControlsView,
        private var itemStringsArray: Array<String?>,
        private var iconsArray: Array<Drawable?>) :
        RecyclerView.Adapter<OptionViewHolder>() {

    /**
     * Starts as all null, so every row hides its subtitle until callers fill entries in place.
     */
    val subtitlesArray: Array<String?> = arrayOfNulls(itemStringsArray.size)

    // Hides the settings whose commands the current player does not support
    fun isItemEnabled(position: Int): Boolean {
        // With no player attached, every position reports disabled, including the else case.
        val player = controlView.player ?: return false
        return when (position) {
            // Commands are checked by raw number. Position 1 needs both of its commands to be
            // available.
            0 -> (player as PlayerEngine).isCommandAvailable(13)
            1 -> (player as PlayerEngine).isCommandAvailable(30) &&
                    (controlView.player as PlayerEngine).isCommandAvailable(29)
            else -> true
        }
    }

    override fun getItemCount(): Int {
        return itemStringsArray.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {

        if (isItemEnabled(position)) {
            holder.itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            )
        } else {
            // A disabled row stays in the item count but collapses to zero size. This keeps
            // positions aligned with itemStringsArray and iconsArray.
            holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
        }
        holder.titleView.text = itemStringsArray[position]
        val subtitle = subtitlesArray[position]
        if (subtitle == null) {
            holder.subtitleView.visibility = View.GONE
        } else {
            // Visibility is set in both branches because holders are reused across positions.
            holder.subtitleView.visibility = View.VISIBLE
            holder.subtitleView.text = subtitle
        }
        val icon = iconsArray[position]
        if (icon == null) {
            holder.iconView.visibility = View.GONE
        } else {
            holder.iconView.visibility = View.VISIBLE
            holder.iconView.setImageDrawable(icon)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(controlView.context)
                .inflate(R.layout.exo_styled_settings_list_item, parent, false)
        return OptionViewHolder(controlView, view)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
