package app.giftcard2

import androidx.fragment.app.Fragment

/**
 * A gift-card screen that hosts steps as child fragments (e.g. the purchase receipt and the send
 * step): replaceChildFragment shows a step in the given container, Back returns to the previous.
 */
open class CardsActivityFragment : Fragment() {

    fun replaceChildFragment(containerId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }
}
