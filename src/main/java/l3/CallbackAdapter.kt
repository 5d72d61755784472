/*
 * Bundles many unrelated callbacks in one class whose two untyped fields, delegate and holder,
 * mean something different for each use. The uses are an action-mode callback wrapper,
 * order-summary product listeners, a gift-card delivery tab listener, a checkout substitution
 * picker, a per-lifecycle Glide request-manager cache, a versioned state-flow publisher and a
 * Firebase installations listener handle. The constructor used decides what the fields hold, and
 * each method casts them to the types it needs. A method called on an instance built for another
 * role fails at that cast. A static helper separately walks a node tree recursively.
 */
package l3

import enums.DeliveryMethod
import util.ActivityUtils
import app.prefs.AppPreferences
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity.Views as CheckoutBinding
import app.coroutines3.LiveOrderSubmitCoroutine
import app.orderinformation.OrderInfoResultSetter
import app.orderinformation.OrderInfoViewModel as OrderInformationViewModel
import app.ui.image.FlowWrapper
import adapters.OrderInformationAdapter
import adapters.ProductCountListener
import app.dialogs.IndexCallback
import giftcard.listeners.TabSelectionListener
import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.installations.internal.FidListener
import com.google.firebase.installations.internal.FidListenerHandle
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.requestBody.LiveOrderRequestBody
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.giftCard.CustomHowSendGiftCard
import java.util.Collections

