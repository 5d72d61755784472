package app.flags

import app.callbacks.ConfigSettings

/**
 * A side-menu action posted to run after the menu starts closing; [kind] picks it: 15 is "Ask a
 * question", which opens the help chat's messenger (the menu's "Help" opens the help center).
 */
class FeatureFlags(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            15 -> (target as ConfigSettings).host.openHelpChat("Ask a question", "Larkfield", true)
        }
    }
}
