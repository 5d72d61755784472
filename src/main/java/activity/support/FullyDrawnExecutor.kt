/*
 * Runs a handed-over task on the next draw of the activity's decor view. execute stores the task
 * and forces a redraw when the draw listener is attached. observeDraw attaches that listener once
 * until drawScheduled clears, and onDraw runs the stored task. run is posted to remove the
 * listener once the fully-drawn report is in, or once the deadline passes with nothing pending.
 */
package activity.support

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import tasks.DebounceRunnable

class FullyDrawnExecutor(
    private val activity: ComponentActivity,
) : FeatureFlags, ViewTreeObserver.OnDrawListener, Runnable {

    private var pendingRunnable: Runnable? = null

    private var drawScheduled = false

    private val deadline = SystemClock.uptimeMillis() + 10000

    fun observeDraw(view: View) {
        if (!drawScheduled) {
            drawScheduled = true

            view.viewTreeObserver.addOnDrawListener(
                this@FullyDrawnExecutor
            )
        }
    }

    override fun onDraw() {
        val runnable = pendingRunnable
        if (runnable != null) {
            runnable.run()
            pendingRunnable = null

            val fullyDrawnReporter = activity.fullyDrawnReporter

            val reported = synchronized(fullyDrawnReporter.lock) {
                fullyDrawnReporter.fullyDrawnReported
            }

            if (reported) {
                drawScheduled = false

                // Removal is posted rather than done here, since an OnDrawListener may not be
                // removed during its own onDraw callback.
                activity.window.decorView.post(this@FullyDrawnExecutor)
            }
        } else if (SystemClock.uptimeMillis() > deadline) {
            drawScheduled = false

            activity.window.decorView.post(this@FullyDrawnExecutor)
        }
    }

    override fun execute(
        runnable: Runnable,
    ) {
        // A second call before the next draw replaces the first runnable, which then never runs.
        pendingRunnable = runnable

        val decorView = activity.window.decorView

        if (drawScheduled) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                decorView.invalidate()
            } else {
                decorView.postInvalidate()
            }
        } else {
            decorView.postOnAnimation(DebounceRunnable(this, 10))
        }
    }

    override fun run() {
        activity.window.decorView.viewTreeObserver.removeOnDrawListener(
            this
        )
    }

}
