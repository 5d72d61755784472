package home

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The screen that asks for an in-app review; CallbackDispatcher (kind 14) starts the Play review
 * flow on its host activity once the review info arrives.
 */
open class ReviewFragment : Fragment() {

    fun getHostActivity(): Activity = requireActivity()
}
