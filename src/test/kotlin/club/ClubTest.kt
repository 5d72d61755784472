package club

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import host.AppTest
import host.Walk
import host.find
import host.settleUntil
import host.waitFor
import org.robolectric.RobolectricTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The club shell (S1..S6 and the screens they open), signed in against the replacement server. */
@RunWith(RobolectricTestRunner::class)
class ClubTest : AppTest() {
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
        // The gift-card sheet shown on the first visit is closed first: it blocks the wallet under it.
        walk.tap("btnGotIt")
        // VC-501 expires in 20 days (seed), further off than a week: its row shows the date, not a weekday.
        shown(walk, "Expires " + LocalDate.now().plusDays(20).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US)))
        // The voucher history (v7/voucher/GetHistory): the seed's redeemed and expired vouchers, then the voucher redeemed since.
        walk.tap("action_quanomex_voucher_section_history")
        assertEquals(TelmeNiaHistoryActivity::class.java, walk.top.javaClass)
        shown(walk, "€10 off when you spend €80", "Redeemed", "€5 off when you spend €40", "Expired")
        walk.top.finish()
        walk.follow()
        val anna = backend.BackendServer.start().state.userByEmail("anna@example.com")!!
        anna.vouchers.first { it["id"].asInt == 501 }.let { anna.vouchers.remove(it); anna.usedVouchers.add(it) }
        walk.tap("action_quanomex_voucher_section_history")
        shown(walk, "€5 off when you spend €50")
        walk.top.finish()
        walk.follow()
        // The seed's gift card, its number masked as the wallet's list shows it.
        shown(walk, "**** 3333")
        // S4: its delete, once confirmed, takes it out of the account (v7/app/GiftCard/Delete) and the list.
        walk.tap("delete")
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(null) { backend.BackendServer.start().state.giftCardOwners["6000000000111122223333"] }
        waitFor(true) { walk.texts().none { it == "**** 3333" } }
    }

    /** S3 and S5: the offers of the content host; the club card sheet with the card's number. */
    @Test
    fun offersAndClubCardSheet() {
        val walk = Walk()
        val home = walk.signIn()
        walk.tap("action_custom_bottom_nav_offers")
        val offers = home.currentFragment as OffersFragment
        // The products of json/groceryOffers.json reach the "This week" tab's list.
        waitFor(true) { offers.thisWeekTab.promoItems.any { (it as? QuanomexOfferPromoProduct)?.productName == "Irish Apples 6 Pack" } }
        // The seasonal section makes the third tab.
        walk.tap("Seasonal")
        // Over its products, the promo's header with its period.
        shown(walk, "Big brands", "Valid from 1st Jan 2026 to 31st Dec 2030", "Rioja Red Wine 75cl", "Conference Pears 4 Pack")
        walk.tap("action_activity_calva_fen_open_bottom_wallet")
        val sheet = home.supportFragmentManager.findFragmentByTag("BottomSheetQuanomexWallet")
        assertTrue(sheet is QuanomexWalletBottomSheetFragment)
        // The club card's number of the signed-in user, in the sheet's own window.
        find(sheet!!.requireView(), "6340 0000 0000 0001")
    }

    /** S5: the wallet sheet's gift-card carousel holds the signed-in user's gift card. */
    @Test
    fun walletSheetShowsTheGiftCard() {
        // The seed's gift card, in Anna's wallet again if another case deleted it.
        val state = backend.BackendServer.start().state
        state.giftCardOwners["6000000000111122223333"] = state.userByEmail("anna@example.com")!!.id
        val walk = Walk()
        val home = walk.signIn()
        walk.tap("action_activity_calva_fen_open_bottom_wallet")
        val sheet = home.supportFragmentManager.findFragmentByTag("BottomSheetQuanomexWallet") as QuanomexWalletBottomSheetFragment
        assertEquals(listOf("6000000000111122223333"), sheet.binding.giftCardsFragmentBottomQuanomexWallet.giftCards.map { it.number })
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
        // Without a device location no store shows a distance.
        assertTrue(walk.windows().flatMap { host.shownViews(it) }.none { host.idName(it) == "label_item_quanomex_store_locator_distance" })
        walk.top.finish()
        walk.follow()
        walk.tap("Store leaflets")
        assertEquals(PelroTraActivity::class.java, walk.top.javaClass)
        shown(walk, "This week's offers")
    }

    /** Shop now's Express grocery: a user whose delivery address is fine goes to the store front. */
    @Test
    fun shopNowExpressGroceryOpensTheStoreFront() {
        val walk = Walk()
        walk.signIn()
        walk.tap("action_custom_bottom_nav_shop_now")
        walk.tap("Express grocery")
        assertEquals(eu.garlatra.customer.views.activities.main.MainActivity::class.java, walk.top.javaClass)
        shown(walk, "Fruit & Veg", "Irish Apples 6 Pack", "Bakery", "Sourdough Loaf")
    }

    /** Express grocery with a wrong Eircode: the address screen shows the address book's address; saved, it goes on to the shop. */
    @Test
    fun shopNowExpressGroceryMendsAWrongEircodeFirst() {
        // A new process: the available clients are fetched for this user (the JVM keeps the loader's statics).
        app.session.MainDataLoader.lastFetched = null
        app.session.MainDataLoader.state.availableClientsRequestState = app.session.RequestState.READY
        val walk = Walk()
        walk.signIn("sean@example.com")
        // The server's address to mend, as the sign-in's v7/address/GetAvailableClients stores it.
        val stored = { app.prefs.AppPreferences.sharedPreferences!!.getString("address_data_consumer_wrong_air_code", null) }
        settleUntil(200) { stored()?.startsWith("{") == true }
        walk.tap("action_custom_bottom_nav_shop_now")
        walk.tap("Express grocery")
        assertEquals(eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity::class.java, walk.top.javaClass)
        shown(walk, "5 Patrick Street, Cork, Cork, T12 AB34")
        walk.tap("action_button")
        // Saved (v7/Address/Add), the address screen hands on to the shop.
        settleUntil(200) { walk.follow().top is eu.garlatra.customer.views.activities.main.MainActivity }
        val sean = backend.BackendServer.start().state.userByEmail("sean@example.com")!!
        assertEquals("T12 AB34", sean.addresses.first { it["ID"].asInt == sean.deliveryAddressId }["EirCode"].asString)
        assertEquals(eu.garlatra.customer.views.activities.main.MainActivity::class.java, walk.top.javaClass)
        // The same-day delivery message over the shop is closed first.
        walk.tap("action_dialog_alert_positive")
        shown(walk, "Fruit & Veg", "Irish Apples 6 Pack")
        // Mended, the address is asked for no more.
        walk.tap("action_toolbar_main_home")
        walk.tap("action_custom_bottom_nav_shop_now")
        walk.tap("Express grocery")
        assertEquals(eu.garlatra.customer.views.activities.main.MainActivity::class.java, walk.top.javaClass)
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
        waitFor(before + 1) { anna.stamps }
    }

    /** S1: the home recreated by the system (a turn of the device) while the free drink's Cafe Sol sheet shows rebuilds the sheet. */
    @Test
    fun freeDrinkSheetSurvivesRecreation() {
        val walk = Walk()
        val home = walk.signIn()
        // A free drink, as v7/stamp/Get stores it once the stamps earn one.
        app.prefs.AppPreferences.preferences!!.edit().putString("tag_free_drink_expiration", """[{"id":77,"expiryDate":"2030-12-31T00:00:00"}]""").commit()
        home.homeTabFragment!!.refreshHomeItems(null)
        home.supportFragmentManager.executePendingTransactions()
        walk.stack.last().recreate()
        // The rebuilt sheet plays its celebration and closes, as the first one does (here at once).
        waitFor(null) { (walk.top as CalvaFenActivity).supportFragmentManager.findFragmentByTag("BottomSheetCafeSol") }
    }

    /** S2: the home's token task counts the checks; the tenth asks Play for the review flow, once per version. */
    @Test
    fun inAppReviewOncePerVersion() {
        val home = Walk().signIn().currentFragment as QuanomexHomeFragment
        // The home's own token task has counted the first check.
        waitFor(1) { UserStorage.getAppStoreRating() }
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

    /** S1..S3: a tab shown before comes back with its data; back from a tab goes to the home, back from the home leaves the app, not to the landing. */
    @Test
    fun tabsComeBackWithTheirData() {
        val walk = Walk()
        val home = walk.signIn()
        walk.tap("action_custom_bottom_nav_offers")
        walk.tap("action_custom_bottom_nav_home")
        walk.find("Hi, Anna")
        // The offers, shown again in a new view, with their products (the seasonal page's, once its tab is selected).
        walk.tap("action_custom_bottom_nav_offers")
        walk.tap("Seasonal")
        walk.find("Conference Pears 4 Pack")
        walk.tap("action_custom_bottom_nav_home")
        walk.tap("action_custom_bottom_nav_shop_now")
        walk.back()
        assertTrue(home.currentFragment is QuanomexHomeFragment)
        walk.find("Hi, Anna")
        walk.back()
        assertTrue(home.isFinishing && walk.top === home)
        assertTrue(walk.texts().none { it == "Welcome to the Value Club" })
    }

    /** S1: the stars card's info icon opens the competition sheet with the steps of v7/ValueClub/GetUserStars; its close icon closes it. */
    @Test
    fun starsCardOpensCompetitionSheet() {
        val walk = Walk()
        val home = walk.signIn()
        walk.tap("item_christmas_comp_info_icon")
        val sheet = home.supportFragmentManager.findFragmentByTag("BottomSheetChristmasComp")
        assertTrue(sheet is app.ui.christmas.ChristmasCompDialogFragment)
        find(sheet!!.requireView(), "Place order 3")
        walk.tap("action_dialog_christmas_comp_close")
        waitFor(null) { home.supportFragmentManager.findFragmentByTag("BottomSheetChristmasComp") }
    }

    /** S1: a gift-card link of another account, signed out, shows its failure message. */
    @Test
    fun giftCardOfAnotherAccountShowsFailure() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val message = "This gift card is linked to another account."
        Walk().open(Intent(app, CalvaFenActivity::class.java).putExtra("tag_gift_card_deep_link_another_acc", message))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        find(dialog.window!!.decorView, message)
    }
}
