/*
 * A single holder pairs an untyped target with a kind number and implements many callback
 * interfaces. Each method casts the target to the one type it needs, so a holder works only for
 * the methods that match what it was built with; any other call fails with ClassCastException. The
 * methods cover several areas: byte encoding into a ByteArrayOutputStream, reading from a
 * big-endian ByteBuffer, scroll metrics for a measured grid, NestedScrollView flinging,
 * image-decoder support levels, and screen callbacks. Kind decides the target only through the
 * single-int constructor, and it picks a branch only in finishWithResult.
 */
package app.address

import Cj.CarouselCallbacks
import app.carousel2.CarouselItem
import F4.ViewBinding
import G6.CharTables
import G8.ContextHolder
import com.bumptech.glide.Glide
import com.google.gson.Gson
import K0.IntState
import app.ui.binding.ImageCardBinding
import app.quanomex.ui.SwipeRevealGestureListener
import cd.ConfirmCallback
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar
import eu.garlatra.customer.views.customviews.giftCard.GiftCardSelector
import g3.MediaConstants
import g3.MimeTypeCheck
import g3.Tile
import app.collections.BuildInfo
import j6.PooledItem
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashMap
import java.util.UUID
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.i1_2
import androidx.core.widget.NestedScrollView
import androidx.media3.exoplayer.drm.DrmSession
import k6.LoadOptions
import m3.CryptoSettings
import m6.CachePolicy
import m6.LoadedResource
import n3.Capabilities
import adapters.MainAdapter as HomeAdapter
import adapters.OrderInformationAdapter
import adapters.PromotionListener
import o3.SizedPool
import p0.AnimatedNode
import p0.MeasuredItem
import pi.Encodable
import pi.Encoder
import pi.Primitive
import pi.StreamEncoder
import app.dialogs.NavCallback
import q3.Dispatcher
import r3.FormatSupport
import views.ViewFinder
import app.dialogs.Action
import order.rate.RateOrderFragment
import app.viewtree.Session
import t6.LazyDrawableResource
import t9.StateHolder
import x9.ContextBound
import x9.LazyContext
import app.login.ViewBindingAdapter
import y6.ResourceConverter
import y9.ComponentFactory

