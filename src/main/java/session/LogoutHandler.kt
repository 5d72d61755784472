package session

import android.content.Context
import app.session.SessionUtils

object LogoutHandler {
    /**
     * Ends the local session (stored user, tokens, chat and push identities); the caller decides
     * where to go next.
     */
    fun logOut(context: Context) {
        SessionUtils.clearSession(context)
    }
}
