/*
 * Builds a five-tab bottom bar (Home, Wallet, Offers, Shop now, More) from an inflated layout,
 * wraps its tab layouts, icons and labels in a HeaderBinding, and gives each tab its own click
 * listener. selectItem is the one path for switching tabs. When the requested tab differs from the
 * current one, it records it. Only once a listener has been set does it log an analytics event and
 * ask the hosting CalvaFenActivity to show the matching screen. It then redraws every icon and
 * label as deselected and marks the chosen tab with its selected drawable and a bold font, reading
 * the views through the private extension properties at the end.
 */
package eu.garlatra.customer.views.customviews

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings as ViewFinder
import app.ui.binding.HeaderBinding
import com.quanomex.valueclubcard.R
import app.dialogs.BottomNavClickListener
import app.dialogs.HomeTab
import dialogs.OnBottomNavItemClickListener
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import fonts.FontUtils
import app.more.MoreFragment
import app.shopnow.ShopNowFragment
import app.callbacks5.UserStorage

class CustomBottomNavigationView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Assigned once in init and only read afterwards; every access uses safe calls, so a null
     * binding makes the redraw in selectItem a no-op rather than a crash.
     */
    private var binding: HeaderBinding? = null

    /**
     * selectItem compares tabs through their id, so two HomeTab values with the same id count as
     * the same tab.
     */
    private var selectedItemType: HomeTab = HomeTab.Home // Home default is selected

    /**
     * Never invoked in this file; selectItem only checks that it is non-null to decide whether
     * navigation and analytics run.
     */
    private var onItemClickListener: OnBottomNavItemClickListener? = null

    init {
        // Inflated without attaching and then added, so the layout's root becomes the single child
        // of this LinearLayout; it is later cast to LinearLayout for the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_bottom_navigation_view_main, this, false)
        addView(view)

        // Looks up each child view of the inflated layout; the first missing one fails with its resource name
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // ViewFinder is ViewBindings imported under another name; each lookup searches the
        // inflated view's descendants, and a missing id throws during construction instead of
        // leaving a null view behind.
        val actionHome = ViewFinder.findChildViewById(view, R.id.action_custom_bottom_nav_home) as LinearLayout?
            ?: missingView(R.id.action_custom_bottom_nav_home)
        val actionMore = ViewFinder.findChildViewById(view, R.id.action_custom_bottom_nav_more) as LinearLayout?
            ?: missingView(R.id.action_custom_bottom_nav_more)
        val actionOffers = ViewFinder.findChildViewById(view, R.id.action_custom_bottom_nav_offers) as LinearLayout?
            ?: missingView(R.id.action_custom_bottom_nav_offers)
        val actionShopNow = ViewFinder.findChildViewById(view, R.id.action_custom_bottom_nav_shop_now) as LinearLayout?
            ?: missingView(R.id.action_custom_bottom_nav_shop_now)
        val actionWallet = ViewFinder.findChildViewById(view, R.id.action_custom_bottom_nav_wallet) as LinearLayout?
            ?: missingView(R.id.action_custom_bottom_nav_wallet)
        val imgHome = ViewFinder.findChildViewById(view, R.id.img_custom_bottom_nav_home) as ImageView?
            ?: missingView(R.id.img_custom_bottom_nav_home)
        val imgMore = ViewFinder.findChildViewById(view, R.id.img_custom_bottom_nav_more) as ImageView?
            ?: missingView(R.id.img_custom_bottom_nav_more)
        val imgOffers = ViewFinder.findChildViewById(view, R.id.img_custom_bottom_nav_offers) as ImageView?
            ?: missingView(R.id.img_custom_bottom_nav_offers)
        val imgShopNow = ViewFinder.findChildViewById(view, R.id.img_custom_bottom_nav_shop_now) as ImageView?
            ?: missingView(R.id.img_custom_bottom_nav_shop_now)
        val imgWallet = ViewFinder.findChildViewById(view, R.id.img_custom_bottom_nav_wallet) as ImageView?
            ?: missingView(R.id.img_custom_bottom_nav_wallet)
        val labelHome = ViewFinder.findChildViewById(view, R.id.label_custom_bottom_nav_home) as TextView?
            ?: missingView(R.id.label_custom_bottom_nav_home)
        val labelMore = ViewFinder.findChildViewById(view, R.id.label_custom_bottom_nav_more) as TextView?
            ?: missingView(R.id.label_custom_bottom_nav_more)
        val labelOffers = ViewFinder.findChildViewById(view, R.id.label_custom_bottom_nav_offers) as TextView?
            ?: missingView(R.id.label_custom_bottom_nav_offers)
        val labelShopNow = ViewFinder.findChildViewById(view, R.id.label_custom_bottom_nav_shop_now) as TextView?
            ?: missingView(R.id.label_custom_bottom_nav_shop_now)
        val labelWallet = ViewFinder.findChildViewById(view, R.id.label_custom_bottom_nav_wallet) as TextView?
            ?: missingView(R.id.label_custom_bottom_nav_wallet)

        // The root cast requires the layout's top element to be a LinearLayout, and the extension
        // getters below cast the stored slots back to ImageView and TextView, so each slot must
        // receive a view of that type.
        binding = HeaderBinding(
            view as LinearLayout,
            actionHome, actionMore, actionOffers, actionShopNow, actionWallet,
            imgHome, imgMore, imgOffers, imgShopNow, imgWallet,
            labelHome, labelMore, labelOffers, labelShopNow, labelWallet
        )

        // Each tab gets its own BottomNavClickListener holding this view and a fixed index: Home
        // 0, Wallet 1, Offers 2, Shop now 3, More 4.
        binding?.actionCustomBottomNavHome?.setOnClickListener(BottomNavClickListener(this, 0))
        binding?.actionCustomBottomNavWallet?.setOnClickListener(BottomNavClickListener(this, 1))
        binding?.actionCustomBottomNavOffers?.setOnClickListener(BottomNavClickListener(this, 2))
        binding?.actionCustomBottomNavShopNow?.setOnClickListener(BottomNavClickListener(this, 3))
        binding?.actionCustomBottomNavMore?.setOnClickListener(BottomNavClickListener(this, 4))

        // selectedItemType already holds Home, so this call finds equal ids and returns without
        // drawing anything; the two lines below apply the Home highlight directly.
        selectItem(selectedItemType)

        binding?.imgCustomBottomNavHome?.setImageResource(R.drawable.ic_bottom_navigation_home_selected)
        binding?.labelCustomBottomNavHome?.typeface = FontUtils.getFont(R.font.muli_bold, context)
        // Applies the Body2 text appearance to all five labels, after the bold typeface above has
        // already been set on the Home label.
        binding?.let {
            for (label in listOf(
                it.labelCustomBottomNavHome,
                it.labelCustomBottomNavWallet,
                it.labelCustomBottomNavOffers,
                it.labelCustomBottomNavShopNow,
                it.labelCustomBottomNavMore
            )) {
                TextViewCompat.setTextAppearance(label, R.style.TextAppearance_MaterialComponents_Body2)
            }
        }
    }

    /**
     * Switches the bar to itemType. Selecting the tab that is already current does nothing at all:
     * no navigation, no analytics and no redraw. pSaveState defaults to true and only decides
     * whether the Offers view event is logged.
     */
    fun selectItem(itemType: HomeTab, pSaveState: Boolean = true) {
        if (selectedItemType.id != itemType.id) {
            selectedItemType = itemType
            // The new tab is stored before this check, so even without a listener (for example
            // during init) the highlight below still moves to it while navigation and analytics
            // are skipped.
            val listener = onItemClickListener
            if (listener != null) {
                // The navigation for the selected item runs on the activity that hosts this view
                val activity = context as CalvaFenActivity
                when (itemType) {
                    HomeTab.Home -> {
                        AnalyticsManager.dispatchEvent(LogEvent("Home icon (clicks)", hashMapOf("Source" to activity.currentTabName(), "User type" to AnalyticsManager.userTypeLabel())))
                        // When hasTelmeNiaCard() is false, Home opens the landing fragment
                        // instead.
                        if (UserStorage.hasTelmeNiaCard()) {
                            activity.showHomeFragment()
                        } else {
                            activity.showLandingFragment()
                        }
                    }
                    HomeTab.Offers -> {
                        if (pSaveState) {
                            AnalyticsManager.dispatchEvent(LogEvent("Offers (views)", hashMapOf("User type" to AnalyticsManager.userTypeLabel())))
                        }
                        activity.showOffers(false)
                    }
                    HomeTab.ShopNow -> {
                        AnalyticsManager.dispatchEvent(LogEvent("Shop now (views)", hashMapOf("User type" to AnalyticsManager.userTypeLabel())))
                        if (activity.binding != null) {
                            activity.binding?.toolbarActivityCalvaFen?.updateForPage("shop now", true)
                        }
                        // The Shop now fragment is created once and kept on the activity. A first
                        // visit only shows it. A later visit shows the kept instance, scrolls it
                        // to its anchor, refreshes UserStorage, repopulates it, and reloads data
                        // when it has an adapter and fewer than six items. For example, four items
                        // with an adapter triggers loadShopNowData, while six or more does not.
                        if (activity.shopNowFragment == null) {
                            activity.shopNowFragment = ShopNowFragment()
                            activity.shopNowFragment?.let {
                                activity.showFragment(
                                    R.id.container_activity_quanomex_main_fragment,
                                    it,
                                    true
                                )
                            }
                        } else {
                            activity.shopNowFragment?.let {
                                activity.showFragment(
                                    R.id.container_activity_quanomex_main_fragment,
                                    it,
                                    true
                                )
                            }
                            activity.shopNowFragment?.scrollToAnchor()
                            activity.shopNowFragment?.let {
                                UserStorage.refresh()
                                it.populateItems()
                            }
                            activity.shopNowFragment?.let { if (it.adapter != null && it.items.size < 6) it.loadShopNowData() }
                        }
                        if (activity.binding != null) {
                            activity.binding?.toolbarActivityCalvaFen?.setTitle(activity.getString(R.string.title_bottom_nav_shop_now))
                        }
                    }
                    HomeTab.More -> {
                        AnalyticsManager.dispatchEvent(LogEvent("More (views)", hashMapOf("User type" to AnalyticsManager.userTypeLabel())))
                        if (activity.binding != null) {
                            activity.binding?.toolbarActivityCalvaFen?.updateForPage("More", false)
                        }
                        // More is also created lazily and kept on the activity, but every visit
                        // only shows it, with no scroll, refresh or reload as for Shop now.
                        if (activity.moreFragment == null) {
                            activity.moreFragment = MoreFragment()
                        }
                        activity.moreFragment?.let {
                            activity.showFragment(
                                R.id.container_activity_quanomex_main_fragment,
                                it,
                                true
                            )
                        }
                        if (activity.binding != null) {
                            activity.binding?.toolbarActivityCalvaFen?.setTitle(activity.getString(R.string.title_more))
                        }
                    }
                    HomeTab.Wallet -> {
                        AnalyticsManager.dispatchEvent(LogEvent("Wallet (views)", hashMapOf("User type" to AnalyticsManager.userTypeLabel())))
                        activity.showWallet()
                    }
                }
            }
            // The redraw runs in two passes. Every icon and label is first reset to its deselected
            // drawable and regular font. Then only the current tab is switched to its selected
            // drawable and bold font, so exactly one tab ends up highlighted.
            if (binding != null) {
                binding?.imgCustomBottomNavHome?.setImageResource(R.drawable.ic_bottom_navigation_home_deselected)
                binding?.imgCustomBottomNavWallet?.setImageResource(R.drawable.ic_bottom_navigation_wallet_deselected)
                binding?.imgCustomBottomNavOffers?.setImageResource(R.drawable.ic_bottom_navigation_offers_deselected)
                binding?.imgCustomBottomNavShopNow?.setImageResource(R.drawable.ic_bottom_navigation_shop_now_deselected)
                binding?.imgCustomBottomNavMore?.setImageResource(R.drawable.ic_bottom_navigation_more_deselected)

                binding?.labelCustomBottomNavHome?.typeface = FontUtils.getFont(R.font.muli_regular, context)
                binding?.labelCustomBottomNavWallet?.typeface = FontUtils.getFont(R.font.muli_regular, context)
                binding?.labelCustomBottomNavOffers?.typeface = FontUtils.getFont(R.font.muli_regular, context)
                binding?.labelCustomBottomNavShopNow?.typeface = FontUtils.getFont(R.font.muli_regular, context)
                binding?.labelCustomBottomNavMore?.typeface = FontUtils.getFont(R.font.muli_regular, context)
                // Only the branch matching selectedItemType restores a selected look; the other
                // four tabs keep the reset applied just above.
                when (selectedItemType) {
                    HomeTab.Home -> {
                        binding?.imgCustomBottomNavHome?.setImageResource(R.drawable.ic_bottom_navigation_home_selected)
                        binding?.labelCustomBottomNavHome?.typeface = FontUtils.getFont(R.font.muli_bold, context)
                    }
                    HomeTab.ShopNow -> {
                        binding?.imgCustomBottomNavShopNow?.setImageResource(R.drawable.ic_bottom_navigation_shop_now_seselected)
                        binding?.labelCustomBottomNavShopNow?.typeface = FontUtils.getFont(R.font.muli_bold, context)
                    }
                    HomeTab.More -> {
                        binding?.imgCustomBottomNavMore?.setImageResource(R.drawable.ic_bottom_navigation_more_selected)
                        binding?.labelCustomBottomNavMore?.typeface = FontUtils.getFont(R.font.muli_bold, context)
                    }
                    HomeTab.Wallet -> {
                        binding?.imgCustomBottomNavWallet?.setImageResource(R.drawable.ic_bottom_navigation_wallet_seselected)
                        binding?.labelCustomBottomNavWallet?.typeface = FontUtils.getFont(R.font.muli_bold, context)
                    }
                    HomeTab.Offers -> {
                        binding?.imgCustomBottomNavOffers?.setImageResource(R.drawable.ic_bottom_navigation_offers_seselected)
                        binding?.labelCustomBottomNavOffers?.typeface = FontUtils.getFont(R.font.muli_bold, context)
                    }
                }
            }
        }
    }

    /**
     * Once set, later tab changes through selectItem also log analytics and navigate; the listener
     * is stored here but not called in this file.
     */
    fun setOnItemCLickListener(pOnItemCLickListener: OnBottomNavItemClickListener) {
        this.onItemClickListener = pOnItemCLickListener
    }

}