class TaggedHolder(@JvmField val target: Any?, @JvmField val kind: Int) : 
    ConfirmCallback, PromotionListener, Action, NavCallback, 
    i1_2, FormatSupport, ViewBindingAdapter, CarouselCallbacks, Session, ComponentFactory, ResourceConverter {

    /**
     * Wraps a GestureDetector under kind 16, so this holder is only used as a gesture target.
     */
    constructor(context: Context, listener: SwipeRevealGestureListener) : this(GestureDetector(context, listener, null), 16)

    constructor(kind: Int) : this(createTarget(kind), kind)

    /**
     * Wraps the first len bytes of buf with position 0, so readShort's absolute offsets count from
     * the start of buf.
     */
    constructor(buf: ByteArray, len: Int) : this(ByteBuffer.wrap(buf).order(ByteOrder.BIG_ENDIAN).limit(len) as ByteBuffer, 17)

    companion object {
        // Kind 11 gives a SizedPool, kind 23 gives the ArrayDeque that recycle fills, and every
        // other kind gives an empty HashMap.
        private fun createTarget(kind: Int): Any = when(kind) {
            11 -> SizedPool(12)
            23 -> {
                // read only so that CharTables is loaded first
                CharTables.chars
                ArrayDeque<Any?>(0)
            }
            else -> HashMap<Any?, Any?>()
        }

        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, heading: Boolean, selected: Boolean): TaggedHolder = TaggedHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), 20)

        // Total bytes of an entry written by writeLengthPrefixed: the optional one-byte tag, the
        // length prefix and the data, e.g. len 200 with flag gives 2 + 1 + 200 = 203.
        @JvmStatic
        fun sizeWithFlag(len: Int, flag: Boolean): Int = byteLength(len) + (if (flag) 1 else 0) + len
        // Counts what writeVarInt emits: one byte below 128, otherwise a count byte plus one byte
        // per significant octet, e.g. 200 gives 2 and 300 gives 3.
        @JvmStatic
        fun byteLength(len: Int): Int = if (len < 128) 1 else {
            var c = 2
            var tmp = len
            while (true) { tmp = tmp ushr 8; if (tmp == 0) break; c++ }
            c
        }
        // Counts what writeTagAndLength emits: one byte below 31, otherwise the marker byte plus
        // one byte per 7-bit group, e.g. 31 gives 2 and 200 gives 3.
        @JvmStatic
        fun varIntSize(value: Int): Int = if (value < 31) 1 else {
            var c = 2
            var tmp = value
            while (true) { tmp = tmp ushr 7; if (tmp == 0) break; c++ }
            c
        }
    }

    override fun bindGiftCard(binding: ViewBinding, item: CarouselItem, position: Int) {
        val clubBinding = binding as ImageCardBinding
        // The card's model travels as JSON in the item's "tag_item" header; the binding must come
        // from createGiftCardView.
        val model = Gson().fromJson(item.headers["tag_item"] as String?, GiftCardViewModel::class.java) as GiftCardViewModel

        val builder = Glide.with((target as GiftCardSelector).context).load(model.imageUrl).diskCacheStrategy(CachePolicy.standard)
        builder.into(clubBinding.image)
    }

    override fun createGiftCardView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ViewBinding {
        // Inflated without attaching, because the carousel adds the view itself; the root must be
        // a LinearLayout for the binding cast.
        val view = layoutInflater.inflate(R.layout.custom_gift_card_buy_view, parent, false)
        val imageView = ViewFinder.find(view, R.id.img_custom_buy_gift_card_view) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.img_custom_buy_gift_card_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val clubBinding = ImageCardBinding(view as LinearLayout, imageView)
        return clubBinding
    }

    fun createEncoder(): Encoder = Encoder(target as ByteArrayOutputStream, 6)
    fun createStreamEncoder(): StreamEncoder = StreamEncoder(target as ByteArrayOutputStream, 6)
    override fun createComponent(): Any = ContextBound(((target as LazyContext).holder as ContextHolder).context)

    override fun updateRange(columns: Int, rowCount: Int) = (target as AnimatedNode).snapTo(columns, rowCount)
    override fun bindCarouselItem(position: Int, item: CarouselItem) {}
    override fun getScrollRange(): Int = (target as AnimatedNode).currentLayout().itemCount

    /**
     * Returns the measured offset when the item is visible; otherwise it extrapolates. Example:
     * visible sizes 100 and 110 average to 105 by integer division, plus spacing 8 gives 113. With
     * the index state at 5, the offset state at 20 and position 10, the result is 5 × 113 − 20 =
     * 545. An empty visible list gives 0.
     */
    override fun getScrollOffset(position: Int): Float {
        val grid = (target as AnimatedNode).currentLayout()
        val items = grid.visibleItems as List<*>
        if (items.isEmpty()) return 0.0f
        val itemInfo = items.find { (it as MeasuredItem).index == position } as MeasuredItem?
        if (itemInfo != null) return itemInfo.offset.toFloat()
        // unknown position: estimate from the average visible item size plus spacing
        val averageSize = items.sumOf { (it as MeasuredItem).size } / items.size + grid.spacing
        return ((position - getSpanSize()) * averageSize).toFloat() - getColumnCount()
    }

    override fun getSpanSize(): Int = ((target as AnimatedNode).scrollPosition.indexState as IntState).readInt()
    override fun getColumnCount(): Int = ((target as AnimatedNode).scrollPosition.offsetState as IntState).readInt()

    @kotlin.jvm.Synchronized
    fun recycle(item: PooledItem) {
        item.key = null; item.value = null
        (target as ArrayDeque<Any?>).offer(item)
    }

    fun onViewAttached(dispatcher: Dispatcher) {}
    fun onViewDetached(dispatcher: Dispatcher) {}
    fun canHandle(value: String): Boolean = false

    /**
     * Returns level 0 for a missing or non-image MIME type and 4 for formats the platform decodes
     * at the running SDK. Every other image falls through to 1, e.g. HEIC on SDK 25 or AVIF on SDK
     * 33.
     */
    fun getDecoderSupport(format: Tile): Int {
        val str = format.mimeType
        if (str == null || !MimeTypeCheck.isImage(str)) return Capabilities.create(0, 0, 0, 0)
        val level = BuildInfo.sdkInt

        when (str) {
            "image/avif" -> if (level >= 34) return Capabilities.create(4, 0, 0, 0)
            "image/heic", "image/heif" -> if (level >= 26) return Capabilities.create(4, 0, 0, 0)
            "image/jpeg", "image/webp", "image/bmp", "image/png" -> return Capabilities.create(4, 0, 0, 0)
        }
        return Capabilities.create(1, 0, 0, 0)
    }

    fun getDefaultSettings(): CryptoSettings? = null
    fun getUuid(): UUID = MediaConstants.DEFAULT_UUID
    fun getState(): Int = 1
    /**
     * Hides the loading state before showing the message, so the toast is not covered by the
     * spinner.
     */
    override fun updateCart(quantity: String) {
        val castTarget = target as CartActivity
        CartActivity.REQUEST_CODE
        castTarget.hideLoading()
        castTarget.showToast(quantity)
        // The cart screen's only sheet is the guest sign-up sheet.
        castTarget.signUpDialog?.takeIf { it.isAdded }?.dismiss()
    }

    /**
     * Writes the optional tag, the 0x80 open-length marker, each nested encoding in order, and two
     * zero bytes closing the block.
     */
    @Throws(IOException::class)
    fun writeBlock(blockFlag: Boolean, nestIndex: Int, nestArray: Array<Encodable>) { writeFlag(nestIndex, blockFlag); writeByte(128); writeHeaders(nestArray); writeByte(0); writeByte(0) }
    /**
     * Output size matches sizeWithFlag for the same flag and data length.
     */
    @Throws(IOException::class)
    fun writeLengthPrefixed(entryType: Int, blockFlag: Boolean, blockData: ByteArray) { writeFlag(entryType, blockFlag); writeVarInt(blockData.size); writeBytes(blockData, 0, blockData.size) }
    @Throws(IOException::class)
    fun writeItem(primitive: Primitive) { primitive.encode(this, true) }
    @Throws(IOException::class)
    fun writeItems(primitives: Array<Primitive>) { for (item in primitives) { item.encode(this, true) } }
    @Throws(IOException::class)
    fun writeHeaders(encodables: Array<Encodable>) { for (e in encodables) { e.toPrimitive().encode(this, true) } }

    /**
     * Short form puts count into the low bits of code. Long form fills buf from the end: the low 7
     * bits go last, each higher group is set with bit 7 as a continuation mark, and code | 31
     * leads. Example: count 200 writes code|31, 0x81, 0x48.
     */
    @Throws(IOException::class)
    fun writeTagAndLength(code: Int, count: Int) {
        if (count < 31) writeByte(code or count) else {
            val buf = ByteArray(6)
            var tmp = 5
            var mutLen = count
            buf[tmp] = (mutLen and 127).toByte()
            while (mutLen > 127) { mutLen = mutLen ushr 7; tmp--; buf[tmp] = ((mutLen and 127) or 128).toByte() }
            tmp--; buf[tmp] = (code or 31).toByte()
            writeBytes(buf, tmp, 6 - tmp)
        }
    }

    @Throws(IOException::class)
    fun writeFlag(headerType: Int, mustEnable: Boolean) { if (mustEnable) writeByte(headerType) }

    /**
     * Returns -1 when fewer than two bytes lie between offset and the limit, e.g. limit 10 and
     * offset 9; otherwise it reads big-endian without moving the position.
     */
    fun readShort(offset: Int): Short { val buffer = (target as ByteBuffer); return if (buffer.remaining() - offset < 2) -1 else buffer.getShort(offset) }

    @Throws(IOException::class)
    fun writeVarInt(value: Int) {
        if (value >= 128) {
            // big-endian value bytes, preceded in the same array by 0x80 | byte count
            val temp = ByteArray(5)
            var start = 5
            var r = value
            while (true) {
                val pos = start - 1
                temp[pos] = r.toByte()
                r = r ushr 8
                if (r == 0) {
                    start -= 2
                    temp[start] = ((5 - pos) or 128).toByte()
                    writeBytes(temp, start, 6 - pos)
                    return
                }
                start = pos
            }
        }
        writeByte(value)
    }
    /**
     * Index of the first visible item, or 0 when nothing is laid out.
     */
    override fun getFirstOffset(): Int = (((target as AnimatedNode).currentLayout().visibleItems as List<*>).firstOrNull() as MeasuredItem?)?.index ?: 0
    @Throws(IOException::class)
    fun writeByte(b: Int) = (target as ByteArrayOutputStream).write(b)
    @Throws(IOException::class)
    fun writeBytes(buffer: ByteArray, start: Int, length: Int) = (target as ByteArrayOutputStream).write(buffer, start, length)

    fun getDrmException(): DrmSession.DrmSessionException? = target as DrmSession.DrmSessionException?
    override fun createDrawableWrapper(wrapped: LoadedResource?, context: LoadOptions): LoadedResource? = wrapped?.let { LazyDrawableResource(target as Resources, it) }
    // NestedScrollView keeps its scroll factor package-private and its scroller private: reached by reflection.
    override fun getScrollFactor(): Float = -(NestedScrollView::class.java.getDeclaredMethod("getVerticalScrollFactorCompat")
        .apply { isAccessible = true }.invoke(target) as Float)
    /** The dialog's confirm is the screen's finish with its result; its cancel leaves the screen as it is. */
    override fun onConfirm() = finishWithResult()

    override fun onCancel() {}

    /**
     * Kind 0 saves the address draft; every other kind is treated as the rating screen.
     */
    override fun finishWithResult() {
        when (kind) {
            0 -> {
                val activity = target as AddressAddActivity
                activity.saveAddress(activity.addressDraft)
            }
            else -> {
                val pgTarget = target as RateOrderFragment
                // A tracking failure is only printed, so the rating is still returned and the
                // screen still closes.
                try {
                    pgTarget.trackStarRating(pgTarget.binding!!.ratingbarActivityRateShopper.rating)
                } catch (e: Exception) { e.printStackTrace() }
                val intent = pgTarget.hostActivity().getIntent()
                intent.putExtra("tag_rating", pgTarget.binding!!.ratingbarActivityRateShopper.rating)
                // -1 is Activity.RESULT_OK, and the rating goes back under "tag_rating" in the
                // host's own intent.
                pgTarget.hostActivity().setResult(-1, intent)
                pgTarget.hostActivity().finish()
            }
        }
    }

    override fun openSignIn() {
        CartActivity.REQUEST_CODE
        val act = target as CartActivity
        act.startActivity(Intent(act, SignInActivity::class.java))
    }

    /**
     * A zero velocity does nothing and reports false; otherwise any running scroll is aborted
     * first, so the fling starts from rest.
     */
    override fun scrollBy(value: Float): Boolean {
        if (value == 0.0f) return false
        stopScroll()
        (target as NestedScrollView).fling(value.toInt())
        return true
    }
    override fun stopScroll() {
        (NestedScrollView::class.java.getDeclaredField("mScroller").apply { isAccessible = true }.get(target) as android.widget.OverScroller).abortAnimation()
    }

    /**
     * Sets GONE only when the view has a parent, but resets the holder's state to 0 in every case.
     */
    fun hideView(view: View) { if (view.parent != null) view.setVisibility(8); (target as StateHolder).setState(0) }

    /**
     * Does nothing when the adapter has no click listener set.
     */
    override fun onPromotionClicked(item: QuanomexPromotion, clicks: Int) { (target as HomeAdapter).clickListener?.handlePromotionClick(item, clicks) }
    override fun selectCarouselItem(position: Int, item: CarouselItem) {}

    /**
     * Runs the adapter's pending image load, if one is set.
     */
    override fun run() { (target as OrderInformationAdapter).imageLoader?.invoke() }
}
