/*
 * A toolbar that inflates toolbar_main into itself, checks that each required child view exists,
 * and stores the found views in a WalletItemBinding. Every later call reaches those views through
 * the private extension properties at the end of the file. Callers attach the drawer, home,
 * basket, change-address and change-store actions with the listener setters. setTitleText and
 * showChangeAddressOnly switch the centre area between a title or logo and a change-address block.
 * Both methods write the same centre blocks, so whichever runs last decides what is shown, while
 * setCartCount and setAddressText only touch their own labels.
 */
package eu.garlatra.customer.views.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.WalletItemBinding
import com.quanomex.valueclubcard.R
import app.di2.StyleableAttributes
import views.ViewFinder

class ToolbarMain : LinearLayout {

    val binding: WalletItemBinding?

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated without attaching and then added with addView, so its root
        // becomes a child of this layout. The binding below casts that root to LinearLayout, so
        // toolbar_main's root must be one.
        val view = LayoutInflater.from(context).inflate(R.layout.toolbar_main, this, false)
        addView(view)

        // Every child view is required; a missing one is reported by its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup goes through missingView, so construction stops at the first absent id
        // instead of building a binding with holes in it.
        val basketButton = ViewFinder.findChild<RelativeLayout>(view, R.id.action_toolbar_main_basket)
            ?: missingView(R.id.action_toolbar_main_basket)
        val drawerButton = ViewFinder.findChild<ImageView>(view, R.id.action_toolbar_main_drawer)
            ?: missingView(R.id.action_toolbar_main_drawer)
        val homeButton = ViewFinder.findChild<ImageView>(view, R.id.action_toolbar_main_home)
            ?: missingView(R.id.action_toolbar_main_home)
        // custom_search and view_toolbar_main_centre are only checked for presence; neither is
        // passed into the binding.
        ViewFinder.findChild<CustomSearch>(view, R.id.custom_search)
            ?: missingView(R.id.custom_search)
        val logoImage = ViewFinder.findChild<ImageView>(view, R.id.img_toolbar_main_logo)
            ?: missingView(R.id.img_toolbar_main_logo)
        val addressLabel = ViewFinder.findChild<TextView>(view, R.id.label_toolbar_main_address)
            ?: missingView(R.id.label_toolbar_main_address)
        val basketCountLabel = ViewFinder.findChild<TextView>(view, R.id.label_toolbar_main_basket_count)
            ?: missingView(R.id.label_toolbar_main_basket_count)
        val landingPageLogoLayout = ViewFinder.findChild<LinearLayout>(view, R.id.layout_logo_landing_page)
            ?: missingView(R.id.layout_logo_landing_page)
        val titleLabel = ViewFinder.findChild<TextView>(view, R.id.title_toolbar_main)
            ?: missingView(R.id.title_toolbar_main)
        ViewFinder.findChild<LinearLayout>(view, R.id.view_toolbar_main_centre)
            ?: missingView(R.id.view_toolbar_main_centre)
        val changeAddressLayout =
            ViewFinder.findChild<LinearLayout>(view, R.id.view_toolbar_main_centre_change_address)
                ?: missingView(R.id.view_toolbar_main_centre_change_address)
        val changeStoreLayout =
            ViewFinder.findChild<LinearLayout>(view, R.id.view_toolbar_main_centre_change_store)
                ?: missingView(R.id.view_toolbar_main_centre_change_store)
        val centreLogoLayout = ViewFinder.findChild<LinearLayout>(view, R.id.view_toolbar_main_centre_logo)
            ?: missingView(R.id.view_toolbar_main_centre_logo)
        val searchMainLayout = ViewFinder.findChild<LinearLayout>(view, R.id.view_toolbar_main_search_main)
            ?: missingView(R.id.view_toolbar_main_search_main)

        // Arguments are positional, and the extension getters at the bottom read them back by slot
        // name, so reordering these arguments means updating those getters too.
        binding = WalletItemBinding(
            view as LinearLayout, basketButton, drawerButton, homeButton,
            logoImage, addressLabel, basketCountLabel, landingPageLogoLayout, titleLabel, changeAddressLayout,
            changeStoreLayout, centreLogoLayout, searchMainLayout
        )

