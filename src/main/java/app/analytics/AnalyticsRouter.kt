/*
 * Sends one analytics event to a single vendor SDK handler, after filtering and reshaping it by
 * that vendor's rules. Each AnalyticsRouter wraps exactly one handler, fixed at construction, and
 * dispatch picks its branch from the handler's runtime type. Amplitude gets allow-listed names
 * plus debug logging, and AppsFlyer gets per-name rules, some of which add a user id read from
 * stored preferences. Facebook gets renamed events and keys plus a choice of plain, valued or
 * purchase logging, Firebase gets an allow-list in sendFirebaseEvent, and Intercom gets four
 * names. Any event that matches no rule for the wrapped handler is dropped without error.
 */
package app.analytics

import android.util.Log
import appevents.EventsLogger
import appsflyerlog.AppsFlyerEventHandler
import bundles.BundleConverter
import com.google.gson.Gson
import crashshield.CrashShield
import eu.garlatra.customer.domain.models.User
import analytics.LogEvent as AnalyticsEvent
import events.EventValue
import analytics.PurchaseEvent as PurchaseValue
import events.SumValue
import facebooklog.FacebookEventHandler
import firebaselog.FirebaseEventHandler
import handlers.AmplitudeEventHandler
import intercomlog.IntercomEventHandler
import io.intercom.android.sdk.Intercom
import mapping.EventMapper
import app.prefs.AppPreferences as PreferenceStore
import java.math.BigDecimal
import java.util.Currency

/**
 * Pairs one handler with a numeric type code; the private constructor means the only way in is
 * through the five typed constructors below.
 */
