package orders

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.views.activities.accountAddress.AccountAddressesActivity
import eu.garlatra.customer.views.activities.addressLookUp.AddressLookupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import orders.Orders.settle
import orders.Orders.texts
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shopper's addresses: list and delete, and the Eircode search (its key is a setting). */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            backend.BackendServer.start()
            host.TestKeyStore.install()
        }
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun listSearchAndDelete() {
        com.google.firebase.FirebaseApp.initializeApp(app)
        val user = Orders.signIn()
        val extraId = Orders.state.nextId()
        user.addresses.add(com.google.gson.JsonParser.parseString(
            """{"ID": $extraId, "AddressLine1": "9 Quay Road", "City": "Galway", "EirCode": "H91 Q1R2", "CountryID": 1, "IsPrimary": false}"""
        ).asJsonObject)
        val list = Robolectric.buildActivity(AccountAddressesActivity::class.java).setup().get()
        settle()
        assertTrue(texts(list).toString(), texts(list).any { it.contains("1 Main Street") })

        // Eircode search: at least two characters, then the matches; picking one returns it.
        val lookup = Robolectric.buildActivity(
            AddressLookupActivity::class.java, Intent(app, AddressLookupActivity::class.java).putExtra("tag_country_id", 1)
        ).setup().get()
        val input = lookup.findViewById<EditText>(R.id.input_address_lookup_search)
        input.setText("T12")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        settle()
        assertEquals(listOf("5 Patrick Street"), lookup.addresses!!.map { it.addressline1 })
        texts(lookup).first { it.contains("Patrick") }.let { Orders.click(lookup.window.decorView, it) }
        assertEquals(1, shadowOf(lookup).resultCode)
        assertEquals("T12 AB34", (shadowOf(lookup).resultIntent.getSerializableExtra("tag_address_search") as AddressSearch).postcode)

        // Delete (GET v7/address/Delete): the list is read again without it.
        assertTrue(texts(list).any { it.contains("9 Quay Road") })
        val quay = list.addresses.filterIsInstance<eu.garlatra.customer.domain.models.Address>().first { it.id == extraId }
        list.deleteAddress(quay)
        settle()
        assertTrue(user.addresses.none { it["ID"].asInt == extraId })
        assertTrue(texts(list).none { it.contains("9 Quay Road") })
    }
}
