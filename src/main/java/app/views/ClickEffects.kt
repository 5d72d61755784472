package app.views

import android.view.View
import app.tasks.ViewHelper

/** Gives this view, and [others], the pressed look of tappable views. */
fun View.applyClickEffect(vararg others: View) {
    ViewHelper.setUpView(this)
    others.forEach { ViewHelper.setUpView(it) }
}
