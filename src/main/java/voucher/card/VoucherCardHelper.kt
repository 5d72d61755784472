/*
 * Fills voucher and checkout-discount card views on Android. Each card is arranged by voucher
 * type, and its expiry text and colour are chosen from how many days remain before expiry. It also
 * decides whether a voucher card responds to clicks. The companion also holds standalone static
 * helpers: float packing, a lazily created main-thread Handler, camera choice, digest choice by
 * OID, Custom Tabs session binding and URL prefetch, a staging-resource GraphRequest builder,
 * context adjustment for display and locale, a Compose scroll modifier and variable-font
 * application. The card binders rely on isVoucherUsable and repeat the same
 * day-count-to-ExpiryRange ladder, so threshold changes must be made in every copy.
 */
package voucher.card

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.TextView


import com.quanomex.valueclubcard.R
import com.facebook.FacebookException
import com.google.common.base.VerifyException

import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.domain.models.Voucher

import app.activity.BaseActivity
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.base.Strings
import app.vector.cache.ColorResolver
import app.callbacks2.ClickDispatcher
import app.callbacks3.CombinedCartSource
import app.cart.CartItem
import app.cart.CartItemMapper
import app.cart.ListFutureState
import app.cart.TimeoutFuture
import compat.ContextCompatHelper
import extensions.applyIcon
import app.compat.LayoutDirection
import app.compose.Modifier
import app.compose.extra.InteractionTracker
import app.core.SessionSlotHolder
import enums.ExpiryRange
import app.customtabs.CustomTabsCallbackStub
import app.customtabs.CustomTabsConnection
import app.customtabs.CustomTabsIntents
import app.customtabs.CustomTabsSession
import app.device.CartEntry
import app.device.DeviceContextCompat
import app.dialogs.DiscountCallback
import app.dialogs.DiscountView
import app.dialogs.MessageSheetBuilder
import app.flow.CartFlow
import app.forms.AppUtils
import app.forms.DateUtils2
import app.frameclock.Composer
import app.frameclock.ComposerEmpty
import app.frameclock.ComposerImpl
import app.frameclock.AndroidCompositionLocals_androidKt
import app.fonts.FontCache
import app.fonts.FontSettings
import app.fonts.FontVariationBuilder
import app.fonts.FontVariationSupplier
import app.geometry.OffsetMath
import app.glide.AppGlideModule
import com.facebook.AccessToken as GraphContext
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import app.graph.ParcelableFile
import androidx.core.os.HandlerCompat
import app.interaction.Interaction
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers
import org.bouncycastle.crypto.Digest
import app.crypto.DigestSignerWrapper
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHAKEDigest
import app.layout.LayoutDirectionLocal
import app.dialogs.NavCallback
import com.facebook.GraphRequest.Callback as RequestMetadata
import app.scroll.ScrollBehavior
import app.scroll.ScrollBehaviorImpl
import app.scroll.ScrollDefaults
import app.scroll.ScrollDirection
import app.scroll.ScrollState
import app.scroll.ScrollStateLocal
import app.scroll.animation.ScrollAxis
import app.scroll.animation.ScrollConfig
import app.scroll.animation.ScrollTarget
import app.shapes.Bounds
import app.tasks.ViewHelper
import app.ui.binding.VoucherItemBinding
import app.ui.binding.VoucherAmountBinding
import app.orderitems.OrderItemViewHolder
import dates.DateRangeUtils
import app.util.TaskExecutor
import app.util.TaskScheduler
import app.util.ViewUtils
import app.util.failUnspecified

import java.io.File
import java.io.FileNotFoundException
import java.time.LocalDate
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.Objects

/** The amount block of a voucher card: VoucherItemBinding keeps it as voucherView. */
private val VoucherItemBinding.voucherHolder: VoucherAmountBinding
    get() = voucherView as VoucherAmountBinding

/**
 * Subclasses supply only the three byte-array operations; every other member sits in the companion
 * and is static, so callers use it without an instance.
 */
abstract class VoucherCardHelper {

    abstract fun formatBytes(offset: Int, length: Int, bytes: ByteArray): String