        val a =
            context.obtainStyledAttributes(attrs, StyleableAttributes.toolbarMainAttrs)
        a.recycle()
    }

    /**
     * Exposes the search container (listView), which showChangeAddressOnly hides and nothing in
     * this class shows again.
     */
    val searchView: View?
        get() = if (binding != null) {
        binding!!.listView as LinearLayout?
    } else null

    /**
     * Empty text hides the title label and shows trackerView in its place, but leaves the label's
     * old text in place. For example, setTitleText("Offers") followed by setTitleText("") hides
     * the label, yet title still returns "Offers".
     */
    fun setTitleText(text: String) {
        if (text.isEmpty()) {
            if (binding != null) {
                (binding!!.labelThree as TextView?)?.visibility = GONE
            }
            if (binding != null) {
                (binding!!.trackerView as ImageView?)?.visibility = VISIBLE
            }
        } else {
            if (binding != null) {
                (binding!!.labelThree as TextView?)?.visibility = VISIBLE
            }
            if (binding != null) {
                (binding!!.trackerView as ImageView?)?.visibility = GONE
            }
            if (binding != null) {
                (binding!!.labelThree as TextView?)?.text = text
            }
        }

        // This runs for empty and non-empty text alike and undoes showChangeAddressOnly, except
        // for the search container, which stays hidden.
        if (binding != null) {
            (binding!!.centreChangeAddress as LinearLayout?)?.visibility = GONE
        }
        if (binding != null) {
            (binding!!.centreChangeStore as LinearLayout?)?.visibility = GONE
        }
        if (binding != null) {
            (binding!!.centreLogo as LinearLayout?)?.visibility = VISIBLE
        }
    }

    /**
     * Uses Kotlin's toString on a nullable value, so a missing binding or label yields the string
     * "null", not an empty string.
     */
    val title: String
        get() = (if (binding != null) {
            (binding!!.labelThree as TextView?)?.text
        } else null).toString()

    /**
     * setOnClickListener keeps a single listener, so calling this again replaces the earlier
     * drawer action; the same holds for the other listener setters.
     */
    fun setDrawerClickListener(pOnClickListener: OnClickListener) {
        if (binding != null) {
            (binding!!.buttonOne as ImageView?)?.setOnClickListener(pOnClickListener)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setCartCount(count: Int) {
        if (binding != null) {
            (binding!!.labelTwo as TextView?)?.text = count.toString()
        }
        if (count > 0) {
            if (binding != null) {
                (binding!!.labelTwo as View?)?.visibility = VISIBLE
            }
        } else {
            if (binding != null) {
                (binding!!.labelTwo as View?)?.visibility = GONE
            }
        }
    }

    /**
     * The casts here are non-nullable, so unlike the other methods a null buttonTwo is not skipped
     * silently. The button is made visible and given its listener in the same call.
     */
    fun showHomeButton(pOnClickListener: OnClickListener) {
        if (binding != null) {
            (binding!!.buttonTwo as ImageView).visibility = VISIBLE
        }
        if (binding != null) {
            (binding!!.buttonTwo as ImageView).setOnClickListener(pOnClickListener)
        }
    }

    fun setBasketClickListener(pOnClickListener: OnClickListener) {
        if (binding != null) {
            (binding!!.basketButton as RelativeLayout?)?.setOnClickListener(pOnClickListener)
        }
    }

    /**
     * A null title is accepted; TextView displays null text as empty.
     */
    fun setAddressText(title: String?) {
        if (binding != null) {
            (binding!!.labelOne as TextView?)?.text = title
        }
    }

    /**
     * Only sets the listener; whether the block is visible is decided by setTitleText and
     * showChangeAddressOnly.
     */
    fun setChangeAddressClickListener(pOnClickListener: OnClickListener) {
        if (binding != null) {
            (binding!!.centreChangeAddress as LinearLayout?)?.setOnClickListener(pOnClickListener)
        }
    }


    /**
     * Only the listener changes here; the block's visibility is left as it is.
     */
    fun setChangeStoreClickListener(pOnClickListener: OnClickListener) {
        if (binding != null) {
            (binding!!.centreChangeStore as LinearLayout?)?.setOnClickListener(pOnClickListener)
        }
    }

    /**
     * Among the centre blocks, only the change-address block stays visible, and the search
     * container is hidden as well. A later setTitleText restores the logo but not the search
     * container.
     */
    fun showChangeAddressOnly() {
        if (binding != null) {
            (binding!!.centreChangeAddress as LinearLayout?)?.visibility = VISIBLE
        }
        if (binding != null) {
            (binding!!.centreChangeStore as LinearLayout?)?.visibility = GONE
        }
        if (binding != null) {
            (binding!!.centreLogo as LinearLayout?)?.visibility = GONE
        }
        if (binding != null) {
            (binding!!.listView as LinearLayout?)?.visibility = GONE
        }
    }
}

// The toolbar's views in WalletItemBinding (variant 5), in the order the constructor passes them.
private val WalletItemBinding.basketButton get() = mainLayout
/**
 * These getters are plain aliases with no lookup, and being private they rename the generic
 * binding slots only inside this file.
 */
private val WalletItemBinding.buttonOne get() = secondView
private val WalletItemBinding.buttonTwo get() = thirdView
/**
 * setTitleText shows trackerView in place of the title whenever the text is empty.
 */
private val WalletItemBinding.trackerView get() = fourthView
private val WalletItemBinding.labelOne get() = firstLabel
private val WalletItemBinding.labelTwo get() = secondLabel
/**
 * labelThree holds the title text, which setTitleText writes and the title getter reads.
 */
private val WalletItemBinding.labelThree get() = sixthView
private val WalletItemBinding.centreChangeAddress get() = seventhView
private val WalletItemBinding.centreChangeStore get() = eighthView
private val WalletItemBinding.centreLogo get() = ninthItem
private val WalletItemBinding.listView get() = tenthView
