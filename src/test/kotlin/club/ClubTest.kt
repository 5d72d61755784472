package club

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import app.quanomex.home.QuanomexHomeFragment
import app.quanomex.ui.WalletFragment
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import app.offers.OffersFragment
import app.callbacks5.UserStorage
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexProfile.QuanomexProfileActivity
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Drives the app as a user would: the activities it starts, taps and typing (as ./start does). */
class Walk {
    val stack = ArrayDeque<ActivityController<out Activity>>()
    val top: Activity get() = stack.last().get()

    fun settle(rounds: Int = 40) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(25)
    }

    fun open(intent: Intent): Walk {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.addLast(Robolectric.buildActivity(type, intent).setup())
        settle()
        return follow()
    }

    /** Opens what the top activity started; drops finished activities. */
    fun follow(): Walk {
        val started = shadowOf(top).nextStartedActivity
            ?: shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        if (started?.component != null) return open(started)
        if (top.isFinishing && stack.size > 1) {
            stack.removeLast().pause().stop().destroy()
            stack.last().restart().resume()
            settle()
            return follow()
        }
        return this
    }

    fun views(root: View = top.window.decorView): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    fun texts(): List<String> = views().filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    fun id(view: View) = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun lookup(target: String): View? = views().filter { it.isShown }.let { shown ->
        shown.firstOrNull { it.id > 0 && id(it) == target }
            ?: shown.firstOrNull { it is TextView && it.text.toString().equals(target, true) }
            ?: shown.firstOrNull { it is TextView && it.text.toString().contains(target, true) }
    }

    /** The shown view with that id or text, scrolling the shown lists down to it. */
    fun find(target: String): View {
        repeat(30) {
            lookup(target)?.let { return it }
            val lists = views().filter { it.isShown && it is RecyclerView && it.canScrollVertically(1) }
            if (lists.isEmpty()) return@repeat
            lists.forEach { (it as RecyclerView).scrollBy(0, 400) }
            settle(4)
        }
        return lookup(target) ?: error("no '$target' in ${texts()}")
    }

    fun tap(target: String): Walk {
        var view: View? = find(target)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        settle()
        return follow()
    }

    /** Signed out at the club home, then signed in as a user of the replacement server's seed. */
    fun signIn(user: String = "anna@example.com", password: String = "Password1!"): CalvaFenActivity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        com.google.firebase.FirebaseApp.initializeApp(app)
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // A device on line (Robolectric reports no network capabilities by default).
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        open(Intent(app, CalvaFenActivity::class.java))
        tap("action_activity_calva_fen_sign_in")
        (find("input_activity_quanomex_sign_in_user_name") as CustomTextInputEditText).inputText = user
        (find("input_activity_quanomex_sign_in_password") as CustomTextInputEditText).inputText = password
        tap("action_activity_quanomex_sign_in_log_in")
        settle(80)
        follow()
        return stack.map { it.get() }.filterIsInstance<CalvaFenActivity>().last()
    }
}

