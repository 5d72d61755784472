/*
 * Adapts one object to many callback, loader, animation and service interfaces, choosing what each
 * call does from the integer `tag` and the untyped `target` fixed at construction. Each secondary
 * constructor builds the target a later method expects and pairs it with a tag. Each method then
 * casts `target` to the type its feature needs, so a handler built with the wrong target fails
 * with ClassCastException on first use. Some targets hold state that is carried from one call to
 * the next: the pointer-state map in `buildSnapshot`, the migration map, the pattern cache and the
 * shared 8-byte buffer. Those calls must be made against the same handler instance.
 */
package app.handler2

import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.WindowInsetsController

import androidx.appcompat.widget.O0_2
import androidx.appcompat.widget.p0_2

import animation.AnimationStates
import animation.DecaySpec

import auth.AuthorizationCallback
import auth.AuthorizationMessageListener

import base.BaseFragment

import cache.BoundedLinkedMap

import app.address.TaggedCallback

import app.cart.CartFragment
import app.store.ui.StoreDataFragment

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.k_2
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.hbb20.CountryCodePicker

import compat.LegacyInsetsControllerImpl

import countries.CountrySelectionListener

import dateinput.DateOfBirthListener

import dispatch.ResolvedPointerEvent

import errors.ServiceErrorHandler

import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Membership
import eu.garlatra.customer.domain.models.OrderedProduct
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.MembershipRequestBody
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.authorization.AuthorizationActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardInputAmount

import factories.InstanceFactory

import fidocallbacks.FidoResultCallback
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions as FidoRequestOptions

import gestures.ScrollHandle

import giftcard.AmountInputListener

import app.giftcard4.SelectGiftCardFragment as GiftCardFragment

import app.holder.TaggedHolder

import input.PointerEventBatch

import insets.InsetsControllerImpl

import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.regex.Pattern

import keys.DigestUpdater

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import layout.CoordinateMapper

import loaders.AssetFetcherProvider
import loaders.AssetLoader
import loaders.DataLoader
import loaders.DataLoaderFactory
import loaders.LoaderFactoryRegistry
import loaders.UriDataLoader
import loaders.UriFetcherProvider

import app.membership2.MembershipFragment
import app.resource.Resource

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.OpenMenuInfo

import migrations.SchemaMigration

import modules.RepositoryDependencies

import app.orderdetail.ValueSetter as OrderDetailsCallback
import app.orderdetail.OrderConfirmationFragment as OrderDetailsFragment

import com.google.android.gms.common.moduleinstall.internal.zaz as ServiceClient
import com.google.android.gms.common.moduleinstall.internal.zaf as ServiceProxy
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest as ServiceRequest
import playservices.StatusCallback

import pointer.PointerChange
import pointer.PointerSample
import pointer.PointerState

import app.base2.LiveDataSetter as ProductListCallback
import app.base2.RecommendationFragment as ProductListFragment

import products.ConfirmationListener
import adapters.OrderedProductListener
import products.ProductActionListener
import adapters.PromotionListener
import adapters.MainAdapter as PromotionsAdapter

import repository.DataStorage
import repository.StoreRepository

import requests.ClientRequest

import runnables.TaggedRunnable

import selection.PositionListener
import app.actions.DeliveryDateFragment as SelectionFragment

import services.ServiceHolder

import app.prefs.AppPreferences as AppSettings
import app.quanomex.details.YourDetailsFragment as PhoneNumberFragment

import snapping.AnimationOutcome
import snapping.ApproachAnimation
import snapping.ApproachContinuation
import snapping.SnapAnimations
import snapping.StepCallback

import androidx.collection.LongSparseArray as LongKeyedMap

/**
 * `target` is a `var`, but every method reads it again through a cast on each call. Replacing it
 * changes the behaviour of every later call, not only the next one.
 */
