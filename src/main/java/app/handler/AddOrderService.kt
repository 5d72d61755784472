/*
 * Holds one untyped target and a numeric kind, and implements many unrelated callback interfaces;
 * each method casts target to the type it needs. Examples are a SharedPreferences, an OrderApi or
 * TelmeNiaApi, a HashMap, an activity, or an object that is completed or resumed with a result.
 * Each secondary constructor fixes kind, so the constructor chosen decides which methods can run
 * without a ClassCastException. Call results arrive through onResponse or onFailure and are routed
 * by kind: 22 uses complete or completeExceptionally, and every other kind uses resumeWith. The
 * coroutine helpers launch on Dispatchers.IO and pass the raw API result to a caller-supplied
 * callback on that IO thread.
 */
package app.handler

import C.s0_2
import G8.D0
import G8.L0_2
import G8.N0_2
import G8.c2_2
import G8.k2_2
import G8.x0_2
import J.T_2
import L.k0_2
import Qj.S_2
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.viewpager2.widget.ViewPager2
import com.quanomex.valueclubcard.R
import com.google.android.gms.internal.mlkit_vision_barcode.zzra
import com.google.android.gms.internal.mlkit_vision_barcode.zzrb
import com.google.android.gms.internal.mlkit_vision_barcode.zzrd
import com.google.android.gms.internal.mlkit_vision_barcode.zzrs
import com.google.android.gms.internal.mlkit_vision_barcode.zzwe
import com.google.android.gms.internal.mlkit_vision_barcode.zzwo
import com.google.android.gms.internal.mlkit_vision_barcode.zzws
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import io.intercom.android.sdk.Intercom
import app.cart2.OrderApi
import app.cart2.TelmeNiaApi
import app.dialogs.NavCallback
import adapters.ProductIndexListener
import callbacks.CancelCallback
import utils.ActivityUtils
import java.lang.reflect.Method
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

