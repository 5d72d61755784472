/*
 * Shows the offers screen: a swipe-to-refresh layout holding a tab strip over a ViewPager2 whose
 * pages are OffersTabFragment instances created along with this fragment. onViewCreated observes
 * viewModel.feature, shows loading and asks for offers, and a pull to refresh asks again; each
 * answer reaches offersObserver, which hands it to a ResultObserver. showOffers splits one
 * response over the tabs, while the host CalvaFenActivity's offersSelection decides which tab and
 * anchor are shown. The parallel lists tabFragments and tabTitles must be filled by listSideMeta
 * before isTabSelected builds the pager and the tab mediator from them.
 */
package app.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.callbacks2.ResultObserver
import app.callbacks5.UserStorage
import app.common.AppEvent
import app.resource.Resource
import app.session.InAppTrigger
import androidx.viewbinding.ViewBindings as ViewLookup
import com.quanomex.valueclubcard.databinding.FragmentOffersBinding
import fragments.BaseActivityFragment
import com.quanomex.valueclubcard.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import eu.garlatra.customer.domain.models.QuanomexOfferPromo
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

class OffersFragment : BaseActivityFragment() {

    /**
     * The tab fragments live as long as this fragment and are reused for each new view; the first
     * two show a footer and the promo tab does not.
     */
    val thisWeekTab = OffersTabFragment(true)
    val freshFoodTab = OffersTabFragment(true)
    val promoTab = OffersTabFragment(false)

    var isFirstLoad: Boolean = false

    /**
     * Parallel lists: tabTitles holds the string resource for the page at the same index in
     * tabFragments, and the mediator reads tabTitles by pager position, so both need the same size
     * and order.
     */
    val tabFragments = ArrayList<OffersTabFragment>()
    val tabTitles = ArrayList<Int>()
    var isRefreshing = false

    /** Set once the first offers arrived (ResultObserver kind 15 then only refreshes the tabs). */
    var isLoaded = false

    /** Set once the tabs were built for the offline state, so they are built once. */
    var isOfflineShown = false

    /**
     * Null until onCreateView finds every required view, so code that uses binding!! must run
     * after that.
     */
    var binding: FragmentOffersBinding? = null

    val viewModel: OffersViewModel by viewModels()

    /**
     * Each response goes to ResultObserver kind 15, which ends the loading and, the first time
     * for this view, builds the tab list (with the seasonal tab when the answer has that section)
     * and the pager adapter before filling the tabs; later responses refill them.
     */
    val offersObserver = Observer<QuanomexOffersPromoResponse?> { response ->
        ResultObserver(this, 15).onChanged(Resource(Status.SUCCESS, 200, response))
    }

    /**
     * missingId always holds the id being looked up, so when a lookup fails the exception names
     * the first missing view; for example, with bottom_border and the pager present but no tab
     * layout, the message names tab_layout_fragment_offers. The root is cast to SwipeRefreshLayout
     * without a check.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_offers, container, false)
        var missingId = R.id.bottom_border
        val bottomBorder = ViewLookup.findChildViewById<View>(view, R.id.bottom_border)
        if (bottomBorder != null) {
            missingId = R.id.pager_fragment_offers
            val pager = ViewLookup.findChildViewById(view, R.id.pager_fragment_offers) as ViewPager2?
            if (pager != null) {
                val root = view as SwipeRefreshLayout
                val tabs = ViewLookup.findChildViewById(view, R.id.tab_layout_fragment_offers) as TabLayout?
                if (tabs != null) {
                    binding = FragmentOffersBinding(root, bottomBorder, pager, tabs)
                    return root
                }
                missingId = R.id.tab_layout_fragment_offers
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to the view's lifecycle, so answers stop reaching it once this view
        // is destroyed, and each new view registers again.
        viewModel.feature.observe(viewLifecycleOwner, offersObserver)
        // A new view has no tabs yet: the first answer builds them.
        isLoaded = false
        hostActivity().showLoading()
        viewModel.offer()

        (binding!!.root as SwipeRefreshLayout).apply {
            setOnRefreshListener {
                isRefreshing = true
                viewModel.offer()
            }
        }
        (binding!!.tabLayoutFragmentOffers as TabLayout).apply {
            // Any tab selection clears isFirstLoad, while unselecting and reselecting do nothing.
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    isFirstLoad = false
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) { }
            })
        }

        // The in-app trigger fires on each view creation, but only for users who have the card.
        if (UserStorage.hasTelmeNiaCard()) {
            InAppTrigger.triggerInApp(hostActivity(), AppEvent.quanomexOffers)
        }
    }

    /**
     * Clearing first means repeated calls leave exactly two entries, with this-week at index 0 and
     * fresh food at index 1; the promo tab is not added here.
     */
    fun listSideMeta() {
        tabFragments.clear()
        tabTitles.clear()
        tabTitles.add(R.string.offers_tab_heading_this_week)
        tabFragments.add(thisWeekTab)
        tabTitles.add(R.string.offers_tab_heading_fresh_food)
        tabFragments.add(freshFoodTab)
    }

