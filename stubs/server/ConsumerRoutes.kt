// Part of the stand-in for the app's backend: settings (system version, Stripe key, countries and
// cities), the consumer profile (v7/consumer/GetUser, GetUserData, date of birth, devices,
// referrals), phone verification codes, account merge, and the content host's JSON files.
package backend

import com.google.gson.JsonObject

/**
 * Registers backend routes on a Router: settings, the consumer profile, referrals, phone
 * verification, account merge and content JSON. Most routes take the signed-in user from
 * requireUser and read or change the shared State. The phone check and merge confirmation both
 * compare the sent code with state.verificationCodes and remove the entry on a match, so each code
 * passes only once. Account merge runs in order: Search finds the other account, SendVerification
 * issues a code, ConfirmVerification moves that account's points and sets mergePhase 1, and
 * MoveToPhase2 sets phase 2. The companion helpers compare versions, treating missing or
 * non-numeric parts as 0, and parse dates by trying the caller's formats first.
 */
class ConsumerRoutes(private val state: State) {

    fun register(r: Router) {
        r.get("v7/settings/GetSystemVersion", auth = false) { c ->
            val version = c.query("appVersion")
            val min = state.settings.s("minimumAppVersion") ?: "0"
            val latest = state.settings.s("latestAppVersion") ?: "0"
            val force = version != null && compareVersions(version, min) < 0
            val suggest = version != null && !force && compareVersions(version, latest) < 0
            ok(obj("message" to "success", "forceUpdate" to force, "suggestUpdate" to suggest,
                "text" to (if (force || suggest) state.settings.s("updateText") else null)))
        }
        r.get("v7/Settings/GetStripeSettings") {
            val key = state.settings.s("stripePublishableKey")
            ok(obj("message" to "success", "key" to key, "publishableKey" to key))
        }
        r.get("v7/Settings/GetCountryCities", auth = false) { c ->
            val id = c.query("client_id")?.toIntOrNull()
            val list = state.countries.filter { id == null || it.i("id") == id }
            ok(obj("message" to "success", "countries" to list.map { country ->
                obj("CountryName" to country.s("name"),
                    "Cities" to country["cities"],
                    "CityEntities" to country["cities"].arr().map { city -> obj("cityName" to city.asString, "areas" to listOf(city.asString)) })
            }))
        }
        r.get("v7/Address/GetCountriesList", auth = false) { _ ->
            ok(obj("message" to "success", "countries" to state.countries.map {
                obj("id" to it.i("id"), "name" to it.s("name"), "isoCode" to it.s("isoCode"),
                    "postcodeLabel" to it.s("postcodeLabel"), "dialCode" to it.s("dialCode"))
            }))
        }
        r.get("v7/consumer/GetUser") { c -> ok(userJson(c.requireUser())) }
        r.get("v7/consumer/GetUserData") { c ->
            val user = c.requireUser()
            ok(obj("message" to "success",
                "userData" to (if (user.cardBalance > 0) state.currency + state.money(user.cardBalance) else ""),
                "currency" to state.currency,
                "seeMembership" to true,
                "seeReferal" to !user.guest,
                "referal" to null))
        }
        r.post("v7/consumer/AddDateofBirth") { c ->
            val user = c.requireUser()
            val dob = c.need("DateofBirth", "dateOfBirth")
            // The shop's date-of-birth dialogs write MM/dd/yyyy (DateUtils2.formatMdySlash).
            val date = parseDate(dob, "MM/dd/yyyy") ?: fail(400, "Please enter a valid date of birth.")
            if (date.plusYears(18).isAfter(java.time.LocalDate.now())) fail(400, "You must be 18 or over.")
            user.dateOfBirth = dob(date)
            done()
        }
        r.post("v7/consumer/AddUserDevice") { c ->
            val user = c.requireUser()
            c.str("DeviceToken", "deviceToken", "token", "DeviceID")?.let { user.devices.add(it) }
            done()
        }
        r.get("v7/consumer/GetConsumerReferals") { c ->
            val user = c.requireUser()
            val referred = state.users.values.filter { it.referredBy == user.id }
            val ordered = referred.count { u -> state.orders.values.any { it.userId == u.id } }
            val bonus = 5.0
            ok(obj("message" to "success", "referals" to obj(
                "ID" to user.id, "userID" to user.id, "count" to referred.size,
                "referalCode" to user.referralCode, "url" to (state.settings.s("referralUrl") ?: "") + user.referralCode,
                "email" to user.email, "IsOrdered" to (ordered > 0), "currency" to state.currency,
                "consumerBonus" to bonus, "referConsumerBonus" to bonus, "earned" to bonus * ordered,
                "userName" to user.fullName, "countryId" to 1,
                "referalMessage" to "Give friends €5 off their first order and get €5 when they order.",
                "maxReferals" to 10)))
        }
        // Phone verification (Twilio in the real service): a code per number, checked once.
        r.any("v7/Twilio/SendPhoneVerificationCode") { c ->
            c.requireUser()
            val phone = c.str("mobil", "phoneNumber", "PhoneNumber", "UserPhoneNumber", "mobile") ?: c.body.trim('"', ' ')
            if (!Regex("^\\+?[0-9 ]{7,15}$").matches(phone)) fail(400, "Please enter a valid phone number.")
            state.sendCode(phone.replace(" ", ""), state.code())
            done("We have sent a code to your phone.")
        }
        r.any("v7/Twilio/CheckPhoneVerificationCode") { c ->
            val user = c.requireUser()
            val phone = c.need("UserPhoneNumber", "phoneNumber").replace(" ", "")
            val code = c.need("VerificationCode", "code")
            if (state.verificationCodes[phone] != code.trim()) fail(400, "The code is not valid.")
            state.verificationCodes.remove(phone)
            user.mobileNumber = phone
            user.mobileVerified = true
            done()
        }
        // Account merge: a club card account found by user name is joined to the signed-in one.
        r.get("v7/account/Search") { c ->
            val user = c.requireUser()
            val other = state.userByEmail(c.query("userName"))?.takeIf { it.id != user.id }
            ok(obj("userID" to (other?.id ?: user.id).toLong(), "privilegeCardExists" to (other?.privilegeCard ?: user.privilegeCard),
                "enableAccountMerge" to (other != null), "privilegeCardAlertTitle" to if (other != null) "We found your card" else null,
                "text" to if (other != null) "We found another account with this e-mail. Verify it to merge your points." else null))
        }
        r.post("v7/account/SendVerification") { c ->
            c.requireUser()
            val name = c.need("UserName", "Username")
            state.userByEmail(name) ?: fail(400, "We could not find that account.")
            state.sendCode("merge:" + name.lowercase(), state.code())
            ok(null)
        }
        r.post("v7/account/ConfirmVerification") { c ->
            val user = c.requireUser()
            val name = c.need("UserName", "Username")
            val code = c.need("VerificationCode")
            if (state.verificationCodes["merge:" + name.lowercase()] != code.trim()) fail(400, "The code is not valid.")
            state.verificationCodes.remove("merge:" + name.lowercase())
            val other = state.userByEmail(name)
            if (other != null && other.id != user.id) {
                user.points += other.points
                other.points = 0
                user.privilegeCard = user.privilegeCard || other.privilegeCard
            }
            user.mergePhase = 1
            ok(null)
        }
        r.post("v7/account/MoveToPhase2") { c ->
            val user = c.requireUser()
            user.mergePhase = 2
            user.loginUpdatePhase = 2
            ok(null)
        }
        // The content host's JSON files; the route matches whatever path prefix the host has.
        r.get("json/carousel.json", auth = false) { ok(Json.copy(state.content["carousel"])) }
        r.get("json/promotions.json", auth = false) { ok(Json.copy(state.content["promotions"])) }
        r.get("json/groceryOffers.json", auth = false) { ok(Json.copy(state.content["groceryOffers"])) }
        r.get("json/shopNow.json", auth = false) { ok(Json.copy(state.content["shopNow"])) }
        r.get("images.json", auth = false) { ok(Json.copy(state.content["images"])) }
        r.get("json/storeData.json", auth = false) { ok(storeData()) }
    }

