/*
 * One object implements many unrelated callback interfaces, and each constructor stores a `kind`
 * number and an untyped `target` that every method casts to the type it needs. A method therefore
 * works only on an instance whose `target` holds that type; otherwise the cast throws
 * ClassCastException. Some callbacks (onConfirm, onFailure, onError, onSuccess, onResult) also
 * branch on `kind` to pick between two behaviours. One group of methods keeps a network file
 * cache: h names files, q makes sure the directory exists, t writes a stream into it and m finds
 * an existing entry. Another group (u, w, x) stores a URI and a timestamp in an x0_2 and later
 * measures how old that timestamp is.
 */
package app.callback

import A0.d0_2
import A0.s
import C.m0_2
import C5.b_2
import E1.L_2
import G8.A_2
import G8.b0_2
import G8.x0_2
import J.O_2
import K1.z_2
import L.B0_2
import L.C0_2
import L.E0
import L.K_2
import L.P_2
import L.Y_2
import L.Z_2
import L.e0_2
import L4.m_2
import L8.g_2
import Lh.J_2
import Lh.M_2
import P6.t_2
import Q6.k_2
import Qj.S_2
import Qj.h_2
import V1.i_2
import alcohol.AlcoholFragment
import alcohol.AlcoholResultCallback
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk
import auth.BiometricCallback
import biometric.BiometricResult
import com.quanomex.valueclubcard.R
import com.google.android.gms.common.api.internal.w_2
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.internal.mlkit_vision_barcode.zzyb
import com.google.android.gms.internal.wallet.zzy
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.x_2
import dialogs.OnAcceptListener
import dialogs.OnChoiceListener
import dialogs.OnConfirmListener
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import favourites.OnProductClickListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeoutException
import jobs.AlcoholRequestJob
// The biometric set-up offered after a password log-in runs on the sign-in screen.
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity as BiometricEnrollment
import app.callbacks6.AddGiftCardFragment as ResultFragment
import app.login.SignInViewModel
import app.prefs.AppPreferences as SecureStorage