/** The club shell (S1..S6 and the screens they open), signed in against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ClubTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            // The port is shared with other test runs on this machine: wait for it.
            for (i in 1..120) {
                try { backend.BackendServer.start(); break } catch (e: java.net.BindException) { Thread.sleep(2000) }
            }
            host.TestKeyStore.install()
        }
    }

    private fun shown(walk: Walk, vararg wanted: String) {
        for (w in wanted) walk.find(w)
    }

    /** S1, S2, S4 and the voucher history: the club data of the signed-in user, tab by tab. */
    @Test
    fun homeWalletAndVoucherHistory() {
        val walk = Walk()
        val home = walk.signIn()
        assertTrue(home.currentFragment is QuanomexHomeFragment)
        // Card balance 12.50 and one gift card of 25 (seed), from the main data of the home.
        shown(walk, "Hi, Anna", "€25")
        walk.tap("action_custom_bottom_nav_wallet")
        assertTrue(home.currentFragment is WalletFragment)
        // The voucher history (v7/voucher/GetHistory): empty at first, then the voucher redeemed since.
        walk.tap("action_quanomex_voucher_section_history")
        assertEquals(TelmeNiaHistoryActivity::class.java, walk.top.javaClass)
        shown(walk, "No vouchers in your history yet")
        walk.top.finish()
        walk.follow()
        val anna = backend.BackendServer.start().state.userByEmail("anna@example.com")!!
        anna.vouchers.first { it["id"].asInt == 501 }.let { anna.vouchers.remove(it); anna.usedVouchers.add(it) }
        walk.tap("action_quanomex_voucher_section_history")
        shown(walk, "€5 off when you spend €50", "Redeemed")
        walk.top.finish()
        walk.follow()
        // The seed's gift card, its number masked as the wallet's list shows it.
        shown(walk, "**** 3333")
        // S4: its delete, once confirmed, takes it out of the account (v7/app/GiftCard/Delete) and the list.
        walk.tap("delete")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        walk.settle(80)
        assertEquals(null, backend.BackendServer.start().state.giftCardOwners["6000111122223333"])
        assertTrue(walk.texts().none { it == "**** 3333" })
    }

    /** S3 and S5: the offers of the content host; the club card sheet with the card's number. */
    @Test
    fun offersAndClubCardSheet() {
        val walk = Walk()
        val home = walk.signIn()
        walk.tap("action_custom_bottom_nav_offers")
        val offers = home.currentFragment as OffersFragment
        // The products of json/groceryOffers.json reach the "This week" tab's list.
        assertTrue(offers.thisWeekTab.promoItems.any { (it as? QuanomexOfferPromoProduct)?.productName == "Irish Apples 6 Pack" })
        walk.tap("action_activity_calva_fen_open_bottom_wallet")
        val sheet = home.supportFragmentManager.findFragmentByTag("BottomSheetQuanomexWallet")
        assertTrue(sheet is QuanomexWalletBottomSheetFragment)
        // The club card's number of the signed-in user, in the sheet's own window.
        val texts = walk.views(sheet!!.requireView()).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(texts.toString(), "6330 0000 0000 1" in texts)
    }

    /** Shop now: the store finder lists the stores of json/storeData.json, the leaflets screen the server's. */
    @Test
    fun shopNowStoreFinderAndLeaflets() {
        val walk = Walk()
        walk.signIn()
        walk.tap("action_custom_bottom_nav_shop_now")
        walk.tap("Store finder")
        assertEquals(StoreLocatorActivity::class.java, walk.top.javaClass)
        shown(walk, "Ranelagh", "Cork City")
        walk.top.finish()
        walk.follow()
        walk.tap("Store leaflets")
        assertEquals(PelroTraActivity::class.java, walk.top.javaClass)
        shown(walk, "This week's offers")
    }

    /** S6: the toolbar's profile opens the account menu, which opens the account details. */
    @Test
    fun profileMenu() {
        val walk = Walk()
        walk.signIn()
        walk.tap("action_toolbar_quanomex_home_profile")
        assertEquals(QuanomexProfileActivity::class.java, walk.top.javaClass)
        shown(walk, "Hi, Anna")
        walk.tap("Account details")
        assertEquals(AccountDetailsActivity::class.java, walk.top.javaClass)
    }

    /** S1/S5: a Cafe Sol sticker, as the NFC reader hands it on, is synced and awards a stamp. */
    @Test
    fun scannedStickerAwardsStamp() {
        val walk = Walk()
        val home = walk.signIn()
        val anna = backend.BackendServer.start().state.userByEmail("anna@example.com")!!
        val before = anna.stamps
        home.handleScannedSticker(CafeSolSticker(cardId = "CAFE-1:S-77"))
        walk.settle(80)
        assertEquals(before + 1, anna.stamps)
    }

    /** S2: the home's token task counts the checks; the tenth asks Play for the review flow, once per version. */
    @Test
    fun inAppReviewOncePerVersion() {
        val home = Walk().signIn().currentFragment as QuanomexHomeFragment
        // The home's own token task has counted the first check.
        assertEquals(1, UserStorage.getAppStoreRating())
        val listener = app.quanomex.home.AppVersionCheckListener(home)
        val done = com.google.android.gms.tasks.Tasks.forResult("token")
        org.robolectric.shadows.ShadowLog.setLoggable("PlayCore", android.util.Log.INFO)
        fun requests() = org.robolectric.shadows.ShadowLog.getLogsForTag("PlayCore").count { "requestInAppReview" in it.msg }
        repeat(12) { if (UserStorage.getAppStoreRating() != 10) listener.onComplete(done) }
        assertEquals(0, requests())
        repeat(3) { listener.onComplete(done) }
        assertEquals(1, requests())
        assertEquals(-1, UserStorage.getAppStoreRating())
        // Another installed version starts the count again.
        app.prefs.AppPreferences.sharedPreferences!!.edit().putString("app_version", "0.9").commit()
        listener.onComplete(done)
        assertEquals(1, UserStorage.getAppStoreRating())
    }

    /** S1: a gift-card link of another account, signed out, shows its failure message. */
    @Test
    fun giftCardOfAnotherAccountShowsFailure() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val message = "This gift card is linked to another account."
        Walk().open(Intent(app, CalvaFenActivity::class.java).putExtra("tag_gift_card_deep_link_another_acc", message))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val texts = Walk().views(dialog.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(texts.toString(), message in texts)
    }
}
