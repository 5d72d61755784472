/*
 * Adapts many unrelated callback interfaces through one class. Each instance keeps an untyped
 * target and an integer type, and each overridden method casts target to the one class it needs,
 * such as a fragment, activity, adapter, InputStream, MediaCodec or ByteBuffer. A caller must
 * therefore build the instance with a target of the right class for the callbacks it will get, or
 * the cast throws. Only createResourceFetcher and the single-argument constructor branch on type;
 * the component constructor instead builds a provider chain and stores its end in target. Product
 * and cart callbacks fill bundles and start screens through the host's launchers, while the stream
 * methods read, skip and copy bytes over an InputStream target.
 */
package app.address

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Rect
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.p1_2
import androidx.appcompat.widget.q1_2
import androidx.profileinstaller.ProfileInstallReceiver
import app.handler2.TaggedHandler as AccountTaggedHandler
import app.activity.BaseActivity
import app.appdelegate.CartApi
import app.appdelegate.TaskQueue
import app.appupdate.ContextHolder
import app.appupdate.Registry
import app.base2.RecommendationFragment
import app.codec.CryptoContainer
import account.addresses.MultiHelper
import compat.ContextCompatHelper
import app.dialogs.NavCallback
import app.encoding.ImageSizeSpec
import app.filters.FilterSpec
import app.forms.ViewFocusRunnable
import app.giftcard5.MultiTypeHandler
import app.handler2.TaggedHandler
import app.handlerloaders.HandlerLoader
import app.loaders.MultiLoaderFactory
import app.media.AnalyticsTracker
import app.menu.MenuHost
import app.menu.MenuPresenterCallback
import app.orderinformation.OrderInfoResultSetter
import app.pools.ByteArrayPool
import app.provider.ProviderHelper
import app.provider.ValueProvider
import app.reader.MenuNavigator
import app.signin.SignInPresenter
import app.login.SignUpListener
import app.core.SessionSlotHolder
import app.prefs.AppPreferences
import app.store.ui.StoreDataFragment
import app.tasks.AppComponentHolder
import app.ui.ViewUtils
import app.util.StringHelpers
import app.viewtree.RootInsets
import app.viewtree.ViewStateListener
import app.viewtree.WindowInsetsWrapper
import adapters.CartActionListener
import adapters.MainAdapter as HomeAdapter
import adapters.OrderInformationAdapter
import adapters.ProductIndexListener
import adapters.ProductQuantityListener
import adapters.PromotionListener
import androidx.appcompat.R
import com.bumptech.glide.load.data.DataRewinder
import app.reader.EndOfFileException
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.main.MainActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.activities.store.StoreActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.nio.ByteBuffer

/**
 * target is a mutable Any? so the component constructor can delegate with null and assign it
 * afterwards; type is fixed once built.
 */
