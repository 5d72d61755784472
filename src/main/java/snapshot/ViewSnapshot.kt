package snapshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.PictureDrawable
import android.os.Handler
import android.os.HandlerThread
import android.view.PixelCopy
import android.view.Surface
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.replay.BitmapPool
import java.lang.ref.WeakReference
import kotlin.time.TimeSource

/**
 * Captures a visual snapshot of a View, either as a recorded Picture or as a Bitmap.
 *
 * Different capture strategies handle different view types:
 * - SurfaceView/TextureView: Use PixelCopy to copy the pixels into a bitmap
 * - ViewGroup: Record only the background drawable, if there is one
 * - Basic views: Record the view's drawing into a Picture
 */
class ViewSnapshot(
    private val viewRef: WeakReference<View>,
    val logger: DialogUtils,
    basicCapture: Boolean,
    private val startTime: Long
) {
    var consumed = false

    // Logical view dimensions
    private val width: Int
    private val height: Int

    // Capture strategy that was used
    private var captureMode: Tensor? = null

    // Vector representation of content as a drawing sequence
    private var picture: Picture? = null

    // Async pixel copy state for GPU-backed views
    private var pending = false
    private var bitmap: Bitmap? = null

    private var label: String? = null
    /**
     * Stays 1000 unless a ViewGroup background is recorded.
     */
    private var durationMs = 1000L

    // Scaling factor applied to the captured dimensions
    private val scale: Float

    /**
     * All capture work runs during construction; once the referenced view is gone, sizes fall back
     * to zero, scale to 0 and no strategy runs.
     */
    init {
        // Capture initial dimensions from the live view reference
        width = viewRef.get()?.width ?: 0
        height = viewRef.get()?.height ?: 0

        // Determine scaling based on view type
        scale = viewRef.get()?.let { view ->
            when (view) {
                is ViewGroup -> 0.25f
                is ImageView -> 0.25f
                is TextureView -> 0.25f
                is SurfaceView -> 0.25f
                else -> 0.5f
            }
        } ?: 0.0f

        // Branch order matters: ViewGroups ignore basicCapture, and basicCapture wins over the
        // PixelCopy branches, so a TextureView or SurfaceView is then recorded as a Picture.
        viewRef.get()?.let { liveView ->
            when {
                // Strategy selection based on view type and capabilities
                liveView is ViewGroup -> {
                    // Without a background no picture is recorded, so toBitmap returns null for
                    // this view.
                    captureMode = Tensor.VIEW_GROUP

                    // Record only the background layer of a ViewGroup
                    liveView.background?.let { backgroundDrawable ->
                        val startTime = TimeSource.Monotonic.markNow()

                        // Create scaled picture for the background only
                        picture = Picture()
                        val screenHeight = liveView.context.resources.displayMetrics.heightPixels
                        val originalBounds = Rect(backgroundDrawable.bounds)

                        // Scale down views taller than half the screen
                        val scaleFactor = if (liveView.height > screenHeight / 2) 0.7f else 1.0f
                        // Example: on a 2000 px tall screen a 1000x1200 group exceeds 1000, so it
                        // is recorded at 700x840.
                        val scaledWidth = (liveView.width * scaleFactor).toInt()
                        val scaledHeight = (liveView.height * scaleFactor).toInt()

                        // Begin recording with scaled dimensions
                        val canvas = picture!!.beginRecording(scaledWidth, scaledHeight)

                        // Temporarily adjust bounds for scaled drawing
                        backgroundDrawable.setBounds(0, 0, scaledWidth, scaledHeight)
                        backgroundDrawable.draw(canvas)
                        // Restoring the bounds keeps the live drawable from being left at the
                        // scaled size.
                        backgroundDrawable.bounds = originalBounds  // Restore original bounds

                        picture!!.endRecording()

                        // Derive the stored duration from the recording time, clamped to at least 1000
                        val durationInMillis = startTime.elapsedNow().inWholeMilliseconds
                        // The local startTime mark shadows the constructor parameter, so only this
                        // recording is timed. Examples: 0 ms gives 1000, 3 ms gives 3000; the
                        // result never falls below 1000.
                        this.durationMs = (durationInMillis * 1000L).coerceIn(1000L, maxOf(durationInMillis, 1000L) * 1000L)
                    }
                }
                // Record through the canvas wrapper when requested
                basicCapture -> {
                    captureMode = Tensor.BASIC_VIEW
                    picture = Picture()
                    // Recorded at full logical size; toBitmap scales it down into a smaller
                    // bitmap.
                    val canvas = picture!!.beginRecording(width, height)
                    liveView.draw(
                        AnalyticsTracker(
                            canvas,
                        )
                    )
                    picture?.endRecording()
                }

                // TextureView - copy the pixels asynchronously with PixelCopy
                liveView is TextureView -> {
                    captureMode = Tensor.TEXTURE_VIEW
                    // Scaled capture size
                    val captureWidth = (liveView.width * scale).toInt()
                    val captureHeight = (liveView.height * scale).toInt()

                    // When the scaled size truncates to zero no copy starts and bitmap stays null,
                    // so toBitmap finds neither bitmap nor picture and returns null.
                    if (captureWidth > 0 && captureHeight > 0) {
                        // Create surface from the underlying SurfaceTexture for PixelCopy
                        val surface = Surface(liveView.surfaceTexture)
                        // The Surface is released and the thread quit by TextureCopyListener once
                        // the copy finishes.
                        val buffer = BitmapPool.shared.acquire(captureWidth, captureHeight)
                        // Set only on the TextureView path.
                        pending = true

                        // Use background thread for PixelCopy operations
                        val handlerThread = HandlerThread("AmpTextureScreenshot")
                        // Each request gets its own thread, which the listener quits after its one
                        // callback.
                        handlerThread.start()

                        // Initiate async pixel copy from surface to bitmap
                        bitmap = buffer
                        PixelCopy.request(
                            surface,
                            buffer,
                            TextureCopyListener(surface, this, handlerThread),
                            Handler(handlerThread.looper)
                        )
                    }
                }

                // SurfaceView - Similar GPU content capture strategy as TextureView
                liveView is SurfaceView -> {
                    captureMode = Tensor.SURFACE_VIEW
                    // These locals shadow the width and height fields.
                    val width = (liveView.width * scale).toInt()
                    val height = (liveView.height * scale).toInt()

                    if (width > 0 && height > 0 && liveView.holder.surface.isValid) {
                        val bitmap = BitmapPool.shared.acquire(width, height)
                        val handlerThread = HandlerThread("AmpSurfaceScreenshot")
                        handlerThread.start()

                        this.bitmap = bitmap
                        // The SurfaceView itself is the source, so there is no Surface to release,
                        // and pending stays false here.
                        PixelCopy.request(
                            liveView,
                            bitmap,
                            SurfaceCopyListener(this, handlerThread),
                            Handler(handlerThread.looper)
                        )
                    }
                }

                // Fallback strategy - record the view's drawing into a Picture
                else -> {
                    captureMode = Tensor.BASIC_VIEW
                    picture = Picture()
                    val canvas = picture!!.beginRecording(width, height)
                    liveView.draw(canvas)
                    picture?.endRecording()
                }
            }

            label = null
        }
    }

    /**
     * Converts captured snapshot to a renderable Bitmap.
     *
     * For PixelCopy-based captures (TextureView/SurfaceView), returns stored bitmap.
     * For vector-based captures, renders the Picture to a new bitmap.
     *
     * @return Bitmap representation, or null if the scaled size is empty or nothing was recorded
     */
    fun toBitmap(): Bitmap? {
        // Handle async pixel copy captures that already have bitmap data
        this.bitmap?.let {
            // A PixelCopy buffer is returned as is, even if its copy has not yet finished.
            return it
        }

        // Calculate target dimensions
        val width = (this.width * scale).toInt()
        // width2 holds the scaled height. Example: a 400x200 plain view at scale 0.5 gives
        // 200x100.
        val width2 = (this.height * scale).toInt()
        val bitmap = if (width <= 0 || width2 <= 0) {
            null
        } else {
            // A new bitmap is created on every call rather than taken from BitmapPool.
            Bitmap.createBitmap(width, width2, Bitmap.Config.ARGB_8888)
        }

        if (bitmap == null) {
            return null
        }

        // Render vector-based picture to bitmap
        val picture = this.picture
        return if (picture != null) {
            val drawable = PictureDrawable(picture)
            // Drawing into the bitmap's full rect scales the recording to fit, whatever size it
            // was recorded at.
            Canvas(bitmap).drawPicture(
                drawable.picture,
                RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            )
            bitmap
        } else {
            null
        }
    }
}
