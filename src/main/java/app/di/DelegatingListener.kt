/*
 * Routes many unrelated callback interfaces into one class whose behaviour is chosen by the
 * integer `kind` and the object held in `target`. Each constructor fixes `kind` and fills
 * `target`. Each callback casts `target` to the type it expects and forwards to it, so a callback
 * on an instance built for another kind fails with ClassCastException. Several callbacks also
 * branch on `kind` to choose between activities or fragments. The product callbacks share a cart
 * count that they read and rewrite in preferences under "tag_user_cart_items_count".
 */
package app.di

import analytics.AnalyticsManager
import analytics.LogEvent
import charsets.TextCharsets
import countrypicker.CountryPickerListener
import crypto.CipherHelper
import crypto.ValueEncoder
import curve.ArcSegment
import productdetails.ValueSetter
import dialogs.CancelCallback
import dialogs.ConfirmCallback
import guest.GuestDialogListener
import image.ImageTarget
import app.ui.image.ImageLoaderState
import imageloader.LoadingState
import adapters.CartActionListener
import adapters.ProductListener
import adapters.ProductSelectionListener
import logging.LoggerHolder
import app.collections.ExtractorBuffer
import media.ResultConsumer
import media.Validation
import app.more.MoreFragment
import more.MoreResultCallback
import params.KeyParams
import app.prefs.AppPreferences
import app.resource.Resource
import app.cart2.AddTipApi
import app.cart2.AddressRepository
import app.cart2.GiftCardRepository
import app.cart2.ProductInstructionsRepository
import search.SearchResultHandler
import session.SessionStateRegistry
import app.shopnow.ShopNowFragment
import app.store.StoreStateSetter
import subtitle.CueParser
import subtitle.ParseOptions
import subtitle.TimedCues
import tasks.ValueHolder
import text.SubtitleCue
import text.SubtitleCueBuilder
import app.callbacks5.UserStorage
import util.ByteArrays
import app.forms.AppUtils
import app.codeverification.VerificationFragment
import app.viewtree.ViewStateListener
import app.viewtree.WindowInsetsWrapper
import webvtt.VttCueBuilder
import webvtt.VttCueParser
import internals.LibraryInternals
import app.quanomex.details.YourDetailsFragment

import android.app.Application
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import com.quanomex.valueclubcard.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.internal.zzaq
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.k_2
import com.google.firebase.crashlytics.internal.settings.Settings

import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaOnline.TelmeNiaOnlineActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity as SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity

import java.util.Collections
import java.util.Objects
import java.util.Optional

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

/**
 * Both `then` overloads are implemented here: Kotlin tells them apart by parameter type, so the
 * GetTokenResult one serves Continuation and the Settings one serves SuccessContinuation.
 */
