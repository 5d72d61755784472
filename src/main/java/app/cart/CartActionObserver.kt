/*
 * Routes LiveData results for the cart screen to one of ten handlers chosen by caseId, all of
 * which read and change state held on the CartFragment. The dispatcher builds a fresh inner
 * handler for each value and passes it on; the handler casts it to Resource and acts only on
 * SUCCESS or ERROR, so other statuses change nothing beyond the loadState counters. Success paths
 * copy the payload into fragment fields such as cart, cartItem, cartRows and recommendationRows,
 * then redraw through cartAdapter and recompute totals. Error paths hide progress and mostly pass
 * the failure to the activity's handleNetworkError. Several handlers read fragment.product and
 * removedPosition, so these must still describe the affected item when the result arrives.
 */
package app.cart

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.Observer

import com.quanomex.valueclubcard.R
import com.bumptech.glide.Glide

import app.prefs.AppPreferences

import adapters.ProductRunnable

import analytics.AnalyticsManager
import analytics.LogEvent

import app.forms.AppUtils
import app.resource.Resource
import app.session.DialogHelper
import app.session.LinkSpan

import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Cart
import eu.garlatra.customer.domain.models.CartMessage
import eu.garlatra.customer.domain.models.FavoriteAddOrRemoveResponse
import eu.garlatra.customer.domain.models.LimitedOffer
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.cart.CartActivity

import app.util.ViewUtils
import app.callbacks2.ConfirmCallback
import app.session.DialogButtonClickListener

import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

/**
 * Observes the results the cart screen asks for. [caseId] selects which
 * result the observer handles for the given [fragment].
 */
class CartActionObserver(private val fragment: CartFragment, private val caseId: Int) : Observer<Any> {

    // ── handlers in caseId order ──────────────────────────────────────────────

