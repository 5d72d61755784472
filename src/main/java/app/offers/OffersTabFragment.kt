/*
 * Shows one offers page: either a two-column grid built from promos or a no-offers view.
 * populateCoffees always stores its arguments in the pending fields; while the fragment is
 * detached it stops there, and onViewCreated replays them once a view exists. Each call rebuilds
 * promoItems in place as an optional competition item, then a header and the products for each
 * promo, then a footer, and notifies the adapter that reads that list. The positions of the BABY
 * and NEW headers are recorded so scrollToAnchor can jump to them.
 */
package app.offers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forms.DateUtils2
import app.scroll.ScrollHelper
import app.ui.adapter.MultiTypeAdapter
import androidx.viewbinding.ViewBindings as ViewLookup
import com.quanomex.valueclubcard.databinding.FragmentOffersTabBinding
import decorations.SpaceItemDecoration
import fragments.BaseActivityFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.QuanomexCompetition
import eu.garlatra.customer.domain.models.QuanomexOfferFooter
import eu.garlatra.customer.domain.models.QuanomexOfferHeader
import eu.garlatra.customer.domain.models.QuanomexOfferLinks
import eu.garlatra.customer.domain.models.QuanomexOfferPromo
import java.time.format.DateTimeFormatter
import java.util.Locale

class OffersTabFragment(val showFooter: Boolean = true) : BaseActivityFragment() {

    var binding: FragmentOffersTabBinding? = null
    /**
     * Shared with the adapter, so it must be edited in place rather than replaced; it holds mixed
     * item types (competition, headers, products and footer).
     */
    val promoItems = arrayListOf<Any>()
    var promosAdapter: MultiTypeAdapter? = null
    /**
     * The pending fields hold the latest arguments given to populateCoffees, and they are kept
     * even after being shown.
     */
    var pendingPromos: ArrayList<QuanomexOfferPromo>? = null
    var pendingLinks: QuanomexOfferLinks? = null
    var pendingIsSpecialtyCoffees: Boolean? = null

    var pendingAnchor: String? = null
    /**
     * Positions of the BABY and NEW headers in promoItems. Each is reset to 0 on every rebuild, so
     * a missing section makes scrollToAnchor go to the top.
     */
    var babyTabIndex: Int = 0

