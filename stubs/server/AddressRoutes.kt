// Part of the stand-in for the app's backend: the user's addresses (list, add, edit, delete, the
// delivery address and its branch), available clients and the address lookup by postcode.
package backend

import com.google.gson.JsonObject

/**
 * Registers the address endpoints on a Router and answers them from the signed-in user's state,
 * whose addresses are Gson objects changed in place. The delivery address decides the branch:
 * nearest picks a store by coordinates, and covered tells whether any store lies within 50 km.
 * Every change of delivery address goes through availability, and only its code 0 moves
 * deliveryAddressId and branchId. Add and Edit share save.
 */
class AddressRoutes(private val state: State) {

    fun register(r: Router) {
        r.get("v7/address/GetAvailableClients") { c ->
            val user = c.requireUser()
            val address = toMend(user.addresses.firstOrNull { it.i("ID") == user.deliveryAddressId })
            // mergeEnabled holds while mergePhase is below 2; the link pop-up is shown only to a
            // non-guest with no card number.
            ok(obj("message" to "success", "availableClients" to user.availableClients, "address" to address,
                "allowStamp" to true, "mergeEnabled" to (user.mergePhase < 2), "branchID" to user.branchId,
                "loginUpdatePhase" to user.loginUpdatePhase, "showVCLinkPopUp" to (user.telmeNiaCardNumber == null && !user.guest)))
        }
        r.get("v7/address/GetUserAddresses") { c ->
            ok(obj("message" to "success", "address" to c.requireUser().addresses))
        }
        r.get("v7/Address/GetOptimalBranch") { c ->
            val user = c.requireUser()
            // Without a delivery address, nearest gets null and answers the first store.
            val address = user.addresses.firstOrNull { it.i("ID") == user.deliveryAddressId }
            val store = nearest(address)
            user.branchId = store.i("id")
            ok(obj("message" to "success", "data" to obj("branchID" to store.i("id"))))
        }
        r.post("v7/address/ChangeDeliveryAddress") { c ->
            val user = c.requireUser()
            val id = c.int("UserAddressId") ?: fail(400, "The UserAddressId field is required.")
            val address = user.addresses.firstOrNull { it.i("ID") == id } ?: fail(404, "Address not found.")
            // IsConfirmed defaults to false, so a store change with a full cart gets code 1 and
            // changes nothing.
            val (code, message) = availability(user, address, c.bool("IsConfirmed") ?: false)
            if (code == 0) {
                user.deliveryAddressId = id
                user.branchId = nearest(address).i("id")
                address.addProperty("IsDeliveryAddress", c.bool("IsDeliveryAddress") ?: true)
            }
            ok(obj("message" to "success", "result" to obj(
                "shoppingCartAvailability" to code, "message" to message,
                "cartProductsCount" to user.cart.size)))
        }
        r.post("v7/Address/Add") { c -> save(c, null) }
        r.post("v7/Address/Edit") { c ->
            val user = c.requireUser()
            val id = c.int("ID") ?: fail(400, "The ID field is required.")
            val existing = user.addresses.firstOrNull { it.i("ID") == id } ?: fail(404, "Address not found.")
            save(c, existing)
        }
        r.get("v7/address/Delete") { c ->
            val user = c.requireUser()
            val id = c.query("AddressID")?.toIntOrNull() ?: fail(400, "The AddressID field is required.")
            val address = user.addresses.firstOrNull { it.i("ID") == id } ?: fail(404, "Address not found.")
            // The delivery address can be deleted only when it is the sole address: addresses [5]
            // with delivery 5 leaves none, and deliveryAddressId becomes null.
            if (user.deliveryAddressId == id && user.addresses.size > 1) fail(400, "You can't delete your delivery address.")
            user.addresses.remove(address)
            if (user.deliveryAddressId == id) user.deliveryAddressId = null
            done()
        }
        // No user token is needed; the call's addressSearchKey must equal the one in settings,
        // otherwise 401.
        r.get("v7/Address/SearchAddress", auth = false) { c ->
            if (c.addressSearchKey != state.settings.s("addressSearchKey")) fail(401, "The address search key is not valid.")
            // The app sends the country's id or its ISO code; 0 (none picked) searches every country.
            val iso = c.query("isoCode")?.let { q -> state.list("countries").firstOrNull { it.s("id") == q }?.s("isoCode") ?: q.takeIf { it != "0" } }
            // Normalised for matching: " D02 X285 " becomes "d02x285"; fewer than two characters
            // is refused.
            val text = (c.query("encodedAddress") ?: "").trim().lowercase().replace(" ", "")
            if (text.length < 2) fail(400, "Please enter at least two characters.")
            // Matches on postcode or first line, lower-cased with spaces removed, within the ISO
            // code if one was picked.
            val found = state.list("addressBook").filter { a ->
                (iso == null || a.s("isoCode").equals(iso, true)) &&
                    (a.s("postcode")!!.lowercase().replace(" ", "").contains(text) ||
                        a.s("addressline1")!!.lowercase().replace(" ", "").contains(text))
            }
            ok(obj("message" to "success", "searchAddresses" to found.map { withCountry(it) }))
        }
    }

