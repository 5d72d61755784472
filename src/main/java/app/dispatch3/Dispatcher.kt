/*
 * Wraps one object per instance in `delegate` and serves many unrelated interfaces by casting that
 * object to the type each method needs. The constructor that is called sets `kind` and builds or
 * stores the delegate. Methods shared by several roles (onConfirm, f, onFailure, onSuccess,
 * toString) branch on `kind`. Every other method assumes a delegate of one fixed type, so calling
 * it on an instance built for another role throws ClassCastException. The companion keeps one
 * process-wide instance of the preference-backed kind 0.
 */
package app.dispatch3

import C.y_2
import D.m_2
import G8.K0_2
import G8.c2_2
import G8.g0_2
import G8.j1_2
import G8.x0_2
import J.T_2
import L.U_2
import L.y0_2
import adapters.DeliverySlotListener
import analytics.LogEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2
import callbacks.ConfirmCallback
import com.appsflyer.AppsFlyerLib
import com.nimbusds.jose.shaded.gson.JsonIOException
// The delivery sheet's result setter (selector 1: datesState), as the sheet itself uses it.
import app.actions.ViewModelSetter as DeliveryDateCallback
import app.actions.getDeliverySlots
import app.actions.DeliveryDateFragment
import app.dispatch3.b_2
import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import f0.F_2
import f0.J_2
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumMap
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import listeners.ResultListener
import org.json.JSONException
import org.json.JSONObject
import app.dialogs.s
import u2.n_2
import z6.o_2

