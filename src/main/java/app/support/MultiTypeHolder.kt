/*
 * Puts several unrelated helpers behind one class. Each constructor stores an integer kind, a
 * payload and a boolean flag, and each method casts the payload to the one type it needs, so only
 * methods matching the constructor used can succeed. The flag's role depends on the payload: a
 * one-shot guard for the sparse-array builder, a reentrancy guard for menu closing and runOrPost,
 * a first-element marker for read, a switch for request monitoring and a fallback for
 * checkDirectionality. The write methods append text to a MultiBuffer, and a companion helper
 * fetches a ScanState view model.
 */
package app.support

import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.SparseBooleanArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.callback.MultiRouteHandler
import app.callbacks.ProductAdapter
import app.callbacks3.CheckoutState
import app.callbacks3.DeliveryLayoutTask
import app.callbacks3.MonitorRunnable
import app.callbacks3.SettingsViewHolder
import app.appdelegate.CartApi
import app.checks.Preconditions
import app.data.MultiBuffer
import app.dialogs.DialogUtils
import app.executor.TaskExecutor
import app.futures.CartItemMapper
import app.futures.EmptyFutures
import app.futures.ListFutureState
import app.ecosaver.EcoSaverFieldHolder
import app.listeners.CancelCallback
import app.mappers.AddressEntityMapper
import app.media.PlaybackCompletionListener
import app.media.PlaybackErrorListener
import app.messaging.MessageHandlerCallback
import app.messaging.PendingAction
import app.monitor.MonitorFuture
import app.scan.ScanState
import app.session.SessionHandle
import app.session.SessionRegistry
import app.viewmodel.EmailAuthStrategy
import com.quanomex.valueclubcard.R
import com.google.common.util.concurrent.ListenableFuture
import crashlytics.QueueFile
import com.journeyapps.barcodescanner.CaptureActivity
import di.ClubCardSnapshot
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.LinkedList
import java.util.Objects
import util.AmplitudeDetailsContinuation
import util.MenuModel

open class MultiTypeHolder : QueueFile.ElementReader, AmplitudeDetailsContinuation, CancelCallback {

    /**
     * Only toString reads this, and it treats kind 0 specially.
     */
    @JvmField
    var kind: Int = 0
    /**
     * Its type depends on the constructor. A method meant for a different kind fails with
     * ClassCastException, or with NullPointerException where it unwraps with !!.
     */
    @JvmField
    var payload: Any? = null
    @JvmField
    var flag: Boolean = false

    /**
     * This constructor, or the next one given kind 0, produces the kind that toString prints as
     * the payload text or FALL_THROUGH.
     */
    constructor(kind: Int, payload: Any?, flag: Boolean) {
        this.kind = kind
        this.payload = payload
        this.flag = flag
    }

    /**
     * Leaves the flag false. The SessionHandle constructor delegates here with kind 11 and then
     * sets the flag itself.
     */
    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Both arguments are ignored, so every instance built this way gets a fresh
     * EcoSaverFieldHolder(4) payload.
     */
    constructor(activity: SettingsViewHolder?, c: TaskExecutor?) {
        this.kind = 1
        this.flag = false
        this.payload = EcoSaverFieldHolder(4)
    }

    /**
     * The writeByte through writeShort methods and writeQuotedString need this constructor. The
     * flag is set, but none of the write methods reads it.
     */
    constructor(writer: MultiBuffer) {
        this.kind = 7
        this.payload = writer
        this.flag = true
    }

    /**
     * The synchronized list collects monitor futures. monitorRequests adds to it, and
     * combineFutures and cancelAll read it. b decides whether monitorRequests wraps callbacks at
     * all.
     */
    constructor(b: Boolean) {
        this.kind = 2
        this.payload = Collections.synchronizedList(ArrayList<Any?>())
        this.flag = b
    }

    constructor(activity: CaptureActivity) {
        this.kind = 3
        this.flag = true
        // Stores the application context rather than the activity, and playBeep later uses it to
        // open the raw beep resource.
        this.payload = activity.applicationContext
        activity.setVolumeControlStream(3)
    }

    /**
     * The flag starts true, so the first read call writes no separator.
     */
    constructor(builder: StringBuilder?) {
        this.kind = 5
        this.payload = builder
        this.flag = true
    }

    /**
     * For finishCheckout, b picks between proceeding with and restarting the checkout.
     */
    constructor(b: Boolean, activity: CheckoutActivity?) {
        this.kind = 13
        this.payload = activity
        this.flag = b
    }

