/*
 * Kinds 0 to 7 each expect one fixed target type, and every other kind treats target as an
 * ImageCarousel. A target of the wrong type for its kind fails with ClassCastException when run,
 * not when the runnable is built.
 */
package app.dispatch4

import android.graphics.SurfaceTexture
import android.os.Trace
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.LinearLayout
import app.carousel2.CarouselAlignment
import com.journeyapps.barcodescanner.BarcodeView
import app.player.PlayerImpl
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import org.imaginativeworld.whynotimagecarousel.utils.CarouselLinearLayoutManager
import referral.ReferFriendFragment
import app.barcode.BarcodeViewHelper
import app.slide.SlideStateHolder
import w1.s
import w1.C_2
import app.refcount.ReferenceCounter
import app.surface.CameraSurfaceHolder
import app.handler2.TaggedHandler

/**
 * Runs one of several tasks on [target], chosen by [kind].
 */
class TaskRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as AppMeasurementFlags).commit()

            1 -> {
                val handler = target as TaggedHandler
                // The barcode view to refresh is taken from the handler's own target, not from
                // this runnable's target.
                BarcodeViewHelper.refresh(handler.target as BarcodeView)
            }

            2 -> {
                // Enabling the fragment's root layout needs its binding to be set, because
                // binding!! throws NullPointerException when it is null.
                val fragment = target as ReferFriendFragment
                (fragment.binding!!.rootView as LinearLayout).isEnabled = true
            }

            3 -> {
                val alphaTag = target as SlideStateHolder
                // The pending flag is cleared before update, so update runs with it already false.
                alphaTag.state.pending = false
                alphaTag.state.update()
            }

            4 -> {
                val androidComposeView = target as s
                androidComposeView.x1 = false
                val motionEvent = androidComposeView.r1
                // Only a pending hover exit event may be re-sent here
                check(motionEvent!!.actionMasked == 10) { "The ACTION_HOVER_EXIT event was not cleared." }
                androidComposeView.E(motionEvent)
            }

            5 -> {
                val composeMeasureOwner = target as C_2
                run {
                    // Each Trace.beginSection is closed in a finally block so begin and end stay
                    // balanced even if the traced call throws; G is set false only if both calls
                    // return normally.
                    Trace.beginSection("measureAndLayout")
                    try {
                        composeMeasureOwner.a.r(true)
                    } finally {
                        Trace.endSection()
                    }
                    Trace.beginSection("checkForSemanticsChanges")
                    try {
                        composeMeasureOwner.e()
                    } finally {
                        Trace.endSection()
                    }
                    composeMeasureOwner.G = false
                }
            }

            6 -> {
                val referenceCounter = target as ReferenceCounter
                // Each run decrements the count once: 1 becomes 0 and fires onReleased, while a
                // count already at 0 drops to -1 and check throws IllegalStateException with
                // message -1.
                referenceCounter.count -= 1
                if (referenceCounter.count <= 0) {
                    check(referenceCounter.count == 0) { referenceCounter.count.toString() }
                    referenceCounter.callback.onReleased()
                }
            }

            7 -> {
                val cameraSurfaceHolder = target as CameraSurfaceHolder
                val video: Surface? = cameraSurfaceHolder.surface
                // Every listener's player has its surface set to null while the surface is still
                // unreleased, so no player keeps pointing at it after release.
                if (video != null) {
                    val it: Iterator<PlayerImpl> = cameraSurfaceHolder.listeners.iterator()
                    while (it.hasNext()) {
                        val player = it.next().player
                        player.setSurface(null)
                    }
                }
                val surfaceTexture: SurfaceTexture? = cameraSurfaceHolder.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (video != null) {
                    video.release()
                }
                // Both fields are nulled afterwards, so a second run finds nothing and releases
                // nothing twice.
                cameraSurfaceHolder.surfaceTexture = null
                cameraSurfaceHolder.surface = null
            }

            else -> {
                // A zero w0 skips the whole job, which also keeps the modulo below from dividing
                // by zero; with w0 = 5, 1073741823 % 5 is 3, so scrollValue is 1073741820, a
                // multiple of 5.
                if ((target as ImageCarousel).w0 != 0) {
                    // Start near the middle of the virtual item range, aligned to the first item
                    val scrollValue = Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % target.w0
                    val rvCarousel = target.recyclerView
                    val layoutManager = rvCarousel.layoutManager
                    val bool = layoutManager is CarouselLinearLayoutManager
                    if (bool) {
                        val lm: CarouselLinearLayoutManager = layoutManager as CarouselLinearLayoutManager
                        val firstView: View? = lm.r(0)
                        if (firstView != null) {
                            // CENTER alignment offsets by half the recycler width minus half the
                            // first view's width, so 1080 and 600 give 540 - 300 = 240; other
                            // alignments use offset 0.
                            if (target.b1 === CarouselAlignment.CENTER) {
                                val recyclerView = target.recyclerView
                                val d1 = recyclerView.width / 2 - firstView.width / 2
                                lm.m1(scrollValue, d1)
                            } else {
                                lm.m1(scrollValue, 0)
                            }
                            target.x0 = true
                        } else {
                            Log.e("ImageCarousel", "The first view is not found! Maybe the app is in the background.")
                        }
                    }
                }
            }
        }
    }
}