    private inner class ADD_FAVORITE_OBJECT : Observer<Any> {
        /**
         * Handles the result of a favorite toggle. On success the adapter is refreshed and the
         * product named in the response is dropped from it; a success with null data only
         * refreshes.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        baseActivity().dismissProgressDialog()
                        cartAdapter?.notifyDataSetChanged()
                        response.data?.let {
                            // The cast assumes the payload of this result is always a
                            // FavoriteAddOrRemoveResponse; any other type throws
                            // ClassCastException here.
                            cartAdapter?.removeProductById((it as FavoriteAddOrRemoveResponse).productId)
                        }
                    }
                    Status.ERROR -> {
                        // The error path calls hideProgress, while the success path calls
                        // dismissProgressDialog on the activity.
                        hideProgress()
                        baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                    }
                }
            }
        }
    }

    private inner class OBS_CONTACT_CUSTOMER : Observer<Any> {
        /**
         * Handles the result of saving the customer's date of birth, which is taken from the
         * fragment's extraMessage. The spinner in extraView is hidden on both outcomes.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        (binding!!.extraView as ProgressBar).visibility = View.GONE
                        val dob = extraMessage
                        val gson = com.google.gson.Gson()
                        val sharedPreferences = AppPreferences.sharedPreferences
                        // The stored user is kept as JSON under this key, so the new date is
                        // merged by decoding, setting one field and re-encoding the whole object.
                        val userDataJsonConsumer = sharedPreferences?.getString("user_data_consumer", null)
                        val mUser = gson.fromJson(userDataJsonConsumer, User::class.java) as User?
                        if (mUser != null) {
                            mUser.dateOfBirth = dob
                            val userDataJson = com.google.gson.Gson().toJson(mUser)
                            if (sharedPreferences != null) {
                                sharedPreferences.edit()
                                    .putString("user_data_consumer", userDataJson)
                                    .apply()
                            }
                        }
                        // The dialog closes only on success; on error it stays open so the value
                        // can be sent again.
                        DialogHelper.dismissCurrentDialog()
                    }
                    Status.ERROR -> {
                        (binding!!.extraView as ProgressBar).visibility = View.GONE
                        baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                    }
                }
            }
        }
    }

    private inner class OBS_CART : Observer<Any> {
        /**
         * Handles the full cart load. The cart is stored and the list is built before
         * fetchBranchDetails runs, so later steps can read cart and cartItem.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val resourceProfile = o as Resource
                // loadState is raised for every result, success or error, before the status is
                // checked.
                loadState++
                when (resourceProfile.status) {
                    Status.SUCCESS -> {
                        // A success with null data leaves cart and cartItem null, and
                        // setupCartList still runs.
                        cart = resourceProfile.data as Cart?
                        cartItem = cart?.cartItems
                        setupCartList()
                        fetchBranchDetails()
                    }
                    Status.ERROR -> {
                        hideProgress()
                        baseActivity().handleNetworkError(
                            resourceProfile.message,
                            resourceProfile.code,
                            resourceProfile.url,
                            resourceProfile.source,
                            true
                        )
                    }
                }
            }
        }
    }

    private inner class OBS_ADD_LIMITED_OFFERS : Observer<Any> {
        /**
         * Handles the result of adding a limited offer. It only closes the progress dialog and, on
         * error, reports the failure; no cart state is changed.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                loadState++
                when (response.status) {
                    Status.SUCCESS -> baseActivity().dismissProgressDialog()
                    Status.ERROR -> {
                        baseActivity().dismissProgressDialog()
                        baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                    }
                }
            }
        }
    }

    private inner class OBS_RECOMMENDATIONS : Observer<Any> {
        /**
         * Handles the first recommendations load, which builds the cart list together with the
         * recommendation rows.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                loadState++
                when (response.status) {
                    Status.SUCCESS -> {
                        (response.data as List<Product>?)?.let {
                            recommendationRows.clear()
                            recommendationRows.addAll(it)
                        }
                        setupCartList()
                    }
                    Status.ERROR -> {
                        hideProgress()
                        // Only a 401 goes to the activity's error handling. Any other failure
                        // still builds the cart list, just without new recommendations.
                        if (response.code == 401) {
                            baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                        } else {
                            setupCartList()
                        }
                    }
                }
            }
        }
    }

    private inner class OBS_LOAD_RECOMMENDATION : Observer<Any> {
        /**
         * Handles a recommendations reload after the list exists, so it only swaps the rows and
         * redraws instead of rebuilding the list.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        // The payload must be non-null here; a success without data throws.
                        val products = response.data!! as List<Product>
                        recommendationRows.clear()
                        recommendationRows.addAll(products)
                        cartAdapter?.notifyDataSetChanged()
                    }
                    Status.ERROR -> {
                        hideProgress()
                        // Failures other than 401 are dropped silently, leaving the current rows
                        // on screen.
                        if (response.code == 401) {
                            baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                        }
                    }
                }
            }
        }
    }

    private inner class OBS_REMOVE_FROM_FAVORITE : Observer<Any> {
        /**
         * Handles a line being removed from the cart. It is also called from the add-to-cart
         * handler when a new quantity of 0 comes back, with that result passed in unchanged.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        // The flag is set before either branch, so it is true even when only a
                        // recommendation was removed.
                        isProductRemoved = true
                        // For a recommendation the cart rows are left alone. The adapter replays
                        // the removal through a ProductRunnable in mode 1 after handlerDelay
                        // milliseconds, and only when it has removed items pending.
                        if (isRecommendationRemove) {
                            cartAdapter?.let {
                                val removedProduct = product!!
                                if (!it.removedItems.isEmpty()) {
                                    it.recommendationHandler.postDelayed(
                                        ProductRunnable(it, removedProduct, 1),
                                        it.handlerDelay.toLong()
                                    )
                                }
                            }
                            // This return leaves onChanged, so refreshCart and updateTotalPrice
                            // are skipped for recommendation removals.
                            return
                        }
                        product?.let {
                            cartRows.remove(it)
                            // A quantity of 0 is recorded for this product id.
                            productsNotify.addProductForNotify(it.id, 0)
                            AnalyticsManager.addEvent(
                                LogEvent("Remove Product", ViewUtils.buildProductEventParams(it, "Basket", amplitudeDetails))
                            )
                            // The row is removed from the adapter only when the tapped position is
                            // known. Example: removedPosition 3 becomes index 3 for
                            // notifyItemRemoved, and the full refresh that follows redraws any
                            // rows that moved.
                            removedPosition?.let { pos ->
                                val idx = pos.toInt()
                                cartItem?.let { ci -> ci.products?.remove(it) }
                                cartAdapter?.let { adapter ->
                                    getCartSubtotal()
                                    adapter.notifyItemRemoved(idx)
                                    adapter.notifyDataSetChanged()
                                }
                            }
                            // Unavailable products are kept in their own list. When that list
                            // becomes empty, the first CartMessage row, the notice heading those
                            // products, is removed as well.
                            if (product?.isUnAvailable == true) {
                                cart?.cartItems?.let { items ->
                                    items.unAvailableProducts?.remove(it)
                                    val size = items.unAvailableProducts?.size
                                    if (size != null && size == 0) {
                                        val itemMessage = cartRows.firstOrNull { row -> row is CartMessage }
                                        if (itemMessage != null) {
                                            cartRows.remove(itemMessage)
                                            cartAdapter?.apply { notifyDataSetChanged() }
                                        }
                                    }
                                }
                            } else {
                                // Available products are removed from cart.cartItems, which can be
                                // a different object from cartItem if a later load replaced one of
                                // them.
                                cart?.cartItems?.let { items ->
                                    items.products?.remove(it)
                                }
                            }
                            refreshCart()
                            updateTotalPrice(null)
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        // On error the whole cart is loaded again, so rows already removed locally
                        // are rebuilt from the server state.
                        loadCart()
                        if (response.code == 401) {
                            baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                        }
                    }
                }
            }
        }
    }

    private inner class OBS_AMPLITUDE_DETAILS : Observer<Any> {
        /**
         * Stores the store and city details used in analytics events, then logs one "Basket" view
         * event.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val amplitudeResource = o as Resource
                when (amplitudeResource.status) {
                    Status.SUCCESS -> {
                        baseActivity().dismissProgressDialog()
                        // The payload must be non-null; the details are kept on the fragment and
                        // read later by the add and remove handlers for their event parameters.
                        amplitudeDetails = amplitudeResource.data!! as AmplitudeDetails
                        val list = cartItem?.products
                        // The event is logged only for a non-empty cart with an adapter; an empty
                        // cart stores the details without logging.
                        if (list != null && list.isNotEmpty()) {
                            cartAdapter?.let {
                                AnalyticsManager.addEvent(
                                    LogEvent(
                                        "Basket",
                                        hashMapOf(
                                            "Retailer" to amplitudeDetails!!.storeName,
                                            "StoreID" to amplitudeDetails!!.storeID,
                                            "CityID" to amplitudeDetails!!.cityID,
                                            "CityName" to amplitudeDetails!!.cityName,
                                            "OpenedFrom" to (baseActivity() as CartActivity).openedFrom,
                                            "TotalPrice" to getCartSubtotal(),
                                            "Action" to "Select"
                                        )
                                    )
                                )
                            }
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        baseActivity().handleNetworkError(
                            amplitudeResource.message,
                            amplitudeResource.code,
                            amplitudeResource.url,
                            amplitudeResource.source,
                            true
                        )
                    }
                }
            }
        }
    }

    private inner class OBS_LOAD_PRODUCTS : Observer<Any> {
        /**
         * Handles the result of changing a product's quantity, whether from a cart row or from a
         * recommendation.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        // Runs before the payload is read, so the product's quantities are brought
                        // in line even if the non-null assertion on the next line throws.
                        product?.syncActualQuantity()
                        val addCartResponse = response.data!! as AddCartResponse
                        hideProgress()
                        // A recommendation add does not touch the cart lines here. The adapter
                        // replays it through a ProductRunnable in mode 0 after handlerDelay, one
                        // event is logged with the source "Most Popular from Cart", and the
                        // handler returns.
                        if (isRecommendationAdd) {
                            cartAdapter?.let {
                                val addedProduct = product!!
                                it.recommendationHandler.postDelayed(
                                    ProductRunnable(it, addedProduct, 0),
                                    it.handlerDelay.toLong()
                                )
                            }
                            product?.let {
                                AnalyticsManager.addEvent(
                                    LogEvent(
                                        "Add Product",
                                        ViewUtils.buildProductEventParams(it, "Most Popular from Cart", amplitudeDetails)
                                    )
                                )
                            }
                            return
                        }
                        product?.let {
                            // The server's totals are copied onto the selected product first, so
                            // updateTotalPrice works from the confirmed prices.
                            it.unitPriceTotal = addCartResponse.unitPriceTotal
                            it.specialPriceTotal = addCartResponse.specialPriceTotal
                            it.specialPriceTotal = addCartResponse.specialPriceTotal
                            productsNotify.addProductForNotify(it.id, it.quantity)
                            if (amplitudeDetails != null && cartAdapter != null && null == true) {
                                AnalyticsManager.setCurrency(it.currency ?: "")
                                AnalyticsManager.addEvent(
                                    LogEvent("Add Product", ViewUtils.buildProductEventParams(it, "Basket", amplitudeDetails))
                                )
                            }
                            updateTotalPrice(product)
                        }
                        // The matching cart line gets the same values. Example: with product id 7
                        // and a response quantity of 3, the first line with id 7 is set to 3 with
                        // the new totals, and the loop stops there. cartItem and its products must
                        // be non-null, and a null quantity in the response throws.
                        for (cartProduct in cartItem!!.products!!) {
                            val current = product
                            if (current == null || cartProduct.id != current.id) continue
                            cartProduct.quantity = addCartResponse.quantity!!
                            cartProduct.unitPriceTotal = addCartResponse.unitPriceTotal
                            cartProduct.specialPriceTotal = addCartResponse.specialPriceTotal
                            break
                        }
                        // These adapter flags are reset only on success. The error path leaves
                        // selectedView, hasPendingSelection and enabled as they were.
                        cartAdapter?.apply {
                            getCartSubtotal()
                            if (selectedView != null) selectedView!!.visibility = View.GONE
                            hasPendingSelection = false
                            enabled = true
                            // Totals are refreshed through the listener's fragment reference as
                            // well, which is skipped when either the listener or that reference is
                            // null.
                            onRecommendationClickListener?.cartFragment?.updateTotals()
                            notifyDataSetChanged()
                        }
                        // A quantity of 0 took the line out of the cart: its row goes as a deleted
                        // one's does.
                        if (addCartResponse.quantity == 0) OBS_REMOVE_FROM_FAVORITE().onChanged(o)
                    }
                    Status.ERROR -> {
                        // On error the product's quantity is set back before the progress is
                        // hidden, so the row shows the last confirmed amount again.
                        product?.syncQuantity()
                        hideProgress()
                        if (response.code == 401) {
                            baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                        } else {
                            // Failures other than 401 show the server message, or an empty one
                            // when it is null. Pressing OK runs CartDialogListener case 0 against
                            // this fragment.
                            DialogHelper.showAlertDialog(
                                activity = baseActivity(),
                                title = null,
                                message = response.message ?: "",
                                positiveButtonString = getString(R.string.ok),
                                confirmClickListener = ConfirmCallback { CartDialogListener(fragment, 0).onPositiveClick() }
                            )
                        }
                    }
                }
            }
        }
    }

    private inner class OBS_LIMITED_OFFERS : Observer<Any> {
        /**
         * Handles the limited-offer check made before checkout. With no offer, checkout continues
         * at once; otherwise the offer is shown in a dialog whose buttons decide the next step.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val resource = o as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        hideProgress()
                        val limitedOffer = resource.data as LimitedOffer?
                        if (limitedOffer == null) {
                            onCheckoutClicked()
                        } else {
                            val hostActivity = baseActivity()
                            val listener = CartDialogListener(fragment, 2)
                            // A destroyed or finishing activity gets no dialog, and checkout does
                            // not continue either.
                            if (!hostActivity.isDestroyed && !hostActivity.isFinishing) {
                                val builder = AlertDialogBuilder(hostActivity)
                                val dialogView = hostActivity.layoutInflater.inflate(
                                    com.quanomex.valueclubcard.R.layout.dialog_quanomex_message,
                                    null
                                )
                                builder.setView(dialogView)
                                val imageView = dialogView.findViewById<ImageView>(com.quanomex.valueclubcard.R.id.dialog_full_img)
                                val titleView = dialogView.findViewById<TextView>(com.quanomex.valueclubcard.R.id.dialog_quanomex_title)
                                val descriptionView = dialogView.findViewById<TextView>(com.quanomex.valueclubcard.R.id.dialog_quanomex_desc)
                                val positiveButton = dialogView.findViewById<TextView>(com.quanomex.valueclubcard.R.id.btn_dialog_quanomex_positive)
                                val negativeLabel = dialogView.findViewById<TextView>(com.quanomex.valueclubcard.R.id.label_dialog_quanomex_negative)
                                // The image view is shown and loaded only when the offer has an
                                // image URL; otherwise it is collapsed.
                                if (limitedOffer.imageUrl != null) {
                                    imageView.visibility = View.VISIBLE
                                    Glide.with(imageView.context).load(limitedOffer.imageUrl).into(imageView)
                                } else {
                                    imageView.visibility = View.GONE
                                }
                                titleView.text = limitedOffer.title
                                positiveButton.text = hostActivity.getString(com.quanomex.valueclubcard.R.string.label_continue_shopping)
                                negativeLabel.text = hostActivity.getString(com.quanomex.valueclubcard.R.string.label_checkout)
                                // The offer text is written with its link text made clickable
                                // through a LinkSpan in mode 0 that carries the offer.
                                AppUtils.setLinkText(
                                    hostActivity,
                                    descriptionView!!,
                                    limitedOffer.text,
                                    limitedOffer.link?.text,
                                    LinkSpan(0, limitedOffer, hostActivity)
                                )
                                val dialog = builder.create()
                                // A color of 0 is fully transparent, so only the inflated layout
                                // is drawn, without the default dialog frame behind it.
                                dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                                dialog.setCancelable(true)
                                // Showing can still fail when the window token is gone. In that
                                // case the handler returns before any button listener is attached.
                                try {
                                    dialog.show()
                                } catch (e: WindowManager.BadTokenException) {
                                    return
                                } catch (e: IllegalStateException) {
                                    return
                                }
                                // The listeners are attached after show succeeds. Index 0 is
                                // continue shopping and index 1 is checkout, both routed to
                                // CartDialogListener case 2.
                                positiveButton.setOnClickListener(DialogButtonClickListener(listener, dialog, 0))
                                negativeLabel.setOnClickListener(DialogButtonClickListener(listener, dialog, 1))
                            }
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        if (resource.code == 401) {
                            baseActivity().handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                        } else {
                            // Any failure other than 401 goes on to checkout as if no offer
                            // existed.
                            onCheckoutClicked()
                        }
                    }
                }
            }
        }
    }

    private inner class ADD_FAVORITE_OBJECT_1 : Observer<Any> {
        /**
         * The same steps as the handler for case 0; the dispatcher uses it for any caseId outside
         * 0 to 9.
         */
        override fun onChanged(o: Any) {
            with(fragment) {
                val response = o as Resource
                when (response.status) {
                    Status.SUCCESS -> {
                        baseActivity().dismissProgressDialog()
                        cartAdapter?.notifyDataSetChanged()
                        response.data?.let {
                            cartAdapter?.removeProductById((it as FavoriteAddOrRemoveResponse).productId)
                        }
                    }
                    Status.ERROR -> {
                        hideProgress()
                        baseActivity().handleNetworkError(response.message, response.code, response.url, response.source, true)
                    }
                }
            }
        }
    }

    override fun onChanged(o: Any) {
        // A new handler instance is made for every value received, so the inner classes keep no
        // state of their own between results. Everything they share lives on the fragment.
        when (caseId) {
            0  -> ADD_FAVORITE_OBJECT().onChanged(o)
            1  -> OBS_CONTACT_CUSTOMER().onChanged(o)
            2  -> OBS_CART().onChanged(o)
            3  -> OBS_ADD_LIMITED_OFFERS().onChanged(o)
            4  -> OBS_RECOMMENDATIONS().onChanged(o)
            5  -> OBS_LOAD_RECOMMENDATION().onChanged(o)
            6  -> OBS_REMOVE_FROM_FAVORITE().onChanged(o)
            7  -> OBS_AMPLITUDE_DETAILS().onChanged(o)
            8  -> OBS_LOAD_PRODUCTS().onChanged(o)
            9  -> OBS_LIMITED_OFFERS().onChanged(o)
            else -> ADD_FAVORITE_OBJECT_1().onChanged(o)
        }
    }
}
