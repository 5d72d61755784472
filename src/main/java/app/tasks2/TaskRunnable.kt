/*
 * Runs one of several unrelated deferred jobs, picked by the integer kind and fed through two
 * untyped slots, target and argument. Kinds 0 to 14 each have their own branch, and any other kind
 * swaps the camera surface. Each branch casts target and argument to the types it expects. A
 * mismatched type throws ClassCastException, and a null hit by a non-null assertion throws
 * NullPointerException. The class holds no state of its own, so one instance can be posted to a
 * handler or executor and run there with whatever it captured.
 */
package app.tasks2

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.graphics.YuvImage
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultMetadataType

import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.customviews.QuanomexTelmeNiaCard

import app.analytics.EventConsumer
import app.accountdetails.TaggedHandler
import app.player.DeletePaymentAction
import app.player.FormatEvent
import app.player.PlayerImpl
import app.player.PlayerLock
import app.media.MediaFormat
import app.playback.MediaPeriodKey
import app.playback.PlaybackFragment
import app.handler.MediaPosition
import app.handler.UnsetPosition
import app.collections.BuildInfo
import app.capture.CaptureCallback
import app.scan.ScanCallbackData
import app.scan.ScanSession
import app.scanner.ScanEvent
import app.scanner.ScanHolder
import app.scanner.ScanTask
import app.util.StringHelpers
import app.maps.util2.MapUtils
import app.ui.adapter.TaggedDelegate
import app.ui.binding.AuthHeaderBinding
import app.ui.binding.CheckoutBinding
import app.ui.binding.GiftCardViewHolder
import app.ui.binding.VoucherItemHolder
import app.dialogs.ListBottomSheetFragment
import app.events.EventTimeCallback
import app.locks.ReleasableLock
import app.throttle.ThrottleRunnable
import app.logging.CrashLogger
import app.login.LoginTracker
import app.surface.CameraSurfaceHolder
import viewtracking.DelayedRunner

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The unchecked-cast warning being silenced comes from the cast of the byte-segment metadata to
 * Iterable<ByteArray> in the scan-result branch, which cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class TaskRunnable (val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override  fun run() {
        // Kind selects the branch. Callers must pair each kind with the target and argument types
        // that branch casts to.
        when (kind) {
            0 -> {
                // The analytics event time is computed from the queue tracker's current reading
                // period.
                val dispatcher = target as DeletePaymentAction
                val lock = argument as PlayerLock?
                // Acquire and release the monitor so pending writes are visible
                synchronized(lock!!) {}
                val listener = dispatcher.listener as PlayerImpl?
                val sdkVersion = BuildInfo.SDK_VERSION
                val analyticsCollector = listener!!.player.analyticsCollector
                analyticsCollector.sendEvent(
                    analyticsCollector.generateEventTime(analyticsCollector.queueTracker.readingPeriod as MediaPeriodKey?),
                    1013, EventConsumer(11))
            }
            1 -> {
                // The snapshot is forwarded unchanged inside a DeliveryLayoutTask. If the
                // dispatcher has no handler, nothing is posted and the snapshot is dropped.
                val snapshot = argument as ClubCardSnapshot?
                val dispatcher = ((target as TaggedHandler?)!!.target as CheckoutState).eventDispatcher
                val handler = dispatcher.handler as Handler?
                handler?.post(DeliveryLayoutTask(dispatcher, snapshot, 2))
            }
            2 -> {
                val runnable = argument as Runnable?
                val releasableLock = target as ReleasableLock
                // The finally block releases the lock even if the wrapped runnable throws, so a
                // failing task cannot leave it held.
                try {
                    runnable!!.run()
                } finally {
                    releasableLock.release()
                }
            }
            3 -> {
                val loginTracker = target as LoginTracker?
                val bundle = argument as Bundle?
                if (!CrashLogger.isDisabled(LoginTracker::class.java)) {
                    try {
                        loginTracker!!.logger.logEvent(bundle!!, "fb_mobile_login_heartbeat")
                    } catch (th: Throwable) {
                        CrashLogger.handleThrowable(LoginTracker::class.java, th)
                    }
                }
            }
            4 -> {
                val fragment = target as ListBottomSheetFragment?
                val res = fragment!!.resources
                // The dialog height is the list's measured height plus 95 dp of padding, capped at
                // the screen height minus the same padding. For example, at density 2.0 the
                // padding is 190 px: a 1000 px list gives 1190, which is under the 1730 cap of a
                // 1920 px screen. A 1800 px list gives 1990 and is cut to 1730.
                val padding = (res.displayMetrics.density * 95f).toInt()
                val recyclerView = (argument as RecyclerView?)!!
                val height = recyclerView.measuredHeight + padding
                val maxHeight = fragment.screenHeight - padding
                val min = if (height > maxHeight) maxHeight else height
                val body = fragment.contentView!!.findViewById<View>(R.id.layout_dialog_delivery_body)
                val layoutParams = body.layoutParams
                // The same clamped height is applied to both the dialog body and the list, so the
                // two stay the same size.
                layoutParams.height = min
                body.layoutParams = layoutParams
                val layoutParams1 = recyclerView.layoutParams
                layoutParams1.height = min
                recyclerView.layoutParams = layoutParams1
            }
            5 -> {
                val holder = target as GiftCardViewHolder?
                val mCardBarcodeTextView = holder!!.barcodeImage
                val giftCard = argument as GiftCard?
                val concatTwo = StringHelpers.concatTwo(giftCard!!.number, giftCard.pin)
                val mCardBarcodeTextView1 = holder.barcodeImage
                mCardBarcodeTextView.setImageBitmap(MapUtils.encodeBarcodeBitmap(concatTwo,
                            BarcodeFormat.CODE_128, mCardBarcodeTextView1!!.width, mCardBarcodeTextView1.height))
            }
            6 -> {
                val DEFAULT_VALUE = QuanomexTelmeNiaCard.DEFAULT_VALUE
                val auth = target as AuthHeaderBinding?
                auth!!.leftImage.setImageBitmap(MapUtils.encodeBarcodeBitmap(argument as String,
                            BarcodeFormat.CODE_128, auth.leftImage.width, auth.leftImage.height))
            }
            7 -> {
                val voucher = target as Voucher?
                val voucherHolder = argument as VoucherItemHolder?
                try {
                    val voucherType = voucher!!.voucherType
                    // Voucher type 9 is drawn as CODE_128, and every other type as EAN_13.
                    val format = if (voucherType == 9) BarcodeFormat.CODE_128 else BarcodeFormat.EAN_13
                    val barcodeImage = voucherHolder!!.barcodeImage
                    val bitmap = MapUtils.encodeBarcodeBitmap(voucher.voucherNumber!!, format,
                        barcodeImage.width, barcodeImage.height)
                    barcodeImage.setImageBitmap(bitmap)
                    voucherHolder.errorLayout.root.visibility = View.GONE
                    barcodeImage.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                    voucherHolder!!.errorLayout.root.visibility = View.VISIBLE
                    voucherHolder.barcodeImage.visibility = View.GONE
                }
            }
            8 -> {
                val scanSession = (target as CaptureCallback).session as ScanSession
                val saveImage = scanSession.saveBarcodeImage
                val scanCallbackData = argument as ScanCallbackData?
                val activity = scanSession.activity
                var absolutePath: String? = null
                // The frame image is stored only when the session asks for it. Otherwise the
                // result intent carries no image path.
                if (saveImage) {
                    val previewFrame = scanCallbackData!!.frame
                    val planarImage = previewFrame.image
                    val width = planarImage.width
                    val height = planarImage.height
                    val rect = Rect(0, 0, width, height)
                    // The preview frame is compressed to JPEG at quality 90 and then decoded at
                    // half size in each dimension. For example, a 1280x720 frame becomes a 640x360
                    // bitmap.
                    val yuvImage = YuvImage(planarImage.data, previewFrame.imageFormat, width, height, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var decodeByteArray: Bitmap? = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size, options)
                    val rotation = previewFrame.rotation
                    // A non-zero frame rotation is applied by redrawing the bitmap through a
                    // rotation matrix. For example, 90 degrees turns 640x360 into 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        decodeByteArray =
                            Bitmap.createBitmap(decodeByteArray!!, 0, 0, decodeByteArray.width, decodeByteArray.height, matrix,
                                false)
                    }
                    try {
                        // The image goes to a uniquely named temp file in the activity's cache
                        // directory. On an IOException only a warning is logged, and the scan
                        // still completes without an image path.
                        val createTempFile = File.createTempFile("barcodeimage", ".jpg", activity!!.getCacheDir())
                        val fileOutputStream = FileOutputStream(createTempFile)
                        decodeByteArray!!.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.close()
                        absolutePath = createTempFile.absolutePath
                    } catch (e: IOException) {
                        Log.w("g", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                val scanResult = scanCallbackData!!.result
                intent.putExtra("SCAN_RESULT", scanResult.text)
                intent.putExtra("SCAN_RESULT_FORMAT", scanResult.barcodeFormat.toString())
                val rawBytes = scanResult.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val map = scanResult.resultMetadata
                if (map != null) {
                    val resultMetadataType = ResultMetadataType.UPC_EAN_EXTENSION
                    if (map.containsKey(resultMetadataType)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map[resultMetadataType]!!.toString())
                    }
                    val resultMetadataType2 = ResultMetadataType.ORIENTATION
                    val number = map[resultMetadataType2] as Number?
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.toInt())
                    }
                    val resultMetadataType3 = ResultMetadataType.ERROR_CORRECTION_LEVEL
                    val errorCorrectionLevel = map[resultMetadataType3] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    val resultMetadataType4 = ResultMetadataType.BYTE_SEGMENTS
                    // Each byte segment gets its own extra, numbered from 0 in iteration order,
                    // such as SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                    val iterable = map[resultMetadataType4] as Iterable<ByteArray>?
                    if (iterable != null) {
                        var segmentIndex = 0
                        for (segment in iterable) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$segmentIndex", segment)
                            segmentIndex++
                        }
                    }
                }
                if (absolutePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", absolutePath)
                }
                // The activity result is set before finishScan, so the intent is in place when the
                // session finishes.
                activity!!.setResult(-1, intent)
                scanSession.finishScan()
            }
            9 -> {
                val playbackFragment = target as PlaybackFragment?
                val headers = playbackFragment!!.headers
                val mediaPosition = argument as MediaPosition?
                // -9223372036854775807L marks an unset time
                playbackFragment.mediaPosition = if (headers == null) mediaPosition else UnsetPosition(-9223372036854775807L)
                playbackFragment.durationUs = mediaPosition!!.durationUs()
                // The source counts as live only when its length is not already known and the
                // incoming duration is the unset marker. That flag also chooses dataType 7 over 1.
                val durationUnknown = !playbackFragment.lengthKnown && mediaPosition.durationUs() == -9223372036854775807L
                playbackFragment.live = durationUnknown
                playbackFragment.dataType = if (durationUnknown) 7 else 1
                // An already prepared fragment reports the refreshed source info to its listener.
                // A fragment that is not yet prepared completes preparation instead.
                if (playbackFragment.prepared) {
                    playbackFragment.listener.onSourceInfoRefreshed(mediaPosition.isSeekable(), playbackFragment.live, playbackFragment.durationUs)
                } else {
                    playbackFragment.finishPrepare()
                }
            }
            10 -> {
                val defaultValue = CheckoutActivity.DEFAULT_VALUE
                val binding = target as CheckoutBinding?
                val scrollView = binding!!.scrollView
                val view = argument as View?
                val top = view!!.top - scrollView.scrollY
                // Scrolls so that the view's top edge reaches the top of the scroll view
                scrollView.smoothScrollBy(0 - scrollView.scrollX, top)
            }
            11 -> {
                val holder = target as ScanHolder?
                val state = holder!!.state
                // A ScanTask is created lazily on first use and kept in the state. Later events
                // reuse that same task.
                if (state.task == null) {
                    state.task = ScanTask()
                }
                state.task!!.dispatch(argument as ScanEvent?)
            }
            12 -> {
                val delegate = target as TaggedDelegate
                val sdkVersion = BuildInfo.SDK_VERSION
                val player = (delegate.secondary as PlayerImpl?)!!.player
                val mediaFormat = argument as MediaFormat?
                player.videoFormat = mediaFormat
                player.listeners.sendEvent(25, FormatEvent(mediaFormat))
            }
            13 -> {
                val delegate = target as TaggedDelegate
                val lock = argument as PlayerLock?
                // Acquire and release the monitor so pending writes are visible
                synchronized(lock!!) {}
                val secondary = delegate.secondary as PlayerImpl?
                val sdkVersion = BuildInfo.SDK_VERSION
                val analyticsCollector = secondary!!.player.analyticsCollector
                val eventTime = analyticsCollector.generateEventTime(analyticsCollector.queueTracker.readingPeriod as MediaPeriodKey?)
                // Unlike kind 0, the callback here receives both the event time and the lock.
                analyticsCollector.sendEvent(eventTime, 1020, EventTimeCallback(eventTime, lock, 18))
            }
            14 -> {
                val delayedRunner = target as DelayedRunner
                val throttleRunnable = argument as ThrottleRunnable
                try {
                    // The last-run time is recorded only after the task returns normally. The
                    // scheduled flag is cleared in finally, so an exception does not block later
                    // scheduling.
                    throttleRunnable.run()
                    delayedRunner.lastRunNanos = System.nanoTime()
                } finally {
                    delayedRunner.scheduled.set(false)
                }
            }
            else -> {
                val holder = target as CameraSurfaceHolder?
                val surfaceTexture = holder!!.surfaceTexture
                val surface = holder.surface
                val arg = argument as SurfaceTexture?
                val surface2 = Surface(arg)
                holder.surfaceTexture = arg
                holder.surface = surface2
                // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
                // during this loop do not cause a concurrent-modification failure.
                for (listener in (holder.listeners as CopyOnWriteArrayList<*>)) {
                    (listener as PlayerImpl).player.setVideoOutput(surface2)
                }
                // The previous texture and surface are released only after every listener has been
                // given the new surface. Either may be null on the first swap, which the safe
                // calls skip.
                surfaceTexture?.release()
                surface?.release()
            }
        }
    }

}