// One class serving several roles; `kind` tells which role `target` belongs to.
class AddOrderService(@JvmField var target: Any?, @JvmField val kind: Int) : s0_2, CancelCallback, zzwo, k2_2,
    O.c<Void>, u2.n_2, NavCallback, Qj.h_2<Any?>, ProductIndexListener {

    /**
     * Each secondary constructor pairs one target type with a fixed kind: a TelmeNiaApi is always
     * tagged 28, and a SharedPreferences always 24.
     */
    constructor(quirks: k0_2) : this(quirks.f(CaptureSessionOnClosedNotCalledQuirk::class.java), 7)
    constructor(repository: OrderApi) : this(repository, 29)
    constructor(repository: TelmeNiaApi) : this(repository, 28)
    constructor(sharedPreferences: SharedPreferences) : this(sharedPreferences, 24)
    /**
     * The cast accepts null, so kind 17 may hold a null target; a non-null value that is not a
     * ByteArray throws ClassCastException here.
     */
    constructor(data: Any?) : this(data as ByteArray?, 17)
    constructor(view: TextView?) : this(Q2.f_2(view), 20)
    /**
     * Starts with an empty map, which putBoxedValue and putAllValues fill; those two methods need
     * a HashMap target such as this one.
     */
    constructor() : this(HashMap<String?, Any?>(), 14)
    constructor(intercomAnalytics: Intercom) : this(intercomAnalytics, 1)

    /**
     * Sets the type on a fresh zzrd from the flag returned by Fa.a_2.c(), thick when true and thin
     * otherwise. It then wraps target, which must be a zzrb, in a zzrs, attaches that to the zzrd,
     * and returns what zzws.zzf makes of it.
     */
    override fun zza(): zzwe {
        val zzrd = zzrd()
        val isOptional = Fa.a_2.c()
        zzrd.zze(if (isOptional) zzra.TYPE_THICK else zzra.TYPE_THIN)
        val zzrs = zzrs()
        zzrs.zzb(target as zzrb)
        zzrd.zzh(zzrs.zzc())
        return zzws.zzf(zzrd)
    }

    /**
     * A null or empty appId never forwards the event: the name goes only into a log message
     * through the target's Z, and if Z is null the event is silently dropped. A non-empty appId
     * hands a new D0 carrying this object and the event data to service.zzl().Q0.
     */
    override fun j(appId: String?, name: String?, params: Bundle?) {
        val empty = TextUtils.isEmpty(appId)
        val service = target as c2_2
        if (empty) {
            val measurement = service.Z
            if (measurement != null) {
                val logger = measurement.w
                x0_2.e(logger)
                logger.i.b("AppId not known when logging event", name)
                return
            }
        } else {
            service.zzl().Q0(D0(this, appId, name, params))
        }
    }

    /**
     * Expects a CalvaFenActivity target, and does nothing when its walletSheet is null.
     */
    override fun onCaptureStarted() {
        (target as CalvaFenActivity).walletSheet?.updateFreeDrinkLabels()
    }

    override fun c(result: TotalCaptureResult?) {

    }

    override fun d(builder: B.a_2?) {

    }


    /**
     * Kind 22 passes t to completeExceptionally. Every other kind resumes target with
     * Result.failure, and t!! throws NullPointerException when no throwable is given.
     */
    override fun onFailure(call: Qj.e_2<Any?>?, t: Throwable?) {
        when (kind) {
            22 -> (target as Qj.i_2<Any?>).completeExceptionally(t)
            else -> {
                val result = Result.failure<Any?>(t!!)
                (target as Lh.n_2<Any?>).resumeWith(result)
            }
        }
    }

    override fun onCancel() {

    }

    /**
     * Takes the passed pager's current item minus one and hands it to the target pager's b(), but
     * only when that pager's y0 is true. For example, item 3 on the passed view gives b(2). The
     * method always returns true.
     */
    override fun f(view: View?): Boolean {
        val nextItem = (view as ViewPager2).currentItem - 1
        val pager = (target as T4.i_2).e as ViewPager2
        if (pager.y0) {
            pager.b(nextItem)
        }
        return true
    }

    override fun l() {

    }

    override fun onDetach() {

    }

    /**
     * Success is decided by response.a.isSuccessful. On success response.b is delivered; otherwise
     * an HttpException wrapping the whole response is delivered. The delivery follows the same
     * kind split as onFailure.
     */
    override fun onResponse(call: Qj.e_2<Any?>?, response: S_2<Any?>?) {
        when (kind) {
            22 -> {
                val successful = response!!.a.isSuccessful
                val future = target as Qj.i_2<Any?>
                if (successful) {
                    future.complete(response.b)
                } else {
                    future.completeExceptionally(HttpException(response))
                }
            }
            else -> {
                val successful = response!!.a.isSuccessful
                val continuation = target as Lh.n_2<Any?>
                if (successful) {
                    continuation.resumeWith(Result.success(response.b))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    /**
     * Boxed Boolean, Byte, Int, Long, Float and Double, String, and their object arrays are stored
     * as they are. Primitive arrays are first converted to boxed arrays, so intArrayOf(1, 2) is
     * stored as an Array<Int> of 1 and 2. Any other type, such as Short, Char or a List, throws
     * IllegalArgumentException.
     */
    fun putBoxedValue(value: Any?, key: String?) {
        val target = target as HashMap<String?, Any?>

        // A null value is stored as a null mapping under the key, not removed from the map.
        if (value == null) {
            target.put(key, null)
            return
        }

        val valueType = value.javaClass
        if (valueType == Boolean::class.javaObjectType ||
            valueType == Byte::class.javaObjectType ||
            valueType == Int::class.javaObjectType ||
            valueType == Long::class.javaObjectType ||
            valueType == Float::class.javaObjectType ||
            valueType == Double::class.javaObjectType ||
            valueType == String::class.java ||
            valueType == Array<Boolean>::class.java ||
            valueType == Array<Byte>::class.java ||
            valueType == Array<Int>::class.java ||
            valueType == Array<Long>::class.java ||
            valueType == Array<Float>::class.java ||
            valueType == Array<Double>::class.java ||
            valueType == Array<String>::class.java
        ) {
            target.put(key, value)
        } else if (valueType == BooleanArray::class.java) {
            target.put(key, (value as BooleanArray).toTypedArray())
        } else if (valueType == ByteArray::class.java) {
            target.put(key, (value as ByteArray).toTypedArray())
        } else if (valueType == IntArray::class.java) {
            target.put(key, (value as IntArray).toTypedArray())
        } else if (valueType == LongArray::class.java) {
            target.put(key, (value as LongArray).toTypedArray())
        } else if (valueType == FloatArray::class.java) {
            target.put(key, (value as FloatArray).toTypedArray())
        } else if (valueType == DoubleArray::class.java) {
            target.put(key, (value as DoubleArray).toTypedArray())
        } else {
            throw IllegalArgumentException("Key $key has invalid type $valueType")
        }
    }

    /**
     * commit() writes synchronously, and its boolean result is discarded here.
     */
    fun removeString(key: String) {
        (target as SharedPreferences).edit().remove(key).commit()
    }

    /**
     * Calls getCards inside a new IO scope and invokes onResult on that IO thread, not on the
     * caller's thread.
     */
    fun loadCards(onResult: (Any?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            onResult((target as TelmeNiaApi).getCards())
        }
    }

    /**
     * Sends only a non-empty date and an address id other than -1. For example, ("x", 5, items)
     * sends {DeliveryDate=x, UserAddressID=5}, while ("", -1, items) sends an empty map; items is
     * passed through unchanged.
     */
    fun requestDeliverySlots(
        deliveryDate: String?, userAddressId: Int?, items: List<*>?,
        onResult: (Any?) -> Unit
    ) {
        val requestParams = HashMap<String, String>()
        if (deliveryDate != null && deliveryDate.length > 0) requestParams["DeliveryDate"] = deliveryDate
        if (userAddressId != null && userAddressId != -1) requestParams["UserAddressID"] = "$userAddressId"
        CoroutineScope(Dispatchers.IO).launch {
            onResult((target as OrderApi).getDeliverySlots(requestParams, items))
        }
    }

    fun registerTelmeNia(
        request: TelmeNiaRegisterRequestBody?,
        onResult: (Any?) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            onResult((target as TelmeNiaApi).registerTelmeNia(request))
        }
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    fun getLongPref(key: String, defaultValue: Long): Long = (target as SharedPreferences).getLong(key, defaultValue)

    /**
     * Any failure here calls close() on target, which must be a T_2.
     */
    override fun onFailure(t: Throwable?) {
        (target as T_2).close()
    }

    override fun m(): Float {
        return 1f
    }

    /**
     * Looks up SENSOR_INFO_ACTIVE_ARRAY_SIZE through target's a(), and rect!! throws
     * NullPointerException if no value comes back.
     */
    override fun n(): Rect {
        val rect = (target as D.i_2).a(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) as Rect?
        return rect!!
    }

    /**
     * Never returns less than 1: a missing value or 0.5 both give 1, while 4.0 is returned
     * unchanged.
     */
    override fun h(): Float {
        val maxZoom = (target as D.i_2).a(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) as Float?
        if (maxZoom == null) {
            return 1f
        }
        if (maxZoom < 1f) {
            return 1f
        }
        return maxZoom
    }

    /**
     * Each entry goes through putBoxedValue. One unsupported value therefore throws midway and
     * leaves the earlier entries already stored, and a non-String key throws ClassCastException.
     */
    fun putAllValues(params: HashMap<*, *>) {
        for (paramEntry in params.entries) {
            val key = paramEntry.key as String?
            putBoxedValue(paramEntry.value, key)
        }
    }

    /**
     * Returns commit()'s result, which is true when the write reached persistent storage.
     */
    fun putLongPref(value: Long, key: String): Boolean =
        (target as SharedPreferences).edit().putLong(key, value).commit()

    /**
     * Opens ProductDetailsActivity for the given item, passing its id, the activity's branchId, a
     * fixed "Favourites" source and the list index. If productDetailsLauncher is null, nothing is
     * launched, but the transition override still runs.
     */
    override fun onProductIndexChanged(item: Product, index: Int) {
        val bundle = Bundle()
        bundle.putInt("tag_product_id", item.id)
        val activity = target as FavoritesActivity
        bundle.putInt("tag_branch_id", activity.branchId)
        bundle.putString("tag_opened_from", "Favourites")
        bundle.putInt("tag_product_position", index)
        val intent = Intent(activity, ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        activity.productDetailsLauncher?.a(intent, null)
        ActivityUtils.overrideTransition(activity, R.anim.slide_in_up, R.anim.slide_nothing)
    }

    override fun onRefresh() {
        (target as MainActivity).reload(true)
    }

    companion object {
        @JvmField
        var reflectedMethod: Method? = null

        /**
         * Only a code of exactly one character is mapped, by passing its first char to L0_2.e. A
         * null, empty or longer code gives N0_2.UNINITIALIZED, and the resulting status becomes
         * the target with kind 8.
         */
        @JvmStatic
        fun fromStatusCode(code: String?): AddOrderService {
            val status = if (!TextUtils.isEmpty(code) && code!!.length <= 1) L0_2.e(code[0]) else N0_2.UNINITIALIZED
            return AddOrderService(status, 8)
        }
    }

    override fun onSuccess(result: Void?) {
    }

    /**
     * Returns true only when target's b is null or empty and logger.P0(3) returns true; any
     * non-empty b gives false.
     */
    fun shouldShowPrompt(): Boolean {
        val b = target as x0_2
        if (TextUtils.isEmpty(b.b)) {
            val logger = b.w
            x0_2.e(logger)
            if (logger.P0(3)) {
                return true
            }
        }
        return false
    }

}
