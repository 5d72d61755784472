/*
 * Packs many unrelated callback, listener and helper roles into one class, where the int kind
 * picks the role and the untyped slots first and second hold the objects that role works on. Each
 * constructor sets kind and fills the slots, for example with an HTTP callback and its call, a
 * LiveData and an observer map, a bit grid and a rectangle detector, or two registry maps. The
 * interface methods called later cast the slots back to the types their role expects. onFailure,
 * onSuccess and then branch on kind, so calling a method on an instance built for another role
 * makes its casts fail with ClassCastException.
 */
package adapters2

import app.coroutines3.LiveOrderAndPublish
import app.coroutines3.LoadAction
import app.resource.Resource
import android.content.Context
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.lifecycle.MutableLiveData as W_2
import biometric.BiometricResult as AuthResult2
import auth.BiometricCallback as BiometricListener
import cache.KeyedCache
import camera.CameraStateObserver
import camera.CaptureSession
import app.callbacks3.CaptureSessionHolder
import camera.InternalHelpers
import androidx.core.util.Preconditions
import com.amplitude.android.sessionreplay.filter.ViewFilter
import com.appsflyer.R
import com.google.android.gms.common.internal.N_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.k_2
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util.ViewUtils as ApiConfig
import androidx.core.util.Consumer as ResultConsumer
import androidx.camera.core.SurfaceRequest
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import com.google.zxing.common.detector.WhiteRectangleDetector as RectangleDetector
import dialog.CancelCallback as ConfirmListener
import dialogs.DatePickerListener
import app.coroutines.IoDispatcher as BackgroundDispatcher
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.core.impl.utils.futures.FutureCallback
import com.google.zxing.ResultPoint as Point
import app.di.DelegatingListener
import http.Errors
import http.HttpCall
import http.HttpCallback
import http.parseResponse
import http.RawHttpResponse
import java.io.IOException
import java.lang.ref.SoftReference
import java.security.GeneralSecurityException
import java.util.concurrent.Executor
import kotlin.reflect.KClass
import com.google.android.gms.maps.internal.IMapFragmentDelegate as MapFragmentDelegate
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import mapready.MapReadyCallbackStub
import matrix.BitGrid
import app.tasks.MeasurementHost
import observable.Observable
import observable.Observer
import observable.ObserverWrapper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import app.prefs.AppPreferences as PreferenceStore
import registry.ConstructorEntry
import registry.ConstructorKey
import registry.RegistrySnapshot
import registry.constructors
import registry.wrappers
import reflection.callPrivate
import reflection.newPrivate
import reflection.privateField
import app.cart2.LiveOrderService
import app.cart2.ReferalFetcher
import app.cart2.StoreRemoteSource
import rpc.BundleContinuations
import rpc.MessagingRpc
import rpc.RpcExecutors
import rpc.sendRequest
import serializers.TypeSerializer
import surface.RequestCancelledException
import surface.SurfaceResult
import androidx.work.impl.utils.taskexecutor.TaskExecutor as WorkTaskExecutor
import app.session.DialogHelper
import app.snapshot.ViewNode
import app.quanomex.wallet.ActionCallback
import app.calvafen.listeners.CafeSolViewModel
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment
import app.quanomex.wallet.WalletSection
import androidx.work.WorkerParameters
import androidx.work.impl.WorkLauncher as TaskLauncher
import androidx.work.impl.StartStopToken as WorkId
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.utils.StopWorkRunnable as StopWorkTask
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.KSerializer
import wrappers.WrapperEntry

/**
 * Which of the many implemented interfaces actually means something depends on how the instance
 * was built; the other overrides cast slots that hold unrelated objects.
 */
