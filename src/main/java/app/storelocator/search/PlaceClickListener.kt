/*
 * Turns a tap on a suggestion row into a store search. The adapter's string at the tapped position
 * is passed to searchLocation, and a null item is skipped. Both type values behave the same.
 */
package app.storelocator.search

import android.view.View
import android.widget.AdapterView

class PlaceClickListener(val fragment: StoreLocatorSearchFragment, val type: Int) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            0 -> {
                val item = fragment.listAdapter.getItem(position) as String?
                if (item != null) {
                    fragment.searchLocation(item)
                }
            }
            else -> {
                val item = fragment.listAdapter.getItem(position) as String?
                if (item != null) {
                    fragment.searchLocation(item)
                }
            }
        }
    }
}
