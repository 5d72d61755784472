/*
 * Turns each result delivered to the product details screen into UI updates, follow-up requests
 * and analytics events. It works by changing state held on `activity`. A successful kind 0 load
 * stores `productDetails`, paints the screen and then starts further requests through the view
 * model's use cases, each tagged with a `ValueSetter`. Other handlers read state that earlier
 * results left behind. `productDetails` must already be set, because most success branches
 * dereference it with `!!`. `amplitudeDetails` from kind 3 supplies store and city fields to later
 * events. `addSource`, `selectedProduct` and the similar and related lists decide whether a cart
 * change applies to the main product or to a list item.
 */
package productdetails

import adapters.ImagePagerAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import com.melrerel.sdk.R as MelrerelR
import app.resource.Resource
import app.session.DialogHelper
import eu.garlatra.customer.domain.models.AddCartResponse
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.ProductDetails
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import eu.garlatra.customer.views.customviews.CustomPlusMinusView.Companion.setQuantityInternal
import eu.garlatra.customer.views.customviews.CustomProductNutritionView
import listeners.DialogActionListener
import me.relex.circleindicator.CircleIndicator
import org.json.JSONObject
import app.prefs.AppPreferences
import app.util.StringHelpers
import app.util.ViewUtils

/**
 * Observer for every result the product details screen receives. The same class is registered once
 * per source, and `kind` picks the handler. Each branch casts the value to `Resource`, so a
 * value of any other type throws `ClassCastException`. Any `kind` outside 0 to 10 falls into the
 * add-to-cart branch at the end.
 */