    /**
     * The parameter order differs from its siblings: here the array comes before offset and
     * length, while formatBytes and readBytes take offset and length first.
     */
    abstract fun writeBytes(name: String, bytes: ByteArray, offset: Int, length: Int): Int

    abstract fun readBytes(offset: Int, length: Int, bytes: ByteArray): Int

    companion object {
        const val NO_FLAGS: Int = 0
        const val DEFAULT_MODE: Int = 0
        const val DEFAULT_STATE: Int = 0
        const val DEFAULT_INDEX: Int = 0
        const val DEFAULT_OFFSET: Int = 0
        const val DEFAULT_COUNT: Int = 0
        const val DEFAULT_TYPE: Int = 0
        const val DEFAULT_VALUE: Int = 0
        /**
         * Volatile so that the unlocked first read in getMainHandler sees a handler fully
         * published by another thread; as a public JvmField var it can also be overwritten from
         * outside.
         */
        @JvmField @Volatile var mainHandler: Handler? = null

        @JvmStatic
        fun packFloatPair(x: Float, y: Float): Long {
            // Raw bits are used, so NaN payloads and the sign of zero survive packing unchanged.
            val xInt = java.lang.Float.floatToRawIntBits(x)
            val yInt = java.lang.Float.floatToRawIntBits(y)
            // x goes in the high 32 bits and y in the low 32. The mask keeps a negative y from
            // sign-extending: y = -1.0f has raw bits 0xBF800000, whose toLong() is
            // 0xFFFFFFFFBF800000, and without the mask that would overwrite all of x's bits.
            val result = (xInt.toLong() shl 32) or (yInt.toLong() and 0xffffffffL)
            return result
        }

        @JvmStatic
        fun halfOffset(r: Long): Long {
            // sentinel for an unspecified packed value
            if (r == 9205357640488583168L) {
                // failUnspecified runs first, and the NullPointerException that follows guarantees
                // the caller gets an exception even if that call returns.
                ViewUtils.failUnspecified()
                throw NullPointerException()
            }
            // Unpacks in the layout packFloatPair produces: high word x, low word y.
            val x = java.lang.Float.intBitsToFloat((r shr 32).toInt())
            val y = java.lang.Float.intBitsToFloat((r and 0xffffffffL).toInt())
            // Each coordinate is halved and repacked, so packFloatPair(10f, -4f) becomes the
            // packed pair (5f, -2f).
            return OffsetMath.pack(x / 2.0f, y / 2.0f)
        }

        @JvmStatic
        fun getCompositionColor(composer: Composer, index: Int): Long {
            // The cast requires a ComposerImpl; any other Composer implementation fails with
            // ClassCastException before a colour is resolved.
            val context = (composer as ComposerImpl).consume(AndroidCompositionLocals_androidKt.b) as Context
            return ColorResolver.instance.resolveColor(context, index)
        }

        @JvmStatic
        fun containsPoint(rect: Bounds, x: Float, y: Float): Boolean {
            val left = rect.left
            val right = rect.right
            // All four edges are inclusive, so x == right or y == top still counts as inside. For
            // a rect with left > right or top > bottom, no point passes, and the result is always
            // false.
            return (x <= right && left <= x) && (y <= rect.bottom && rect.top <= y)
        }

        @JvmStatic
        fun verifyState(condition: Boolean, template: String?, arg: Any?) {
            // The message is formatted only on failure. Guava's lenientFormat tolerates a template
            // whose %s count does not match the single argument.
            if (!condition) {
                throw VerifyException(Strings.lenientFormat(template, arg))
            }
        }

        @JvmStatic
        fun getMainHandler(): Handler {
            // Fast path without locking once the handler exists.
            val existing = mainHandler
            if (existing != null) {
                return existing
            }
            synchronized(VoucherCardHelper::class.java) {
                // The field is re-read under the lock so that two threads racing past the first
                // check create only one handler.
                var existing2 = mainHandler
                if (existing2 == null) {
                    existing2 = HandlerCompat.createAsync(Looper.getMainLooper())
                    mainHandler = existing2
                }
                return existing2
            }
        }

        @JvmStatic
        fun findCameraId(preferredId: Int): Int {
            // Returns -1 when the device reports no cameras.
            val count = Camera.getNumberOfCameras()
            if (count == 0) {
                Log.w("M.e", "No cameras!")
                return -1
            }
            // A non-negative preferredId is used as given; the scan below runs only for negative
            // ids.
            val hasPreferred = preferredId >= 0
            var index = preferredId
            if (!hasPreferred) {
                // Scans for the first camera whose facing is 0, leaving index equal to count if
                // none matches.
                index = 0
                while (index < count) {
                    val info = Camera.CameraInfo()
                    Camera.getCameraInfo(index, info)
                    if (info.facing == 0) {
                        break
                    }
                    index++
                }
            }
            // Trace: preferredId 5 with 2 cameras gives -1; preferredId -1 with camera 0 facing 1
            // and camera 1 facing 0 gives 1; preferredId -1 with no camera facing 0 falls back to
            // 0.
            return if (index < count) index else if (!hasPreferred) 0 else -1
        }

        @JvmStatic
        fun createDigestForOid(keyBits: Int, oid: ASN1ObjectIdentifier): Digest {
            val digest: Digest
            // Only these two OIDs are accepted; any other throws IllegalArgumentException.
            if (oid == NISTObjectIdentifiers.id_sha256) {
                digest = SHA256Digest()
            } else if (oid == NISTObjectIdentifiers.id_shake256_len) {
                digest = SHAKEDigest(256)
            } else {
                throw IllegalArgumentException("unrecognized digest OID: $oid")
            }
            // A SHA-256 digest is returned bare only when its output length equals keyBits. A
            // SHAKE256 digest is always wrapped, whatever keyBits is.
            if (NISTObjectIdentifiers.id_shake256_len != oid && digest.digestSize == keyBits) {
                // For example, keyBits 32 with SHA256Digest (digestSize 32) returns the bare
                // digest, while keyBits 16 gets it wrapped in DigestSignerWrapper.
                return digest
            }
            return DigestSignerWrapper(keyBits, digest)
        }

        @JvmStatic
        fun mayLaunchUrl(uri: Uri) {
            // Binds first, so a session exists whenever one can be created. That call releases the
            // lock before this method takes it again, so the lock is never held twice here.
            bindCustomTabService()
            val lock = CustomTabsSession.sessionLock
            lock.lock()
            // A null slot means no session could be made, and the prefetch is skipped silently.
            val slot = CustomTabsSession.sessionSlot as SessionSlotHolder?
            if (slot != null) {
                try {
                    val empty = Bundle()
                    val service = slot.primary as CustomTabsConnection
                    val callback = slot.secondary as CustomTabsCallbackStub
                    // The service and callback are read back in the same positions
                    // bindCustomTabService stored them in SessionSlotHolder.
                    service.mayLaunch(callback, uri, empty)
                } catch (ignore: RemoteException) {
                }
            }
            lock.unlock()
        }

        @JvmStatic
        fun bindCustomTabService() {
            val lock = CustomTabsSession.sessionLock
            lock.lock()
            // A session is created at most once. If the holder is missing, newSession returns
            // false or a RemoteException occurs, the slot stays null and the next call tries
            // again.
            if (CustomTabsSession.sessionSlot == null) {
                val holder = CustomTabsSession.sessionHolder
                if (holder != null) {
                    val callback = CustomTabsCallbackStub()
                    callback.attachInterface(callback, CustomTabsIntents.descriptor)
                    Handler(Looper.getMainLooper())
                    val service = holder.service
                    val created = try {
                        if ((service as CustomTabsConnection).newSession(callback)) {
                            // The connection is stored as primary and the callback as secondary;
                            // mayLaunchUrl casts them back in that order.
                            SessionSlotHolder(service, callback, holder.sessionId, 11)
                        } else {
                            null
                        }
                    } catch (ignore: RemoteException) {
                        null
                    }
                    CustomTabsSession.sessionSlot = created
                }
            }
            lock.unlock()
        }

        @JvmStatic
        fun bindCustomDiscount(
            activity: BaseActivity,
            item: DiscountView,
            discount: CheckoutDiscount,
            listener: DiscountCallback
        ) {
            // validText always gets the body colour first, so a reused view never keeps an older
            // colour there.
            val color = ContextCompatHelper.getColor(activity, R.color.body)
            val binding = item.binding
            (binding?.validText as TextView?)?.setTextColor(color)
            // A past expiry date gives a negative count. For example, an expiry 3 days ahead is
            // WITHIN_WEEK and one 31 days ahead is GREATER_THAN_MONTH.
            val days = ChronoUnit.DAYS.between(LocalDate.now(), discount.localDateExpire).toInt()
            val range = if (days < 0) {
                ExpiryRange.EXPIRED
            } else if (days == 0) {
                ExpiryRange.TODAY
            } else if (days == 1) {
                ExpiryRange.TOMORROW
            } else if (2 <= days && days < 7) {
                ExpiryRange.WITHIN_WEEK
            } else if (7 <= days && days < 31) {
                ExpiryRange.WITHIN_MONTH
            } else {
                ExpiryRange.GREATER_THAN_MONTH
            }

            // Only TODAY and TOMORROW use error500; this colour can still be replaced further down
            // when expiringSoon is true.
            if (range != ExpiryRange.TODAY && range != ExpiryRange.TOMORROW) {
                (item.binding?.expiresText as TextView?)?.setTextColor(color)
            } else {
                (item.binding?.expiresText as TextView?)?.setTextColor(
                    ContextCompatHelper.getColor(activity, R.color.error500)
                )
            }

            // Only an explicit true enables the card; false or null clears the click listener.
            if (discount.enabled == true) {
                item.setOnCheckedChangeListener(listener)
            } else {
                item.setOnClickListener(null)
            }

            var description = discount.description
            var voucherNumber = discount.voucherNumber
            // 0: reward voucher, 1: return voucher, anything else: amount and spend voucher
            when (AppUtils.toVoucherType(discount.voucherType).ordinal) {
                0 -> {
                    item.binding?.rewardText?.visibility = View.VISIBLE
                    item.binding?.voucherHolder?.rootLayout?.visibility = View.GONE
                    item.binding?.returnText?.visibility = View.GONE
                    try {
                        // A null voucherValue throws at !!. The catch below swallows it, so price
                        // and valid text keep whatever the view already showed.
                        val label = DateUtils2.formatCurrencyAmount(discount.voucherValue!!)
                        val validText = activity.getString(R.string.label_valuclubreward_voucher)
                        item.setPrice(label)
                        item.setValidText(validText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                1 -> {
                    item.binding?.rewardText?.visibility = View.GONE
                    item.binding?.voucherHolder?.rootLayout?.visibility = View.GONE
                    item.binding?.returnText?.visibility = View.VISIBLE
                    try {
                        val label = DateUtils2.formatCurrencyAmount(discount.voucherValue!!)
                        val name = activity.getString(R.string.label_return_voucher_name)
                        val icon = activity.getString(R.string.icon_placeholder)
                        // The placeholder string is appended to the name and then passed to
                        // applyIcon with ic_return_small and xsPadding on both sides.
                        val validText = "$name $icon"
                        item.setPrice(label)
                        item.setValidText(validText)
                        val validTextView = item.getValidTextView()
                        if (validTextView != null) {
                            applyIcon(
                                validTextView, icon, R.drawable.ic_return_small,
                                activity.resources.getDimensionPixelOffset(R.dimen.xsPadding),
                                activity.resources.getDimensionPixelOffset(R.dimen.xsPadding)
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    // Free-delivery discounts show discount.text instead of the description and
                    // hide every amount block. No branch in this method sets actionButton or
                    // validText back to VISIBLE.
                    if (discount.deliveryFree == true) {
                        description = discount.text
                        voucherNumber = discount.voucherNumber
                        item.binding?.rewardText?.visibility = View.GONE
                        item.binding?.voucherHolder?.rootLayout?.visibility = View.GONE
                        item.binding?.returnText?.visibility = View.GONE
                        item.binding?.actionButton?.visibility = View.GONE
                        item.binding?.validText?.visibility = View.GONE
                    } else {
                        item.binding?.rewardText?.visibility = View.GONE
                        item.binding?.voucherHolder?.rootLayout?.visibility = View.VISIBLE
                        item.binding?.returnText?.visibility = View.GONE

                        try {
                            val value = DateUtils2.formatCurrencyAmount(discount.voucherValue!!)
                            // Either amount being null throws here. Once caught, neither amount
                            // view nor the valid text is updated.
                            val spend = DateUtils2.formatCurrencyAmount(discount.voucherSpend!!.toDouble())
                            val eligible = AppUtils.formatDate(discount.localDateEligible)
                            val expire = AppUtils.formatDate(discount.localDateExpire)
                            val validText = activity.getString(R.string.voucher_card_valid_dates, eligible, expire)
                            item.binding?.voucherHolder?.topAmountView?.text = value
                            item.binding?.voucherHolder?.bottomAmountView?.text = spend
                            item.setValidText(validText)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            val expiringSoon = discount.expiringSoon
            (item.binding?.expiresText as TextView?)?.text = description
            // Applied last, so the reductions colour overrides the expiry colour chosen above.
            if (expiringSoon == true) {
                (item.binding?.expiresText as TextView?)?.setTextColor(item.context.getColor(R.color.reductions))
            }
            item.setDiscountCouponNumber(voucherNumber)
        }

        @JvmStatic
        fun bindVoucherCard(
            activity: BaseActivity,
            holder: OrderItemViewHolder,
            item: Voucher,
            listener: View.OnClickListener
        ) {
            // An unusable voucher loses its click listener. A future-eligible voucher is unusable,
            // yet it gets a ClickDispatcher further down.
            if (!isVoucherUsable(item)) {
                holder.itemView.setOnClickListener(null)
            } else {
                holder.itemView.setOnClickListener(listener)
                ViewHelper.applyClickEffect(holder.itemView)
            }

            // 0: reward voucher, 1: return voucher, anything else: amount and spend voucher
            when (AppUtils.toVoucherType(item.voucherType).ordinal) {
                0 -> {
                    holder.binding.voucherHolder.rootLayout.visibility = View.GONE
                    holder.binding.returnText.visibility = View.GONE
                    holder.binding.rewardText.visibility = View.VISIBLE
                    val rewardText = DateUtils2.formatCurrencyAmount(item.voucherValue)
                    (holder.binding.rewardText as TextView).text = rewardText
                    (holder.binding.validText as TextView).text = activity.getString(R.string.label_valuclubreward_voucher)
                }
                1 -> {
                    holder.binding.voucherHolder.rootLayout.visibility = View.GONE
                    holder.binding.returnText.visibility = View.VISIBLE
                    holder.binding.rewardText.visibility = View.GONE
                    // Unlike the other amounts in this file, this one is formatted with an
                    // explicit second argument of 0.
                    val valueText = DateUtils2.formatCurrencyAmount(item.voucherValue, 0)
                    (holder.binding.returnText as TextView).text = valueText
                    val label = activity.getString(R.string.label_return_voucher_name)
                    val template = activity.getString(R.string.icon_placeholder)
                    val display = "$label $template"
                    (holder.binding.validText as TextView).text = display
                    applyIcon(
                        holder.binding.validText as TextView, template, R.drawable.ic_return_small,
                        activity.resources.getDimensionPixelOffset(R.dimen.xsPadding),
                        activity.resources.getDimensionPixelOffset(R.dimen.xsPadding)
                    )
                }
                else -> {
                    holder.binding.voucherHolder.rootLayout.visibility = View.VISIBLE
                    holder.binding.returnText.visibility = View.GONE
                    holder.binding.rewardText.visibility = View.GONE

                    val value = DateUtils2.formatCurrencyAmount(item.voucherValue)
                    val spend = DateUtils2.formatCurrencyAmount(item.voucherSpend)
                    holder.binding.voucherHolder.topAmountView.text = value
                    holder.binding.voucherHolder.bottomAmountView.text = spend
                    val eligible = AppUtils.formatDate(item.localDateEligible)
                    val expire = AppUtils.formatDate(item.localDateExpire)
                    (holder.binding.validText as TextView).text =
                        activity.getString(R.string.voucher_card_valid_dates, eligible, expire)
                }
            }

            // Vouchers eligible one or more days from now show the action button instead of number
            // and expiry. Their validText is overwritten with the date range even for reward and
            // return types.
            val daysUntilEligible = DateRangeUtils.daysUntil(item.localDateEligible)
            if (daysUntilEligible >= 1) {
                holder.binding.actionButton.visibility = View.VISIBLE
                holder.binding.numberText.visibility = View.GONE
                holder.binding.expiresText.visibility = View.GONE
                // Replaces the listener set above, so vouchers not yet eligible stay clickable
                // through ClickDispatcher.
                holder.itemView.setOnClickListener(ClickDispatcher(12, activity, item))
                val eligible = AppUtils.formatDate(item.localDateEligible)
                val expire = AppUtils.formatDate(item.localDateExpire)
                val valid = activity.getString(R.string.voucher_card_valid_dates, eligible, expire)
                (holder.binding.validText as TextView).text = valid
            } else {
                holder.binding.actionButton.visibility = View.GONE
                holder.binding.numberText.visibility = View.VISIBLE
                holder.binding.expiresText.visibility = View.VISIBLE
            }

            (holder.binding.numberText as TextView).text = item.voucherNumber
            val expiryLabel = activity.getString(R.string.label_voucher_card_label_expire) + " "
            val expiresText = holder.binding.expiresText as TextView
            // 0: expired, 1: today, 2: tomorrow, 3 (within the week): shown as weekday, 4-5: shown as date
            val expiryText = when (DateRangeUtils.expiryRange(item.localDateExpire).ordinal) {
                0 -> activity.getString(R.string.voucher_expired)
                1 -> expiryLabel + activity.getString(R.string.voucher_expiry_today)
                2 -> expiryLabel + activity.getString(R.string.voucher_expiry_tomorrow)
                // The weekday name is always in UK English, whatever the device locale.
                3 -> expiryLabel + item.localDateExpire.dayOfWeek?.getDisplayName(TextStyle.FULL, Locale.UK)
                4,
                5 -> expiryLabel + DateUtils2.formatLocalDate(item.localDateExpire)
                else -> throw NoWhenBranchMatchedException()
            }
            expiresText.text = expiryText

            val usable = isVoucherUsable(item)
            val color = ContextCompatHelper.getColor(activity, R.color.body)
            (holder.binding.validText as TextView).setTextColor(color)
            val days = ChronoUnit.DAYS.between(LocalDate.now(), item.localDateExpire).toInt()
            val range = if (days < 0) {
                ExpiryRange.EXPIRED
            } else if (days == 0) {
                ExpiryRange.TODAY
            } else if (days == 1) {
                ExpiryRange.TOMORROW
            } else if (2 <= days && days < 7) {
                ExpiryRange.WITHIN_WEEK
            } else if (7 <= days && days < 31) {
                ExpiryRange.WITHIN_MONTH
            } else {
                ExpiryRange.GREATER_THAN_MONTH
            }

            // Only usable vouchers expiring today or tomorrow turn error500. For example, one
            // eligible yesterday and expiring tomorrow is highlighted, while an expired one is
            // unusable and stays in the body colour.
            if (usable && (range == ExpiryRange.TODAY || range == ExpiryRange.TOMORROW)) {
                (holder.binding.expiresText as TextView).setTextColor(ContextCompatHelper.getColor(activity, R.color.error500))
            } else if (usable) {
                (holder.binding.expiresText as TextView).setTextColor(color)
            } else {
                (holder.binding.expiresText as TextView).setTextColor(color)
            }
        }

        @JvmStatic
        fun combineCartFlow(
            cartItems: List<CartEntry>,
            executor: TaskExecutor,
            scheduler: TaskScheduler
        ): CartFlow {
            val mapped = ArrayList<CartItem>()
            for (item in cartItems) {
                // Each entry is mapped from its snapshot in input order; an empty list still
                // produces a flow over an empty list.
                mapped.add(CartItemMapper.map(item.snapshot()))
            }
            // The mapped list is copied into a fresh ArrayList before being handed to
            // ListFutureState with the direct executor.
            val source = ListFutureState(ArrayList(mapped), false, MoreExecutors.directExecutor())
            // The list future is wrapped with a 5000L limit on the given scheduler before being
            // combined.
            val timed = TimeoutFuture(source, 5000L, scheduler)
            val step1 = AppGlideModule.wrap(timed)
            // CombinedCartSource receives the original entries alongside the wrapped future and
            // runs on the supplied executor.
            val combined = CombinedCartSource(step1, executor, cartItems)
            return AppGlideModule.wrap(combined)
        }

        @JvmStatic
        fun isVoucherUsable(item: Voucher): Boolean {
            // Any eligibility date after today makes the voucher unusable; a voucher eligible
            // today passes this check.
            val eligibleFuture = item.localDateEligible.isAfter(LocalDate.now())
            if (eligibleFuture) {
                return false
            }
            val days = ChronoUnit.DAYS.between(LocalDate.now(), item.localDateExpire).toInt()
            val range = if (days < 0) {
                ExpiryRange.EXPIRED
            } else if (days == 0) {
                ExpiryRange.TODAY
            } else if (days == 1) {
                ExpiryRange.TOMORROW
            } else if (2 <= days && days < 7) {
                ExpiryRange.WITHIN_WEEK
            } else if (7 <= days && days < 31) {
                ExpiryRange.WITHIN_MONTH
            } else {
                ExpiryRange.GREATER_THAN_MONTH
            }
            // Expiring today still counts as usable. For example, eligible today and expiring
            // yesterday gives a day count of -1, which is EXPIRED, so the result is false.
            return range != ExpiryRange.EXPIRED
        }

        @JvmStatic
        fun showAvailableSoonSheet(activity: BaseActivity, address: String?) {
            if (address == null) {
                // With no text, no sheet is shown.
                return
            }
            val fragment = MessageSheetBuilder(address, true)
            fragment.setTitle(activity.getString(R.string.label_voucher_available_soon_title))
            fragment.setFirstButtonText(activity.getString(R.string.label_ok_got_it))
            // Both callbacks do nothing, so neither button triggers any further action from here.
            fragment.listener = object : NavCallback {
                override fun onCancel() {}
                override fun onConfirm() {}
            }
            val built = fragment.build()
            built.show(activity.supportFragmentManager, "BottomSheetMessageFragment")
        }

        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun buildStagingRequest(
            context: GraphContext,
            imageUri: Uri,
            callback: RequestMetadata
        ): GraphRequest {
            val path = imageUri.path
            // A file Uri needs a non-null path. Opening it can throw FileNotFoundException, which
            // this method declares.
            if ("file".equals(imageUri.scheme, ignoreCase = true) && path != null) {
                val fd = ParcelFileDescriptor.open(
                    File(path),
                    268435456
                )
                val wrapper = ParcelableFile(fd)
                val params = Bundle(1).also { it.putParcelable("file", wrapper) }
                // The opened descriptor is sent as the single "file" parameter of a POST to
                // me/staging_resources.
                return GraphRequest(
                    context,
                    "me/staging_resources",
                    params,
                    HttpMethod.POST,
                    callback
                )
            }
            if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                // Content Uris are wrapped directly without opening anything here.
                val wrapper = ParcelableFile(imageUri)
                val params = Bundle(1).also { it.putParcelable("file", wrapper) }
                return GraphRequest(
                    context,
                    "me/staging_resources",
                    params,
                    HttpMethod.POST,
                    callback
                )
            }
            // Any other scheme, and a file Uri without a path, ends here.
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }

        @JvmStatic
        fun withDeviceContext(context: Context): Context {
            // The result always starts from the application context rather than the caller's
            // context.
            val app = context.applicationContext
            val sdk = Build.VERSION.SDK_INT
            var result: Context = app
            if (sdk >= 34) {
                // On API 34 and above, a display-bound context is created only when the caller's
                // display differs from the application's.
                val contextDisplayId = DeviceContextCompat.getDisplayIdOf(context)
                if (contextDisplayId != DeviceContextCompat.getDisplayIdOf(app)) {
                    result = DeviceContextCompat.createForDisplay(contextDisplayId, app)
                }
            }
            if (sdk >= 30) {
                // On API 30 and above, the caller's locale tag is applied to the result when it
                // differs. On API 30 to 33, only this step runs; below 30, the application context
                // is returned unchanged.
                val appLocale = ImageClickListener.getLocaleTag(context)
                if (!Objects.equals(appLocale, ImageClickListener.getLocaleTag(result))) {
                    result = ImageClickListener.withLocaleTag(result, appLocale)
                }
            }
            return result
        }

        @JvmStatic
        fun createScrollable(
            modifier: Modifier,
            scrollNativeDefaults: ScrollTarget,
            axis: ScrollAxis,
            scrollEnabled: Boolean,
            reverseScroll: Boolean,
            flingBehavior: ScrollConfig,
            interactionSource: InteractionTracker,
            contentPadding: Interaction?,
            composer: Composer,
            flags: Int
        ): Modifier {
            // When bit 64 of flags is set, contentPadding is ignored and no interaction is passed
            // on.
            val interaction = if ((flags and 64) != 0) null else contentPadding
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            val existingState = composer.consume(ScrollStateLocal.state) as ScrollState?
            val fling: ScrollBehavior = existingState?.let {
                // Each branch opens and closes its own replaceable group, so the composer's slot
                // layout stays consistent whichever branch runs.
                composer.startReplaceableGroup(1586021609)
                val invalid = composer.changed(context) or composer.changed(it)
                var remembered = composer.rememberedValue()
                // The remembered ScrollBehaviorImpl is rebuilt when the context or ScrollState
                // changes, or when nothing has been remembered yet.
                if (invalid || remembered === ComposerEmpty.value) {
                    remembered = ScrollBehaviorImpl(context, it)
                    composer.updateRememberedValue(remembered)
                }
                val rememberedState = remembered as ScrollBehaviorImpl
                composer.endGroup(false)
                rememberedState
            } ?: run {
                composer.startReplaceableGroup(1586120933)
                composer.endGroup(false)
                // Without a ScrollState in the composition, the shared default behaviour is used
                // and nothing is remembered.
                ScrollDefaults.defaultBehavior
            }
            val direction = if (axis == ScrollAxis.Vertical) ScrollDirection.Vertical else ScrollDirection.Horizontal
            val withFling = modifier
                .chain(direction)
                .chain(fling.flingBehavior())
            val layoutDirection = composer.consume(LayoutDirectionLocal.local) as LayoutDirection
            // Only horizontal scrolling in RTL passes reverseScroll through unchanged; every other
            // case inverts it. For example, LTR vertical with reverseScroll false passes true.
            val shouldReverse = if (layoutDirection == LayoutDirection.Rtl && axis != ScrollAxis.Vertical) reverseScroll else !reverseScroll
            return androidx.compose.foundation.gestures.a_2.b(
                withFling, scrollNativeDefaults, axis, fling, scrollEnabled, shouldReverse,
                flingBehavior, interactionSource, interaction
            )
        }

        @JvmStatic
        fun applyVariationFonts(baseFont: Typeface?, fontSettings: FontSettings, context: Context): Typeface? {
            // A null font yields null, and an empty axis list returns the font untouched without
            // touching the cached Paint.
            if (baseFont == null) return null
            val settings = fontSettings.axes
            if (settings.isEmpty()) return baseFont
            val paint1 = FontCache.paintCache
            val existing = paint1.get()
            // The cached Paint is reused. A new one is created and stored only when the cache
            // holds no Paint.
            val workingPaint: Paint = existing as? Paint ?: run {
                val p = Paint()
                paint1.set(p)
                p
            }
            // The typeface is set before the variation settings so that they apply to this font.
            workingPaint.typeface = baseFont
            val axis = com.bumptech.glide.c.a(context)
            workingPaint.fontVariationSettings = FontVariationBuilder.buildSettings(settings, null, FontVariationSupplier(axis, 0), 31)
            // Returns whatever typeface the Paint holds after the settings are applied, not
            // baseFont itself.
            return workingPaint.typeface
        }
    }


}
