/*
 * Builds the sheet from a layout whose required views are checked first, shows the optional
 * message, and closes on either button. On start it adds an overlay holding two Lottie confetti
 * views to the activity's decor view. Each view, once its composition loads, starts playing and
 * sets its flag, and whichever loads second runs the shared animator set, whose end dismisses the
 * sheet. The overlay field is the shared state: onStart adds an overlay only while it is null, and
 * dismissOverlay removes the overlay and resets the field.
 */
package app.dialogs

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.activity.BaseActivity
import app.quanomex.wallet.BaseBottomSheetFragment
import app.ui.binding.ContentBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.quanomex.valueclubcard.R
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Confirmation bottom sheet that plays two confetti animations on a full-screen overlay attached
 * to the activity's decor view. That overlay sits outside the sheet's own views, so every exit
 * path has to remove it. The style's default lets the system recreate the sheet (rotation, restore).
 */
class CafeSolBottomSheetFragment(
    style: Int = 1,
) : BaseBottomSheetFragment(style) {

    // ======================= Lifecycle =======================

    override fun getTheme(): Int = R.style.BottomSheetKeyboardTheme

    /**
     * Read once in onViewCreated, so it must be set before the view is created; null or blank
     * leaves the label as the layout defines it.
     */
    var message: String? = null
    /**
     * Set by onStart and cleared by dismissOverlay; while it is non-null, onStart adds no second
     * overlay or celebration.
     */
    private var overlay: FrameLayout? = null

    // Back o botón “fuera”
    override fun onCancel(dialog: DialogInterface) {
        // Back press or an outside tap closes the dialog without going through the dismiss
        // override below, so the overlay is removed here as well.
        dismissOverlay()
    }

    override fun dismiss() {
        // Both buttons and the end of the celebration come through here, so each of those paths
        // removes the overlay.
        dismissOverlay()
        super.dismiss()
    }

    // ======================= UI =======================

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    private var binding: ContentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_bottom_cafe_sol,
            container,
            false,
        )

        // Comprueba que el layout tiene todas las vistas requeridas
        var missingId = R.id.action_cafe_sol_bottom_sheet_close
        // missingId is advanced just before each lookup, so the exception names the first absent
        // view; e.g. with the close and OK views present but no cup icon, it reports
        // icon_cafe_sol_cup.
        val closeView = ViewBindings.findChildViewById<ImageView>(view, R.id.action_cafe_sol_bottom_sheet_close)
        if (closeView != null) {
            missingId = R.id.action_cafe_sol_bottom_sheet_ok
            val okButton = ViewBindings.findChildViewById<Button>(view, R.id.action_cafe_sol_bottom_sheet_ok)
            if (okButton != null) {
                missingId = R.id.icon_cafe_sol_cup
                // The cup icon is only checked for presence; the binding keeps the close view, the
                // OK button and the label.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon_cafe_sol_cup) != null) {
                    missingId = R.id.label_cafe_sol_validation_text
                    val label = ViewBindings.findChildViewById<TextView>(view, R.id.label_cafe_sol_validation_text)
                    if (label != null) {
                        val root = view as ConstraintLayout
                        binding = ContentBinding(root, closeView, okButton, label, 9)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosting requires a BaseActivity: the cast throws ClassCastException for any other
        // context.
        val activity = context as BaseActivity
    }

    override fun onStart() {
        super.onStart()
        // onStart runs again each time the sheet comes back to the foreground; while the earlier
        // overlay is still set, no second overlay or celebration starts.
        if (overlay != null) return

        val act = activity ?: return

        val decor = act.window?.decorView as? ViewGroup ?: return

        // Overlay a pantalla completa sin bloquear touches
        val fl = FrameLayout(act).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Not clickable and hidden from accessibility, so the overlay only draws and leaves
            // touches to the views beneath it.
            isClickable = false
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        decor.addView(fl)
        overlay = fl

        // Status bar height from the platform dimen, or 0 when the resource is not found or the
        // lookup throws.
        val sbh = runCatching {
            val res = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (res > 0) resources.getDimensionPixelSize(res) else 0
        }.getOrDefault(0)

        val metrics = resources.displayMetrics
        // Each confetti view is a third of the screen tall, e.g. 800 px on a 2400 px screen.
        val topHeight = (metrics.heightPixels / 3f).toInt()

        // --- Confetti arriba (al lado del status bar) ---
        val topLottie = LottieAnimationView(act).apply {
            setAnimation(R.raw.anim_confetti_celebration)
            repeatCount = 0
            repeatMode = LottieDrawable.RESTART
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                topHeight,
                Gravity.TOP
            )
            // Starts invisible and, through the translationY below, fully above the top edge: with
            // an 800 px view and a 96 px status bar it sits at -896.
            alpha = 0f
            // empieza por encima del todo (fuera de vista)
            translationY = -(sbh + topHeight).toFloat()
        }
        fl.addView(topLottie)

        // --- Confetti al centro ---
        val centerLottie = LottieAnimationView(act).apply {
            setAnimation(R.raw.anim_confetti_celebration)
            repeatCount = 0
            repeatMode = LottieDrawable.RESTART
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                topHeight,
                Gravity.CENTER
            )
            alpha = 0f
        }
        fl.addView(centerLottie)

        // Both listeners capture these locals and pass their current values, so only the second
        // composition to load finds both true and starts the celebration.
        var topDone = false
        var centerDone = false

        // A (arriba): baja y aparece -> se queda -> se desvanece
        topLottie.addLottieOnCompositionLoadedListener {
            topLottie.playAnimation()
            topDone = true
            playCelebration(topDone, centerDone, sbh, metrics, topLottie, centerLottie, this@CafeSolBottomSheetFragment)
        }

        // B (central): aparece -> crece un pelín -> se queda -> desaparece
        centerLottie.addLottieOnCompositionLoadedListener {
            centerLottie.playAnimation()
            centerDone = true
            playCelebration(topDone, centerDone, sbh, metrics, topLottie, centerLottie, this@CafeSolBottomSheetFragment)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is non-null here because onCreateView either assigns it or throws; thirdView is
        // the validation label.
        val label = binding!!.thirdView as TextView

        val msg = message
        if (!msg.isNullOrBlank()) {
            label.text = msg
            label.visibility = View.VISIBLE
        }

        val action_cafe_sol_bottom_sheet_ok = binding!!.secondView as Button
        action_cafe_sol_bottom_sheet_ok.setOnClickListener {
            dismiss()
        }
        val action_cafe_sol_bottom_sheet_close = binding!!.firstView as ImageView
        action_cafe_sol_bottom_sheet_close.setOnClickListener {
            dismiss()
        }
    }

    // ======================= Lottie =======================

    companion object {
        /**
         * Returns early on the first call, so it runs once both compositions have loaded and their
         * durations are read for the holds. It then plays both views' animator sets together and
         * dismisses the sheet when the longer set ends.
         */
        private fun playCelebration(
            topDone: kotlin.Boolean,
            centerDone: kotlin.Boolean,
            sbh: Int,
            metrics: DisplayMetrics,
            topLottie: LottieAnimationView,
            centerLottie: LottieAnimationView,
            cafeSolBottomSheetFragment: CafeSolBottomSheetFragment,
        ) {
            if (!topDone || !centerDone) return

            // ===== ARRIBA: baja y aparece, se queda y se desvanece =====

            val topDropPx = (24 * metrics.density + sbh).toInt()

            // The top view slides from its hidden offset to -(24 dp + status bar); with density 3
            // and a 96 px status bar that is -168, so it moves from -896 to -168 in 450 ms.
            val upTop = ObjectAnimator.ofFloat(topLottie, View.TRANSLATION_Y.name, topLottie.translationY, -topDropPx.toFloat())
                .setDuration(450)

            val fadeInTop = ObjectAnimator.ofFloat(topLottie, View.ALPHA.name, 0f, 1f)
                .setDuration(250)

            // Alpha 1 to 1 changes nothing and acts as a timed pause of 80% of the Lottie
            // duration, at least 600 ms: 2000 ms gives 1600 ms and 500 ms gives 600 ms.
            val holdTop = ObjectAnimator.ofFloat(topLottie, View.ALPHA.name, 1f, 1f)
                .setDuration((topLottie.duration * 0.8f).toLong().coerceAtLeast(600L))

            val fadeOutTop = ObjectAnimator.ofFloat(topLottie, View.ALPHA.name, 1f, 0f)
                .setDuration(300)

            // The slide and the fade-in start together, the hold follows the 450 ms slide and the
            // fade-out follows the hold: 450 + 1600 + 300 = 2350 ms for a 2000 ms animation.
            val topAnim = AnimatorSet().apply {
                playTogether(upTop, fadeInTop)
                play(holdTop).after(upTop)
                play(fadeOutTop).after(holdTop)
            }

            // ===== CENTRAL: pulso de escala + breve visibilidad (sin pop) =====
            val inCenter = ObjectAnimator.ofFloat(centerLottie, View.ALPHA.name, 0f, 1f)
                .setDuration(250)

            val growX = ObjectAnimator.ofFloat(centerLottie, View.SCALE_X.name, 0.85f, 1.0f)
                .setDuration(350)
            val growY = ObjectAnimator.ofFloat(centerLottie, View.SCALE_Y.name, 0.85f, 1.0f)
                .setDuration(350)

            val holdCenter = ObjectAnimator.ofFloat(centerLottie, View.ALPHA.name, 1f, 1f)
                .setDuration((centerLottie.duration * 0.8f).toLong().coerceAtLeast(600L))

            val outCenter = ObjectAnimator.ofFloat(centerLottie, View.ALPHA.name, 1f, 0f)
                .setDuration(300)

            // The hold follows only the 250 ms fade-in, so it overlaps the last 100 ms of the 350
            // ms scale pulse; the 300 ms fade-out comes after the hold.
            val centerAnim = AnimatorSet().apply {
                playTogether(inCenter, growX, growY)
                // después de aparecer, hacemos una breve pausa y se apaga
                play(holdCenter).after(inCenter)
                play(outCenter).after(holdCenter)
            }

            val fullAnim = AnimatorSet().apply {
                playTogether(topAnim, centerAnim)
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Ending the set closes the sheet, which also removes the overlay. A sheet
                        // destroyed meanwhile (recreated by the system) has nothing to close.
                        if (cafeSolBottomSheetFragment.isAdded) cafeSolBottomSheetFragment.dismiss()
                    }
                })
            }
            fullAnim.start()
        }
    }


    // ======================= Overlay =======================

    internal fun dismissOverlay() {
        // Removal errors are swallowed and the field is cleared either way, so repeat calls do
        // nothing; with no activity the overlay is dropped without being removed.
        val decor = activity?.window?.decorView as? ViewGroup
        overlay?.let {
            runCatching { decor?.removeView(it) }
        }
        overlay = null
    }
}
