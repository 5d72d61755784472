/*
 * Routes many unrelated callback, listener and helper interfaces through one class. Every instance
 * holds an untyped delegate and an integer tag that its constructor fixes. Most methods cast the
 * delegate to the one type they need, so an instance only works for the methods that match how it
 * was built; any other call fails the cast with a ClassCastException. The tag picks the branch in
 * onAction, onCancel2 and the single-int constructor. The rest of the class covers Matroska
 * element parsing over an MkvParser, memory-cache lookups for an image loader, camera preview
 * wiring, JSON and barcode encoding, and home-screen navigation.
 */
package app.auth

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.BaseBundle
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.widget.Toast
import anim.ActivityTransitions
import analytics.AnalyticsManager as Analytics
import analytics.LogEvent as AnalyticsEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.L_2
import androidx.media3.common.ParserException
import androidx.work.impl.WorkDatabase
import androidx.compose.animation.core.FloatAnimationSpec as FloatSpec
import androidx.compose.animation.core.FloatSpringSpec as FloatSpring
import animation.SpecProvider
import com.google.zxing.BarcodeFormat as CodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer as CodeWriter
import biometric.BiometricResult
import com.google.zxing.common.BitMatrix as BitGrid
import callbacks.ErrorCallback
import androidx.media3.common.ColorInfo
import com.quanomex.valueclubcard.R
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.internal.g_2
import com.google.firebase.auth.internal.zzj
import com.google.firebase.components.d_2
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import core.EnumValues
import core.TaggedCallback
import countries.CountryListener
import account.AccountCallback
import app.cart2.QuanomexRemoteDataSource as LoyaltyRepository
import app.cart2.ShopRepository
import app.cart2.ConsumerRepository as UserRepository
import dialogs.ConfirmListener
import dialogs.DismissListener
import com.google.zxing.oned.EAN13Writer as Ean13Encoder
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.domain.requestBody.CheckPasswordRequestBody
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.domain.requestBody.SignOutRequestBody
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
// The biometric log-in of the sign-in screen (as MultiRouteHandler kind 15 does it).
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity as SignInActivity
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView
import androidx.media3.extractor.ExtractorInput as DataInput
import androidx.media3.extractor.TrackOutput.CryptoData as EncryptionData
import androidx.media3.extractor.SeekMap.Unseekable as UnseekableSeekMap
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility as UriUtils
import fling.FlingSpec
import app.quanomex.home.QuanomexHomeFragment as HomeScreen
import coil.memory.MemoryCache.Key as CacheKey
import coil.memory.MemoryCache.Value as CachedBitmap
import imagecache.MemCache
import imagecache.WeakEntry
import imagecheck.RequestChecker
import coil.key.Keyer as KeyMaker
import imageloader.ImageEngine
import coil.EventListener as LoadListener
import coil.decode.DecodeUtils
import coil.request.Options as LoadOptions
import coil.request.ImageRequest as LoadRequest
import coil.request.SuccessResult as LoadSuccess
import coil.request.Parameters.Entry as ParameterEntry
import coil.size.Dimension.Pixels as PixelDimension
import coil.size.Scale as ScaleMode
import coil.size.Size as TargetSize
import coil.decode.DataSource as ImageOrigin
import coil.transform.Transformation as ImageTransform
import imageutil.RequestUtils
import isolation.IsolatedRunTask
import isolation.IsolationCancelled
import java.io.IOException
import java.io.StringWriter
import java.io.Writer
import java.util.Collections
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicReference
import json.JsonObjectEncoder
import json.fallbackEncoder
import json.ignoreNullValues
import json.objectEncoders
import json.valueEncoders
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import listeners.ReloadListener
import androidx.camera.core.Logger as CameraLog
import androidx.media3.common.util.Assertions as Checks
import app.collections.LongList
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity as NfcScreen
import app.dispatch.ActionDispatcher as StripeSettingsUseCase
import pipeline.ImageChain
import androidx.camera.core.SurfaceRequest as PreviewSurfaceRequest
import androidx.camera.core.Preview.SurfaceProvider as SurfaceListener
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Observable
import app.prefs.AppPreferences as Preferences
import core.PreviewViewAccess
import core.PreviewViewAccess.SURFACE_VIEW_IMPLEMENTATION as SurfaceViewRenderer
import core.PreviewViewAccess.TEXTURE_VIEW_IMPLEMENTATION as TextureViewRenderer
import core.PreviewViewAccess.STREAM_STATE_OBSERVER as StreamStateObserver
import app.coroutines3.stickerScanCoroutine
import repository.DeleteAccountTask
import app.coroutines3.SignInAction
import app.coroutines3.signOutCoroutine
import scroll.FlingConstants
import com.facebook.FacebookSdk
import shop.ShopCategory
import app.login.SignInViewModel
import core.TaggedRunnable
import androidx.camera.core.impl.utils.Threads as ThreadChecks
import ui.AuthResultListener
import app.dialogs.HomeTab as NavigationTab
import androidx.compose.ui.unit.Density as ScreenDensity
import app.forms.AppUtils
import app.cart2.IdentityService
import app.cart2.StickerRepository
import app.resource.Resource
import app.coroutines3.StickerScanLambda
import widgets.WidgetType
import counters.IntBag
import adapters.PromotionListener

