/*
 * Sets the font of one tab label by walking the TabLayout's view tree: the tab strip is child 0,
 * the tab is child index of that strip, and its label is child 1.
 */
package app.offers

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.quanomex.valueclubcard.R
import com.google.android.material.tabs.TabLayout

fun OffersFragment.setTabStyle(index: Int, style: Int) {

    val tabStrip = (binding!!.tabLayoutFragmentOffers as TabLayout)
        .getChildAt(0) as ViewGroup

    val tab = tabStrip.getChildAt(index) as LinearLayout

    val tabTextView = tab.getChildAt(1) as? TextView

    // Style 1 selects semibold and any other value selects regular.
    if (style == 1) {
        tabTextView?.setTypeface(resources.getFont(R.font.muli_semibold), Typeface.NORMAL)
    } else {
        tabTextView?.setTypeface(resources.getFont(R.font.muli_regular), Typeface.NORMAL)
    }
}
