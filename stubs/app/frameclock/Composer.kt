// Stand-in for Compose runtime internals (Composer, ComposerImpl, Composer.Empty and the LocalContext key
// of AndroidCompositionLocals) under the names the app's decompiled code calls them by.
package app.frameclock

/** The composer a composable body runs against (androidx.compose.runtime.Composer). */
interface Composer {
    fun consume(key: Any?): Any?
    fun startReplaceableGroup(key: Int)
    fun changed(value: Any?): Boolean
    fun rememberedValue(): Any?
    fun updateRememberedValue(value: Any?)
    fun endGroup(flag: Boolean)
}

/** The runtime's composer implementation (androidx.compose.runtime.ComposerImpl). */
abstract class ComposerImpl : Composer

/** Composer.Empty: the marker of a slot nothing has been remembered in yet. */
object ComposerEmpty {
    @JvmField val value: Any = Any()
}

/** The composition-local keys of androidx.compose.ui.platform (b: LocalContext). */
object AndroidCompositionLocals_androidKt {
    @JvmField val b: Any = androidx.compose.ui.platform.LocalContext
}
