/*
 * Groups unrelated helpers in one singleton object: map camera and bitmap-descriptor wrappers,
 * saving and copying map state in bundles, barcode bitmaps, future utilities, reflective setting
 * of view attributes, read-only collection copies, float formatting and entity-to-model mapping.
 * The shown methods share little state: cameraUpdateFactory and bitmapDescriptorFactory must be
 * assigned before newLatLngZoom or fromBitmap is called, and the anonymous device id lives in
 * EventLoggerImpl and shared preferences. getMapStateParcelable and putMapStateParcelable keep map
 * values in one nested bundle under "map_state", and copyMapState moves values between bundles
 * through that pair.
 */
package app.maps.util2

import app.math.OffsetMath
import app.products.ProductAdapter
import app.futures.CartItemMapper
import com.google.common.util.concurrent.K
import com.google.common.util.concurrent.S
import com.google.common.util.concurrent.f
import com.google.common.util.concurrent.h
import com.google.common.util.concurrent.r
import com.google.common.util.concurrent.x
import app.appevents.EventLoggerImpl
import app.mappers.AddressEntityMapper
import app.callback.CallbackAdapter
import app.callback.MultiRouteHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks3.UrlBuilder
import app.compose.lambdas.RestartGroupLambda
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.common.util.concurrent.x_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import app.home.HomeFragment
import app.home.HomeState
import app.helpers.CacheHelper
import eu.garlatra.customer.data.entities.WhereDeliverEntity
import eu.garlatra.customer.domain.models.Country
import eu.garlatra.customer.domain.models.StoreDataCacheData
import eu.garlatra.customer.domain.models.WhereDeliver
import eu.garlatra.customer.domain.models.ZipShort
import app.crash.CrashLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.view.View
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.math.max
import kotlin.math.pow

object  MapUtils {
    var cachedObject: HomeFragment? =
        null
    var cachedConfig: HomeState? = null
    var cachedHelper: CacheHelper? = null
    val paddingInt1 = 0
    val paddingInt2 = 0
    val paddingInt3 = 0
    val paddingInt4 = 0
    val paddingInt5 = 0
    /**
     * Read by newLatLngZoom; it stays null until assigned elsewhere, and newLatLngZoom passes it
     * to N_2.j with an "is not initialized" message before dereferencing it with !!.
     */
    var cameraUpdateFactory: Tensor? = null
    /**
     * Read by fromBitmap, which checks it the same way before the !! dereference, so it must be
     * assigned first.
     */
    var bitmapDescriptorFactory: zzk? =
        null
    var storeDataCache: StoreDataCacheData? =
        null

    /**
     * Builds a change mask i from changed: bits 2 and 4 record composerImpl.f(modifier), and bits
     * 16 and 32 record composerImpl.h(function). These are filled in only when changed leaves
     * those bits zero. Example: changed 0, f true, h false gives i = 4 or 16 = 20, and 20 and 19
     * is 16, not 18, so the drawing call runs.
     */
    fun composeDrawing(modifier: W0.q_2, function: Function1<Any,Unit>,composer: K0.l_2,changed:Int
    ) {
        var i: Int
        val composerImpl = composer as K0.p_2
        composerImpl.S(-932836462)
        if ((changed and 6) == 0) {
            i = changed or (if (composerImpl.f(modifier)) 4 else 2)
        } else {
            i = changed
        }
        if ((changed and 48) == 0) {
            i = i or if (composerImpl.h(function)) 32 else 16
        }
        // The skip branch needs i and 19 to equal 18, that is bits 2 and 16 set and bit 1 clear
        // (e.g. i = 18), plus composerImpl.x() returning true. Otherwise the modifier combined
        // with function is passed to o0.c.b.
        if ((i and 19) == 18 && composerImpl.x()) {
            composerImpl.K()
        } else {
            o0.c.b(
                composerImpl,androidx.compose.ui.draw.a_2.a(modifier, function)
            )
        }
        // The RestartGroupLambda stored in d captures the original changed value, not the computed
        // i, together with modifier, function and the constant 7.
        val r = composerImpl.r()
        if (r != null) {
            r.d = RestartGroupLambda(modifier,function, changed, 7 )
        }
    }


