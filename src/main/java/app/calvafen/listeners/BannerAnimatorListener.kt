/*
 * Sets a view's visibility and the activity's navBarExpanded flag when an animation ends. The
 * constructor used fixes which way both change, so the flag and the visibility always switch
 * together.
 */
package app.calvafen.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

class BannerAnimatorListener : AnimatorListenerAdapter {
    private val kind: Int
    private val activity: CalvaFenActivity
    private val view: View

    /**
     * The order of the arguments alone picks the mode. Activity first sets kind 1, which hides the
     * view and marks the bar expanded; view first sets kind 0, which shows the view and marks it
     * collapsed.
     */
    constructor(activity: CalvaFenActivity, view: View) {
        this.kind = 1
        this.activity = activity
        this.view = view
    }

    constructor(view: View, activity: CalvaFenActivity) {
        this.kind = 0
        this.view = view
        this.activity = activity
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {

                view.setVisibility(View.VISIBLE)
                activity.navBarExpanded = false
            }

            else -> {

                activity.navBarExpanded = true
                view.setVisibility(View.GONE)
            }
        }
    }
}
