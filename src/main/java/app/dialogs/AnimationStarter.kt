/*
 * Starts a celebration on one of two Lottie views, with mode choosing the order in which the views
 * and their flags are passed to playCelebration.
 */
package app.dialogs

import android.util.DisplayMetrics
import com.airbnb.lottie.LottieAnimationView
import kotlin.jvm.internal.Ref

class AnimationStarter(
    val lottieView: LottieAnimationView,
    val firstFlag: Ref.BooleanRef,
    val secondFlag: Ref.BooleanRef,
    val pixelOffset: Int,
    val displayMetrics: DisplayMetrics,
    val secondView: LottieAnimationView,
    val controller: CafeSolBottomSheetFragment,
    val mode: Int
) {
    /**
     * Both branches call e() on lottieView and set firstFlag to true. Mode 0 passes firstFlag,
     * secondFlag, lottieView and secondView in that order. Any other mode swaps the two flags and
     * the two views, so the second view and flag go first.
     */
    fun startAnimation() {
        when (mode) {
            0 -> {
                val view = lottieView
                view.e()
                firstFlag.element = true

                CafeSolBottomSheetFragment.playCelebration(
                    firstFlag,
                    secondFlag,
                    pixelOffset,
                    displayMetrics,
                    view,
                    secondView,
                    controller
                )
            }
            else -> {
                val view = lottieView
                view.e()
                firstFlag.element = true

                CafeSolBottomSheetFragment.playCelebration(
                    secondFlag,
                    firstFlag,
                    pixelOffset,
                    displayMetrics,
                    secondView,
                    view,
                    controller
                )
            }
        }
    }
}