    /**
     * Clamps to one 8-bit color channel: -4 becomes 0, 300 becomes 255 and 128 stays 128.
     */
    fun clampColorChannel(value: Int): Int = when {
        value < 0 -> 0
        value > 255 -> 255
        else -> value
    }

    // Compares after removing one pair of parentheses that wraps the whole of current.
    fun equalsUnwrapped(current: String, s1: String?): Boolean {
        // An exact match, including two empty strings, returns true before any parsing.
        if (current == s1) {
            return true
        }
        if (current.isEmpty()) {
            return false
        }
        // Tracks parenthesis depth in one pass. The first character must be '(' and depth may
        // return to zero only at the last character, so "(a)(b)" fails at index 2 while "(a (b))"
        // passes.
        var nesting = 0
        for (index in current.indices) {
            val c = current[index]
            if (index == 0 && c != '(') {
                return false
            }
            if (c == '(') {
                nesting++
            } else if (c == ')') {
                nesting--
                if (nesting == 0 && index != current.length - 1) {
                    return false
                }
            }
        }
        // Unbalanced input such as "((a)" ends with nonzero depth and is rejected.
        if (nesting != 0) {
            return false
        }
        // Only one layer is stripped and the inner text is trimmed: "( x )" matches "x", but
        // "((x))" yields "(x)" and does not match "x".
        var inner = current.substring(1, current.length - 1)
        inner = inner.trim()
        return inner == s1
    }

    fun objectsEqual(left: Any?, right: Any?): Boolean {
        // Two nulls are equal through ===. A null left with a non-null right gives false;
        // otherwise left's equals decides.
        return left === right || (left?.equals(right) ?: false)
    }

    fun intsEqual(left: Int, right: Int): Boolean {
        return left == right
    }

    /**
     * Both image and the factory go through N_2.j before use. A RemoteException from zzg is
     * rethrown as the unchecked RuntimeRemoteException.
     */
    fun fromBitmap(image: Bitmap?): MultiRouteHandler {
        N_2.j(image, "image must not be null")
        try {
            val iZzak = bitmapDescriptorFactory
            N_2.j(iZzak, "IBitmapDescriptorFactory is not initialized")
            return MultiRouteHandler(iZzak!!.zzg(image), 0)
        } catch (remoteException: RemoteException) {
            throw RuntimeRemoteException(remoteException)
        }
    }

    /**
     * Returns a 2-bit value: bit 0 when autoSize.c(J1.A_2.i) is zero or more, bit 1 when
     * J1.w_2.a(flags, 1) is true, so both give 3 and neither gives 0.
     */
    fun computeDirectionFlags(autoSize: J1.A_2, flags: Int): Int {
        val rightToLeft = autoSize.c(J1.A_2.i) >= 0
        val supportsRtl = J1.w_2.a(flags, 1)
        if (supportsRtl && rightToLeft) {
            return 3
        }
        if (rightToLeft) {
            return 1
        }
        return if (supportsRtl) {
            2
        } else 0
    }


