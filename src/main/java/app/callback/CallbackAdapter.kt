/*
 * Routes many unrelated callback, listener and helper interfaces to one stored target object,
 * whose runtime type is set by whichever constructor built the instance. Most methods cast target
 * to the single type they need, so an instance can only answer the calls that match its target;
 * any other call fails with ClassCastException. The screen callbacks drive view models and shared
 * preferences for sign-in, favourites, cart counts, store search and payment. The helpers write to
 * a byte stream, decode Reed-Solomon codewords over a Galois field, parse cached animations and
 * log events. The three session methods share the controller's sessionPending, lastActiveTime and
 * sessionId state, and the other two both reach startSession.
 */
package app.callback

import analytics.LogEvent as AnalyticsEvent
import analytics.AnalyticsManager as AnalyticsTracker
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.SparseArray
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import animation.AnimationLoader
import animation.AnimationResult
import appevents.EventSettings
import asn1.EncodableObject
import barcode.BarcodeSource
import biometric.BiometricResult as BiometricPromptResult
import checks.Checks
import collect.DefaultOptions
import collect.EntryProvider
import collect.MapHolder
import com.quanomex.valueclubcard.R
import com.google.android.gms.common.api.internal.w_2
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.internal.wallet.zzy
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.stripe.android.view.CardMultilineWidget
import concurrent.ResultCompleter
import contenttype.ContentTypeFilter
import contenttype.ContentTypeValue
import core.CoreComponent
import diagnostics.DiagnosticLog
import dialogs.SignInPromptListener
import eu.garlatra.customer.domain.models.GarlatraPaymentMethod
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.favourites.FavoritesActivity
import eu.garlatra.customer.views.customviews.ActionToolbar
import eu.garlatra.customer.views.customviews.CustomCheckbox
import Q6.k_2 as EventLogger
import executors.CameraExecutor
import app.favourites.StateSetterLambda
import function.ValueConsumer
import futures.ResultCallback
import galois.GaloisField
import galois.GaloisPolynomial
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import joiner.TextJoiner
import listeners.FavouritesListener
import listeners.PaymentMethodListener
import logging.AnimationLog
import measurement.MeasurementComponent
import app.tasks.MeasurementService
import measurement.SessionController
import network.NetworkClient
import C5.b_2 as AnimationFileType
import observable.DataObserver
import payment.PaymentMethodsFragment
import payment.PaymentResultHandler
import pools.SimplePool
import app.prefs.AppPreferences as PreferenceStore
import quirks.DeviceQuirkStore
import android.content.SharedPreferences.Editor as SecurePreferencesEditor
import session.SessionState
import signin.BiometricResultListener
import signinprompt.SignInPromptFragment
import app.storelocator.search.StoreLocatorSearchFragment as StoreFinderFragment
import app.events.StoreLocatorMapFragment
import storelocator.StoreLocatorListener
import walletapi.WalletRequest