class CallbackAdapter : FidListenerHandle, ProductCountListener,
    androidx.appcompat.view.a_2, TabSelectionListener, IndexCallback {

    /**
     * Depending on construction this is the wrapped callback, the adapter, a Context, the
     * activity, a HashMap, the state flow or the FidListener.
     */
    var delegate: Any? = null
    /**
     * Also caches the map built by getReadOnlyMap, so it must start null for that use.
     */
    var holder: Any? = null

    /**
     * Puts the first argument in holder and the second in delegate.
     */
    constructor(o: Any?, o1: Any?) {
        holder = o
        delegate = o1
    }

    /**
     * The Boolean is not read; it only selects the reversed order, putting the first argument in
     * delegate and the second in holder.
     */
    constructor(o: Any?, o1: Any?, b: Boolean) {
        delegate = o
        holder = o1
    }

    /**
     * Code 1 builds a flow seeded with version Int.MIN_VALUE and no data, plus a FlowWrapper over
     * it. Code 10 stores M0.d_2 over a 16-slot array, and code 13 leaves both fields null. Every
     * other code gets an empty HashMap for getReadOnlyMap and getOrCreateRequestManager.
     */
    constructor(i: Int) {
        when (i) {
            1 -> {
                val stateFlow = Oh.w0_2.c(Pair(Int.MIN_VALUE, null))
                delegate = stateFlow
                holder = FlowWrapper(stateFlow, 2)
            }
            10 -> delegate = M0.d_2(arrayOfNulls<app.core.H_2>(16))
            13 -> {}
            else -> delegate = HashMap<Any?, Any?>()
        }
    }

    /**
     * Leaves both fields null for callers to set through the public properties.
     */
    constructor()

    /**
     * Builds the snapshot once, copying delegate into a new HashMap wrapped as unmodifiable and
     * caching it in holder. Later changes to delegate do not show in the returned map, and the
     * lock lets concurrent first calls create only one copy.
     */
    @Synchronized
    fun getReadOnlyMap(): Map<*, *> {
        if (holder == null) {
            holder = Collections.unmodifiableMap(HashMap(delegate as HashMap<Any?, Any?>))
        }
        return holder as Map<*, *>
    }

    /**
     * Forwards to the wrapped callback first, then works on holder's fields. It removes a queued
     * B0 from the decor view when A0 is set, and calls b() on the previous C0 before a new object
     * built from z0 replaces it. It then reports y0 to r0 and finally calls E_2.c on E0 and K().
     */
    override fun a(p0: androidx.appcompat.view.b_2?) {
        (delegate as androidx.appcompat.view.a_2).a(p0)
        val fragment = holder as q.B_2

        // A0 only acts as a condition here; the runnable removed is B0.
        if (fragment.A0 != null) {
            fragment.Z.decorView.removeCallbacks(fragment.B0)
        }

        if (fragment.z0 != null) {
            val previousAnimation = fragment.C0
            previousAnimation?.b()
            val animation: app.viewtree.V_2 = app.viewtree.P_2.a(fragment.z0)
            animation.a(0f)
            fragment.C0 = animation
            animation.d(q.t_2(this, 2))
        }

        (fragment.r0 as q.o_2).onSupportActionModeFinished(fragment.y0)
        // Cleared only after the call above, so onSupportActionModeFinished still receives the old
        // value.
        fragment.y0 = null
        val view = fragment.E0
        app.viewtree.E_2.c(view)
        fragment.K()
    }

    /**
     * Runs E_2.c on holder's E0 before forwarding, and returns whatever the wrapped callback
     * returns.
     */
    override fun b(p0: androidx.appcompat.view.b_2?, p1: u.k_2?): Boolean {
        val fragment = holder as q.B_2
        val view = fragment.E0
        app.viewtree.E_2.c(view)
        return (delegate as androidx.appcompat.view.a_2).b(p0, p1)
    }

    /**
     * Plain pass-through to the wrapped callback, as is h below.
     */
    override fun e(p0: androidx.appcompat.view.b_2?, p1: MenuItem?): Boolean {
        return (delegate as androidx.appcompat.view.a_2).e(p0, p1)
    }

    override fun h(p0: androidx.appcompat.view.b_2?, p1: u.k_2?): Boolean {
        return (delegate as androidx.appcompat.view.a_2).h(p0, p1)
    }

    /**
     * Matches by id in the section's originalItems rather than using the passed product, sets the
     * new quantity on that stored item and hands it to addProductToCart. prevQuantity is ignored.
     * An unknown id does nothing, and with no sectionListener the quantity still changes but
     * nothing is sent.
     */
    override fun onProductQuantityChanged(product: Product, prevQuantity: Int, newQuantity: Int) {
        val summarySection = holder as OrderSummarySection
        val items = summarySection.originalItems
        val targetId = product.id
        val adapter = delegate as OrderInformationAdapter
        val foundProduct = OrderInformationAdapter.findProductById(adapter, items, targetId)
        if (foundProduct != null) {
            foundProduct.quantity = newQuantity
            val listener = adapter.sectionListener
            if (listener != null) {
                foundProduct.quantity
                listener.addProductToCart(foundProduct)
            }
        }
    }

    override fun onProductDeleted(product: Product) {}

    /**
     * Same id lookup and quantity update as onProductQuantityChanged, but instead of adding to
     * cart it marks the item as the activity's selectedProduct and submits a live-order request
     * for it.
     */
    override fun onProductRangeChanged(product: Product, prevQuantity: Int, newQuantity: Int) {
        val summarySection = holder as OrderSummarySection
        val items = summarySection.originalItems
        val targetId = product.id
        val adapter = delegate as OrderInformationAdapter
        val foundProduct = OrderInformationAdapter.findProductById(adapter, items, targetId)
        if (foundProduct != null) {
            foundProduct.quantity = newQuantity
            val listener = adapter.sectionListener
            if (listener != null) {
                val value = foundProduct.quantity
                val activity = listener.target as OrderInformationActivity
                activity.selectedProduct = foundProduct
                val viewModel: OrderInformationViewModel = activity.viewModel
                // Throws if the activity has no orderId, after quantity and selectedProduct have
                // already been changed.
                val params = activity.orderId!!
                val id = foundProduct.id
                val requestSubscriber = OrderInfoResultSetter(viewModel, 1)
                val liveOrderUseCase = viewModel.liveOrderUseCase
                // The request body carries the product id, order id and new quantity with the last
                // flag true. The result of Lh.M_2.d is kept in liveOrderUseCase.second, replacing
                // any earlier reference. The response goes to OrderInfoResultSetter with code 1.
                liveOrderUseCase.second = Lh.M_2.d(
                    Lh.J_2.a(Sh.d_2.c),
                    null,
                    null,
                    LiveOrderSubmitCoroutine(
                        liveOrderUseCase,
                        LiveOrderRequestBody(id, params, value, null, null, null, true),
                        requestSubscriber,
                        null
                    ),
                    3
                )
            }
        }
    }

    /**
     * Both input views lose the keyboard before the layout switches. Tab 1 shows validText, hides
     * voucherView and picks Email, while tab 2 does the reverse with Sms. Any other position keeps
     * visibility and deliveryOption as they were. A missing binding skips the visibility changes
     * and passes null views to hideKeyboard.
     */
    override fun onTabSelected(position: Int) {
        val card = holder as CustomHowSendGiftCard
        val binding = card.binding
        val text = if (binding != null) binding.validText as CustomTextInputEditText else null
        val context = delegate as Context
        ActivityUtils.hideKeyboard(context, text)

        val binding2 = card.binding
        ActivityUtils.hideKeyboard(context, if (binding2 != null) binding2.voucherView as LinearLayout else null)

        // Example: with sendEnabled true this selection is not tracked, the flag then drops to
        // false, and the next selection is tracked.
        if (!card.sendEnabled) {
            CustomHowSendGiftCard.trackClick("Delivery Method")
        }
        if (position == 1) {
            val binding3 = card.binding
            if (binding3 != null) {
                (binding3.validText as CustomTextInputEditText).visibility = View.VISIBLE
            }
            val binding4 = card.binding
            if (binding4 != null) {
                (binding4.voucherView as LinearLayout).visibility = View.GONE
            }
            card.deliveryOption = DeliveryMethod.Email
        } else if (position == 2) {
            val binding3 = card.binding
            if (binding3 != null) {
                (binding3.validText as CustomTextInputEditText).visibility = View.GONE
            }
            val binding4 = card.binding
            if (binding4 != null) {
                (binding4.voucherView as LinearLayout).visibility = View.VISIBLE
            }
            card.deliveryOption = DeliveryMethod.Sms
        }
        card.sendEnabled = false
    }

    override fun onIndexSelected(position: Int) {
        // A position of -1 is ignored entirely.
        if (position != -1) {
            val fragment = delegate as CheckoutActivity

            val streamInfo = fragment.checkoutInfo
            val streamInfo2 = streamInfo?.substitutionPrefs
            // The preference is null when checkoutInfo or its substitutionPrefs is missing; that
            // null then clears substitutionPreferenceID and the option description.
            val preference = if (streamInfo != null && streamInfo2 != null) {
                streamInfo2[position]
            } else {
                null
            }
            val streamInfo3 = fragment.checkoutInfo
            if (streamInfo3 != null) {
                streamInfo3.substitutionPreferenceID = preference?.id
            }
            (holder as CheckoutBinding).optionTwo.desc = preference?.name

            val preferenceIdValue = preference?.id
            val preferenceName = preference?.name
            val preferenceId = preferenceIdValue.toString()

            // Id and name are saved under separate keys, each with apply so the write to disk
            // happens asynchronously. If sharedPreferences is unset, nothing is persisted.
            val spPrefId = AppPreferences.sharedPreferences
            if (spPrefId != null) {
                val editor = spPrefId.edit()
                editor.putString("tag_substitution_pref_id", preferenceId)
                editor.apply()
            }

            val spPrefName = AppPreferences.sharedPreferences
            if (spPrefName != null) {
                val editor = spPrefName.edit()
                editor.putString("tag_substitution_pref_name", preferenceName)
                editor.apply()
            }
        }
    }

    /**
     * Returns the com.bumptech.glide.k_2 cached for this lifecycle in the delegate HashMap. A new
     * one is built over z6.h_2(lifecycle) with a fresh w3.b_2, and z6.j_2(this, lifecycle) is
     * registered on it. It gets k() only when start is true; an existing instance is returned as
     * is, whatever start says.
     */
    fun getOrCreateRequestManager(
        context: Context,
        glide: com.bumptech.glide.b_2,
        lifecycle: androidx.lifecycle.w_2,
        fragmentManager: androidx.fragment.app.k0_2,
        start: Boolean
    ): com.bumptech.glide.k_2 {
        G6.n_2.a()
        G6.n_2.a()
        val managers = delegate as HashMap<Any?, Any?>
        var requestManager = managers[lifecycle] as com.bumptech.glide.k_2?
        if (requestManager == null) {
            val glideLifecycle = z6.h_2(lifecycle)
            val tracker = w3.b_2()
            requestManager = com.bumptech.glide.k_2(glide, glideLifecycle, tracker, context)
            // Stored before the lifecycle hook is added, so a later call with the same lifecycle
            // reuses this instance.
            managers[lifecycle] = requestManager
            glideLifecycle.a(z6.j_2(this, lifecycle))
            if (start) {
                requestManager.k()
            }
        }
        return requestManager
    }

    // Publishes the data paired with an incremented version counter
    fun publish(data: Any) {
        // Only valid on an instance built with code 1, where delegate is the flow. Example: from
        // the seed, the first publish emits (Int.MIN_VALUE + 1, data) and the next (Int.MIN_VALUE
        // + 2, data). The changing number keeps each pair unequal to the last even when data
        // repeats.
        val flow = delegate as Oh.K0_2
        val pair = Pair(((flow.value as Pair<*, *>).first as Number).toInt() + 1, data)
        flow.k(null, pair)
    }

    /**
     * Holder must be the FirebaseInstallations and delegate the listener. The removal is
     * synchronized on that instance, the same monitor used by other code locking it.
     */
    override fun unregister() {
        val installations = holder as FirebaseInstallations
        synchronized(installations) {
            val listener = delegate as FidListener
            installations.fidListeners.remove(listener)
        }
    }

    companion object {
        @JvmStatic
        fun updateNodeTree(node: app.core.H_2) {
            val layoutDelegate = node.B0
            if (layoutDelegate.c == 5 && !layoutDelegate.e && !layoutDelegate.d && !node.K0_3 && node.F()) {
                val first = node.A0.e
                // The 0x100 bit in first.d gates the whole walk. Entries are then taken in f
                // order, and the walk ends after the first one whose d lacks the bit.
                if ((first.d and 0x100) != 0) {
                    var e: W0.p_2? = first
                    while (e != null) {
                        // Only entries whose own c_2 carries the bit are descended into.
                        if ((e.c_2 and 0x100) != 0) {
                            var p: W0.p_2? = e
                            var mutableVector: M0.d_2<W0.p_2?>? = null
                            while (p != null) {
                                if (p is v1.r) {
                                    p.v(v1.o_2.d(p, 256))
                                } else if ((p.c_2 and 0x100) != 0 && p is v1.p_2) {
                                    // Counts flagged entries in p's s0 chain. Example with three:
                                    // the first becomes p, and the second pushes that p and itself
                                    // into the vector and clears p. The third is also pushed, so
                                    // count is 3 and the next p comes from the vector.
                                    var e3: W0.p_2? = p.s0
                                    var count = 0
                                    while (e3 != null) {
                                        if ((e3.c_2 and 0x100) != 0) {
                                            count++
                                            if (count == 1) {
                                                p = e3
                                            } else {
                                                if (mutableVector == null) {
                                                    // Created lazily with 16 slots, so a chain with one
                                                    // flagged entry needs no vector.
                                                    mutableVector = M0.d_2(arrayOfNulls<W0.p_2>(16))
                                                }
                                                if (p != null) {
                                                    mutableVector.b(p)
                                                    p = null
                                                }
                                                mutableVector.b(e3)
                                            }
                                        }
                                        e3 = e3.f
                                    }
                                    // A single matching delegate is visited directly
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Also reached after a v1.r or an unflagged p; the inner loop ends
                                // when v1.o_2.b yields null.
                                p = v1.o_2.b(mutableVector)
                            }
                        }
                        if ((e.d and 0x100) == 0) {
                            break
                        }
                        e = e.f
                    }
                }
            }
            // Cleared on every visited node, whether or not the walk above ran.
            node.J0 = false
            val children = node.v()
            // Children are read from content up to c; the do-while runs only when c > 0, and the
            // recursion goes as deep as the tree.
            val size = children.c
            if (size > 0) {
                val content = children.a
                var index = 0
                do {
                    updateNodeTree(content[index] as app.core.H_2)
                } while (++index < size)
            }
        }
    }

}
