/*
 * Shows the home toolbar row and decides whether it is visible based on a stored access token. The
 * first init block binds a profile action, an image and a label. The later init block wires a
 * click handler on the root and passes the root to ViewHelper.setUpView. updateForPage records the
 * page name and shows the bar only when the caller asks for it and a token exists, while setTitle
 * swaps between showing the label and showing an image.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.DoubleImageBinding
import adapters.ClickHandler
import com.quanomex.valueclubcard.R
import app.prefs.AppPreferences
import androidx.viewbinding.ViewBindings
import app.tasks.ViewHelper

class QuanomexHomeToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Holds the last page name given to updateForPage; it starts as "home".
     */
    var selectedPage: String? = "home"

    private val binding: DoubleImageBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_quanomex_home, this, false)
        addView(view)
        // Lookups go profile action, image, then label, each only after the previous one was
        // found; missingId names the first absent view in the exception.
        var missingId = R.id.action_toolbar_quanomex_home_profile
        val profileImage = ViewBindings.findChildViewById(view, R.id.action_toolbar_quanomex_home_profile) as ImageView?
        var image: ImageView? = null
        var label: TextView? = null
        if (profileImage != null) {
            missingId = R.id.img_toolbar_quanomex_home
            image = ViewBindings.findChildViewById(view, R.id.img_toolbar_quanomex_home) as ImageView?
            if (image != null) {
                missingId = R.id.label_toolbar_quanomex_home
                label = ViewBindings.findChildViewById(view, R.id.label_toolbar_quanomex_home) as TextView?
            }
        }
        if (profileImage == null || image == null || label == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = DoubleImageBinding(view as LinearLayout, profileImage, image, label, 1)
    }

    /**
     * Both conditions must hold. With a token, visible true shows the bar and false hides it; with
     * no token, the bar is GONE whatever visible says.
     */
    fun updateForPage(selectedPage: String, visible: Boolean) {
        this.selectedPage = selectedPage
        // A null preferences object or a missing key gives null, which isNullOrEmpty treats the
        // same as an empty token.
        val token = AppPreferences.preferences?.getString("pref_access_token_consumer", null)
        if ((token.isNullOrEmpty()).not()) {
            binding.rootView.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            binding.rootView.visibility = View.GONE
        }
    }
    /**
     * An empty string still counts as a title, so the label shows with no text and the image stays
     * hidden.
     */
    fun setTitle(title: String?) {
        val firstImage = binding.firstImage
        val label = binding.label
        if (title == null) {
            label.visibility = View.GONE
            firstImage.visibility = View.VISIBLE
        }
        else  {
            label.text = title
            label.visibility = View.VISIBLE
            firstImage.visibility = View.GONE
        }
    }

    /**
     * Must stay below the binding initializer, since Kotlin runs init blocks in order and this one
     * uses binding.rootView.
     */
    init {
        binding.rootView.setOnClickListener(
            ClickHandler(
                15,
                context,
                this
            )
        )
        ViewHelper.setUpView(binding.rootView)
    }

}
