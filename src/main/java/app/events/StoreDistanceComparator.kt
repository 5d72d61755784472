/*
 * Compares two stores by their distance from a reference point using AppUtils.calculateDistance
 * and ComparableUtils.compareNullable; kind selects whether that point comes from the activity or
 * the fragment.
 */
package app.events

import app.forms.AppUtils
import app.util.comparators.ComparableUtils
import com.google.android.gms.maps.model.LatLng
import eu.garlatra.customer.domain.models.QuanomexStore

// kind 0 orders by distance from the activity's last location, otherwise from the fragment's current position
class StoreDistanceComparator(val fragment: StoreLocatorMapFragment, val kind: Int) : Comparator<QuanomexStore> {

    override fun compare(o1: QuanomexStore, o2: QuanomexStore): Int {
        return when (kind) {
            // Both the activity and its lastLocation must be non-null here, or the !! throws; the
            // point is rebuilt on every compare call, so it is read afresh for each pair.
            0 -> ComparableUtils.compareNullable(
                AppUtils.calculateDistance(o1, LatLng(fragment.storeLocatorActivity?.lastLocation!!.latitude, fragment.storeLocatorActivity?.lastLocation!!.longitude)),
                AppUtils.calculateDistance(o2, LatLng(fragment.storeLocatorActivity?.lastLocation!!.latitude, fragment.storeLocatorActivity?.lastLocation!!.longitude))
            )
            else -> ComparableUtils.compareNullable(AppUtils.calculateDistance(o1, fragment.currentLatLng()), AppUtils.calculateDistance(o2, fragment.currentLatLng()))
        }
    }
}
