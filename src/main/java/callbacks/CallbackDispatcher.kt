/*
 * Adapts one object to many callback interfaces: each instance holds a target and an integer kind,
 * every callback casts the target to the type it expects, and most switch on kind to choose the
 * handler. A kind paired with the wrong target type only fails with a ClassCastException when the
 * callback fires. Several branches reach library members by name through LibraryInternals. The
 * file-ready path is the largest: it parses a weights file, renames its tensors, builds a
 * ModelRegistry and then hands each model slave's rule file to a CallbackDispatcher2, downloading
 * it first when it is absent.
 */
package callbacks

import api.AddressApi
import app.ui.binding.FormBinding
import camera.ClientArgs
import camera.ImageWrapper
import app.crash.CrashLogger
import dispatch.CallbackDispatcher2
import download.FileCallback
import download.FileDownloadTask
import functions.ValueFunction
import futures.Completer
import futures.FutureProvider
import input.OnClearListener
import mapping.FloatTensor
import model.ModelFiles
import quanomex.mapping.ModelRegistry
import quanomex.mapping.ModelSlave
import quanomex.mapping.name
import quanomex.mapping.ruleUrl
import quanomex.mapping.version
import internals.LibraryInternals
import app.offers.OffersFragment
import app.callbacks2.LambdaDispatcher as ContextAction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshCallback
import reload.ReloadCallback
import app.callbacks5.ResultCallback2
import app.shopnow.ShopNowFragment
import app.quanomex.ui.FragmentTask
import app.quanomex.ui.WalletFragment

import androidx.fragment.app.r0_2

import com.melrerel.internal.geo.geofencing.GeofencingWorker
import com.melrerel.internal.permission.GeofencePermissions
import com.melrerel.internal.permission.PermissionHelper
import com.melrerel.internal.permission.PermissionsCallback
import com.melrerel.internal.push.FcmRender
import com.melrerel.internal.util.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.A_2
import com.google.firebase.messaging.C_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.stripe.android.camera.CameraXAdapter
import com.stripe.android.stripecardscan.cardscan.CardScanSheet

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture

import kotlin.text.Charsets

import org.json.JSONObject

/**
 * Neither target nor kind is ever reassigned; in each switch the else branch takes every kind not
 * listed, so an unlisted kind always lands in the last handler.
 */
