/*
 * Shows a "no results" message inside a RelativeLayout. The inflated layout is added as its only
 * child and its icon and text children are looked up by hand, failing at construction if either is
 * missing. setMessage then fills a localized template with the search text in double quotes.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.RootLayoutBinding
import com.airbnb.lottie.LottieAnimationView
import com.quanomex.valueclubcard.R
import views.ViewFinder

class NoSearchResultsView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private val binding: RootLayoutBinding = LayoutInflater.from(context)
        .inflate(R.layout.no_search_result, this, false)
        .let { view ->
            addView(view)
            // Bind the children by hand and fail on the first one that is missing
            var missingId = R.id.no_search_result_icon
            // The icon only has to exist; it is not kept, and the binding holds just the root and
            // the text view.
            if (ViewFinder.findChildView(view, R.id.no_search_result_icon) as LottieAnimationView? != null) {
                missingId = R.id.no_search_result_text_view
                val textView = ViewFinder.findChildView(view, R.id.no_search_result_text_view) as TextView?
                if (textView != null) {
                    return@let RootLayoutBinding(view as ConstraintLayout, 13, textView)
                }
            }
            // missingId always names the lookup that failed: with the icon found but the text
            // missing, the message names no_search_result_text_view.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

    fun setMessage(message: String) {
        (binding.content as TextView).apply {
            // For message abc the template's placeholder receives "abc" with the quotes included;
            // String.format uses the default locale.
            text = String.format(this@NoSearchResultsView.context.getString(R.string.label_no_search_results_for), "\"${message}\"" )
        }
    }
}
