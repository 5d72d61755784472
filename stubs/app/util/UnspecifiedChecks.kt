// Stand-in for Compose's InlineClassHelper check that fails on an unspecified packed value (Offset/Size).
package app.util

fun ViewUtils.failUnspecified() {
    throw IllegalStateException("Offset is unspecified")
}
