/*
 * Keeps at most one tooltip bubble on screen and builds it next to an anchor view. show picks one
 * of three text modes, sizes the popup to the screen width minus margins, and measures it to
 * choose a place above or below the anchor. It then posts a TooltipArrowPositioner and links
 * dismissal to the anchor leaving its window. currentPopup is shared with TooltipClickSpan and
 * TooltipDetachListener, which both dismiss and clear it.
 */
package app.ui.tooltip

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView


import com.quanomex.valueclubcard.R

object TooltipPopup {
    var currentPopup: PopupWindow? = null

    /**
     * Show a tooltip popup anchored to [anchor].
     *
     * @param text Message text.
     */
    fun show(
        anchor: View,
        text: CharSequence,
        config: TooltipConfig,
    ) {
        // Empty text returns before touching currentPopup, so a tooltip that is already open stays
        // open.
        if (text.isEmpty())
            return

        currentPopup?.takeIf { it.isShowing }?.dismiss()
        currentPopup = null

        val inflater = LayoutInflater.from(anchor.context)
        // The root view is passed only for layout parameters and is not attached. A root that is
        // not a ViewGroup becomes null through the safe cast.
        val root = inflater.inflate(
            R.layout.tooltip_bubble,
            anchor.rootView as? ViewGroup, false
        )

        val textView = root.findViewById<TextView>(R.id.tooltip_text)
        val arrowTop = root.findViewById<View>(R.id.tooltip_arrow_top)
        val arrowBottom = root.findViewById<View>(R.id.tooltip_arrow_bottom)

        val textString = text.toString()
        val trimmedText = textString.trim()
        val learnMoreLabel = "Learn more."
        val learnMoreIndex = trimmedText.indexOf(learnMoreLabel)

        // True only when the first "Learn more." ends exactly at the end of the trimmed text. For
        // "  Tap here. Learn more.  ", the trimmed text is 21 characters and the label index is
        // 10, with 10 + 11 = 21, so it is true. For "Learn more. Learn more.", the index is 0 and
        // 0 + 11 ≠ 23, so it is false.
        val hasLearnText = learnMoreIndex != -1 && learnMoreIndex + learnMoreLabel.length == trimmedText.length
        val learnMoreCallback = config.onLearnMoreClick

        if (learnMoreCallback != null && hasLearnText) {
            val spannable = SpannableStringBuilder(textString)
            // Shifts the index from the trimmed string back into the original by adding the
            // leading whitespace. With two leading spaces, start is 12 and end is 23.
            val start = learnMoreIndex + (textString.length - textString.trimStart().length)
            val end = start + learnMoreLabel.length
            spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(TooltipClickSpan(config, textView, 0), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = spannable
            textView.movementMethod = LinkMovementMethod.getInstance()
            // Leaves taps to LinkMovementMethod on the text, so only the span reacts.
            root.isClickable = false
            textView.isClickable = true
        } else if (config.learnMoreText != null && learnMoreCallback != null) {
            val spannable = SpannableStringBuilder()
                .append(text)
                .append(" ")
            val linkStart = spannable.length
            spannable.append(config.learnMoreText)
            spannable.setSpan(UnderlineSpan(), linkStart, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(TooltipClickSpan(config, textView, 1), linkStart, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            textView.text = spannable
            textView.movementMethod = LinkMovementMethod.getInstance()
            root.isClickable = false
            textView.isClickable = true
        } else {
            textView.text = text

            // The whole bubble becomes clickable only when onMessageClick is set. In this branch
            // no link span exists.
            if (config.onMessageClick != null) {
                root.isClickable = true
                root.setOnClickListener(TooltipMessageClickListener(config, 4))
            } else {
                root.isClickable = false
            }
        }

        val displayMetrics = Resources.getSystem().displayMetrics
        // Uses system density, not the anchor's resources. For example, 20 dp at density 2.75
        // gives 55 px, and on a 1080 px wide display the bubble is 1080 - 110 = 970 px wide.
        val marginPx = (config.marginDp * displayMetrics.density).toInt()
        val horizontalMargin = marginPx
        val maxWidth = anchor.resources
            .displayMetrics
            .widthPixels
            .minus(horizontalMargin * 2)
            .coerceAtLeast(0)

        // The last argument makes the popup focusable.
        val popup = PopupWindow(root, maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isTouchable = true
            isOutsideTouchable = config.dismissOnClickOutside
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = 8f
        }

        // Stored before showing, so the span, the detach listener and the next show call can
        // dismiss it.
        currentPopup = popup

        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val anchorLocation = IntArray(2)
        // Screen coordinates, which are compared below with the root view height.
        anchor.getLocationOnScreen(anchorLocation)
        val anchorRect = Rect(
            anchorLocation[0],
            anchorLocation[1],
            anchorLocation[0] + anchor.width,
            anchorLocation[1] + anchor.height
        )
        val rootViewHeight = anchor.rootView.height

        // Measure bubble height for placement calculations
        val widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY)
        // Measuring at the exact popup width gives the height after text wrapping, which placement
        // needs.
        root.layoutParams = ViewGroup.LayoutParams(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        root.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
        val bubbleHeight = root.measuredHeight

        val spaceBelow = rootViewHeight - anchorRect.bottom
        // Example: with a root height of 2000, an anchor bottom of 1500, a bubble height of 300
        // and a margin of 8, there is 500 px of space below and 308 is needed, so BELOW is chosen.
        // A 600 px bubble goes ABOVE, and the room above is not checked.
        val placement = if (spaceBelow >= bubbleHeight + config.verticalMarginPx) {
            TooltipPlacement.BELOW
        } else {
            TooltipPlacement.ABOVE
        }

        // Adjust arrow visibility
        arrowTop.visibility = if (placement == TooltipPlacement.BELOW) View.VISIBLE else View.GONE
        arrowBottom.visibility = if (placement == TooltipPlacement.ABOVE) View.VISIBLE else View.GONE

        // Placing the left edge at the margin centres a bubble whose width is the screen width
        // minus twice the margin.
        val xOffset = horizontalMargin
        // ABOVE with an anchor top of 1500, a bubble of 600 and a margin of 8 gives y = 892. BELOW
        // uses the anchor bottom plus 8.
        val yOffset =
            if (placement == TooltipPlacement.ABOVE) +(anchorRect.top - bubbleHeight - config.verticalMarginPx)
            else anchorRect.bottom + config.verticalMarginPx

        popup.showAtLocation(anchor.rootView, Gravity.TOP or Gravity.START, xOffset, yOffset)

        val arrowRun = TooltipArrowPositioner(placement, arrowBottom, arrowTop, root, anchorRect, 3)
        val mainLooper = Looper.getMainLooper()
        // Posting to the main looper runs the arrow positioner after show returns, not during this
        // call.
        Handler(mainLooper).post(arrowRun)

        val detachListener = TooltipDetachListener()
        anchor.addOnAttachStateChangeListener(detachListener)
        // Each show adds its own detach listener and removes it when that popup is dismissed, so
        // an anchor does not keep listeners for closed popups.
        popup.setOnDismissListener { anchor.removeOnAttachStateChangeListener(detachListener) }
    }

    /**
     * Shows a tooltip with the default configuration.
     */
    fun showText(
        anchor: View,
        message: CharSequence,
    ) = show(anchor, message, TooltipConfig())
}