class ProductDetailsObserver(
    val activity: ProductDetailsActivity,
    val kind: Int
) : Observer<Any?> {

    /**
     * Picks a branch from the constructor's `kind`, casts `value` to `Resource` and then branches
     * on its status. Any status other than SUCCESS or ERROR matches no branch and does nothing. No
     * exception is caught at this level, so a failed cast, `!!` or number parse inside a branch
     * goes to the caller.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0 handles the product details load. A success fills every product section of
            // the bound layout and then starts the nutrition, list and gift-card requests that
            // feed the other kinds.
            0 -> {
                val res0 = value as Resource
                when (res0.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // A SUCCESS with null data throws `NullPointerException` here, and data of
                        // another type throws `ClassCastException`, both after the loading
                        // indicator has already been hidden.
                        val productDetails0 = res0.data!! as ProductDetails
                        val binding = activity.binding
                        // With no binding the whole success path is skipped, including storing
                        // `productDetails`. Later handlers that use `activity.productDetails!!`
                        // then find it null unless something else set it.
                        if (binding != null) {
                            // The model is stored on the activity before any other step, because
                            // the code below reads it back through `activity.productDetails` and
                            // not through the local value.
                            activity.productDetails = productDetails0
                            activity.quantity = productDetails0.quantity
                            activity.binding?.let { detailsBinding ->
                                if (activity.itemPosition != -1) {
                                    activity.hasItemPosition = true
                                }
                                detailsBinding.plusMinusView.setQuantityInternal(productDetails0.quantity)
                                // Only a positive server quantity marks the product as in the
                                // cart. A zero leaves `isInCart` as it was.
                                if (activity.quantity > 0) {
                                    activity.isInCart = true
                                }
                                // `price` is required here. A null price throws on `!!`, and a
                                // value that `parseDouble` rejects, such as "1,99", throws
                                // `NumberFormatException`. "2.50" parses to 2.5.
                                val price0: String = activity.productDetails?.price!!
                                val productPrice0: Double = java.lang.Double.parseDouble(price0)
                                // The price is assigned before the content-view event is
                                // dispatched. The add-to-cart branch overwrites the same field, so
                                // it holds the price from whichever of the two ran last.
                                AnalyticsManager.facebookEventHandler.eventValue = productPrice0
                                // The content id is built as `"" + productId`, so it is always a
                                // String. For example, 42 gives "42" and a null id gives "null".
                                AnalyticsManager.dispatchEvent(
                                    LogEvent(
                                        "fb_mobile_content_view", hashMapOf<String, Any?>(
                                            "fb_content_type" to activity.productDetails?.name,
                                            "fb_content_id" to "" + activity.productId,
                                            "fb_currency" to activity.productDetails?.currency
                                        )
                                    )
                                )
                                val specialLabel: String? = activity.productDetails?.specialLabel;
                                val layoutProductDetailsSpecialDetails0: TextView = detailsBinding.txtSpecialLabel
                                // The label is hidden when it is null or has length 0. A label
                                // made only of spaces still counts as present and is shown.
                                if (specialLabel == null || activity.productDetails?.specialLabel == null || activity.productDetails?.specialLabel!!.length <= 0) {
                                    layoutProductDetailsSpecialDetails0.visibility = View.GONE
                                } else {
                                    layoutProductDetailsSpecialDetails0.text = activity.productDetails?.specialLabel
                                    layoutProductDetailsSpecialDetails0.visibility = View.VISIBLE
                                }
                                detailsBinding.txtName.text = activity.productDetails?.name
                                val specialPrice0: String? = activity.productDetails?.specialPrice
                                val specialPrice0Text: TextView = detailsBinding.txtOldPrice
                                val txtProductDetailsProductPrice0: TextView = detailsBinding.txtPrice
                                // There are three price layouts. With no special price, the
                                // regular price is shown alone. With a special price at or above
                                // the regular one, for example special "3.50" and price "3.00",
                                // only the special price is shown. With a lower one, for example
                                // "2.50" against "3.00", the main field shows 2.50 and the
                                // old-price field shows 3.00 struck through. The regular price was
                                // already parsed above, so in this chain only `specialPrice` can
                                // fail to parse.
                                if (specialPrice0 == null || specialPrice0.length == 0) {
                                    txtProductDetailsProductPrice0.text =
                                        activity.productDetails?.currency + activity.productDetails?.price
                                    specialPrice0Text.visibility = View.GONE
                                } else if (java.lang.Double.parseDouble(activity.productDetails!!.specialPrice!!) >= java.lang.Double.parseDouble(
                                        activity.productDetails!!.price!!
                                    )
                                ) {
                                    txtProductDetailsProductPrice0.text =
                                        activity.productDetails?.currency + activity.productDetails?.specialPrice
                                    specialPrice0Text.visibility = View.GONE
                                } else {
                                    txtProductDetailsProductPrice0.text =
                                        activity.productDetails?.currency + activity.productDetails?.specialPrice
                                    specialPrice0Text.text =
                                        activity.productDetails?.currency + activity.productDetails?.price
                                    specialPrice0Text.paintFlags =
                                        specialPrice0Text.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                                    // The reductions colour is applied only in the discounted
                                    // case. The other two cases leave the price colour as it
                                    // already was.
                                    txtProductDetailsProductPrice0.setTextColor(
                                        ContextCompat.getColor(
                                            activity,
                                            R.color.reductions
                                        )
                                    )
                                }
                                val txtParagraphProductDetailsDescription0: String? =
                                    activity.productDetails?.description
                                val btnDescViewMore: View = detailsBinding.btnViewMore
                                val descriptionText = detailsBinding.txtDescription
                                // The whole description area, including the details title, details
                                // text and view-more button, is hidden only when all four fields
                                // are null or empty. Any one non-empty field shows it.
                                if ((txtParagraphProductDetailsDescription0.isNullOrEmpty() && activity.productDetails?.allergy
                                        .isNullOrEmpty() && activity.productDetails?.nutrition
                                        .isNullOrEmpty() && activity.productDetails?.ingredients.isNullOrEmpty())
                                ) {
                                    descriptionText.setVisibility(View.GONE)
                                    detailsBinding.txtDetailsTitle.setVisibility(View.GONE)
                                    detailsBinding.txtDetails.setVisibility(View.GONE)
                                    btnDescViewMore.setVisibility(View.GONE)
                                } else {
                                    val descriptionBinding = activity.binding
                                    if (descriptionBinding != null) {
                                        val title = Html.fromHtml("<b>" + activity.getString(R.string.label_description) + "<b>")
                                        descriptionBinding.txtDetailsTitle.text = title
                                        // `str` starts as the description label. The chain below
                                        // replaces it with the label of the first section found,
                                        // checked in the order description, ingredients,
                                        // nutrition, allergy. `sectionText` then holds that
                                        // section's raw text.
                                        var str = activity.getString(R.string.label_description)
                                        var htmlStr = ""
                                        // Text of the first available section, shown on its own under its title
                                        var sectionText = ""
                                        // Description needs to be non-empty to win, but the other
                                        // three only need to be non-null. An empty ingredients
                                        // string is therefore picked as the first section, which
                                        // leaves `sectionText` empty.
                                        if (!activity.productDetails?.description.isNullOrEmpty()) {
                                            htmlStr = activity.productDetails!!.description!!
                                            sectionText = htmlStr
                                        } else if (activity.productDetails!!.ingredients != null) {
                                            sectionText = activity.productDetails!!.ingredients!!
                                            str = activity.getString(R.string.label_ingredients)
                                            htmlStr = ""
                                        } else if (activity.productDetails!!.nutrition != null) {
                                            sectionText = activity.productDetails!!.nutrition!!
                                            str = activity.getString(R.string.label_nutrition)
                                            htmlStr = ""
                                        } else if (activity.productDetails!!.allergy != null) {
                                            sectionText = activity.productDetails!!.allergy!!
                                            str = activity.getString(R.string.label_allergy)
                                            htmlStr = ""
                                        }
                                        // Each non-empty extra section is added to `htmlStr`. When
                                        // its label equals `str`, meaning it is the chosen first
                                        // section, the text is joined with
                                        // `StringHelpers.concatTwo`. Otherwise a bold heading
                                        // block is appended. For example, description "Fresh" with
                                        // allergy "Nuts" gives
                                        // "Fresh<br><br><b>…Allergy…</b><br>Nuts". Matching is
                                        // done by localized label text, so it depends on the three
                                        // labels being different strings.
                                        if (!activity.productDetails?.ingredients.isNullOrEmpty()) {
                                            if (activity.getString(R.string.label_ingredients) == str)
                                                htmlStr = StringHelpers.concatTwo(htmlStr, activity.productDetails!!.ingredients!!)
                                            else
                                                htmlStr += ("<br><br>" + "<b><font color=black>"
                                                    + activity.getString(R.string.label_ingredients)
                                                    + "</font></b>" + "<br>" + activity.productDetails!!.ingredients)
                                        }
                                        if (!activity.productDetails?.nutrition.isNullOrEmpty()) {
                                            if (activity.getString(R.string.label_nutrition) == str)
                                                htmlStr = StringHelpers.concatTwo(htmlStr, activity.productDetails!!.nutrition!!)
                                            else htmlStr += ("<br><br>" + "<b><font color=black>"
                                                + activity.getString(R.string.label_nutrition) + "</font></b>"
                                                + "<br>" + activity.productDetails!!.nutrition)
                                        }
                                        if (!activity.productDetails?.allergy.isNullOrEmpty()) {
                                            if (activity.getString(R.string.label_allergy) == str)
                                                htmlStr = StringHelpers.concatTwo(htmlStr, activity.productDetails!!.allergy!!)
                                            else
                                                htmlStr += ("<br><br>" + "<b><font color=black>"
                                                    + activity.getString(R.string.label_allergy) + "</font></b>"
                                                    + "<br>" + activity.productDetails!!.allergy)
                                        }
                                        // Line breaks are normalized before parsing. `\r` is
                                        // dropped and `\n` becomes `<br/>`, so "a\r\nb" turns into
                                        // "a<br/>b". Stray `</br>` tags are also rewritten to
                                        // `<br/>`.
                                        htmlStr = htmlStr.replace("\r", "")
                                            .replace("\n", "<br/>")
                                            .replace("</br>", "<br/>")
                                        // Flag 0 is `Html.FROM_HTML_MODE_LEGACY`. In this mode the
                                        // `<br>` and `<b>` markup built above is turned into
                                        // styled text.
                                        val description = Html.fromHtml(htmlStr, 0)
                                        descriptionBinding.txtDescription.text = description
                                        // The details text and title are replaced only when the
                                        // chosen section has text. Otherwise they keep the title
                                        // set above and whatever text they already had.
                                        if (sectionText.isNotEmpty()) {
                                            sectionText = sectionText.replace("\r", "")
                                                .replace("\n", "<br/>")
                                                .replace("</br>", "<br/>")
                                            val allergenAdvice = Html.fromHtml(sectionText, 0)
                                            descriptionBinding.txtDetails.text = allergenAdvice
                                            descriptionBinding.txtDetailsTitle.text = Html.fromHtml("<b>$str<b>", 0)
                                        }
                                    }
                                    // Only the view-more button depends on the line count. On the
                                    // next step the full description view is hidden regardless of
                                    // the count.
                                    if (descriptionText.lineCount > 2)
                                        btnDescViewMore.visibility = View.VISIBLE
                                    else
                                        btnDescViewMore.visibility = View.GONE
                                    descriptionText.visibility = View.GONE
                                }
                                // The deposit row and its info button are shown only for a
                                // non-null value other than 0.0f. A null or zero value leaves both
                                // views with their earlier visibility. The info button's clicks go
                                // to `ProductDetailsClickListener` with code 5.
                                if (activity.productDetails?.depositTaxValue != null) {
                                    if (activity.productDetails?.depositTaxValue != 0.0f) {
                                        detailsBinding.depositReturn.visibility = View.VISIBLE
                                        activity.productDetails?.depositTaxValue?.toFloat()?.let {
                                            detailsBinding.depositReturn.setValue(
                                                it
                                            )
                                        }

                                        detailsBinding.btnDepositInfo.visibility = View.VISIBLE
                                        detailsBinding.btnDepositInfo.setOnClickListener(
                                            ProductDetailsClickListener(activity, 5)
                                        )
                                    }
                                }
                            }

                            // This runs on every successful load that has a binding, after the
                            // bound sections are filled. The result is tagged 11 and scoped to
                            // `activity.storeId`.
                            val storeViewModel = activity.viewModel
                            storeViewModel.amplitudeDetailsUseCase.loadGiftCards(
                                ValueSetter(storeViewModel, 11),
                                activity.storeId
                            )

                            // This runs after the description block. A non-empty profile list
                            // therefore makes `btnViewMore` visible even when the description
                            // logic hid it. An empty or null list sends no request.
                            activity.productDetails?.nutritionProfiles?.let {
                                if (it.isNotEmpty()) {
                                    binding.btnViewMore.visibility = View.VISIBLE
                                    val nutritionViewModel = activity.viewModel
                                    nutritionViewModel.productUseCase.fetchNutritionProfiles(
                                        activity.productDetails?.nutritionProfiles!!,
                                        ValueSetter(nutritionViewModel, 3)
                                    )
                                }
                            }
                            // The base unit price is hidden for null, empty or exactly "0". A
                            // value such as "0.00" does not equal "0" and is shown.
                            if (activity.productDetails?.baseUnitPriceText == null || activity.productDetails?.baseUnitPriceText!!
                                    .isEmpty()
                            ) {
                                binding.txtBaseUnitPrice.visibility = View.GONE
                            } else if (activity.productDetails?.baseUnitPriceText != "0") {
                                binding.txtBaseUnitPrice.visibility = View.VISIBLE
                                binding.txtBaseUnitPrice.text = activity.productDetails?.baseUnitPriceText
                            } else {
                                binding.txtBaseUnitPrice.visibility = View.GONE
                            }

                            // Unlike the base unit price, this field has no "0" special case. Any
                            // non-empty text is shown.
                            if (activity.productDetails?.estPriceUnitText != null && !activity.productDetails?.estPriceUnitText!!
                                    .isEmpty()
                            ) {
                                binding.txtEstPriceUnit.visibility = View.VISIBLE
                                binding.txtEstPriceUnit.text = activity.productDetails?.estPriceUnitText
                            } else {
                                binding.txtEstPriceUnit.visibility = View.GONE
                            }

                            val productId = activity.productDetails!!.id

                            // The loading indicator shown here stays up until a handler hides it.
                            // The similar (kind 5) and related (kind 6) branches call
                            // `hideLoading` on both success and error.
                            activity.showLoading()
                            val firstListViewModel = activity.viewModel
                            // Both list requests use the same product id. They differ only in the
                            // third argument and the `ValueSetter` tag, 10 here and 0 below.
                            firstListViewModel.productUseCase.getProducts(
                                productId,
                                null,
                                8,
                                ValueSetter(firstListViewModel, 10)
                            )

                            val secondListViewModel = activity.viewModel
                            secondListViewModel.productUseCase.getProducts(
                                productId,
                                null,
                                11,
                                ValueSetter(secondListViewModel, 0)
                            )
                            // Resets the scroll position so a newly loaded product is shown from
                            // the top.
                            binding.scrollView.scrollTo(0, 0)

                            activity.binding?.let {
                                // A null image list leaves the pager and indicator untouched. An
                                // empty list shows a single fallback page.
                                if (activity.productDetails?.productImages != null) {
                                    val layoutInflater: LayoutInflater = activity.layoutInflater
                                    val views: ArrayList<View> = ArrayList()
                                    val indicator: CircleIndicator = it.indicator
                                    val pager: ViewPager = it.viewPager
                                    // With no gallery images, one page is built from
                                    // `imageDetailUrl` and the indicator is hidden. Taps on that
                                    // page go to `ProductDetailsClickListener` with code 4.
                                    if (activity.productDetails?.productImages?.size == 0) {
                                        indicator.visibility = View.GONE
                                        val v = layoutInflater.inflate(R.layout.page_image_slider, null)
                                        val thumb = v.findViewById<ImageView>(R.id.img_zoom)

                                        // Each inflated image view is appended to
                                        // `activity.imageViews` when that list exists.
                                        activity.imageViews?.add(thumb)
                                        thumb.setOnClickListener(ProductDetailsClickListener(activity, 4))

                                        Glide.with(activity)
                                            .load(activity.productDetails?.imageDetailUrl)
                                            .placeholder(R.drawable.ic_product_placeholder)
                                            .into(thumb)

                                        views.add(v)
                                        val viewpagerAdapter = ImagePagerAdapter(views as ArrayList<Any?>?)
                                        pager.adapter = viewpagerAdapter
                                    } else {
                                        // The indicator is hidden for exactly one image. Two or
                                        // more images leave its visibility as it was.
                                        if (activity.productDetails?.productImages?.size == 1) {
                                            indicator.visibility = View.GONE
                                        }

                                        // One page is inflated per image, in list order. The page
                                        // index `i` is passed to the click listener so a tap can
                                        // identify which image it came from.
                                        for (i in 0 until activity.productDetails?.productImages!!.size) {
                                            val v = layoutInflater.inflate(R.layout.page_image_slider, null)
                                            val thumb = v.findViewById<ImageView>(R.id.img_zoom)

                                            activity.imageViews?.add(thumb)
                                            thumb.setOnClickListener(ProductDetailsItemClickListener(i, 0, activity))

                                            Glide.with(activity)
                                                .load(activity.productDetails?.productImages?.get(i)?.thumbnail)
                                                .placeholder(R.drawable.ic_product_placeholder)
                                                .error(R.drawable.ic_product_placeholder)
                                                .into(thumb)
                                            views.add(v)
                                        }
                                        val viewpagerAdapter = ImagePagerAdapter(views as ArrayList<Any?>?)
                                        pager.adapter = viewpagerAdapter
                                    }
                                    // The pager goes back to the first page, and the indicator is
                                    // bound only after the adapter is in place.
                                    pager.currentItem = 0
                                    indicator.setViewPager(pager)
                                }
                            }

                            activity.setFavoriteIcon(activity.productDetails!!.isFavorite)

                            // `productDetails0` is the same object stored on the activity above,
                            // so this matches `activity.productDetails!!.isPermanent`.
                            activity.isPermanent = productDetails0.isPermanent

                            val processType: Int? = productDetails0.processType
                            // Only process type 3 hides the quantity controls. A null or any other
                            // value leaves them as they were.
                            if (processType != null && processType == 3) {
                                activity.binding?.layoutQuantity?.visibility = View.GONE
                            }

                            // Instructions are stored and shown only when non-empty. Otherwise the
                            // section is hidden, and `activity.instructions` keeps any earlier
                            // value.
                            if (activity.productDetails?.instructions != null && !activity.productDetails?.instructions!!.isEmpty()) {
                                activity.instructions = activity.productDetails?.instructions
                                activity.showInstructions(true)
                            } else {
                                activity.showInstructions(false)
                            }
                        }
                    }
                    // A failed details load hides the loader and passes the message, code, url and
                    // source to `handleError` with `true` as the last argument.
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            res0.message,
                            res0.code,
                            res0.url,
                            res0.source,
                            true
                        )
                    }
                }
            }

            // Kinds 1 and 2 share the same handling. A success refreshes the cart state through
            // `onCartUpdated`, and an error goes to `handleError`.
            1 -> {
                val res1 = value as Resource
                when (res1.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // When the change came from a similar or related list item, the main
                        // product's cart state is not refreshed.
                        if (activity.addSource == activity.sourceSimilar || activity.addSource == activity.sourceRelated) {
                            return
                        }
                        activity.hideLoading()
                        activity.onCartUpdated()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            res1.message,
                            res1.code,
                            res1.url,
                            res1.source,
                            true
                        )
                    }
                }
            }

            // This has the same behaviour as kind 1, for a second source.
            2 -> {
                val res2 = value as Resource
                when (res2.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        if (activity.addSource == activity.sourceSimilar || activity.addSource == activity.sourceRelated) {
                            return
                        }
                        activity.hideLoading()
                        activity.onCartUpdated()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            res2.message,
                            res2.code,
                            res2.url,
                            res2.source,
                            true
                        )
                    }
                }
            }

            // Kind 3 stores the store and city context that the later analytics events read.
            // `productDetails!!` means this result must arrive after kind 0 has stored the
            // product.
            3 -> {
                val res3 = value as Resource
                when (res3.status) {
                    Status.SUCCESS -> {
                        // A null data value stores null, and every store and city field in later
                        // events is then sent as null.
                        activity.amplitudeDetails = res3.data as AmplitudeDetails?
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Product Details", hashMapOf<String, Any?>(
                                    "Retailer" to activity.amplitudeDetails?.storeName,
                                    "CityName" to activity.amplitudeDetails?.cityName,
                                    "StoreID" to activity.amplitudeDetails?.storeID,
                                    "CityID" to activity.amplitudeDetails?.cityID,
                                    "Source" to activity.source,
                                    "ProductID" to activity.productDetails!!.id,
                                    "ProductName" to activity.productDetails!!.name,
                                    "Price" to activity.productDetails!!.price
                                )
                            )
                        )
                    }
                    // On error `amplitudeDetails` keeps its previous value, which is null if no
                    // earlier success arrived.
                    Status.ERROR -> {}
                }
            }

            4 -> renderNutrition(value)

            // Kinds 5 and 6 fill the similar and related sections. On error they pass an empty
            // list, so the section is rendered with no items instead of keeping stale ones.
            5 -> {
                val res5 = value as Resource
                when (res5.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.showSimilarProducts(res5.data!! as List<Product>)
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showSimilarProducts(ArrayList())
                    }
                }
            }

            6 -> {
                val res6 = value as Resource
                when (res6.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.showRelatedProducts(res6.data!! as List<Product>)
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.showRelatedProducts(ArrayList())
                    }
                }
            }

            // Kind 7 copies `activity.dateOfBirth` into the cached user JSON stored under
            // "user_data_consumer". It reads the JSON, changes the field and writes it back.
            7 -> {
                val res7 = value as Resource
                when (res7.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val dob = activity.dateOfBirth
                        val gson0 = Gson()
                        // When no user JSON is stored, Gson's `fromJson` returns null for the null
                        // string, and nothing is written.
                        val json0 = AppPreferences.sharedPreferences?.getString(
                            "user_data_consumer", null
                        )
                        // The whole `User` object is round-tripped through Gson. Any fields the
                        // `User` class does not map are lost on rewrite.
                        val obj0 = gson0.fromJson(json0, User::class.java)
                        if (obj0 != null) {
                            obj0.dateOfBirth = dob
                            val gson1 = Gson()
                            val json1 = gson1.toJson(obj0)
                            val preferences = AppPreferences.sharedPreferences
                            if (preferences != null) {
                                val editor = preferences.edit()
                                editor.putString("user_data_consumer", json1)
                                editor.apply()
                            }
                        }
                        // The current dialog is dismissed after every success, whether or not the
                        // preferences were updated.
                        DialogHelper.dismissCurrentDialog()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            res7.message,
                            res7.code,
                            res7.url,
                            res7.source,
                            true
                        )
                    }
                }
            }

            // Kind 8 handles a favourite being added. It sets the model flag and the icon, logs
            // the event, and then re-enables the favourite button.
            8 -> {
                val res8 = value as Resource
                when (res8.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.productDetails?.isFavorite = true
                        activity.setFavoriteIcon(true)

                        // The event is logged only once `amplitudeDetails` has arrived through
                        // kind 3 with store and city ids. `productDetails` must also be set.
                        ProductDetailsActivity.logFavoriteEvent(
                            activity.amplitudeDetails?.storeName,
                            activity.amplitudeDetails?.cityName,
                            activity.amplitudeDetails?.storeID,
                            activity.amplitudeDetails?.cityID,
                            activity.productDetails!!.id,
                            activity.productDetails!!.name,
                            true
                        )
                        // The button is re-enabled only on success. The error path below leaves it
                        // in its current state.
                        activity.binding?.btnFavorite?.isEnabled = true
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            res8.message,
                            res8.code,
                            res8.url,
                            res8.source,
                            true
                        )
                    }
                }
            }

            9 -> handleRemoveFavorite(value)

            10 -> handleAddToLiveOrder(value)

            else -> {
                // This branch handles add-to-cart results. `addSource` decides whether the
                // response updates a similar-list item, a related-list item or the main product.
                val value11 = value as Resource
                when (value11.status) {
                    Status.SUCCESS -> {
                        val data = value11.data
                        // For list sources, the data must be a non-null `AddCartResponse`.
                        // Otherwise the `!!` or the cast throws.
                        if (activity.addSource == activity.sourceSimilar) {
                            val response = data!! as AddCartResponse
                            // First the local quantity of the selected product is committed by
                            // setting `actualQuantity` equal to `quantity`. Then the list entry
                            // with the same id takes the server quantity for both fields when the
                            // response has one. For example, selected 3 and actual 2 gives actual
                            // 3, and a response quantity of 5 sets the list entry to 5 and 5.
                            activity.selectedProduct?.let { it.actualQuantity = it.quantity }
                            // The loop stops at the first id match. With no selected product or no
                            // match, the adapter is not notified.
                            for (p: Product in activity.similarProducts) {
                                if (activity.selectedProduct != null && p.id == activity.selectedProduct!!.id) {
                                    if (response.quantity != null) {
                                        p.quantity = response.quantity!!
                                        p.actualQuantity = response.quantity!!
                                    }
                                    activity.similarAdapter?.notifyDataSetChanged()
                                    break
                                }
                            }
                            // The list-item event uses the selected product's own `addedFrom` as
                            // its source.
                            activity.selectedProduct?.let {
                                AnalyticsManager.dispatchEvent(
                                    LogEvent(
                                        "Add Product", ViewUtils.buildProductEventParams(
                                            it,
                                            it.addedFrom.toString(),
                                            activity.amplitudeDetails
                                        )
                                    )
                                )
                            }
                            // Returning here skips the `hideLoading` call below, so list adds
                            // leave the loading state as it is.
                            return
                        } else if (activity.addSource == activity.sourceRelated) {
                            val response = data!! as AddCartResponse
                            activity.selectedProduct?.let { it.actualQuantity = it.quantity }
                            for (p: Product in activity.relatedProducts) {
                                if (activity.selectedProduct != null && p.id == activity.selectedProduct!!.id) {
                                    if (response.quantity != null) {
                                        p.quantity = response.quantity!!
                                        p.actualQuantity = response.quantity!!
                                    }
                                    activity.relatedAdapter?.notifyDataSetChanged()
                                    break
                                }
                            }
                            activity.selectedProduct?.let {
                                AnalyticsManager.dispatchEvent(
                                    LogEvent(
                                        "Add Product", ViewUtils.buildProductEventParams(
                                            it,
                                            it.addedFrom.toString(),
                                            activity.amplitudeDetails
                                        )
                                    )
                                )
                            }
                            return
                        }

                        // For the main product, the loader is hidden before the quantity is synced
                        // and the event is built.
                        activity.hideLoading()

                        // The quantity sent in the event is read from the plus-minus view, not
                        // from the model.
                        activity.productDetails?.syncActualQuantity()
                        val quantityText: Int? = activity.binding?.plusMinusView?.quantity

                        AnalyticsManager.setCurrency(activity.productDetails?.currency ?: "")
                        val price = activity.productDetails!!.price
                        // A null price falls back to 0.0. A non-numeric price throws
                        // `NumberFormatException` before the event is sent.
                        val productPrice: Double =
                            if (price != null) java.lang.Double.parseDouble(price) else 0.0
                        AnalyticsManager.facebookEventHandler.eventValue = productPrice
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Add Product", hashMapOf<String, Any?>(
                                    "Retailer" to activity.amplitudeDetails?.storeName,
                                    "CityName" to activity.amplitudeDetails?.cityName,
                                    "StoreID" to activity.amplitudeDetails?.storeID,
                                    "CityID" to activity.amplitudeDetails?.cityID,
                                    "Source" to "Product Details",
                                    "ProductID" to activity.productDetails!!.id,
                                    "ProductName" to activity.productDetails!!.name,
                                    "Price" to activity.productDetails!!.price,
                                    "Quantity" to quantityText
                                )
                            )
                        )
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        // On error the main quantity is reset first, whatever the source.
                        activity.resetQuantity()
                        // For list sources, the selected product's `quantity` is rolled back to
                        // its last committed `actualQuantity`, for example 3 back to 2, and both
                        // adapters are refreshed.
                        if (activity.addSource == activity.sourceSimilar || activity.addSource == activity.sourceRelated) {
                            activity.selectedProduct?.let { it.quantity = it.actualQuantity }
                            activity.relatedAdapter?.notifyDataSetChanged()
                            activity.similarAdapter?.notifyDataSetChanged()
                        }
                        // The server message, or an empty string when it is null, is shown in a
                        // dialog with a single OK button. `cancelable = false` means it can only
                        // be closed with that button.
                        DialogHelper.showAlertDialog(
                            activity,
                            title = null,
                            message = value11.message ?: "",
                            warningTitle = null,
                            warningMessage = null,
                            positiveButtonString = activity.getString(MelrerelR.string.ok),
                            negativeButtonString = null,
                            iconRes = null,
                            showMoreInfo = null,
                            moreInfoLink = null,
                            cancelable = false,
                            showClose = false,
                            confirmClickListener = null,
                            cancelClickListener = null,
                            onDismissListener = null
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the nutrition table from a JSON object whose top-level keys are tab names. One key
     * gives a three-column layout and two or more give a five-column layout. Keys after the second
     * are not rendered.
     */
    private fun renderNutrition(value: Any?) {
        val resource = value as Resource
        when (resource.status) {
            Status.SUCCESS -> {
                // Without a binding nothing is drawn. Null data leaves the table unchanged, and an
                // ERROR result is ignored.
                val binding = activity.binding ?: return
                val nutritionJsonStr: String? = resource.data as String?
                if (nutritionJsonStr != null) {
                    try {
                        // The container is emptied before parsing, so a repeated result replaces
                        // the rows instead of adding to them.
                        binding.nutritionView.binding?.container?.removeAllViews()
                        val jsonObject0 = JSONObject(nutritionJsonStr)
                        val inflater = LayoutInflater.from(binding.nutritionView.context)
                        // An empty key list makes `nutritionInfoKeys[0]` throw. The catch below
                        // absorbs that, leaving the container empty.
                        val nutritionInfoKeys = CustomProductNutritionView.getObjectKeys(jsonObject0, null)
                        val productNutritionTabNameFirst = nutritionInfoKeys[0]
                        val jsonObjectFirst = jsonObject0.getJSONObject(productNutritionTabNameFirst)
                        var productNutritionTabNameSecond: String? = null
                        var jsonObjectSecond: JSONObject? = null
                        // The header choice is based on the number of top-level keys. Two or more
                        // show the double header with both tab names, and one shows the single
                        // header.
                        if (nutritionInfoKeys.size >= 2) {
                            productNutritionTabNameSecond = nutritionInfoKeys[1]
                            jsonObjectSecond = jsonObject0.getJSONObject(productNutritionTabNameSecond)
                            binding.nutritionView.binding?.singleHeader?.visibility = View.GONE
                            binding.nutritionView.binding?.doubleHeader?.visibility = View.VISIBLE
                        } else {
                            binding.nutritionView.binding?.singleHeader?.visibility = View.VISIBLE
                            binding.nutritionView.binding?.doubleHeader?.visibility = View.GONE
                        }
                        if (nutritionInfoKeys.size >= 2) {
                            binding.nutritionView.binding?.txtFirstTitle?.text = productNutritionTabNameFirst
                            binding.nutritionView.binding?.txtSecondTitle?.text = productNutritionTabNameSecond
                        } else {
                            binding.nutritionView.binding?.txtSingleTitle?.text = productNutritionTabNameFirst
                        }
                        val productNutritionKeys =
                            CustomProductNutritionView.getObjectKeys(jsonObjectFirst, jsonObjectSecond)
                        // Each row key comes from `getObjectKeys` over both tab objects. The value
                        // comes from the first tab and, in the two-tab layout, the same key in the
                        // second tab.
                        for (key in productNutritionKeys) {
                            val nutritionInfo = jsonObjectFirst.getJSONObject(key)
                            if (nutritionInfoKeys.size >= 2) {
                                // `getJSONObject` throws `JSONException` for a key missing from
                                // the second tab instead of returning null. The exception ends the
                                // loop, and rows added before it stay visible.
                                val mappedNutritionInfo: JSONObject? = jsonObjectSecond?.getJSONObject(key)
                                val view = inflater.inflate(R.layout.custom_product_nutrition_row_4, null, false)
                                val info1 = view.findViewById(R.id.container_custom_product_nutrition_row_4_1) as LinearLayout
                                val info2 = view.findViewById(R.id.container_custom_product_nutrition_row_4_2) as LinearLayout
                                val info3 = view.findViewById(R.id.container_custom_product_nutrition_row_4_3) as LinearLayout
                                val info4 = view.findViewById(R.id.container_custom_product_nutrition_row_4_4) as LinearLayout
                                val info5 = view.findViewById(R.id.container_custom_product_nutrition_row_4_5) as LinearLayout
                                val title = inflater.inflate(R.layout.custom_product_nutrition_row_title, null, false) as TextView
                                title.text = key
                                title.textSize = 12.0f
                                info1.addView(title)
                                var gravityTextStart = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_start, null, false) as TextView
                                gravityTextStart.text = CustomProductNutritionView.getSizeWithUnit(nutritionInfo)
                                gravityTextStart.textSize = 11.0f
                                info2.addView(gravityTextStart)
                                var gravityTextEnd = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_end, null, false) as TextView
                                gravityTextEnd.text = CustomProductNutritionView.getPercentDailyValue(nutritionInfo)
                                gravityTextEnd.textSize = 11.0f
                                info3.addView(gravityTextEnd)
                                gravityTextStart = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_start, null, false) as TextView
                                // `mappedNutritionInfo` is non-null here, because
                                // `jsonObjectSecond` is set whenever two or more keys exist and
                                // the lookup throws instead of returning null.
                                gravityTextStart.text = CustomProductNutritionView.getSizeWithUnit(mappedNutritionInfo!!)
                                gravityTextStart.textSize = 11.0f
                                info4.addView(gravityTextStart)
                                gravityTextEnd = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_end, null, false) as TextView
                                gravityTextEnd.text = CustomProductNutritionView.getPercentDailyValue(mappedNutritionInfo)
                                gravityTextEnd.textSize = 11.0f
                                info5.addView(gravityTextEnd)
                                binding.nutritionView.binding?.container?.addView(view)
                            } else {
                                val view = inflater.inflate(R.layout.custom_product_nutrition_row_3, null, false)
                                val info1 = view.findViewById(R.id.container_custom_product_nutrition_row_3_1) as LinearLayout
                                val info2 = view.findViewById(R.id.container_custom_product_nutrition_row_3_2) as LinearLayout
                                val info3 = view.findViewById(R.id.container_custom_product_nutrition_row_3_3) as LinearLayout
                                val title = inflater.inflate(R.layout.custom_product_nutrition_row_title, null, false) as TextView
                                title.text = key
                                info1.addView(title)
                                val gravityTextStart = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_start, null, false) as TextView
                                gravityTextStart.text = CustomProductNutritionView.getSizeWithUnit(nutritionInfo)
                                info2.addView(gravityTextStart)
                                val gravityTextEnd = inflater.inflate(R.layout.custom_product_nutrition_row_info_gravity_end, null, false) as TextView
                                gravityTextEnd.text = CustomProductNutritionView.getPercentDailyValue(nutritionInfo)
                                info3.addView(gravityTextEnd)

                                binding.nutritionView.binding?.container?.addView(view)
                            }
                        }
                    } catch (ex: Exception) {
                        // Any parsing or inflation failure is only printed. The table keeps the
                        // rows built so far and no error is shown.
                        try {
                            ex.printStackTrace()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            Status.ERROR -> {
            }
        }
    }

    /**
     * This is the reverse of kind 8. A success clears the favourite flag and icon, logs the
     * removal with `false` and re-enables the button. An error goes to `handleError`.
     */
    private fun handleRemoveFavorite(value: Any?) {
        val resource = value as Resource
        when (resource.status) {
            Status.SUCCESS -> {
                activity.hideLoading()
                activity.productDetails?.isFavorite = false
                activity.setFavoriteIcon(false)
                // As for adding a favourite, the event is logged only once `amplitudeDetails` has
                // arrived through kind 3 with store and city ids. `productDetails` must be loaded.
                ProductDetailsActivity.logFavoriteEvent(
                    activity.amplitudeDetails?.storeName,
                    activity.amplitudeDetails?.cityName,
                    activity.amplitudeDetails?.storeID,
                    activity.amplitudeDetails?.cityID,
                    activity.productDetails!!.id,
                    activity.productDetails!!.name,
                    false
                )
                activity.binding?.btnFavorite?.isEnabled = true
            }
            Status.ERROR -> {
                activity.hideLoading()
                activity.handleError(
                    resource.message,
                    resource.code,
                    resource.url,
                    resource.source,
                    true
                )
            }
        }
    }

    /**
     * Handles the result of adding the product to a live order. `isLiveOrder` is checked before
     * `addSource`, so a live-order add never updates the similar or related lists.
     */
    private fun handleAddToLiveOrder(value: Any?) {
        val resource = value as Resource
        when (resource.status) {
            Status.SUCCESS -> {
                // A null or non-`AddToLiveOrder` data value goes no further than hiding the
                // loader.
                activity.hideLoading()
                (resource.data as AddToLiveOrder?)?.let {
                    // The live-order path syncs the quantity and logs an extra-product event with
                    // "Add" and "My Orders". When the server sent a confirmation message, it then
                    // shows that message in a dialog whose confirm button goes to
                    // `DialogActionListener` code 11.
                    if (activity.isLiveOrder) {
                        activity.productDetails?.syncActualQuantity()
                        val quantityText: Int? = activity.binding?.plusMinusView?.quantity
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Add Extra Product", hashMapOf<String, Any?>(
                                    "Retailer" to activity.amplitudeDetails?.storeName,
                                    "CityName" to activity.amplitudeDetails?.cityName,
                                    "StoreID" to activity.amplitudeDetails?.storeID,
                                    "CityID" to activity.amplitudeDetails?.cityID,
                                    "ProductID" to activity.productDetails!!.id,
                                    "ProductName" to activity.productDetails!!.name,
                                    "Price" to activity.productDetails!!.price,
                                    "Quantity" to quantityText,
                                    "Type" to "Add",
                                    "Source" to "My Orders"
                                )
                            )
                        )

                        // With no confirmation message, no dialog is shown after the event is
                        // logged.
                        if (it.confirmationMessage != null)
                            DialogHelper.showAlertDialog(
                                activity,
                                title = null,
                                message = it.confirmationMessage ?: "",
                                warningTitle = null,
                                warningMessage = null,
                                positiveButtonString = activity.getString(MelrerelR.string.ok),
                                negativeButtonString = null,
                                iconRes = null,
                                showMoreInfo = null,
                                moreInfoLink = null,
                                cancelable = false,
                                showClose = false,
                                confirmClickListener = DialogActionListener(activity, 11),
                                cancelClickListener = null,
                                onDismissListener = null
                            )

                        return
                    } else if (activity.addSource == activity.sourceSimilar) {
                        // This uses the same list update as the add-to-cart branch: it commits the
                        // selected product's quantity and then copies the server quantity into the
                        // first matching entry. Unlike that branch, no analytics event is sent.
                        activity.selectedProduct?.let { product -> product.actualQuantity = product.quantity }
                        for (p: Product in activity.similarProducts) {
                            if (activity.selectedProduct != null && p.id == activity.selectedProduct!!.id) {
                                if (it.quantity != null) {
                                    p.quantity = it.quantity!!
                                    p.actualQuantity = it.quantity!!
                                }
                                activity.similarAdapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        return
                    } else if (activity.addSource == activity.sourceRelated) {
                        activity.selectedProduct?.let { product -> product.actualQuantity = product.quantity }
                        for (p: Product in activity.relatedProducts) {
                            if (activity.selectedProduct != null && p.id == activity.selectedProduct!!.id) {
                                if (it.quantity != null) {
                                    p.quantity = it.quantity!!
                                    p.actualQuantity = it.quantity!!
                                }
                                activity.relatedAdapter?.notifyDataSetChanged()
                                break
                            }
                        }
                        return
                    }
                }
            }
            // On error the main quantity is reset and the failure goes to `handleError`. The
            // similar and related list items are not rolled back here.
            Status.ERROR -> {
                activity.hideLoading()
                // The reset runs before the error is handled, so the restored quantity is already
                // in place when `handleError` runs.
                activity.resetQuantity()

                activity.handleError(
                    resource.message,
                    resource.code,
                    resource.url,
                    resource.source,
                    true
                )
            }
        }
    }
}