class Dispatcher : O.c, ConfirmCallback, s, E6.d_2, j1_2, g0_2, ResultListener, n_2, U_2,
    DeliverySlotListener, V1.j_2, appsflyerlog.AppsFlyerEventHandler {

    companion object {
        /**
         * Written only by getInstance; once set, later getInstance calls return it unchanged.
         */
        @JvmField
        var instance: Dispatcher? = null

        @JvmStatic
        fun toRuntimeInfo(cameraImage: T_2?): J.g0_2? {
            if (cameraImage == null) return null
            return J.g0_2(
                cameraImage,
                Size(cameraImage.b(), cameraImage.a()),
                P.c(
                    X.i_2(
                        null,
                        y0_2.b,
                        cameraImage.E().getTimestamp()
                    )
                )
            )
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): Dispatcher {

            val applicationContext = context.applicationContext
            synchronized(Dispatcher::class.java) {
                var current = instance
                if (current == null) {
                    current = Dispatcher(applicationContext)
                    instance = current
                }
                return current
            }
        }
    }

    /**
     * Selects the branch in the methods that switch on it; constructors set 0 (preferences), 3
     * (AppsFlyer), 6 (camera), 12 (consent map), 15 (field), 26 (controller list), 28 (edit text)
     * or the value passed in.
     */
    val kind: Int
    /**
     * Each method casts this to the one type it expects.
     */
    var delegate: Any? = null

    /**
     * The Boolean is never read and the delegate stays null.
     */
    constructor(i: Int, b: Boolean) {
        this.kind = i
    }

    constructor(obj: Any?, i: Int) {
        this.kind = i
        this.delegate = obj
    }

    constructor(context: Context?) {
        this.kind = 0
        // The store is saved first, then b() and c() are called on it in that order.
        val store = b_2.a(context)
        this.delegate = store
        store.b()
        store.c()
    }

    constructor(appsFlyerLib: AppsFlyerLib) {
        this.kind = 3
        this.delegate = appsFlyerLib
    }

    constructor(enumMap: EnumMap<K0_2, G8.k_2>) {
        this.kind = 12
        // Entries are copied into a new map, so later setConsent calls never change the caller's
        // map.
        val copy = EnumMap<K0_2, G8.k_2>(K0_2::class.java)
        this.delegate = copy
        copy.putAll(enumMap)
    }

    constructor(i: Int) {
        this.kind = i
        // Kind 12 starts with an empty consent map and 27 opens the named preferences with mode 0
        // (private); every kind not listed gets a j3.n_2, the type peekId3Data reads from.
        when (i) {
            11 -> this.delegate = F.b_2.a.f<ExtraSupportedSurfaceCombinationsQuirk>(
                ExtraSupportedSurfaceCombinationsQuirk::class.java
            )

            12 -> this.delegate = EnumMap<K0_2, G8.k_2>(K0_2::class.java)
            23 -> this.delegate = F_2()
            27 -> this.delegate =
                P6.t_2.a().getSharedPreferences(
                    "com.facebook.AccessTokenManager.SharedPreferences",
                    0
                )

            else -> this.delegate = j3.n_2(10)
        }
    }

    constructor(cameraDevice: CameraDevice, handler: Handler) {
        this.kind = 6
        // On API 28 and above the device is wrapped without the handler; below 28 the handler is
        // wrapped in m_2 and passed along.
        if (Build.VERSION.SDK_INT >= 28) this.delegate = D.l_2(
            Objects.requireNonNull<CameraDevice>(
                cameraDevice
            ), null
        )
        else this.delegate = D.k_2(cameraDevice, m_2(handler))
    }

    constructor(trackers: R4.k_2) {
        this.kind = 26
        val sharedTracker = trackers.c
        // Seven controllers in a fixed order, which is also the order they appear in
        // areAllConstraintsMet's log; tracker c backs four of them.
        this.delegate = listOf<Q4.d_2>(
            Q4.a_2(trackers.a),
            Q4.a_2(trackers.b, 0.toByte()),
            Q4.a_2(trackers.d, '\u0000'),
            Q4.a_2(sharedTracker, 2),
            Q4.a_2(sharedTracker, 3),
            Q4.f_2(sharedTracker),
            Q4.e_2(sharedTracker)
        )
    }

    constructor(editText: EditText) {
        this.kind = 28
        this.delegate = T4.c(editText)
    }

    constructor(field: Field) {
        this.kind = 15
        this.delegate = field
        // Lets reflective reads and writes through this field pass Java's access checks even for
        // private members.
        field.setAccessible(true)
    }

    private fun ignoreFailure(error: Throwable) {}

    @Synchronized
    fun clearPreferences() {
        // Holds the store's lock while clearing; apply() commits the empty preferences
        // asynchronously.
        val preferenceStore = this.delegate as b_2
        val reentrantLock = preferenceStore.a
        reentrantLock.lock()
        try {
            preferenceStore.b.edit().clear().apply()
        } finally {
            reentrantLock.unlock()
        }
    }


    /**
     * Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION and any other code
     * to UNSET, e.g. 15 stores UNSET; a null consentType makes EnumMap.put throw.
     */
    fun setConsentFromCode(consentType: K0_2?, i: Int) {
        val consentSource: G8.k_2?
        if (i != -30) {
            if (i != -20) {
                if (i != -10) {
                    consentSource = if (i != 0) {
                        if (i == 30) G8.k_2.INITIALIZATION else G8.k_2.UNSET
                    } else {
                        G8.k_2.API
                    }
                } else {
                    consentSource = G8.k_2.MANIFEST
                }
            } else {
                consentSource = G8.k_2.API
            }
        } else {
            consentSource = G8.k_2.TCF
        }
        (this.delegate as EnumMap<K0_2, G8.k_2>).put(consentType, consentSource)
    }

    fun setConsent(consentType: K0_2?, consentSource: G8.k_2) {
        (this.delegate as EnumMap<K0_2, G8.k_2>).put(consentType, consentSource)
    }

    override fun a(): Int {
        return (this.delegate as o_2).a()
    }


    override fun b(): Int {
        return (this.delegate as o_2).b()
    }


    /**
     * Only status 200, 204 or 304 with no exception continues; any other status, or any exception,
     * is logged with both and ends the call.
     */
    override fun c(i: Int, iOException: IOException?, bArr: ByteArray?) {
        val appMeasurementState = this.delegate as x0_2

        if ((i != 200 && i != 204 && i != 304) || iOException != null) {
            val loggerHolder = appMeasurementState.w
            x0_2.e(loggerHolder)
            loggerHolder.X.c(
                "Network Request for Deferred Deep Link failed. response, exception",
                i,
                iOException
            )
            return
        }
        val configHolder = appMeasurementState.v

        val session = appMeasurementState.Z
        x0_2.b(configHolder)
        // This flag is set for every accepted status, before the body is checked, so it is set
        // even when the body turns out empty or invalid.
        configHolder.z0.a(true)
        val loggerHolder = appMeasurementState.w

        if (bArr == null || bArr.size == 0) {
            x0_2.e(loggerHolder)
            loggerHolder.r0.a("Deferred Deep Link response empty.")
            return
        }
        // Kotlin decodes the bytes as UTF-8.
        val str = String(bArr)
        try {
            val jSONObject = JSONObject(str)
            // A missing key yields the empty default, which stops processing here.
            val optString = jSONObject.optString("deeplink", "")

            if (TextUtils.isEmpty(optString)) {
                x0_2.e(loggerHolder)
                loggerHolder.r0.a("Deferred Deep Link is empty.")
                return
            }
            val optString2 = jSONObject.optString("gclid", "")

            val optString3 = jSONObject.optString("gbraid", "")
            val optString4 = jSONObject.optString("gad_source", "")
            // A missing timestamp becomes 0.0 and is passed on unchanged to k1.
            val optDouble = jSONObject.optDouble("timestamp", 0.0)

            val bundle = Bundle()
            x0_2.b(session)
            if (!TextUtils.isEmpty(optString)) {
                // Checks that some installed activity can handle a VIEW intent for the link; the
                // campaign event is logged only if one exists.
                val activities = (session.b as x0_2).a.getPackageManager().queryIntentActivities(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(optString)
                    ), 0
                )
                if (activities != null && !activities.isEmpty()) {
                    if (!TextUtils.isEmpty(optString3)) bundle.putString("gbraid", optString3)

                    if (!TextUtils.isEmpty(optString4)) bundle.putString(
                        "gad_source",
                        optString4
                    )

                    // Unlike gbraid and gad_source, gclid is stored even when empty.
                    bundle.putString("gclid", optString2)

                    bundle.putString("_cis", "ddp")

                    // The "_cmp" event is logged first, then the link and its timestamp go to the
                    // session.
                    appMeasurementState.t0.j1("auto", "_cmp", bundle)
                    session.k1(optString, optDouble)
                    return
                }
            }

            // Reached when no activity resolves the link.
            x0_2.e(loggerHolder)
            loggerHolder.X.d(
                "Deferred Deep Link validation failed. gclid, gbraid, deep link",
                optString2,
                optString3,
                optString
            )
        } catch (exception: JSONException) {
            x0_2.e(loggerHolder)
            loggerHolder.i.b(
                "Failed to parse the Deferred Deep Link response. exception",
                exception
            )
        }
    }


    override fun close() {
        (this.delegate as o_2).close()
    }

    /**
     * Marks the tapped position and redraws the list, hides ninthItem (8 is GONE), shows the
     * progress bar (0 is VISIBLE), then requests slots for the chosen date; the result reaches the
     * view model through the setter with selector 1. A null binding throws, and a slot without
     * deliveryDate sends a null date.
     */
    override fun onDeliverySlotSelected(dateData: DeliverySlot, position: Int) {
        val deliveryDateFragment = this.delegate as DeliveryDateFragment
        val dateAdapter = deliveryDateFragment.dateAdapter
        dateAdapter?.selectedPosition = position
        dateAdapter?.notifyDataSetChanged()
        deliveryDateFragment.selectedDate = dateData
        val binding = deliveryDateFragment.binding

        (binding!!.ninthItem as View).visibility = 8
        val date = deliveryDateFragment.selectedDate?.deliveryDate
        val deliveryDateFragmentBinding = deliveryDateFragment.binding

        (deliveryDateFragmentBinding!!.fourthView as ProgressBar).visibility = 0
        val viewModel = deliveryDateFragment.viewModel
        viewModel.checkoutUseCase.getDeliverySlots(
            date,
            deliveryDateFragment.addressId,
            deliveryDateFragment.couponIds,
            DeliveryDateCallback(viewModel, 1)
        )


    }

    /**
     * Kind 5 sets result code 1298 on the verification activity and closes it.
     */
    override fun onConfirm() {
        when (this.kind) {
            5 -> {
                val quanomexIdVerificationActivity: Activity =
                    this.delegate as QuanomexIdVerificationActivity
                quanomexIdVerificationActivity.setResult(1298)
                quanomexIdVerificationActivity.finish()
            }

            else -> {
                this.delegate as FavoritesActivity
            }
        }
    }


    override fun f(view: View): Boolean {
        when (this.kind) {
            // Advances the delegate's pager to one past the current item of the pager passed in,
            // e.g. item 2 to 3 with a smooth scroll, but only when user input is enabled; it
            // reports true either way.
            19 -> {
                val viewPager2 = view as ViewPager2
                val i = viewPager2!!.getCurrentItem() + 1
                val viewPager22 = (this.delegate as T4.i_2).e as ViewPager2
                if (viewPager22.isUserInputEnabled) {
                    viewPager22.setCurrentItem(i, true)
                }
                return true
            }

            else -> {
                val drawerLayout = this.delegate as DrawerLayout

                // Returns true only when it acts, which needs the drawer to be open and its lock
                // mode not to be 2 (LOCK_MODE_LOCKED_OPEN).
                return if (!drawerLayout.isDrawerOpen(view) || drawerLayout.getDrawerLockMode(view) == 2) {
                    false
                } else {
                    drawerLayout.closeDrawer(view, true)
                    true
                }
            }
        }
    }


    /**
     * Null from the delegate passes through toRuntimeInfo as null.
     */
    override fun g(): T_2? {
        return toRuntimeInfo((this.delegate as o_2).g())
    }


    override fun h(str: String?, i: Int, iOException: IOException?, bArr: ByteArray?, map: Map<*, *>?) {

        (this.delegate as c2_2).t(str, i, iOException, bArr, map)
    }

    override fun i(): Int {
        return (this.delegate as o_2).i()
    }


    override fun j() {
        (this.delegate as o_2).j()
    }

    override fun k(): Surface {
        return (this.delegate as o_2).k()
    }

    /**
     * The listener is wrapped together with this instance before being registered.
     */
    override fun l(listener: L.T_2, executor: Executor) {
        (this.delegate as o_2).l(C.t_2(7, this, listener), executor)
    }

    /**
     * Memory cache requests get the shared E6.b_2.a; any other type, null included, gets a lazily
     * created E6.a_2 that is reused on every later call.
     */
    override fun m(cacheType: k6.a_2?): E6.c {
        if (cacheType == k6.a_2.MEMORY_CACHE) {
            return E6.b_2.a
        }
        val cacheStore = this.delegate as E6.a_2?
        if (cacheStore == null) {
            this.delegate = E6.a_2()
        }
        return this.delegate as E6.a_2
    }


    // The enum class is only known at runtime, so the key type here is nominal
    @Suppress("UNCHECKED_CAST")
    override fun n(): Any {
        // Needs a parameterized type whose first argument is a Class, e.g. EnumMap<Color, String>
        // yields an empty EnumMap keyed by Color; a raw EnumMap or a wildcard or type-variable
        // argument throws JsonIOException.
        val type = this.delegate as Type
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val type2: Type? = type.actualTypeArguments[0]
        if (type2 !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        return EnumMap<K0_2, Any?>(type2 as Class<K0_2>)
    }

    override fun o(): Int {
        return (this.delegate as o_2).o()
    }

    override fun onFailure(th: Throwable) {
        when (this.kind) {
            // Under the holder's lock, d.q() always runs first; the rest applies only when y_2.m
            // of the state is 3, 5 or 6, and a cancellation is neither logged nor followed by d().
            4 -> {
                val captureSessionHolder = this.delegate as C.U_2
                synchronized(captureSessionHolder.a) {
                    captureSessionHolder.d.q()
                    val m = y_2.m(captureSessionHolder.i)
                    if (m != 3 && m != 5 && m != 6) {

                        return
                    }
                    if (th !is CancellationException) {
                        B8.a_2.Q(
                            "CaptureSession", "Opening session with fail " + y_2.o(
                                captureSessionHolder.i
                            ), th
                        )
                        captureSessionHolder.d()
                    }


                }
            }

            else -> {}
        }
    }


    override fun onSuccess(obj: Any?) {

        // Kind 4 ignores the result; any other kind runs its delegate.
        when (this.kind) {
            4 -> {

                return
            }

            else -> {
                (this.delegate as T.f_2).run()
            }
        }
    }


    override fun p(): T_2? {
        return toRuntimeInfo((this.delegate as o_2).p())
    }

    /**
     * Merges into one slot: a new or null-valued key takes the value, an existing set gains it,
     * the same reference is kept, and a different value is combined with the stored one into a new
     * set. E.g. key k holding "a" plus "b" becomes the set {a, b}.
     */
    fun putInMultiMap(key: Any?, value: Any?) {
        val scatterMap = this.delegate as F_2

        // A negative index means the key is new; its slot is the bitwise inverse
        val index = scatterMap.e(key)
        val isNew = index < 0

        val valueStored = if (isNew) null else scatterMap.c[index]

        val mergedValue: Any? = when {
            valueStored == null -> value

            valueStored is J_2 -> {
                valueStored.d(value)
                valueStored
            }

            valueStored === value -> valueStored

            else -> {
                val set = J_2()
                set.d(valueStored)
                set.d(value)
                set
            }
        }

        when (isNew) {
            false -> scatterMap.c[index] = mergedValue
            true -> {
                // A new key's slot is the inverse of the returned index, e.g. -5 gives slot 4, and
                // the key and value are written at that slot.
                val valueIndex = index.inv()
                scatterMap.b[valueIndex] = key
                scatterMap.c[valueIndex] = mergedValue
            }
        }
    }

    /**
     * Collects each controller whose b(workSpec) and c(...) are both true, logs them if any, and
     * returns true only when none matched; an empty controller list returns true.
     */
    fun areAllConstraintsMet(workSpec: T4.p_2): Boolean {
        val controllers = this.delegate as List<*>
        val constrained = ArrayList<Q4.d_2>()
        for (item in controllers) {
            val controller = item as Q4.d_2
            if (controller.b(workSpec) && controller.c(controller.a.c())) {
                constrained.add(controller)
            }
        }
        if (!constrained.isEmpty()) {
            K4.t_2.d()
                .a(
                    P4.h_2.a,
                    "Work " + workSpec.a + " constrained by " + constrained.joinToString(transform = P4.f_2.a)
                )
        }
        return constrained.isEmpty()
    }

    /**
     * The params are passed through unchanged with the context from P6.t_2.a().
     */
    @Suppress("UNCHECKED_CAST")
    override fun logEvent(logEvent: LogEvent) {
        val context = P6.t_2.a()
        val params = logEvent.params
        (this.delegate as AppsFlyerLib).logEvent(context, logEvent.name, params as Map<String, Any?>?)
    }

    override fun toString(): String {
        when (this.kind) {
            // Builds "1" followed by one character per K0_2 in declaration order, with UNSET
            // standing in for absent entries; with two types, one of them unset, that is "1", then
            // the set value's a, then UNSET's a.
            12 -> {
                val builder = StringBuilder("1")
                for (consentType in K0_2.values()) {
                    var consentSource = (this.delegate as EnumMap<*, *>).get(consentType) as G8.k_2?
                    if (consentSource == null) {
                        consentSource = G8.k_2.UNSET
                    }
                    builder.append(consentSource.a)
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    /**
     * Reads 10-byte headers in a loop until end of input or a non-ID3 header; only the first tag
     * is read in full and decoded. Later tags are skipped. E.g. tags with 100 and 40 frame bytes
     * add 110 and 50, so 160 bytes are skipped at the end.
     */
    fun peekId3Data(input: A3.l_2, framePredicate: O3.g_2?): g3.F_2? {
        val buffer = this.delegate as j3.n_2
        var metadata: g3.F_2? = null
        var peekedLength = 0
        while (true) {
            try {
                input.d(buffer.a, 0, 10, false)
            } catch (exception: EOFException) {
                break
            }
            buffer.F(0)
            // 4801587 is 0x494433, the "ID3" tag header
            if (buffer.w() != 4801587) {
                break
            }
            // Skips the next three header bytes so s() reads the frames length that follows them.
            buffer.G(3)
            val framesLength = buffer.s()
            val tagLength = framesLength + 10
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                System.arraycopy(buffer.a, 0, tagData, 0, 10)
                input.d(tagData, 10, framesLength, false)
                metadata = O3.i_2(framePredicate).M(tagLength, tagData)
            } else {
                input.k(framesLength, false)
            }
            peekedLength += tagLength
        }
        // After peeking, the input is reset and moved past every counted tag, so the next read
        // starts after the last tag.
        input.f = 0
        input.k(peekedLength, false)
        return metadata
    }


    /**
     * Returns false for an absent key. For a set, the key is dropped once b() reports true after a
     * removal. A plain value is compared with ==, while putInMultiMap compares by reference.
     */
    fun removeFromMultiMap(key: Any?, value: Any?): Boolean {
        val scatterMap = this.delegate as F_2

        val storedValue = scatterMap.b(key) ?: return false

        if (storedValue is J_2) {
            val wasRemoved = storedValue.j(value)

            if (wasRemoved) {
                if (storedValue.b()) {
                    scatterMap.g(key)
                }
                return true
            }

            return false
        }

        return if (storedValue == value) {
            scatterMap.g(key)
            true
        } else {
            false
        }
    }

    /**
     * Accepts only one completer; a second call fails r8.b_2.j with the message shown. Returns a
     * label built from this instance's toString.
     */
    override fun x(completer: V1.i_2?): Any {
        val listFutureState = this.delegate as O.l_2
        r8.b_2.j(
            listFutureState.f == null,
            "The result can only set once!"
        )
        listFutureState.f = completer
        return "ListFuture[" + this + "]"
    }

    /**
     * Visits each metadata group as one long holding eight control bytes and scans the groups
     * whose masked value differs from the constant. For each full slot it checks the stored value
     * and deletes the entry through h(entryIndex).
     */
    fun removeFromScatterMap(key: Any?) {
        val scatterMap = this.delegate as F_2
        val metadata = scatterMap.a
        val lastGroupIndex = metadata.size - 2
        // Metadata with fewer than two longs leaves nothing to scan.
        if (lastGroupIndex < 0) return
        for (groupIndex in 0..lastGroupIndex) {
            var groupControl = metadata[groupIndex]


            val highBits = (groupControl.inv() shl 7) and groupControl and -0x7f7f7f7f7f7f7f80L

            if (highBits != -0x7f7f7f7f7f7f7f80L) {
                // 0 for every group before the last one and 1 for the last group,
                // so the last group scans one slot fewer.
                val groupControlSign = (groupIndex - lastGroupIndex).inv() ushr 31
                // E.g. with lastGroupIndex 3, group 1 gives (-2).inv() = 1, shifted to 0, so the
                // limit is 8; group 3 gives 0.inv() = -1, shifted to 1, so the limit is 7.
                val limit = 8 - groupControlSign

                for (slot in 0 until limit) {
                    // A control byte below 0x80 marks a full slot
                    if (groupControl and 0xffL < 128L) {
                        // Eight slots per group, e.g. group 2 slot 3 is entry 19.
                        val entryIndex = (groupIndex shl 3) + slot
                        val existingKey = scatterMap.b[entryIndex]
                        val existingValue = scatterMap.c[entryIndex]

                        val keyMatches = if (existingValue is J_2) {
                            (existingValue as J_2).j(key)
                            existingValue.b()
                        } else {
                            existingValue === key
                        }

                        if (keyMatches) {
                            scatterMap.h(entryIndex)
                        }
                    }
                    // Shifting brings the next slot's control byte into the low byte.
                    groupControl = groupControl shr 8
                }

                // A short limit means the last group has been scanned.
                if (limit != 8) return
            }

            if (groupIndex == lastGroupIndex) return
        }
    }
}
