package app.callbacks

import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.more.MoreFragment
import app.prefs.AppPreferences
import app.ui.binding.RegistrationFormBinding
import com.google.gson.Gson
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.customviews.DrawerItem
import navigation.MainTab

/**
 * Drives the side menu of MainActivity: which entry is highlighted, which entries a guest sees,
 * and the screen each entry opens. binding is the drawer binding (variant 0 of
 * RegistrationFormBinding).
 */
class ConfigSettings(@JvmField val binding: RegistrationFormBinding, @JvmField val host: MainActivity) {

    private fun item(tab: MainTab): DrawerItem = when (tab) {
        MainTab.Shop -> binding.seventhItem
        MainTab.MyAccount -> binding.fifthItem
        MainTab.MyOrders -> binding.sixthItem
        MainTab.Membership -> binding.fourthItem
        MainTab.Refer -> binding.rootLayout
    } as DrawerItem

    // Highlights the entry of the given tab and clears the others. Refer is a plain layout.
    fun selectItem(tab: MainTab) {
        for (entry in MainTab.values()) {
            if (entry != MainTab.Refer) item(entry).setClicked(entry == tab)
        }
    }

    // Guests (and users not stored yet) see Sign in / Sign up instead of the account entries.
    fun refreshItems() {
        val user = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )
        val guest = user == null || user.isGuest == true
        val guestVisibility = if (guest) View.VISIBLE else View.GONE
        val userVisibility = if (guest) View.GONE else View.VISIBLE
        binding.eighthItem.visibility = guestVisibility
        binding.ninthItem.visibility = guestVisibility
        binding.fifthItem.visibility = userVisibility
        binding.sixthItem.visibility = userVisibility
        binding.fourthItem.visibility = userVisibility
        binding.subtitleText.visibility = userVisibility
    }

    fun closeMenu() {
        (binding.container as DrawerLayout).closeDrawer(GravityCompat.START)
    }

    fun navigateTo(tab: MainTab) {
        closeMenu()
        when (tab) {
            MainTab.Shop -> host.showShop()
            MainTab.MyOrders -> host.showMyOrders(null)
            MainTab.Refer -> host.showReferFriend()
            MainTab.Membership -> host.showGarlatraPlus()
            MainTab.MyAccount -> {
                MainActivity.trackMenuItemClick("My Account")
                selectItem(MainTab.MyAccount)
                host.replaceFragment(R.id.container_fragment, MoreFragment(), false)
                host.selectedTab = 2
                host.setToolbarVisibility(false)
            }
        }
    }
}
