// Stand-in for Compose's Modifier (androidx.compose.ui.Modifier, chained with then) under the name the app's decompiled code uses.
package app.compose

interface Modifier {
    /** This modifier followed by [other]. */
    fun chain(other: Any?): Modifier
}