    /** Starts the tab list again with the two base tabs (listSideMeta); a promo tab may follow. */
    fun clearTabs() = listSideMeta()

    /** Builds the pager and the tab mediator from tabTitles/tabFragments (isTabSelected). */
    fun setupTabs() = isTabSelected()

    /**
     * Builds the pager rather than testing a selection. Swiping is turned off so pages change only
     * through the tabs or code, and offscreenPageLimit 4 keeps neighbouring pages alive. A true
     * tag_is_offers_second_tab argument opens page 1; a missing bundle or key leaves isSecondTab
     * null or false, and setSelection then applies the host's choice.
     */
    fun isTabSelected() {
        val viewBinding = binding!!
        val isSecondTab = arguments?.getBoolean("tag_is_offers_second_tab", false)

        (viewBinding.pagerFragmentOffers as ViewPager2).apply {
            isUserInputEnabled = false
            isUserInputEnabled = false
            adapter = SettingsViewHolder(tabFragments, hostActivity())
            offscreenPageLimit = 4
            if (arguments != null &&
                isSecondTab == true) {
                setCurrentItem(1)
            } else {
                setSelection()
            }
        }

        TabLayoutMediator(
            viewBinding.tabLayoutFragmentOffers as TabLayout,
            viewBinding.pagerFragmentOffers as ViewPager2
        ) { tab, position ->
            tab.text = this.getString(tabTitles[position])
        }.attach()
    }

    /**
     * A null response changes nothing. Each single section becomes a one-item list; the promo tab
     * gets seasonal, baby and new in that order, skipping absent ones, and is filled even when all
     * three are missing. The host must be a CalvaFenActivity, since its offersSelection supplies
     * the specialty flag (tab 0 for this week, tab 2 for promos) and the anchor.
     */
    fun showOffers(response: QuanomexOffersPromoResponse?) {
        if (response != null) {
            if (response.groceryBrands != null) {
                thisWeekTab.populateCoffees(
                    ArrayList<QuanomexOfferPromo>().apply {
                        add(response.groceryBrands!!)
                    },
                    response.links,
                    isSpecialtyCoffees = (hostActivity() as CalvaFenActivity).offersSelection.tabIndex == 0
                )
            }
            if (response.freshFood != null) {
                freshFoodTab.populateCoffees(
                    ArrayList<QuanomexOfferPromo>().apply {
                        add(response.freshFood!!)
                    },
                    response.links
                )
            }

            val promos = ArrayList<QuanomexOfferPromo>()
            if (response.seasonal != null) {
                promos.add(response.seasonal!!)
            }
            if (response.baby != null) {
                promos.add(response.baby!!)
            }
            if (response.new != null) {
                promos.add(response.new!!)
            }
            promoTab.populateCoffees(
                promos,
                response.links,
                response.competition,
                (hostActivity() as CalvaFenActivity).offersSelection.tabIndex == 2,
                (hostActivity() as CalvaFenActivity).offersSelection.anchor
            )
        }
    }

    /**
     * Loads the offers again for a fragment that is shown once more; the response goes through
     * offersObserver, which applies the tab requested in the arguments. Before the view exists
     * onViewCreated does the first load.
     */
    fun refreshOffers() {
        if (binding != null && isAdded) {
            viewModel.offer()
        }
    }

    /**
     * Returns early when detached or without a context, and does nothing without a binding.
     */
    fun setSelection() {

        if (!isAdded) return
        if (context == null) return

        binding?.let { b ->

            // Safely get tab specified
            var selectedTab = 0
            // Page 0 is the default. The host's tabIndex replaces it when not above
            // tabFragments.size, so with two tabs a request for 1 opens page 1 and a request for 5
            // opens page 0.
            if (hostActivity() is CalvaFenActivity) {
                val requestedTab = (hostActivity() as CalvaFenActivity).offersSelection.tabIndex
                if (requestedTab <= tabFragments.size) {
                    selectedTab = requestedTab
                }
            }

            // Safely set the selection
            (b.pagerFragmentOffers as ViewPager2).setCurrentItem(selectedTab)

            // anchor holds the tab index here; the promo tab scrolls only when tab 2 was asked for
            // and the host also named an anchor.
            val anchor = (hostActivity() as CalvaFenActivity).offersSelection.tabIndex
            if (anchor == 2 && (hostActivity() as CalvaFenActivity).offersSelection.anchor != null) {
                promoTab.scrollToAnchor((hostActivity() as CalvaFenActivity).offersSelection.anchor)
            }
            // Safely prepare fragments with command
            thisWeekTab.prepare()
            promoTab.prepare()
        }
    }

}