    private fun nearest(address: JsonObject?): JsonObject {
        val lat = address?.d("Latitude")
        val lon = address?.d("Longitude")
        // An address without both coordinates, or no address, gets the first store.
        if (lat == null || lon == null) return state.stores.first()
        // Compares squared differences in degrees: store (53.30, -6.20) against address (53.35,
        // -6.25) scores 0.0025 + 0.0025 = 0.005.
        return state.stores.minBy { Math.pow(it.d("latitude")!! - lat, 2.0) + Math.pow(it.d("longitude")!! - lon, 2.0) }
    }

    /**
     * Whether the cart can move to this address: 0 yes (applied), 1 the store changes and the cart
     * is not empty (asks to confirm), 2 the address is outside the delivery area (asks to confirm
     * for click and collect). A confirmed request is always applied.
     */
    private fun availability(user: State.User, address: JsonObject, confirmed: Boolean): Pair<Int, String?> {
        // A confirmed request skips both checks, even outside the area; save still needs coverage
        // before making it the delivery address.
        if (confirmed) return 0 to null
        // Coverage is checked first, so an uncovered address gets 2 even with an empty cart.
        if (!covered(address)) return 2 to "We don't deliver to this address yet. You can still collect your order in store."
        // Code 1 only when the cart has items and the nearest store differs from the current
        // branch.
        if (user.cart.isNotEmpty() && nearest(address).i("id") != user.branchId) {
            return 1 to "Your cart moves to the ${nearest(address).s("name")} store. Some prices may change."
        }
        return 0 to null
    }

    /**
     * The delivery address the app asks the user to mend, in the look-up's shape (as the app reads
     * it): the address book's entry when the address's Eircode is not the one the address book
     * holds (or was never matched), the address itself when it is not delivered to; null when it
     * is fine.
     */
    private fun toMend(address: JsonObject?): JsonObject? {
        if (address == null) return null
        val known = state.list("addressBook").firstOrNull { it.s("addressline1").equals(address.s("AddressLine1"), true) }
        // The book entry is matched by first line, ignoring case; the address is wrong when
        // flagged invalid or its Eircode differs from that entry's postcode.
        val wrong = address["IsValid"]?.asBoolean == false || (known != null && !known.s("postcode").equals(address.s("EirCode"), true))
        if (wrong && known != null) return withCountry(known)
        if (!wrong && covered(address)) return null
        // Reached for a wrong address with no book entry, or one outside the area; its own fields
        // are renamed to the look-up's keys.
        return obj("addressline1" to address.s("AddressLine1"), "addressline2" to address.s("AddressLine2"),
            "addressline3" to address.s("AddressLine3"), "postcode" to address.s("EirCode"), "posttown" to address.s("ZipName"),
            "county" to address.s("County"), "dependentlocality" to address.s("Dependentlocality"),
            "latitude" to address.d("Latitude"), "longitude" to address.d("Longitude"), "countryID" to address.i("CountryID"))
    }

    /** A found address with the id of its country (by its ISO code), as the app's address form picks it. */
    private fun withCountry(found: JsonObject): JsonObject = found.deepCopy().also { a ->
        a.addProperty("countryID", state.list("countries").firstOrNull { it.s("isoCode").equals(found.s("isoCode"), true) }?.i("id"))
    }

