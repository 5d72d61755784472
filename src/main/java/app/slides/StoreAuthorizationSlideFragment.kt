/*
 * Shows one numbered image for a pager page, using its own layout, reference drawable and name
 * prefix. The arguments supply the position and the pager height. onCreateView inflates the layout
 * and keeps the binding, and onViewCreated resolves an image by name and sets it on the icon.
 * onViewCreated relies on onCreateView having set binding.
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
import views.ViewFinder as ViewLookup

class StoreAuthorizationSlideFragment : Fragment() {

    /**
     * These fields stay -1 when no arguments are set, but a bundle that lacks a key gives 0.
     */
    var position = -1
    var viewPagerHeight = -1
    var drawableHeight = -1
    var binding: FrameImageBinding? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        arguments?.let {
            position = it.getInt("position")
            viewPagerHeight = it.getInt("view_pager_height")
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_quanomex_authorization_slide, viewGroup, false)
        // A missing image view fails fast, and the error names the resource of the expected ID.
        val imageView = ViewLookup.findChildViewById(view, R.id.img_auth_slide) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.img_auth_slide)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        binding = FrameImageBinding(layout, imageView, 0)
        return layout
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val drawable = ContextCompatHelper.getDrawable(requireContext(), 2131231088)
        if (drawable == null) {
            // Without the reference drawable the height is -1, so any non-negative pager height
            // chooses the larger image.
            drawableHeight = -1
        } else {
            drawableHeight = drawable.intrinsicHeight
        }
        // Adding one makes the name one-based without changing the field, so a repeated
        // onViewCreated keeps the same index.
        var identifierName = p_2.i(position + 1, "quanomex_img_auth_")
        // Use the "_big" variant when the pager is taller than the reference image.
        if (viewPagerHeight > drawableHeight) { identifierName = StringHelpers.concatTwo(identifierName, "_big") }
        // This returns 0 when no drawable has the built name, for example when there is no "_big"
        // version for this index.
        val imageResource = resources.getIdentifier(identifierName, "drawable", context?.packageName)
        val image = ContextCompatHelper.getDrawable(requireContext(), imageResource)
        binding!!.icon.setImageDrawable(image)
    }
}
