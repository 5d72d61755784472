package app.callbacks

import io.intercom.android.sdk.Intercom

/**
 * A task posted with a delay. Kind 19 is posted three seconds after launch and after each return
 * to the foreground: it lets Intercom open the conversation of a tapped Intercom push once the
 * screen is up (nothing happens when no push is pending).
 */
class DelayedTask(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> Intercom.client().handlePushMessage()
        }
    }
}
