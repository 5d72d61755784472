/*
 * Makes the tooltip's "learn more" text look like a link and react to taps. Drawing copies the
 * host TextView's current colour and adds an underline. A tap runs config.onLearnMoreClick and can
 * close the shared TooltipPopup.currentPopup. TooltipPopup.show creates variant 0 for a trailing
 * "Learn more." found in the text and variant 1 for appended learnMoreText. Both branches behave
 * the same.
 */
package app.ui.tooltip

import android.text.TextPaint
import android.widget.TextView

class TooltipClickSpan(
    val config: TooltipConfig,
    val textView: TextView,
    val variant: Int
) : android.text.style.ClickableSpan() {

    override fun onClick(widget: android.view.View) {
        when (variant) {
            0 -> {
                // show only builds this span when onLearnMoreClick is non-null, so the assertion
                // holds for spans created there.
                config.onLearnMoreClick!!.invoke()
                if (config.autoDismissOnLearnMoreClick) {
                    // Dismisses only a popup that is still showing. The reference is cleared
                    // either way, so later dismiss calls find nothing.
                    TooltipPopup.currentPopup
                        ?.takeIf { it.isShowing }
                        ?.dismiss()
                    TooltipPopup.currentPopup = null
                }
            }

            else -> {
                config.onLearnMoreClick!!.invoke()
                if (config.autoDismissOnLearnMoreClick) {
                    TooltipPopup.currentPopup
                        ?.takeIf { it.isShowing }
                        ?.dismiss()
                    TooltipPopup.currentPopup = null
                }
            }
        }
    }

    override fun updateDrawState(paint: TextPaint) = when (variant) {
        0 -> {
            super.updateDrawState(paint)
            // Reads the colour at draw time, so the link follows any later text colour change on
            // the TextView.
            paint.color = textView.currentTextColor
            paint.isUnderlineText = true
        }

        else -> {
            super.updateDrawState(paint)
            paint.color = textView.currentTextColor
            paint.isUnderlineText = true
        }
    }
}
