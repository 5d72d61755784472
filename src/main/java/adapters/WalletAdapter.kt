/*
 * Renders a mixed wallet list as a RecyclerView: each entry in mItems reports a walletItemType,
 * and that number picks both the layout built in onCreateViewHolder and the branch that fills it
 * in onBindViewHolder. Creation inflates a layout, looks up each required child through
 * ViewFinder, throws a NullPointerException naming any missing id, and wraps the views in a
 * binding inside a holder. Binding casts the holder and the item back to the pair that view type
 * implies, then sets text, loads images with Glide and attaches click, swipe and scroll listeners.
 * The public vars are read during binding, so they must be set before the rows they affect are
 * bound.
 */
package adapters

import items.WalletItem
import handlers.WalletClickHandler
import itemtypes.WalletItemTypes
import styles.TextStyle2
import eu.garlatra.customer.domain.models.GiftCard as GiftCardModel
import app.dispatch.ActionDispatcher
import utils.isTablet
import utils.maskNumber
import styles.applyTextStyle
import app.util.ViewUtils
import extensions.formatWithLabel
import extensions.setVisible
import helpers.setupClickTargets
import analytics.AnalyticsManager
import analytics.LogEvent
import app.callbacks2.ClickDispatcher
import app.cart.CartRecyclerScrollListener
import voucher.card.VoucherCardHelper
import app.forms.DateUtils2.formatCurrencyAmount
import app.forms.DateUtils2.formatOptionalDecimal
import app.activity.BaseActivity
import app.orderitems.OrderItemViewHolder
import views.ViewFinder
import decorations.SpacingDecoration
import app.ui.binding.AuthHeaderBinding
import com.quanomex.valueclubcard.databinding.VoucherSectionBinding
import app.ui.binding.CafeSolBannerBinding
import app.ui.binding.VoucherItemBinding
import app.ui.binding.ButtonRowBinding
import app.ui.binding.BiometricUsernameBinding
import app.ui.binding.VoucherAmountBinding
import app.ui.binding.ViewCardBinding
import app.ui.binding.WalletItemBinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R

import eu.garlatra.customer.domain.models.QuanomexCafeSolBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolCarousel
import eu.garlatra.customer.domain.models.QuanomexCafeSolHeader
import eu.garlatra.customer.domain.models.QuanomexCafeSolInfoBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolPromotionalBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolRedeemButton
import eu.garlatra.customer.domain.models.QuanomexCafeSolTitle
import eu.garlatra.customer.domain.models.QuanomexWalletGiftCardsSection
import eu.garlatra.customer.domain.models.QuanomexWalletHeader
import eu.garlatra.customer.domain.models.QuanomexWalletVouchersSection
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout


/*
 * The gift-card row's views under the names this adapter uses, as onCreateViewHolder stores them
 * in WalletItemBinding (variant 4): amount, number and PIN labels, the card image, the right-hand
 * button, the copy / delete / edit actions and the swipe layout.
 */
private val WalletItemBinding.labelOne: TextView get() = firstLabel
/**
 * Typed as TextView, so bind can assign text directly; labelThree below is typed as View and bind
 * casts it to TextView.
 */
private val WalletItemBinding.labelTwo: TextView get() = secondLabel
private val WalletItemBinding.labelThree: View get() = sixthView
/**
 * Declared as Any, so every use in bind casts it to ImageView; a non-ImageView here fails at bind
 * time, not at creation.
 */
private val WalletItemBinding.listView: Any get() = ninthItem
private val WalletItemBinding.buttonTwo: View get() = thirdView
private val WalletItemBinding.containerView: View get() = fifthView
private val WalletItemBinding.trackerView: View get() = fourthView
private val WalletItemBinding.labelFour: View get() = seventhView
/**
 * Bind casts this view to SwipeRevealLayout, so whatever WalletItemBinding exposes as tenthView
 * must be that layout.
 */
private val WalletItemBinding.footerView: View get() = tenthView

