/*
 * Wraps another clickable span: a tap is forwarded to it, and the text is drawn in the default
 * link style with an underline, the same for every value of kind.
 */
package app.forms

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class DelegatingSpan(
    private val span: ClickableSpan,
    private val kind: Int
) : ClickableSpan() {

    override fun onClick(v: View) {
        when (kind) {
            0 -> span.onClick(v)
            1 -> span.onClick(v)
            else -> span.onClick(v)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                // Base styling runs first so that the underline set next is kept.
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
            1 -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
            else -> {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }
        }
    }
}