class CallbackAdapter : FutureCallback<Any?>, ViewFilter, Observable, Callback,
    BiometricListener, KeyedCache, DatePickerListener, SuccessContinuation<Any?, Any?>,
    ConfirmListener, Continuation<Any?, Task<*>>, TaskLauncher {

    /** Selects which of the bundled behaviours this instance performs. */
    @JvmField
    val kind: Int

    /**
     * Primary payload slot; its runtime type depends on kind, such as an HttpCallback, a BitGrid,
     * a LiveData, a Resources or the constructor map.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary payload slot; requestLiveOrder and loadGiftCards overwrite it with whatever
     * CoroutineLauncher.launch returns.
     */
    @JvmField
    var second: Any? = null

    /**
     * Note the parameter order: second comes before first here, the reverse of the four-argument
     * overload.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * The Boolean only tells this overload apart from the three-argument one and is never stored;
     * or() uses this form with kind 5 to build a combined ViewFilter.
     */
    constructor(kind: Int, first: Any?, second: Any?, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Kind 7 keeps the host in second and leaves first null.
     */
    constructor(host: MeasurementHost) {
        kind = 7
        second = host
    }

    /**
     * Kind 23 keeps the Resources in first and, in second, the package that owns a known string
     * resource; getStringResourceByName looks names up inside that package.
     */
    constructor(context: Context) {
        kind = 23
        N_2.i(context)
        val resources = context.resources
        first = resources
        second = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
    }

    /**
     * Kind 2: setMapCallback uses the delegate kept in second.
     */
    constructor(fragment: SupportMapFragment, delegate: MapFragmentDelegate) {
        kind = 2
        second = delegate
        N_2.i(fragment)
        first = fragment
    }

    constructor(repository: ReferalFetcher) {
        kind = 17
        first = repository
    }

    constructor(repository: LiveOrderService) {
        kind = 15
        first = repository
    }

    constructor(repository: StoreRemoteSource) {
        kind = 16
        first = repository
    }

    /**
     * Kind 1 records in first the thread that built the instance, alongside the given value.
     */
    constructor(value: Any?) {
        kind = 1
        second = value
        first = Thread.currentThread()
    }

    /**
     * Kind 18: isWithinBounds and countLineTransitions read the grid from first.
     */
    constructor(grid: BitGrid) {
        kind = 18
        first = grid
        second = RectangleDetector(grid)
    }

    /**
     * Kind 14 copies both snapshot maps into new HashMaps, so the register methods add entries to
     * the copies and leave the snapshot's own maps unchanged.
     */
    constructor(snapshot: RegistrySnapshot) {
        kind = 14
        first = HashMap(snapshot.constructors)
        second = HashMap(snapshot.wrappers)
    }

    // kotlinx.serialization's ClassValueCache: its cache classes are private to that library, so
    // they are made and read by reflection.
    constructor(compute: Function1<*, *>) {
        // first holds the function that builds a serializer for a class; get calls it only when no
        // live cache entry exists for that class.
        kind = 21
        first = compute
        second = newPrivate("kotlinx.serialization.internal.ClassValueReferences")
    }

    /**
     * Kind 10: startWork and stopWork use the processor in first and the task executor in second.
     */
    constructor(processor: WorkProcessor, workTaskExecutor: WorkTaskExecutor) {
        kind = 10
        first = processor
        second = workTaskExecutor
    }

    /**
     * Kind 0: the InputMethodManager is fetched from the view's context on the first read of
     * inputMethodManager; with LazyThreadSafetyMode.NONE that lazy is not synchronized.
     */
    constructor(view: View) {
        kind = 0
        first = view
        second = lazy(LazyThreadSafetyMode.NONE) {
            (first as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 9 builds the LiveData and observer map that addObserver and removeObserver need,
        // and kind 14 builds empty registry maps. Kind 29 leaves both slots null. Any other kind
        // gets two insertion-ordered LinkedHashMaps.
        when (kind) {
            9 -> {
                first = W_2<Any?>()
                second = HashMap<Any, Any>()
            }

            11 -> {
                // Two pools with capacities 128 and 256.
                first = pool.ObjectPool(128, 0)
                second = pool.ObjectPool(256, 0)
            }

            14 -> {
                first = HashMap<Any, Any>()
                second = HashMap<Any, Any>()
            }

            29 -> {}

            else -> {
                first = LinkedHashMap<Any, Any>()
                second = LinkedHashMap<Any, Any>()
            }
        }
    }

    /**
     * OkHttp failure path: the error is forwarded to the HttpCallback. Anything the callback
     * throws goes to Errors.throwIfFatal first and, if that returns, is only printed, so it does
     * not travel back into OkHttp's callback thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        try {
            (first as HttpCallback).onFailure(second as HttpCall, e)
        } catch (t: Throwable) {
            Errors.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Continuation for a messaging RPC. If the first task succeeded with a Bundle that has a
     * "google.messenger" key, the request Bundle in second is sent again and its reply unwrapped.
     * In every other case, including failure or a null bundle, the original task is returned
     * unchanged.
     */
    override fun then(task: Task<Any?>): Task<*> {
        val rpc = first as MessagingRpc
        var result: Task<*> = task
        if (task.isSuccessful) {
            val bundle = task.result as Bundle?
            if (bundle != null && bundle.containsKey("google.messenger")) {
                result = rpc.sendRequest(second as Bundle).onSuccessTask(RpcExecutors.direct, BundleContinuations.unwrap)
            }
        }
        return result
    }

    /**
     * Failure half of a future callback. Kind 3 ignores the error and kind 4 treats any failure as
     * impossible. Every other kind reports to the consumer in first.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            3 -> return
            4 -> throw IllegalStateException(
                "Future should never fail. Did it get completed by GC?", t
            )

            else -> {
                // checkState throws IllegalStateException unless the failure is a request
                // cancellation, so in that case the consumer below never hears about it.
                Preconditions.checkState(
                    RequestCancelledException.isInstance(t),
                    "Camera surface session should only fail with request cancellation. Instead failed due to:\n$t"
                )
                (first as ResultConsumer<SurfaceRequest.Result>).accept(SurfaceResult(1, second as Surface))
            }
        }
    }

    override fun then(result: Any?): Task<Any?> {
        return when (kind) {
            // Kind 24 acts on the decision whether to send cached crash reports.
            24 -> {
                val send = result as Boolean
                val controller = second as k_2
                val task: Task<Any?>
                // When sending is refused, cached files and reports are deleted, a pending result
                // is completed with null, and an already finished task is returned.
                if (!send) {
                    Logger.getLogger().v("Deleting cached crash reports...")
                    for (file in controller.g.getCommonFiles(k_2.t)) {
                        file.delete()
                    }
                    controller.m.removeAllReports()
                    controller.r.trySetResult(null)
                    task = Tasks.forResult(null)
                } else {
                    Logger.getLogger().d("Sending cached crash reports...")
                    controller.b.grantDataCollectionPermission(send)
                    // When sending is allowed, data collection is granted and the task in first is
                    // chained through DelegatingListener kind 18 on the controller's common
                    // executor.
                    task = (first as Task<Any?>).onSuccessTask(
                        controller.e.common,
                        DelegatingListener(this, 18) as SuccessContinuation<Any?, Any?>
                    )
                }
                task
            }

            else -> {
                // Every other kind fetches Crashlytics settings. The private settings call runs on
                // the network executor, and get() blocks this thread until it finishes; an
                // exception from the call surfaces as ExecutionException.
                val settingsController = second as SettingsController
                val json = (first as CrashlyticsWorkers).network.executor
                    .submit(Callable {
                        settingsController.privateField("settingsSpiCall")!!
                            .callPrivate("invoke", settingsController.privateField("settingsRequest"), true)
                    }).get() as JSONObject?
                if (json != null) {
                    val controller = second as SettingsController
                    // The steps run in order: parse the JSON, cache it with its expiry, log it,
                    // store the instance id, then publish the settings. Reflection is needed
                    // because these members are private to SettingsController.
                    val settings = controller.privateField("settingsJsonParser")!!.callPrivate("parseSettingsJson", json) as Settings
                    controller.privateField("cachedSettingsIo")!!.callPrivate("writeCachedSettings", settings.expiresAtMillis, json)
                    controller.callPrivate("logSettings", json, "Loaded settings: ")
                    controller.callPrivate("setStoredBuildInstanceIdentifier", controller.privateField("settingsRequest")!!.privateField("instanceId"))
                    (controller.privateField("settings") as AtomicReference<Settings>).set(settings)
                    (controller.privateField("settingsTask") as AtomicReference<TaskCompletionSource<Settings>>).get().trySetResult(settings)
                }
                Tasks.forResult(null)
            }
        }
    }

    private fun ignoreError(e: Throwable) {}

    /**
     * Status 1 saves both the user name and the password, status 3 saves only the user name, and
     * any other status does nothing. With null preferences the writes are skipped, but
     * authentication still proceeds with the AuthResponse in second.
     */
    override fun onResult(result: AuthResult2) {
        val status = result.status
        if (status == 1 || status == 3) {
            val signUpActivity = first as SignUpActivity
            val userName = signUpActivity.biometricUserName
            val sharedPreferences = PreferenceStore.preferences
            if (sharedPreferences != null) {
                val edit = sharedPreferences.edit()
                edit.putString("biometric_user_name", userName)
                edit.apply()
            }
            if (status == 1) {
                val password = signUpActivity.biometricPassword
                val sharedPreferences2 = PreferenceStore.preferences
                if (sharedPreferences2 != null) {
                    val edit2 = sharedPreferences2.edit()
                    edit2.putString("biometric_user_password", password)
                    edit2.apply()
                }
            }
            signUpActivity.onAuthenticated(second as AuthResponse)
        }
    }

    /**
     * The wrapper is marked inactive at once under the map lock, but the LiveData removal is
     * posted to the main thread, because LiveData only allows observer removal there.
     */
    override fun removeObserver(observer: Observer) {
        val observers = second as HashMap<Observer, ObserverWrapper>
        synchronized(observers) {
            val wrapper = observers.remove(observer)
            if (wrapper != null) {
                wrapper.active.set(false)
                CameraXExecutors.mainThreadExecutor().execute { (first as W_2<Any?>).removeObserver(wrapper) }
            }
        }
    }

    /**
     * Adding an observer that is already registered replaces it: the old wrapper is deactivated
     * now. Its removal and the new observeForever then run together in one posted main-thread
     * task, so the two never overlap.
     */
    override fun addObserver(executor: Executor, observer: Observer) {
        val observers = second as HashMap<Observer, ObserverWrapper>
        synchronized(observers) {
            val previous = observers[observer]
            if (previous != null) {
                previous.active.set(false)
            }
            val wrapper = ObserverWrapper(executor, observer as CameraStateObserver)
            observers[observer] = wrapper
            CameraXExecutors.mainThreadExecutor().execute {
                val liveData = first as W_2<Any?>
                if (previous != null) {
                    liveData.removeObserver(previous)
                }
                liveData.observeForever(wrapper)
            }
        }
    }

    /**
     * The body takes the arguments in a different order from this method's parameters, so keep the
     * mapping when adding fields. The work runs on the background dispatcher through
     * LiveOrderAndPublish with this adapter, and the launch result replaces second.
     */
    fun requestLiveOrder(
        optionalFirst: Int?,
        requiredFirst: Int,
        requiredSecond: Int,
        optionalSecond: Int?,
        optionalThird: Int?,
        enabled: Boolean,
        optionalEnabled: Boolean?,
        onResult: Function1<*, *>
    ) {
        val liveOrderRequestBody =
            LiveOrderRequestBody(requiredFirst, optionalFirst, requiredSecond, optionalSecond, enabled, optionalThird, optionalEnabled)
        this.second = CoroutineLauncher.launch(
            CoroutineScopes.create(BackgroundDispatcher.instance), null, null,
            { LiveOrderAndPublish(this, liveOrderRequestBody, onResult as (Resource) -> Unit).run() }, 3
        )
    }

    /**
     * An empty field shows a toast and keeps the dialog open. Otherwise the callback in second
     * gets the TextView, and only then is the current dialog dismissed.
     */
    override fun onPickerDone(openPicker: TextView) {
        if (TextUtils.isEmpty(openPicker.text)) {
            val context = first as Context
            DialogHelper.showToast(
                context,
                context.getString(com.quanomex.valueclubcard.R.string.toast_enter_dob)
            )
        } else {
            (second as Function1<TextView, Any?>).invoke(openPicker)
            // The dialog is dismissed only after the callback has returned normally.
            DialogHelper.dismissCurrentDialog()
        }
    }

    /**
     * Confirms deleting the gift card in second from the wallet sheet in first. The local list,
     * carousel and totals are updated only when a card with the same number was in the sheet's
     * list. The loading indicator and the server delete request follow in every case.
     */
    override fun onConfirm() {
        val quanomexWalletBottomSheetFragment = first as QuanomexWalletBottomSheetFragment
        val giftCard = second as GiftCard
        quanomexWalletBottomSheetFragment.selectedGiftCard = giftCard
        val giftCardsList = quanomexWalletBottomSheetFragment.giftCards
        if (giftCardsList.removeAll { it.number == giftCard.number }) {
            val type = object : TypeToken<ArrayList<GiftCard>>() {}.type
            val gson = Gson()
            val sharedPreferences = PreferenceStore.preferences
            val arrayList: ArrayList<GiftCard>? =
                gson.fromJson(sharedPreferences?.getString("tag_user_gift_cards", null), type)
            arrayList?.removeAll { it.number == giftCard.number }
            val binding = quanomexWalletBottomSheetFragment.binding!!
            val number = giftCard.number
            val cardsList = binding.giftCardsFragmentBottomQuanomexWallet
            val carouselBinding = cardsList.binding
            // The carousel position is read before removal and taken as 0 when its binding is
            // null.
            val position = if (carouselBinding != null) carouselBinding.carousel.currentPosition else 0
            val listCards = cardsList.giftCards
            if (listCards.removeAll { it.number == number }) {
                cardsList.refreshCarousel()
                var size = listCards.size
                if (size > 0) {
                    // The position is clamped to the new last index. For example, with three cards
                    // at position 2, deleting one leaves size 2, so the upper bound becomes 1 and
                    // the carousel moves to 1.
                    size--
                    val clamped = position.coerceIn(0, size)
                    val currentBinding = cardsList.binding
                    if (currentBinding != null) {
                        currentBinding.carousel.currentPosition = clamped
                    }
                }
            }
            quanomexWalletBottomSheetFragment.updateGiftCardTotals()
            // When the last gift card is gone, the gift-card button and list are hidden. If that
            // section was showing, the other card tab is clicked so the sheet moves away from the
            // empty section.
            if (giftCardsList.isEmpty()) {
                quanomexWalletBottomSheetFragment.binding!!.actionFragmentBottomQuanomexWalletGiftCards.visibility = View.GONE
                quanomexWalletBottomSheetFragment.binding!!.giftCardsFragmentBottomQuanomexWallet.visibility = View.GONE
                if (quanomexWalletBottomSheetFragment.selectedSection == WalletSection.GIFT_CARDS) {
                    quanomexWalletBottomSheetFragment.binding!!.actionFragmentBottomQuanomexWalletTelmeniaCard.performClick()
                }
                quanomexWalletBottomSheetFragment.updateEmptyState()
            }
        }
        val activity = quanomexWalletBottomSheetFragment.activity
        if (activity is CalvaFenActivity) {
            activity.showLoading()
        }
        val viewModel = quanomexWalletBottomSheetFragment.viewModelLazy.value as CafeSolViewModel
        // The endpoint is built from the host in ApiConfig.host, and ActionCallback kind 1
        // receives the reply on the view model.
        val url = "https://" + ApiConfig.host + "v7/app/GiftCard/Delete"
        viewModel.repository.deleteGiftCard(url, giftCard.number, ActionCallback(viewModel, 1))
    }

    fun loadGiftCards(callback: Function1<*, *>, index: Int) {
        // Same launch pattern as requestLiveOrder: the background load runs through LoadAction,
        // and the launch result replaces second.
        second = CoroutineLauncher.launch(
            CoroutineScopes.create(BackgroundDispatcher.instance), null, null,
            { LoadAction(this, index, callback as (Resource) -> Unit).run() }, 3
        )
    }

    override fun get(key: KClass<*>): TypeSerializer? {
        // The ClassValue yields one reference holder per class. A cached entry is reused while its
        // SoftReference still holds it, and the garbage collector may clear it under memory
        // pressure. After that, getOrSetWithLock rebuilds the entry under a lock by calling the
        // function in first.
        val reference = (second as ClassValue<*>).get(key.java)!!
        val cached = (reference.privateField("reference") as SoftReference<*>).get()
        return (cached ?: reference.callPrivate("getOrSetWithLock", {
            // The entry's serializer is null when the function in first returned null for that
            // class.
            newPrivate("kotlinx.serialization.internal.CacheEntry", (first as (KClass<*>) -> KSerializer<Any?>?).invoke(key))
        }))!!.privateField("serializer") as TypeSerializer?
    }

    val inputMethodManager: InputMethodManager
        get() = (second as Lazy<InputMethodManager>).value

    /**
     * The callback is wrapped in a stub for the delegate, and a RemoteException is rethrown
     * unchecked as RuntimeRemoteException.
     */
    fun setMapCallback(callback: MapReadyCallback) {
        try {
            val delegate = second as MapFragmentDelegate
            val stub = MapReadyCallbackStub(callback)
            delegate.getMapAsync(stub)
        } catch (remoteException: RemoteException) {
            throw RuntimeRemoteException(remoteException)
        }
    }

    fun getStringResourceByName(aString: String): String? {
        val appPackageName = second as String
        val resources = first as Resources
        // getIdentifier returns 0 when the package has no string with that name, so a name such as
        // "missing_label" that is not defined yields null instead of an exception.
        val identifier = resources.getIdentifier(aString, "string", appPackageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun isWithinBounds(point: Point): Boolean {
        // True only when 0 ≤ x < width and 0 < y < height of the grid in first.
        val x = point.x
        if (x >= 0.0f) {
            val grid = first as BitGrid
            if (x < grid.width) {
                val y = point.y
                if (y > 0.0f && y < grid.height) {
                    return true
                }
            }
        }
        return false
    }

    override fun matches(viewNode: ViewNode, view: View?): Boolean {
        // Kind 5 filter built by or(): the second filter is consulted only when the first does not
        // match.
        return (first as ViewFilter).matches(viewNode, view) || (second as ViewFilter).matches(viewNode, view)
    }

    fun registerPrimitiveConstructor(constructor: ConstructorEntry) {
        // Entries are keyed by the pair of key class and primitive class. Registering an equal
        // entry again is a no-op, while a different one under the same key throws
        // GeneralSecurityException.
        val key = ConstructorKey(constructor.keyClass, constructor.primitiveClass)
        val mapping = first as HashMap<Any, Any>
        if (mapping.containsKey(key)) {
            val existing = mapping[key] as ConstructorEntry
            // Equality is checked in both directions, so an entry whose equals is not symmetric is
            // still refused.
            if (existing != constructor || constructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: $key"
                )
            }
        } else {
            mapping[key] = constructor
        }
    }

    fun registerPrimitiveWrapper(wrapper: WrapperEntry?) {
        // Wrappers are keyed by input class alone; a repeat must be equal both ways, or
        // GeneralSecurityException is thrown.
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.inputPrimitiveClass
        val mapping = second as HashMap<Any, Any>
        if (mapping.containsKey(inputClass)) {
            val existing = mapping[inputClass] as WrapperEntry
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" +
                        inputClass
                )
            }
        } else {
            mapping[inputClass] = wrapper
        }
    }

    /**
     * A biometric error still completes sign-up with the stored AuthResponse, but no credentials
     * are saved.
     */
    override fun onError(exception: Exception) {
        (first as SignUpActivity).onAuthenticated(second as AuthResponse)
    }

    override fun onResponse(call: Call, response: Response) {
        val callback = first as HttpCallback
        val httpCall = second as HttpCall
        val parsed: RawHttpResponse
        try {
            // If parsing fails, the error goes to onFailure and the method returns, so the
            // callback never gets both onFailure and onResponse for one call.
            parsed = httpCall.parseResponse(response)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            try {
                callback.onFailure(httpCall, e)
            } catch (e2: Throwable) {
                Errors.throwIfFatal(e2)
                e2.printStackTrace()
            }
            return
        }
        try {
            // An exception thrown by the callback's own onResponse goes through
            // Errors.throwIfFatal and, if that returns, is printed; it is not routed to onFailure.
            callback.onResponse(httpCall, parsed)
        } catch (e: Throwable) {
            Errors.throwIfFatal(e)
            e.printStackTrace()
        }
    }

    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                // Kind 3 runs when a releasing capture session has finished. The session is
                // removed from the releasing set, and the camera is closed only if no other
                // session is still releasing.
                val captureSession = second as CaptureSessionHolder
                captureSession.releasingSessions.remove(first as CaptureSession)
                val state = InternalHelpers.stateIndex(captureSession.state)
                // The method returns early unless the state index is 1, 4, 5, or 6 with a nonzero
                // error code. For example, state 6 with error code 0 returns without closing, and
                // states 5 and 6 log before the check.
                if (state != 1 && state != 4) {
                    if (state != 5 && (state != 6 || captureSession.errorCode == 0)) {
                        return
                    }
                    captureSession.debugLog(
                        "Camera reopen required. Checking if the current camera can be closed safely.",
                        null
                    )
                }
                if (captureSession.releasingSessions.isEmpty()) {
                    if (captureSession.cameraDevice != null) {
                        captureSession.debugLog("closing camera", null)
                        captureSession.cameraDevice.close()
                        // The device field is cleared after closing so that a later call does not
                        // close it twice.
                        captureSession.cameraDevice = null
                    }
                }
            }

            4 -> {
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }

            else -> (first as ResultConsumer<SurfaceRequest.Result>).accept(SurfaceResult(0, second as Surface))
        }
    }

    override fun or(other: ViewFilter): ViewFilter {
        // Keeps this filter first and other second, so matches tries this one before other.
        return CallbackAdapter(5, this, other, false)
    }

    override fun startWork(workSpecId: WorkId, runtimeExtras: WorkerParameters.RuntimeExtras?) {
        (second as WorkTaskExecutor).executeOnTaskThread { (first as WorkProcessor).startWork(workSpecId, runtimeExtras) }
    }

    override fun stopWork(workSpecId: WorkId, reason: Int) {
        // The stop is wrapped in a StopWorkTask and posted to the same task thread that startWork
        // uses.
        val task = StopWorkTask(first as WorkProcessor, workSpecId, false, reason)
        (second as WorkTaskExecutor).executeOnTaskThread(task)
    }

    override fun onCancelled() {}

    /** Walks the line between two points (Bresenham) and counts colour changes on the grid. */
    fun countLineTransitions(from: Point, to: Point): Int {
        // Coordinates are truncated to ints. For steep lines the axes are swapped, so the loop
        // always steps along the longer axis, and the swap is undone at each grid.get.
        var fromX = from.x.toInt()
        var fromY = from.y.toInt()
        var toX = to.x.toInt()
        var toY = to.y.toInt()
        val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
        if (steep) {
            var swap = fromX
            fromX = fromY
            fromY = swap
            swap = toX
            toX = toY
            toY = swap
        }
        val dx = Math.abs(toX - fromX)
        val dy = Math.abs(toY - fromY)
        // Bresenham error term: for (0,0) to (4,2), dx is 4, dy is 2 and error starts at -2. The
        // loop samples (0,0), (1,0), (2,1) and (3,1), raising y whenever error goes above 0.
        var error = -dx / 2
        val yStep = if (fromY < toY) 1 else -1
        val xStep = if (fromX < toX) 1 else -1
        var transitions = 0
        val grid = first as BitGrid
        // The starting pixel sets the initial colour, so a transition is counted only when a later
        // sample differs from the previous one.
        var inBlack = grid.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
        var x = fromX
        var y = fromY
        // The loop stops before reaching toX, so the end pixel itself is never sampled.
        while (x != toX) {
            val isBlack = grid.get(if (steep) y else x, if (steep) x else y)
            if (isBlack != inBlack) {
                transitions++
                inBlack = isBlack
            }
            error += dy
            if (error > 0) {
                // If y has already reached toY when the error asks for another y step, counting
                // stops early with the transitions so far.
                if (y == toY) {
                    return transitions
                }
                y += yStep
                error -= dx
            }
            x += xStep
        }
        return transitions
    }

    companion object {
        /** Moves the point one unit further away from the given centre on each axis. */
        @JvmStatic
        fun expandFrom(point: Point, centerX: Float, centerY: Float): Point {
            // Each axis moves 1 away from the centre, and a coordinate equal to the centre moves
            // up. For example, (3,5) with centre (4,4) becomes (2,6).
            val x = point.x
            val newX = if (x < centerX) x - 1.0f else x + 1.0f
            val y = point.y
            val newY = if (y < centerY) y - 1.0f else y + 1.0f
            return Point(newX, newY)
        }

        /** Returns the point one (steps + 1)-th of the way from [from] towards [to]. */
        @JvmStatic
        fun stepToward(from: Point, to: Point, steps: Int): Point {
            // The step is the full difference divided by steps + 1. For example, from (0,0) to
            // (10,20) with steps 4 the divisor is 5, which gives (2,4).
            val divisor = (steps + 1).toFloat()
            return Point(from.x + (to.x - from.x) / divisor, from.y + (to.y - from.y) / divisor)
        }
    }
}