class TaggedDelegate(@JvmField var delegate: Any?, @JvmField val tag: Int) : AuthResultListener, ErrorCallback,
    SurfaceListener, CodeWriter, DFS.Neighbors<ClassDescriptor>, ConfirmListener, DismissListener,
    OnSuccessListener<Any?>, d_2, ReloadListener, SpecProvider, DataEncoder, CountryListener, PromotionListener {

    /**
     * Keeps the use case under tag 16; checkStripeSettings is the only method here that casts the
     * delegate back to this type.
     */
    constructor(stripeSettingsUseCase: StripeSettingsUseCase) : this(stripeSettingsUseCase, 16)

    // The identity use case of the sign-in, sign-up, password and club card view models.
    constructor(identityService: IdentityService) : this(identityService, 30)

    // The Cafe Sol use case: sticker award and redeem calls.
    constructor(stickerRepository: StickerRepository) : this(stickerRepository, 31)

    /**
     * Repository constructors such as this one and the ones for ShopRepository (6), WorkDatabase
     * (2) and the loyalty data source (5) store the argument unchanged and differ only in the tag
     * they record.
     */
    constructor(repository: UserRepository) : this(repository, 4)

    constructor(repository: ShopRepository) : this(repository, 6)

    /**
     * Builds a dialog URI and stores it as the delegate under tag 23; a null bundle is replaced by
     * an empty Bundle, so buildUri never receives null parameters.
     */
    constructor(bundle: Bundle?, action: String) : this(null, 23) {
        val params = bundle ?: Bundle()
        // Turns the two ordinals into action names: 1 gives "context_choose" and 2 gives
        // "join_tournament", and any other value throws NullPointerException, so the list holds at
        // most two names.
        val values = EnumValues.ordinals(2)
        val gamingActions = ArrayList<String>(values.size)
        for (value in values) {
            val name: String
            if (value != 1) {
                if (value != 2) {
                    throw NullPointerException()
                }
                name = "join_tournament"
            } else {
                name = "context_choose"
            }
            gamingActions.add(name)
        }
        // Actions in that list use the host from L_2.n with the path "/dialog/<action>" and no API
        // version. Any other action gets the SDK dialog authority plus the Graph API version, so
        // "share" on version v1 becomes the path "v1/dialog/share".
        delegate = if (gamingActions.contains(action)) {
            UriUtils.buildUri(
                L_2.n(arrayOf<Any?>("fb.gg"), 1, "%s", "format(format, *args)"),
                "/dialog/$action",
                params
            )
        } else {
            UriUtils.buildUri(ServerProtocol.getDialogAuthority(), FacebookSdk.getGraphApiVersion() + "/dialog/" + action, params)
        }
    }

    /**
     * Builds the fling physics under tag 21, combining the screen density with fixed constants
     * into the physical coefficient.
     */
    constructor(density: ScreenDensity) : this(null, 21) {
        val friction = FlingConstants.friction
        val spec = FlingSpec(0)
        spec.friction = friction
        // The coefficient grows linearly with density: at density 2.0 it is 2 × 386.0878 × 160 ×
        // 0.84 ≈ 103780.4, so a denser screen decelerates a fling over more pixels.
        spec.physicalCoefficient = density.density * 386.0878f * 160.0f * 0.84f
        delegate = spec
    }

    constructor(workDatabase: WorkDatabase) : this(workDatabase, 2)

    /**
     * Only the engine is kept as the delegate; the checker argument is not stored, and the cache
     * methods call RequestChecker statically instead.
     */
    constructor(engine: ImageEngine, checker: RequestChecker) : this(engine, 26)

    /**
     * A caller-chosen tag decides the delegate: 20 gets an IntBag with capacity 8 for
     * updateOption, and every other tag gets the EAN-13 writer that the UPC-A encode methods need.
     */
    constructor(tag: Int) : this(null, tag) {
        delegate = when (tag) {
            20 -> IntBag(8)
            else -> Ean13Encoder()
        }
    }

    constructor(repository: LoyaltyRepository) : this(repository, 5)

    /**
     * Sets fields a, c and d of a u_2 holder to the flag, this instance and a fresh Mutex, and
     * keeps the holder as the delegate under tag 28.
     */
    constructor(cancelPrevious: Boolean) : this(null, 28) {
        val holder = u_2()
        holder.c = this
        holder.a = cancelPrevious
        holder.d = Mutex()
        delegate = holder
    }

    /**
     * The third argument of FloatSpringSpec is its visibility threshold, fixed here at 0.01; get
     * returns this spec no matter which index is passed.
     */
    constructor(ratio: Float, stiffness: Float) : this(null, 22) {
        delegate = FloatSpring(ratio, stiffness, 0.01f)
    }

    /**
     * Supplies graph edges for a DFS over class descriptors. Each supertype whose declaration
     * resolves, through original, to a class descriptor gives one neighbor; a supertype that
     * resolves to anything else, such as a type parameter, adds nothing.
     */
    override fun getNeighbors(current: ClassDescriptor): Iterable<ClassDescriptor> {
        val customizer = delegate as JvmBuiltInsCustomizer
        val supertypes = current.typeConstructor.supertypes
        val neighbors = ArrayList<ClassDescriptor>()
        for (type in supertypes) {
            val declaration = type.constructor.declarationDescriptor
            val original = declaration?.original
            val classDescriptor = original as? ClassDescriptor
            var neighbor: ClassDescriptor? = null
            if (classDescriptor != null) {
                // getJavaAnalogue is private to JvmBuiltInsCustomizer, so it is found by
                // reflection and made accessible before each call. When it returns null, the class
                // descriptor itself is used, so a built-in with no Java counterpart still stays in
                // the graph.
                neighbor = (JvmBuiltInsCustomizer::class.java.getDeclaredMethod("getJavaAnalogue", ClassDescriptor::class.java)
                    .also { it.isAccessible = true }.invoke(customizer, classDescriptor) as ClassDescriptor?) ?: classDescriptor
            }
            if (neighbor != null) {
                neighbors.add(neighbor)
            }
        }
        return neighbors
    }

    /**
     * Lists the component registrar class names declared in the manifest metadata of the service
     * class held as the delegate. A missing PackageManager, missing service info or unknown
     * package all end in the same empty list, after a warning that names the cause.
     */
    override fun w(context: Any?): List<String> {
        val appContext = context as Context
        val service = delegate as Class<*>
        var metadata: BaseBundle? = null
        try {
            val packageManager = appContext.packageManager
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.")
            } else {
                // The flag asks the package manager to include the service's metadata bundle,
                // which is the only part of the service info read afterwards.
                val serviceInfo = packageManager.getServiceInfo(
                    ComponentName(appContext, service), 128
                )
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", service.toString() + " has no service info.")
                } else {
                    metadata = serviceInfo.metaData
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("ComponentDiscovery", "Application info not found.")
        }
        if (metadata == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.")
            return Collections.emptyList()
        }
        val registrars: ArrayList<String> = ArrayList()
        // A key counts only when its value equals the registrar marker and the key starts with the
        // prefix. For example, the key "com.google.firebase.components:a.b.Registrar" adds
        // "a.b.Registrar", while a matching value under a key without the prefix is ignored.
        for (key in metadata.keySet()) {
            if ("com.google.firebase.components.ComponentRegistrar" == metadata.get(key) && key.startsWith(
                    "com.google.firebase.components:"
                )
            ) {
                registrars.add(key.substring("com.google.firebase.components:".length))
            }
        }
        return registrars
    }

    /**
     * Wires a camera surface request into the PreviewView held as the delegate. The steps are:
     * record the camera info, update the metering sensor rect, pick or reuse a renderer, register
     * a stream-state observer, hand the request to the renderer, and make sure the flash view is
     * attached. Every step touches view state, so the work has to run on the main thread.
     */
    override fun onSurfaceRequested(request: PreviewSurfaceRequest) {
        // Off the main thread, the request goes to a TaggedRunnable on the view's main executor
        // and this call returns at once, so nothing below runs on a camera or background thread.
        if (!ThreadChecks.isMainThread()) {
            ContextCompat.getMainExecutor((delegate as PreviewView).context)
                .execute(TaggedRunnable(17, this, request))
            return
        }
        CameraLog.d("PreviewView", "Surface requested by Preview.")
        val camera = request.camera
        // PreviewView's own fields are package-private: PreviewViewAccess reaches them by name.
        PreviewViewAccess.set(delegate!!, "mCameraInfoInternal", camera.cameraInfoInternal)
        val transform = PreviewViewAccess.get(delegate!!, "mPreviewViewMeteringPointFactory")!!
        val rect = camera.cameraInfoInternal.sensorRect
        Rational(rect.width(), rect.height())
        // The metering point factory can be read from other threads, so its sensor rect is
        // replaced under the factory's own lock.
        synchronized(transform) {
            PreviewViewAccess.call(transform, "setSensorRect", rect)
        }
        // Transformation updates for this request arrive on the main executor and go to a
        // TaggedCallback built from the view, the camera and the request.
        request.setTransformationInfoListener(
            ContextCompat.getMainExecutor((delegate as PreviewView).context),
            TaggedCallback(delegate, camera, request, 10)
        )
        val view = delegate as PreviewView
        val current = PreviewViewAccess.get(view, "mImplementation")
        val mode = PreviewViewAccess.get(view, "mImplementationMode")
        // Keeps the current renderer only when it is already a surface-view renderer and the
        // request does not need a texture view; in every other case a new renderer replaces
        // mImplementation before the observer below reads it.
        if (!PreviewViewAccess.isInstance(SurfaceViewRenderer, current) || PreviewViewAccess.shouldUseTextureView(request, mode)) {
            val target = delegate as PreviewView
            val renderer: Any
            if (PreviewViewAccess.shouldUseTextureView(request, PreviewViewAccess.get(target, "mImplementationMode"))) {
                val owner = delegate as PreviewView
                val textureRenderer = PreviewViewAccess.create(TextureViewRenderer, owner, PreviewViewAccess.get(owner, "mPreviewTransform"))
                renderer = textureRenderer
                // A fresh texture renderer starts attached, and its frame completer reference
                // starts empty.
                PreviewViewAccess.set(textureRenderer, "mIsSurfaceTextureDetachedFromView", false)
                PreviewViewAccess.set(textureRenderer, "mNextFrameCompleter", AtomicReference<Any?>())
            } else {
                val owner = delegate as PreviewView
                renderer = PreviewViewAccess.create(SurfaceViewRenderer, owner, PreviewViewAccess.get(owner, "mPreviewTransform"))
            }
            PreviewViewAccess.set(target, "mImplementation", renderer)
        }
        val owner = delegate as PreviewView
        // The observer is built after the renderer choice so that it binds to the implementation
        // that will actually draw, together with the view's stream-state live data.
        val observer = PreviewViewAccess.create(
            StreamStateObserver,
            camera.cameraInfoInternal,
            PreviewViewAccess.get(owner, "mPreviewStreamStateLiveData"),
            PreviewViewAccess.get(owner, "mImplementation")
        )
        // The observer is published as the view's active observer before it is subscribed to
        // camera state, so the view can find it as soon as callbacks start.
        @Suppress("UNCHECKED_CAST")
        (PreviewViewAccess.get(delegate!!, "mActiveStreamStateObserver") as AtomicReference<Any?>).set(observer)
        @Suppress("UNCHECKED_CAST")
        camera.cameraState
            .addObserver(ContextCompat.getMainExecutor((delegate as PreviewView).context), observer as Observable.Observer<CameraInternal.State>)
        // The renderer receives the request together with a surface-not-in-use listener wrapping
        // the observer and camera, which runs when the surface is released.
        PreviewViewAccess.call(
            PreviewViewAccess.get(delegate!!, "mImplementation")!!,
            "onSurfaceRequested",
            request,
            PreviewViewAccess.surfaceNotInUseListener(TaggedCallback(delegate, observer, camera, 11))
        )
        val container = delegate as PreviewView
        val flashView = PreviewViewAccess.get(container, "mScreenFlashView") as android.view.View
        // indexOfChild returns -1 when the flash view is not a child, so repeated surface requests
        // never add it twice.
        if (container.indexOfChild(flashView) == -1) {
            val parent = delegate as PreviewView
            parent.addView(flashView)
        }
    }

    /**
     * Completes the TaskCompletionSource held as the delegate. The incoming string is set as field
     * c of a new g_2, and the zzj that zza returns is passed to setResult; a null string is
     * carried through as null.
     */
    override fun onSuccess(result: Any?) {
        val s = result as String?
        val action = g_2()
        action.c = s
        val info: zzj = action.zza()
        (delegate as TaskCompletionSource<Any?>).setResult(info)
    }

    /**
     * Shows the generic server-error text as a short toast on the sign-in activity held as the
     * delegate; the exception itself is not logged or shown.
     */
    override fun onError(e: java.lang.Exception) {
        val act: Context = delegate as SignInActivity
        Toast.makeText(act, act.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
    }

    /**
     * Confirms a dialog according to the tag: 12 opens the system NFC settings, 11 returns the
     * product-details result, and any other tag starts account deletion. The delegate must be the
     * activity that matches the tag.
     */
    override fun onAction() {
        when (tag) {
            12 -> {
                val intent = Intent("android.settings.NFC_SETTINGS")
                (delegate as NfcScreen).startActivity(intent)
            }
            11 -> {
                val activity = delegate as ProductDetailsActivity
                val binding = activity.binding
                // Without a binding the quantity cannot be read, so the activity neither sets a
                // result nor finishes.
                if (binding != null) {
                    val intent = activity.intent
                    val position = activity.productPosition
                    // A position of -1 means the product has no list position, so the extra is
                    // left out rather than sent as -1.
                    if (position != -1) {
                        intent.putExtra("tag_product_position", position)
                    }
                    intent.putExtra("tag_product_count", binding.quantityView.quantity.toString())
                    intent.putExtra("tag_product_id", activity.productId)
                    intent.putExtra("tag_add_or_update", activity.addOrUpdate)
                    intent.putExtra("tag_is_favourite", activity.productDetails!!.isFavorite)
                    intent.putExtra("tag_product", activity.productDetails!!.specialCategoryID)
                    // The result code 1247 is what the caller must check to read these extras;
                    // finishing before the transition call lets the slide animation replace the
                    // default one.
                    activity.setResult(1247, intent)
                    activity.finish()
                    ActivityTransitions.apply(
                        activity,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left,
                    )
                }
            }
            else -> {
                // The loading state and the analytics event come before the request so the user
                // sees progress while the call runs. The delete task runs on an IO coroutine and
                // reports through an AccountCallback bound to the same view model.
                val activity = delegate as AccountDetailsActivity
                activity.showLoading()
                AccountDetailsActivity.logEvent("delete account save")
                val viewModel = activity.viewModel
                val onResult = AccountCallback(viewModel, 0)
                val repository = viewModel.repository
                CoroutineScope(Dispatchers.IO).launch(block = DeleteAccountTask(repository, onResult))
            }
        }
    }

    /**
     * Cancelling under tag 12 does nothing; every other tag only logs the cancel event, without
     * touching the account.
     */
    override fun onCancel2() {
        when (tag) {
            12 -> {

            }
            else -> {
                AccountDetailsActivity.logEvent("delete account cancel")
            }
        }
    }

    override fun onNeutral() {}

    private fun noOp() {}

    /**
     * Writes the object as JSON to the given writer, using the object encoders, value encoders,
     * fallback encoder and null-skipping setting of the builder held as the delegate. close comes
     * before flush, so the JSON is complete before the writer pushes it on.
     */
    @Throws(IOException::class)
    override fun encode(`object`: Any, writer: Writer) {
        val builder = delegate as JsonDataEncoderBuilder
        val encoder = JsonObjectEncoder(
            writer,
            builder.objectEncoders,
            builder.valueEncoders,
            builder.fallbackEncoder,
            builder.ignoreNullValues
        )
        encoder.add(`object`, false)
        encoder.close()
        encoder.writer.flush()
    }


    /**
     * An IOException is swallowed, so the result holds whatever was written before the failure and
     * may be partial or empty JSON.
     */
    override fun encode(`object`: Any): String {
        val stringWriter = StringWriter()
        try {
            encode(`object`, stringWriter)
        } catch (e: IOException) {
            // Do nothing
        }
        return stringWriter.toString()
    }

    /**
     * The index is ignored; every call returns the same spring built by the two-float constructor.
     */
    override fun get(index: Int): FloatSpec {
        return delegate as FloatSpring
    }


    /**
     * Adds the option only when z is true; passing false never removes a value that an earlier
     * call added.
     */
    fun updateOption(i: Int, z: Boolean) {
        val options = delegate as IntBag
        if (z) {
            options.add(i)
        }
    }


    /**
     * Handles the start of a Matroska master element by resetting or creating the parser state
     * that its child elements will fill. Ids not listed leave the parser untouched.
     */
    @Throws(ParserException::class)
    fun readMasterElement(
        id: Int,
        contentPosition: Long,
        contentSize: Long
    ) {
        val parser = delegate as MkvParser
        Checks.checkStateNotNull(parser.output)
        when (id) {
            // Element 160 starts a new block group: the reference-block flag and the discard
            // padding are cleared so values from the previous group do not carry over.
            160 -> {
                parser.hasReferenceBlock = false
                parser.discardPaddingNs = 0L
            }
            174 -> {
                // Element 174 starts a track whose fields begin at defaults. Most of them are -1
                // so that readIntegerElement can tell whether a value was given, while a few get
                // concrete values: 1 channel, 8000 Hz, luminance 1000 and 200, language "eng" and
                // the default flag set.
                val track = MkvTrack()
                track.width = -1
                track.height = -1
                track.bitsPerChannel = -1
                track.displayWidth = -1
                track.displayHeight = -1
                track.displayUnit = 0
                track.projectionType = -1
                track.projectionPoseYaw = 0.0f
                track.projectionPosePitch = 0.0f
                track.projectionPoseRoll = 0.0f
                track.projectionData = null
                track.stereoMode = -1
                track.hasColorInfo = false
                track.colorSpace = -1
                track.colorTransfer = -1
                track.colorRange = -1
                track.maxContentLuminance = 1000
                track.maxFrameAverageLuminance = 200
                track.primaryRX = -1.0f
                track.primaryRY = -1.0f
                track.primaryGX = -1.0f
                track.primaryGY = -1.0f
                track.primaryBX = -1.0f
                track.primaryBY = -1.0f
                track.whitePointX = -1.0f
                track.whitePointY = -1.0f
                track.maxMasteringLuminance = -1.0f
                track.minMasteringLuminance = -1.0f
                track.channelCount = 1
                track.audioBitDepth = -1
                track.sampleRate = 8000
                track.codecDelayNs = 0L
                track.seekPreRollNs = 0L
                track.flagDefault = true
                track.language = "eng"
                parser.currentTrack = track
            }
            // Clearing seenCuePosition lets the next 241 element record one cluster position for
            // this cue point.
            187 -> parser.seenCuePosition = false
            19899 -> {
                parser.seekEntryId = -1
                parser.seekEntryPosition = -1L
            }
            // Elements 20533 and 21968 need a current track; requireTrack is given the id before
            // the track flag is set.
            20533 -> {
                parser.requireTrack(id)
                parser.currentTrack.hasContentEncryption = true
            }
            21968 -> {
                parser.requireTrack(id)
                parser.currentTrack.hasColorInfo = true
            }
            // Remembers where the segment's content starts and how long it is. A second segment at
            // a different offset throws, while the same segment seen again at the same offset is
            // accepted.
            408125543 -> {
                val segmentPosition = parser.segmentContentPosition
                if (segmentPosition != -1L && segmentPosition != contentPosition) {
                    throw ParserException.createForMalformedContainer("Multiple Segment elements not supported", null)
                }
                parser.segmentContentPosition = contentPosition
                parser.segmentContentSize = contentSize
            }
            // Fresh lists replace any earlier cue data, so cue times and cluster positions from
            // element 179 and 241 always come in matching pairs from one cue section.
            475249515 -> {
                parser.cueTimesUs = LongList()
                parser.cueClusterPositions = LongList()
            }
            // The seek map is emitted at most once. If cues are wanted and their position is
            // known, a seek to them is scheduled; otherwise an unseekable map with the known
            // duration is sent right away.
            524531317 -> if (!parser.seekMapSent) {
                if (parser.seekForCues && parser.cuesContentPosition != -1L) {
                    parser.pendingSeekForCues = true
                } else {
                    parser.output.seekMap(UnseekableSeekMap(parser.durationUs))
                    parser.seekMapSent = true
                }
            }
        }
    }

    /**
     * Reads a Matroska binary element. Ids 161 and 163 go through block parsing below, a fixed set
     * of other ids store or skip their bytes, and any other id throws. headerSize counts bytes of
     * the block header read so far and starts at 4, which covers the track-number varint slot plus
     * the timecode and flag bytes.
     */
    @Throws(ParserException::class)
    fun readElement(
        id: Int,
        contentSize: Int,
        input: DataInput
    ) {
        val parser = delegate as MkvParser
        val tracks = parser.tracks
        var headerSize = 4
        if (id != 161 && id != 163) {
            when (id) {
                // Block additions are read only in block state 2, after a block header has been
                // parsed. Only addition id 4 on a V_VP9 track is kept, in the reusable
                // supplemental buffer; any other addition is skipped so the input stays aligned.
                165 -> if (parser.blockState == 2) {
                    val track = tracks.get(parser.blockTrackNumber) as MkvTrack
                    if (parser.blockAdditionalId == 4 && "V_VP9" == track.codecId) {
                        val supplemental = parser.supplementalData
                        supplemental.reset(contentSize)
                        input.readFully(supplemental.data, 0, contentSize, false)
                    } else {
                        input.skipFully(contentSize)
                    }
                }
                // The configuration bytes are kept only for the two block-add-id types tested
                // here; under any other type the content is skipped.
                16877 -> {
                    parser.requireTrack(id)
                    val track = parser.currentTrack
                    val addIdType = track.blockAddIdType
                    if (addIdType != 1685485123 && addIdType != 1685480259) {
                        input.skipFully(contentSize)
                    } else {
                        val config = ByteArray(contentSize)
                        track.dolbyVisionConfig = config
                        input.readFully(config, 0, contentSize, false)
                    }
                }
                16981 -> {
                    parser.requireTrack(id)
                    val stripped = ByteArray(contentSize)
                    parser.currentTrack.strippedBytes = stripped
                    input.readFully(stripped, 0, contentSize, false)
                }
                // The key id is read before requireTrack, so the bytes are consumed even when the
                // check fails. The crypto data always uses mode 1 with zero encrypted and clear
                // block counts.
                18402 -> {
                    val keyId = ByteArray(contentSize)
                    input.readFully(keyId, 0, contentSize, false)
                    parser.requireTrack(id)
                    parser.currentTrack.cryptoData = EncryptionData(1, keyId, 0, 0)
                }
                21419 -> {
                    val seekId = parser.seekIdScratch
                    seekId.data.fill(0)
                    // Right-aligns up to four big-endian bytes in a zeroed 4-byte buffer. For
                    // example, contentSize 2 with bytes 0x12 0x34 gives 00 00 12 34, which reads
                    // as 4660.
                    input.readFully(seekId.data, 4 - contentSize, contentSize, false)
                    seekId.setPosition(0)
                    parser.seekEntryId = seekId.readUnsignedInt().toInt()
                }
                25506 -> {
                    parser.requireTrack(id)
                    val codecPrivate = ByteArray(contentSize)
                    parser.currentTrack.codecPrivate = codecPrivate
                    input.readFully(codecPrivate, 0, contentSize, false)
                }
                30322 -> {
                    parser.requireTrack(id)
                    val projection = ByteArray(contentSize)
                    parser.currentTrack.projectionData = projection
                    input.readFully(projection, 0, contentSize, false)
                }
                else -> throw ParserException.createForMalformedContainer("Unexpected id: $id", null)
            }
            return
        }
        val scratch = parser.scratch
        // State 0 means a new block: the track number varint is read and its byte length kept,
        // because every later size calculation subtracts it from contentSize.
        if (parser.blockState == 0) {
            val varintReader = parser.varintReader
            parser.blockTrackNumber = varintReader.readUnsigned(input, false, true, 8).toInt()
            parser.blockTrackNumberLength = varintReader.lastLength
            parser.blockDurationUs = -9223372036854775807L
            parser.blockState = 1
            scratch.reset(0)
        }
        // A block for an unknown track number gives a null track and falls through to the skip at
        // the end of the method.
        val track = tracks.get(parser.blockTrackNumber) as MkvTrack?
        if (track != null) {
            track.trackOutput!!
            if (parser.blockState == 1) {
                // Reads up to three scratch bytes: two timecode bytes and one flag byte. Bits 1
                // and 2 of the flag byte give the lacing mode, so a flag byte of 0x06 yields (6
                // and 6) shr 1 = 3.
                parser.readScratch(input, 3)
                val lacing = (scratch.data[2].toInt() and 6) shr 1
                if (lacing == 0) {
                    parser.blockSampleCount = 1
                    val existing = parser.blockSampleSizes
                    // The size array is reused across blocks and grows only when too small, at
                    // least doubling, so a 3-entry array asked for 5 samples becomes max(6, 5) = 6
                    // entries.
                    val sizes: IntArray = when {
                        existing == null -> IntArray(1)
                        existing.size < 1 -> IntArray(Math.max(existing.size * 2, 1))
                        else -> existing
                    }
                    parser.blockSampleSizes = sizes
                    // An unlaced block holds one sample made of everything after the track number
                    // and the three header bytes: contentSize 100 with a 1-byte track number
                    // leaves 96.
                    sizes[0] = contentSize - parser.blockTrackNumberLength - 3
                } else {
                    parser.readScratch(input, 4)
                    // The fourth header byte stores the sample count minus one, so 0 means one
                    // sample and 255 means 256.
                    val sampleCount = (scratch.data[3].toInt() and 0xff) + 1
                    parser.blockSampleCount = sampleCount
                    val existing = parser.blockSampleSizes
                    val sizes: IntArray = when {
                        existing == null -> IntArray(sampleCount)
                        existing.size < sampleCount -> IntArray(Math.max(existing.size * 2, sampleCount))
                        else -> existing
                    }
                    parser.blockSampleSizes = sizes
                    if (lacing != 2) {
                        if (lacing == 1) {
                            // Xiph lacing: each size is a run of 255s ended by a smaller byte.
                            var index = 0
                            var total = 0
                            var last: Int
                            while (true) {
                                // Only the first count minus one sizes are coded; the last is
                                // whatever remains of the block.
                                last = parser.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                sizes[index] = 0
                                while (true) {
                                    // readScratch receives the total header length wanted so far,
                                    // not a count of new bytes, so each pass asks for one more
                                    // byte than the last.
                                    val next = headerSize + 1
                                    parser.readScratch(input, next)
                                    val byteValue = scratch.data[headerSize].toInt() and 0xff
                                    // Bytes are added until one is below 255: the bytes 255 then
                                    // 10 give a size of 265 and consume two header bytes.
                                    sizes[index] += byteValue
                                    val sampleSize = sizes[index]
                                    if (byteValue != 255) {
                                        total += sampleSize
                                        index++
                                        headerSize = next
                                        break
                                    }
                                    headerSize = next
                                }
                            }
                            // The final sample takes the remainder. For example, contentSize 300,
                            // a 1-byte track number, a 6-byte header and earlier sizes totalling
                            // 265 leave 28.
                            sizes[last] = contentSize - parser.blockTrackNumberLength - headerSize - total
                        } else {
                            if (lacing != 3) {
                                throw ParserException.createForMalformedContainer("Unexpected lacing value: $lacing", null)
                            }
                            // EBML lacing: sizes after the first are signed varint differences.
                            var index = 0
                            var total = 0
                            var last: Int
                            while (true) {
                                last = parser.blockSampleCount - 1
                                if (index >= last) {
                                    break
                                }
                                sizes[index] = 0
                                var position = headerSize + 1
                                parser.readScratch(input, position)
                                // A zero first byte has no length-marker bit, so the varint length
                                // cannot be found and the block is rejected.
                                if (scratch.data[headerSize].toInt() == 0) {
                                    throw ParserException.createForMalformedContainer("No valid varint length mask found", null)
                                }
                                var bit = 0
                                var value = 0L
                                while (true) {
                                    if (bit >= 8) {
                                        value = 0L
                                        headerSize = position
                                        break
                                    }
                                    // The position of the first set bit gives the number of extra
                                    // bytes: bit 0 (0x80) means none, bit 1 (0x40) means one more
                                    // byte.
                                    val mask = 1 shl (7 - bit)
                                    if ((scratch.data[headerSize].toInt() and mask) == 0) {
                                        bit++
                                        continue
                                    }
                                    val end = position + bit
                                    parser.readScratch(input, end)
                                    // The marker bit is cleared and the extra bytes are appended
                                    // big-endian, so 0x40 0x05 decodes to 5.
                                    value = (scratch.data[headerSize].toInt() and 0xff and mask.inv()).toLong()
                                    while (position < end) {
                                        value = (value shl 8) or (scratch.data[position].toInt() and 0xff).toLong()
                                        position++
                                    }
                                    if (index > 0) {
                                        // Sizes after the first are signed differences stored with
                                        // a bias: for a 1-byte varint the bias is 63, so 0x81
                                        // (value 1) means 1 − 63 = −62, and the size becomes the
                                        // previous size minus 62.
                                        value -= (1L shl (bit * 7 + 6)) - 1L
                                    }
                                    headerSize = end
                                    break
                                }
                                // The difference must fit in an Int before it is added to the
                                // previous size; a larger value is treated as a corrupt file
                                // rather than being allowed to wrap.
                                if (value < -2147483648L || value > 2147483647L) {
                                    throw ParserException.createForMalformedContainer("EBML lacing sample size out of range.", null)
                                }
                                var sampleSize = value.toInt()
                                if (index != 0) {
                                    sampleSize += sizes[index - 1]
                                }
                                sizes[index] = sampleSize
                                total += sampleSize
                                index++
                            }
                            sizes[last] = contentSize - parser.blockTrackNumberLength - headerSize - total
                        }
                    } else {
                        // Fixed-size lacing splits the remaining bytes evenly by integer division:
                        // contentSize 100, a 1-byte track number and 3 samples give 95 / 3 = 31
                        // each.
                        val laceSize = contentSize - parser.blockTrackNumberLength - 4
                        val count = parser.blockSampleCount
                        sizes.fill(laceSize / count, 0, count)
                    }
                }
                val data = scratch.data
                // The high timecode byte is not masked, so its sign carries over and the timecode
                // is a signed 16-bit offset from the cluster: bytes 0xFF 0xFE give −2 rather than
                // 65534.
                val timecode = (data[1].toInt() and 0xff) or (data[0].toInt() shl 8)
                val clusterTimecode = parser.clusterTimecodeUs
                parser.blockTimeUs = parser.toUs(timecode.toLong()) + clusterTimecode
                // A sample is flagged 1 when the track type is 2, or when this is a 163 element
                // with the top flag bit (0x80) set; every other case gets 0.
                parser.blockFlags =
                    if (track.type != 2 && (id != 163 || (scratch.data[2].toInt() and 0x80) != 128)) 0 else 1
                parser.blockState = 2
                parser.blockSampleIndex = 0
            }
            // For element 163 every laced sample is written and committed at once. Each is
            // timestamped blockTimeUs plus its index times the track's default duration in
            // microseconds, so index 2 at 20,000,000 ns per sample adds 40,000 µs. blockState then
            // returns to 0 for the next block.
            if (id == 163) {
                while (parser.blockSampleIndex < parser.blockSampleCount) {
                    val written = parser.writeSample(
                        input, track, parser.blockSampleSizes!![parser.blockSampleIndex], false
                    )
                    val blockTime = parser.blockTimeUs
                    parser.commitSample(
                        track,
                        (parser.blockSampleIndex * track.defaultSampleDurationNs / 1000).toLong() + blockTime,
                        parser.blockFlags,
                        written,
                        0
                    )
                    parser.blockSampleIndex++
                }
                parser.blockState = 0
                return
            }
            // For element 161 samples are only written, never committed, and each size entry is
            // replaced with the value writeSample returns. blockState stays at 2, so block
            // additions (165) can still be read after these samples.
            while (parser.blockSampleIndex < parser.blockSampleCount) {
                val sizes = parser.blockSampleSizes!!
                val index = parser.blockSampleIndex
                sizes[index] = parser.writeSample(input, track, sizes[index], true)
                parser.blockSampleIndex++
            }
            return
        }
        // The track number bytes were already consumed, so only the rest of the block is skipped
        // for an unknown track before the state resets.
        input.skipFully(contentSize - parser.blockTrackNumberLength)
        parser.blockState = 0
    }

    /**
     * Applies an unsigned-integer element to the parser or to the current track. The version and
     * encoding checks throw for any value other than the one supported, and ids not listed are
     * ignored.
     */
    @Throws(ParserException::class)
    fun readIntegerElement(id: Int, value: Long) {
        val parser = delegate as MkvParser
        when (id) {
            20529 -> if (value != 0L) {
                throw ParserException.createForMalformedContainer("ContentEncodingOrder $value not supported", null)
            }
            20530 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("ContentEncodingScope $value not supported", null)
            }
            131 -> {
                parser.requireTrack(id)
                parser.currentTrack.type = value.toInt()
            }
            136 -> {
                parser.requireTrack(id)
                parser.currentTrack.flagDefault = value == 1L
            }
            // Block durations and cluster timecodes go through toUs, which scales them by the
            // timecode scale held by the parser, so that scale has to be set by element 2807729
            // before they arrive.
            155 -> parser.blockDurationUs = parser.toUs(value)
            159 -> {
                parser.requireTrack(id)
                parser.currentTrack.channelCount = value.toInt()
            }
            176 -> {
                parser.requireTrack(id)
                parser.currentTrack.width = value.toInt()
            }
            179 -> {
                parser.requireCues(id)
                parser.cueTimesUs.add(parser.toUs(value))
            }
            186 -> {
                parser.requireTrack(id)
                parser.currentTrack.height = value.toInt()
            }
            215 -> {
                parser.requireTrack(id)
                parser.currentTrack.number = value.toInt()
            }
            231 -> parser.clusterTimecodeUs = parser.toUs(value)
            238 -> parser.blockAdditionalId = value.toInt()
            // Only the first cluster position of each cue point is kept; later 241 values are
            // dropped until element 187 clears the flag.
            241 -> if (!parser.seenCuePosition) {
                parser.requireCues(id)
                parser.cueClusterPositions.add(value)
                parser.seenCuePosition = true
            }
            251 -> parser.hasReferenceBlock = true
            16871 -> {
                parser.requireTrack(id)
                parser.currentTrack.blockAddIdType = value.toInt()
            }
            16980 -> if (value != 3L) {
                throw ParserException.createForMalformedContainer("ContentCompAlgo $value not supported", null)
            }
            // DocTypeReadVersion accepts 1 and 2; every other value, including 0, is rejected.
            17029 -> if (value < 1L || value > 2L) {
                throw ParserException.createForMalformedContainer("DocTypeReadVersion $value not supported", null)
            }
            17143 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("EBMLReadVersion $value not supported", null)
            }
            18401 -> if (value != 5L) {
                throw ParserException.createForMalformedContainer("ContentEncAlgo $value not supported", null)
            }
            18408 -> if (value != 1L) {
                throw ParserException.createForMalformedContainer("AESSettingsCipherMode $value not supported", null)
            }
            // Seek positions are stored relative to the segment, so they are made absolute: value
            // 100 in a segment whose content starts at 50 gives 150.
            21420 -> parser.seekEntryPosition = value + parser.segmentContentPosition
            21432 -> {
                val mode = value.toInt()
                parser.requireTrack(id)
                // Maps the file's stereo codes to the track's own codes: 1 becomes 2 and 3 becomes
                // 1, 0 and 15 become 0 and 3, and any other code leaves the track's -1 default.
                when (mode) {
                    0 -> parser.currentTrack.stereoMode = 0
                    1 -> parser.currentTrack.stereoMode = 2
                    3 -> parser.currentTrack.stereoMode = 1
                    15 -> parser.currentTrack.stereoMode = 3
                }
            }
            21680 -> {
                parser.requireTrack(id)
                parser.currentTrack.displayWidth = value.toInt()
            }
            21682 -> {
                parser.requireTrack(id)
                parser.currentTrack.displayUnit = value.toInt()
            }
            21690 -> {
                parser.requireTrack(id)
                parser.currentTrack.displayHeight = value.toInt()
            }
            21930 -> {
                parser.requireTrack(id)
                parser.currentTrack.flagForced = value == 1L
            }
            // Any bits-per-channel value counts as colour information, so hasColorInfo is set even
            // when no other colour element follows.
            21938 -> {
                parser.requireTrack(id)
                val track = parser.currentTrack
                track.hasColorInfo = true
                track.bitsPerChannel = value.toInt()
            }
            21998 -> {
                parser.requireTrack(id)
                parser.currentTrack.maxBlockAdditionId = value.toInt()
            }
            22186 -> {
                parser.requireTrack(id)
                parser.currentTrack.codecDelayNs = value
            }
            22203 -> {
                parser.requireTrack(id)
                parser.currentTrack.seekPreRollNs = value
            }
            25188 -> {
                parser.requireTrack(id)
                parser.currentTrack.audioBitDepth = value.toInt()
            }
            30114 -> parser.discardPaddingNs = value
            30321 -> {
                parser.requireTrack(id)
                // Only projection types 0 to 3 are copied; any other value leaves the -1 set when
                // the track was created.
                when (value.toInt()) {
                    0 -> parser.currentTrack.projectionType = 0
                    1 -> parser.currentTrack.projectionType = 1
                    2 -> parser.currentTrack.projectionType = 2
                    3 -> parser.currentTrack.projectionType = 3
                }
            }
            2352003 -> {
                parser.requireTrack(id)
                parser.currentTrack.defaultSampleDurationNs = value.toInt()
            }
            2807729 -> parser.timecodeScale = value
            21945 -> {
                parser.requireTrack(id)
                // The file's range codes are swapped into the track's: 1 becomes 2 and 2 becomes
                // 1, while 0 and unknown codes keep the -1 default.
                when (value.toInt()) {
                    1 -> parser.currentTrack.colorRange = 2
                    2 -> parser.currentTrack.colorRange = 1
                }
            }
            21946 -> {
                parser.requireTrack(id)
                // Transfer and primaries codes go through ColorInfo; a -1 result means the code is
                // unknown and the previous value stays. Only the primaries element marks the track
                // as having colour info.
                val transfer = ColorInfo.isoTransferCharacteristicsToColorTransfer(value.toInt())
                if (transfer != -1) {
                    parser.currentTrack.colorTransfer = transfer
                }
            }
            21947 -> {
                parser.requireTrack(id)
                parser.currentTrack.hasColorInfo = true
                val space = ColorInfo.isoColorPrimariesToColorSpace(value.toInt())
                if (space != -1) {
                    parser.currentTrack.colorSpace = space
                }
            }
            21948 -> {
                parser.requireTrack(id)
                parser.currentTrack.maxContentLuminance = value.toInt()
            }
            21949 -> {
                parser.requireTrack(id)
                parser.currentTrack.maxFrameAverageLuminance = value.toInt()
            }
        }
    }

    /**
     * Whatever the tag, cancelling refreshes the user state on the main activity held as the
     * delegate.
     */
    override fun onCancel() {
        when (tag) {
            else -> {
                (delegate as MainActivity).refreshUserState()
            }
        }
    }

    /**
     * The changed flag is set before setCountry so the edit screen knows the country differs from
     * the one loaded.
     */
    override fun onCountrySelected(country: AvailableCountry) {
        val activity = delegate as AccountDetailsEditActivity
        activity.countryChanged = true
        activity.setCountry(country)
    }


    // UPC-A is EAN-13 with a leading zero.
    override fun encode(contents: String, format: CodeFormat, width: Int, height: Int): BitGrid =
        encode(contents, format, width, height, null)

    /**
     * Accepts only UPC-A and throws IllegalArgumentException for any other format. Contents
     * "123456789012" become "0123456789012" and are passed, with the size and hints, to the EAN-13
     * writer held as the delegate.
     */
    override fun encode(
        contents: String,
        format: CodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitGrid {
        var contents = contents
        require(format == CodeFormat.UPC_A) { "Can only encode UPC-A, but got $format" }
        contents = "0$contents"
        return (delegate as Ean13Encoder).encode(contents, CodeFormat.EAN_13, width, height, hints)
    }

    /**
     * Returns a memory-cached bitmap for the key only if it suits this request, otherwise null.
     * The strong cache is tried first, then the weak cache, and the hit must then pass the config
     * check and the size checks below.
     */
    fun getCacheValue(request: LoadRequest, key: CacheKey, size: TargetSize, scale: ScaleMode): CachedBitmap? {
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val memoryCache = (delegate as ImageEngine).memoryCacheLazy.value as MemCache?
        var cached: CachedBitmap?
        if (memoryCache != null) {
            // A strong-cache hit skips the weak cache completely, including its cleanup counter.
            cached = memoryCache.strongCache.get(key)
            if (cached == null) {
                val weakCache = memoryCache.weakCache
                // Weak entries are read under the weak cache's lock. The first entry whose bitmap
                // has not been collected wins, and collected ones are passed over.
                synchronized(weakCache) {
                    val entries = (weakCache.entries as LinkedHashMap<*, *>)[key] as ArrayList<*>?
                    cached = null
                    if (entries != null) {
                        val count = entries.size
                        for (index in 0 until count) {
                            val entry = entries[index] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) CachedBitmap(bitmap, entry.extras) else null
                            if (candidate != null) {
                                cached = candidate
                                break
                            }
                        }
                        // The count is compared before it is incremented, so cleanUp runs once the
                        // counter has already reached 10; this happens only on lookups whose key
                        // had a weak entry list.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        } else {
            cached = null
        }
        // Everything after this point deals only with a hit; a miss in both caches ends the lookup
        // with null.
        val value = cached ?: return null
        val bitmap = value.bitmap
        val config = bitmap.config
        val valid: Boolean
        // A bitmap with no config is checked as ARGB_8888. Then ORIGINAL size accepts only bitmaps
        // that were not sampled down, and a key built with transformations accepts only if its
        // stored size string equals this size.
        if (RequestChecker.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
            val sampled = value.extras.get("coil#is_sampled") as? Boolean ?: false
            if (size == TargetSize.ORIGINAL) {
                valid = !sampled
            } else {
                val transformationSize = key.extras.get("coil#transformation_size") as String?
                if (transformationSize != null) {
                    valid = transformationSize == size.toString()
                } else {
                    val width = bitmap.width
                    val height = bitmap.height
                    val widthDimension = size.width
                    // A dimension that is not in pixels becomes Int.MAX_VALUE, so that side never
                    // limits the comparison.
                    val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                    val heightDimension = size.height
                    val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                    val multiplier = DecodeUtils.computeSizeMultiplier(width, height, targetWidth, targetHeight, scale)
                    val inexact = RequestUtils.allowInexactSize(request)
                    var matches = false
                    // When inexact sizes are allowed, a scaled side within one pixel of its target
                    // is enough: a 200-wide bitmap with multiplier 0.5 gives 100, matching a
                    // target of 100. Multipliers above 1 are capped at 1 first.
                    if (inexact) {
                        val clamped = if (multiplier > 1.0) 1.0 else multiplier
                        if (Math.abs(targetWidth - width * clamped) <= 1.0 ||
                            Math.abs(targetHeight - clamped * height) <= 1.0
                        ) {
                            matches = true
                        }
                    } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE ||
                                Math.abs(targetWidth - width) <= 1) &&
                        (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE ||
                                Math.abs(targetHeight - height) <= 1)
                    ) {
                        matches = true
                    }
                    // Even without a match the bitmap is used, unless an exact size needed
                    // rescaling (multiplier not 1 without inexact) or a sampled bitmap would have
                    // to grow (multiplier above 1).
                    valid = matches || !(multiplier != 1.0 && !inexact || multiplier > 1.0 && sampled)
                }
            }
        } else {
            valid = false
        }
        return if (valid) value else null
    }

    /**
     * Builds the memory-cache key for a request. An explicit key on the request wins outright;
     * otherwise the first registered keyer whose class accepts the data and returns a non-null
     * string supplies the base key, and with no such keyer the result is null, so nothing is
     * cached.
     */
    fun newCacheKey(request: LoadRequest, data: Any, options: LoadOptions, eventListener: LoadListener): CacheKey? {
        val explicitKey = request.memoryCacheKey
        if (explicitKey != null) {
            return explicitKey
        }
        val keyers = (delegate as ImageEngine).registry.keyers
        val count = keyers.size
        var key: String? = null
        for (index in 0 until count) {
            val pair = keyers[index] as Pair<*, *>
            val keyer = pair.first as KeyMaker<*>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                key = (keyer as KeyMaker<Any>).key(data, options)
                if (key != null) {
                    break
                }
            }
        }
        if (key == null) {
            return null
        }
        // Only parameters that define a memory cache key become extras, so parameters without one
        // leave the cache key unchanged.
        val parameterEntries = request.parameters.iterator().asSequence().toMap()
        val memoryKeys: Map<Any?, Any?>
        if (parameterEntries.isEmpty()) {
            memoryKeys = emptyMap()
        } else {
            val collected = LinkedHashMap<Any?, Any?>()
            for (entry in parameterEntries.entries) {
                val cacheKey = (entry.value as ParameterEntry).memoryCacheKey
                if (cacheKey != null) {
                    collected[entry.key] = cacheKey
                }
            }
            memoryKeys = collected
        }
        val transformations = request.transformations
        // A bare key is used when there is nothing to add, so requests without transformations or
        // keyed parameters share entries.
        if (transformations.isEmpty() && memoryKeys.isEmpty()) {
            return CacheKey(key)
        }
        val extras = memoryKeys.toMutableMap()
        if (!transformations.isEmpty()) {
            val total = transformations.size
            for (index in 0 until total) {
                val transformation = transformations[index] as ImageTransform
                // Each transformation adds its cache key under an extra named by p_2.i from its
                // index, so the same transformations in another order give a different key.
                extras[com.google.firebase.concurrent.p_2.i(index, "coil#transformation_")] =
                    transformation.cacheKey
            }
            // The size is stored only when transformations exist; getCacheValue compares this
            // string so that a transformed bitmap is reused only at the same target size.
            extras["coil#transformation_size"] = options.size.toString()
        }
        @Suppress("UNCHECKED_CAST")
        return CacheKey(key, extras as Map<String, String>)
    }

    /**
     * Runs the block in a child coroutine scope through IsolatedRunTask. An IsolationCancelled is
     * swallowed only if this instance raised it and is rethrown otherwise, so cancelling one
     * runner does not hide cancellation meant for an outer one.
     */
    suspend fun runInScope(priority: Int, block: suspend () -> Unit) {
        try {
            coroutineScope(IsolatedRunTask(this, priority, block))
        } catch (cancelled: IsolationCancelled) {
            if (cancelled.runner !== this) {
                throw cancelled
            }
        }
    }

    /**
     * Handles the biometric prompt result on the sign-in activity. Status 1 signs in with the
     * stored credentials, and code 17 only logs a failure; the two checks are independent.
     */
    override fun onAuthResult(result: BiometricResult) {
        val status = result.status
        val act = delegate as SignInActivity
        if (status == 1) {
            // Both values come from preferences and may be null; the non-null assertions below
            // throw if either was never saved.
            act.biometricUserName = Preferences.store?.getString("biometric_user_name", null)
            act.biometricUserPassword = Preferences.store?.getString("biometric_user_password", null)
            act.isBiometricLogin = true
            SignInActivity.logEvent("Biometric", "success")
            act.showLoading()
            val viewModel = act.viewModel.value as SignInViewModel
            val clientId = act.getString(R.string.client_id)
            val userName = act.biometricUserName!!
            val password = act.biometricUserPassword!!
            viewModel.signIn(clientId, userName, password)
        }

        if (result.code == 17) {
            SignInActivity.logEvent("Biometric", "fail")
        }
    }

    /**
     * Runs the settings use case only when the stored settings string is empty, so settings that
     * were already saved are not fetched again.
     */
    fun checkStripeSettings() {
        val customerSettings = Preferences.store?.getString(
            "pref_stripe_settings_consumer",
            ""
        )
        if (customerSettings.toString().length == 0) {
            // The callback passed to the use case is built by r with the argument 10.
            val callback = com.stripe.android.view.r(10)
            (delegate as StripeSettingsUseCase).execute(callback)
        }
    }

    /**
     * Builds the request from the client id and user name, then runs SignInAction on an IO
     * coroutine; onResult receives the outcome from that coroutine.
     */
    fun signInWithCredentials(
        userName: String,
        clientId: String,
        onResult: (Resource) -> Unit
    ) {
        val action = SignInRequestBody(
            clientId,
            userName,
        )

        // The coroutine scope is created for this call and not kept, so the request cannot be
        // cancelled from this class.
        CoroutineScope(Dispatchers.IO).launch { SignInAction(this@TaggedDelegate, action, onResult).run() }
    }
    // Checks the typed password of the signed-in user (v7/identity/CheckPassword).
    suspend fun checkPassword(body: CheckPasswordRequestBody): Resource = (delegate as IdentityService).checkPassword(body)

    // The phone verification screen's code check (v7/Twilio/CheckPhoneVerificationCode).
    suspend fun verifyPhoneNumber(body: eu.garlatra.customer.domain.requestBody.PhoneVerificationRequestBody, onResult: app.phoneverification.VerificationResultHandler) =
        app.coroutines3.PhoneVerificationSubmit(this, body, onResult)

    // Deletes the signed-in account (v7/identity/Delete); the identity service names the call deleteToken.
    suspend fun deleteAccount(): Resource = (delegate as IdentityService).deleteToken()

    /**
     * Wraps both tokens, either of which may be null, into the request body and runs the sign-out
     * coroutine on a fresh IO scope; the result reaches onResult from there.
     */
    fun signOutWithCredentials(
        token: String?,
        accessToken: String?,
        onResult: (Resource) -> Unit
    ) {
        val action = SignOutRequestBody(
            token,
            accessToken,
        )

        CoroutineScope(Dispatchers.IO).launch { signOutCoroutine(action, onResult) }
    }
    // The home carousels' promotion taps ("new this week" and the like).
    override fun onPromotionClicked(promotion: QuanomexPromotion, position: Int) = handlePromotionClick(promotion, position)

    /**
     * Sends a home-screen promotion tap to a link, a shop category, an offers tab or the gift card
     * flow, chosen by the promotion type's ordinal. Nothing happens when the host activity has no
     * binding.
     */
    fun handlePromotionClick(promotion: QuanomexPromotion, index: Int) {
        val mainActivity = (delegate as HomeScreen).hostActivity() as CalvaFenActivity
        val navController = mainActivity.binding ?: return
        val ordinal = promotion.promotionType.ordinal
        val offersState = mainActivity.offersSelection
        val fragment =
            navController.bottomNavActivityCalvaFen as CustomBottomNavigationView
        // Ordinal 10 is handled apart because its analytics label depends on the tapped position,
        // not on the promotion type.
        if (ordinal != 10) {
            when (ordinal) {
                0 -> {
                    CalvaFenActivity.trackHomeClick(mainActivity, "New this week 3")
                    val link = promotion.link
                    // A non-empty link always wins and opens in the browser; only an empty or
                    // missing link falls back to in-app navigation.
                    if (link != null && link.length != 0) {
                        AppUtils.openInChrome(mainActivity, promotion.link!!)
                    } else {
                        mainActivity.shopCategory = ShopCategory.FASHION
                        fragment.selectItem(
                            NavigationTab.ShopNow,
                            true
                        )
                    }
                }
                1 -> {
                    CalvaFenActivity.trackHomeClick(mainActivity, "New this week 2")
                    val link = promotion.link
                    if (link != null && link.length != 0) {
                        AppUtils.openInChrome(mainActivity, promotion.link!!)
                    } else {
                        mainActivity.shopCategory = ShopCategory.HOME
                        fragment.selectItem(
                            NavigationTab.ShopNow,
                            true
                        )
                    }
                }
                2 -> {
                    CalvaFenActivity.trackHomeClick(mainActivity, "New this week 1")
                    val link = promotion.link
                    if (link != null && link.length != 0) {
                        AppUtils.openInChrome(mainActivity, promotion.link!!)
                    } else {
                        // The offers tab is chosen by index with no anchor, so the offers screen
                        // opens without scrolling to a section.
                        offersState.tabIndex = 1
                        offersState.anchor = null
                        fragment.selectItem(
                            NavigationTab.Offers,
                            false
                        )
                    }
                }
                3, 5, 6 -> {
                    // The label depends on the ordinal; the else branch cannot be reached inside
                    // this case, and orEmpty turns its null into an empty label.
                    val label = when (promotion.promotionType.ordinal) {
                        3 -> "Must have offers 1"
                        5 -> "Must have offers 2"
                        6 -> "Must have offers 3"
                        else -> null
                    }
                    CalvaFenActivity.trackHomeClick(mainActivity, label.orEmpty())
                    val link = promotion.link
                    if (link != null && link.length != 0) {
                        AppUtils.openInChrome(mainActivity, promotion.link!!)
                    } else {
                        offersState.tabIndex = 2
                        // The type's enum name becomes the anchor for the offers screen to scroll
                        // to.
                        offersState.anchor = promotion.promotionType.name
                        fragment.selectItem(
                            NavigationTab.Offers,
                            false
                        )
                    }
                }
                4 -> {
                    CalvaFenActivity.trackHomeClick(mainActivity, "gift card banner")
                    mainActivity.openGiftCard(
                        mainActivity,
                        "buy",
                        "home"
                    )
                }
                else -> {
                }
            }
        } else {
            val promoNames = listOf("Be inspired 1",
                "Be inspired 2",
                "Be inspired 3",
                "Be inspired 4")
            // Only the first four positions have an analytics name; a tap at index 4 or beyond
            // records no event but still opens the link or offers as usual.
            if (index >= 0 && index < promoNames.size) {
                CalvaFenActivity.trackHomeClick(mainActivity, promoNames[index])
            }
            val link = promotion.link
            if (link != null && link.length != 0) {
                AppUtils.openInChrome(mainActivity, promotion.link!!)
            } else {
                offersState.tabIndex = 2
                offersState.anchor = promotion.promotionType.name
                fragment.selectItem(
                    NavigationTab.Offers,
                    false
                )
            }
        }
    }

    /**
     * Handles a banner promotion: a link takes priority over an anchor, and an anchor is acted on
     * only when it equals the one value checked; a promotion with neither does nothing.
     */
    fun handlePromotion(item: QuanomexPromotion) {
        val mainActivity = (delegate as HomeScreen).hostActivity() as CalvaFenActivity
        when {
            item.link != null -> {
                // The analytics label depends only on the banner copy; the link opens in the
                // browser either way.
                if (item.copy == "Shop click & collect") {
                    CalvaFenActivity.trackHomeClick(
                        mainActivity,
                        "click & collect banner"
                    )

                } else {
                    CalvaFenActivity.trackHomeClick(
                        mainActivity,
                        "mi9 site banner"
                    )
                }
                AppUtils.openInChrome(mainActivity, item.link!!)
            }
            item.anchor != null -> {
                if (item.anchor == "GARLATRA") {
                    CalvaFenActivity.trackHomeClick(
                        mainActivity,
                        "garlatra ecomm banner"
                    )
                    val gson = com.google.gson.Gson()
                    val savedAddress = Preferences.store?.getString("address_data_consumer_wrong_air_code", null)
                    // Gson returns null for a null JSON string, so with no saved address the
                    // grocery navigation opens instead of the address screen.
                    val address = gson.fromJson(savedAddress, Address::class.java) as Address?
                    if (address != null) {
                        mainActivity.hasSavedAddress = true
                        mainActivity.openAddress()
                    } else {
                        CalvaFenActivity.trackSection("home garlatra banner")
                        mainActivity.openGroceryNav(
                            false,
                            false,
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Voucher type 3 is labelled "welcome" and type 5 "reward", and every other type is "shop &
     * save"; the sheet then opens on the host activity whatever the type.
     */
    fun showVoucher(voucher: Voucher) {
        val voucherType = voucher.voucherType
        val eventLabel = if (voucherType == 3) "welcome" else if (voucherType == 5) "reward" else "shop & save"
        val screen = delegate as HomeScreen
        HomeScreen.trackHomeClick("Voucher", eventLabel)

        val mainActivity = screen.hostActivity() as CalvaFenActivity
        mainActivity.showVoucherSheet(voucher, null)
    }

    /**
     * Sends a home widget tap by its type's ordinal: 0 and 2 open the wallet tab with different
     * source labels, 1 opens the rewards screen, 3 opens the gift card purchase, and any other
     * ordinal throws.
     */
    fun handleWidgetType(type: WidgetType) {
        val mainActivity = (delegate as HomeScreen).hostActivity() as CalvaFenActivity
        when (type.ordinal) {
            0 -> {
                CalvaFenActivity.trackHomeClick(
                    mainActivity,
                    "voucher widget"
                )
                // The tab source is set before the tab switch so the wallet can read which widget
                // opened it; with no binding only the label changes.
                mainActivity.currentTabSource = "Voucher"
                val binding = mainActivity.binding
                if (binding != null) {
                    val fragment =
                        binding.bottomNavActivityCalvaFen as CustomBottomNavigationView
                    fragment.selectItem(
                        NavigationTab.Wallet,
                        true
                    )
                }
            }
            1 -> {
                CalvaFenActivity.trackHomeClick(
                    mainActivity,
                    "points widget"
                )
                mainActivity.startActivity(
                    Intent(
                        mainActivity,
                        TelmeNiaRewardsActivity::class.java
                    )
                )
            }
            2 -> {
                CalvaFenActivity.trackHomeClick(
                    mainActivity,
                    "gift card widget"
                )
                mainActivity.currentTabSource = "Gift Card"
                val binding = mainActivity.binding
                if (binding != null) {
                    val fragment =
                        binding.bottomNavActivityCalvaFen as CustomBottomNavigationView
                    fragment.selectItem(
                        NavigationTab.Wallet,
                        true
                    )
                }
            }
            3 -> {
                CalvaFenActivity.trackHomeClick(
                    mainActivity,
                    "buy gift card widget"
                )
                // A purchase-view event with source "home" and the user type is sent in addition
                // to the home click event, before the gift card flow opens.
                Analytics.track(
                    AnalyticsEvent(
                        "Buy gift card (views)",
                        hashMapOf(
                            "Source" to "home",
                            "User type" to Analytics.userType(),
                        )
                    )
                )
                mainActivity.openGiftCard(mainActivity, "buy", "home")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Runs the sticker scan for the branch on a fresh IO coroutine; integer may be null, and the
     * result reaches onResult from that coroutine.
     */
    fun switchBranch(
        branchId: String,
        integer: Int?,
        onResult: (Resource) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch { stickerScanCoroutine(branchId, integer, onResult) }
    }

    // Redeems the branch's sticker (v7/stamp/Redeem); the result goes to action on the main thread.
    fun submitSticker(branchId: String, action: (Any?) -> Unit) {
        // StickerScanLambda receives this instance, the branch id and the action as the coroutine
        // block.
        CoroutineScope(Dispatchers.IO).launch(block = StickerScanLambda(this, branchId, action))
    }

    companion object {
        /**
         * Wraps a memory-cache hit as a successful load: a BitmapDrawable over the cached bitmap,
         * with the disk cache key and sampled flag taken from the cache extras. A missing sampled
         * flag counts as false, and a null chain means the placeholder was not cached.
         */
        @JvmStatic
        fun newResult(chain: ImageChain?, request: LoadRequest, key: CacheKey, value: CachedBitmap): LoadSuccess {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val origin = ImageOrigin.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras.get("coil#disk_cache_key") as? String
            val sampled = extras.get("coil#is_sampled") as? Boolean
            val isSampled = sampled ?: false
            val placeholderCached = chain != null && chain.isPlaceholderCached
            return LoadSuccess(drawable, request, origin, key, diskCacheKey, isSampled, placeholderCached)
        }
    }
}
