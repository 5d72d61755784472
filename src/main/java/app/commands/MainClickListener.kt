/*
 * Turns a click into one action on the main activity, chosen by the kind fixed at construction: 0
 * and any kind above 6 record a home click and open the partner home, 1 the cart, 2 back
 * navigation, 3 account addresses, 4 a version dialog, 5 store data plus the side drawer, and 6
 * store search.
 */
package app.commands

import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.click.ViewActionClickListener
import com.quanomex.valueclubcard.R
import app.ui.binding.RegistrationFormBinding
import eu.garlatra.customer.views.activities.main.MainActivity
import java.util.Locale
import app.store.ui.StoreDataFragment
import app.util.StringHelpers

class MainClickListener(@JvmField val activity: MainActivity, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                MainActivity.trackSectionClick("home")
                activity.openPartnerHome()
            }
            1 -> {
                // The cart opens only while a fragment is showing; before that the click is
                // ignored.
                if (activity.hasCurrentFragment()) {
                    activity.openCart()
                }
            }
            2 -> activity.onBackPressedDispatcher.onBackPressed()

            3 -> activity.openAccountAddresses()
            4 -> {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_version)
                dialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT
                )
                var version: String?
                version = try {
                    // A failed package lookup falls back to the not-available string, so the
                    // dialog still shows.
                    val pInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    pInfo.versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    activity.getString(R.string.na)
                }
                val t = dialog.findViewById<View>(R.id.txtVersion) as TextView
                // The version label resource is the format pattern, filled with the one version
                // value using the US locale.
                t.text = StringHelpers.formatLocalized(
                    arrayOf<Any?>(version), 1, Locale.US, activity.getString(R.string.label_version), "format(...)"
                )
                // The close button gets a ViewActionClickListener of kind 15 that holds this
                // dialog.
                dialog.findViewById<View>(R.id.action_dialog_delivery_datetime_close)
                    .setOnClickListener(ViewActionClickListener(dialog, 15))
                dialog.show()
            }
            5 -> {
                activity.loadStoreData()
                val menuPresenter = activity.menuPresenter
                if (menuPresenter != null) {
                    // The casts assume the presenter binding is a RegistrationFormBinding whose
                    // container is a DrawerLayout; with no presenter, only store data is loaded.
                    val drawerLayout =
                        (menuPresenter.binding as RegistrationFormBinding).container as DrawerLayout
                    // Throws IllegalArgumentException when the layout has no start-gravity drawer.
                    drawerLayout.openDrawer(GravityCompat.START)
                }
            }
            // Search opens only when the current fragment is a StoreDataFragment; otherwise
            // nothing happens.
            6 -> if (activity.currentFragment is StoreDataFragment) {
                (activity.currentFragment as StoreDataFragment?)!!.openSearch()
            }
            else -> {
                MainActivity.trackSectionClick("home")
                activity.openPartnerHome()
            }
        }
    }

}
