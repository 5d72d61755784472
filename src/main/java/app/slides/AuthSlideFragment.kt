/*
 * Shows one numbered image for a pager page. onCreate takes the page position and the pager height
 * from the arguments, and onCreateView inflates the layout and stores the binding. onViewCreated
 * then picks a drawable by name, switching to a larger variant when the pager is taller than a
 * reference image. onCreateView must run before onViewCreated, which dereferences binding with !!.
 */
package app.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.ui.binding.FrameImageBinding
import app.util.StringHelpers
import com.quanomex.valueclubcard.R
import com.google.firebase.concurrent.p_2
import compat.ContextCompatHelper
import app.constants.AppConstants
import views.ViewFinder as ViewLookup

class AuthSlideFragment : Fragment() {

    /**
     * These fields stay -1 when the fragment has no arguments, but a key missing from a present
     * bundle reads as 0.
     */
    var position = -1
    var viewPagerHeight = -1
    var drawableHeight = -1
    var binding: FrameImageBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            position = it.getInt("position")
            val country_code: String? = it.getString("country_code")
            viewPagerHeight = it.getInt("view_pager_height")
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_slide, viewGroup, false)
        val imageView = ViewLookup.findChildViewById(view, R.id.img_auth_slide) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.img_auth_slide)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast requires the inflated root to be a FrameLayout; any other root throws
        // ClassCastException.
        val layout = view as FrameLayout
        binding = FrameImageBinding(layout, imageView, 1)
        return layout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        var identifierName: String
        super.onViewCreated(view, bundle)
        val drawable = ContextCompatHelper.getDrawable(requireContext(), 2131231714)
        if (drawable == null) {
            // A missing reference drawable gives -1, so any pager height of 0 or more selects the
            // larger variant.
            drawableHeight = -1
        } else {
            drawableHeight = drawable.intrinsicHeight
        }
        // The pre-increment writes back to the field: position 0 from the arguments becomes 1
        // here, and a second onViewCreated would pass 2.
        identifierName = p_2.i(++position, "img_auth_")
        // Reads the shared logger; the value itself is not used here.
        val logger = AppConstants.logger
        // Use the "_big" variant when the pager is taller than the reference image.
        if (viewPagerHeight > drawableHeight) identifierName = StringHelpers.concatTwo(identifierName, "_big")
        // getIdentifier returns 0 when no drawable has the built name.
        binding!!.icon.setImageDrawable(ContextCompatHelper.getDrawable(requireContext(), resources.getIdentifier(identifierName, "drawable", context?.packageName)))
    }
}
