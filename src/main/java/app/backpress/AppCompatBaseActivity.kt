package app.backpress

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the screens that inject themselves once a context is available:
 * ContextAvailableListener calls inject() before onCreate.
 */
open class AppCompatBaseActivity : AppCompatActivity {
    constructor() : super()

    /** The int names the screen for the injection listener; it has no effect here. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : super()

    /** Set once inject() has run, so a second context-available call does nothing. */
    @JvmField
    var injected = false

    open fun inject() {
        if (!injected) {
            injected = true
        }
    }
}