class TaggedHandler(
    var target: Any?,
    val tag: Int
) :
        CountrySelectionListener,
        RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>>,
        ApproachAnimation,
        InstanceFactory,
        AuthorizationCallback,
        PositionListener,
        ProductActionListener,
        adapters.ProductSelectionListener,
        adapters.IndexListener,
        DateOfBirthListener,
        p0_2,
        DataLoaderFactory,
        AssetFetcherProvider,
        UriFetcherProvider,
        OrderedProductListener,
        PromotionListener,
        AmountInputListener,
        ConfirmationListener,
        DigestUpdater,
        O0_2,
        AuthorizationMessageListener {

    /**
     * The request becomes the target, and `api` is accepted but never stored. `accept` later casts
     * `target` to the request type chosen for the given tag.
     */
    constructor(
        api: com.google.android.gms.common.api.m_2,
        request: ClientRequest,
        tag: Int
    ) : this(request, tag)

    // Pattern cache sized for the given number of entries
    constructor(size: Int) : this(
        TaggedHolder(size).also {
            // The map is given about a third more room than `size`, plus one, and it holds a
            // reference to its holder. For example, size 30 gives 30*4/3+1 = 41. `cachedPattern`
            // reads and writes this map only while holding the holder's lock.
            it.state = BoundedLinkedMap(size * 4 / 3 + 1, it)
        },
        18
    )

    /**
     * On API 30 and above, the controller also keeps the view as its host. Below API 30, the
     * legacy implementation is used and works from the view alone.
     */
    constructor(view: View) : this(
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl(view, 17).also { it.hostView = view }
        } else {
            LegacyInsetsControllerImpl(view, 17)
        },
        22
    )

    /**
     * Wraps a platform controller that already exists, so no view is attached.
     */
    constructor(controller: WindowInsetsController) : this(
        InsetsControllerImpl(null, 17).also { it.insetsController = controller },
        22
    )

    /**
     * `marker` is ignored and only tells this overload apart from the others. The tag picks an
     * empty target of the shape its method needs. Tag 10 gives the long-keyed map that
     * `buildSnapshot` casts to, 19 gives the map that `addMigrations` fills, and 23 gives the
     * 8-byte buffer (one Long) that `updateDigest` reuses.
     */
    constructor(tag: Int, marker: Byte) : this(
        when (tag) {
            10 -> LongKeyedMap<Any?>()
            19 -> LinkedHashMap<Any?, Any?>()
            23 -> ByteBuffer.allocate(8)
            26 -> null
            else -> ArrayDeque<Any?>()
        },
        tag
    )

    private fun skipFirst() {}

    private fun skipSecond() {}

    /**
     * `registry` is not consulted. Tag 14 reads assets through the target AssetManager and uses
     * this handler as the asset fetcher provider, which routes to `openAssetFile`. Every other tag
     * builds a URI loader that calls back into `openUriStream`, so the target must then be a
     * ContentResolver.
     */
    override fun createLoader(registry: LoaderFactoryRegistry): DataLoader {
        return when (tag) {
            14 -> AssetLoader(
                0,
                target as AssetManager,
                this@TaggedHandler
            )

            else -> UriDataLoader(this@TaggedHandler)
        }
    }

    override fun onProductSelected(product: Product) {}

    override fun openAssetFile(assetManager: AssetManager, path: String): DataFetcher<*> =
        k_2(assetManager, path, 0)

    /**
     * Each tag needs a different target type: 5 needs a fragment hosted by the registration
     * activity, 9 a membership fragment, and any other tag a cart fragment.
     */
    override fun onActionRequested() {
        when (tag) {
            5 -> {
                val checkoutFragment1: BaseFragment = this@TaggedHandler.target as BaseFragment
                (checkoutFragment1.hostActivity() as QuanomexTelmeNiaRegistrationActivity).pendingResult = null
                QuanomexTelmeNiaRegistrationActivity.refreshForm(
                    checkoutFragment1.hostActivity() as QuanomexTelmeNiaRegistrationActivity,
                    null,
                    3
                )
            }

            9 -> {
                val checkoutFragment = this@TaggedHandler.target as MembershipFragment
                checkoutFragment.baseActivity().showLoading()
                val viewModel = checkoutFragment.viewModel
                // A membership must already be selected; if none is, the `!!` throws before any
                // request starts.
                val membership: Membership = checkoutFragment.selectedMembership!!
                val consumerId = membership.id
                // The answer to starting a membership (MembershipFragment observes couponEvent).
                val onResult: (Resource) -> Unit = { viewModel.couponEvent.value = it }
                val repository = viewModel.membershipUseCase
                val body = MembershipRequestBody(MembershipID = consumerId)
                // The request runs on the IO dispatcher in a new scope that is not tied to the
                // fragment's lifecycle.
                CoroutineScope(Dispatchers.IO).launch {
                    repository.addMembership(body, onResult)
                }
            }

            else -> {
                val checkoutFragment2 = target as CartFragment
                checkoutFragment2.hideProgress()
                val editedProduct = checkoutFragment2.product
                // Reverts an edited line to the quantity the server holds. For example, a line
                // edited to 5 with `actualQuantity` 3 is shown as 3 again once the adapter
                // redraws.
                if (editedProduct != null) {
                    val actualQuantity = editedProduct.actualQuantity
                    checkoutFragment2.product?.quantity = actualQuantity
                }
                checkoutFragment2.cartAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCountrySelected(country: AvailableCountry) {
        // The picker is keyed by ISO code, and the phone-code input is set separately to the dial
        // code, so both fields show the chosen country.
        with(target as PhoneNumberFragment) {
            (binding!!.countryCodePicker as CountryCodePicker).setCountryForNameCode(country.isoCode)
            (binding!!.inputActivitySignupPhoneCode as CustomComponentInputView).setValue(country.dialCode)
        }
    }

    override fun onAuthorizationRetry() {
        val loginActivity = target as AuthorizationActivity
        // Progress is hidden before the retry, so a retry that shows progress again is not
        // cancelled by this call.
        AuthorizationActivity.toggleProgress(loginActivity, false)
        loginActivity.retryHandler?.retry()
    }

    /**
     * `visible` is not read. The form is refreshed only when the amount view has a listener, and
     * that listener must be a `TaggedCallback` whose owner is the gift-card fragment.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        (target as CustomGiftCardInputAmount).onAmountChangeListener?.let {
            val fragment = (it as TaggedCallback).owner as GiftCardFragment
            // The hint under the amount is the form's purchase-limit label, whose visibility the
            // form itself decides.
            fragment.refreshPurchaseLimit()
        }
    }

    /**
     * Drops only the hover messages that `q` posted with this menu as their token, and leaves
     * messages for other menus queued.
     */
    override fun i(menu: MenuModel?, item: MenuEntry?) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun onOrderedProductClicked(pProduct: OrderedProduct) {
        val isFavorite: Boolean
        try {
            // A null `favorite` counts as not favourite, so such a product takes the add path.
            isFavorite = pProduct.favorite == true
        } catch (E: Exception) {
            E.printStackTrace()
            return
        }
        val fragment = target as OrderDetailsFragment
        try {
            if (isFavorite) {
                val viewModel = fragment.viewModel
                val productId = pProduct.id!!
                val branchId = fragment.storeId ?: 0
                // Removal reports back through callback code 1 and addition through code 2, so the
                // view model can tell the two answers apart.
                viewModel.favoriteUseCase.removeFavorite(
                    OrderDetailsCallback(viewModel, 1),
                    productId
                )
                return
            }
            val viewModel = fragment.viewModel
            val productId = pProduct.id!!
            // A missing store id is sent as branch 0.
            viewModel.favoriteUseCase.addFavorite(productId, fragment.storeId ?: 0, OrderDetailsCallback(viewModel, 2))
        } catch (E: Exception) {
            E.printStackTrace()
        }
    }

    /**
     * Tag 27 hands the plus/minus to the store fragment. Every other tag adds to the cart through
     * the product list's view model and answers with callback code 3.
     */
    override fun onProductChecked(
        product: Product,
        checked: Boolean
    ) {
        // Tag 27: the store front's plus/minus (StoreDataFragment).
        if (tag == 27) return StoreDataFragment.changeQuantity(target as StoreDataFragment, product, checked)
        val viewModel = (target as ProductListFragment).viewModel
        val id = product.id
        val quantity = product.quantity
        val preferences = AppSettings.preferences
        val branchIdValue: String? = preferences?.getString("selected_user_branch_id_consumer", "0")
        // The saved branch id defaults to "0" when the key is absent. It must parse as an integer,
        // or `parseInt` throws.
        val branchId = Integer.parseInt(branchIdValue!!)
        val addedFrom = product.addedFrom!!
        viewModel.productUseCase.addToCart(
            id,
            quantity,
            branchId,
            addedFrom,
            ProductListCallback(viewModel, 3)
        )
    }

    override fun onCancel() {
    }

    override fun showAuthorizationMessage(str: String) {
        AuthorizationActivity.showMessage(target as AuthorizationActivity, str)
    }

    /**
     * Runs a decay from a state that starts at 0 with the fling velocity, using the target as the
     * decay spec.
     */
    override fun animateSpring(
        scope: ScrollHandle,
        offset: Float,
        velocity: Float,
        onStep: StepCallback,
        continuation: ApproachContinuation
    ): Any? {
        // For example, offset -120 with velocity 800 gives target distance +120. With velocity 0,
        // `signum` gives 0 and the target is 0 whatever the offset.
        val state = AnimationStates.create(0.0f, velocity, 28)
        val distance = Math.abs(offset)
        // Travel the full offset distance in the direction of the fling
        val result = SnapAnimations.animateDecay(
            scope,
            Math.signum(velocity) * distance,
            offset,
            state,
            target as DecaySpec,
            onStep,
            continuation
        )
        // The suspension marker is passed through unchanged so the coroutine machinery can resume
        // later. Any other result is an `AnimationOutcome`.
        return if (result !== COROUTINE_SUSPENDED) result as AnimationOutcome else result
    }

    override fun onSelected(i: Int) {
        (target as SelectionFragment).selectedPosition = i
    }

    override fun onShown() {}

    /**
     * Clears every pending hover message (a null token matches all), then schedules a runnable
     * that carries the open-menu entry after this one.
     */
    override fun q(menu: MenuModel?, item: MenuEntry?) {
        val popup = target as CascadingPopup
        popup.hoverHandler.removeCallbacksAndMessages(null)
        val openMenus = popup.openMenus
        // Menus are matched by identity. A menu that is not open makes the method return after the
        // queue has already been cleared.
        val index = openMenus.indexOfFirst {
            (it as OpenMenuInfo).menu === menu
        }
        if (index == -1) {
            return
        }
        val nextIndex = index + 1
        // For example, with three open menus and this menu at index 1, the entry at index 2 is
        // passed on. At index 2 there is no next entry, so null is passed.
        val nextInfo: OpenMenuInfo? =
            if (nextIndex < openMenus.size) openMenus[nextIndex] as OpenMenuInfo else null
        // The runnable is posted with the menu as its token and a 200 ms delay, so `i` can cancel
        // it for that menu before it runs.
        popup.hoverHandler.postAtTime(
            TaggedRunnable(this, nextInfo, item, menu, 10),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override fun onDismissed() {
        @Suppress("UNUSED_VARIABLE")
        val currentTag = tag
    }

    override fun onHidden() {}

    override fun onPromotionClicked(item: QuanomexPromotion, position: Int) {
        (target as PromotionsAdapter).clickListener?.handlePromotionClick(item, position)
    }

    override fun onConfirm() {
        // A shop address is saved through its own path, and only one of the two saves runs.
        with(target as AddressAddActivity) {
            if (isShopAddressInput) {
                saveShopAddress(true)
                return
            }
            saveAddress(true)
        }
    }

    override fun onQueryChanged(dateOfBirth: String) {
        val checkoutFragment1 = target as ProductListFragment
        // Loading is shown before the save, and the answer comes back through callback code 0. The
        // text is kept as `lastQuery` as soon as the call is made, without waiting for the answer.
        checkoutFragment1.hostActivity.showLoading()
        val viewModel = checkoutFragment1.viewModel
        viewModel.userUseCase.saveDateOfBirth(dateOfBirth, ProductListCallback(viewModel, 0))
        checkoutFragment1.lastQuery = dateOfBirth
    }

    override fun onProductClicked(product: Product) {
        // Tag 27 removes the product in the store fragment. Other tags remove it from the cart
        // with callback code 1, reading the branch id the same way `onProductChecked` does.
        if (tag == 27) return StoreDataFragment.removeProduct(target as StoreDataFragment, product)
        val viewModel = (target as ProductListFragment).viewModel
        val id = product.id
        val preferences = AppSettings.preferences
        val branchIdValue: String? = preferences?.getString("selected_user_branch_id_consumer", "0")
        val branchId = Integer.parseInt(branchIdValue!!)
        viewModel.productUseCase.removeFromCart(id, branchId, ProductListCallback(viewModel, 1))
    }

    /**
     * Pairs each pointer sample with that pointer's previous state. Previous states are kept in
     * the target map across calls, so batches must be given in the order the events happened.
     */
    fun buildSnapshot(
        event: PointerEventBatch,
        density: CoordinateMapper
    ): ResolvedPointerEvent {
        val keys = event.pointers as ArrayList<*>
        val targetMonths = LongKeyedMap<Any?>(keys.size)
        for (i in 0 until keys.size) {
            val calendarMonth = keys[i] as PointerSample
            @Suppress("UNCHECKED_CAST")
            val previousStates = target as LongKeyedMap<Any?>
            val targetItem1 = previousStates.get(calendarMonth.id) as PointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer seen for the first time reports its current time and position as its
            // previous ones, with previous down set to false. Its first change therefore looks
            // like a press with no movement.
            if (targetItem1 == null) {
                previousUptime = calendarMonth.uptime
                previousPosition = calendarMonth.position
                previousDown = false
            } else {
                // Stored positions are in screen coordinates and are mapped into local ones here,
                // while new samples already carry local positions.
                previousPosition = density.toLocal(targetItem1.screenPosition)
                previousUptime = targetItem1.uptime
                previousDown = targetItem1.down
            }
            targetMonths.put(
                calendarMonth.id,
                PointerChange(
                    calendarMonth.id,
                    calendarMonth.uptime,
                    calendarMonth.position,
                    calendarMonth.down,
                    calendarMonth.pressure,
                    previousUptime,
                    previousPosition,
                    previousDown,
                    calendarMonth.type,
                    calendarMonth.historical,
                    calendarMonth.scrollDelta,
                    calendarMonth.originalPosition
                )
            )
            // Remember pointers that are still down so the next event can report their previous state
            if (calendarMonth.down) {
                // For example, pointer 3 down at uptime 100 is stored, so a sample at 116 reports
                // previous uptime 100 and previous down true. Once it lifts it is removed, and a
                // later id 3 starts fresh.
                previousStates.put(
                    calendarMonth.id,
                    PointerState(calendarMonth.uptime, calendarMonth.screenPosition, calendarMonth.down)
                )
            } else {
                previousStates.remove(calendarMonth.id)
            }
        }
        return ResolvedPointerEvent(targetMonths, event)
    }

    /**
     * Feeds `data` into the digest, then the 8 bytes of the Long key. This requires `attrId` to be
     * a Long and the target to be an 8-byte buffer.
     */
    override fun updateDigest(data: ByteArray, attrId: Any, digest: MessageDigest) {
        val value = attrId as Long
        digest.update(data)
        // The same buffer is shared by all callers, so writing it and reading its array happen
        // under one lock.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(value).array())
        }
    }

    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        // Tag 2 sends the target request to the module-install service and completes `source`
        // through a status callback. Any other tag sends the target as FIDO credential-creation
        // options and completes `source` through the FIDO result callback.
        when (tag) {
            2 -> {
                val serviceClient = client as ServiceClient
                val callback = StatusCallback(1, source)
                val service = serviceClient.service as ServiceProxy
                val request = target as ServiceRequest
                service.zag(callback, request, null)
            }

            else -> {
                val fidoClient = client as zzp
                val callback = FidoResultCallback(source)
                (fidoClient.service as zzs).zzc(callback, target as FidoRequestOptions)
            }
        }
    }

    /**
     * Fills a two-level index held in the target: start version, then end version, then migration.
     * The inner TreeMap keeps end versions sorted, so for example 1→3 and 1→2 are stored under key
     * 1 as {2, 3}.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (listMigration in migrations) {
            val startVersion = listMigration.startVersion
            @Suppress("UNCHECKED_CAST")
            val byStartVersion = target as LinkedHashMap<Int, Any>
            var mapValue = byStartVersion[startVersion]
            if (mapValue == null) {
                mapValue = TreeMap<Int, SchemaMigration>()
                byStartVersion[startVersion] = mapValue
            }
            @Suppress("UNCHECKED_CAST")
            val migrationMap = mapValue as TreeMap<Int, SchemaMigration>
            val endVersion = listMigration.endVersion
            // A second migration with the same start and end replaces the first, and only a
            // warning is logged.
            if (migrationMap.containsKey(endVersion)) {
                Log.w(
                    "ROOM",
                    "Overriding migration " + migrationMap[endVersion] + " with " + listMigration
                )
            }
            migrationMap[endVersion] = listMigration
        }
    }

    /**
     * Builds a new repository from the target's dependencies on each call, and every dependency
     * must be of the type cast to.
     */
    override fun create(): Any {
        with(target as RepositoryDependencies) {
            return StoreRepository(
                authService as ServiceHolder<*>,
                branchService as ServiceHolder<*>,
                cartService as ServiceHolder<*>,
                categoryService as ServiceHolder<*>,
                clickCollectDataStorage as DataStorage,
                omsDataStorage as DataStorage,
                serviceErrorHandle as ServiceErrorHandler
            )
        }
    }

    /**
     * `position` is not read; any change simply asks the amount listener to refresh.
     */
    override fun onPositionChanged(position: Int) {
        (target as CustomGiftCardInputAmount).onAmountChangeListener?.let {
            (it as TaggedCallback).refresh()
        }
    }

    /**
     * Compiles each regex at most once per cache entry, for as long as the bounded map keeps that
     * entry.
     */
    fun cachedPattern(regex: String): Pattern {
        val holder = target as TaggedHolder
        val cached = synchronized(holder) {
            (holder.state as BoundedLinkedMap).get(regex)
        }
        var value = cached as Pattern?
        if (value == null) {
            // Compiling happens outside the lock, so two threads that miss on the same regex may
            // both compile it. The later put wins, and both callers still get a valid Pattern.
            value = Pattern.compile(regex)
            val currentHolder = target as TaggedHolder
            synchronized(currentHolder) {
                (currentHolder.state as BoundedLinkedMap).put(regex, value)
            }
        }
        return value!!
    }

    /**
     * The target must be a ContentResolver. This is the fetcher that the URI loader from
     * `createLoader` uses for every tag except 14.
     */
    override fun openUriStream(uri: Uri): DataFetcher<*> =
        com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)

}
