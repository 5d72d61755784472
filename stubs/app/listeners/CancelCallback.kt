// Stand-in for R8-merged callbacks of the merged holder: finish the checkout step, write a quoted
// JSON string, finish.
package app.listeners

interface CancelCallback {
    fun finishCheckout()
    fun writeQuotedString(value: String)
    fun onFinish()
}
