/*
 * A five-star rating widget. The constructor inflates the layout, requires a label and five star
 * images, builds a CustomRatingBarBinding and wires each star to a RatingBarClickListener that
 * carries this bar and an index from 0 to 4. Assigning rating redraws the stars through
 * updateStars. onStarClicked updates rating and notifies the ActionCallback registered with
 * setOnFirstStarClickListener. The label text is set separately through setText.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.ActionCallback
import app.dialogs.RatingBarClickListener
import com.quanomex.valueclubcard.databinding.CustomRatingBarBinding
import com.quanomex.valueclubcard.R
import views.ViewFinder

class CustomRatingBar(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  private val binding: CustomRatingBarBinding
  /**
   * Optional; with none registered, clicks still change the rating but notify nobody.
   */
  private var firstStarClickListener: ActionCallback? = null

  companion object {
    /**
     * Zero means no star has been chosen yet, and onStarClicked treats it as the first click.
     */
    const val INITIAL_RATING = 0
  }

  var rating: Int = INITIAL_RATING
    set(value) {
      field = value
      // Every assignment redraws, including the ones made inside onStarClicked.
      updateStars(value)
    }

  init {
    // Inflate the layout and add it as a child
    val rootView =
      LayoutInflater.from(context).inflate(R.layout.custom_rating_bar, this, false)
    addView(rootView)

    val label: TextView? =
      ViewFinder.findChildViewById(rootView, R.id.label_activity_rate_shopper_order_info) as TextView?
    val star1: ImageView? = ViewFinder.findChildViewById(rootView, R.id.rating_star_1) as ImageView?
    val star2: ImageView? = ViewFinder.findChildViewById(rootView, R.id.rating_star_2) as ImageView?
    val star3: ImageView? = ViewFinder.findChildViewById(rootView, R.id.rating_star_3) as ImageView?
    val star4: ImageView? = ViewFinder.findChildViewById(rootView, R.id.rating_star_4) as ImageView?
    val star5: ImageView? = ViewFinder.findChildViewById(rootView, R.id.rating_star_5) as ImageView?

    if (label == null ||
      star1 == null ||
      star2 == null ||
      star3 == null ||
      star4 == null ||
      star5 == null
    ) {
      val missingViewId =
        when {
          label == null -> R.id.label_activity_rate_shopper_order_info
          star1 == null -> R.id.rating_star_1
          star2 == null -> R.id.rating_star_2
          star3 == null -> R.id.rating_star_3
          star4 == null -> R.id.rating_star_4
          else -> R.id.rating_star_5
        }
      // Only the first missing view, in the order of the when above, is named in the message.
      throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(missingViewId)}")
    }

    binding = CustomRatingBarBinding(
      rootView as LinearLayout,
      label,
      star1,
      star2,
      star3,
      star4,
      star5
    )

    // star1 is the local non-null value, while the others are reached through the binding; either
    // way, star N gets index N-1.
    star1.setOnClickListener(RatingBarClickListener(this, 0))
    (binding.star2 as ImageView).setOnClickListener(RatingBarClickListener(this, 1))
    (binding.star3 as ImageView).setOnClickListener(RatingBarClickListener(this, 2))
    (binding.star4 as ImageView).setOnClickListener(RatingBarClickListener(this, 3))
    (binding.star5 as ImageView).setOnClickListener(RatingBarClickListener(this, 4))
  }

  /**
   * Only values 1 to 5 change the images, each filling that many stars from the left and emptying
   * the rest. Any other value, 0 included, leaves the current images as they are. Example: 3 fills
   * stars 1 to 3 and empties 4 and 5.
   */
  fun updateStars(rating: Int) {
    when (rating) {
      1 -> {
        // Fill the first star
        (binding.star1 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star2 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star3 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star4 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star5 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
      }
      2 -> {
        // Fill the first two stars
        (binding.star1 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star2 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star3 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star4 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star5 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
      }
      3 -> {
        // Fill the first three stars
        (binding.star1 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star2 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star3 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star4 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
        (binding.star5 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
      }
      4 -> {
        // Fill the first four stars
        (binding.star1 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star2 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star3 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star4 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star5 as ImageView).setImageResource(R.drawable.ic_rating_star_empty)
      }
      5 -> {
        // Fill all five stars
        (binding.star1 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star2 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star3 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star4 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
        (binding.star5 as ImageView).setImageResource(R.drawable.ic_rating_star_filled)
      }
    }
  }

  fun onStarClicked(starPosition: Int) {
    // On the first click while rating is still 0, the rating is set and onSecondAction fires
    // before onFirstAction; later clicks fire only onFirstAction. Example: from 0, a click with
    // position 2 triggers both callbacks in that order. A position of 0 leaves rating at 0, so the
    // next click is again handled as a first click.
    if (rating == 0) {
      rating = starPosition
      firstStarClickListener?.onSecondAction()
    }
    rating = starPosition
    firstStarClickListener?.onFirstAction()
    // The rating setter has already redrawn the stars, so this call repeats the same update.
    updateStars(starPosition)
  }

  fun setOnFirstStarClickListener(pOnFirstStarClickListener: ActionCallback) {
    firstStarClickListener = pOnFirstStarClickListener
  }

  fun setText(starText: String?) {
    // Replaces the label text; null clears it.
    binding.label.text = starText
  }

}
