/*
 * Shows each entry of slot.times as a selectable row with its fee, a time background and, on some
 * rows, a section header. onCreateViewHolder only makes DeliveryTimeViewHolder and
 * onBindViewHolder fills it from slot.times at the same position. Both need slot and slot.times to
 * be non-null. Each bind reads selectedPosition and standardSlotPosition, and -1 in either matches
 * no row. Row and header taps go to listener objects that receive this adapter.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.callbacks2.ClickDispatcher
import app.carousel.CarouselClickListener
import app.ecosaver.EcoSaverFieldHolder
import app.handler.DispatchHandler
import app.textcodec.TextFormatter
import app.util.StringHelpers
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.DeliverySlot

class DeliverySlotAdapter(
    var slot: DeliverySlot?,
    val mActivity: BaseActivity,
    val currency: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var selectedPosition = -1
  var dispatchHandler: DispatchHandler? = null
  /**
   * The row that shows the standard-slots header; position 0 is ignored here, because only the
   * eco-saver header can appear there.
   */
  var standardSlotPosition = -1
  var ecoSaverFieldHolder: EcoSaverFieldHolder? = null

  override fun getItemCount(): Int {
    // Throws if slot or its times list is null, so both must be set before the list is laid out.
    return slot!!.times!!.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = TextFormatter.inflate(parent, "parent", R.layout.item_delivery_time, parent, false)
    return DeliveryTimeViewHolder(view)
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder creates no other holder type.
    val serviceViewHolder = holder as DeliveryTimeViewHolder
    val delivery = slot!!.times!![position]

    var deliveryTime = delivery.time
    // The fee is printed only when showPrice is not false and the fee is nonzero. A null showPrice
    // counts as true.
    if (delivery.showPrice != false && delivery.deliveryFee != 0.0) {
      serviceViewHolder.deliveryFee.text = TextFormatter.toPriceFormat(delivery.deliveryFee, currency)
    } else {
      serviceViewHolder.deliveryFee.text = mActivity.getString(R.string.label_free)
    }

    // Every bind sets one of the two icons, so a recycled row never keeps a stale checked state.
    if (selectedPosition == position) {
      serviceViewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_selected)
    } else {
      serviceViewHolder.radioButton.setImageResource(R.drawable.ic_radiobutton_unselected)
    }

    if (delivery.longTimeInterval != null) {
      // A null time becomes an empty string before the interval is added, and the row switches to
      // the interval background.
      deliveryTime = StringHelpers.concatThree(deliveryTime ?: "", " ", delivery.longTimeInterval!!)
      serviceViewHolder.timeBackground.setBackgroundResource(R.drawable.background_schedule_time_interval)
    } else {
      serviceViewHolder.timeBackground.setBackgroundResource(R.drawable.background_schedule_time)

    }

    serviceViewHolder.deliveryDay.text = deliveryTime

    // A new listener is attached on every bind, carrying the current position and time item.
    serviceViewHolder.item.setOnClickListener(CarouselClickListener(this, position, delivery, 2))

    val ecoSaverLabel = serviceViewHolder.ecoSaverLabel
    val ecoSaverInfo = serviceViewHolder.ecoSaverInfo
    val ecoSaverImage = serviceViewHolder.ecoSaverImage
    val ecoSaverLayout = serviceViewHolder.ecoSaverLayout

    // Eco-saver header: only on the first row, and only when that row has a long interval; it
    // shows both images and is clickable.
    if (position == 0 && delivery.longTimeInterval != null) {
      ecoSaverLayout.visibility = View.VISIBLE
      ecoSaverImage.visibility = View.VISIBLE
      ecoSaverInfo.visibility = View.VISIBLE
      ecoSaverLabel.text = mActivity.getString(R.string.label_eco_saver)
      ecoSaverLayout.setOnClickListener(ClickDispatcher(19, this, serviceViewHolder))

    } else if (position != 0 && position == standardSlotPosition) {

      ecoSaverLayout.visibility = View.VISIBLE
      ecoSaverImage.visibility = View.GONE
      ecoSaverInfo.visibility = View.GONE
      ecoSaverLabel.text = mActivity.getString(R.string.label_standard_slots)
      // Listener and clickability are cleared because a recycled holder may still carry the
      // eco-saver click from position 0.
      ecoSaverLayout.setOnClickListener(null)
      ecoSaverLayout.isClickable = false

    } else {
      // All other rows hide the header, which a recycled holder may have left visible.
      ecoSaverLayout.visibility = View.GONE
    }
  }
}
