package app.backpress

import androidx.fragment.app.FragmentManager
import app.activity.BaseActivity

/**
 * Base of the screens that inject themselves once a context is available (ContextAvailableListener
 * calls inject() before onCreate) and swap fragments in one container.
 */
abstract class AppCompatBaseActivity : BaseActivity {
    constructor() : super()

    /** The int names the screen for the injection listener; it has no effect here. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : super()

    /** The manager of the fragments shown with replaceFragment. */
    val currentFragmentManager: FragmentManager?
        get() = supportFragmentManager

    override fun inject() {
        if (!injected) {
            injected = true
        }
    }
}
