/*
 * Pager adapter that builds a new slide fragment for each page. It passes the page position, the
 * country code and the pager height as fragment arguments.
 */
package authorization.pager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter as v0_2
import app.slides.AuthSlideFragment

class CountryPagerAdapter(
    fm: FragmentManager,
    @JvmField val countryCode: String,
    @JvmField val viewPagerHeight: Int
) : v0_2(fm) {

    override fun getCount(): Int {

        // Always six pages, at positions 0 to 5.
        return 2 + 2 + 2
    }

    override fun getPageWidth(position: Int): Float {
        // Each page takes 90% of the pager width, so the edge of the next page stays visible.
        return 0.9f
    }

    override fun getItem(position: Int): Fragment {
        return AuthSlideFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
                putString("country_code", countryCode)
                putInt("view_pager_height", viewPagerHeight)

            }
        }
    }
}
