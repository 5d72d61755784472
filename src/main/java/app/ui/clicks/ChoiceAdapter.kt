/*
 * One RecyclerView adapter serves four row kinds, chosen by a viewType fixed at construction
 * rather than per item: 0 string choices in a DeliveryDialog, 1 countries, 2 delivery slots, 3
 * tips. Each public constructor fixes which object sits in data and context, and getItemCount,
 * onCreateViewHolder and onBindViewHolder cast those fields by that kind. Selection is a single
 * index; setSelectedPosition stores it and rebinds every row so the highlighted style moves. Row
 * clicks go to a ProductDetailsItemClickListener built from the position, a code per kind (1, 2, 4
 * or 5) and this adapter.
 */
package app.ui.clicks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import compat.ContextCompatHelper
import app.tasks.ViewHelper
import app.textcodec.TextFormatter
import adapters.BottomSheetViewHolder
import adapters.DeliveryDateViewHolder
import adapters.TipViewHolder
import productdetails.ProductDetailsItemClickListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.Tip

class ChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // What data and context hold depends on viewType: for type 1 data is the
    // Context and context is the country list; for type 0 they are the labels and values.
    @JvmField
    val data: Any?

    @JvmField
    val viewType: Int

    /**
     * Starts at 0 for string choices, 2 for countries and -1 for slots and tips, where -1 matches
     * no row so nothing is highlighted.
     */
    @JvmField
    var selectedPosition: Int

    /**
     * For slots it holds the BaseActivity and for tips the Context used to resolve colors and
     * drawables.
     */
    @JvmField
    val context: Any?

    @JvmField
    var dialog: Any?

    /** The screen's click target for the rows (DeliveryDateFragment sets it). */
    @JvmField
    var host: Any? = null

    /**
     * Every public constructor passes a fixed viewType here, and their argument order differs from
     * this one, so data and context change roles per kind; the country constructor, for example,
     * passes its Context as data and the list as context.
     */
    private constructor(viewType: Int, data: Any?, context: Any?, selectedPosition: Int, dialog: Any?) : super() {
        this.data = data
        this.viewType = viewType
        this.selectedPosition = selectedPosition
        this.context = context
        this.dialog = dialog
    }

    /**
     * Type 0: string choices shown inside a DeliveryDialog, with row 0 selected at the start; the
     * dialog is needed later to inflate rows.
     */
    constructor(ctx: DeliveryDialog?, deliveryChoices: Array<String>?,
                keys: FloatArray?
    ) : this(0, deliveryChoices, keys, 0, ctx)

    /**
     * Type 2: delivery slots, with no date highlighted until setSelectedPosition is called.
     */
    constructor(items: List<DeliverySlot>?, activity: BaseActivity) : this(2, items, activity, -1, null)

    /**
     * Type 3: tips, with no tip highlighted at the start.
     */
    constructor(ctx: Context, list: ArrayList<Tip>) : this(3, list, ctx, -1, null)

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // Rebinding everything, rather than two items, lets both the previously selected and the
        // newly selected row redraw without remembering the old index.
        notifyDataSetChanged()
    }

    /**
     * Only the slot list treats null data as zero rows; the other kinds cast data or context
     * directly to a non-null collection.
     */
    override fun getItemCount(): Int =
        when (viewType) {
            1 -> (context as List<AvailableCountry>).size
            2 -> {
                val listSize = (data as List<DeliverySlot>?)?.size ?: 0
                listSize
            }
            3 -> (data as ArrayList<Tip>).size
            else -> (data as Array<String>).size
        }

    override fun onBindViewHolder(holderContinuation: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            1 -> {
                val holder = holderContinuation as BottomSheetViewHolder
                val delivery = (context as List<AvailableCountry>)[position]
                holder.titleLabel.text = delivery.name

                val dialCode = delivery.dialCode
                holder.valueLabel.text = dialCode
                val clickListener = ProductDetailsItemClickListener(position, 2, this)
                holder.itemView.setOnClickListener(clickListener)

                val params = holder.layout.layoutParams

                // The selected country row gets a 30dp top margin scaled by density, e.g. 90px at
                // density 3.0; every other row is reset to zero because recycled holders would
                // otherwise keep an old margin.
                if (position == selectedPosition) {
                    val scale = (data as Context?)?.getResources()?.displayMetrics?.density
                    val topMargin = (30 * scale!!).toInt()
                    (params as RecyclerView.LayoutParams).setMargins(0, topMargin, 0, 0)
                    holder.layout.layoutParams = params
                } else {
                    (params as RecyclerView.LayoutParams).setMargins(0, 0, 0, 0)
                    holder.layout.layoutParams = params
                }

            }
            2 -> {
                val holder = holderContinuation as DeliveryDateViewHolder
                val deliveryInfo = (data as List<DeliverySlot>)[position]

                holder.dayWeekLabel.text = deliveryInfo.weekDay
                holder.dayLabel.text = deliveryInfo.day

                val ctx = context as BaseActivity

                val whiteColor = ContextCompatHelper.getColor(ctx, R.color.white)
                val blackColor = ContextCompatHelper.getColor(ctx, R.color.titles)
                val dayLabel = holder.dayWeekLabel
                val dayValue = holder.dayLabel
                val dateBackground = holder.dateBackground

                // The selected date uses the selected background with white text; the others get
                // the plain background with the titles color.
                if (selectedPosition == position) {
                    dateBackground.setBackgroundResource(R.drawable.bg_delivery_date_selected)
                    dayLabel.setTextColor(whiteColor)
                    dayValue.setTextColor(whiteColor)
                }else {
                    dateBackground.setBackgroundResource(R.drawable.bg_delivery_date)
                    dayLabel.setTextColor(blackColor)
                    dayValue.setTextColor(blackColor)
                }

                val scale = ctx.resources.getDisplayMetrics().density
                val marginInDp = -10
                // A negative margin makes neighbouring date cells overlap: -10dp at density 2.625
                // is -26.25, which toInt truncates to -26px.
                var margin = (marginInDp * scale).toInt()

                // A fresh LayoutParams on each bind replaces whatever a recycled root held.
                val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                val root = holder.rootView

                // The first row pulls in only its right edge and the last only its left, so the
                // outer edges stay flush; a one-item list matches position 0 first.
                if (position == 0) {
                    params.setMargins(0, 0, margin, 0)
                    root.layoutParams = params
                } else if (position == getItemCount() - 1) {
                    params.setMargins(margin, 0, 0, 0)
                    root.layoutParams = params
                } else {
                    params.setMargins(margin, 0, margin, 0)
                    root.layoutParams = params
                }

                val clickListener =
                    ProductDetailsItemClickListener(position, 4, this)
                root.setOnClickListener(clickListener)
                // Runs on every bind, so the pulse repeats whenever rows are rebound, including
                // after setSelectedPosition.
                ViewHelper.pulse(root)
            }
            3 -> {
                val holder = holderContinuation as TipViewHolder
                val tip = (data as ArrayList<Tip>)[position]
                holder.tipLabel.text = tip.label

                // Shadows the field with a Context cast, since tips keep their Context in the
                // context field.
                val context = this.context as Context
                val whiteColor = ContextCompatHelper.getColor(context, R.color.white)
                val blackColor = ContextCompatHelper.getColor(context, R.color.titles)
                val tipLabel = holder.tipLabel

                // Backgrounds are set on every bind, in both branches, so a recycled tip never
                // keeps the selected look.
                if (selectedPosition == position) {
                    tipLabel.setBackground(
                        ContextCompatHelper.getDrawable(
                            context,
                            R.drawable.bg_delivery_date_selected
                        )
                    )
                    tipLabel.setTextColor(whiteColor)
                }else {
                    tipLabel.setBackground(
                        ContextCompatHelper.getDrawable(
                            context,
                            R.drawable.bg_delivery_date
                        )
                    )
                    tipLabel.setTextColor(blackColor)
                }

                val clickListener = ProductDetailsItemClickListener(position, 5, this)
                holder.itemView.setOnClickListener(clickListener)
            }
            else -> {
                val delivery = holderContinuation as SettingsViewHolder
                val items = (data as Array<String>)
                if (position < items.size) {
                    delivery.label.text = items[position]
                }
                // Selection shows both as the view's selected state and as the indicator;
                // INVISIBLE keeps the indicator's space, so labels stay aligned.
                if (position == selectedPosition) {
                    delivery.itemView.isSelected = true
                    delivery.indicator.visibility = View.VISIBLE
                } else {
                    delivery.itemView.isSelected = false
                    delivery.indicator.visibility = View.INVISIBLE
                }
                delivery.itemView.setOnClickListener(
                    ProductDetailsItemClickListener(
                        position,
                        1,
                        this
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Switches on the adapter's own kind rather than the viewType argument, because every row
        // in one adapter is of the same kind.
        return when (this.viewType) {
            1 -> {
                val rootView: View = TextFormatter.inflate(parent, "parent", R.layout.item_bottom_sheet_country_list_value, parent, false)
                BottomSheetViewHolder(rootView)
            }
            2 -> {
                val view =
                    TextFormatter.inflate(parent, "parent", R.layout.item_delivery_date, parent, false)
                DeliveryDateViewHolder(view)
            }
            3 -> {
                val view =
                    TextFormatter.inflate(parent, "parent", R.layout.item_delivery_tip, parent, false)
                TipViewHolder(view)
            }
            else -> {
                val view =
                    LayoutInflater.from((dialog as DeliveryDialog).context).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false)
                SettingsViewHolder(view)
            }
        }
    }

    /**
     * Type 1: the Context goes into data and the country list into context, and the row at index 2
     * starts selected.
     */
    constructor(context: Context, countries: List<AvailableCountry>) : this(1, context, countries, 2, null)
}