/**
 * Keeps the caller's ArrayList by reference, so edits the caller makes to it change what
 * getItemCount and both dispatch methods see; RecyclerView needs a notify call after such edits.
 * mActivity supplies strings, resources and the Glide context.
 */
class WalletAdapter(
    val mItems: ArrayList<WalletItem>,
    val mActivity: BaseActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One row per entry in mItems, so an empty list draws nothing.
     */
    override fun getItemCount() = mItems.size
    /**
     * The view type is the item's own walletItemType, so the item at a position must be the model
     * class that branch of onBindViewHolder casts to, or the cast throws ClassCastException.
     */
    override fun getItemViewType(position: Int) = (mItems[position] as WalletItem).walletItemType

    companion object {
        /**
         * Static on the JVM side, so Java callers can reach it as WalletAdapter.trackClick.
         */
        @JvmStatic
        fun trackClick(adapter: WalletAdapter, label: String) {
            // Sends one "Wallet (clicks)" event whose Action is the given label and whose Voucher
            // type entry is always null.
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Wallet (clicks)",
                    params = mapOf(
                        "Action" to label,
                        "Voucher type" to null,
                    )
                )
            )
        }
    }

    /**
     * This var and the next three are public and mutable, and other code sets them.
     */
    var swipeRevealLayout: SwipeRevealLayout? = null
    var viewModel: WalletClickHandler? = null
    var walletState: ActionDispatcher? = null
    var cardRouter: ((CardAction, GiftCardModel) -> Unit)? = null
    /**
     * Read only when the voucher section row is bound: true hides that row's empty label. Changing
     * it has no visible effect until that row is bound again.
     */
    var hideVoucherSection: Boolean = false
    /**
     * Horizontal scroll offset, in pixels, applied to the promotions carousel every time that row
     * is bound.
     */
    var scrollOffset: Int = 0

    /**
     * RecyclerView reuses holders, so every branch sets each value and listener again instead of
     * relying on what an earlier item left behind. Each branch's holder cast must match the class
     * built for that view type in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (WalletItemTypes.fromViewType(holder.itemViewType)) {
            WalletItemTypes.Header -> {
                val root = holder as ContainerViewHolder
                val data = mItems[position] as QuanomexWalletHeader
                // Comparing with true treats a null privilegeCard the same as false, so the points
                // text is shown.
                if (data.privilegeCard == true) {
                    val template = mActivity.getString(R.string.label_privilege_balance_amount_and_text)
                    // The balance is formatted as an optional decimal first, then placed into the
                    // privilege template string.
                    root.binding.titleLabel.text = data.cardBalance.formatOptionalDecimal().formatWithLabel(template)
                } else {
                    root.binding.titleLabel.text = mActivity.getString(R.string.label_value_points_wallet, data.totalPoints.toString())
                }
                root.binding.rightLabel.setVisible()
                // Each WalletClickListener gets this adapter and a different integer code, so one
                // listener class serves the two header actions.
                root.binding.rightLabel.setOnClickListener(WalletClickListener(this, 4))
                root.binding.leftImage.setOnClickListener(WalletClickListener(this, 5))
                // Called after both listeners are attached, on both header targets.
                setupClickTargets(root.binding.rightLabel, root.binding.leftImage)
            }
            WalletItemTypes.VoucherSection -> {
                val root = holder as SectionViewHolder
                val data = mItems[position] as QuanomexWalletVouchersSection
                // When the flag is true the empty label becomes GONE; when false it is VISIBLE,
                // whatever the section's total.
                val isInEmptyItem = hideVoucherSection
                root.binding.emptyLabel.visibility = if (isInEmptyItem) View.GONE else View.VISIBLE
                root.binding.valueLabel.text = mActivity.getString(R.string.label_in_vouchers_wallet_section, data.totalAmount.formatCurrencyAmount(null))
                root.binding.historyButton.setVisible()
                // Codes 7 and 8 keep the history button and the info icon apart inside the shared
                // listener class.
                root.binding.historyButton.setOnClickListener(WalletClickListener(this, 7))
                root.binding.infoIcon.setOnClickListener(WalletClickListener(this, 8))
            }
            WalletItemTypes.GiftCardsSection -> {
                val root = holder as ConstraintBindingViewHolder2
                val data = mItems[position] as QuanomexWalletGiftCardsSection
                // Starts from the euro text, so when neither total is above zero the label shows
                // the euro total as it is, for example zero.
                var amountText = data.totalAmountEuro.formatCurrencyAmount(null)
                // Both totals positive gives the euro text, " + ", then the GBP text formatted
                // with currencyIndex 1. For example, euro 10 and GBP 5 yield both amounts joined
                // by the plus sign.
                if (data.totalAmountEuro > 0 && data.totalAmountGbp > 0 ) {
                    amountText = "$amountText + ${data.totalAmountGbp.formatCurrencyAmount(currencyIndex = 1)}"
                } else if (data.totalAmountEuro > 0) {
                    amountText = data.totalAmountEuro.formatCurrencyAmount(null)
                } else if (data.totalAmountGbp > 0) {
                    amountText = data.totalAmountGbp.formatCurrencyAmount(currencyIndex = 1)
                }

                val bannerImageUrl = data.bannerImageUrl

                // True only for a non-null, non-empty URL; null and "" both take the else branch.
                if (bannerImageUrl?.isEmpty() == false) {
                    root.binding.contentView.visibility = View.VISIBLE
                    // The placeholder shows while the banner downloads.
                    Glide.with(mActivity).load(data.bannerImageUrl)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .into(root.binding.contentView as ImageView)
                } else {
                    // Hiding the view and clearing its drawable keeps a recycled holder from
                    // showing an earlier row's banner.
                    root.binding.contentView.visibility = View.GONE
                    (root.binding.contentView as ImageView).setImageDrawable(null)
                }
                (root.binding.payload as TextView).text = mActivity.getString(R.string.label_total_wallet_section, amountText)
            }
            WalletItemTypes.Voucher -> {
                val root = holder as OrderItemViewHolder
                val data = mItems[position] as Voucher
                // The voucher row's layout work is handed to VoucherCardHelper, with a dispatcher
                // holding this adapter and the voucher for its clicks.
                val clickDispatcher = ClickDispatcher(28, this, data)
                VoucherCardHelper.bindVoucherCard(mActivity, root, data, clickDispatcher)
            }
            WalletItemTypes.GiftCard -> {
                val root = holder as WalletCardViewHolder
                val data = mItems[position] as GiftCard
                val giftCard = root.binding
                // The amount is formatted with the card's own currency, not a fixed one.
                giftCard.labelOne.text = data.value.formatCurrencyAmount(data.currency)
                // Only the masked number is shown on the row.
                val maskedNumber = maskNumber(data.number)
                giftCard.labelTwo.text = maskedNumber
                // The PIN label is the literal prefix "PIN " followed by the card's pin value as
                // it is.
                val pin = "PIN ${data.pin}"
                (giftCard.labelThree as TextView).text = pin
                // Same null-or-empty test as the section banner: only a real URL starts a load.
                if (data.imageUrl?.isEmpty() == false) {
                    Glide.with(root.parent.mActivity).load(data.imageUrl)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .into(giftCard.listView as ImageView)
                } else {
                    // Clearing the Glide request first cancels any load still pending for a card
                    // this holder showed before, so it cannot land after the drawable is reset.
                    Glide.with(root.parent.mActivity).clear(giftCard.listView as ImageView)
                    (giftCard.listView as ImageView).setImageDrawable(null)
                }
                // The whole row and the right-hand button share one listener class and differ only
                // by code 0 or 1, with the same card attached.
                giftCard.root.setOnClickListener(GiftCardClickListener(root.parent, data, 0))
                giftCard.buttonTwo.setOnClickListener(GiftCardClickListener(root.parent, data, 1))
                // The card's color is stored on the holder before applyBackground is called with
                // the row root and the rounded-corner drawable.
                root.backgroundColor = data.backgroundColor
                root.applyBackground(giftCard.root, R.drawable.rectangle_black_corners_10dp)
                // The copy, delete and edit actions each get the holder's binding as well, with
                // codes 0, 1 and 2.
                giftCard.containerView.setOnClickListener(GiftCardActionListener(root.parent, data, giftCard, 0))
                giftCard.trackerView.setOnClickListener(GiftCardActionListener(root.parent, data, giftCard, 1))
                giftCard.labelFour.setOnClickListener(GiftCardActionListener(root.parent, data, giftCard, 2))
                // This is the same SwipeRevealLayout object that onCreateViewHolder used as the
                // row root.
                val footerLayout = giftCard.footerView as SwipeRevealLayout
                // Swipe is turned off on every bind, and the show and hide callbacks below are
                // attached again each time.
                footerLayout.setSwipeEnabled(false)
                footerLayout.setOnButtonsShow(SwipeRevealAction(root.parent, giftCard, 0))
                footerLayout.setOnButtonsHide(SwipeRevealAction(root.parent, giftCard, 1))
            }
            WalletItemTypes.GiftCardFooter -> {
                val root = holder as LinearBindingViewHolder2
                // Both footer buttons go through root.listener with codes 2 and 3; this row has no
                // model data to read.
                root.binding.contentView.setOnClickListener(WalletClickListener(root.listener, 2))
                (root.binding.payload as View).setOnClickListener(WalletClickListener(root.listener, 3))
            }
            WalletItemTypes.QuanomexHistoryButton -> {
                val root = holder as BindingViewHolder2
                // The history button row binds only a click listener, with code 6 and the holder's
                // adapter.
                root.binding.actionButton.setOnClickListener(WalletClickListener(root.adapter, 6))
            }
            WalletItemTypes.CafeSolBanner -> {
                val root = holder as BindingHolder
                val data = mItems[position] as QuanomexCafeSolBanner
                // Starts from the expiry text, or the "available soon" string when expirationInfo
                // is null.
                root.binding.topAmountView.text = data.expirationInfo ?: mActivity.getString(R.string.label_available_soon)

                // freeDrinksCount is both the plural quantity and the format argument. In English
                // resources, 1 picks the singular form and 3 picks the plural form with 3
                // inserted.
                val drinksLabel = mActivity.resources.getQuantityString(
                    R.plurals.label_free_hot_drinks,
                    data.freeDrinksCount,
                    data.freeDrinksCount
                )
                root.binding.bottomAmountView.text = drinksLabel


                // Visibility is decided here: a non-empty expirationInfo shows the top view with
                // that text, and null or empty leaves it GONE.
                if (data.expirationInfo?.isNotEmpty() == true)  {
                    root.binding.topAmountView.visibility = View.VISIBLE
                    root.binding.topAmountView.text = data.expirationInfo
                } else {
                    root.binding.topAmountView.visibility = View.GONE
                }

            }
            WalletItemTypes.QuanomexHeader -> {
                val root = holder as ConstraintBindingViewHolder
                val data = mItems[position] as QuanomexCafeSolInfoBanner

                // Only null hides the text; an empty string still leaves the view VISIBLE.
                if (data.freeDrinkInfo != null) {
                    (root.binding.payload as AppCompatTextView).text = data.freeDrinkInfo
                    (root.binding.payload as View).visibility = View.VISIBLE
                } else {
                    (root.binding.payload as View).visibility = View.GONE
                }
                // The whole row is clickable through code 0, and it is also registered with
                // setupClickTargets.
                root.binding.rootGroup.setOnClickListener(WalletClickListener(root.adapter, 0))
                setupClickTargets(root.binding.rootGroup)
            }
            WalletItemTypes.CalvaFenHeader -> {
                val root = holder as PlainBindingViewHolder
                val data = mItems[position] as QuanomexCafeSolHeader
                // Sets the header text from the model as it is; this holder was created without an
                // adapter reference.
                root.binding.usernameLabel.text = data.header
                }
            WalletItemTypes.QuanomexCafeHeader -> {
                val root = holder as OfferBindingViewHolder
                val data = mItems[position] as QuanomexCafeSolTitle
                // Title rows only copy their text, so they carry no listeners that could go stale.
                root.binding.usernameLabel.text = data.title
            }
            WalletItemTypes.QuanomexButton -> {
                val root = holder as SectionBindingViewHolder
                val data = mItems[position] as QuanomexCafeSolRedeemButton
                root.binding.actionButton.text = data.text
                // The redeem button's label comes from the model, and its click goes through code
                // 1 on the holder's listener.
                root.binding.actionButton.setOnClickListener(WalletClickListener(root.listener, 1))
                setupClickTargets(root.binding.actionButton)
            }
            WalletItemTypes.QuanomexPromotionalBanner -> {
                val root = holder as BindingViewHolder
                val data = mItems[position] as QuanomexCafeSolPromotionalBanner
                root.binding.topAmountView.text = data.promotionalText
                // expirationInfo is assigned directly here, so a null value leaves the label empty
                // instead of using a fallback.
                root.binding.bottomAmountView.text = data.expirationInfo
            }
            WalletItemTypes.QuanomexSolPromosBanner -> {
                val root = holder as LinearBindingViewHolder
                val data = mItems[position] as QuanomexCafeSolCarousel
                // A new inner adapter is built on every bind, so the carousel always shows the
                // current offers list.
                val rcAdapter = MixedListAdapter(root.adapter.mActivity, data.offers)
                // The section content is hidden when there are no offers; the inner RecyclerView
                // is still configured below.
                root.binding.contentView.visibility = if (data.offers.isNotEmpty()) View.VISIBLE else View.GONE
                val gridCols = 2
                val tabletBgRecycler = root.binding.payload as RecyclerView
                tabletBgRecycler.adapter = rcAdapter
                // A two-column grid, also replaced on every bind.
                tabletBgRecycler.layoutManager = androidx.recyclerview.widget.GridLayoutManager(tabletBgRecycler.context, gridCols)
                tabletBgRecycler.setHasFixedSize(true)
                // Turning off nested scrolling lets the outer wallet list handle vertical drags
                // over the grid.
                tabletBgRecycler.isNestedScrollingEnabled = false
                // Decorations from an earlier bind of this recycled holder are removed first;
                // without this, each bind would add one more spacing decoration and the gaps would
                // grow.
                while (tabletBgRecycler.itemDecorationCount > 0) {
                    tabletBgRecycler.removeItemDecorationAt(0)
                }
                val spaceWidth = tabletBgRecycler.resources.getDimensionPixelSize(R.dimen.smPadding)
                val spaceHeight = tabletBgRecycler.resources.getDimensionPixelSize(R.dimen.xsPadding)
                // Index -1 appends the decoration after any that remain, here the only one.
                tabletBgRecycler.addItemDecoration(SpacingDecoration(spaceWidth, spaceHeight), -1)
                // Old scroll listeners are cleared before the restore scroll, so the scrollBy
                // below does not reach a listener from an earlier bind and listeners do not pile
                // up.
                tabletBgRecycler.clearOnScrollListeners()
                // Restores the stored horizontal offset, then attaches a fresh listener that holds
                // the adapter.
                tabletBgRecycler.scrollBy(root.adapter.scrollOffset, 0)
                tabletBgRecycler.addOnScrollListener(CartRecyclerScrollListener(root.adapter, 4))
            }
            WalletItemTypes.Footer -> {
                val viewTarget = holder as BindingViewHolder3
                // The cast assumes the divider's parent is a LinearLayout; any other parent throws
                // here.
                val lp = viewTarget.binding.divider.layoutParams as LinearLayout.LayoutParams
                // The !! throws if the holder was created without an adapter.
                val activityContext = viewTarget.adapter!!.mActivity

                // Heights are in dp converted to pixels: at density 2.0, tablets get 240 px and
                // other devices 180 px.
                if(activityContext.isTablet()){
                    lp.height = (120 * activityContext.resources.displayMetrics.density).toInt()
                }else{
                    lp.height = (90 * activityContext.resources.displayMetrics.density).toInt()
                }

            }
        }
    }

    /**
     * Each branch inflates without attaching to parent, as RecyclerView requires, and checks the
     * children the binding needs. A missing id throws NullPointerException with the resource name,
     * and a child of the wrong class throws ClassCastException at its cast. The root cast on each
     * branch fixes the layout's root class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent's context is used so inflated rows take on its theme.
        val inflater = LayoutInflater.from(parent.context)
        return when (WalletItemTypes.fromViewType(viewType)) {
            WalletItemTypes.Header -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_header, parent, false)
                // Each lookup casts to a nullable type, so only absence reaches the elvis throw;
                // the three views must also match the order AuthHeaderBinding expects.
                val pointsAction = ViewFinder.findChildView(view, R.id.action_header_quanomex_wallet_points) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_header_quanomex_wallet_points))
                val cardAction = ViewFinder.findChildView(view, R.id.action_item_quanomex_wallet_header_telmenia_card) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_item_quanomex_wallet_header_telmenia_card))
                val pointsLabel = ViewFinder.findChildView(view, R.id.label_header_quanomex_wallet_points) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_header_quanomex_wallet_points))
                // The root of item_quanomex_wallet_header must be a LinearLayout, or this cast
                // throws.
                ContainerViewHolder(this, AuthHeaderBinding(view as LinearLayout, pointsAction, cardAction, pointsLabel))
            }
            WalletItemTypes.VoucherSection -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_vouchers_section, parent, false)
                val historyAction = ViewFinder.findChildView(view, R.id.action_quanomex_voucher_section_history) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_quanomex_voucher_section_history))
                val infoAction = ViewFinder.findChildView(view, R.id.action_item_quanomex_wallet_vouchers_section_info) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_item_quanomex_wallet_vouchers_section_info))
                val valueLabel = ViewFinder.findChildView(view, R.id.label_quanomex_wallet_voucher_section_value) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_quanomex_wallet_voucher_section_value))
                val emptyLabel = ViewFinder.findChildView(view, R.id.label_item_quanomex_vouchers_section_empty) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_quanomex_vouchers_section_empty))
                // The four found views are passed in the order VoucherSectionBinding takes them,
                // with the LinearLayout root first.
                SectionViewHolder(this, VoucherSectionBinding(view as LinearLayout, historyAction, infoAction, valueLabel, emptyLabel))
            }
            WalletItemTypes.GiftCardsSection -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_gift_cards_section, parent, false)
                // The header is only checked for presence; it is not stored in the binding.
                if (ViewFinder.findChildView(view, R.id.header) as TextView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header))
                }
                val cardsImage = ViewFinder.findChildView(view, R.id.iv_cards) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_cards))
                val valueLabel = ViewFinder.findChildView(view, R.id.label_quanomex_wallet_gift_cards_section_value) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_quanomex_wallet_gift_cards_section_value))
                // The root must be a ConstraintLayout; the image and the value label become the
                // binding's contentView and payload that bind uses.
                ConstraintBindingViewHolder2(this, CafeSolBannerBinding(view as ConstraintLayout, cardsImage, valueLabel, 14))
                    .also {
                        // The text style is applied once at creation, not on every bind.
                        ViewUtils.applyTextStyle(it.binding.payload as TextView, TextStyle2.Body1)
                    }
            }
            // The voucher row uses its generated binding's inflate, so it skips the manual
            // lookups.
            WalletItemTypes.Voucher -> OrderItemViewHolder(VoucherItemBinding.inflate(inflater, parent, false))
            WalletItemTypes.GiftCard -> {
                val view = inflater.inflate(R.layout.item_quanomex_gift_card_small, parent, false)
                val rightAction = ViewFinder.findChildView(view, R.id.action_item_quanomex_gift_card_small_right) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_item_quanomex_gift_card_small_right))
                val backgroundFrame = ViewFinder.findChildView(view, R.id.background_frame) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.background_frame))
                val copyAction = ViewFinder.findChildView(view, R.id.copy) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.copy))
                val deleteAction = ViewFinder.findChildView(view, R.id.delete) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.delete))
                val editAction = ViewFinder.findChildView(view, R.id.edit) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edit))
                val foregroundFrame = ViewFinder.findChildView(view, R.id.foreground_frame) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.foreground_frame))
                val cardContainer = ViewFinder.findChildView(view, R.id.gift_card_container) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.gift_card_container))
                val giftIcon = ViewFinder.findChildView(view, R.id.icon_quanomex_gift) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon_quanomex_gift))
                val amountLabel = ViewFinder.findChildView(view, R.id.item_quanomex_gift_card_small_amount) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.item_quanomex_gift_card_small_amount))
                val numberLabel = ViewFinder.findChildView(view, R.id.item_quanomex_gift_card_small_number) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.item_quanomex_gift_card_small_number))
                val pinLabel = ViewFinder.findChildView(view, R.id.item_quanomex_gift_card_small_pin) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.item_quanomex_gift_card_small_pin))
                // Like the section header, this label is only required to exist and is not kept.
                if (ViewFinder.findChildView(view, R.id.label_item_quanomex_gift_card_small_label) as TextView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_quanomex_gift_card_small_label))
                }
                // The root of item_quanomex_gift_card_small must itself be a SwipeRevealLayout. It
                // is passed twice: once as the binding root and once as the footer view that bind
                // later casts back to SwipeRevealLayout.
                val swipeLayout = view as SwipeRevealLayout
                // swipeLayout is both the first and the last argument, matching the footerView
                // cast in bind.
                val item = WalletItemBinding(swipeLayout, rightAction, backgroundFrame, copyAction, deleteAction, editAction,
                    foregroundFrame, cardContainer, giftIcon, amountLabel, numberLabel, pinLabel, swipeLayout)
                WalletCardViewHolder(this, item)
            }
            WalletItemTypes.GiftCardFooter -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_gift_card_footer, parent, false)
                val addCardButton = ViewFinder.findChildView(view, R.id.action_quanomex_wallet_footer_add_card) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_quanomex_wallet_footer_add_card))
                val buyCardButton = ViewFinder.findChildView(view, R.id.action_quanomex_wallet_footer_buy_card) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_quanomex_wallet_footer_buy_card))
                // Add and buy buttons become the binding's two views that bind reads as
                // contentView and payload.
                LinearBindingViewHolder2(this, CafeSolBannerBinding(view as LinearLayout, addCardButton, buyCardButton, 13))
            }
            WalletItemTypes.QuanomexHistoryButton -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_voucher_history_button, parent, false)
                val historyButton = ViewFinder.findChildView(view, R.id.action_item_quanomex_wallet_voucher_history) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.action_item_quanomex_wallet_voucher_history))
                // The history button row has a LinearLayout root and a single button.
                BindingViewHolder2(this, ButtonRowBinding(view as LinearLayout, historyButton, 0))
            }
            WalletItemTypes.CafeSolBanner -> {
                val view = inflater.inflate(R.layout.item_cafe_sol_banner_general, parent, false)
                // The cup image is only checked for presence.
                if (ViewFinder.findChildView(view, R.id.img_cafe_sol_banner_cup) as AppCompatImageView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_cafe_sol_banner_cup))
                }
                val drinksLabel = ViewFinder.findChildView(view, R.id.label_item_cafe_sol_banner_drinks) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_cafe_sol_banner_drinks))
                val datesLabel = ViewFinder.findChildView(view, R.id.label_item_cafe_sol_promo_valid_dates) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_cafe_sol_promo_valid_dates))
                // Drinks and dates labels are passed in that order; bind fills topAmountView and
                // bottomAmountView from this binding.
                BindingHolder(this, VoucherAmountBinding(view as LinearLayout, drinksLabel, datesLabel, 3))
            }
            // This row alone calls its binding's inflate with the inflater and parent, with no
            // manual lookups.
            WalletItemTypes.QuanomexHeader -> ConstraintBindingViewHolder(this, CafeSolBannerBinding.inflate(inflater, parent))
            WalletItemTypes.CalvaFenHeader -> {
                val view = inflater.inflate(R.layout.header_cafe_sol, parent, false)
                val headerLabel = ViewFinder.findChildView(view, R.id.label_header_cafe_sol) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_header_cafe_sol))
                // No adapter is passed to this holder, which matches its bind branch, as it
                // attaches no listeners.
                PlainBindingViewHolder(BiometricUsernameBinding(view as LinearLayout, headerLabel, 0))
            }
            WalletItemTypes.QuanomexCafeHeader -> {
                val view = inflater.inflate(R.layout.item_title_cafe_sol, parent, false)
                val titleLabel = ViewFinder.findChildView(view, R.id.label_title_cafe_sol) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_title_cafe_sol))
                // Built the same way as the header above, but for the title layout, with a
                // different final argument.
                OfferBindingViewHolder(BiometricUsernameBinding(view as LinearLayout, titleLabel, 2))
            }
            WalletItemTypes.QuanomexButton -> {
                val view = inflater.inflate(R.layout.item_redeem_button_cafe_sol, parent, false)
                val redeemButton = ViewFinder.findChildView(view, R.id.button_redeem_one_drink_cafe_sol) as Button?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.button_redeem_one_drink_cafe_sol))
                // The redeem button is kept so bind can set its text and listener on each use.
                SectionBindingViewHolder(this, ButtonRowBinding(view as LinearLayout, redeemButton, 1))
            }
            WalletItemTypes.QuanomexPromotionalBanner -> {
                val view = inflater.inflate(R.layout.item_cafe_sol_promotional_banner_wallet, parent, false)
                // As with the banner, the cup image only has to exist.
                if (ViewFinder.findChildView(view, R.id.img_cafe_sol_wallet_cup) as AppCompatImageView? == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.img_cafe_sol_wallet_cup))
                }
                val expiryLabel = ViewFinder.findChildView(view, R.id.label_item_cafe_sol_wallet_expiry_date) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_cafe_sol_wallet_expiry_date))
                val freeDrinksLabel = ViewFinder.findChildView(view, R.id.label_item_cafe_sol_wallet_promotional_free_drinks) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_cafe_sol_wallet_promotional_free_drinks))
                // Expiry and free-drinks labels are passed in that order, and the holder gets no
                // adapter reference.
                BindingViewHolder(VoucherAmountBinding(view as LinearLayout, expiryLabel, freeDrinksLabel, 4))
            }
            WalletItemTypes.QuanomexSolPromosBanner -> {
                val view = inflater.inflate(R.layout.item_wallet_cafe_sol_promotions, parent, false)
                val headerLabel = ViewFinder.findChildView(view, R.id.label_item_cafe_sol_promotions_header) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.label_item_cafe_sol_promotions_header))
                // Only the RecyclerView itself is found here; its adapter, grid and decorations
                // are set during bind.
                val promotionsRecycler = ViewFinder.findChildView(view, R.id.recycler_item_quanomex_cafe_sol_promotions) as RecyclerView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_item_quanomex_cafe_sol_promotions))
                LinearBindingViewHolder(this, CafeSolBannerBinding(view as LinearLayout, headerLabel, promotionsRecycler, 17))
            }
            WalletItemTypes.Footer -> {
                val view = inflater.inflate(R.layout.item_quanomex_wallet_footer, parent, false)
                // No cast is applied, so any View class satisfies this check.
                val footerSpace = ViewFinder.findChildView(view, R.id.view_quanomex_wallet_footer_space)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_quanomex_wallet_footer_space))
                // Wraps the spacer so the footer bind can resize it to the device's dp height.
                BindingViewHolder3(this, ViewCardBinding(view as LinearLayout, footerSpace, 1))
            }
        }
    }
}
