/*
 * Routes many unrelated callbacks through one object whose kind value picks its role, keeping that
 * role's state in two untyped slots, primary and secondary. Each constructor fills the slots for
 * one role: a bitmap memory cache, window-insets handling for a bottom sheet, mapping points into
 * window coordinates, limiting repeated keys, depth-sorted node sets, or order, checkout and
 * rating screen actions. Each callback casts the slots to the types its role expects, so calling a
 * method that belongs to another role throws ClassCastException. The companion decodes animated
 * images.
 */
package app.ui.adapter

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.handler.InsetsSnapshot
import app.support.MultiTypeHolder
import app.ui.binding.ProductDetailBinding
import adapters.OrderInformationAdapter
import adapters.ProductCountListener
import app.tasks.TypedLruCache
import app.data.MultiBuffer
import app.core.DepthNode
import app.core.DepthSortedSet
import app.core.DepthComparator
import app.core.LayoutNodeFactory
import refreshing.CallbackAdapter
import viewcompat.InsetsListener
import app.viewtree.WindowInsetsWrapper
import app.di.DelegatingListener
import app.tasks2.TaskRunnable
import app.orderinformation.OrderInfoResultSetter as RepositoryCallback
import l3.addProductToCart

import matrices.MatrixOps
import matrices.ColorUtils

import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.customviews.CustomRatingBar

import java.io.IOException

import order.rate.RateOrderFragment
import rating.RatingCallbacks

import refreshing.RefreshChannel
import refreshing.ActionCallbacks

import memorycache.CacheKey
import memorycache.CacheResult
import memorycache.CacheEntry
import memorycache.ImageCacheListener

import app.media.MediaFormat
import errors.Logger2
import executors.Executor2
import insetscompat.InsetsBounds
import delayed.DelayedTask
import results.ResultEvent
import keys.KeyMapper
import decoding.ImageSizeSpec
import decoders.DecoderOptions
import drawables.AnimatedDrawable
import layouts.CollectionWrapper
import layouts.Transformable
import transform.TransformUtils
import transform.ViewTransformer
import dialogs.ConfirmCallback
import util.MapUtils

