package views

import android.view.View
import app.tasks.ViewHelper

/** Gives this view and the others the same press feedback. */
fun View.linkClickableViews(vararg others: View) {
    ViewHelper.applyPressEffect(this, *others)
}