open class CallbackAdapter : BarcodeSource, zzv, BiometricResultListener, FavouritesListener,
    ResultCallback<Any?>, w_2<Any?, Any?>, PaymentMethodListener, DataObserver<Any?>,
    SignInPromptListener, StoreLocatorListener, ContentTypeFilter, handlers.AmplitudeEventHandler {

    /**
     * The one object that every routed call works on. As a val it is set once in a constructor,
     * and its class decides which of this adapter's methods can run without a ClassCastException.
     */
    @JvmField
    val target: Any?

    /** The Amplitude client when this is the Amplitude route (built around it). */
    override val amplitude: I5.e_2?
        get() = target as I5.e_2?

    constructor(target: Any?) : super() {
        this.target = target
    }

    constructor(component: CoreComponent?) : super() {
        N_2.i(component)
        target = component
    }

    constructor(loggerImpl: EventLogger) : super() {
        target = loggerImpl
    }

    constructor(context: Context) : this(EventLogger(context, null))

    /**
     * The executor argument is not kept; the target becomes a fresh counter starting at 0.
     */
    constructor(executor: CameraExecutor) : super() {
        target = AtomicInteger(0)
    }

    constructor(cache: MultiRouteHandler, client: NetworkClient) : super() {
        target = cache
    }

    /**
     * Picks the target by code. 10 loads ExtraCroppingQuirk from DeviceQuirkStore, 21 makes a
     * SparseArray with capacity 10, and 24 makes the ByteArrayOutputStream that writeBytes,
     * writeCertificate and writeInt append to. Any other value, for example 0, makes a SimplePool
     * of size 8.
     */
    constructor(type: Int) : super() {
        target = when (type) {
            10 -> DeviceQuirkStore.quirks.get(ExtraCroppingQuirk::class.java)
            21 -> SparseArray<Any?>(10)
            24 -> ByteArrayOutputStream()
            else -> SimplePool(8)
        }
    }

    override fun onError(error: Throwable) {
        DiagnosticLog.logError("ObserverToConsumerAdapter", "Unexpected error in Observable", error)
    }

    /**
     * On this failure path the sign-in activity still calls completeSignIn, the same step that
     * ends both handled biometric branches.
     */
    override fun onError(e: Exception) {
        (target as QuanomexSignInActivity).completeSignIn()
    }

    /**
     * Shows loading and requests the removal through the view model's favourite use case. It then
     * tracks a "Remove Favourite" event with the product, store and city details.
     */
    override fun onFavouriteRemoved(product: Product) {
        val activity: FavoritesActivity = (target as FavoritesActivity)
        activity.showLoading()
        val viewModel = activity.getViewModel()
        val id: Int = product.id
        viewModel.favoriteUseCase.removeFavorite(StateSetterLambda(viewModel, 6), id)
        // The store and city values are read through safe calls, so when amplitudeDetails is null
        // those four keys are still present with null values.
        val map = hashMapOf(
            Pair("Retailer", activity.amplitudeDetails?.storeName),
            Pair("StoreID", activity.amplitudeDetails?.storeID),
            Pair("CityID", activity.amplitudeDetails?.cityID),
            Pair("CityName", activity.amplitudeDetails?.cityName),
            Pair("ProductID", product.id),
            Pair("ProductName", product.name),
            Pair("Action", "Remove Favourite")
        )
        AnalyticsTracker.track(AnalyticsEvent("Favourites", map))
    }

    /**
     * Only statuses 1 and 3 are handled. Any other status leaves the stored password and the
     * checkbox untouched and does not complete sign-in.
     */
    override fun onBiometricResult(result: BiometricPromptResult) {
        val status = result.status
        if (status == 1 || status == 3) {
            val activity = target as QuanomexSignInActivity
            // Status 3 clears the stored biometric password and unticks the remember-me checkbox,
            // while status 1 saves the activity's password under the same key. Both write only
            // when PreferenceStore.prefs is not null.
            if (status == 3) {
                val prefs = PreferenceStore.prefs
                if (prefs != null) {
                    val editor = prefs.edit() as SecurePreferencesEditor
                    editor.putString("biometric_user_password", null)
                    editor.apply()
                }
                val binding = activity.binding
                if (binding != null) {
                    val checkbox = (binding.rememberMeCheckbox as CustomCheckbox).getCheckbox()
                    checkbox?.isChecked = false
                }
            } else {
                val password = activity.password
                val prefs = PreferenceStore.prefs
                if (prefs != null) {
                    val editor = prefs.edit() as SecurePreferencesEditor
                    editor.putString("biometric_user_password", password)
                    editor.apply()
                }
            }
            activity.completeSignIn()
        }
    }

    /**
     * Builds the box around the target's corner points by tracking the minimum and maximum x and
     * y; points (3,7) and (10,2) give Rect(3, 2, 10, 7). A null point array returns null. An empty
     * array returns Rect(Int.MAX_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MIN_VALUE), because no
     * point moves the starting extremes.
     */
    override fun getBounds(): Rect? {
        val barcode = target as zzu
        if (barcode.zze != null) {
            var i = 0
            var maxX = Int.MIN_VALUE
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            var maxY = Int.MIN_VALUE
            while (true) {
                val points = barcode.zze
                if (i >= points.size) {
                    return Rect(minX, minY, maxX, maxY)
                }
                val point: Point = points[i]
                minX = minOf(minX, point.x)
                maxX = maxOf(maxX, point.x)
                minY = minOf(minY, point.y)
                maxY = maxOf(maxY, point.y)
                i++
            }
        }
        return null
    }

    override fun accept(o: Any?, o1: Any?) {
        (o as zzy).zzt((target as WalletRequest), (o1 as TaskCompletionSource<*>))
    }

    /**
     * Shows loading, asks the user use case to save the date of birth, then copies the same value
     * onto the activity.
     */
    override fun onQueryChanged(dateOfBirth: String) {
        val activity = target as FavoritesActivity
        activity.showLoading()
        val viewModel = activity.getViewModel()
        viewModel.userUseCase.saveDateOfBirth(dateOfBirth, StateSetterLambda(viewModel, 2))
        activity.dateOfBirth = dateOfBirth
    }

    /**
     * Removes the product from the cart for the activity's store and lowers the in-memory count
     * and toolbar badge by one. It then queues the product for the cart notifier and mirrors the
     * change into the stored cart count.
     */
    override fun onProductClicked(product: Product) {
        val activity = target as FavoritesActivity
        val viewModel = activity.getViewModel()
        val id: Int = product.id
        val storeId: Int = activity.storeId
        viewModel.productUseCase.removeFromCart(id, storeId, StateSetterLambda(viewModel, 4))
        val value: Int = --activity.cartCount
        val binding = activity.binding
        if (binding != null) {
            (binding.toolbar as ActionToolbar).setCartCount(value)
        }
        activity.cartNotifier.addProductForNotify(product.id, product.quantity)
        val prefs = PreferenceStore.prefs
        val stored: String? = if (prefs != null) {
            prefs.getString("tag_user_cart_items_count", "0")
        } else {
            null
        }
        // PreferenceStore.prefs must not be null here, or stored!! throws. A stored value that is
        // not a number makes parseInt throw NumberFormatException.
        var count: Int = Integer.parseInt(stored!!)
        // The stored count never drops below zero: "3" becomes "2", while "0" stays 0 and is
        // written back as "0".
        if (count != 0) {
            count--
        }
        if (count >= 0) {
            val parsedValue: String = count.toString()
            val prefsForWrite = PreferenceStore.prefs
            if (prefsForWrite != null) {
                val editor = prefsForWrite.edit() as SecurePreferencesEditor
                editor.putString("tag_user_cart_items_count", parsedValue)
                editor.apply()
            }
        }
    }

    override fun getRawValue(): String? {
        return (target as zzu).zzb
    }

    /**
     * Logs the tap with the localized label, updates session state and tracks the view event. It
     * then starts the sign-in activity from the host activity before finishing that host.
     */
    override fun onSignInClicked() {
        val fragment = target as SignInPromptFragment
        val label: String = fragment.getString(R.string.label_sign_in)
        SignInPromptFragment.logButtonTap(fragment, label)
        SessionState.update(6, null, false)
        AnalyticsTracker.track(AnalyticsEvent("Log in (views)", hashMapOf(Pair("Source", "log in"))))
        val hostActivity = fragment.getHostActivity()
        fragment.startActivity(Intent(hostActivity, QuanomexSignInActivity::class.java))
        fragment.getHostActivity().finish()
    }

    override fun getValueType(): Int {
        return (target as zzu).zzd
    }

    /**
     * Switching to search resets the view, then creates the search fragment on first use and
     * reuses it on every later call.
     */
    override fun onSearchModeSelected() {
        val activity = target as StoreLocatorActivity
        activity.isSearchMode = true
        activity.resetView()
        if (activity.searchFragment == null) {
            activity.searchFragment = StoreFinderFragment()
        }
        val fragment = activity.searchFragment
        activity.showFragment(R.id.fragment_container_activity_store_finder, fragment!!, false)
    }

    override fun getFormat(): Int {
        return (target as zzu).zza
    }

    /**
     * The argument is the receiver here: it is asked whether it matches the stored content type.
     */
    override fun matchesContentType(contentType: ContentTypeValue): Boolean {
        return contentType.matches(target as ContentTypeValue)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNewData(value: Any?) {
        (target as ValueConsumer<Any?>).accept(value)
    }

    /**
     * Unlike search mode, this path does not call resetView. The map fragment is created once and
     * then reused.
     */
    override fun onBrowseModeSelected() {
        val activity = target as StoreLocatorActivity
        activity.isSearchMode = false
        // Browsing shows the stores on the map.
        if (activity.mapFragment == null) {
            activity.mapFragment = StoreLocatorMapFragment()
        }
        val fragment = activity.mapFragment
        activity.showFragment(R.id.fragment_container_activity_store_finder, fragment!!, false)
    }

    /**
     * When the product was not yet in the cart, the in-memory count, the toolbar badge and the
     * stored count each rise by one; stored "2" becomes "3". The add-to-cart request and notifier
     * queueing happen in both cases. As in onProductClicked, prefs must not be null and the stored
     * text must parse as an int.
     */
    override fun onProductChecked(product: Product, isAddedToCart: Boolean) {
        val activity = target as FavoritesActivity
        if (!isAddedToCart) {
            val cartCount: Int = ++activity.cartCount
            val binding = activity.binding
            if (binding != null) {
                (binding.toolbar as ActionToolbar).setCartCount(cartCount)
            }
            val prefs = PreferenceStore.prefs
            val stored: String? = if (prefs != null) {
                prefs.getString("tag_user_cart_items_count", "0")
            } else {
                null
            }
            val count: Int = Integer.parseInt(stored!!) + 1
            if (count >= 0) {
                val parsedValue: String = count.toString()
                val prefsForWrite = PreferenceStore.prefs
                if (prefsForWrite != null) {
                    val editor = prefsForWrite.edit() as SecurePreferencesEditor
                    editor.putString("tag_user_cart_items_count", parsedValue)
                    editor.apply()
                }
            }
        }
        val viewModel = activity.getViewModel()
        val id: Int = product.id
        val quantity: Int = product.quantity
        val storeId: Int = activity.storeId
        viewModel.productUseCase.addToCart(id, quantity, storeId, 13, StateSetterLambda(viewModel, 5))
        activity.cartNotifier.addProductForNotify(product.id, product.quantity)
    }

    override fun getCornerPoints(): Array<Point>? {
        return (target as zzu).zze
    }

    /**
     * Writes map entries as key=value pairs, converting both sides with TextJoiner.toText and
     * separating pairs with the target joiner's separator. Entries a→1 and b→2 with separator "&"
     * give "a=1&b=2". An empty iterator appends nothing.
     */
    @Throws(IOException::class)
    fun appendEntries(builder: StringBuilder, iterator: Iterator<*>) {
        if (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            val key = entry.key
            val joiner = target as TextJoiner
            builder.append(TextJoiner.toText(key))
            builder.append("=")
            builder.append(TextJoiner.toText(entry.value))
            while (iterator.hasNext()) {
                builder.append(joiner.separator)
                val nextEntry = iterator.next() as Map.Entry<*, *>
                builder.append(TextJoiner.toText(nextEntry.key))
                builder.append("=")
                builder.append(TextJoiner.toText(nextEntry.value))
            }
        }
    }

    override fun onMessage(message: String?) {
        // No-op, ignore messages.
    }

    /**
     * A null saveCardChecked counts as false. Loading is shown first, and the save flag and card
     * widget are stored on the fragment before the setup-intent request is made.
     */
    override fun onPaymentMethodSelected(
        checked: Boolean,
        method: GarlatraPaymentMethod?,
        saveCardChecked: Boolean?,
        cardWidget: CardMultilineWidget?
    ) {
        val saveCard = saveCardChecked == true
        val fragment = target as PaymentMethodsFragment
        fragment.getHostActivity().showLoading()
        fragment.saveCard = saveCard
        fragment.cardWidget = cardWidget
        val viewModel = fragment.getViewModel()
        viewModel.getSetupIntent(PaymentResultHandler(viewModel, 7))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(t: Throwable) {
        (target as ResultCompleter<Any?>).setException(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        // If setting the value throws, the throwable goes to setException instead of escaping this
        // callback.
        val completer = target as ResultCompleter<Any?>
        try {
            completer.set(result)
        } catch (e: Throwable) {
            completer.setException(e)
        }
    }

    /**
     * Takes the provider's entry map, passes whether it is empty to Checks.check, then puts that
     * map and fresh DefaultOptions into a new MapHolder.
     */
    fun build(): MapHolder {
        val map = (target as EntryProvider).getEntryMap()
        val options = DefaultOptions()
        val holder = MapHolder()
        Checks.check(map.isEmpty())
        holder.map = map
        holder.options = options
        return holder
    }

    /**
     * Any exception from encoding or writing is rethrown unchecked as RuntimeException, keeping
     * the original message and cause; writeBytes does the same for raw arrays.
     */
    fun writeCertificate(certificate: EncodableObject) {
        try {
            (target as ByteArrayOutputStream).write(certificate.getEncoded())
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    override fun onCancelClicked() {
        val fragment = target as SignInPromptFragment
        val label: String = fragment.getString(R.string.label_cancel_button)
        SignInPromptFragment.logButtonTap(fragment, label)
    }

    fun writeBytes(b: ByteArray?) {
        try {
            (target as ByteArrayOutputStream).write(b)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * Corrects codewordBytes in place using Reed-Solomon decoding. It computes syndromes, then
     * runs the extended Euclidean algorithm to get the error locator sigma and the evaluator
     * omega. It finds error positions from sigma's roots, gets magnitudes with Forney's formula
     * and XORs them in. At most numECCodewords / 2 errors can be fixed, and an error-free input
     * returns unchanged.
     */
    @Throws(ReedSolomonException::class)
    fun correctErrors(codewordBytes: IntArray, numECCodewords: Int) {
        var coefficients: IntArray = codewordBytes
        if (codewordBytes.isEmpty()) {
            throw IllegalArgumentException()
        }
        val numCodewords: Int = codewordBytes.size
        // Leading zeros add nothing to the polynomial, so [0, 0, 5, 3] becomes [5, 3], and an
        // all-zero array becomes [0]. Only the working coefficients are trimmed; corrections still
        // index codewordBytes.
        if (numCodewords > 1 && codewordBytes[0] == 0) {
            // Leading zero. Just strip them off
            var firstNonZero = 1
            while (firstNonZero < numCodewords && codewordBytes[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == numCodewords) {
                coefficients = intArrayOf(0)
            } else {
                val remaining = numCodewords - firstNonZero
                coefficients = IntArray(remaining)
                System.arraycopy(codewordBytes, firstNonZero, coefficients, 0, remaining)
            }
        }

        // Syndromes: the received polynomial evaluated at successive powers of the generator
        val syndromes = IntArray(numECCodewords)
        var noError = true
        val field = target as GaloisField
        for (i in 0 until numECCodewords) {
            val point: Int = field.expTable[field.generatorBase + i]
            val eval: Int
            // Evaluates the polynomial, stored highest degree first, at alpha^(generatorBase + i).
            // At 0 only the constant term, the last coefficient, survives. At 1 every power is 1,
            // so the value is the XOR of all coefficients; [5, 3] gives 6. Otherwise Horner's rule
            // multiplies and XORs coefficient by coefficient.
            if (point == 0) {
                eval = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                var sum = 0
                for (coefficient in coefficients) {
                    sum = sum xor coefficient
                }
                eval = sum
            } else {
                var result = coefficients[0]
                for (j in 1 until coefficients.size) {
                    result = field.multiply(point, result) xor coefficients[j]
                }
                eval = result
            }
            // Syndromes are stored in reverse so index 0 holds the highest-degree term, matching
            // GaloisPolynomial's order. Any non-zero syndrome means at least one error.
            syndromes[numECCodewords - 1 - i] = eval
            if (eval != 0) {
                noError = false
            }
        }
        if (noError) {
            // Nothing to do!
            return
        }

        // Euclidean algorithm yielding the error locator and error evaluator polynomials
        var rLast: GaloisPolynomial = GaloisPolynomial(field, syndromes)
        // The Euclidean algorithm starts from x^numECCodewords and the syndrome polynomial, and
        // the swap makes rLast the one of higher or equal degree.
        var r: GaloisPolynomial = field.buildMonomial(numECCodewords, 1)
        if (r.getDegree() >= rLast.getDegree()) {
            val temp = r
            r = rLast
            rLast = temp
        }
        val zero: GaloisPolynomial = field.zero
        var t: GaloisPolynomial = field.one
        var tLast: GaloisPolynomial = zero
        // Stops once the remainder's degree falls below half the error-correction count, for
        // example below 5 when numECCodewords is 10.
        while (r.getDegree() >= numECCodewords / 2) {
            if (r.isZero()) {
                throw ReedSolomonException("r_{i-1} was zero")
            }
            // Each inner step cancels rLast's leading term by subtracting r shifted by degreeDiff
            // and scaled by the ratio of leading coefficients. The quotient q collects these
            // monomials.
            val dltInverse: Int = field.inverse(r.getCoefficient(r.getDegree()))
            var q: GaloisPolynomial = zero
            while (rLast.getDegree() >= r.getDegree() && !rLast.isZero()) {
                val degreeDiff: Int = rLast.getDegree() - r.getDegree()
                val scale: Int = field.multiply(rLast.getCoefficient(rLast.getDegree()), dltInverse)
                q = q.addOrSubtract(field.buildMonomial(degreeDiff, scale))
                rLast = rLast.addOrSubtract(r.multiplyByMonomial(degreeDiff, scale))
            }
            // Follows the extended Euclidean recurrence; in characteristic 2, addition and
            // subtraction are the same XOR.
            val newT: GaloisPolynomial = q.multiply(t).addOrSubtract(tLast)
            if (rLast.getDegree() >= r.getDegree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial?")
            }
            val temp = rLast
            rLast = r
            r = temp
            tLast = t
            t = newT
        }
        // A zero constant term cannot be normalized to 1, so decoding fails. Otherwise dividing t
        // and r by it gives sigma and omega.
        val sigmaTildeAtZero: Int = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReedSolomonException("sigmaTilde(0) was zero")
        }
        val inverse: Int = field.inverse(sigmaTildeAtZero)
        val sigma: GaloisPolynomial = t.multiply(inverse)
        val omega: GaloisPolynomial = r.multiply(inverse)

        // Error locations: inverses of the roots of the error locator
        val numErrors: Int = sigma.getDegree()
        val errorLocations: IntArray
        // A degree-one locator has its single location in coefficient 1. Higher degrees test every
        // non-zero field element i for a root and record inverse(i).
        if (numErrors == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(numErrors)
            var found = 0
            var i = 1
            while (i < field.size && found < numErrors) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = field.inverse(i)
                    found++
                }
                i++
            }
            // Fewer roots than the locator's degree means too many errors, and decoding fails
            // before any byte is changed.
            if (found != numErrors) {
                throw ReedSolomonException("Error locator degree does not match number of roots")
            }
        }

        // Error magnitudes by Forney's formula
        val count: Int = errorLocations.size
        val errorMagnitudes = IntArray(count)
        for (i in 0 until count) {
            val xiInverse: Int = field.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until count) {
                if (i != j) {
                    val term: Int = field.multiply(errorLocations[j], xiInverse)
                    // The inline expression computes 1 XOR term, the field sum 1 + X_j·X_i^-1; an
                    // even term such as 6 becomes 7, and an odd term such as 7 becomes 6. The
                    // denominator is the product of these sums over all other locations.
                    denominator = field.multiply(
                        denominator,
                        if ((term and 1) == 0) term or 1 else term and 1.inv()
                    )
                }
            }
            errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator))
            if (field.generatorBase != 0) {
                errorMagnitudes[i] = field.multiply(errorMagnitudes[i], xiInverse)
            }
        }

        for (i in errorLocations.indices) {
            val location: Int = errorLocations[i]
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // A location's log counts positions back from the last codeword, so with 26 codewords
            // and log 3 the error sits at index 22. A negative index fails decoding.
            val position: Int = codewordBytes.size - 1 - field.logTable[location]
            if (position < 0) {
                throw ReedSolomonException("Bad error location")
            }
            codewordBytes[position] = codewordBytes[position] xor errorMagnitudes[i]
        }
    }

    /**
     * Chooses ZIP, GZIP or plain JSON from the content type or the URL's extension, then parses
     * through AnimationLoader. When cacheKey is non-null, the stream is first handed to cache.t
     * and parsing reads the file it returns. Only whether cacheKey is null matters.
     */
    @Throws(IOException::class)
    fun parseAnimation(
        context: Context,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?,
    ): AnimationResult {
        // A missing content type counts as JSON, so the format then depends only on the URL's
        // extension.
        val type: String = contentType ?: "application/json"
        val cache = target as MultiRouteHandler
        val fileType: AnimationFileType
        val animation: AnimationResult

        // The extension test drops everything from the first "?" onward, so "anim.lottie?v=2" is
        // checked as "anim.lottie" and counts as ZIP.
        if (type.contains("application/zip") ||
            type.contains("application/x-zip") ||
            type.contains("application/x-zip-compressed") ||
            url.split("?")[0].endsWith(".lottie")
        ) {
            AnimationLog.debug()
            fileType = AnimationFileType.ZIP
            if (cacheKey != null) {
                val file: File = cache.t(url, inputStream, fileType)
                animation = AnimationLoader.fromZipStream(
                    context,
                    ZipInputStream(FileInputStream(file)),
                    url
                )
            } else {
                animation = AnimationLoader.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        } else if (type.contains("application/gzip") ||
            type.contains("application/x-gzip") ||
            url.split("?")[0].endsWith(".tgs")
        ) {
            AnimationLog.debug()
            fileType = AnimationFileType.GZIP
            if (cacheKey != null) {
                val file: File = cache.t(url, inputStream, fileType)
                animation = AnimationLoader.fromJsonStream(
                    GZIPInputStream(FileInputStream(file)),
                    url
                )
            } else {
                animation = AnimationLoader.fromJsonStream(GZIPInputStream(inputStream), null)
            }
        } else {
            AnimationLog.debug()
            fileType = AnimationFileType.JSON
            if (cacheKey != null) {
                val file: File = cache.t(url, inputStream, fileType)
                animation = AnimationLoader.fromJsonStream(
                    FileInputStream(file.absolutePath),
                    url
                )
            } else {
                animation = AnimationLoader.fromJsonStream(inputStream, null)
            }
        }

        // Promote the temporary cache file once the animation parsed successfully
        if (cacheKey != null && animation.value != null) {
            // Only after a cached parse that produced a value is the file named by
            // MultiRouteHandler.h, inside cache.q(), renamed with every ".temp" removed from its
            // absolute path.
            val fileName: String = MultiRouteHandler.h(url, fileType, true)
            val file = File(cache.q(), fileName)
            val renamedFile = File(file.absolutePath.replace(".temp", ""))
            val renamed: Boolean = file.renameTo(renamedFile)
            renamedFile.toString()
            AnimationLog.debug()
            // A failed rename is only logged as a warning; the parsed animation is still returned.
            if (!renamed) {
                AnimationLog.warn("Unable to rename cache file " + file.absolutePath + " to " + renamedFile.absolutePath + ".")
            }
        }

        return animation
    }

    /**
     * Forwards to the target logger only while EventSettings reports logging enabled; otherwise
     * the event is dropped.
     */
    fun logEvent(bundle: Bundle?, name: String?) {
        if (EventSettings.isLoggingEnabled()) {
            (target as EventLogger).logEvent(name, bundle)
        }
    }

    /**
     * Writes i as four bytes, most significant first; 258 writes 0, 0, 1, 2. Each shift brings one
     * byte to the bottom, and the stream keeps only the low eight bits.
     */
    fun writeInt(i: Int) {
        val stream = target as ByteArrayOutputStream
        stream.write((i ushr 24).toByte().toInt())
        stream.write((i ushr 16).toByte().toInt())
        stream.write((i ushr 8).toByte().toInt())
        stream.write(i.toByte().toInt())
    }

    /**
     * When the session has expired it is marked pending, and it is started only if the process
     * importance is foreground. Otherwise the flag stays set, so the next updateSession call
     * starts the session.
     */
    fun checkAppForeground() {
        val controller = target as SessionController
        controller.checkOnWorkerThread()
        val state = controller.getState()
        if (state.isSessionExpired(System.currentTimeMillis())) {
            controller.getState().sessionPending.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            // 100 is IMPORTANCE_FOREGROUND
            if (info.importance == 100) {
                controller.getLog().debug.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * Checks expiry against timeMillis before lastActiveTime is updated. An expired session is
     * marked pending and the session manager reset; then the time is recorded. A session still
     * pending from an earlier call is also started here.
     */
    fun updateSession(timeMillis: Long) {
        val controller = target as SessionController
        controller.checkOnWorkerThread()
        controller.checkInitialized()
        if (controller.getState().isSessionExpired(timeMillis)) {
            controller.getState().sessionPending.set(true)
            (controller.service as MeasurementService).getSessionManager().resetSession()
        }
        controller.getState().lastActiveTime.set(timeMillis)
        if (controller.getState().sessionPending.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Returns early, leaving sessionPending unchanged, when the service is disabled. Otherwise it
     * takes the session id as whole seconds of timeMillis (5000 gives 5) and stores it as a user
     * property and in state. It then clears the pending flag and logs the start event carrying
     * that id.
     */
    fun startSession(timeMillis: Long) {
        val controller = target as SessionController
        controller.checkOnWorkerThread()
        val service = controller.service as MeasurementService
        if (!service.isEnabled()) {
            return
        }
        controller.getState().lastActiveTime.set(timeMillis)
        val elapsedRealtime: Long = SystemClock.elapsedRealtime()
        val log = controller.getLog()
        log.debug.log("Session started, time", elapsedRealtime)
        val sessionId: Long = timeMillis / 1000L
        controller.getEventRecorder().setUserProperty(timeMillis, sessionId, "auto", "_sid")
        controller.getState().sessionId.set(sessionId)
        controller.getState().sessionPending.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        controller.getEventRecorder().logEvent("auto", "_s", bundle, timeMillis)
        val referrer: String? = controller.getState().sessionReferrer.get()
        // The referrer event is logged only when the stored referrer is non-null and non-empty.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            controller.getEventRecorder().logEvent("auto", "_ssr", bundle2, timeMillis)
        }
    }

    /**
     * Maps the level's ordinal to a channel: 0 is verbose, 1 the error family, 3 debug and 4 the
     * warning family; any other ordinal, including 2, goes to info. Within a family, service-side
     * wins; otherwise a message that is not client-side goes to the internal channel and the rest
     * to the plain one.
     */
    override fun zza(level: zzs, message: String, list: List<String>, isServiceSide: Boolean, isClientSide: Boolean) {
        val component = target as MeasurementComponent
        val channel = when (level.ordinal) {
            0 -> component.getLog().verbose
            1 -> {
                if (isServiceSide) component.getLog().serviceError
                else if (!isClientSide) component.getLog().internalError
                else component.getLog().error
            }

            4 -> {
                if (isServiceSide) component.getLog().serviceWarning
                else if (!isClientSide) component.getLog().internalWarning
                else component.getLog().warning
            }

            3 -> component.getLog().debug
            else -> component.getLog().info
        }

        // Up to three items are passed as arguments. An empty list, or one with more than three
        // items, logs the message alone.
        when (list.size) {
            1 -> channel.log(message, list[0])
            2 -> channel.log(message, list[0], list[1])
            3 -> channel.log(message, list[0], list[1], list[2])
            else -> channel.log(message)
        }
    }
}
