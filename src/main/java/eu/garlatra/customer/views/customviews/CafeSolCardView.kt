/*
 * Shows an eight-slot stamp card: setStamps stores the count, paints the first N slots with the
 * cup sticker and the rest with the empty sticker, and refreshes the label through
 * updateStampLabel. When the caller passes isFromScreenRecreate as true, the newest filled slot
 * plays a scale pop and its Lottie overlay. A per-slot flag keeps slots 1 to 7 from replaying
 * until the card reaches eight or resetStamps clears the flags. Views come from bindCafeSol, which
 * fails fast with a NullPointerException naming any id the inflated layout lacks.
 */
package eu.garlatra.customer.views.customviews

import app.util.ViewUtils
import styles.applyTextStyle
import styles.TextStyle2 as TextStyle
import app.ui.binding.CafeSolBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.quanomex.valueclubcard.R
import com.nex3z.flowlayout.FlowLayout
import java.util.Locale
import views.ViewFinder

/**
 * Created through the two-argument constructor used for XML inflation; the card layout is added as
 * a child of this RelativeLayout while the binding property initializes.
 */
class CafeSolCardView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Inflating with this as parent but attachToRoot false lets layout params resolve against this
     * RelativeLayout; the view is then added by hand, and bindCafeSol looks up its children.
     */
    public val binding: CafeSolBinding = bindCafeSol(
            LayoutInflater.from(context).inflate(R.layout.custom_cafe_sol_card_view, this, false).also { addView(it) }
    )

    /**
     * Last count given to setStamps; updateStampLabel reads it, so it has to be assigned before
     * the label is refreshed.
     */
    var stampCount = 0
    /**
     * One flag for each of slots 1 to 7, set once that slot's pop has played; slot 8 has no flag
     * because it plays every time eight is reached and then clears the other seven.
     */
    var firstSlotAnimated = false
    var secondSlotAnimated = false
    var thirdSlotAnimated = false
    var fourthSlotAnimated = false
    var fifthSlotAnimated = false
    var sixthSlotAnimated = false
    var seventhSlotAnimated = false

    companion object {
        /**
         * Grows the view from 20% to full size around its own centre (pivot 0.5, 0.5 relative to
         * itself) over 300 ms; JvmStatic lets Java call it as CafeSolCardView.playPopAnimation.
         */
        @JvmStatic
        public fun playPopAnimation(view: View) {
            val scaleAnimation = ScaleAnimation(
                    0.2f, 1.0f, 0.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
            )
            scaleAnimation.duration = 300L
            view.startAnimation(scaleAnimation)
        }
    }

    /**
     * Picks the label for a card of eight from stampCount: 0 gives the collect-eight string, 7 the
     * collect-one string, 8 a blank label, and any other value formats the dynamic string with 8
     * minus the count, so 3 stamps gives "5". Values outside 0 to 8 also reach the formatted
     * branch, so 10 yields "-2".
     */
    fun updateStampLabel() {
        if (stampCount == 0) {
            binding.label.text = context.getString(R.string.label_collect_eight_stamps)
        } else if (stampCount == 7) {
            binding.label.text = context.getString(R.string.label_collect_one_stamp)
        } else if (stampCount != 8) {
            val stampsRemaining = 8 - stampCount
            // The count is passed as a String, so the resource's placeholder has to be a string
            // conversion such as %s; a %d placeholder would throw
            // IllegalFormatConversionException.
            binding.label.text = String.format(Locale.US, context.getString(R.string.label_collect_stamps_dynamic), stampsRemaining.toString())
        } else {
            binding.label.text = ""
        }
        // Runs after every branch, so the Body1 style applies even when the label is blank.
        ViewUtils.applyTextStyle(binding.label, TextStyle.Body1)
    }

    /**
     * Forgets which slots have already animated and hides the stamp animations, so the next
     * setStamps can animate the slot of a newly collected stamp again.
     */
    fun resetStamps() {
        firstSlotAnimated = false
        secondSlotAnimated = false
        thirdSlotAnimated = false
        fourthSlotAnimated = false
        fifthSlotAnimated = false
        sixthSlotAnimated = false
        seventhSlotAnimated = false
        // Hides all eight overlays, including slot 8, which has no flag to clear.
        listOf(
            binding.animation1, binding.animation2, binding.animation3, binding.animation4,
            binding.animation5, binding.animation6, binding.animation7, binding.animation8
        ).forEach { it.visibility = View.GONE }
    }

    /**
     * Redraws the card from scratch: all eight slots first go back to the empty sticker, so
     * lowering the count also clears the slots above it. Counts outside 1 to 8, including 0, leave
     * every slot empty while the label still updates. Overlays made visible by earlier calls are
     * not hidden here; resetStamps does that.
     */
    public fun setStamps(stamps: Int, isFromScreenRecreate: Boolean) {
        stampCount = stamps
        binding.image1.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image2.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image3.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image4.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image5.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image6.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image7.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)
        binding.image8.setImageResource(R.drawable.ic_empty_cafe_sol_sticker_old)

        // The label reads stampCount, which was assigned just above.
        updateStampLabel()

        // Each branch fills slots 1 to N, and only slot N can animate. Going from 2 to 3 with
        // isFromScreenRecreate true pops image3 and plays animation3 once. A later call with 3
        // finds thirdSlotAnimated set and only repaints.
        when (stampCount) {
            1 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                // Both conditions matter: the flag stops a repeat on later redraws at the same
                // count. When isFromScreenRecreate is false, nothing animates and the flag stays
                // unset, so a later call with true can still animate.
                if (!firstSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image1)
                    binding.animation1.visibility = View.VISIBLE
                    binding.animation1.playAnimation()
                    firstSlotAnimated = true
                }
            }

            2 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!secondSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image2)
                    binding.animation2.visibility = View.VISIBLE
                    binding.animation2.playAnimation()
                    secondSlotAnimated = true
                }
            }

            3 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!thirdSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image3)
                    binding.animation3.visibility = View.VISIBLE
                    binding.animation3.playAnimation()
                    thirdSlotAnimated = true
                }
            }

            4 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image4.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!fourthSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image4)
                    binding.animation4.visibility = View.VISIBLE
                    binding.animation4.playAnimation()
                    fourthSlotAnimated = true
                }
            }

            5 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image4.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image5.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!fifthSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image5)
                    binding.animation5.visibility = View.VISIBLE
                    binding.animation5.playAnimation()
                    fifthSlotAnimated = true
                }
            }

            6 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image4.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image5.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image6.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!sixthSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image6)
                    binding.animation6.visibility = View.VISIBLE
                    binding.animation6.playAnimation()
                    sixthSlotAnimated = true
                }
            }

            7 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image4.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image5.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image6.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image7.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                if (!seventhSlotAnimated && isFromScreenRecreate) {
                    playPopAnimation(binding.image7)
                    binding.animation7.visibility = View.VISIBLE
                    binding.animation7.playAnimation()
                    seventhSlotAnimated = true
                }
            }

            8 -> {
                binding.image1.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image2.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image3.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image4.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image5.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image6.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image7.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                binding.image8.setImageResource(R.drawable.ic_cafe_sol_cup_sticker_old)
                // There is no per-slot guard here: slot 8 animates on every call with eight and
                // the flag true. It then clears the flags of slots 1 to 7 so the next round of
                // stamps can animate each slot again. With the flag false, the flags keep their
                // values.
                if (isFromScreenRecreate) {
                    playPopAnimation(binding.image8)
                    binding.animation8.visibility = View.VISIBLE
                    binding.animation8.playAnimation()
                    firstSlotAnimated = false
                    secondSlotAnimated = false
                    thirdSlotAnimated = false
                    fourthSlotAnimated = false
                    fifthSlotAnimated = false
                    sixthSlotAnimated = false
                    seventhSlotAnimated = false
                }
            }
        }
    }

    // ==== View binding (CafeSolBinding) ====

    // Every view of the layout is looked up in order; some are only required to exist.
    private fun bindCafeSol(view: android.view.View): CafeSolBinding {
        findRequired<LottieAnimationView>(view, R.id.animationView_custom_cafe_sol)
        val animation1: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_1)
        val animation2: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_2)
        val animation3: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_3)
        val animation4: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_4)
        val animation5: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_5)
        val animation6: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_6)
        val animation7: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_7)
        val animation8: LottieAnimationView = findRequired(view, R.id.animationView_custom_cafe_sol_8)
        val infoIcon: AppCompatImageView = findRequired(view, R.id.icon_cafe_sol_card_alert_info)
        val image1: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_1)
        val image2: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_2)
        val image3: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_3)
        val image4: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_4)
        val image5: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_5)
        val image6: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_6)
        val image7: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_7)
        val image8: AppCompatImageView = findRequired(view, R.id.img_custom_cafe_sol_8)
        findRequired<AppCompatImageView>(view, R.id.img_free_cafe_sol_sticker)
        val label: TextView = findRequired(view, R.id.label_cafe_sol_card_description)
        findRequired<FlowLayout>(view, R.id.row_stamps)
        // The root cast requires the layout's top-level view to be a ConstraintLayout or throws
        // ClassCastException. The arguments go in the order animations 1 to 8, info icon, images 1
        // to 8, then the label.
        return CafeSolBinding(
            view as ConstraintLayout,
            animation1, animation2, animation3, animation4,
            animation5, animation6, animation7, animation8,
            infoIcon,
            image1, image2, image3, image4,
            image5, image6, image7, image8,
            label,
        )
    }

    /**
     * Throws a NullPointerException that names the resource id when ViewFinder.findView gives no
     * view. Because T is erased, the unchecked as? T does not test the type; only null is turned
     * into the exception.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : android.view.View> findRequired(view: android.view.View, @androidx.annotation.IdRes id: Int): T {
        return ViewFinder.findView(view, id) as? T
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
    }
}