class CallbackDispatcher(val target: Any, val kind: Int) : ValueFunction, OnClearListener, RefreshCallback, FileCallback,
    PermissionsCallback, OnSuccessListener<Any?>, OnFailureListener, Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>,
    FutureProvider, ClientArgs, OnCompleteListener<Any?>, SuccessContinuation<Any?, Any?>, ReloadCallback, r0_2 {

    /**
     * Swipe-to-refresh handler: kind 4 reloads shop data, kind 6 refreshes the wallet, and any
     * other kind resets the offers selection.
     */
    override fun onRefresh() {
        when (kind) {
            4 -> {
                (target as ShopNowFragment).loadShopNowData()
            }
            6 -> {
                val fragment = target as WalletFragment
                val operation = ContextAction(fragment, 25)
                // The context action runs only while the fragment is attached, because
                // requireContext throws once it is detached.
                if (fragment.isAdded && fragment.context != null) {
                    val context = fragment.requireContext()
                    operation.invoke(context)
                }
                val handler = Handler(Looper.getMainLooper())
                val task = FragmentTask(fragment, 2)
                // The follow-up FragmentTask is queued on the main looper 4000 ms later whether or
                // not the context action ran.
                handler.postDelayed(task, 4000L)
            }
            else -> {
                // The host activity must be a CalvaFenActivity or the cast throws; its offers
                // anchor is cleared before offers are requested again.
                val fragment = target as OffersFragment
                (fragment.getHostActivity() as CalvaFenActivity).offersSelection.anchor = null
                fragment.viewModel.offer()
            }
        }
    }

    /**
     * Deferred-component handler: kind 13 runs the native-component proxy's constructor lambda,
     * any other kind runs the remote-config proxy's listener lambda, each given the provider that
     * has become available.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            13 -> {
                LibraryInternals.call(target as CrashlyticsNativeComponentDeferredProxy, "lambda\$new\$0", provider)
            }
            else -> {
                LibraryInternals.callStatic(RemoteConfigDeferredProxy::class.java, "lambda\$setupListener\$0", target as CrashlyticsRemoteConfigListener, provider)
            }
        }
    }

    /**
     * The returned value becomes the future's tag: a fixed string in the frame-completer branch,
     * the completer itself otherwise.
     */
    override fun attachCompleter(completer: Completer): Any? {
        return when (kind) {
            2 -> {
                // CameraX TextureViewImplementation's next-frame completer (package-private field).
                @Suppress("UNCHECKED_CAST")
                (LibraryInternals.field(target, "mNextFrameCompleter") as java.util.concurrent.atomic.AtomicReference<Any?>).set(completer)
                "textureViewImpl_waitForNextFrame"
            }
            else -> {
                // GeofencingWorker.startWork's future body (R8's static form `a`): the region
                // crossing in the work's input is sent (private sendLocationCrossing sets or fails
                // the completer), and the completer is the future's tag.
                val worker = target as GeofencingWorker
                val regionStatus = com.melrerel.internal.api.command.RegionStatus()
                    .fromJson(worker.inputData.getString(GeofencingWorker.REGION_STATUS))
                // When the input data holds no parseable region status, nothing is sent and the
                // completer is returned without being set or failed.
                if (regionStatus != null) {
                    LibraryInternals.call(worker, "sendLocationCrossing", regionStatus, worker.applicationContext, completer)
                }
                completer
            }
        }
    }

    /**
     * Success continuation that passes the fetch response target and the result, cast to
     * ConfigContainer, to ConfigFetchHandler; kind is not consulted here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer) as Task<Any?>
    }

    /**
     * Task continuation: kind 17 turns a response bundle into a token string, while the other
     * kinds forward the finished task to library handlers.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            15 -> {
                LibraryInternals.call(target as SessionReportingCoordinator, "onReportSendComplete", task)
            }
            16 -> {
                LibraryInternals.callStatic(Utils::class.java, "lambda\$awaitEvenIfOnMainThread\$0", target as CountDownLatch, task)
            }
            17 -> {
                // getResult rethrows an IOException failure of the task as is; other failures
                // surface as the Tasks runtime exception.
                val taskResult = task.getResult(IOException::class.java)
                val result = taskResult as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // Resolution order is registration_id, then unregistered, then error: a bundle
                // with error RST throws INSTANCE_ID_RESET, error TIMEOUT throws TIMEOUT, and one
                // with none of the three keys logs a warning and throws SERVICE_NOT_AVAILABLE.
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val err = result.getString("error")
                        if ("RST" == err) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (err != null) {
                            throw IOException(err)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                // The token is whichever of registration_id or unregistered was found first.
                token
            }
            21 -> {
                FirebaseRemoteConfig.e(target as Task<*>, task)
            }
            26 -> {
                LibraryInternals.callStatic(CrashlyticsWorker::class.java, "lambda\$submit\$1", target as Runnable, task)
            }
            else -> {
                LibraryInternals.callStatic(CrashlyticsWorker::class.java, "lambda\$submitTaskOnSuccess\$5", target as SuccessContinuation<*, *>, task)
            }
        }
    }

    /**
     * Kind 0 applies a wrapped lambda to the value; any other kind passes the value to the
     * target's encode method, looked up by name through LibraryInternals.
     */
    override fun apply(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // A LiveData map function: the wrapped lambda maps the value.
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(obj)
            }
            else -> {
                // firebase-sessions EventGDTLogger's private encode(SessionEvent) (the class is internal).
                LibraryInternals.call(target, "encode", obj)
            }
        }
    }

    /**
     * The target must be the list of ModelSlave entries to load once the weights file at path is
     * ready; no slave is touched unless parsing, renaming and registry construction all succeed.
     */
    override fun onFileReady(path: File) {
        @Suppress("UNCHECKED_CAST")
        val slaves = target as ArrayList<ModelSlave>
        // File layout: little-endian header length, JSON header of tensor shapes, then little-endian float data
        val weights: HashMap<String, FloatTensor>? = run {
            // Parsing is skipped, giving null weights, while CrashLogger marks ModelFiles as
            // crashing.
            if (CrashLogger.isCrashing(ModelFiles::class.java)) {
                return@run null
            }
            try {
                try {
                    val stream = FileInputStream(path)
                    val available = stream.available()
                    val dataStream = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    dataStream.readFully(bytes)
                    dataStream.close()
                    // Fewer than 4 bytes cannot hold the header length, so the file yields no
                    // weights.
                    if (available < 4) {
                        return@run null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val headerLength = header.int
                    // Tensor data starts right after the header: a header length of 20 puts the
                    // first tensor at byte 24.
                    var offset = headerLength + 4
                    if (available < offset) {
                        return@run null
                    }
                    val json = JSONObject(String(bytes, 4, headerLength, Charsets.UTF_8))
                    val names = json.names()
                    val count = names.length()
                    val keys = arrayOfNulls<String>(count)
                    for (i in 0 until count) {
                        keys[i] = names.getString(i)
                    }
                    // Keys are sorted so tensors are read in name order, and data offsets are
                    // assigned in that order; the file's tensor data must follow the same order.
                    keys.sort()
                    val result = HashMap<String, FloatTensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeArray = json.getJSONArray(key)
                        val rank = shapeArray.length()
                        val shape = IntArray(rank)
                        var size = 1
                        for (j in 0 until rank) {
                            shape[j] = shapeArray.getInt(j)
                            size *= shape[j]
                        }
                        // Each float takes 4 bytes: shape [2, 3] gives size 6 and 24 bytes, so a
                        // tensor starting at 24 ends at 48, which becomes the next offset.
                        val byteCount = size * 4
                        val end = offset + byteCount
                        // A tensor running past the bytes read discards all weights instead of
                        // returning a partial map.
                        if (end > available) {
                            return@run null
                        }
                        val data = ByteBuffer.wrap(bytes, offset, byteCount)
                        data.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = FloatTensor(shape)
                        data.asFloatBuffer().get(tensor.data, 0, size)
                        result[key] = tensor
                        offset = end
                    }
                    return@run result
                } catch (e: Exception) {
                }
            } catch (e: Throwable) {
                // Throwables that are not Exceptions are reported to CrashLogger; either catch
                // leaves the weights null.
                CrashLogger.handleThrowable(ModelFiles::class.java, e)
            }
            null
        }
        val renamedWeights: HashMap<String, FloatTensor>? = run {
            if (weights == null) {
                return@run null
            }
            val result = HashMap<String, FloatTensor>()
            // The key mapping is read only while ModelRegistry is not marked crashing; a failure
            // reading it is reported and treated as no mapping, so all keys stay unchanged.
            val keyMapping: Map<String, String>? = if (!CrashLogger.isCrashing(ModelRegistry::class.java)) {
                try {
                    ModelRegistry.keyMapping
                } catch (e: Throwable) {
                    CrashLogger.handleThrowable(ModelRegistry::class.java, e)
                    null
                }
            } else {
                null
            }
            for ((key, value) in weights) {
                var newKey = key
                if (keyMapping != null && keyMapping.containsKey(key)) {
                    // A key mapped to null aborts renaming and no registry is built; unmapped keys
                    // keep their names, and when two keys map to the same name only one tensor
                    // survives.
                    newKey = keyMapping[key] ?: return@run null
                }
                result[newKey] = value
            }
            result
        }
        val registry = if (renamedWeights != null) {
            try {
                // An exception from the constructor leaves the registry null, so no slave is
                // processed.
                ModelRegistry(renamedWeights)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (registry != null) {
            for (modelSlave in slaves) {
                // The rule file name joins slave name and version, e.g. name m with version 2
                // gives m_2_rule inside the model directory.
                val modelFile = File(ModelFiles.getModelDirectory(), "${modelSlave.name}_${modelSlave.version}_rule")
                val rm = CallbackDispatcher2(18, modelSlave, registry)
                val ruleUrl = modelSlave.ruleUrl
                // Downloads only when a URL exists and the file is absent; otherwise the callback
                // runs at once, even on a missing file when there is no URL.
                if (ruleUrl != null && !modelFile.exists()) {
                    FileDownloadTask(ruleUrl, modelFile, rm).execute()
                } else {
                    rm.onFileReady(modelFile)
                }
            }
        }
    }

    /**
     * Fragment result listener: kind 5 applies shopper notes to the product details screen, other
     * kinds forward the bundle and request key to the card-scan sheet's result handler.
     */
    override fun e(bundle: Bundle, resultKey: String) {
        when (kind) {
            5 -> {
                val notesForShopper = bundle.getString("notes_for_shopper")
                (target as ProductDetailsActivity).apply {
                    notesForShopperText = notesForShopper
                    isNotesPermanent = bundle.getBoolean("is_permanent", false)
                    // The notes section is shown only for non-empty notes; is_permanent defaults
                    // to false when the bundle lacks it.
                    setNotesForShopperVisible(!notesForShopperText.isNullOrEmpty())
                }
            }
            else -> {
                CardScanSheet.a(target as Function1<*, *>, resultKey, bundle)
            }
        }
    }

    /**
     * Forwards each camera frame to the CameraXAdapter target; kind is not consulted.
     */
    override fun onImage(image: ImageWrapper) {
        CameraXAdapter.e(target as CameraXAdapter, image)
    }

    /**
     * Kind 18 passes the Intent target to A_2.b, kind 19 sets a null result on C_2's b, and any
     * other kind cancels the ScheduledFuture target with false, so a task already running is not
     * interrupted.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            18 -> {
                A_2.b(target as android.content.Intent)
            }
            19 -> {
                (target as C_2).b.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Permission results go to GeofencePermissions for kind 9 and to PermissionActivity for any
     * other kind; a null result is passed through unchanged.
     */
    override fun onPermissionsResult(result: MutableMap<*, *>?) {
        when (kind) {
            9 -> {
                GeofencePermissions.a(target as GeofencePermissions, result)
            }
            else -> {
                PermissionHelper.PermissionActivity.h(target as PermissionHelper.PermissionActivity, result)
            }
        }
    }

    /**
     * Kind 11 requires a String result and the cast throws otherwise; every other kind hands any
     * result, null included, to the ResultCallback2.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            11 -> {
                FcmRender.a(target as ResultCallback, result as String)
            }
            else -> {
                (target as ResultCallback2).invoke(result)
            }
        }
    }

    /**
     * Every failure goes to FcmRender regardless of kind, so the target must be an FcmRender
     * whenever this listener is registered.
     */
    override fun onFailure(e: Exception) {
        FcmRender.b(target as FcmRender, e)
    }

    /**
     * The fifth view's text is reset only when it is non-empty, so an already empty field is not
     * set again.
     */
    override fun onClear() {
        val binding = target as FormBinding
        if ((binding.fifthView as CustomTextInputEditText).getInputText().length > 0) {
            (binding.fifthView as CustomTextInputEditText).setInputText("")
        }
    }
}