// The bottom bar's views in HeaderBinding (variant 1), which keeps the images and labels in its
// generic slots and not the tab layouts.
private val HeaderBinding.actionCustomBottomNavHome get() = root.findViewById<LinearLayout>(R.id.action_custom_bottom_nav_home)
/**
 * The tab layouts are found by id under the binding's root on every access, while the icons and
 * labels are read from positional slots and cast, which succeeds only while each slot holds a view
 * of that type.
 */
private val HeaderBinding.actionCustomBottomNavWallet get() = root.findViewById<LinearLayout>(R.id.action_custom_bottom_nav_wallet)
private val HeaderBinding.actionCustomBottomNavOffers get() = root.findViewById<LinearLayout>(R.id.action_custom_bottom_nav_offers)
private val HeaderBinding.actionCustomBottomNavShopNow get() = root.findViewById<LinearLayout>(R.id.action_custom_bottom_nav_shop_now)
private val HeaderBinding.actionCustomBottomNavMore get() = root.findViewById<LinearLayout>(R.id.action_custom_bottom_nav_more)
private val HeaderBinding.imgCustomBottomNavHome get() = seventhView as ImageView
private val HeaderBinding.imgCustomBottomNavMore get() = firstView as ImageView
private val HeaderBinding.imgCustomBottomNavOffers get() = secondView as ImageView
private val HeaderBinding.imgCustomBottomNavShopNow get() = thirdView as ImageView
private val HeaderBinding.imgCustomBottomNavWallet get() = fourthView as ImageView
private val HeaderBinding.labelCustomBottomNavHome get() = firstLabel
private val HeaderBinding.labelCustomBottomNavMore get() = secondLabel
private val HeaderBinding.labelCustomBottomNavOffers get() = sixthView as TextView
private val HeaderBinding.labelCustomBottomNavShopNow get() = fifthView as TextView
private val HeaderBinding.labelCustomBottomNavWallet get() = eighthView as TextView
