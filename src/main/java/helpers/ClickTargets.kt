package helpers

import android.view.View
import app.tasks.ViewHelper

/** Gives the tappable views of a row their pressed look (see ViewHelper.applyPressEffect). */
fun setupClickTargets(vararg views: View) {
    ViewHelper.applyPressEffect(*views)
}