class AnalyticsRouter private constructor(
    val type: Int,
    val handler: Any
) {
    /**
     * Each constructor fixes the code for its handler kind: Amplitude 0, AppsFlyer 1, Facebook 2,
     * Firebase 3, Intercom 4. dispatch branches on the runtime class of handler, not on this code.
     */
    constructor(intercomEventHandler: IntercomEventHandler) : this(4, intercomEventHandler)

    constructor(facebookEventHandler: FacebookEventHandler) : this(2, facebookEventHandler)

    constructor(appsFlyerEventHandler: AppsFlyerEventHandler) : this(1, appsFlyerEventHandler)

    constructor(amplitudeEventHandler: AmplitudeEventHandler) : this(0, amplitudeEventHandler)

    constructor(firebaseEventHandler: FirebaseEventHandler) : this(3, firebaseEventHandler)

    /**
     * Routes the event by handler type. A handler that is none of the five kinds falls through the
     * when and nothing is sent.
     */
    fun dispatch(event: AnalyticsEvent) {
        when (handler) {
            is AmplitudeEventHandler -> {
                // Rebuilt on every call. Matching is exact and case-sensitive, so entries that
                // differ only by spacing or case, such as " Pop Up View" and "Pop Up View", are
                // separate names.
                val whitelist = listOf(
                    "Product Details",
                    "Edit Gift Card ",
                    "Invoice (clicks)",
                    "First Page Open",
                    "Shop clicks",
                    "Add Extra Product",
                    "Help & FAQs (views)",
                    "Error Message",
                    "GC buying (clicks)",
                    "Search",
                    " Pop Up View",
                    "Subscribe",
                    "Voucher Message",
                    "All Categories",
                    "Favourites",
                    "Schedule Delivery",
                    "Pop Up View",
                    "GC Order Confirmation (view)",
                    "Store Leaflet (clicks)",
                    "Add gift card (views)",
                    "Remove Product",
                    "My Orders (view)",
                    "Garlatra Plus",
                    "More (clicks)",
                    "Checkout Page",
                    "Share voucher (clicks)",
                    "Supplement Message",
                    "Help Chat",
                    "Automatic logouts",
                    "Shop now (views)",
                    "Shop now (clicks)",
                    "Sign up (flow)",
                    "Offers (clicks)",
                    "Email Prompt View",
                    "Wallet (views)",
                    "First Order Placed",
                    "Invoice",
                    "Preferences",
                    "Garlatra my stuff",
                    "Till Barcodes (clicks)",
                    "Sign UP",
                    "Sign in",
                    "Force logouts",
                    "Forgot Password",
                    "GC Check out (view)",
                    "My Orders (clicks)",
                    "Buy gift card (views)",
                    "Enter Voucher",
                    "FAQs (clicks)",
                    "Forgot password (views)",
                    "Offers (views)",
                    "Shop",
                    "Guest",
                    "GC FAQ (clicks)",
                    "NetworkError",
                    "Garlatra section (clicks)",
                    "Order Rating",
                    "GC Check out (clicks)",
                    "GC Order Confirmation (clicks)",
                    " Pop Up Click",
                    "Sign out",
                    "Garlatra section (views)",
                    "Menu Item",
                    "Add gift card (clicks)",
                    "Account",
                    "Address",
                    "Log in (views)",
                    "Home (clicks)",
                    "Remove Gift Card from Basket",
                    "Sign up flow screen views",
                    "More (views)",
                    "Sign up (views)",
                    "Pop Up Click",
                    "Forgot password (flow)",
                    "Account details",
                    "Home icon (clicks)",
                    "Home (views)",
                    "AB Testing",
                    "Payment Method",
                    "Add gift card (flow)",
                    "Profile",
                    "Email Prompt (Clicks)",
                    "Account details (views)",
                    "Cafe Sol (clicks)",
                    "Wallet (clicks)",
                    "Refer Friend",
                    "Add Gift Card to Basket",
                    "Invoice (view)",
                    "View Live Order",
                    "View More Category",
                    "Store Leaflet (views)",
                    "Add Product",
                    "CheckoutActions",
                    "Basket",
                    "Buy gift card (clicks)",
                    "Till Barcodes (views)",
                    "GC buying (views)"
                )
                // Names not in the list are neither tracked nor logged.
                if (event.name in whitelist) {
                    // The safe call skips tracking when the handler's amplitude client is null,
                    // but the debug lines below are still written.
                    handler.amplitude?.track(event.name, event.params)
                    Log.d("AmplitudeEventHandler", "======================")
                    Log.d("AmplitudeEventHandler", "event name ==> " + event.name)
                    // Prints each parameter on its own "key : value" line; for params
                    // {Source=Home, Price=2} this joins to "Source : Home" and "Price : 2".
                    val lines = ArrayList<String>(event.params.size)
                    for ((key, value) in event.params) {
                        lines.add("$key : $value")
                    }
                    Log.d("AmplitudeEventHandler", lines.joinToString("\n"))
                }
            }
            is AppsFlyerEventHandler -> {
                // Branches are tested top to bottom and the first match wins; an AppsFlyer event
                // whose name matches none of them is dropped.
                when {
                    event.name == "Sign in" -> {
                        // Works on a mutable copy so the caller's event params are left untouched.
                        val newParams = event.params.toMutableMap()
                        if (newParams.containsKey("Sign Up Method")) {
                            // Copies the "Sign Up Method" value under the key "UserId"; without
                            // that key the event is sent with its params unchanged.
                            newParams["UserId"] = newParams.getValue("Sign Up Method")
                        }
                        handler.logEvent(
                            EventMapper.toAppsFlyer(
                                AnalyticsEvent.withParams(
                                    event,
                                    newParams
                                )
                            )
                        )
                    }
                    event.name == "Add Product" -> {
                        // All five params must be present and non-null, otherwise the event is not
                        // sent to AppsFlyer.
                        if (event.params["ProductName"] != null &&
                            event.params["Retailer"] != null &&
                            event.params["CityName"] != null &&
                            event.params["Source"] != null &&
                            event.params["Price"] != null
                        ) {
                            val newParams = event.params.toMutableMap()

                            val gson = Gson()
                            // Reads the stored user JSON; if preferences are unavailable or the
                            // key is absent, json is null, Gson returns null for it, and the safe
                            // call plus toString gives the string "null" as the user id.
                            val json: String? = PreferenceStore.sharedPreferences?.getString("user_data_consumer", null)
                            val obj = gson.fromJson(json, User::class.java)
                            val userId = obj?.id.toString()
                            newParams["UserId"] = userId
                            handler.logEvent(
                                EventMapper.toAppsFlyer(
                                    AnalyticsEvent.withParams(
                                        event,
                                        newParams
                                    )
                                )
                            )
                        }
                    }
                    // Covers a fixed set of already-mapped and app names; each one is sent only
                    // when a "Source" param exists with a non-null value.
                    event.name in listOf("af_add_to_cart", "2nd_order_placed", "3rd_order _placed", "4th_order_placed", "af_subscribe", "ecomm_page_view", "af_complete_registration", "af_login", "First Order Placed", "Garlatra section (views)", "GC Checkout", "af_purchase") -> {
                        // The key check and the null check are both needed, because a key mapped
                        // to null passes containsKey but fails the second test.
                        if (event.params.containsKey("Source")) {
                            if (event.params["Source"] != null) {
                                handler.logEvent(
                                    EventMapper.toAppsFlyer(event)
                                )
                            }
                        }
                    }
                    event.name == "success" -> {
                        // Sent without mapping, minus the status fields
                        if (event.params.containsKey("Status")) {
                            // Drops "method" and "Status" from the copy. Only events that carry a
                            // "Status" key reach here; a "success" event without it is not sent.
                            val newParams = event.params.toMutableMap()
                            newParams.remove("method")
                            newParams.remove("Status")
                            handler.logEvent(
                                AnalyticsEvent.withParams(
                                    event,
                                    newParams
                                )
                            )
                        }
                    }
                    // Sent unconditionally through EventMapper with the original params.
                    event.name == "af_egiftcard_purchase" -> {
                        handler.logEvent(
                            EventMapper.toAppsFlyer(event)
                        )
                    }
                    event.name == "GC Order Confirmation (view)" -> {
                        handler.logEvent(
                            EventMapper.toAppsFlyer(event)
                        )
                    }
                    event.name == "Checkout Page" -> {
                            // containsValue checks every param value, so any key whose value
                            // equals "Open" qualifies, not one specific key.
                            if (event.params.containsValue("Open")) {
                                handler.logEvent(
                                    EventMapper.toAppsFlyer(event)
                                )
                            }
                        }
                    event.name == "Garlatra my stuff" -> {
                            handler.logEvent(
                                EventMapper.toAppsFlyer(event)
                            )
                        }
                    event.name == "Sign UP" -> {
                        // Adds the stored user id as in the "Add Product" branch, and the "Action"
                        // value replaces any "Action" the caller supplied.
                        val newParams = event.params.toMutableMap()

                        val gson = Gson()
                        val json: String? = PreferenceStore.sharedPreferences?.getString("user_data_consumer", null)
                        val obj = gson.fromJson(json, User::class.java)
                        val userId = obj?.id.toString()

                        newParams["UserId"] = userId
                        newParams["Action"] = "Successfully creates account"

                        handler.logEvent(
                            EventMapper.toAppsFlyer(
                                AnalyticsEvent.withParams(
                                    event,
                                    newParams
                                )
                            )
                        )
                    }
                    event.name == "Subscribe" -> {
                        // Same user id lookup as "Sign UP", with no extra action field; the event
                        // is always sent.
                        val newParams = event.params.toMutableMap()

                        val gson = Gson()
                        val json: String? = PreferenceStore.sharedPreferences?.getString("user_data_consumer", null)
                        val obj = gson.fromJson(json, User::class.java)
                        val userId = obj?.id.toString()

                        newParams["UserId"] = userId

                        handler.logEvent(
                            EventMapper.toAppsFlyer(
                                AnalyticsEvent.withParams(
                                    event,
                                    newParams
                                )
                            )
                        )
                    }
                }
            }
            is FacebookEventHandler -> {
                // Allow-list for Facebook: any other name returns from dispatch before any mapping
                // is done.
                when (event.name) {
                    "First Page Open", "fb_mobile_complete_registration", "First Order Placed", "Garlatra my stuff",
                    "fb_mobile_search", "fb_mobile_add_to_cart", "fb_mobile_content_view", "Add Product" -> Unit
                    else -> return
                }

                // Four app names get fixed Facebook names, for example "Add Product" becomes
                // "fb_mobile_add_to_cart" and "Garlatra my stuff" becomes "Purchase". The else
                // branch removes spaces and parentheses, so "fb_mobile_search" passes through
                // unchanged.
                val fbName = when (event.name) {
                    "First Page Open" -> "First Page Open"
                    "First Order Placed" -> "First Order Placed"
                    "Garlatra my stuff" -> "Purchase"
                    "Add Product" -> "fb_mobile_add_to_cart"
                    else -> event.name.replace(" ", "_").replace(")", "").replace("(", "")
                }

                // LinkedHashMap keeps the param keys in the order the source map iterates them.
                val fbParams = LinkedHashMap<String, Any>()
                for (key in event.params.keys) {
                    // Spaces in the key become underscores before matching, and unmatched keys
                    // keep that form: "Quantity" becomes "fb_num_items", "Currency" becomes
                    // "fb_currency", and a key like "Store Name" becomes "Store_Name".
                    val fbKey = when (key.replace(" ", "_")) {
                        "Quantity" -> "fb_num_items"
                        "StoreID" -> "fb_content_type"
                        "Currency" -> "fb_currency"
                        "ProductID" -> "fb_content_id"
                        "Search Term" -> "fb_search_string"
                        "Sign Up Method" -> "fb_registration_method"
                        else -> key.replace(" ", "_")
                    }
                    // A null param value is sent as an empty string.
                    fbParams[fbKey] = event.params[key] ?: ""
                }

                val fbEvent = AnalyticsEvent(fbName, fbParams)

                // The event value decides which logger call is used
                var eventValue: Any? = EventValue.NONE
                // Registration and search events keep EventValue.NONE and go to the plain logEvent
                // call at the end.
                if (fbEvent.name != "fb_mobile_complete_registration" && fbEvent.name != "fb_mobile_search") {
                    // Add-to-cart and content-view events, including renamed "Add Product", take
                    // the else branch and get a SumValue. Of the remaining names, only "Purchase"
                    // gets a value.
                    if (fbEvent.name != "fb_mobile_add_to_cart" && fbEvent.name != "fb_mobile_content_view") {
                        if (fbEvent.name == "Purchase") {
                            // A purchase value needs a numeric "TotalOrderCost" and a String under
                            // "fb_currency", which came from the "Currency" key. If either is
                            // missing, eventValue becomes null and the plain logEvent path is
                            // used.
                            val total = fbEvent.params["TotalOrderCost"] as? Number
                            eventValue = if (total != null) {
                                val currency = fbEvent.params["fb_currency"] as? String
                                if (currency != null) PurchaseValue(currency, total.toDouble()) else null
                            } else {
                                null
                            }
                        }
                    } else {
                        // A non-numeric or missing "TotalOrderCost" gives null here, which also
                        // falls through to the plain logEvent path.
                        val total = fbEvent.params["TotalOrderCost"] as? Number
                        eventValue = if (total != null) SumValue(total.toDouble()) else null
                    }
                }

                val logger = handler.loggerHolder.logger
                if (eventValue is SumValue) {
                    // The amount sent with a valued event comes from the handler's valueToSum, not
                    // from the SumValue built above. When valueToSum is null, the event is logged
                    // with no value.
                    val valueToSum = handler.valueToSum
                    if (valueToSum != null) {
                        logger.logEventWithValue(fbEvent.name, valueToSum, BundleConverter.toBundle(fbEvent.params))
                    } else {
                        logger.logEvent(fbEvent.name, BundleConverter.toBundle(fbEvent.params))
                    }
                } else if (eventValue is PurchaseValue) {
                    // BigDecimal(Double) keeps the exact binary value of the double, so 12.5 stays
                    // 12.5 but 0.1 becomes a long decimal expansion.
                    val amount = BigDecimal(eventValue.amount)
                    // Currency.getInstance throws IllegalArgumentException for a code that is not
                    // an ISO 4217 currency, and this line runs outside the CrashShield guards
                    // below.
                    val currency = Currency.getInstance(eventValue.currency)
                    val bundle = BundleConverter.toBundle(fbEvent.params)
                    // logPurchase runs only when CrashShield reports neither this logger instance
                    // nor the EventsLogger class as crashing. A throwable from the call is
                    // reported against the class, and any throwable escaping the inner block is
                    // reported against the logger instance.
                    if (!CrashShield.isObjectCrashing(logger)) {
                        try {
                            if (!CrashShield.isObjectCrashing(EventsLogger::class.java)) {
                                try {
                                    logger.logPurchase(amount, currency, bundle, false, null)
                                } catch (e: Throwable) {
                                    CrashShield.handleThrowable(EventsLogger::class.java, e)
                                }
                            }
                        } catch (e: Throwable) {
                            CrashShield.handleThrowable(logger, e)
                        }
                    }
                } else {
                    // Reached by NONE and by null event values, and sends name and params without
                    // an amount.
                    logger.logEvent(fbEvent.name, BundleConverter.toBundle(fbEvent.params))
                }
            }
            is FirebaseEventHandler -> sendFirebaseEvent(event)
            is IntercomEventHandler -> {
                // Only these events are forwarded to Intercom
                when (event.name) {
                    "GC Checkout", "GC Select Card", "Grocery Nav", "Grocery Checkout" -> (handler.target as Intercom).logEvent(event.name)
                }

            }

        }
    }

    /**
     * Called only from dispatch's FirebaseEventHandler branch, so the cast below matches the
     * wrapped handler. Names outside the listed cases are not sent to Firebase.
     */
    private fun sendFirebaseEvent(event: AnalyticsEvent) {
        val firebaseHandler = handler as FirebaseEventHandler
        when (event.name) {
            "Sign UP" -> firebaseHandler.send(EventMapper.toFirebase(
                AnalyticsEvent.withParams(
                    event, event.params.toMutableMap().apply {
                        // Every "Sign UP" event goes to Firebase with method "Email", and put
                        // replaces any "method" the caller set.
                        put("method", "Email")
                    }
                )
            ))

            "Add Product" -> firebaseHandler.send(EventMapper.toFirebase(
                AnalyticsEvent.withParams(
                    event, event.params.toMutableMap().apply {
                        // The currency is forced to "EUR" on every "Add Product" event,
                        // overwriting any "currency" param already present.
                        put("currency", "EUR")
                    }
                )
            ))

            "Product Details",
            "Edit Gift Card ",
            "Invoice (clicks)",
            "First Page Open",
            "Shop clicks",
            "First_Order_Placed",
            "Add Extra Product",
            "Help & FAQs (views)",
            "Error Message",
            "success",
            "GC buying (clicks)",
            "Search",
            " Pop Up View",
            "Subscribe",
            "Voucher Message",
            "All Categories",
            "Favourites",
            "Schedule Delivery",
            "view_item",
            "GC Order Confirmation (view)",
            "Store Leaflet (clicks)",
            "Add gift card (views)",
            "Remove Product",
            "My Orders (view)",
            "Garlatra Plus",
            "More (clicks)",
            "Checkout Page",
            "Share voucher (clicks)",
            "Supplement Message",
            "Help Chat",
            "Automatic logouts",
            "Shop now (views)",
            "Shop now (clicks)",
            "Sign up (flow)",
            "search",
            "Offers (clicks)",
            "Email Prompt View",
            "Wallet (views)",
            "First Order Placed",
            "Invoice",
            "Preferences",
            "Garlatra my stuff",
            "Till Barcodes (clicks)",
            "Sign in",
            "Force logouts",
            "Forgot Password",
            "GC Check out (view)",
            "My Orders (clicks)",
            "Buy gift card (views)",
            "Enter Voucher",
            "FAQs (clicks)",
            "Forgot password (views)",
            "Offers (views)",
            "Shop",
            "Email",
            "Guest",
            "GC FAQ (clicks)",
            "login",
            "NetworkError",
            "Garlatra section (clicks)",
            "Order Rating",
            "GC Check out (clicks)",
            "GC Order Confirmation (clicks)",
            " Pop Up Click",
            "begin_checkout",
            "Sign out",
            "Garlatra section (views)",
            "Menu Item",
            "Add gift card (clicks)",
            "Account",
            "Address",
            "Log in (views)",
            "Home (clicks)",
            "Remove Gift Card from Basket",
            "Sign up flow screen views",
            "More (views)",
            "Sign up (views)",
            "Forgot password (flow)",
            "Account details",
            "Home icon (clicks)",
            "Home (views)",
            "AB Testing",
            "Payment Method",
            "Add gift card (flow)",
            "Profile",
            "Email Prompt (Clicks)",
            "view_item_list",
            "Account details (views)",
            "Cafe Sol (clicks)",
            "Wallet (clicks)",
            "Refer Friend",
            "purchase",
            "Add Gift Card to Basket",
            "Invoice (view)",
            "View Live Order",
            "View More Category",
            "Store Leaflet (views)",
            "CheckoutActions",
            "Basket",
            "Buy gift card (clicks)",
            "Till Barcodes (views)",
            "sign_up",
            "GC buying (views)" -> firebaseHandler.send(EventMapper.toFirebase(event))
        }
    }
}