class TaggedDelegate(var target: Any?, val type: Int) :
    NavCallback, PromotionListener, CartActionListener, ViewStateListener,
    MenuPresenterCallback, q6.t_2, k6.c,
    AnalyticsTracker, SignInPresenter, SignUpListener, ProductIndexListener, MenuNavigator,
    DataRewinder<Any>, ProductQuantityListener, ValueProvider<Any> {

    /**
     * flag is not read; target starts null and must be set before any callback that casts it.
     */
    constructor(type: Int, flag: Boolean) : this(null, type)

    // Wires the app update registry providers
    constructor(component: AppComponentHolder) : this(null, 26) {
        // Each object is wrapped by ProviderHelper.provide and passed into the next, so the order
        // matters: holder feeds tagged, helper, delegate and slots, and slots feeds the handler
        // finally stored in target.
        val holder = ContextHolder(component)
        val tagged = ProviderHelper.provide(TaggedHolder(holder, 24))
        val helper = ProviderHelper.provide(MultiHelper(13, holder, tagged))
        // This inner delegate keeps the ContextHolder as its target, the class that get() casts
        // to.
        val delegate = ProviderHelper.provide(TaggedDelegate(holder, 25))
        val slots = ProviderHelper.provide(SessionSlotHolder(helper, delegate, holder, 7))
        target = ProviderHelper.provide(MultiTypeHandler(slots, 29))
    }

    /**
     * Both branches build the same TaggedHandler class, imported under two names; only the
     * argument differs, 100 for type 13 and 13 for every other type.
     */
    constructor(type: Int) : this(if (type == 13) TaggedHandler(100) else AccountTaggedHandler(13), type)

    /**
     * Opens product details for a StoreDataFragment target; the bundle carries product id, count,
     * branch id, list position and instructions, plus a label for the screen it was opened from.
     */
    override fun onQuantityChanged(product: Product, position: Int) {
        val fragment = target as StoreDataFragment
        val bundle = Bundle()
        bundle.putInt("tag_product_id", product.id)
        bundle.putInt("tag_product_count", product.quantity)
        bundle.putInt("tag_branch_id", fragment.getBranchId())
        bundle.putInt("tag_product_position", position)
        bundle.putString("tag_product_instructions", product.instructions)
        val activity: BaseActivity = fragment.baseActivity()
        // The label depends on the host activity class, and any host other than MainActivity or
        // StoreActivity stores null.
        bundle.putString(
            "tag_opened_from",
            when (activity) {
                is MainActivity -> "Retailer"
                is StoreActivity -> "View More"
                else -> null
            }
        )
        val intent = Intent(fragment.baseActivity(), ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        // A launch happens only for those two host classes and only when their launcher is
        // non-null; the transition below runs in every case.
        when (fragment.baseActivity()) {
            is MainActivity -> {
                (fragment.baseActivity() as MainActivity).activityLauncher?.launch(intent, null)
            }

            is StoreActivity -> {
                (fragment.baseActivity() as StoreActivity).activityLauncher?.launch(intent, null)

            }
        }
        // Sets a slide-in-up enter animation and a static exit animation on the host right after
        // the launch call.
        ViewUtils.overrideTransition(
            fragment.baseActivity(),
            com.quanomex.valueclubcard.R.anim.slide_in_up,
            com.quanomex.valueclubcard.R.anim.slide_nothing
        )
    }

    /**
     * Moving, adding and removing products are no-ops for this delegate.
     */
    override fun onProductMoved(product: Product, position: Int) {
    }

    override fun onProductAdded(product: Product, position: Int) {
    }

    override fun onProductRemoved(product: Product) {
    }


    /**
     * Forwards the click to the home adapter's click listener; a null listener drops the click.
     */
    override fun onPromotionClicked(item: QuanomexPromotion, position: Int) {
        val homeAdapter = target as HomeAdapter
        homeAdapter.clickListener?.handlePromotionClick(item, position)

    }


    /**
     * Type 9 builds a Uri-to-AssetFileDescriptor loader from the factory and pairs it with a
     * Resources target; every other type wraps target, which must then be a TaggedHandler, in a
     * HandlerLoader.
     */
    override fun createResourceFetcher(loaderFactory: MultiLoaderFactory): q6.s = when (type) {
        9->{
            val singleLoader = loaderFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
            q6.b_2(target as Resources, singleLoader)
        }
        else -> {
            HandlerLoader(target as AccountTaggedHandler)
        }
    }

    /**
     * Adds one unit of the product to the cart from the order-information screen. Loading is shown
     * and the product recorded on the activity before the call, so the result handler can tell
     * which product is being added. A null presenter makes this a no-op.
     */
    override fun onProductUpdated(product: Product, position: Int) {

        val presenter = (target as OrderInformationAdapter).presenter
        if (presenter != null) {
            val activity = presenter.target as OrderInformationActivity
            activity.showLoading()
            activity.isAddingProduct = true
            activity.selectedProduct = product
            val viewModel = activity.viewModel
            // Quantity is always 1, a null addedFrom is sent as 0, and the result is routed to
            // OrderInfoResultSetter with id 2.
            viewModel.productUseCase.addToCart(
                product.id,
                1,
                activity.branchId,
                product.addedFrom ?: 0,
                OrderInfoResultSetter(viewModel, 2)
            )
        }

    }


    /**
     * Opens product details from a RecommendationFragment target, first storing the tapped product
     * on the fragment.
     */
    override fun onProductIndexChanged(product: Product, position: Int) {
        val fragment = target as RecommendationFragment
        fragment.product = product
        val bundle = Bundle()
        bundle.putInt("tag_product_id", product.id)
        // The branch comes from the stored preference string with default "0"; the !! throws when
        // the preferences object is null, and a non-numeric stored value makes toInt throw
        // NumberFormatException.
        bundle.putInt(
            "tag_branch_id",
            AppPreferences.sharedPreferences?.getString(
                "selected_user_branch_id_consumer",
                "0"
            )!!.toInt()
        )
        bundle.putString("tag_opened_from", "Basket")
        val intent = Intent(fragment.baseActivity(), ProductDetailsActivity::class.java)
        intent.putExtras(bundle)
        fragment.activityResultLauncher?.launch(intent, null)
        ViewUtils.overrideTransition(
            fragment.baseActivity(),
            com.quanomex.valueclubcard.R.anim.slide_in_up,
            com.quanomex.valueclubcard.R.anim.slide_nothing
        )
    }

    override fun refreshCart(storeId: String) {
        val activity = target as CartActivity
        // The cart is loaded again; the open sign-up sheet is dismissed last.
        activity.refreshCart()
        // takeIf on isAdded means dismiss is only called while the dialog fragment is attached.
        activity.signUpDialog?.takeIf { it.isAdded }?.dismiss()
    }

    /**
     * Starts sign-up with isHearOffer as an extra; nothing launches when the activity's launcher
     * is null.
     */
    override fun onSignupAction(isHearOffer: Boolean) {
        val activity = target as CartActivity
        val intent = Intent(activity, SignUpActivity::class.java)
        intent.putExtra("isHearOffer", isHearOffer)
        activity.signUpLauncher?.launch(intent, null)
    }


    override fun onQueryChanged(dateOfBirth: String) {

    }

    override fun onConfirm() {

    }

    /**
     * The cancel callback saves the address with true: an address with an existing id is updated,
     * and any other address is saved as new.
     */
    override fun onCancel() {
        val address = target as AddressAddActivity
        if (address.hasExistingId)
            address.updateAddress(true)
        else
            address.saveNewAddress(true)
    }

    override fun start() {
    }

    override fun shutdown() {
    }

    override fun onLogin() {
        val activity = target as CartActivity
        // The guest sheet is closed and the sign-in screen opened; the cart reloads on return.
        activity.signUpDialog?.takeIf { it.isAdded }?.dismiss()
        activity.signUpLauncher?.launch(Intent(activity, SignInActivity::class.java), null)

    }

    /**
     * Always returns false, so the click is reported as not handled here.
     */
    override fun onMenuItemClicked(menu: MenuHost, menuItem: MenuItem): Boolean = false

    /**
     * Toggles the overflow panel on a CartApi target: a showing menu is closed with panel id 108,
     * and otherwise it opens only when onPreparePanel with id 0 returns true.
     */
    override fun openOverflowMenu(menu: MenuHost) {
        val callback = target as CartApi
        if (callback.toolbarWrapper.toolbar.isOverflowMenuShowing)
            callback.windowCallback.onPanelClosed(108, menu)
        else if (callback.windowCallback.onPreparePanel(0, null, menu))
            callback.windowCallback.onMenuOpened(108, menu)

    }

    /**
     * Picks a view to focus from a View target. A text editor or an edit-mode view requests focus
     * itself, any other view falls back to the window's current focus and then to the content
     * root. A null target returns at once.
     */
    fun focusEditorView() {
        val editorView = target as View?
        if (editorView == null) {
            return
        }
        var view: View? = if (!editorView.isInEditMode && !editorView.onCheckIsTextEditor()) {
            editorView.rootView.findFocus()
        } else {
            editorView.requestFocus()
            editorView
        }
        if (view == null) {
            view = editorView.rootView.findViewById<View>(android.R.id.content)
        }
        // The runnable is posted only when that view's window has focus, so it runs later on the
        // view's message queue rather than immediately.
        if (view != null && view.hasWindowFocus()) {
            view.post(ViewFocusRunnable(view, 2))
        }
    }

    /**
     * Hides the soft keyboard for the window of a View target; a null target does nothing.
     */
    fun hideKeyboard() {
        val mContext = target as View?

        if (mContext != null) {
            val inputMethodManager: InputMethodManager =
                    mContext.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(mContext.windowToken, 0)
        }
    }

    override fun stopAnimations() {}

    /**
     * Casts target to ContextHolder and its component to AppComponentHolder, throwing when either
     * has another class, and returns a new Registry on each call.
     */
    override fun get(): Any {
        val context: Context = ((target as ContextHolder).component as AppComponentHolder).context
        StringHelpers.formatMixedValues("UID: [", Process.myUid(), Process.myPid(), "]  PID: [", "] ")
            .plus("AppUpdateListenerRegistry")
        IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
        val appUpdateListenerRegistry = Registry()
        HashSet<Any>()
        context.applicationContext
        return appUpdateListenerRegistry
    }

    /**
     * An empty pattern never matches. Otherwise the cached regex must cover the whole text:
     * lookingAt checks a prefix match, then matches requires the full input, so pattern "ab" gives
     * true for "ab" and false for "abc".
     */
    fun matchesFilter(text: CharSequence?, spec: FilterSpec): Boolean {
        val pattern = spec.pattern
        if (pattern.length == 0) {
            return false
        }
        val m = (target as TaggedHandler).cachedPattern(pattern).matcher(text)
        return if (m.lookingAt()) {
            m.matches()
        } else {
            false
        }
    }

    /**
     * Reads one byte, not two, and returns it as a Short in 0..255; end of stream throws
     * EndOfFileException instead of returning -1.
     */
    override fun readShort(): Short {
        val ch1 = (target as InputStream).read()
        if (ch1 == -1) throw EndOfFileException()
        return ch1.toShort()
    }

    /**
     * Joins two reads big-endian: bytes 0x12 then 0x34 give (0x12 shl 8) or 0x34 = 0x1234 = 4660.
     */
    override fun readUnsignedShort(): Int {
        val ch1 = readShort()
        val ch2 = readShort()
        return (ch1.toInt() shl 8) or ch2.toInt()
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked. It stops at n bytes or at
     * end of stream and returns the count, which can be below n. It throws only when end of stream
     * comes before any byte; n of 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun readFully(n: Int, buffer: ByteArray): Int {
        var off = 0
        var p = 0
        while (off < n) {
            p = (target as InputStream).read(buffer, off, n - off)
            if (p == -1) break
            off += p
        }
        if (off == 0 && p == -1) {
            throw EndOfFileException()
        }
        return off
    }

    /**
     * A negative amount returns 0. When InputStream.skip makes no progress, one byte is read to
     * tell a stall from end of stream. The result is the count actually skipped: amount 10 with 4
     * bytes left returns 10 - 6 = 4.
     */
    override fun skip(amount: Long): Long {
        var toSkip = amount
        if (toSkip < 0) {
            return 0
        }
        val ret = toSkip
        while (toSkip > 0) {
            val skipped: Long = (target as InputStream).skip(toSkip)
            if (skipped <= 0) {
                if ((target as InputStream).read() == -1) {
                    break
                } else {
                    toSkip--
                }
            } else {
                toSkip -= skipped
            }
        }
        return ret - toSkip
    }

    /**
     * Copies data, which must be an InputStream, into file through a 65536-byte buffer taken from
     * the pool held in target. Returns true only when every byte is written and the close
     * succeeds; the buffer goes back to the pool in finally.
     */
    override fun encodeStream(data: Any?, file: File?, options: ImageSizeSpec): Boolean {

        var fos: OutputStream? = null
        var success = false
        val imageStream = data as InputStream
        val arrayPool = target as ByteArrayPool
        val buffer = arrayPool.getBytes(ByteArray::class.java, 65536) as ByteArray
        try {
            fos = FileOutputStream(file)
            while (true) {
                val n = imageStream.read(buffer)
                if (n == -1) {
                    break
                }
                fos.write(buffer, 0, n)
            }
            // Closing inside try makes an IOException on close count as failure; the close in
            // finally covers the error paths.
            fos.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            arrayPool.returnToPool(buffer)
        }
        return success
    }

    /**
     * Passes the bundle unchanged to MediaCodec.setParameters on a MediaCodec target.
     */
    override fun applyParameters(params: Bundle) {
        (target as MediaCodec).setParameters(params)
    }

    override fun flush() {

    }

    /**
     * Queues input at offset 0; the codec call takes the timestamp before flags, the reverse of
     * this method's parameter order.
     */
    override fun queueBuffer(
        bufferIndex: Int,
        size: Int,
        flags: Int,
        presentationTimeUs: Long
    ) {
        (target as MediaCodec).queueInputBuffer(bufferIndex, 0, size, presentationTimeUs, flags)

    }

    /**
     * Queues an encrypted input buffer at offset 0 using the CryptoInfo held in info.
     */
    override fun queueSecureBuffer(
        bufferIndex: Int,
        info: CryptoContainer,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (target as MediaCodec).queueSecureInputBuffer(
                bufferIndex, 0, info.cryptoInfo, presentationTimeUs,
                flags
        )
    }

    /**
     * Applies system window insets for the decor host in target. It moves the anchor view's
     * margins to the fitted insets and keeps a status guard view sized to the top margin. It then
     * dispatches insets whose top is 0 when the guard is shown and the host does not draw its own
     * status background.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val originalTop: Int = insets.systemWindowInsetTop
        val mSubDecor = target as TaskQueue
        var top: Int = insets.systemWindowInsetTop
        val childView = mSubDecor.anchorView
        var showingStatusGuard = false
        if (childView != null && childView.layoutParams is ViewGroup.MarginLayoutParams) {
            val lp = childView.layoutParams as ViewGroup.MarginLayoutParams
            var updatedChildView = false

            if (childView.isShown) {
                // Both rects are created together on first use and reused on later calls.
                if (mSubDecor.insetsRect == null) {
                    mSubDecor.insetsRect = Rect()
                    mSubDecor.tempRect = Rect()
                }
                val insets2 = mSubDecor.insetsRect
                val localInsets = mSubDecor.tempRect

                insets2.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                val contentParent = mSubDecor.contentParent
                // From API 29, p1_2.a is called with the same arguments; older releases invoke
                // View.computeFitSystemWindows by reflection.
                if (Build.VERSION.SDK_INT >= 29) {
                    p1_2.a(contentParent, insets2, localInsets)
                } else {
                    // Looks up View.computeFitSystemWindows once and caches it
                    if (!q1_2.a) {
                        // The flag is set before the lookup, so a failed lookup is not retried on
                        // later calls.
                        q1_2.a = true
                        try {
                            q1_2.b = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows",
                                Rect::class.java,
                                Rect::class.java
                            )
                            if (!q1_2.b.isAccessible) {
                                q1_2.b.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    val method = q1_2.b
                    if (method != null) {
                        try {
                            // Invocation errors are only logged, and insets2 then keeps the raw
                            // values set above.
                            method.invoke(contentParent, insets2, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }

                // Anchor margins come from insets2 after fitting, while the guard's side margins
                // come from the content parent's root insets, or 0 when none exist.
                val newTopMargin: Int = insets2.top
                val newLeftMargin = insets2.left
                val newRightMargin = insets2.right
                val insetsLeft: WindowInsetsWrapper? =
                    RootInsets.rootWindowInsetsCompat(mSubDecor.contentParent)
                val newLeftPortion =
                    if (insetsLeft == null) 0 else insetsLeft.systemWindowInsetLeft
                val newRightPortion = if (insetsLeft == null) 0 else insetsLeft.systemWindowInsetRight
                // Margins are written only when one differs, and updatedChildView defers one
                // layoutParams reassignment to the end.
                if (lp.topMargin != newTopMargin || lp.leftMargin != newLeftMargin ||
                        lp.rightMargin != newRightMargin
                ) {
                    updatedChildView = true
                    lp.topMargin = newTopMargin
                    lp.leftMargin = newLeftMargin
                    lp.rightMargin = newRightMargin
                }
                val context: Context = mSubDecor.hostContext
                // A guard is created only for a positive top margin: full width, top-margin
                // height, starting GONE, with visibility settled after this branch.
                if (newTopMargin > 0 && mSubDecor.statusGuardView == null) {
                    mSubDecor.statusGuardView = View(context)
                    mSubDecor.statusGuardView?.visibility = View.GONE
                    val lpStatusGuard = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, lp.topMargin,
                            Gravity.TOP or Gravity.LEFT
                    )
                    lpStatusGuard.leftMargin = newLeftPortion
                    lpStatusGuard.rightMargin = newRightPortion
                    mSubDecor.contentParent.addView(mSubDecor.statusGuardView, -1, lpStatusGuard)
                } else {
                    // We already have a guard. Update it.
                    val statusGuardView: View? = mSubDecor.statusGuardView
                    if (statusGuardView != null) {
                        val lpStatusGuard = statusGuardView.layoutParams as ViewGroup.MarginLayoutParams
                        if (lpStatusGuard.height != lp.topMargin ||
                                lpStatusGuard.leftMargin != newLeftPortion ||
                                lpStatusGuard.rightMargin != newRightPortion
                        ) {
                            lpStatusGuard.height = lp.topMargin
                            lpStatusGuard.leftMargin = newLeftPortion
                            lpStatusGuard.rightMargin = newRightPortion
                            mSubDecor.statusGuardView?.layoutParams = lpStatusGuard
                        }
                    }
                }
                val statusGuard: View? = mSubDecor.statusGuardView
                // Any existing guard counts as shown, including one from an earlier call whose
                // height is now 0.
                showingStatusGuard = statusGuard != null

                // Colors a guard that is not yet visible to match the status bar style
                if (statusGuard != null && statusGuard.visibility != View.VISIBLE) {
                    statusGuard.setBackgroundColor(
                        if (statusGuard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
                            ContextCompatHelper.getColor(context, R.color.abc_decor_view_status_guard_light)
                        else
                            ContextCompatHelper.getColor(context, R.color.abc_decor_view_status_guard)
                    )
                }

                // Without a drawn status background the guard covers the top inset, so children
                // get 0 as top.
                if (!mSubDecor.drawStatusBackground && showingStatusGuard) {
                    top = 0
                }
            } else {
                // reset top margin
                if (lp.topMargin != 0) {
                    updatedChildView = true
                    lp.topMargin = 0
                }
            }
            if (updatedChildView) {
                childView.layoutParams = lp
            }
        }
        // Runs for hidden or missing anchors too, so an existing guard is hidden whenever the
        // anchor was not shown in this call.
        if (mSubDecor.statusGuardView != null) {
            mSubDecor.statusGuardView?.visibility = if (showingStatusGuard) View.VISIBLE else View.GONE
        }

        // New insets are built only when top changed: a top inset of 63 with the guard shown and
        // no status background dispatches 0 as top, keeping left, right and bottom.
        return app.viewtree.P_2.dispatchInsets(
            view,
            if (originalTop != top) insets.inset(insets.systemWindowInsetLeft, top, insets.systemWindowInsetRight, insets.systemWindowInsetBottom) else insets
        )

    }

    /**
     * Resets a ByteBuffer target to position 0 and returns that same buffer, so the next reader
     * starts at the first byte; the limit is unchanged.
     */
    override fun rewindAndGet(): Any {
        val buffer: ByteBuffer = target as ByteBuffer
        buffer.position(0)
        return buffer
    }

    override fun cleanup() {

    }

    /**
     * Maps a profile install result code to its name and logs it. Codes 6, 7 and 8 are logged as
     * errors with data cast to Throwable, so data must then be a Throwable or null. The code is
     * then set as the result of the ProfileInstallReceiver target.
     */
    fun onInstallResult(result: Int, data: Serializable?) {
        val resultString = when (result) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (result) {
            6, 7, 8 -> {
                Log.e("ProfileInstaller", resultString, data as Throwable?)
            }
            else -> Log.d("ProfileInstaller", resultString)
        }
        (target as ProfileInstallReceiver).setResultCode(result)
    }
}
