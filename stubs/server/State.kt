// Part of the stand-in for the app's backend: its data, held in memory. Seeded once from
// stubs/server/seed.json (read from the class path or the source tree) and changed by the requests.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class State(val seed: JsonObject) {
    val settings: JsonObject = seed.getAsJsonObject("settings")
    val content: JsonObject = seed.getAsJsonObject("content")
    val stores: List<JsonObject> = seed.getAsJsonArray("stores").map { it.asJsonObject }
    val categories: List<JsonObject> = seed.getAsJsonArray("categories").map { it.asJsonObject }
    val products: Map<Int, JsonObject> = seed.getAsJsonArray("products").associate { it.asJsonObject["ID"].asInt to it.asJsonObject }
    val coupons: List<JsonObject> = list("coupons")
    val memberships: List<JsonObject> = list("memberships")
    val countries: List<JsonObject> = list("countries")

    val users = ConcurrentHashMap<Int, User>()
    /** Gift cards by number, with the id of the user whose wallet holds them (0: none). */
    val giftCards = ConcurrentHashMap<String, JsonObject>()
    val giftCardOwners = ConcurrentHashMap<String, Int>()
    val orders = ConcurrentHashMap<Int, Order>()
    /** refresh token -> user id; removed on sign-out or when used. */
    val refreshTokens = ConcurrentHashMap<String, Int>()
    /** Codes sent by e-mail or SMS, by e-mail address or phone number (what a test reads). */
    val verificationCodes = ConcurrentHashMap<String, String>()
    private val ids = AtomicInteger(1000)
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    /** Lifetime of new access tokens; a test may shorten it to see the refresh path. */
    @Volatile
    var accessTokenSeconds: Long = settings["accessTokenSeconds"]?.asLong ?: 3600

    init {
        for (e in seed.getAsJsonArray("giftCards")) {
            val card = e.asJsonObject
            giftCards[card["GiftCardNumber"].asString] = card
        }
        for (e in seed.getAsJsonArray("users")) {
            val u = User(e.asJsonObject)
            users[u.id] = u
            for (number in u.seededGiftCards) giftCardOwners[number] = u.id
        }
        for (e in seed.getAsJsonArray("users")) for (o in e.asJsonObject["orders"].arr()) seedOrder(users[e.asJsonObject.i("id")]!!, o.asJsonObject)
    }

    /** A past order of the seed: its lines priced as the cart prices them, delivered [daysAgo] days ago at its time. */
    private fun seedOrder(user: User, o: JsonObject) {
        val lines = o.getAsJsonObject("lines").entrySet().associate { (id, q) -> id.toInt() to CartLine(q.asInt, null, false, 1) }
        user.cart.putAll(lines)
        val prices = CartRoutes(this).prices(user, emptyList(), o.d("tipPercent"), null, false)
        user.cart.clear()
        val day = LocalDate.now().minusDays(o.i("daysAgo")!!.toLong())
        val address = user.addresses.first()
        val store = store(user.branchId) ?: stores.first()
        val order = Order(nextId(), user.id, store["id"].asInt, lines.toMutableMap(), prices, "${day}T${o.s("time")}:00",
            dateTime(day.minusDays(1)), listOfNotNull(address.s("AddressLine1"), address.s("AddressLine2"), address.s("City"), address.s("EirCode")).filter { it.isNotEmpty() }.joinToString(", "),
            user.paymentMethods.firstOrNull()?.s("paymentMethodID"), 1, o.i("deliveryPreference"), store.i("processType") ?: 1)
        order.status = 4
        order.tipPercent = o.d("tipPercent")
        order.deliveryEnd = o.s("end")?.let { "${day}T$it:00" }
        orders[order.id] = order
    }

    fun list(name: String): List<JsonObject> = seed.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

    fun nextId(): Int = ids.incrementAndGet()

    fun code(): String = (100000 + random.nextInt(900000)).toString()

    /** The 4-digit codes of the identity service (sign-up and password-reset e-mails). */
    fun code4(): String = (1000 + random.nextInt(9000)).toString()

    /**
     * Sends [code] to an e-mail address or phone number, kept under [key] (the address, or "merge:"
     * and the address): printed, as this server stands in for the mail and SMS too.
     */
    fun sendCode(key: String, code: String = code4()) {
        verificationCodes[key] = code
        println("code sent to ${key.removePrefix("merge:")}: $code")
    }

    fun userByEmail(email: String?): User? =
        email?.trim()?.let { e -> users.values.firstOrNull { it.email.equals(e, true) } }

    /** The user a sign-in name names: the e-mail address, or the mobile number (spaces and "+" aside). */
    fun userByLogin(name: String?): User? = userByEmail(name) ?: name?.filter { it.isDigit() }?.takeIf { it.length >= 7 }
        ?.let { digits -> users.values.firstOrNull { u -> u.mobileNumber?.filter { it.isDigit() } == digits } }

    fun store(branchId: Int?): JsonObject? = stores.firstOrNull { it["id"].asInt == branchId }

    fun setting(name: String): Double = settings[name]?.asDouble ?: 0.0

    val currency: String get() = settings["currency"]?.asString ?: "€"

    // ---- tokens -----------------------------------------------------------------------------

    /** A signed JWT (HS256) carrying the claims the app reads (DecodedAccessToken) and exp. */
    fun accessToken(user: User): String {
        val now = System.currentTimeMillis() / 1000
        val header = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".toByteArray())
        val claims = Json.obj(
            "sub" to user.id.toString(),
            "ClientID" to user.id.toString(),
            "OAuthClientID" to "app",
            "StoreID" to user.branchId?.toString(),
            "DigitalID" to user.digitalId,
            "preferred_username" to user.email,
            "nbf" to now,
            "iat" to now,
            "exp" to now + accessTokenSeconds,
            "iss" to "https://localhost:" + BackendServer.PORT,
            "aud" to "api",
            "jti" to nextId().toString() + "-" + user.tokenGeneration
        )
        val payload = b64(claims.toString().toByteArray())
        return "$header.$payload." + b64(sign("$header.$payload"))
    }

    fun refreshToken(user: User): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = b64(bytes)
        refreshTokens[token] = user.id
        return token
    }

    /** The user of a valid, unexpired access token that was not revoked by a sign-out. */
    fun userForAccessToken(token: String): User? {
        val parts = token.split('.')
        if (parts.size != 3) return null
        if (b64(sign(parts[0] + "." + parts[1])) != parts[2]) return null
        val claims = try {
            JsonParser.parseString(String(Base64.getUrlDecoder().decode(parts[1]))).asJsonObject
        } catch (e: Exception) { return null }
        if (claims["exp"].asLong <= System.currentTimeMillis() / 1000) return null
        val user = users[claims["sub"].asString.toInt()] ?: return null
        if (!claims["jti"].asString.endsWith("-" + user.tokenGeneration)) return null
        return user
    }

    private fun sign(text: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return mac.doFinal(text.toByteArray())
    }

    private fun b64(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    // ---- products and prices -----------------------------------------------------------------

    fun price(p: JsonObject): Double = p["Price"].asDouble

    /** The price a line is charged at: the special price when lower. */
    fun unitPrice(p: JsonObject): Double {
        val special = p["SpecialPrice"]?.takeIf { !it.isJsonNull }?.asDouble
        return if (special != null && special < price(p)) special else price(p)
    }

    fun categoryOf(p: JsonObject): Int = p["categoryId"].asInt

    /** All category ids under (and including) a category. */
    fun subtree(categoryId: Int): Set<Int> {
        val out = mutableSetOf(categoryId)
        var grew = true
        while (grew) {
            grew = false
            for (c in categories) {
                val id = c["id"].asInt
                if (c["parentID"].asInt in out && out.add(id)) grew = true
            }
        }
        return out
    }

    /** A product in the ProductEntity shape, with this user's quantity, favourite and note. */
    fun productJson(p: JsonObject, user: User?, quantity: Int? = null): JsonObject {
        val id = p["ID"].asInt
        val line = user?.cart?.get(id)
        val qty = quantity ?: line?.quantity ?: 0
        val special = p["SpecialPrice"]?.takeIf { !it.isJsonNull }?.asDouble
        val o = Json.obj(
            "ID" to id,
            "Name" to p["Name"].asString,
            "ImageUrl" to p["ImageUrl"]?.asString,
            "ImageDetailUrl" to p["ImageUrl"]?.asString,
            "Description" to p["Description"]?.asString,
            "Price" to money(price(p)),
            "SpecialPrice" to special?.let { money(it) },
            "UnitPriceTotal" to money(price(p) * qty),
            "SpecialPriceTotal" to special?.let { money(it * qty) },
            "Quantity" to qty,
            "Instructions" to (line?.instructions ?: user?.favouriteNotes?.get(id)?.first),
            "IsPermanent" to (line?.isPermanent ?: user?.favouriteNotes?.get(id)?.second ?: false),
            "SpecialLabel" to p["SpecialLabel"]?.asString,
            "SpecialCategoryID" to (if (special != null) "9" else null),
            "UnAvailableMessage" to null,
            "QuantityLimit" to (p["QuantityLimit"]?.asInt ?: 99),
            "AgeLimit" to p["AgeLimit"]?.asInt,
            "Currency" to currency,
            "AddedFrom" to line?.addedFrom,
            "IsFeatured" to (p["IsFeatured"]?.asBoolean ?: false),
            "Favorite" to (user?.favourites?.contains(id) ?: false),
            "OriginQuantity" to qty,
            "Images" to listOf(mapOf("Thumbnail" to p["ImageUrl"]?.asString, "Original" to p["ImageUrl"]?.asString)),
            "IncludedIn" to emptyList<Any>(),
            "DepositTaxValue" to p["DepositTaxValue"]?.asDouble,
            "IsRestricted" to (p["IsRestricted"]?.asBoolean ?: false)
        )
        return o
    }

    fun money(v: Double): String = String.format(java.util.Locale.ROOT, "%.2f", v)

    /** An amount rounded to the cent. */
    fun round(v: Double) = Math.round(v * 100) / 100.0

    /** Date-times go out as yyyy-MM-ddTHH:mm:ss, the form the app parses. */
    fun now(): String = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    fun dateTime(day: LocalDate): String = day.atStartOfDay().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)

    // ---- users --------------------------------------------------------------------------------

    fun newUser(email: String?, password: String?, guest: Boolean): User {
        val o = JsonObject()
        o.addProperty("id", nextId())
        o.addProperty("email", email)
        o.addProperty("password", password)
        o.addProperty("guest", guest)
        o.addProperty("emailConfirmed", false)
        o.add("availableClients", Json.array(listOf(1, 2, 3)))
        val user = User(o)
        user.referralCode = "REF" + user.id
        users[user.id] = user
        return user
    }

    class CartLine(var quantity: Int, var instructions: String?, var isPermanent: Boolean, var addedFrom: Int?)

    class User(o: JsonObject) {
        val id: Int = o["id"].asInt
        var email: String? = o.str("email")
        var password: String? = o.str("password")
        var firstName: String? = o.str("firstName")
        var lastName: String? = o.str("lastName")
        var mobileNumber: String? = o.str("mobileNumber")
        var mobileVerified: Boolean = mobileNumber != null
        var dateOfBirth: String? = o.str("dateOfBirth")
        var emailConfirmed: Boolean = o["emailConfirmed"]?.asBoolean ?: true
        var guest: Boolean = o["guest"]?.asBoolean ?: false
        var zipId: Int? = o["zipID"]?.asInt
        var telmeNiaCardNumber: String? = o.str("telmeNiaCardNumber")
        var digitalId: String? = o.str("digitalId")
        var points: Int = o["points"]?.asInt ?: 0
        var cardBalance: Double = o["cardBalance"]?.asDouble ?: 0.0
        var privilegeCard: Boolean = o["privilegeCard"]?.asBoolean ?: false
        var stamps: Int = o["stamps"]?.asInt ?: 0
        /** Free drinks earned from stamps: id and expiry date. */
        val freeDrinks: MutableList<Pair<Int, String>> = mutableListOf()
        var availableClients: List<Int> = o["availableClients"]?.asJsonArray?.map { it.asInt } ?: listOf(1, 2, 3)
        var branchId: Int? = o["branchID"]?.asInt
        var loginUpdatePhase: Int = o["loginUpdatePhase"]?.asInt ?: 0
        val addresses: MutableList<JsonObject> = o["addresses"]?.asJsonArray?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()
        /** Address id used for delivery, and whether it is delivery (true) or click and collect. */
        var deliveryAddressId: Int? = addresses.firstOrNull { it["IsPrimary"]?.asBoolean == true }?.get("ID")?.asInt
        val vouchers: MutableList<JsonObject> = o["vouchers"]?.asJsonArray?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()
        /** The vouchers not expired yet (a negative expiryDays has passed). */
        val activeVouchers: List<JsonObject> get() = vouchers.filter { (it.i("expiryDays") ?: 0) >= 0 }
        val usedVouchers: MutableList<JsonObject> = o["usedVouchers"]?.asJsonArray?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()
        val seededGiftCards: List<String> = o["giftCards"]?.asJsonArray?.map { it.asString } ?: emptyList()
        val paymentMethods: MutableList<JsonObject> = o["paymentMethods"]?.asJsonArray?.map { it.asJsonObject }?.toMutableList() ?: mutableListOf()
        val favourites: MutableSet<Int> = o["favourites"]?.asJsonArray?.map { it.asInt }?.toMutableSet() ?: mutableSetOf()
        /** Product notes kept with favourites: product id -> (note, keep for later orders). */
        val favouriteNotes: MutableMap<Int, Pair<String?, Boolean>> = mutableMapOf()
        var referralCode: String? = o.str("referralCode")
        var referredBy: Int? = null
        val cart: MutableMap<Int, CartLine> = java.util.LinkedHashMap()
        var specialRequest: String? = null
        var specialRequestPersistent: Boolean = false
        /** Gift card basket lines: id, typeId, value, quantity, recipient fields. */
        val giftCardBasket: MutableList<JsonObject> = mutableListOf()
        var giftCardBillingAddress: JsonObject? = null
        /** Active membership: plan id, start and end date, status; null without one. */
        var membership: JsonObject? = null
        val membershipBills: MutableList<JsonObject> = mutableListOf()
        var marketing: JsonObject = Json.obj("Coeliac" to false, "Email" to true, "Post" to false, "Sms" to true, "TandC" to true)
        var telmeNiaRegistered: Boolean = telmeNiaCardNumber != null
        var telmeNiaAddress: JsonObject? = null
        val devices: MutableSet<String> = mutableSetOf()
        /** Bumped by sign-out and password change: earlier access tokens stop working. */
        var tokenGeneration: Int = 0
        var mergePhase: Int = 0

        val fullName: String get() = listOfNotNull(firstName, lastName).joinToString(" ")
    }

    class Order(
        val id: Int,
        val userId: Int,
        val branchId: Int,
        val lines: MutableMap<Int, CartLine>,
        var prices: JsonObject,
        val deliveryDate: String,
        val created: String,
        val addressText: String?,
        val paymentMethodId: String?,
        val substitutionPreference: Int,
        val deliveryPreference: Int?,
        val processType: Int
    ) {
        /** 1 placed, 2 picking, 3 on the way, 4 delivered, 5 cancelled. */
        var status: Int = 1
        var rating: Int? = null
        var ratingSkipped: Boolean = false
        var tipPercent: Double? = null
        /** The end of the booked slot (deliveryDate is its start), where the order names a slot. */
        var deliveryEnd: String? = null
        /** The club card balance the order was paid with. */
        var creditUsed: Double = 0.0
        var note: String? = null
        val removed: MutableMap<Int, Int> = mutableMapOf()
        /** Products added to the live order after it was placed (its extra items). */
        val extras: MutableSet<Int> = mutableSetOf()
    }

    companion object {
        private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

        /** Reads seed.json from the class path (backend/seed.json), or the file named by -Dbackend.seed, or stubs/server/seed.json in the working folder or above. */
        fun load(): State {
            val loader = State::class.java.classLoader
            val text = loader?.getResourceAsStream("backend/seed.json")
                ?.use { String(it.readBytes(), Charsets.UTF_8) }
                ?: (listOfNotNull(System.getProperty("backend.seed")).map { File(it) } +
                    generateSequence(File("").absoluteFile) { it.parentFile }.map { File(it, "stubs/server/seed.json") })
                    .firstOrNull { it.isFile }?.readText()
                ?: throw IllegalStateException("seed.json not found (stubs/server/seed.json)")
            return State(JsonParser.parseString(text).asJsonObject)
        }
    }
}

fun JsonObject.s(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
fun JsonObject.i(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt
fun JsonObject.d(name: String): Double? = get(name)?.takeIf { !it.isJsonNull }?.asDouble
fun JsonElement?.arr(): JsonArray = (this as? JsonArray) ?: JsonArray()