    /** Delivered to when within about 50 km of a store (or when no position is known). */
    private fun covered(address: JsonObject): Boolean {
        val lat = address.d("Latitude") ?: return true
        val lon = address.d("Longitude") ?: return true
        return state.stores.any { s ->
            val dLat = Math.toRadians(s.d("latitude")!! - lat)
            // The longitude gap is scaled by cos(latitude) and the result by the Earth radius,
            // 6371 km: a 0.4° latitude gap gives about 44.5 km (inside), 0.45° about 50.04 km
            // (outside).
            val dLon = Math.toRadians(s.d("longitude")!! - lon) * Math.cos(Math.toRadians(lat))
            6371.0 * Math.sqrt(dLat * dLat + dLon * dLon) <= 50.0
        }
    }

    private fun save(c: Call, existing: JsonObject?): Reply {
        val user = c.requireUser()
        val line1 = c.str("AddressLine1")?.trim()
        if (line1.isNullOrEmpty()) fail(400, "Please enter the first line of the address.")
        val eircode = c.str("EirCode")?.trim()?.uppercase()
        // Country 1 is the default and the only one whose non-empty Eircode is checked: "a65 f4e2"
        // becomes "A65 F4E2" and matches; "A65F4E" does not.
        val country = c.int("CountryID") ?: 1
        if (country == 1 && eircode != null && eircode.isNotEmpty() &&
            !Regex("^[A-Z][0-9][0-9W] ?[0-9A-Z]{4}$").matches(eircode)) fail(400, "Please enter a valid Eircode.")
        // A new address gets a fresh id and the user's id; an edit changes the stored object
        // itself.
        val address = existing ?: JsonObject().also { it.addProperty("ID", state.nextId()); it.addProperty("UserId", user.id) }
        // Only fields present in the call are overwritten, so an edit keeps the lines it does not
        // send.
        for (k in listOf("AddressLine1", "AddressLine2", "AddressLine3", "ZipName", "County", "Dependentlocality")) {
            c.str(k)?.let { address.addProperty(k, it.trim()) }
        }
        address.addProperty("EirCode", eircode)
        address.addProperty("CountryID", country)
        address.addProperty("City", c.str("ZipName", "County") ?: address.s("City"))
        c.double("Latitude")?.let { address.addProperty("Latitude", it) }
        c.double("Longitude")?.let { address.addProperty("Longitude", it) }
        c.str("EncodedDeliveryInstructions")?.let {
            address.addProperty("EncodedDeliveryInstructions", it)
            // The app sends the instructions Base64-encoded (for transport only).
            address.addProperty("DeliveryInstructions",
                runCatching { String(java.util.Base64.getMimeDecoder().decode(it), Charsets.UTF_8) }.getOrNull() ?: Call.decode(it))
        }
        c.str("DeliveryInstructions")?.let { address.addProperty("DeliveryInstructions", it) }
        address.addProperty("IsValid", true)
        // A user's first address is primary unless IsPrimary says otherwise; a primary save clears
        // the flag on every other address.
        val primary = c.bool("IsPrimary") ?: (user.addresses.isEmpty())
        if (primary) user.addresses.forEach { it.addProperty("IsPrimary", false) }
        address.addProperty("IsPrimary", primary)
        address.addProperty("IsDeliveryAddress", c.bool("IsDeliveryAddress") ?: true)
        if (existing == null) user.addresses.add(address)
        val covered = covered(address)
        // When IsConfirmed is absent, a new address with an empty cart counts as confirmed; edits
        // and full carts go through the checks.
        val (code, message) = availability(user, address, c.bool("IsConfirmed") ?: (existing == null && user.cart.isEmpty()))
        // It becomes the delivery address only when applied, covered, and primary, or when no
        // delivery address is set, or when it already is one. A confirmed address outside the area
        // gets code 0 but stays a plain address.
        if (code == 0 && covered && (primary || user.deliveryAddressId == null || user.deliveryAddressId == address.i("ID"))) {
            user.deliveryAddressId = address.i("ID")
            user.branchId = nearest(address).i("id")
        }
        // A blank code is ignored; another user's matching code (case ignored) sets referredBy,
        // and the user's own code matches nothing.
        c.str("ReferCode")?.takeIf { it.isNotBlank() }?.let { code ->
            state.users.values.firstOrNull { it.referralCode.equals(code.trim(), true) && it.id != user.id }?.let { user.referredBy = it.id }
        }
        return ok(obj("message" to "success", "id" to address.i("ID"),
            "shoppingCartAvailability" to obj("shoppingCartAvailability" to code, "message" to message),
            "zip" to obj("id" to address.i("ID"), "zip" to (eircode ?: ""), "isActive" to covered),
            "zipMessage" to if (covered) null else "We don't deliver to this area yet."))
    }
}
