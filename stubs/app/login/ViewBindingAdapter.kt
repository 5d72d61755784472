// Stand-in for a merged screen callback: finish the screen with its result.
package app.login

interface ViewBindingAdapter {
    fun finishWithResult()
}