    var newTabIndex: Int = 0
    var pendingCompetition: QuanomexCompetition? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // missingId names the first absent view in the exception. The image and both labels must
        // exist, but only the no-offers layout and the recycler are kept in the binding.
        val view = inflater.inflate(R.layout.fragment_offers_tab, container, false)
        var missingId = R.id.img_fragment_offers_tab
        if ((ViewLookup.findChildViewById(view, R.id.img_fragment_offers_tab) as ImageView?) != null) {
            missingId = R.id.label_fragment_offers_tab_check_connection_text
            if ((ViewLookup.findChildViewById(view, R.id.label_fragment_offers_tab_check_connection_text) as TextView?) != null) {
                missingId = R.id.label_fragment_offers_tab_unable_finde
                if ((ViewLookup.findChildViewById(view, R.id.label_fragment_offers_tab_unable_finde) as TextView?) != null) {
                    missingId = R.id.layout_fragment_offers_tab_no_offers_view
                    val noOffersView =
                        ViewLookup.findChildViewById(view, R.id.layout_fragment_offers_tab_no_offers_view) as LinearLayout?
                    if (noOffersView != null) {
                        val root = view as RelativeLayout
                        val recycler = ViewLookup.findChildViewById(view, R.id.recycler_fragment_offers_tab) as RecyclerView?
                        if (recycler != null) {
                            binding = FragmentOffersTabBinding(root, noOffersView, recycler)
                            return root
                        }
                        missingId = R.id.recycler_fragment_offers_tab
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pendingPromos holds the latest data given to populateCoffees, so each new view replays
        // it.
        pendingPromos?.let { promos ->
            populateCoffees(promos, pendingLinks, pendingCompetition, pendingIsSpecialtyCoffees, pendingAnchor)
        }
    }

    /**
     * Shows the given promos, or keeps them until the fragment is attached.
     */
    fun populateCoffees(
        quanomexOfferPromos: ArrayList<QuanomexOfferPromo>,
        links: QuanomexOfferLinks?,
        competition: QuanomexCompetition? = null,
        isSpecialtyCoffees: Boolean? = false,
        anchor: String? = null
    ) {
        // The specialty flag is stored before the attached check, so both paths keep it.
        pendingIsSpecialtyCoffees = isSpecialtyCoffees
        // Before attachment nothing is drawn; the data waits for onViewCreated.
        if (!isAdded || context == null) {
            pendingPromos = quanomexOfferPromos
            pendingCompetition = competition
            pendingLinks = links
            pendingAnchor = anchor
            return
        }

        pendingAnchor = anchor
        pendingPromos = quanomexOfferPromos
        pendingCompetition = competition
        pendingLinks = links

        // Use existing adapter or create new one (also for a new view, whose list has none yet)
        if (promosAdapter == null || (binding?.recycler as RecyclerView?)?.adapter == null) {
            // The adapter is created once a view and shares promoItems. Later calls edit that
            // list in place and notify.
            promosAdapter = MultiTypeAdapter(
                requireContext(),
                promoItems,
                links,
                showFooter
            )

            // Two spans per row. The lookup reads promosAdapter, which is assigned just above.
            val gridLayoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = OffersSpanSizeLookup(this@OffersTabFragment)
            }

            binding?.let {
                (it.recycler as RecyclerView).apply {
                    layoutManager = gridLayoutManager
                    adapter = promosAdapter
                    itemAnimator = null // Disable item animations
                    val spacing = this@OffersTabFragment.resources.getDimensionPixelSize(R.dimen.extra_small)
                    // This branch runs only when the list has no adapter yet, so repeated calls
                    // for one view do not stack spacing decorations.
                    addItemDecoration(SpaceItemDecoration(spacing, 1), -1)
                }
            }

            if (pendingIsSpecialtyCoffees == true) {
            } else {
            }
        }

        // Any call that reaches this point hides the no-offers view, even when there are no promos
        // and the list holds only the footer.
        binding?.apply {
            (layoutFragmentOffersTabNoOffersView as LinearLayout).visibility = View.GONE
            (recycler as RecyclerView).visibility = View.VISIBLE
        }

        val items = quanomexOfferPromos

        promoItems.apply {
            clear()
            babyTabIndex = 0
            newTabIndex = 0

            // The competition item is added once, before all promos.
            competition?.let {
                this.add(it)
            }

            for (promo in items) {
                val context = hostActivity()
                // Format dates
                val validFromText = if (promo.dateStart?.year != promo.dateEnd?.year) {
                    promo.dateStart!!.format(
                        DateTimeFormatter.ofPattern(
                            DateUtils2.ordinalDaySuffix(promo.dateStart!!) + " MMM yyyy",
                            Locale.UK
                        )
                    )
                } else if (promo.dateStart?.month != promo.dateEnd?.month) {
                    promo.dateStart!!.format(
                        DateTimeFormatter.ofPattern(
                            DateUtils2.ordinalDaySuffix(promo.dateStart!!) + " MMM",
                            Locale.UK
                        )
                    )
                } else {
                    promo.dateStart!!.format(
                        DateTimeFormatter.ofPattern(
                            DateUtils2.ordinalDaySuffix(promo.dateStart!!),
                            Locale.UK
                        )
                    )
                }
                // The end date always carries day, month and year, and Locale.UK keeps the month
                // names the same whatever the device locale.
                val validToText = promo.dateEnd!!.format(
                    DateTimeFormatter.ofPattern(
                        DateUtils2.ordinalDaySuffix(promo.dateEnd!!) + " MMM yyyy",
                        Locale.UK
                    )
                )
                val validPeriodText = context.getString(R.string.offers_valid_text, validFromText, validToText)

                val promoLabel = getString(R.string.label_limited_time_offer)
                val buttonText = getString(R.string.label_shop_all)

                // Anchor-specific text (override defaults if present)
                var anchorTitle = promoLabel
                var anchorButton = buttonText

                // Only BABY, NEW and SEASONAL change the header texts. Any other anchor keeps the
                // limited-time title and shop-all button, and SEASONAL records no position.
                when (promo.anchor) {
                    "BABY" -> {
                        anchorTitle = getString(R.string.label_show_all_baby_title)
                        anchorButton = getString(R.string.label_show_all_baby)
                        // This records the list size before the promo's header and items are
                        // added. If the first promo added 6 items, BABY starts at position 6.
                        babyTabIndex = this.size
                    }
                    "NEW" -> {
                        anchorTitle = getString(R.string.label_show_all_new_title)
                        anchorButton = getString(R.string.label_shop_all_new)
                        newTabIndex = this.size
                    }
                    "SEASONAL" -> {
                        anchorTitle = getString(R.string.label_show_big_brands_title)
                        anchorButton = getString(R.string.label_shop_all_big_brands)
                    }
                }
                // The promo's header: its title and period, over its products.
                this.add(QuanomexOfferHeader(anchorTitle, validPeriodText, anchorButton))

                // A promo with null or empty products still gets its header.
                promo.products?.let {
                    if (it.isNotEmpty()) this.addAll(it)
                }
            }
            // Add footer to the list
            this.add(QuanomexOfferFooter())
        }

        // The whole list is redrawn, since it was rebuilt from scratch.
        promosAdapter?.notifyDataSetChanged()
        // Scrolling comes after the rebuild so the stored header positions match the new list.
        if (pendingAnchor != null) {
            pendingAnchor?.let { scrollToAnchor(it) }
        }
    }

    /**
     * Any anchor other than BABY or NEW, including null and SEASONAL, scrolls to position 0; with
     * a BABY header at 6, BABY scrolls to 6.
     */
    fun scrollToAnchor(anchorType: String?) {
        // Find the position of the anchor in the list
        var position = 0
        when (anchorType) {
            "BABY" -> {
                position = babyTabIndex
            }
            "NEW" -> {
                position = newTabIndex
            }
        }
        binding?.let {
            ScrollHelper.scrollToItem(it.recycler as RecyclerView, position)
        }
    }

    /** Forgets the requested anchor and shows the list from its top again. */
    fun reset() {
        pendingAnchor = null
        binding?.recycler?.scrollToPosition(0)
    }

    fun prepare() {
        if (isAdded) {
            context
        }
    }

    /**
     * Sets the opposite visibility to populateCoffees, and the next call with data hides this view
     * again.
     */
    fun showNoOffersView() {
        binding?.apply {
            (layoutFragmentOffersTabNoOffersView as LinearLayout).visibility = View.VISIBLE
            (recycler as RecyclerView).visibility = View.GONE
        }
    }
}