// Merged implementation of several callbacks; `kind` selects the active behaviour.
class MultiRouteHandler: O.c, Ea.a_2, a5.c, B0_2, OnConfirmListener, w_2<Any, Any>,
    OnAcceptListener, O.a_2, OnChoiceListener, OnProductClickListener, BiometricCallback, h_2, app.holder.LoggerHolder {

     /**
      * Every method delegates to this object. It stays null when the Int constructor is given 8.
      */
     var target: Any? =null
     var kind: Int = 0 // Identifies which constructor created this instance

    /** The Facebook app-events logger built by the context constructor. */
    override val logger: appevents.EventsLogger
        get() = target as appevents.EventsLogger


    private fun reset() {
    }



    /**
     * Stores any object under any kind without checking. The caller must pair the kind with the
     * type that later calls will cast `target` to.
     */
    constructor(o: Any?, i1: Int) {
        this.kind = i1
        this.target = o
    }

    constructor(produceNewData: Function1<*, *>) {
        this.kind = 17
        this.target = produceNewData
    }

    /**
     * Builds a k_2 from the context with a null second argument and keeps it as the target, under
     * kind 27.
     */
    constructor(context: Context):super() {
        this.kind = 27
        this.target = k_2(context, null)
    }

    /**
     * The kind decides the target. 8 leaves it null, 10 looks up a quirk (which may be null), 16
     * runs the image-capture set-up on a fresh Z_2, and 25 opens a private shared-preferences
     * file. Any other value gets an immutable empty set, which n() then reads as its set of extra
     * allowed values.
     */
    constructor(i: Int) {
        this.kind = i
        when (i) {
            8 -> {
            }
            10 -> {
                this.target = F.b_2.a.f(SmallDisplaySizeQuirk::class.java) as SmallDisplaySizeQuirk?
            }
            16 -> {
                initImageCaptureConfig(Z_2.c())
            }
            25 -> {
                val sharedPreferences: SharedPreferences = t_2.a()
                    .getSharedPreferences("com.facebook.AuthenticationTokenManager.SharedPreferences", Context.MODE_PRIVATE)
                this.target = sharedPreferences
            }
            else -> {
                this.target = Collections.emptySet<Any>()
            }
        }
    }

    /**
     * Valid only once `target` holds a Z_2, as after kind 16. The Z_2 is returned typed as Y_2.
     */
    override fun b(): Y_2 {
        return target as Z_2
    }

    override fun c(): C0_2 {
        return P_2(e0_2.b(this.target as Z_2))
    }

    /**
     * Sends the given Z_2 through the shared set-up, so the instance ends with kind 16.
     */
    constructor(b1: Z_2) {
        initImageCaptureConfig(b1)
    }

    // Validates the target class and fills in image-capture defaults
    private fun initImageCaptureConfig(b1: Z_2) {
        this.kind = 16
        this.target = b1
        // Reading an option that is absent throws IllegalArgumentException, which is taken here to
        // mean the option is unset.
        var clsLNull: Class<*>? = null
        try {
            clsLNull = b1.l(P.j_2.a0) as Class<*>?
        } catch (_: IllegalArgumentException) {
        }
        // A target class that is unset or already O_2 is accepted, and any other class aborts
        // construction. The capture type and target class below are then written unconditionally.
        if (clsLNull != null && clsLNull != O_2::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $clsLNull")
        }
        val eVar = E0.IMAGE_CAPTURE
        val c1 = C0_2.R
        (target as Z_2).k(c1, eVar)
        val a = P.j_2.a0
        (target as Z_2).k(a, O_2::class.java)
        val cVar = P.j_2.W
        // The name option is read in the same tolerant way, so an absent name comes back as null.
        var strL: Any? = null
        try {
            strL = (target as Z_2).l(cVar)
        } catch (_: IllegalArgumentException) {
        }
        // A default name is made only when none was given, so a caller's name is kept. The default
        // is O_2's canonical class name, a hyphen, then a random UUID.
        if (strL == null) {
            val strK = "${O_2::class.java.canonicalName}-${UUID.randomUUID()}"
            val cVar2 = P.j_2.W
            (target as Z_2).k(cVar2, strK)
        }
    }

    override fun accept(obj: Any, obj2: Any) {
        (obj as zzy).zzs(target as g_2, obj2 as TaskCompletionSource<*>)
    }

    /**
     * Computes the axis-aligned bounding box of the corner points. For example, points (2,5),
     * (8,1) and (4,9) give Rect(2, 1, 8, 9). A null array gives null, and an empty array leaves
     * the sentinels in place, giving Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE,
     * Int.MIN_VALUE).
     */
    override fun a(): Rect? {
        val apply = (target as zzyb).zzo()
        if (apply == null) {
            return null
        }
        var i = Int.MAX_VALUE
        var i2 = Int.MAX_VALUE
        var i3 = Int.MIN_VALUE
        var i4 = Int.MIN_VALUE
        for (point in apply) {
            i2 = Math.min(i2, point.x)
            i3 = Math.max(i3, point.x)
            i = Math.min(i, point.y)
            i4 = Math.max(i4, point.y)
        }
        return Rect(i2, i, i3, i4)
    }

    override fun apply(obj: Any?): x_2 {
        return O.i_2.c((target as x.a_2).apply_2(obj))
    }


    /**
     * Kind 21 ignores the confirmation. Every other kind treats the target as the fragment and
     * finishes its activity with result code 648, handing back the activity's own intent.
     */
    override fun onConfirm() {
        when (kind) {
            21 -> {
            }
            else -> {
                val b1 = target as ResultFragment
                b1.requireActivity().setResult(648, b1.requireActivity().intent)
                b1.requireActivity().finish()
            }
        }
    }

    override fun onFailure(e: Throwable) {
        if (kind == 4) {
            // Under the task's lock, calls b() on each pending K_2 and then clears the list, so a
            // later cleanup of the same task finds nothing to cancel.
            val task = target as m0_2
            synchronized(task.a) {
                val native = task.k
                if (native != null) {
                    for (c in native as List<K_2>) {
                        c.b()
                    }
                    task.k = null
                }
            }
            // Called outside the lock, after the list is cleared.
            task.u.w()
            val build = task.b
            // Applies the same cleanup to every entry that comes before the failed task in j(),
            // stopping at the task itself, so later entries are untouched. If the task is not in
            // the list, every entry is cleaned.
            for (launch in build.j() as ArrayList<m0_2>) {
                if (launch === task) {
                    break
                }
                synchronized(launch.a) {
                    val native = launch.k
                    if (native != null) {
                        for (c in native as List<K_2>) {
                            c.b()
                        }
                        launch.k = null
                    }
                }
                launch.u.w()
            }
            // Finally drops the failed task from the e set while holding that set's b lock.
            synchronized(build.b) {
                (build.e as LinkedHashSet<Any?>).remove(task)
            }
            return
        }

        val z = target as i_2
        // Only a timeout reaches i_2 as an error. Any other failure is reported as a normal result
        // with an empty list.
        if (e is TimeoutException) {
            z.b(e)
        } else {
            z.a(Collections.emptyList<Any>())
        }
    }

    override fun onError(e1: Exception) {
        // Kind 15 shows a short server-error toast on the sign-in screen. Any other kind goes
        // straight on to completeSignIn on the enrollment target.
        if (kind == 15) {
            val target1 = target as QuanomexSignInActivity
            Toast.makeText(
                target1,
                target1.getString(R.string.server_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        (target as BiometricEnrollment).completeSignIn()
    }

    override fun getFormat(): Int {
        return (target as zzyb).zza()
    }

    override fun l(): Array<Point>? {
        return (target as zzyb).zzo()
    }


    /**
     * Paired with the two-argument onFailure below: a response completes the Qj.i_2 normally, and
     * a failure completes it exceptionally.
     */
    override fun onResponse(e_: Qj.e_2, s_: S_2) {
        (target as Qj.i_2).complete(s_)
    }

    override fun onSuccess(result: Any?) {
        // Kind 4 ignores the value. Other kinds require a List and copy it into a new ArrayList,
        // so i_2 never holds the caller's list.
        if (kind == 4) {
            val r = result as Void?
            return
        } else {
            val result1 = result as List<*>
            val list2 = ArrayList(result1)
            val target1 = target as i_2
            target1.a(list2)
        }
    }

    override fun onFailure(e_: Qj.e_2, e1: Throwable) {
        (target as Qj.i_2).completeExceptionally(e1)
    }

    override fun onNegativeClick() {
        val fragment = target as QuanomexStoreDetailsActivity
    }

    override fun onPositiveClick() {
        val fragment = target as QuanomexStoreDetailsActivity
    }

    override fun onResult(n0_: BiometricResult) {
        val i = n0_.status
        if (kind == 15) {
            val quanomexSignInActivity = target as QuanomexSignInActivity
            // Status 1 loads the stored name and password, marks the login as biometric, logs
            // success, shows loading and signs in. If either stored value or the preferences
            // object is missing, the non-null assertions throw NullPointerException.
            if (i == 1) {
                quanomexSignInActivity.biometricUserName =
                    SecureStorage.preferences?.getString("biometric_user_name", null)
                quanomexSignInActivity.biometricUserPassword =
                    SecureStorage.preferences?.getString("biometric_user_password", null)
                quanomexSignInActivity.isBiometricLogin = true
                QuanomexSignInActivity.logEvent("Biometric", "success")
                quanomexSignInActivity.showLoading()

                (quanomexSignInActivity.viewModel.value as SignInViewModel).signIn(
                    quanomexSignInActivity.getString(
                        R.string.client_id
                    ), quanomexSignInActivity.biometricUserName!!, quanomexSignInActivity.biometricUserPassword!!)
            }
            // Checked separately from the status, so a result can log failure after the branch
            // above has already run.
            if (n0_.code == 17) {
                QuanomexSignInActivity.logEvent("Biometric", "fail")
            }
            return
        }

        // Enrollment: status 1 saves both the user name and the password, status 3 saves only the
        // name, and both then complete sign-in. Any other status does nothing.
        if (i == 1 || i == 3) {
            val c = target as BiometricEnrollment
            val userName = c.loginEmail
            val preferences = SecureStorage.preferences
            // With no preferences object the write is skipped silently and sign-in still
            // completes.
            if (preferences != null) {
                val editor = preferences.edit() as SharedPreferences.Editor
                editor.putString("biometric_user_name", userName)
                editor.apply()
            }
            if (i == 1) {
                val password = c.password
                val passwordPreferences = SecureStorage.preferences
                if (passwordPreferences != null) {
                    val editor = passwordPreferences.edit() as SharedPreferences.Editor
                    editor.putString("biometric_user_password", password)
                    editor.apply()
                }
            }
            c.completeSignIn()
        }
    }

    override fun onProductClick(
        favouritesProduct: Product,
        i: Int
    ) {

       // The details screen receives the product id, the favourites screen's branch id, the origin
       // label and the list position.
       val args = Bundle().apply {
           putInt("tag_product_id", favouritesProduct.id)
           putInt("tag_branch_id", (target as FavoritesActivity).branchId)
           putString("tag_opened_from", "Favourites")
           putInt("tag_product_position", i)
        }

        val targetActivity = (target as FavoritesActivity)

        val intent = Intent(
            targetActivity, ProductDetailsActivity::class.java
        ).apply {
            putExtras(args)
        }

        val wVar = targetActivity.productDetailsLauncher
        // If no launcher is registered, nothing opens, but the slide transition below still runs.
        if (wVar != null) {
            wVar.launch(intent, null)
        }
        E4.a_2.q0(targetActivity, R.anim.slide_in_up, R.anim.slide_nothing)
    }

    public constructor(s8Var: s8.a_2) : super() {
        this.kind = 6
        // N_2.i receives s8Var before it is stored as the target under kind 6.
        N_2.i(s8Var)
        this.target = s8Var
    }

    /**
     * Shows the progress bar, then gathers the delivery date, slot type, products, tip and branch
     * into a request body. It starts AlcoholRequestJob through M_2.d, which reports to an
     * AlcoholResultCallback. binding!! throws if the fragment has no view binding.
     */
    override fun onAccept() {
        val target1 = target as AlcoholFragment
        val z0 = target1.binding!!

        (z0.progressBar as ProgressBar).visibility = View.VISIBLE
        val alcViewModel = target1.viewModel
        val format: String? = target1.deliverySlot?.deliveryDate
        // Null when there is no time data. Otherwise true only when a long time interval is set.
        val isLongSlot: Boolean? = target1.timeData?.let { it.longTimeInterval != null }
        val selectedProducts = target1.products
        val s: String? = target1.tip
        val z: Boolean = target1.isCustomTip
        val i = target1.branchId

        val onResult = AlcoholResultCallback(alcViewModel, 0)
        val repository = alcViewModel.repository
        val body = AlcoholRequestBody(format, isLongSlot, selectedProducts, i).apply {
            // The same tip string is stored as customtip when the custom-tip flag is set, and as
            // tipPercent when it is not.
            if (z) {
                this.customtip = s
            } else {
                this.tipPercent = (s)
            }
        }
        M_2.d(J_2.a(Sh.d_2.c), null, null, AlcoholRequestJob(repository, body, onResult, null), 3)
    }


    override fun f(): Int {
        return (target as zzyb).zzb()
    }

    override fun d(): String {
        return (target as zzyb).zzm()
    }



    /**
     * Looks for cached names built with temp=false, in the order JSON, ZIP, GZIP, and returns the
     * first file that exists, or null. Calling q() also creates the cache directory if it is
     * missing.
     */
    fun m(s: String): File? {
        val fileQ: File = File(this.q(), h(s, b_2.JSON, false))
        if (fileQ.exists()) {
            return fileQ
        }
        val fileQ2: File = File(this.q(), h(s, b_2.ZIP, false))
        if (fileQ2.exists()) {
            return fileQ2
        }
        val fileQ3: File = File(this.q(), h(s, b_2.GZIP, false))
        if (fileQ3.exists()) {
            return fileQ3
        }
        return null
    }

    /**
     * A null array passes. Otherwise each entry must be "b64" or belong to the target set, and the
     * first other value returns false. An empty array passes.
     */
    fun n(map: xb.c): Boolean {
        val strArrayD = map.d
        if (strArrayD == null) {
            return true
        }
        for (str in strArrayD) {
            if (!Collections.singleton("b64").contains(str)
            && !Collections.unmodifiableSet(target as Set<*>).contains(str)
            ) {
                return false
            }
        }
        return true
    }

    fun o() {
    }

    /**
     * If a plain file already has the directory's name, it is deleted so mkdirs can create the
     * directory. The results of delete and mkdirs are not checked.
     */
    fun q(): File {
        val mVar = target as m_2
        val fileK = File(mVar.a.cacheDir, "lottie_network_cache")
        if (fileK.isFile) {
            fileK.delete()
        }
        if (!fileK.exists()) {
            fileK.mkdirs()
        }
        return fileK
    }

    /**
     * Sends Cursor to n when L_2.b accepts the result of d0_2.a, and Selection when it does not.
     */
    fun s(z_: z_2, l1: Long, z: Boolean, s1: s) {
        val o_ = if (L_2.b(d0_2.a(target as d0_2, z_, l1, z, false, s1, false))) w0.O_2.Cursor else w0.O_2.Selection
        (target as d0_2).n(o_)
    }

    /**
     * Copies the stream into a ".temp"-named cache file in 1024-byte chunks until read returns -1,
     * so 2500 bytes are written as 1024, 1024 and 452. m() looks only for names without ".temp",
     * so it does not find this file under this name.
     */
    @Throws(IOException::class)
    fun t(str: String, inputStream: InputStream, fileExtension: b_2): File {
        val filename = h(str, fileExtension, true)
        val file = File(this.q(), filename)
        try {
            val outputStream: OutputStream = FileOutputStream(file)
            try {
                val bArr = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(bArr)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(bArr, 0, read)
                }
                outputStream.flush()
                return file
            } finally {
                // The output stream is closed first and the input stream second, even when a read
                // or write throws.
                outputStream.close()
            }
        } finally {
            inputStream.close()
        }
    }

    fun u(str: String, bundle: Bundle) {
        val b1 = target as x0_2
        val u0_ = b1.X
        x0_2.e(u0_)
        u0_.H0()
        // Nothing is recorded when f() is true, but the two checks above still run.
        if (b1.f()) {
            return
        }
        var uri: String? = null
        // An empty bundle leaves uri null, and then nothing is stored. An empty path becomes
        // "auto", so "" with {a="1"} gives "auto?a=1". Values are read with getString, so a
        // non-String value is appended as null.
        if (!bundle.isEmpty) {
            var strH = str
            if (strH.isEmpty()) {
                strH = "auto"
            }
            val builder = Uri.Builder()
            builder.path(strH)
            for (key in bundle.keySet()) {
                builder.appendQueryParameter(key, bundle.getString(key))
            }
            uri = builder.build().toString()
        }
        if (!TextUtils.isEmpty(uri)) {
            // Stores the built URI and then the current time, and w() and x() read that time back.
            val v = b1.v
            x0_2.b(v)
            v.C0.y(uri)
            x0_2.b(v)
            v.D0.h(System.currentTimeMillis())
        }
    }

    fun v(): b0_2 {
        val w = x0_2.a(target as Service, null, null).w
        x0_2.e(w)
        return w
    }

    fun w(): Boolean {
        val v = (target as x0_2).v
        x0_2.b(v)
        // True once a positive timestamp has been stored, as u() does.
        return v.D0.g() > 0L
    }

    /**
     * False when no timestamp exists. Otherwise true when the elapsed time exceeds the M0
     * threshold: stored 1000, now 5000 and threshold 3000 give 4000 > 3000, which is true.
     */
    fun x(): Boolean {
        if (!w()) {
            return false
        }
        val b1 = target as x0_2
        val currentTimeMillis = System.currentTimeMillis()
        val v = b1.v
        x0_2.b(v)
        return currentTimeMillis - v.D0.g() >
                b1.i.M0(
                    null,
                    A_2.h0
                )
    }



    companion object {
        @JvmStatic
        fun h(str: String, fileExtension: b_2, temp: Boolean): String {
            // The suffix is the extension, with ".temp" in front of it when temp is true. The
            // length limit is 242 minus the suffix length, so a 5-character suffix allows 237
            // characters.
            val string: String = if (temp) ".temp" + fileExtension.a else fileExtension.a
            // Remove special characters
            val replace = Regex("\\W+").replace(str, "")
            val length = 0xf2 - string.length
            var pattern = replace
            // A longer name is replaced by its MD5 hash in hex. Each byte is formatted as two
            // digits, giving 32 characters. If MD5 is unavailable, the name is cut to the limit
            // instead.
            if (pattern.length > length) {
                try {
                    val mdDigest = MessageDigest.getInstance("MD5") as MessageDigest
                    val digest = mdDigest.digest(replace.toByteArray())
                    val sb = StringBuilder()
                    var i = 0
                    while (i < digest.size) {
                        sb.append(String.format("%02x", digest[i]))
                        i++
                    }
                    pattern = sb.toString()
                } catch (unused: NoSuchAlgorithmException) {
                    pattern = pattern.substring(0, length)
                }
            }
            return "lottie_cache_$pattern$string"
        }

        @JvmStatic
        fun i(i_: D.i_2): MultiRouteHandler {
            val sdkInt = Build.VERSION.SDK_INT
            var d1: MultiRouteHandler? = null
            if (sdkInt >= 33) {
                val availableDynamicRangeProfiles =
                    i_.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)
                as DynamicRangeProfiles?
                if (availableDynamicRangeProfiles != null) {
                    r8.b_2.j(
                        sdkInt >= 33,
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher."
                    )
                    d1 = MultiRouteHandler(E.d_2(availableDynamicRangeProfiles), 7)
                }
            }
            return if (d1 != null) d1 else E.e_2.a
        }
    }
}
