package grocery

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import backend.BackendServer
import backend.ConsumerRoutes
import eu.garlatra.customer.views.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quanomex.valueclubcard.R
import host.AppTest
import host.settle
import host.field
import host.find
import host.settleUntil
import host.tap
import host.texts
import host.waitFor
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The grocery shop, opened as the club home opens it, for the seeded shopper. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ShopTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** Signed in as the sign-in leaves it: tokens and the user's data stored. */
    @Before
    fun signIn() {
        val state = BackendServer.start().state
        val user = state.users[1]!!
        AppPreferences.sharedPreferences!!.edit()
            .putString("pref_access_token_consumer", state.accessToken(user))
            .putString("pref_refresh_token_consumer", state.refreshToken(user))
            .putString("user_data_consumer", ConsumerRoutes(state).userJson(user).toString())
            .commit()
    }

    private fun views(view: View, id: Int): List<View> =
        (if (view.id == id && view.isShown) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), id) } else emptyList())

    private fun tap(activity: android.app.Activity, id: Int, index: Int = 0) {
        views(activity.window.decorView, id)[index].performClick()
        settle()
    }

    /** The activity the last one started, built as Android would build it. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    private val user get() = BackendServer.start().state.users[1]!!

    private fun openShop(): MainActivity {
        // The extras CalvaFenActivity.openGroceryNav puts.
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("tag_out_of_zone_message", false)
            .putExtra("tag_is_from_dannes_banner", true)
            .putExtra("tag_is_from_track_order_banner", false)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        settle()
        return main
    }

    @Test
    fun storeFrontAndStorePicker() {
        user.cart.clear()
        val main = openShop()
        // S8: the branch's categories with their products.
        waitFor(true) { texts(main).containsAll(listOf("Fruit & Veg", "Irish Apples 6 Pack", "Bakery", "Sourdough Loaf")) }
        // The server's promotion banner ("Offers") has its row.
        waitFor(true) { views(main.window.decorView, R.id.img_item_store_data_logo).any { it.contentDescription == "Offers" } }
        // S9: "change store" shows the stores delivering to the address.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor(true) { main.supportFragmentManager.fragments.any { it is stores.StoresListFragment && it.isVisible } }
        waitFor(true) { texts(main).contains("1 Main Street") }
        // A store's tap (its logo, the second one: Cork City) opens its store front.
        settleUntil { views(main.window.decorView, R.id.img_item_store_logo).size > 1 }
        var logo: View = views(main.window.decorView, R.id.img_item_store_logo)[1]
        while (!logo.hasOnClickListeners() && logo.parent is View) logo = logo.parent as View
        logo.performClick()
        waitFor("2") { AppPreferences.sharedPreferences!!.getString("selected_user_branch_id_consumer", null) }
        waitFor(true) { main.supportFragmentManager.fragments.any { it is app.store.ui.StoreDataFragment && it.isVisible } }
    }

    @Test
    fun searchFindsBranchProducts() {
        user.cart.clear()
        val main = openShop()
        (main.currentFragment as app.store.ui.StoreDataFragment).openSearch()
        settle()
        val search = next(main, eu.garlatra.customer.views.activities.searchActivity.SearchActivity::class.java)
        val searches = { BackendServer.start().requests.count { it == "GET v7/store/ConsumerSearch" } }
        val before = searches()
        search.performSearch("pears")
        find(search, "Conference Pears")
        assertTrue(texts(search).none { it.contains("Irish Apples") })
        // The text a search puts into its field is not searched again.
        settle()
        assertEquals(before + 1, searches())
        // A row shows one quantity control and no cart buttons; its Add puts the product in the cart.
        var row = find(search, "Conference Pears").parent as View
        assertTrue(views(row, R.id.btn_remove_item_store_product_vertical).isEmpty())
        views(row, R.id.tv_add_to_cart).single().performClick()
        waitFor(1) { user.cart[102]?.quantity }
        waitFor("1") { search.findViewById<TextView>(R.id.cart_count).text.toString() }
        // Its minus to 0 takes the line out and lowers the count; a typed term with no results is named.
        views(row, R.id.iv_minus)[0].performClick()
        waitFor("0") { search.findViewById<TextView>(R.id.cart_count).text.toString() }
        field(find(search, "input_custom_search_search")).setText("zzqx")
        waitFor("No results for \"zzqx\"") { search.findViewById<TextView>(R.id.no_search_result_text_view).text.toString() }
        // The next search's row shows its own product's quantity.
        search.performSearch("bread")
        row = find(search, "Brown Soda Bread").parent as View
        assertEquals(1, views(row, R.id.tv_add_to_cart).size)
        // An empty search leaves the results as they are.
        search.performSearch("")
        settle()
        assertTrue(texts(search.window.decorView).any { it.contains("Brown Soda Bread") })
        // A result opens its details, whose Add puts it in the cart.
        row.performClick()
        val details = next(search, eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java)
        tap(details, R.id.tv_add_to_cart)
        waitFor(1) { user.cart[105]?.quantity }
    }

    @Test
    fun cartShowsLinesMinimumBasketAndOffer() {
        user.cart.clear()
        user.cart[104] = backend.State.CartLine(2, null, false, null)
        user.cart[101] = backend.State.CartLine(1, null, false, null)
        val main = openShop()
        main.openCart()
        settle()
        val cart = next(main, eu.garlatra.customer.views.activities.cart.CartActivity::class.java)
        find(cart, "Sourdough Loaf")
        // A row's minus down to 0 takes its line out of the cart, and the row out of the list.
        val list = cart.findViewById<ViewGroup>(R.id.recycler_fragment_cart)
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
        views(row("Irish Apples 6 Pack"), R.id.iv_minus)[0].performClick()
        waitFor(null) { user.cart[101] }
        waitFor("Basket (1)") { cart.findViewById<TextView>(R.id.label_activity_cart_title).text.toString() }
        assertTrue("Irish Apples 6 Pack" !in texts(cart))
        // A note for the shopper, saved in its sheet, shows on its row.
        views(row("Sourdough Loaf"), R.id.btn_add_note_item_store_product_vertical)[0].performClick()
        settle()
        val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        field(views(sheet, R.id.input_notes_for_shopper)[0]).setText("ripe ones please")
        tap(sheet, "action_notes_for_shopper_save")
        waitFor("ripe ones please") { user.cart[104]!!.instructions }
        waitFor(true) { "ripe ones please" in texts(row("Sourdough Loaf")) }
        // S11: 2 x 3.50 is below the minimum basket of 30.00: the shortfall shows, checkout is off.
        waitFor(true) { texts(cart).any { it.contains("to reach the minimum basket") && it.contains("23.00") } }
        assertTrue(!views(cart.window.decorView, R.id.action_fragment_cart_checkout)[0].isEnabled)
        // 10 loaves reach the minimum; checkout first shows how much more saves the delivery fee.
        user.cart[104]!!.quantity = 10
        cart.refreshCart()
        waitFor(true) { views(cart.window.decorView, R.id.action_fragment_cart_checkout)[0].isEnabled }
        tap(cart, R.id.action_fragment_cart_checkout)
        val offer = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        find(offer.window!!.decorView, "15.00")
        // S12: its "Checkout anyway" goes on to the "you may also like" step.
        tap(offer.window!!.decorView, app.getString(R.string.label_checkout_anyway))
        waitFor(true) { (cart as app.activity.BaseActivity).currentFragment is app.base2.RecommendationFragment }
        // A recommended product's Add puts it in the cart.
        tap(find((cart.currentFragment as app.base2.RecommendationFragment).requireView(), "tv_add_to_cart"))
        waitFor(2) { user.cart.size }
        // Back from the step, the cart shows it.
        cart.onBackPressedDispatcher.onBackPressed()
        waitFor("Basket (2)") { cart.findViewById<TextView>(R.id.label_activity_cart_title).text.toString() }
        // Emptied, it shows START SHOPPING with no loader left over it.
        user.cart.clear()
        cart.refreshCart()
        find(cart, "action_fragment_cart_shopping")
        waitFor(false) { org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing }
    }

    @Test
    fun guestCheckoutAsksToSignUp() {
        user.cart.clear()
        user.cart[104] = backend.State.CartLine(10, null, false, null)
        user.guest = true
        try {
            AppPreferences.sharedPreferences!!.edit()
                .putString("user_data_consumer", ConsumerRoutes(BackendServer.start().state).userJson(user).toString()).commit()
            val main = openShop()
            main.openCart()
            settle()
            val cart = next(main, eu.garlatra.customer.views.activities.cart.CartActivity::class.java)
            // A guest's checkout opens the sign-up sheet; its sign-up goes to the sign-up screen.
            tap(cart, R.id.action_fragment_cart_checkout)
            val sheet = cart.signUpDialog!!
            assertTrue(sheet.isAdded)
            sheet.dialog!!.findViewById<View>(R.id.action_sign_up).performClick()
            settle()
            assertEquals(eu.garlatra.customer.views.activities.signUp.SignUpActivity::class.java.name,
                shadowOf(cart).nextStartedActivityForResult.intent.component!!.className)
        } finally {
            user.guest = false
        }
    }

    @Test
    fun storeFrontPlusChangesTheCart() {
        user.cart.clear()
        val main = openShop()
        // S8: a product row's "Add", then its plus, change the server's cart.
        val row = find(main, "Irish Apples 6 Pack").parent as View
        views(row, R.id.tv_add_to_cart)[0].performClick()
        waitFor(1) { user.cart[101]?.quantity }
        views(row, R.id.iv_plus)[0].performClick()
        waitFor(2) { user.cart[101]?.quantity }
        // Plus, then minus: the basket still holds one product.
        views(row, R.id.iv_plus)[0].performClick()
        waitFor(3) { user.cart[101]?.quantity }
        views(row, R.id.iv_minus)[0].performClick()
        waitFor(2) { user.cart[101]?.quantity }
        assertEquals("1", main.findViewById<TextView>(R.id.label_toolbar_main_basket_count).text.toString())
        // Its row under Offers shows the same quantity.
        waitFor(2) { views(main.window.decorView, R.id.tv_quantity).count { (it as TextView).text == "2" } }
    }

    @Test
    fun categoriesOpenAShelf() {
        user.cart.clear()
        user.cart[101] = backend.State.CartLine(1, null, false, null)
        val main = openShop()
        tap(main, R.id.action_item_search_and_categories_categories)
        val tree = next(main, eu.garlatra.customer.views.activities.categoryTree.CategoriesTreeActivity::class.java)
        tap(tree, "Fruit & Veg")
        val started = shadowOf(tree).peekNextStartedActivityForResult().intent
        val shelf = next(tree, eu.garlatra.customer.views.activities.store.StoreActivity::class.java)
        // The category's own products and a row per sub-category; a sub-category's tap scrolls to it.
        find(shelf, "Bananas Loose")
        tap(shelf, "Apples & Pears")
        waitFor(2) { shelf.currentPosition }
        // A row's Add puts the product in the cart (count 1 -> 2); a row's tap opens its details.
        val row = find(shelf, "Conference Pears 4 Pack").parent as View
        views(row, R.id.tv_add_to_cart)[0].performClick()
        waitFor(1) { user.cart[102]?.quantity }
        waitFor("2") { shelf.findViewById<TextView>(R.id.cart_count).text.toString() }
        row.performClick()
        assertEquals(eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java.name,
            shadowOf(shelf).nextStartedActivity.component!!.className)
        // Back from the shelf the tree shows the server's cart count (7 lines of 2).
        user.cart.clear()
        (101..107).forEach { user.cart[it] = backend.State.CartLine(2, null, false, null) }
        shadowOf(tree).receiveResult(started, android.app.Activity.RESULT_CANCELED, null)
        waitFor(true) { texts(tree).contains("7") }
    }

    @Test
    fun favouritesListTheShoppersFavourites() {
        user.cart.clear()
        val main = openShop()
        tap(main, R.id.action_item_search_and_categories_favorites)
        val favourites = next(main, eu.garlatra.customer.views.activities.favourites.FavoritesActivity::class.java)
        // A row's Add puts the product in the cart and raises the basket count.
        views(find(favourites, "Sourdough Loaf").parent as View, R.id.tv_add_to_cart)[0].performClick()
        waitFor(1) { user.cart[104]?.quantity }
        waitFor("1") { favourites.findViewById<TextView>(R.id.cart_count).text.toString() }
    }

    @Test
    fun productDetailsShowTheProduct() {
        user.cart.clear()
        user.favourites.add(101)
        val main = openShop()
        tap(main, R.id.action_item_search_and_categories_favorites)
        val favourites = next(main, eu.garlatra.customer.views.activities.favourites.FavoritesActivity::class.java)
        tap(favourites, "Irish Apples 6 Pack")
        val details = next(favourites, eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java)
        find(details, "Crisp Irish apples")
        val shown = texts(details)
        // The special price below the regular one shows beside the struck-through regular price.
        assertTrue(shown.toString(), shown.any { it.endsWith("1.99") } && shown.any { it.endsWith("2.49") })
        val old = views(details.window.decorView, R.id.label_product_details_old_price)[0] as TextView
        assertTrue(old.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
        // Add puts one in the server's cart; the heart takes it out of the favourites.
        tap(details, R.id.tv_add_to_cart)
        waitFor(1) { user.cart[101]?.quantity }
        tap(details, R.id.action_product_details_favorite)
        waitFor(true) { 101 !in user.favourites }
        // Back hands the count and the favourite flag to the list.
        details.onBackPressedDispatcher.onBackPressed()
        assertEquals(1247, shadowOf(details).resultCode)
        assertEquals("1", shadowOf(details).resultIntent.getStringExtra("tag_product_count"))
        assertEquals(false, shadowOf(details).resultIntent.getBooleanExtra("tag_add_or_update", true))
        assertEquals(false, shadowOf(details).resultIntent.getBooleanExtra("tag_is_favourite", true))
    }

    @Test
    fun favouriteIsAddedBeforeTheStoreDetailsArrive() {
        user.favourites.remove(102)
        val details = Robolectric.buildActivity(
            eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java,
            Intent(app, eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java)
                .putExtra("tag_product_id", 102).putExtra("tag_branch_id", 1)
        ).setup().get()
        settle()
        // The store's analytics details (v7/store/GetAmplitudeDetailsBy) have not arrived yet.
        details.amplitudeDetails = null
        tap(details, R.id.action_product_details_favorite)
        waitFor(true) { 102 in user.favourites }
        // Only the handled success enables the heart again.
        waitFor(true) { details.binding?.favoriteButton?.isEnabled }
    }

    @Test
    fun ageLimitedProductAsksForTheDateOfBirthFirst() {
        user.cart.clear()
        user.dateOfBirth = null
        AppPreferences.sharedPreferences!!.edit()
            .putString("user_data_consumer", ConsumerRoutes(BackendServer.start().state).userJson(user).toString()).commit()
        val details = Robolectric.buildActivity(
            eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java,
            Intent(app, eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity::class.java)
                .putExtra("tag_product_id", 107).putExtra("tag_branch_id", 1)
        ).setup().get()
        settle()
        tap(details, R.id.tv_add_to_cart)
        // No date of birth stored: a date picker opens and the cart stays empty.
        waitFor(true) { org.robolectric.shadows.ShadowDialog.getLatestDialog() is android.app.DatePickerDialog }
        assertTrue(user.cart[107] == null)
    }

    @Test
    fun noteForShopperIsSavedForACartProduct() {
        user.cart.clear()
        user.cart[105] = backend.State.CartLine(1, null, false, null)
        fun open(productId: Int) = Robolectric.buildActivity(
            eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperActivity::class.java,
            Intent(app, eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperActivity::class.java)
                .putExtra("product_id", productId).putExtra("is_permanent", false)
        ).setup().get().also { settle() }
        fun write(notes: android.app.Activity, text: String) {
            val input = views(notes.window.decorView, R.id.notes_input)[0]
            field(input).setText(text)
            (views(notes.window.decorView, R.id.checkbox_view)[0] as eu.garlatra.customer.views.customviews.CustomCheckbox).getCheckbox().isChecked = true
            tap(notes, R.id.save_button)
        }
        // A product the shop no longer has: the server refuses and the screen stays.
        val refused = open(999)
        write(refused, "ripe ones")
        assertTrue(!refused.isFinishing)
        val notes = open(105)
        write(notes, "ripe ones")
        waitFor(true) { notes.isFinishing }
        assertEquals(1247, shadowOf(notes).resultCode)
        assertEquals("ripe ones", user.cart[105]!!.instructions)
        assertEquals("ripe ones" to true, user.favouriteNotes[105])
    }

    @Test
    fun noteForShopperOpenedWithANoteOffersToClearIt() {
        val notes = Robolectric.buildActivity(
            eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperActivity::class.java,
            Intent(app, eu.garlatra.customer.views.activities.noteForShopper.NotesForShopperActivity::class.java)
                .putExtra("product_id", 105).putExtra("notes_for_shopper", "ripe ones")
        ).setup().get().also { settle() }
        // The field holds the note, so its clear action is red, not the grey of an empty field.
        val clear = views(notes.window.decorView, R.id.action_text)[0] as TextView
        assertEquals(app.getColor(R.color.header_red_theme_color), clear.currentTextColor)
    }
}