    /**
     * Picks the payload from i. For example, 9 gives a main-looper Handler for runOrPost, 12 gives
     * a HashMap with the flag set, and 14 leaves the payload null. Any other value gives a
     * SparseBooleanArray with the flag false, for appendKey and build2.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            9 -> {
                val looper = Looper.getMainLooper()
                this.payload = Handler(looper, MessageHandlerCallback(0))
            }
            12 -> {
                this.payload = HashMap<Any?, Any?>()
                this.flag = true
            }
            14 -> {
            }
            else -> {
                this.payload = SparseBooleanArray()
            }
        }
    }

    /**
     * checkDirectionality returns b whenever it cannot decide from the text.
     */
    constructor(e: SessionHandle?, b: Boolean) : this(e, 11) {
        this.flag = b
    }

    companion object {

        /**
         * If preferActivity is true, looks in the fragment's activity first. If it is not
         * preferred or is null, uses the parent fragment instead, and throws IllegalStateException
         * when neither exists.
         */
        @JvmStatic
        fun obtainViewModel(fragment: Fragment, preferActivity: Boolean): ScanState {
            var owner: HasDefaultViewModelProviderFactory? = null
            var storeOwner: ViewModelStoreOwner? = null
            if (preferActivity) {
                val activity = fragment.activity
                owner = activity
                storeOwner = activity
            }
            if (owner == null) {
                val parentFragment: Fragment? = fragment.parentFragment
                owner = parentFragment
                storeOwner = parentFragment
            }
            if (owner == null) {
                throw IllegalStateException("view model not found")
            }
            // The !! cannot fail here, because storeOwner is always assigned together with owner.
            val vmStore = storeOwner!!.viewModelStore
            val factory = owner.defaultViewModelProviderFactory
            val creationExtras = owner.defaultViewModelCreationExtras
            val modelClass = ScanState::class.java
            val modelKClass = modelClass.kotlin
            // qualifiedName is null for local and anonymous classes, which cannot be view models.
            val qualifiedName = modelKClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return EmailAuthStrategy(vmStore, factory, creationExtras)
                .getViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName, modelKClass) as ScanState
        }
    }

    /**
     * The flag check limits this to the time before build2 sets the flag, so all keys have to be
     * appended first.
     */
    fun appendKey(key: Int) {
        Preconditions.checkState(!this.flag)
        (payload as SparseBooleanArray).append(key, true)
    }

    fun build2(): DialogUtils {
        // The flag is set after the check, so each holder can be built only once.
        Preconditions.checkState(!this.flag)
        this.flag = true
        return DialogUtils(payload as SparseBooleanArray)
    }

    /**
     * With the flag false, the callback is returned unchanged. Otherwise a new listener's future
     * is recorded, MonitorRunnable is attached to it on the shared executor, and the result
     * combines the listener with the callback, which may be null.
     */
    fun monitorRequests(callback: CameraCaptureSession.CaptureCallback?): CameraCaptureSession.CaptureCallback? {
        if (this.flag) {
            val listener = DeliveryLayoutTask(3)
            val requestMonitors = this.payload as MutableList<Any?>
            val monitorFuture = listener.monitorFuture as MonitorFuture
            // The future is added before its listener is attached, so combineFutures and cancelAll
            // can see it at once.
            requestMonitors.add(monitorFuture)
            Log.d(
                "RequestMonitor",
                "RequestListener $listener monitoring $this"
            )
            val monitorRunnable =
                MonitorRunnable(this, listener, monitorFuture, 3)
            val executor = AddressEntityMapper.executor()
            monitorFuture.delegate.addListener(monitorRunnable, executor)
            val pair = listOf(*arrayOf(listener, callback))
            return CheckoutState(pair)
        } else {
            return callback
        }
    }

    /**
     * The flag blocks nested calls. A close that arrives while dismissPopupMenus or onPanelClosed
     * is running does nothing.
     */
    override fun onCloseMenu(k: MenuModel?, flag: Boolean) {
        if (!this.flag) {
            this.flag = true
            val cartApi = payload as CartApi?
            cartApi!!.toolbarWrapper.toolbar.dismissPopupMenus()
            cartApi.windowCallback.onPanelClosed(108, k)
            this.flag = false
        }
    }

    override fun finishCheckout() {
        val proceed = this.flag
        val activity = payload as CheckoutActivity?
        if (proceed) {
            val checkoutState = CheckoutActivity.checkoutState
            activity!!.proceedCheckout()
        } else {
            CheckoutActivity.restartCheckout(activity!!, null, '\uffff'.code)
        }
    }

    fun isFlagSet(): Boolean {
        return this.flag
    }

    /**
     * An empty list gives EmptyFutures.EMPTY. Otherwise the list is copied first, so requests
     * monitored later are not part of the returned future.
     */
    fun combineFutures(): ListenableFuture<*>? {
        val monitors = payload as MutableList<*>
        return if (monitors.isEmpty()) {
            EmptyFutures.EMPTY
        } else {
            val snapshot = ArrayList<Any?>(monitors)
            val allFutures = ListFutureState(
                ArrayList<Any?>(snapshot), false,
                AddressEntityMapper.executor()
            )
            val adapter: ProductAdapter =
                ProductAdapter(15)
            val executor =
                AddressEntityMapper.executor()
            CartItemMapper.wrap(
                CartItemMapper.transform(
                    allFutures,
                    MultiRouteHandler(adapter, 23),
                    executor
                )
            )
        }
    }

    /**
     * Requires s to be non-null and 0 <= offset <= s.length. It scans only the first offset
     * characters and stops at the first one that sets a direction. For example, with s = "12a" and
     * offset 3, the digits leave the state at 2 and 'a' sets it to 1, so the result is false. With
     * offset 2 the state stays undecided, so the result is the flag.
     */
    fun checkDirectionality(offset: Int, s: CharSequence?): Boolean {
        if (s == null || offset < 0 || s.length - offset < 0) {
            throw IllegalArgumentException()
        }
        // Without a session handle no scan happens, and the flag is the answer.
        if ((payload as SessionHandle?) == null) {
            return this.isFlagSet()
        }
        // 0: right-to-left, 1: left-to-right, 2: not decided yet
        var state = 2
        var index = 0
        while (index < offset && state == 2) {
            val directionality: Byte = Character.getDirectionality(s[index])
            val heuristic: MultiTypeHolder = SessionRegistry.defaultInstance
            // Uses Java Character directionality codes. 0 (L) and 14 or 15 (LRE, LRO) mean
            // left-to-right. 1 or 2 (R, AL) and 16 or 17 (RLE, RLO) mean right-to-left. Any other
            // code leaves the direction undecided.
            state = if (directionality.toInt() != 0) {
                if (directionality.toInt() != 1 && directionality.toInt() != 2) {
                    when (directionality.toInt()) {
                        14, 15 -> 1
                        16, 17 -> 0
                        else -> 2
                    }
                } else {
                    0
                }
            } else {
                1
            }
            ++index
        }
        // Right-to-left gives true, left-to-right gives false, and undecided falls back to the
        // flag.
        return if (state != 0) {
            if (state != 1) this.isFlagSet() else false
        } else {
            true
        }
    }

    /**
     * Clearing the flag lets appendKey and build2 pass their checks again and makes the next read
     * add a separator.
     */
    fun reset() {
        this.flag = false
    }

    fun playBeep() {
        val player = MediaPlayer()
        player.setAudioAttributes(
            AudioAttributes.Builder().setContentType(2)
                .build()
        )
        player.setOnCompletionListener(PlaybackCompletionListener())
        player.setOnErrorListener(PlaybackErrorListener())

        try {
            val descriptor =
                (payload as Context?)!!.resources.openRawResourceFd(R.raw.zxing_beep)
            try {
                player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            } finally {
                // The descriptor is closed as soon as setDataSource returns. MediaPlayer allows
                // the caller to close it at that point.
                descriptor.close()
            }

            player.setVolume(0.1f, 0.1f)
            player.prepare()
            player.start()
        } catch (e: IOException) {
            Log.w("j", e)
            // On failure the player is reset and released. On success it is left running with the
            // listeners set above.
            player.reset()
            player.release()
        }

    }

    /**
     * Numbers are appended as decimal text. For example, a byte of -5 becomes "-5".
     */
    fun writeByte(b: Byte) {
        val builder =
            payload as MultiBuffer?
        builder!!.appendText(b.toLong().toString())
    }

    fun writeChar(c: Char) {
        val builder =
            payload as MultiBuffer?
        builder!!.ensureCharCapacity(builder.count, 1)
        (builder.data as CharArray)[builder.count++] = c
    }

    fun writeInt(i: Int) {
        val builder =
            payload as MultiBuffer?
        builder!!.appendText(i.toLong().toString())
    }

    fun writeLong(l: Long) {
        val builder =
            payload as MultiBuffer?
        builder!!.appendText(l.toString())
    }

    fun writeRaw(v: String) {
        val builder =
            payload as MultiBuffer?
        builder!!.appendText(v)
    }

    /**
     * Fast path: reserves length + 2 characters, writes the opening quote, and copies the value
     * right after it. It then scans the copy for characters whose escapeMarkers entry is non-zero.
     * For example, a 5-character value at count 10 puts quotes at positions 10 and 16 and leaves
     * count at 17.
     */
    override fun writeQuotedString(value: String) {
        val builder =
            payload as MultiBuffer?
        val length = value.length
        builder!!.ensureCharCapacity(builder.count, length + 2)
        val buf = builder.data as CharArray
        val start = builder.count
        val first = start + 1
        buf[start] = '"'
        val textLength = value.length
        value.toCharArray(buf, first, 0, textLength)
        val end = textLength + first
        var pos = first
        while (pos < end) {
            val ch = buf[pos]
            val markers = ClubCardSnapshot.escapeMarkers
            // Characters beyond the table, and those with a zero marker, stay as copied.
            if (ch.code >= markers.size || markers[ch.code] == 0.toByte()) {
                pos++
                continue
            }
            // Slow path: rewrite the rest of the string with escapes
            val valueLength = value.length
            // Resumes at the string index of the first character that needs escaping, because the
            // characters before it are already in place. From here on the text is rewritten one
            // character at a time, so escapes can grow it.
            for (index in pos - first until valueLength) {
                builder.ensureCharCapacity(pos, 2)
                val charAt = value[index]
                val escapes = ClubCardSnapshot.escapeMarkers
                if (charAt.code < escapes.size) {
                    val marker = escapes[charAt.code]
                    if (marker.toInt() != 0) {
                        // A marker of 1 substitutes the whole string stored in escapeStrings for
                        // that character.
                        if (marker.toInt() == 1) {
                            val escaped = ClubCardSnapshot.escapeStrings[charAt.code]!!
                            builder.ensureCharCapacity(pos, escaped.length)
                            val data = builder.data as CharArray
                            escaped.toCharArray(data, pos, 0, escaped.length)
                            pos = escaped.length + pos
                            builder.count = pos
                            continue
                        }
                        // Any other non-zero marker is written as a backslash followed by the
                        // marker value read as a character.
                        val data = builder.data as CharArray
                        data[pos] = '\\'
                        data[pos + 1] = marker.toInt().toChar()
                        pos += 2
                        builder.count = pos
                        continue
                    }
                    val data = builder.data as CharArray
                    data[pos] = charAt
                    pos += 1
                } else {
                    val data = builder.data as CharArray
                    data[pos] = charAt
                    pos += 1
                }
            }
            // After the rewrite, the closing quote goes at the final position and count moves past
            // it.
            builder.ensureCharCapacity(pos, 1)
            (builder.data as CharArray)[pos] = '"'
            builder.count = pos + 1
            return
        }

        // Nothing needed escaping, so the quote closes the plain copy.
        buf[end] = '"'
        builder.count = end + 1
    }

    fun writeShort(s: Short) {
        val builder =
            payload as MultiBuffer?
        builder!!.appendText(s.toLong().toString())
    }

    override fun onFinish() {}

    /**
     * Appends each length to the StringBuilder and ignores the stream. For example, lengths 3 and
     * 7 produce "3, 7", because the flag suppresses the separator only before the first element.
     */
    override fun read(stream: InputStream?, length: Int) {
        val builder = payload as StringBuilder?
        if (this.flag) {
            this.flag = false
        } else {
            builder!!.append(", ")
        }
        builder!!.append(length)
    }

    /**
     * Passes the menu on to the window callback and always reports it as handled.
     */
    override fun onOpenMenu(k: MenuModel?): Boolean {
        val cartApi = payload as CartApi?
        cartApi!!.windowCallback.onMenuOpened(108, k)
        return true
    }

    override fun toString(): String {
        return when (this.kind) {
            0 -> {
                // A null payload prints as "null".
                if (this.flag) "FALL_THROUGH" else this.payload.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * Runs the action inline unless an action is already running or forcePost is set. A nested
     * call from inside the action holds the same monitor, sees the flag and posts a message with
     * what = 1 to the handler instead, so actions never nest. Calls from other threads wait on the
     * monitor.
     */
    @Synchronized
    fun runOrPost(action: PendingAction?, forcePost: Boolean) {
        if (!this.flag && !forcePost) {
            this.flag = true
            action!!.run()
            this.flag = false
        } else {
            (payload as Handler?)!!.obtainMessage(1, action).sendToTarget()
        }
    }

    fun onPause() {
    }

    /**
     * Works on a copy, so the payload list keeps its entries. Each future is cancelled with
     * interruption allowed, and a null entry makes requireNonNull throw.
     */
    fun cancelAll() {
        val list = LinkedList<Any?>(payload as MutableList<*>)
        while (!list.isEmpty()) {
            val future = list.poll() as ListenableFuture<*>?
            Objects.requireNonNull(future)
            future!!.cancel(true)
        }
    }

    fun release() {
    }

}
