package orders

import android.view.View
import app.prefs.AppPreferences
import backend.BackendServer
import backend.ConsumerRoutes
import backend.State

/** The seeded shopper signed in with a cart and orders. */
object Orders {
    val state: State get() = BackendServer.start().state

    fun signIn(userId: Int = 1): State.User {
        val user = state.users[userId]!!
        AppPreferences.sharedPreferences!!.edit()
            .putString("pref_access_token_consumer", state.accessToken(user))
            .putString("pref_refresh_token_consumer", state.refreshToken(user))
            .putString("user_data_consumer", ConsumerRoutes(state).userJson(user).toString())
            .commit()
        return user
    }

    /** Ten sourdough loaves (€35, over the minimum basket; ten is the most one order may hold). */
    fun fillCart(user: State.User, loaves: Int = 10) {
        user.cart.clear()
        user.cart[104] = State.CartLine(loaves, null, false, 1)
    }

    /** An order of the cart's loaves, delivered [daysAhead] days from today (negative: in the past). */
    fun placeOrder(user: State.User, daysAhead: Long, status: Int = 1, loaves: Int = 10): State.Order {
        fillCart(user, loaves)
        val prices = backend.CartRoutes(state).prices(user, emptyList(), null, null, false)
        val day = java.time.LocalDate.now().plusDays(daysAhead)
        val order = State.Order(state.nextId(), user.id, 1, user.cart.toMutableMap(), prices, state.dateTime(day), state.now(),
            "1 Main Street, Dublin", "pm_card_visa", 1, null, 1)
        order.status = status
        state.orders[order.id] = order
        user.cart.clear()
        return order
    }

    /** Lays [list] out whole on a tall screen, so that all its rows exist. */
    fun <T : View> lay(list: T, height: Int = 8000): T {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, height)
        return list
    }
}