    /**
     * Double-checked locking on EventLoggerImpl.getStaticLock(). The outer check skips the lock
     * once an id exists, and the inner one keeps two threads from each generating a different id.
     */
    fun getAnonymousDeviceId(context: Context): String {
        if (EventLoggerImpl.getAnonymousAppDeviceGuid() == null) {
            synchronized(EventLoggerImpl.getStaticLock()) {
                if (EventLoggerImpl.getAnonymousAppDeviceGuid() == null) {
                    // A previously saved id is read first, so the same id survives restarts; a new
                    // one is made only when nothing was stored.
                    val storedGuid = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                        .getString("anonymousAppDeviceGUID", null)
                    // Assignments are skipped while CrashLogger reports EventLoggerImpl as
                    // crashing. A Throwable from an assignment goes to CrashLogger.handleThrowable
                    // instead of propagating.
                    if (!CrashLogger.isCrashing(EventLoggerImpl::class.java)) {
                        try {
                            EventLoggerImpl.anonymousAppDeviceGuid = storedGuid
                        } catch (e: Throwable) {
                            CrashLogger.handleThrowable(EventLoggerImpl::class.java, e)
                        }
                    }
                    if (EventLoggerImpl.getAnonymousAppDeviceGuid() == null) {
                        // The new id is a random UUID with a fixed prefix. It is written back
                        // under the same key with apply, which saves asynchronously.
                        val generatedGuid = "XZ" + UUID.randomUUID()
                        if (!CrashLogger.isCrashing(EventLoggerImpl::class.java)) {
                            try {
                                EventLoggerImpl.anonymousAppDeviceGuid = generatedGuid
                            } catch (e: Throwable) {
                                CrashLogger.handleThrowable(EventLoggerImpl::class.java, e)
                            }
                        }
                        context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0).edit()
                            .putString("anonymousAppDeviceGUID", EventLoggerImpl.getAnonymousAppDeviceGuid()).apply()
                    }
                }
            }
        }
        // checkNotNull throws IllegalStateException if the id is still null, which can happen when
        // both assignments were skipped.
        return checkNotNull(EventLoggerImpl.getAnonymousAppDeviceGuid())
    }


    fun encodeBarcodeBitmap(barcodeNumber: String, barcodeFormat: BarcodeFormat, width: Int, height: Int): Bitmap {
        val bitMatrix: BitMatrix
        try {
            // Encodes with no hints. A WriterException passes through unchanged, and any other
            // exception is wrapped in one, so callers handle a single type.
            bitMatrix = MultiFormatWriter().encode(barcodeNumber, barcodeFormat, width, height, null)
        } catch (e: WriterException) {
            throw e
        } catch (e: Exception) {
            throw WriterException(e)
        }

        val bitMatrixWidth = bitMatrix.width
        val bitMatrixHeight = bitMatrix.height

        // Pixels are row-major: index y * bitMatrixWidth + x, matching the stride given to
        // setPixels. The bitmap takes its size from bitMatrix.width and .height, not from width and height.
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
        for (y in 0 until bitMatrixHeight) {
            val offset = y * bitMatrixWidth
            for (x in 0 until bitMatrixWidth) {
                // Set cells become opaque black and unset cells opaque white.
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight)
        return bitmap
    }


    @Throws(ExecutionException::class)
    fun getUninterruptibly(future: Future<*>): Any? {
        OffsetMath.checkState(future.isDone(), "Future was expected to be done: %s", future)
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            // The interrupt swallowed by the loop is re-raised on the current thread, so callers
            // further up still see it.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * The result is what CartItemMapper.transform builds from the shared future in provider.b, a
     * MultiRouteHandler around the Y.d_2 wrapper of the context, and
     * AddressEntityMapper.executor(), cast to O.b_2.
     */
    fun loadAsync(context: Context): O.b_2 {
        context.javaClass // null-check

        val provider = Y.f_2.h
        // the shared initialization future is created only once
        val initFuture = synchronized(provider.a) {
            var future = provider.b
            if (future == null) {
                val adapter = ProductAdapter(context)
                // Only the first caller's context feeds the ProductAdapter. Later callers reuse
                // provider.b, and their context reaches only the steps after the lock.
                future = Q6.j_2.X(CallbackDispatcher(15, provider, adapter))
                provider.b = future
            }
            future
        }
        val contextWrapper = Y.e_2(context, 0)
        val providerFunction = Y.d_2(contextWrapper, 0)
        val executor = AddressEntityMapper.executor()
        val callback = CartItemMapper.transform(initFuture, MultiRouteHandler(providerFunction, 23), executor) as O.b_2
        return callback
    }

    /**
     * 0x8000 is the single bit at position 15 counting from 0, so 0x8000 and 0x800F give true
     * while 0x7FFF gives false.
     */
    fun hasBit15(flags: Int): Boolean {
        return (flags and 0x8000) != 0
    }

    /**
     * Traced by value: 15, 255 and 0x80FF return true at once, while 0x8000 and 0x800F depend on
     * the API-level checks below. Every other value returns false.
     */
    fun isSupportedFeature(i: Int): Boolean {
        if (i != 15 && i != 255) {
            if (i != 0x8000) {
                if (i != 0x800F) {
                    return i == 0x80FF
                }
                val ch = Build.VERSION.SDK_INT

                // not supported on API 28-29
                if (ch >= 28 && ch <= 29) return false
            } else {
                // supported only from API 30
                if (Build.VERSION.SDK_INT < 30) return false
            }
        }
        return true
    }



    /**
     * latLng is written before zoom. Parcel data is read back by position, so this order is part
     * of the call. zzJ then sends the parcel with code 9.
     */
    fun newLatLngZoom(latLng: LatLng?, zoom: Float): CallbackAdapter {
        N_2.j(latLng, "latLng must not be null")
        try {
            val iZza = cameraUpdateFactory
            N_2.j(iZza, "CameraUpdateFactory is not initialized")
            val parcelObtainAndWriteInterfaceToken = iZza!!.zza()
            zzc.zze(parcelObtainAndWriteInterfaceToken, latLng)
            parcelObtainAndWriteInterfaceToken.writeFloat(zoom)
            val parcelZzJ = iZza.zzJ(9, parcelObtainAndWriteInterfaceToken)
            // The strong binder is read before recycle(), because a recycled parcel must not be
            // read again.
            val binder = com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(parcelZzJ.readStrongBinder())
            parcelZzJ.recycle()
            return CallbackAdapter(binder)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }

    /**
     * Only NoSuchMethodException, IllegalAccessException and InvocationTargetException are caught
     * and logged under CustomSupport. The RuntimeException from ordinal 4 propagates, and so does
     * an index error when fs is shorter than a branch reads (the color branches read four values).
     */
    fun applyCustomAttribute(
        attribute: androidx.constraintlayout.widget.ConstraintAttribute,
        view: View,
        fs: FloatArray
    ) {
        val viewClass = view.javaClass
        val methodName: String = "set" + attribute.name
        try {
            // The setter is "set" plus attribute.name, and this ordinal picks its parameter type.
            // 0 truncates fs[0] to Int, 1 and 6 pass fs[0] as Float, and an ordinal outside 0 to 6
            // does nothing.
            when (UrlBuilder.typeOrdinal(attribute.type)) {
                0 -> {
                    val method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                    method.invoke(view, fs[0].toInt())
                }

                1 -> {
                    val method = viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                    method.invoke(view, fs[0])
                }

                2 -> {
                    val method = viewClass.getMethod(methodName, Int::class.javaPrimitiveType)
                    // channels are gamma-encoded with 1/2.2 before packing into ARGB
                    val red = clampColorChannel((Math.pow(fs[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    val green = clampColorChannel((Math.pow(fs[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    val blue = clampColorChannel((Math.pow(fs[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    // Alpha takes fs[3] without gamma into bits 24–31, red goes to bits 16–23,
                    // green to 8–15 and blue to 0–7. With fs[3] = 1.0 the alpha byte is 255, so
                    // the Int is negative.
                    val color = (red shl 16) or (clampColorChannel((fs[3] * 255.0f).toInt()) shl 24) or (green shl 8) or blue
                    method.invoke(view, color)
                }

                3 -> {
                    val method = viewClass.getMethod(methodName, Drawable::class.java)
                    val red = clampColorChannel((Math.pow(fs[0].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    val green = clampColorChannel((Math.pow(fs[1].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    val blue = clampColorChannel((Math.pow(fs[2].toDouble(), 0.45454545454545453).toFloat() * 255.0f).toInt())
                    val color = (red shl 16) or (clampColorChannel((fs[3] * 255.0f).toInt()) shl 24) or (green shl 8) or blue
                    // Branch 3 builds the same color but passes the setter a ColorDrawable instead
                    // of an Int.
                    val drawable = ColorDrawable()
                    drawable.color = color
                    method.invoke(view, drawable)
                }

                4 -> {
                    throw RuntimeException("unable to interpolate strings " + attribute.name)
                }

                5 -> {
                    val method = viewClass.getMethod(methodName, Boolean::class.javaPrimitiveType)
                    // The threshold is strict: exactly 0.5 gives false.
                    method.invoke(view, fs[0] > 0.5f)
                }

                6 -> {
                    val method = viewClass.getMethod(methodName, Float::class.javaPrimitiveType)
                    method.invoke(view, fs[0])
                }
            }
        } catch (e: NoSuchMethodException) {
            Log.e(
                "CustomSupport",
                "No method " + methodName + " on View \"" + androidx.constraintlayout.motion.widget.Debug.getName(view) + "\"",
                e
            )
        } catch (e: IllegalAccessException) {
            Log.e(
                "CustomSupport",
                "Cannot access method " + methodName + " on View \"" + androidx.constraintlayout.motion.widget.Debug.getName(view) + "\"",
                e
            )
        } catch (e: InvocationTargetException) {
            Log.e(
                "CustomSupport",
                "Cannot invoke method " + methodName + " on View \"" + androidx.constraintlayout.motion.widget.Debug.getName(view) + "\"",
                e
            )
        }
    }


    /**
     * Chooses the result by size: empty gives emptyList(), one element gives a singleton holding
     * it, and two or more are copied into a new ArrayList before wrapping. Later changes to the
     * source therefore do not show through.
     */
    fun <T> toReadOnlyList(list: List<T>): List<T> {
        val k = list.size
        return if (k != 0) if (k != 1) Collections.unmodifiableList(
            ArrayList(list)
        ) else Collections.singletonList(list.first()) else emptyList()
    }

    fun <K, V> toReadOnlyMap(map: Map<K, V>): Map<K, V> {
        val k = map.size
        // Same size rule as toReadOnlyList. The copy is a LinkedHashMap, so the source map's
        // iteration order is kept.
        return if (k != 0) if (k != 1) Collections.unmodifiableMap(
            LinkedHashMap(map)
        ) else {
            val entry = map.entries.first()
            Collections.singletonMap(
                entry.key,
                entry.value
            )
        } else emptyMap()
    }

    /**
     * Rounds to one decimal place, since decimalPlaces is max(1, 0) = 1 and multiplier is 10.
     * Example: 1.25f gives 12.5, truncated 12 with remainder 0.5, rounded up to 13, giving "1.3".
     * -1.25f gives -12.5 and remainder -0.5, which is below 0.5, so it gives "-1.2".
     */
    fun formatFloat(value: Float): String {
        if (value.isNaN()) return "NaN"
        if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
        val decimalPlaces = max(1, 0)
        val multiplier = 10.0f.pow(decimalPlaces)
        val rounded = (value * multiplier).let {
            val truncated = it.toInt()
            if (it - truncated >= 0.5f) truncated + 1 else truncated
        }
        val result = rounded / multiplier
        return when {
            decimalPlaces > 0 -> result.toString()
            else -> result.toInt().toString()
        }
    }

    /**
     * Creates a p_2, stores input in a and function in b, and registers it as a listener on input
     * with t_2.INSTANCE as executor. It returns at once without waiting. Both fields are set
     * before addListener, so even a listener run during registration finds them filled.
     */
    fun wrapFuture(
        input: x_2,
        function: com.google.common.util.concurrent.q_2?
): com.google.common.util.concurrent.p_2 {
    val executor = com.google.common.util.concurrent.t_2.INSTANCE
    val future = com.google.common.util.concurrent.p_2()
    input.javaClass // null-check
    future.a = input
    future.b = function
    input.addListener(future, executor)
    return future
}

    /**
     * Maps the tree level by level. Each country's Cities pass through unchanged, and each city
     * becomes a ZipShort with its areas copied into a new list. A null countries, CityEntities or
     * areas list stays null rather than becoming empty, and ArrayList(10) sets only the starting
     * capacity.
     */
    fun toWhereDeliver(entity: WhereDeliverEntity): WhereDeliver {
        val message = entity.message
        val countries = entity.countries?.let { list ->
            list.mapTo(ArrayList(10)) { countryEntity ->
                val countryName = countryEntity.CountryName
                val cities = countryEntity.Cities
                val cityEntities = countryEntity.CityEntities?.let { cityList ->
                    cityList.mapTo(ArrayList(10)) { cityEntity ->
                        val cityName = cityEntity.cityName
                        val areas = cityEntity.areas?.let { areaList ->
                            areaList.mapTo(ArrayList(10)) { area ->
                                area
                            }
                        }
                        ZipShort(
                            cityName,
                            areas
                        )
                    }
                }
                Country(
                    countryName,
                    cities,
                    cityEntities
                )
            }
        }
        return WhereDeliver(message, countries)
    }

    /**
     * This class's loader is set on the outer and the nested bundle before reading, so stored
     * parcelables can be unmarshalled with app classes. Returns null when "map_state" is absent or
     * holds nothing under key.
     */
    fun getMapStateParcelable(bundle: Bundle, key: String?): Parcelable? {
        val loader = MapUtils::class.java.classLoader
        N_2.i(loader)
        bundle.classLoader = loader
        val internalBundle: Bundle? = bundle.getBundle("map_state")
        if (internalBundle == null) {
            return null
        }
        internalBundle.classLoader = loader
        return internalBundle.getParcelable(key)
    }

    /**
     * Does nothing when either bundle is null. Each value is copied independently, and a key
     * missing from source leaves the destination's value untouched.
     */
    fun copyMapState(source: Bundle?, destination: Bundle?) {
        if (source == null || destination == null) {
            return
        }
        val mapOptions = getMapStateParcelable(source, "MapOptions")
        if (mapOptions != null) {
            putMapStateParcelable(destination, "MapOptions", mapOptions)
        }
        val streetViewOptions: Parcelable? = getMapStateParcelable(source, "StreetViewPanoramaOptions")
        if (streetViewOptions != null) {
            putMapStateParcelable(destination, "StreetViewPanoramaOptions", streetViewOptions)
        }
        val camera: Parcelable? = getMapStateParcelable(source, "camera")
        if (camera != null) {
            putMapStateParcelable(destination, "camera", camera)
        }
        // "position" and the ambient flag are copied at the top level, not inside "map_state". The
        // flag defaults to false.
        if (source.containsKey("position")) {
            destination.putString("position", source.getString("position"))
        }
        if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
            destination.putBoolean(
                "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                source.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false)
            )
        }
    }

    /**
     * Reuses the existing "map_state" bundle or creates one, adds the value, and stores it back
     * with putBundle, which a new bundle needs. Other values already inside are kept.
     */
    fun putMapStateParcelable(bundle: Bundle, key: String?, value: Parcelable?) {
        val loader = MapUtils::class.java.classLoader
        N_2.i(loader)
        bundle.classLoader = loader
        var internalBundle: Bundle? = bundle.getBundle("map_state") ?: Bundle()
        internalBundle!!.classLoader = loader
        internalBundle.putParcelable(key, value)
        bundle.putBundle("map_state", internalBundle)
    }



}
