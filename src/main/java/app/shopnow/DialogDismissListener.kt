package app.shopnow

import app.callbacks2.CancelCallback
import app.prefs.AppPreferences

/**
 * "Not now" on the club card linking dialog of [fragment]'s shop tiles: the dialog is marked seen
 * for its section (kind 0 delivery, 1 home and fashion), so it is offered only once.
 */
class DialogDismissListener(val fragment: ShopNowFragment, val kind: Int) : CancelCallback {
    override fun invoke() {
        val key = if (kind == 0) "user_seen_linking_info_delivery" else "user_seen_linking_info_fashion"
        AppPreferences.preferences?.edit()?.putString(key, true.toString())?.apply()
    }
}