class DelegatingListener : BodyConverter, ViewStateListener, GuestDialogListener, ConfirmCallback, ValueEncoder, CancelCallback, CartActionListener,
    OnFailureListener, Continuation<GetTokenResult, Task<Void>>, SuccessContinuation<Settings, Void>, ImageTarget, ProductSelectionListener, CueParser, CountryPickerListener, ProductListener {

    /**
     * Fixed for the life of the instance; the when-blocks below test 9, 11, 12, 13 and 20 and send
     * every other value to their else branch.
     */
    @JvmField
    val kind: Int
    /**
     * Null until a constructor or the caller sets it; every callback casts it without a null
     * check, so it must hold the right type before any callback runs.
     */
    @JvmField
    var target: Any? = null

    /**
     * The marker argument is ignored and `target` stays null, so the caller has to assign `target`
     * afterwards.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Checks run in order: params non-null, no null entry, entry count equal to params.keyCount,
     * then each entry's length equal to params.keyLength. With keyCount 2 and keyLength 32,
     * entries of 32 and 31 bytes fail with "wrong publicKey format", but a null entry fails first
     * with the NullPointerException.
     */
    constructor(params: KeyParams?, keys: Array<ByteArray?>) {
        this.kind = 14
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (item in keys) {
            if (item == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (keys.size != params.keyCount) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (item in keys) {
            if (item!!.size != params.keyLength) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        target = ByteArrays.deepCopy(keys)
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.target = value
    }

    constructor(repo: ProductInstructionsRepository) {
        kind = 7
        target = repo
    }

    constructor(repo: AddTipApi) {
        kind = 8
        target = repo
    }

    constructor(application: Application) {
        kind = 24
        target = application
    }

    /**
     * Kind 21 gets the ExtractorBuffer that parseWebvttSamples reuses on every call; any other
     * kind gets a new ThreadLocal.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            21 -> ExtractorBuffer()
            else -> ThreadLocal<Any>()
        }
    }

    constructor(value: AddressRepository) {
        this.kind = 5
        this.target = value
    }

    /**
     * Copies the registry's map into a new HashMap and wraps it read-only, so later changes to the
     * registry don't show here and nothing can change the snapshot through `target`.
     */
    constructor(value: SessionStateRegistry) {
        this.kind = 15
        this.target = Collections.unmodifiableMap(HashMap(value.stateMap))
    }

    constructor(value: GiftCardRepository) {
        this.kind = 6
        this.target = value
    }

    /**
     * Builds one row of ArcSegments for each interval between neighbouring points1 values. flags
     * needs at least count entries and points2 needs count + 1 rows, because row i is joined to
     * row i + 1.
     */
    constructor(flags: IntArray, points1: FloatArray, points2: Array<FloatArray>) {
        this.kind = 25
        // Example: points1 of 3 values gives 2 intervals. An empty points1 gives -1, and
        // arrayOfNulls then throws NegativeArraySizeException.
        val count = points1.size - 1
        val segments = arrayOfNulls<Array<ArcSegment?>>(count)
        // Both values carry across iterations. Flag 3 flips the toggle, so flags [1, 3, 3] give
        // directions 1, 2, 1. A flag outside 0..5 keeps the previous direction.
        var centeredHilbert = true
        var sweepDirection = 1
        for (i in 0 until count) {
            when (flags[i]) {
                0 -> sweepDirection = 3
                1 -> {
                    centeredHilbert = true
                    sweepDirection = 1
                }
                2 -> {
                    centeredHilbert = false
                    sweepDirection = 2
                }
                3 -> {
                    sweepDirection = if (centeredHilbert) 2 else 1
                    centeredHilbert = !centeredHilbert
                }
                4 -> sweepDirection = 4
                5 -> sweepDirection = 5
            }
            val dataPoints = points2[i]
            // Values are read as pairs. A row of 4 values gives 2 segments, and the next row must
            // have at least as many values as this one.
            val subdiv = dataPoints.size / 2 + dataPoints.size % 2
            val data = arrayOfNulls<ArcSegment>(subdiv)
            for (j in 0 until subdiv) {
                val index = j * 2
                // Segment j spans points1[i] to points1[i + 1], from pair j of row i to pair j of
                // row i + 1.
                data[j] = ArcSegment(sweepDirection, points1[i], points1[i + 1],
                    points2[i][index + 0], points2[i][index + 1],
                    points2[i + 1][index + 0], points2[i + 1][index + 1])
            }
            segments[i] = data
        }
        this.target = segments
    }

    /**
     * Each helper walks LoggerHolder.loggers and gives every logger its own copyOf of the
     * arguments, so one logger changing the array can't affect the next.
     */
    companion object {
        @JvmStatic
        fun forwardToLoggers(vararg args: Any?) {
            for (logger in LoggerHolder.loggers) {
                val copy = args.copyOf()
                logger.e(null, *copy)
            }
        }

        @JvmStatic
        fun notifyLoggers() {
            for (logger in LoggerHolder.loggers) {
                // The cast picks the String-message overload of `i`.
                logger.i(null as String?)
            }
        }

        @JvmStatic
        fun forwardMessage(vararg args: Any?) {
            for (logger in LoggerHolder.loggers) {
                val copy = args.copyOf()
                logger.i(null, *copy)
            }
        }

        @JvmStatic
        fun forwardDetails(vararg args: Any?) {
            for (logger in LoggerHolder.loggers) {
                val copy = args.copyOf()
                logger.d(null, *copy)
            }
        }
    }

    /**
     * task.result throws if the token task failed, so this runs only on success. The token string
     * and null action-code settings go to the FirebaseAuth instance for the user in `target`, and
     * the chain continues with the returned task.
     */
    override fun then(task: Task<GetTokenResult>): Task<Void> {
        val token = task.result
        val auth = FirebaseAuth.getInstance((target as FirebaseUser).zza())
        val rawToken = token.token
        com.google.android.gms.common.internal.N_2.i(rawToken)
        return auth.zza(null as ActionCodeSettings?, rawToken)
    }

    /**
     * With null settings it only logs a warning and completes with a null result, leaving `target`
     * unused. Otherwise `target` must be a ValueHolder whose value is a k_2 before cached reports
     * are sent.
     */
    override fun then(settings: Settings?): Task<Void> {
        if (settings == null) {
            Logger.getLogger().w(
                "Received null app settings at app startup. Cannot send cached reports"
            )
            return Tasks.forResult(null)
        }
        val holder = target as ValueHolder
        k_2.a(holder.value as k_2)
        val controller = holder.value as k_2
        controller.m.sendReports(controller.e.common)
        controller.r.trySetResult(null)

        return Tasks.forResult(null)
    }

    /**
     * Stores the insets only when the app bar fits system windows, and null otherwise.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val appBar = target as AppBarLayout
        val inset = if (appBar.fitsSystemWindows) insets else null
        // AppBarLayout's lastInsets, statusBarForeground and getTopInset() are private/package-private.
        if (!Objects.equals(LibraryInternals.field(appBar, "lastInsets"), inset)) {
            LibraryInternals.setField(appBar, "lastInsets", inset)
            // Drawing stays on only while a status-bar foreground exists and the top inset is
            // above 0.
            appBar.setWillNotDraw(!(LibraryInternals.field(appBar, "statusBarForeground") != null && LibraryInternals.call(appBar, "getTopInset") as Int > 0))
            appBar.requestLayout()
        }

        // The insets are returned unchanged, so nothing is consumed for sibling views.
        return insets
    }

    override fun onProductSelected(product: Product) {}

    /**
     * An editingOrderId of -1 sends a fresh product load; any other value updates that order's
     * item. Both branches take the quantity from `product`, not from the parameter.
     */
    override fun onProductAdded(product: Product, quantity: Int) {
        val activity = target as ProductDetailsActivity
        activity.selectedProduct = product
        product.id
        when {
            activity.editingOrderId == -1 -> {
                val viewModel = activity.viewModel
                val productId = product.id
                val productQuantity = product.quantity
                // A null preferences object yields null here, and the `!!` below throws before
                // anything is sent. A value that is not a number throws NumberFormatException.
                val string = AppPreferences.preferences?.getString("selected_user_branch_id_consumer", "0")
                val branchId = string!!.toInt()
                val addedFrom = product.addedFrom!!
                viewModel.loadProducts(productId, productQuantity, branchId, addedFrom)
            }
            else -> {
                ProductDetailsActivity.updateOrderItem(activity, product, product.quantity)
            }
        }
    }

    /**
     * The argument is treated as a date of birth. Kind 13 sends it through the product-details
     * view model, kind 20 through the search use case, and any other kind through the store use
     * case. Loading is shown before the request starts, and the value is kept on the activity
     * afterwards.
     */
    override fun onQueryChanged(dateOfBirth: String) {
        when (kind) {
            13 -> {
                val activity = target as ProductDetailsActivity
                activity.showLoading()
                activity.viewModel.updateDateOfBirth(dateOfBirth)
                activity.dateOfBirth = dateOfBirth
            }
            20 -> {
                val activity = target as SearchActivity
                activity.showLoading()
                val viewModel = activity.viewModel
                val callback = SearchResultHandler(viewModel, 6)
                viewModel.userUseCase.saveDateOfBirth(dateOfBirth, callback)
                activity.dateOfBirth = dateOfBirth
            }
            else -> {
                val activity = target as StoreActivity
                activity.showLoading()
                val viewModel = activity.viewModel
                val callback = StoreStateSetter(viewModel, 0)
                viewModel.userUseCase.saveDateOfBirth(dateOfBirth, callback)
                activity.dateOfBirth = dateOfBirth
            }
        }
    }

    /**
     * Records the product for notification, lowers the shown cart count, then asks the use case to
     * remove the product from the cart for the activity's branch. Kind 20 uses SearchActivity; any
     * other kind uses StoreActivity.
     */
    override fun onProductClicked(product: Product) {
        when (kind) {
            20 -> {
                val activity = target as SearchActivity
                activity.productsNotify.addProductForNotify(product.id, product.quantity)
                activity.decrementCartCount()
                val viewModel = activity.viewModel
                val productId = product.id
                val branchId = activity.branchId
                val callback = SearchResultHandler(viewModel, 2)
                viewModel.productUseCase.removeFromCart(productId, branchId, callback)
            }
            else -> {
                val activity = target as StoreActivity
                activity.cartNotifier.addProductForNotify(product.id, product.quantity)
                activity.decrementCartCount()
                val viewModel = activity.viewModel
                val productId = product.id
                val branchId = activity.branchId
                val callback = StoreStateSetter(viewModel, 2)
                viewModel.productUseCase.removeFromCart(productId, branchId, callback)
            }
        }
    }

    /**
     * Each top-level box starts with an 8-byte header: a size that counts the header, then a type.
     * Example: size 20 leaves 12 payload bytes.
     */
    override fun parseWebvttSamples(bytes: ByteArray, offset: Int, length: Int, options: ParseOptions, output: ResultConsumer) {
        val buffer = target as ExtractorBuffer
        // The limit is set to offset + length before the position moves to offset, so bytesLeft
        // counts only this sample's bytes.
        buffer.reset(bytes, offset + length)
        buffer.setPosition(offset)
        val cues = ArrayList<SubtitleCue>()

        while (buffer.bytesLeft() > 0) {
            Validation.check(buffer.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")

            val boxSize = buffer.readInt()
            val boxType = buffer.readInt()
            Validation.check(boxSize >= 8 && boxSize - 8 <= buffer.bytesLeft(), "Invalid Mp4Webvtt Top Level box size found.")
            // "vttc" box
            if (boxType == 1987343459) {
                var payloadLength = boxSize - 8
                var cueText: CharSequence? = null
                var cueBuilder: SubtitleCueBuilder? = null

                // Walks the child boxes inside one cue box. A repeated settings or text child
                // overwrites the earlier one, and any other child type is read and dropped.
                while (payloadLength > 0) {
                    Validation.check(payloadLength >= 8, "Incomplete vtt cue box header found.")
                    val innerBoxSize = buffer.readInt()
                    val innerBoxType = buffer.readInt()
                    payloadLength -= 8
                    val cueTextSize = innerBoxSize - 8
                    Validation.check(innerBoxSize >= 8 && cueTextSize <= payloadLength, "Invalid vtt cue box size found.")

                    // Decodes straight from the backing array at the current position. skipBytes
                    // must come after, or the text would be read from the wrong place.
                    val cueTextString = String(buffer.data, buffer.position, cueTextSize, TextCharsets.CUE_CHARSET)
                    buffer.skipBytes(cueTextSize)
                    payloadLength -= cueTextSize

                    // "sttg" box holds the cue settings, "payl" box the cue text
                    if (innerBoxType == 1937011815) {
                        val settingsBuilder = VttCueBuilder()
                        VttCueParser.parseCueSettings(cueTextString, settingsBuilder)
                        cueBuilder = settingsBuilder.toCueBuilder()
                    } else if (innerBoxType == 1885436268) {
                        // Characters at or below a space are trimmed from both ends before the cue
                        // text is parsed.
                        cueText = VttCueParser.parseCueText(null, cueTextString.trim { it <= ' ' }, Collections.emptyList())
                    }
                }

                // A cue box with no text child becomes an empty cue, and one with no settings
                // child gets a default builder.
                if (cueText == null) {
                    cueText = ""
                }
                val cue: SubtitleCue
                if (cueBuilder != null) {
                    cueBuilder.text = cueText
                    cue = cueBuilder.build()
                } else {
                    val settingsBuilder = VttCueBuilder()
                    settingsBuilder.text = cueText
                    cue = settingsBuilder.toCueBuilder().build()
                }
                cues.add(cue)
            } else {
                // Boxes of other types are skipped whole, using their declared size.
                buffer.skipBytes(boxSize - 8)
            }
        }
        // All cues of the sample go out in one TimedCues per call, even when the list is empty.
        output.accept(TimedCues(
            cues,
            -9223372036854775807L,
            -9223372036854775807L
        ))
    }

    /**
     * Kind 9 logs the event, then sets result 3354 and finishes the host activity. Kind 11 starts
     * account deletion. Kind 12 opens the account page in the browser. Any other kind goes to the
     * sign-in screen and finishes the current activity.
     */
    override fun onPrimaryAction() {
        when (kind) {
            9 -> {
                AnalyticsManager.track(
                    LogEvent(
                        " Pop Up Click",
                        mapOf(
                            "Action" to "VALUE_OK",
                            "Source" to "Verification"
                        )
                    )
                )
                val fragment = target as VerificationFragment
                fragment.hostActivity.setResult(3354)
                fragment.hostActivity.finish()
            }
            11 -> {
                val fragment = target as MoreFragment
                fragment.hostActivity.showLoading()
                MoreFragment.trackAction("delete account save")
                val viewModel = fragment.viewModel
                val callback = MoreResultCallback(viewModel, 1)
                val identityUseCase = viewModel.identityUseCase
                // The callback runs on the IO thread; unlike getUserBasket, there is no switch to
                // Main.
                CoroutineScope(Dispatchers.IO).launch {
                    callback(identityUseCase.deleteAccount())
                }
            }
            12 -> {
                val fragment = target as ShopNowFragment
                ShopNowFragment.trackGoToWebsiteClick(fragment)

                // The info is marked as seen before the browser opens, so it is recorded even if
                // the link fails to launch.
                fragment.viewModel.markLinkingInfoFashionSeen()
                AppUtils.openInChrome(
                    fragment.requireContext(),
                    "https://www.retailer.example/account#/value-card"
                )
            }
            else -> {
                val fragment = target as YourDetailsFragment
                YourDetailsFragment.trackPopUpClick(fragment, fragment.getString(R.string.label_sign_in))

                val intent = Intent(fragment.requireContext(), QuanomexSignInActivity::class.java)
                intent.flags = 268468224
                intent.putExtra("tag_clear_email", true)
                fragment.startActivity(intent)
                fragment.requireActivity().finish()
            }
        }
    }

    override fun onCountrySelected(country: AvailableCountry) {
        // Does nothing when the binding is null. Otherwise the picker's country and the dial-code
        // field are set from the same country.
        val binding = (target as SignUpActivity).binding
        if (binding != null) {
            val isoCode = country.isoCode
            binding.countryCodePicker.setCountryForNameCode(isoCode)
            binding.inputActivitySignupDialCode.setValue(country.dialCode)
        }
    }

    override fun onSignInRequested() {
        val activity = target as MainActivity
        // The dialog is closed only if one is shown; the sign-in screen opens either way.
        activity.guestDialog?.close()
        activity.startActivity(Intent(activity, SignInActivity::class.java))
    }

    /**
     * `target` must be a BodyConverter and `value` a ResponseBody. A null result becomes
     * Optional.empty().
     */
    override fun convert(value: Any?): Any? {
        val callback = target as BodyConverter
        return Optional.ofNullable(callback.convert(value as ResponseBody))
    }

    /**
     * Kind 20: when not checked, raises the stored count by one (for example "3" becomes "4") and
     * refreshes the badge. It then adds to the cart when trackedItemsId is -1, or else asks for
     * the item to go to that tracked order. Any other kind adds to the store cart first and raises
     * the count afterwards.
     */
    override fun onProductChecked(product: Product, checked: Boolean) {
        when (kind) {
            20 -> {
                val activity = target as SearchActivity
                activity.selectedProduct = product
                if (!checked) {
                    val string = AppPreferences.preferences?.getString("tag_user_cart_items_count", "0")
                    val count = string!!.toInt() + 1
                    if (count >= 0) {
                        val value = count.toString()
                        val preferences = AppPreferences.preferences
                        if (preferences != null) {
                            val editor = preferences.edit()
                            editor.putString("tag_user_cart_items_count", value)
                            editor.apply()
                        }
                    }
                    activity.updateCartCount()
                }

                activity.productsNotify.addProductForNotify(product.id, product.quantity)

                if (activity.trackedItemsId == -1) {
                    val viewModel = activity.viewModel
                    val productId = product.id
                    val calories = product.quantity
                    val branchId = activity.branchId
                    val callback = SearchResultHandler(viewModel, 4)
                    viewModel.productUseCase.addToCart(productId, calories, branchId, 1, callback)
                } else {
                    val viewModel = activity.viewModel
                    val moveTo = activity.trackedItemsId
                    val productId = product.id
                    val calories = product.quantity
                    val branchId = activity.branchId
                    val callback = SearchResultHandler(viewModel, 0)
                    viewModel.liveOrdersUseCase.requestLiveOrder(moveTo, productId, calories, branchId, 1, true, null, callback)
                }
            }
            else -> {
                val activity = target as StoreActivity
                activity.selectedProduct = product
                activity.cartNotifier.addProductForNotify(product.id, product.quantity)
                val viewModel = activity.viewModel
                val productId = product.id
                val quantity = product.quantity
                val branchId = activity.branchId
                val callback = StoreStateSetter(viewModel, 4)
                viewModel.productUseCase.addToCart(productId, quantity, branchId, 2, callback)

                if (!checked) {
                    StoreActivity.incrementCartCount(activity)
                }
            }
        }
    }

    /**
     * The message is ignored; the dialog is closed and the user state reloaded.
     */
    override fun onDialogDismissed(message: String?) {
        val activity = target as MainActivity
        activity.guestDialog?.close()
        activity.refreshUserState()
    }

    /**
     * A null token is sent as an empty string, and onResult runs on the IO thread.
     */
    fun redeemGiftCard(token: String?, giftCardNumber: String, onResult: Function1<Any?, Unit>) {
        CoroutineScope(Dispatchers.IO).launch {
            // The card the number names, read at the address given (v7/app/GiftCard/GetDetails).
            onResult((target as GiftCardRepository).getGiftCardDetails(token.orEmpty(), giftCardNumber))
        }
    }

    /**
     * Loads the user's gift card basket (v7/app/GiftCard/GetUserBasket at url); onResult runs on
     * the main thread.
     */
    fun getUserBasket(url: String, onResult: (Resource) -> Unit) {
        // A new scope is made on each call and no reference to it is kept, so the request can't be
        // cancelled from outside.
        CoroutineScope(Dispatchers.IO).launch {
            val result = (target as GiftCardRepository).getUserBasket(url)
            withContext(Dispatchers.Main) { onResult(result) }
        }
    }

    override fun onProductRemoved(product: Product) {
        // Removal is handled entirely by the activity's static helper.
        ProductDetailsActivity.handleProductRemoval(target as ProductDetailsActivity, product)
    }

    override fun onError(p0: Drawable?) {}

    /**
     * Only a FirebaseNetworkException leads to the log line and the call on `target`; any other
     * failure is ignored.
     */
    override fun onFailure(exception: Exception) {
        if (exception is FirebaseNetworkException) {
            zzaq.zza().e("Failure to refresh token; scheduling refresh after failure")
            (target as com.google.firebase.auth.internal.a_2).b.zzd()
        }
    }

    /**
     * A null placeholder gives a loading state with no image.
     */
    override fun onStart(placeholder: Drawable?) {
        val state = target as ImageLoaderState
        val image = if (placeholder != null) state.toPainter(placeholder) else null
        state.updateState(LoadingState(image))
    }

    override fun onSuccess(result: Drawable) {}

    /**
     * Saves the current state as the last one, raises the stored count by one ("2" becomes "3")
     * and refreshes the list. It then follows the same editing branch as onProductAdded, but takes
     * the branch id from UserStorage instead of preferences.
     */
    override fun onProductUpdated(product: Product, quantity: Int) {
        val activity = target as ProductDetailsActivity
        activity.lastState = activity.currentState
        val string = AppPreferences.preferences?.getString("tag_user_cart_items_count", "0")
        val count = string!!.toInt() + 1
        if (count >= 0) {
            val value = count.toString()
            val preferences = AppPreferences.preferences
            if (preferences != null) {
                val editor = preferences.edit()
                editor.putString("tag_user_cart_items_count", value)
                editor.apply()
            }
        }

        activity.selectedProduct = product
        activity.productsAdapter?.notifyDataSetChanged()

        product.id
        when {
            activity.editingOrderId == -1 -> {
                val viewModel = activity.viewModel
                val productId = product.id
                val productQuantity = product.quantity
                val branchId = UserStorage.getSelectedUserBranchId()
                val addedFrom = product.addedFrom!!
                viewModel.loadProducts(productId, productQuantity, branchId, addedFrom)
            }
            else -> {
                ProductDetailsActivity.updateOrderItem(activity, product, product.quantity)
            }
        }
    }

    /**
     * Kind 11 only logs the event and never reads `target`. Kind 12 logs twice, marks the info as
     * seen and opens the online-account screen. Any other kind logs the cancel label.
     */
    override fun onCancelClicked() {
        when (kind) {
            11 -> MoreFragment.trackAction("delete account cancel")
            12 -> {
                val fragment = target as ShopNowFragment
                ShopNowFragment.trackFindOutMoreClick(fragment)

                fragment.viewModel.markLinkingInfoFashionSeen()
                ShopNowFragment.trackLinkAccountClick(fragment)

                val context = fragment.requireContext()
                context.startActivity(Intent(context, TelmeNiaOnlineActivity::class.java))
            }
            else -> {
                val fragment = target as YourDetailsFragment
                YourDetailsFragment.trackPopUpClick(fragment, fragment.getString(R.string.label_cancel_button))
            }
        }
    }

    /**
     * The value is passed to CipherHelper.process with null as the second argument.
     */
    override fun encodeValue(value: String?): Any? {
        val callback = target as CipherHelper
        return callback.process(value, null)
    }

    /**
     * When not editing an order, it saves the state, asks for removal from the cart, zeroes the
     * quantity of the first list item with the same id and refreshes the list.
     */
    override fun onProductMoved(product: Product, quantity: Int) {
        val activity = target as ProductDetailsActivity

        when {
            activity.editingOrderId == -1 -> {
                activity.lastState = activity.currentState
                val viewModel = activity.viewModel
                val productId = product.id
                val branchId = activity.branchId
                val callback = ValueSetter(viewModel, 5)
                viewModel.productUseCase.removeFromCart(productId, branchId, callback)
                for (item in activity.products) {
                    if (item.id == product.id) {
                        item.quantity = 0
                        break
                    }
                }
                activity.productsAdapter?.notifyDataSetChanged()
                val string = AppPreferences.preferences?.getString("tag_user_cart_items_count", "0")
                var count = string!!.toInt()
                // The stored count never goes below zero: "5" becomes "4" and "0" stays "0".
                if (count != 0) {
                    count--
                }
                if (count >= 0) {
                    val value = count.toString()
                    val preferences = AppPreferences.preferences
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("tag_user_cart_items_count", value)
                        editor.apply()
                    }
                }
            }
            else -> {
                // While editing an order, the item is removed from that order instead of from the
                // cart.
                ProductDetailsActivity.removeOrderItem(activity, product)
            }
        }
    }

}
