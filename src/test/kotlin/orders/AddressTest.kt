/*
 * Exercises the shopper's address screens under Robolectric against the test backend held in
 * Orders.state. Each test builds its activities directly, clicks their views, and carries results
 * between screens by hand: it takes the started intent from shadowOf(...).nextStartedActivity and
 * passes the result back with receiveResult. lookUp is the shared step: it opens the Eircode
 * search from an add screen, checks the no-match message, then picks a result. The assertions read
 * both the backend's stored user and address JSON and the screens' texts, using waitFor wherever a
 * change only shows after the click.
 */
package orders

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quanomex.valueclubcard.R
import app.prefs.AppPreferences
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import host.AppTest
import org.junit.Test
import org.junit.runner.RunWith
import host.settle
import host.enter
import host.find
import host.tap
import host.type
import host.waitFor
import host.texts
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shopper's addresses: list, add, edit and delete, and the Eircode search (its key is a setting). */
@RunWith(RobolectricTestRunner::class)
class AddressTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun listSearchAndDelete() {
        // Signed out, the shopper is a guest: the Eircode search lets in on its key alone, and the
        // save registers the guest (its user stored) before it adds the address.
        val guest = Robolectric.buildActivity(AddressAddActivity::class.java, Intent(app, AddressAddActivity::class.java)
            .putExtra("tag_user_dont_have_zip", true).putExtra("tag_must_be_default", true)).setup().get()
        settle()
        lookUp(guest, "T12", "Patrick")
        guest.findViewById<View>(R.id.action_button).performClick()
        // The add screen finishing is taken as the save having completed, so the stored user and
        // addresses are read only after this.
        waitFor(true) { guest.isFinishing }
        // The signed-in user is kept as Gson JSON under "user_data_consumer"; the !! fails the
        // test if the preferences were never set up.
        val stored = Gson().fromJson(AppPreferences.sharedPreferences!!.getString("user_data_consumer", null), User::class.java)
        assertEquals(true, stored.isGuest)
        // State may already hold guests, so maxBy on id takes the newest one, and single()
        // requires it to have exactly one address; looking up "T12" and picking "Patrick" gives
        // "T12 AB34".
        assertEquals("T12 AB34", Orders.state.users.values.filter { it.guest }.maxBy { it.id }.addresses.single()["EirCode"].asString)

        val user = Orders.signIn()
        // The extra address goes straight into the backend's user with a fresh id, so the list
        // screen receives it from the server rather than through the add screen.
        val extraId = Orders.state.nextId()
        user.addresses.add(com.google.gson.JsonParser.parseString(
            """{"ID": $extraId, "AddressLine1": "9 Quay Road", "City": "Galway", "EirCode": "H91 Q1R2", "CountryID": 1, "IsPrimary": false}"""
        ).asJsonObject)
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        find(list, "1 Main Street")

        // Delete (GET v7/address/Delete): the list is read again without it.
        find(list, "9 Quay Road")
        // The list mixes row types, so only Address models are kept and matched on the id given
        // above.
        val quay = list.addresses.filterIsInstance<eu.garlatra.customer.domain.models.Address>().first { it.id == extraId }
        list.deleteAddress(quay)
        // The backend removes the address first; the following wait then covers the list being
        // read again.
        waitFor(true) { user.addresses.none { it["ID"].asInt == extraId } }
        waitFor(true) { texts(list).none { it.contains("9 Quay Road") } }
    }

    /** The Eircode search's pick for [screen]'s address (its country chosen with it); a code with none is named. */
    private fun lookUp(screen: AddressAddActivity, text: String, pick: String) {
        screen.findViewById<View>(R.id.title_text).performClick()
        // The search's intent is taken from the shadow, because Robolectric starts no activity by
        // itself.
        val intent = shadowOf(screen).nextStartedActivity
        val lookup = Robolectric.buildActivity(AddressLookupActivity::class.java, intent).setup().get()
        // A code with no match is tried first, so the "No results" message is checked before the
        // real search.
        type(lookup, "input_address_lookup_search", "X99 ZZZZ")
        enter(find(lookup, "input_address_lookup_search"))
        find(lookup, "No results for \"X99 ZZZZ\"")
        type(lookup, "input_address_lookup_search", text)
        enter(find(lookup, "input_address_lookup_search"))
        tap(lookup, pick)
        // The result is handed back by hand, filling the add screen's address and country.
        shadowOf(screen).receiveResult(intent, shadowOf(lookup).resultCode, shadowOf(lookup).resultIntent)
    }

    @Test
    fun addAndEdit() {
        val user = Orders.signIn()
        user.cart.clear()
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        settle()
        list.findViewById<View>(R.id.action_account_addresses_add).performClick()
        val addIntent = shadowOf(list).nextStartedActivity
        val add = Robolectric.buildActivity(AddressAddActivity::class.java, addIntent).setup().get()
        settle()
        // No address looked up yet: refused.
        add.findViewById<View>(R.id.action_button).performClick()
        assertEquals(add.getString(R.string.toast_enter_valid_eircode), ShadowToast.getTextOfLatestToast())
        lookUp(add, "T12", "Patrick")
        add.findViewById<View>(R.id.action_button).performClick()
        waitFor(true) { add.isFinishing }
        // saved is the live JSON object in backend state, so the edit below can be seen on it
        // without reading the address again.
        val saved = user.addresses.first { it["EirCode"]?.asString == "T12 AB34" }
        assertEquals("5 Patrick Street", saved["AddressLine1"].asString)
        // Passing the add screen's result back makes the list load again and show the new row.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        find(list, "5 Patrick Street")

        // Edit (v7/Address/Edit): the row's edit button, new delivery instructions.
        val rows = Orders.lay(list.findViewById<RecyclerView>(R.id.body_view))
        // The position counts every row, so the safe cast skips rows that are not addresses.
        val position = list.addresses.indexOfFirst { (it as? eu.garlatra.customer.domain.models.Address)?.id == saved["ID"].asInt }
        // The !! needs the row to be bound, which relies on Orders.lay having laid out the list.
        rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.action_item_address_edit).performClick()
        val edit = Robolectric.buildActivity(AddressAddActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        settle()
        edit.findViewById<CustomTextInputEditText>(R.id.input_field).inputText = "Side door"
        edit.findViewById<View>(R.id.action_button).performClick()
        // This polls the stored address until the edit's instructions arrive.
        waitFor("Side door") { saved["DeliveryInstructions"]?.asString }
        assertTrue(edit.isFinishing)
    }
}