class TaggedDelegate : InsetsListener, ImageCacheListener, ActionCallbacks, ProductCountListener,
    Transformable, RatingCallbacks, ViewTransformer, ConfirmCallback {

    // Selects which of the implemented roles this instance plays.
    @JvmField
    val kind: Int

    /**
     * Role-dependent first slot: for example the overflow MultiBuffer in the cache role, the
     * KeyMapper in the key role, or the scratch FloatArray matrix in the mapping role.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Role-dependent second slot: for example the TypedLruCache, the per-key count map, the
     * DepthSortedSet, or a two-int scratch array for window locations.
     */
    @JvmField
    var secondary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Generic form that sets both slots directly, for roles that have no dedicated constructor,
     * such as the screen callbacks and postEvent.
     */
    constructor(tag: Int, first: Any?, second: Any?) {
        kind = tag
        primary = first
        secondary = second
    }

    /**
     * The lazy uses LazyThreadSafetyMode.NONE, so it must only be read from one thread.
     */
    constructor() {
        kind = 10
        primary = lazy(LazyThreadSafetyMode.NONE, LayoutNodeFactory.INITIALIZER)
        secondary = DepthSortedSet(DepthComparator(1))
    }

    /**
     * The LRU gets this instance as its listener; bitmaps too large for it go to weakCache
     * instead.
     */
    constructor(maxSize: Int, weakCache: MultiBuffer?) {
        kind = 1
        primary = weakCache
        secondary = TypedLruCache(maxSize, this)
    }

    /**
     * The map is reused and cleared on every limitRepeats call, so concurrent calls on one
     * instance would corrupt the counts.
     */
    constructor(mapper: KeyMapper?) {
        kind = 6
        primary = mapper
        secondary = LinkedHashMap<Any?, Int>()
    }

    constructor(bounds: WindowInsetsAnimation.Bounds) {
        kind = 8
        primary = InsetsBounds.fromPlatform(bounds.lowerBound)
        secondary = InsetsBounds.fromPlatform(bounds.upperBound)
    }

    /**
     * The slots are assigned crosswise: the channel goes into secondary and the event bus into
     * primary.
     */
    constructor(channel: RefreshChannel?, retryEventBus: CallbackAdapter) {
        kind = 2
        secondary = channel
        primary = retryEventBus
    }

    /**
     * The matrix is scratch space that mapToRoot overwrites at every level; the IntArray receives
     * getLocationInWindow output.
     */
    constructor(matrix: FloatArray?) {
        kind = 12
        primary = matrix
        secondary = IntArray(2)
    }

    override fun onApplyWindowInsets(
        view: View,
        compat: WindowInsetsWrapper
    ): WindowInsetsWrapper {
        val insets = secondary as InsetsSnapshot
        val padStart = insets.start
        val delegate = primary as MultiTypeHolder
        val windowInsets = compat.impl
        // Two separate inset readings: barsInsets feeds padding and margins, and keyboardInsets
        // only feeds q0.
        val barsInsets: InsetsBounds = windowInsets.getInsets(7)
        val keyboardInsets: InsetsBounds = windowInsets.getInsets(32)

        val behavior = delegate.payload as BottomSheetBehavior<*>

        behavior.A0_3 = barsInsets.top

        // RTL swaps which saved padding is added to the left and right bar insets.
        val isRtl = InsetsHelper.isLayoutRtl(view)

        // Each side starts from the view's current padding and only changes when its behavior flag
        // is set.
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        val bottomInsetEnabled = behavior.s0
        if (bottomInsetEnabled) {
            behavior.z0 = compat.systemBottomInset()
            // Adds to the saved snapshot padding rather than the live padding, so repeated inset
            // passes do not keep growing it.
            paddingBottom = insets.bottom + behavior.z0
        }

        val paddingEnd = insets.end
        val leftInsetEnabled = behavior.t0
        if (leftInsetEnabled) {
            // Example: padStart 16, barsInsets.left 24, LTR and t0 set gives paddingLeft 40; in
            // RTL the saved end padding is used instead.
            paddingLeft = (if (isRtl) paddingEnd else padStart) + barsInsets.left
        }

        val rightInsetEnabled = behavior.u0
        if (rightInsetEnabled) {
            paddingRight = (if (isRtl) padStart else paddingEnd) + barsInsets.right
        }

        val lp = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false

        // Margins are written only when their flag is set and the value differs, which keeps
        // changed false when nothing moved.
        if (behavior.w0 && lp.leftMargin != barsInsets.left) {
            lp.leftMargin = barsInsets.left
            changed = true
        }

        if (behavior.x0 && lp.rightMargin != barsInsets.right) {
            lp.rightMargin = barsInsets.right
            changed = true
        }

        if (behavior.y0 && lp.topMargin != barsInsets.top) {
            lp.topMargin = barsInsets.top
            changed = true
        }

        // Reassigning layoutParams triggers a new layout, so it is skipped when no margin changed.
        if (changed) {
            view.layoutParams = lp
        }

        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)

        if (delegate.flag) {
            behavior.q0 = keyboardInsets.bottom
        }

        // R() runs only when z0 or q0 may have been updated in this pass.
        if (bottomInsetEnabled || delegate.flag) {
            behavior.R()
        }

        // Returns the insets unconsumed, so child views still receive them.
        return compat
    }

    /**
     * Levels of 40 and above empty the cache; levels 10 to 19 halve it, for example from 100 to
     * 50; any other level leaves it untouched.
     */
    override fun onTrimMemory(level: Int) {
        val cache = secondary as TypedLruCache
        when {
            level >= 40 -> cache.evictAll()
            level in 10..<20 -> cache.trimToSize(cache.size() / 2)
        }
    }

    /**
     * Pushes Unit into the bus held in primary.
     */
    override fun retry() {
        (primary as CallbackAdapter).appendValue(Unit)
    }

    /**
     * Looks up the matching product in the section's extra items by id; if none is found, the
     * change is ignored.
     */
    override fun onProductQuantityChanged(product: Product, quantityBefore: Int, quantityAfter: Int) {
        val section = (secondary as OrderSummarySection).extraItems
        val productId = product.id

        val adapter = primary as OrderInformationAdapter
        val newProduct = OrderInformationAdapter.findProductById(adapter, section, productId)
        if (newProduct != null) {
            newProduct.quantity = quantityAfter
            adapter.sectionListener?.addProductToCart(newProduct)
        }
    }

    /**
     * Zeroes the quantity, shows loading and records the product on the activity before asking the
     * repository to update the item; nothing happens without a section listener.
     */
    override fun onProductDeleted(product: Product) {
        val section = (secondary as OrderSummarySection).extraItems
        val productId = product.id

        val adapter = primary as OrderInformationAdapter
        val newProduct = OrderInformationAdapter.findProductById(adapter, section, productId)
        if (newProduct != null) {
            newProduct.quantity = 0
            val listener = adapter.sectionListener
            if (listener != null) {
                val activity = listener.host as OrderInformationActivity
                activity.showLoading()
                activity.selectedProduct = newProduct
                val viewModel = activity.viewModel
                val orderId = activity.orderId
                val removedId = newProduct.id
                val storeId = activity.storeId
                val callback = RepositoryCallback(viewModel, 3)
                viewModel.repository.updateItem(orderId, storeId, removedId, true, callback)
            }
        }
    }

    /**
     * Puts the unavailable message into the activity's own intent, returns that intent with result
     * code 12 and closes the screen.
     */
    override fun onPrimaryAction() {
        val activity = primary as CheckoutActivity
        activity.intent.putExtra(
            "tag_unavailable_message",
            (secondary as Checkout).unavailableMessage
        )
        activity.setResult(12, activity.intent)
        activity.finish()
    }

    /**
     * Same flow as onProductQuantityChanged: the new quantity is copied onto the matched product
     * and forwarded to the cart.
     */
    override fun onProductRangeChanged(product: Product, quantityBefore: Int, quantityAfter: Int) {
        val section = (secondary as OrderSummarySection).extraItems
        val productId = product.id

        val adapter = primary as OrderInformationAdapter
        val newProduct = OrderInformationAdapter.findProductById(adapter, section, productId)
        if (newProduct != null) {
            newProduct.quantity = quantityAfter
            adapter.sectionListener?.addProductToCart(newProduct)
        }
    }

    // Drops every item whose key has already been seen seven times.
    override fun limitRepeats(
        wrapper: CollectionWrapper
    ) {
        @Suppress("UNCHECKED_CAST")
        val counts = secondary as LinkedHashMap<Any?, Int>
        // Counts start fresh on every call, so limits apply within one collection only. Example:
        // nine items with the same key keep the first seven and remove the last two.
        counts.clear()
        val itr = wrapper.items.iterator()
        while (itr.hasNext()) {
            val key = (primary as KeyMapper).keyOf(itr.next())
            val n = counts[key] ?: 0
            if (n == 7) {
                itr.remove()
            } else {
                counts[key] = n + 1
            }
        }
    }

    /**
     * Two items match when the mapper gives them equal keys, compared with equals, so two null
     * keys also match.
     */
    override fun sameKey(
        first: Any?,
        second: Any?
    ): Boolean {
        val mapper = primary as KeyMapper
        return mapper.keyOf(first) == mapper.keyOf(second)
    }

    /**
     * Reads the current value of the rating bar in the binding and passes it to the fragment's
     * view model.
     */
    override fun submitRating() {
        val fragment = primary as RateOrderFragment
        val rating =
            ((secondary as ProductDetailBinding).ratingItem as CustomRatingBar).rating
        fragment.viewModel.rate(rating)
    }

    /**
     * Resets points with MatrixOps before mapping, so the result depends only on view's position
     * in the window and not on earlier contents.
     */
    override fun mapPoints(
        view: View,
        points: FloatArray
    ) {
        MatrixOps.reset(points)
        mapToRoot(view, points)
    }

    /**
     * The binding!! calls throw if the fragment's binding is already null.
     */
    override fun showPicker() {
        val fragment = primary as RateOrderFragment
        val binding =
            fragment.binding!!
        (binding.pickerItem as LinearLayout).visibility = LinearLayout.VISIBLE
        val height =
            (fragment.binding!!.footerItem as LinearLayout).height
        // Slides the picker from an offset equal to the footer's height back to its own position
        // over 300 ms; fillAfter keeps it at the final position.
        val animation = TranslateAnimation(
            0f,
            0f,
            height.toFloat(),
            0f
        )
        animation.setDuration(300)
        animation.fillAfter = true
        (fragment.binding!!.pickerItem as LinearLayout).startAnimation(animation)
    }

    override fun set(
        key: CacheKey,
        bitmap: Bitmap,
        extras: Map<*, *>
    ) {
        val size = MapUtils.getBitmapByteSize(bitmap)
        val cache = secondary as TypedLruCache
        // Entries stay in the LRU only when their byte size is at most maxSize(); larger bitmaps
        // are removed from the LRU and handed to the MultiBuffer.
        if (size <= cache.maxSize()) {
            cache.put(
                        key,
                        CacheEntry(bitmap, extras, size)
                    )
        } else {
            cache.remove(key)
            (primary as MultiBuffer)
                .putBitmap(
                        key,
                        bitmap,
                        extras,
                        size
                    )
        }
    }

    /**
     * Unattached nodes are logged and rejected with NullPointerException before the set is
     * touched; removeNode does the same check.
     */
    fun addNode(node: DepthNode) {
        if (!node.isAttached()) {
            Logger2.fail("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
        (secondary as DepthSortedSet).add(node)
    }

    /**
     * After this call, every method that casts a slot throws, except postRunnable, which treats a
     * null handler as nothing to do.
     */
    fun release() {
        primary = null
        secondary = null
    }

    fun postEvent(event: ResultEvent) {
        val status = event.status
        val executor = secondary as Executor2
        val listener = primary as DelegatingListener

        // Status 0 runs a task carrying the event's value; any other status runs a DelayedTask
        // built from that status.
        if (status == 0) {
            executor.execute(androidx.core.app.c(8, listener, event.value))
        } else {
            executor.execute(DelayedTask(status, 4, listener))
        }
    }

    /**
     * Only the LRU is consulted, so bitmaps that set placed in the MultiBuffer are never returned
     * here.
     */
    override fun get(key: CacheKey): CacheResult? {
        val entry = (secondary as TypedLruCache).get(key) as CacheEntry?
        return if (entry != null) CacheResult(entry.bitmap, entry.extras) else null
    }

    fun removeNode(node: DepthNode): Boolean {
        if (!node.isAttached()) {
            Logger2.fail("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (secondary as DepthSortedSet).remove(node)
    }

    /**
     * Pushes true into the channel's refresh events.
     */
    override fun refresh() {
        (secondary as RefreshChannel).refreshEvents.appendValue(true)
    }

    /**
     * Recurses to the topmost View ancestor first, so ancestors' offsets reach points before this
     * view's. At each level the scroll is subtracted and the position added. Example: scrollY 30
     * and top 100 translate by -30, then by +100.
     */
    fun mapToRoot(
        view: View,
        points: FloatArray
    ) {
        val parent = view.getParent()

        if (parent is View) {
            mapToRoot((parent as View), points)

            val dx = -view.getScrollX().toFloat()
            val dy = -view.getScrollY().toFloat()

            val matrix = primary as FloatArray
            MatrixOps.reset(matrix)
            MatrixOps.translate(matrix, dx, dy)
            TransformUtils.preMultiply(points, matrix)

            val left = view.left.toFloat()
            val top = view.top.toFloat()
            MatrixOps.reset(matrix)
            MatrixOps.translate(matrix, left, top)
            TransformUtils.preMultiply(points, matrix)
        } else {
            // At the root, the position comes from the window location instead of left and top.
            val origin = (secondary as IntArray)
            view.getLocationInWindow(origin)

            val dx = -view.getScrollX().toFloat()
            val dy = -view.getScrollY().toFloat()

            val matrix = primary as FloatArray
            MatrixOps.reset(matrix)
            MatrixOps.translate(matrix, dx, dy)
            TransformUtils.preMultiply(points, matrix)

            val left = origin[0].toFloat()
            val top = origin[1].toFloat()
            MatrixOps.reset(matrix)
            MatrixOps.translate(matrix, left, top)
            TransformUtils.preMultiply(points, matrix)
        }

        // Applies the view's own transform, such as a rotation or scale, only when it is not the
        // identity, reusing the scratch matrix.
        val matrix = view.getMatrix()
        if (!matrix.isIdentity) {
            ColorUtils.setFrom(matrix, (primary as FloatArray))
            TransformUtils.preMultiply(points, (primary as FloatArray))
        }
    }

    /**
     * Posts a TaskRunnable that holds this instance and the format to the handler; a null handler
     * means nothing is posted.
     */
    fun postRunnable(mediaFormat: MediaFormat?) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(TaskRunnable(12, this, mediaFormat))
        }
    }

    /**
     * Only kinds 8 and 10 have a custom form; other kinds use the default Object text.
     */
    override fun toString(): String {
        return when (kind) {
            8 -> "Bounds{lower=" + (primary as InsetsBounds) + " upper=" + (secondary as InsetsBounds) + "}"
            10 -> (secondary as DepthSortedSet).toString()
            else -> super.toString()
        }
    }

    companion object {
        /**
         * Decodes with the target size and spec, wrapping the result only when it is an
         * AnimatedImageDrawable; any other type, or null, throws IOException with the drawable in
         * its message.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(
            source: ImageDecoder.Source,
            targetWidth: Int,
            targetHeight: Int,
            sizeSpec: ImageSizeSpec?
        ): AnimatedDrawable {
            val options =
                (DecoderOptions(targetWidth, targetHeight, sizeSpec))
            val decoded: Drawable? =
                ImageDecoder.decodeDrawable(source, options)
            if (decoded is AnimatedImageDrawable) {
                return AnimatedDrawable(decoded, 2)
            }
            throw IOException("Received unexpected drawable type for animated image, failing: $decoded")
        }
    }
}