    /** The user in the GetUser shape. */
    fun userJson(u: State.User): JsonObject = obj(
        "id" to u.id, "ID" to u.id, "userName" to (u.email ?: u.mobileNumber), "email" to u.email,
        "firstName" to u.firstName, "lastName" to u.lastName, "mobileNumber" to u.mobileNumber,
        "dateOfBirth" to u.dateOfBirth?.let { parseDate(it) }?.let { "${it}T00:00:00" }, "emailConfirmed" to u.emailConfirmed, "isGuest" to u.guest,
        "zipID" to u.zipId, "telmeNiaCardNumber" to u.telmeNiaCardNumber, "digitalId" to u.digitalId,
        "userMembershipID" to u.membership?.i("id"),
        "userDataComplete" to (u.firstName != null && u.lastName != null && u.mobileNumber != null),
        "receiveSms" to u.marketing["Sms"]?.asBoolean, "hashedId" to sha256(u.id.toString()),
        "referalCode" to u.referralCode, "branchID" to u.branchId, "allowStamp" to true,
        "privilegeCard" to u.privilegeCard, "loginUpdatePhase" to u.loginUpdatePhase, "message" to "success"
    )

    /** The store locator list (json/storeData.json), by country. */
    private fun storeData(): JsonObject {
        fun of(country: String) = state.stores.filter { it.s("country") == country }.map {
            obj("id" to it.i("id"), "storeID" to it.i("storeID"), "name" to it.s("name"), "address" to it.s("address"),
                "latitude" to it.d("latitude"), "longitude" to it.d("longitude"), "phone" to it.s("phone"),
                "openingHours" to it.s("openingHours"), "image" to it.s("logoUrl"), "city" to it.s("cityName"))
        }
        return obj("ireland" to of("ireland"), "spain" to of("spain"), "unitedKingdom" to of("unitedKingdom"))
    }

    companion object {
        fun compareVersions(a: String, b: String): Int {
            val x = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
            val y = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = (x.getOrNull(i) ?: 0).compareTo(y.getOrNull(i) ?: 0)
                if (d != 0) return d
            }
            return 0
        }

        fun parseDate(s: String, vararg first: String): java.time.LocalDate? {
            val t = s.trim().take(10)
            for (p in first.toList() + listOf("yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "MM/dd/yyyy")) {
                try { return java.time.LocalDate.parse(t, java.time.format.DateTimeFormatter.ofPattern(p)) } catch (e: Exception) { }
            }
            return null
        }

        /** A date of birth as it is kept and sent to the club details: dd/MM/yyyy, as the account details write and read it. */
        fun dob(date: java.time.LocalDate): String = date.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"))

        fun sha256(s: String): String = java.security.MessageDigest.getInstance("SHA-256")
            .digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
