package app.giftcard2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.quanomex.valueclubcard.R
import fragments.BaseActivityFragment

/**
 * A gift-card screen that hosts its steps as child fragments in its container (container_view): it
 * opens on [firstStep] (the purchase receipt), and replaceChildFragment shows a later step (the
 * send step) in its place, on the child back stack.
 */
open class CardsActivityFragment : BaseActivityFragment() {

    /** The step shown first; after a re-creation the child fragment manager restores the steps. */
    var firstStep: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val step = firstStep
        if (savedInstanceState == null && step != null) {
            childFragmentManager.beginTransaction().add(R.id.container_view, step).commit()
        }
    }

    /** Opaque and touch-absorbing: it is added over the checkout, which stays in the container below. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            id = R.id.container_view
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }

    fun replaceChildFragment(containerId: Int, fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }
}
