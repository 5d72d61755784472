/*
 * Builds and fills every row of the home screen's RecyclerView from a list of HomeItem models.
 * Each item's homeItemType becomes the row's view type. onCreateViewHolder turns that type into a
 * layout whose required child views it checks before wrapping them in a shared binding class, and
 * the private extension properties above the class give those bindings' generic fields
 * row-specific names. onBindViewHolder switches on the holder's view type, casts the item at the
 * position to the matching model and writes text, images, visibility and click listeners, passing
 * the adapter and an integer tag to the listener objects. The horizontal carousels read their
 * starting scroll from the adapter's offset fields and get a ScrollOffsetListener tagged for that
 * carousel. The user's first name is read from shared preferences once, at construction.
 */
package adapters

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.handler2.TaggedHandler
import app.auth.TaggedDelegate as HomeActionListener
import app.activity.BaseActivity
import app.address.TaggedDelegate as TaggedCallback
import app.address.TaggedDelegate
import app.callbacks2.ClickDispatcher
import decorations.SpaceItemDecoration
import util.ActivityUtils
import app.tasks.ViewHelper
import app.forms.DateUtils2
import app.giftcard5.MultiTypeHandler
import app.handler.DispatchHandler
import items.HomeItem
import app.orderitems.OrderItemViewHolder
import app.products.ProductClickHandler
import app.stars.StarAnimationListener
import app.stars.StarComponentView
import app.prefs.AppPreferences
import app.tasks.HomeItemType
import app.ui.binding.AddAddressBinding
import app.ui.binding.CafeSolBannerBinding
import app.ui.binding.ContentBinding
import app.ui.binding.HeaderBinding
import app.ui.binding.RootLayoutBinding
import app.ui.binding.ScreenBinding2
import app.ui.binding.StarComponentBinding
import app.ui.binding.ViewCardBinding
import app.ui.binding.ViewMoreBinding
import app.ui.binding.VoucherAmountBinding
import app.ui.binding.VoucherItemBinding
import app.ui.clicks.ClickDispatcher as UiClickDispatcher
import app.util.ViewUtils
import app.viewtree.StarState
import styles.TextStyle2
import styles.applyTextStyle
import com.bumptech.glide.load.engine.DiskCacheStrategy
import voucher.card.VoucherCardHelper
import app.wallet.VoucherClickHandler
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.BeInspiredCarousel
import eu.garlatra.customer.domain.models.CafeSolBannerOld
import eu.garlatra.customer.domain.models.QuanomexCafeSolInfoBanner
import eu.garlatra.customer.domain.models.QuanomexCafeSolPromotionalBanner
import eu.garlatra.customer.domain.models.QuanomexCardsTotalValues
import eu.garlatra.customer.domain.models.QuanomexHomeHorizontalImages
import eu.garlatra.customer.domain.models.QuanomexHomeProductsCategory
import eu.garlatra.customer.domain.models.QuanomexHomePromoBanners
import eu.garlatra.customer.domain.models.QuanomexHomeVouchersHorizontal
import eu.garlatra.customer.domain.models.QuanomexHomeWelcomeVoucher
import eu.garlatra.customer.domain.models.QuanomexHomeWinBanner
import eu.garlatra.customer.domain.models.GetUserStarsResponse
import eu.garlatra.customer.domain.models.GiftCardCompetitionBanner
import eu.garlatra.customer.domain.models.GiftCardsBanner
import eu.garlatra.customer.domain.models.SeasonalCompetitionHome
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.customviews.ChristmasCompetitionView
import java.util.Locale

/*
 * The home header's views under the names this adapter uses; HeaderBinding.inflateHeader keeps
 * them in its generic fields (variant 2).
 */
private val HeaderBinding.labelHeaderQuanomexHomeGreeting: View get() = sixthView
private val HeaderBinding.layoutHeaderQuanomexHomeGiftCards: View get() = seventhView
private val HeaderBinding.layoutHeaderQuanomexHomeValuePoints: View get() = firstView
private val HeaderBinding.layoutHeaderQuanomexHomeVouchers: View get() = secondView
/**
 * Only the two gift-card labels are typed TextView; every other header view comes back as View and
 * onBindViewHolder casts it to TextView or LinearLayout before use.
 */
private val HeaderBinding.labelHeaderQuanomexHomeGiftCardsDesc: TextView get() = firstLabel
private val HeaderBinding.labelHeaderQuanomexHomeGiftCardsValue: TextView get() = secondLabel
private val HeaderBinding.labelHeaderQuanomexHomeValuePoints: View get() = thirdView
private val HeaderBinding.labelHeaderQuanomexHomeValuePointsText: View get() = fourthView
private val HeaderBinding.labelHeaderQuanomexHomeVouchersTotal: View get() = fifthView
/**
 * The vouchers-total caption is reached only for styling; its text is not set when the header is
 * bound.
 */
private val HeaderBinding.labelHeaderQuanomexHomeVouchersTotalText: View get() = eighthView

/** The banner image of the win and gift-card rows: RootLayoutBinding keeps it as content. */
private val RootLayoutBinding.cardView: View get() = content as View

/** The footer spacer: ViewCardBinding keeps it as divider. */
private val ViewCardBinding.cardView: View get() = divider

/*
 * The row views under the names this adapter uses, as onCreateViewHolder stores them in the
 * shared bindings: the promotion-section rows in ScreenBinding2 (button, image, title, single
 * banner layout, carousel), the banner rows in ContentBinding (action, detail, title or list) and
 * CafeSolBannerBinding (main view, payload).
 */
private val ScreenBinding2.rootView: View get() = root
/**
 * In the carousel rows actionButton is the single-banner Button, titleText the section title, and
 * secondaryView the single-banner RelativeLayout, matching the order in which onCreateViewHolder
 * passes the views to ScreenBinding2.
 */
private val ScreenBinding2.actionButton: View get() = firstView
/**
 * Typed Any, so the bind code casts it: to ImageView for the single banner image.
 */
private val ScreenBinding2.primaryView: Any get() = secondItem
private val ScreenBinding2.titleText: View get() = thirdView
private val ScreenBinding2.secondaryView: View get() = fourthView
/**
 * Also typed Any; the bind code casts it to the horizontal RecyclerView that holds the carousel.
 */
private val ScreenBinding2.contentView: Any get() = fifthItem
/**
 * For the promotional cafe banner this is the underlined redeem link, for the competition banner
 * the info icon; bind casts it to the concrete type each row expects.
 */
private val ContentBinding.actionButton: View get() = firstView
private val ContentBinding.primaryView: View get() = secondView
private val ContentBinding.contentView: View get() = thirdView
/**
 * In the old cafe banner this is the free-drinks label; in the welcome-voucher row it is the
 * "available soon" layout that takes the tap.
 */
private val CafeSolBannerBinding.primaryView: View get() = contentView
/**
 * Typed Any: the welcome-voucher row stores a VoucherAmountBinding here, while the old cafe banner
 * and the info banner store a text view that bind casts to AppCompatTextView.
 */
private val CafeSolBannerBinding.secondaryView: Any get() = payload
/**
 * Only the win-banner row reads this, to get a context for the Glide request.
 */
private val RootLayoutBinding.rootLayout: View get() = root
/**
 * Both amount labels are written directly from the welcome voucher's topText and bottomText.
 */
private val VoucherAmountBinding.topText: TextView get() = topAmountView
private val VoucherAmountBinding.bottomText: TextView get() = bottomAmountView

/**
 * mItems is indexed directly by adapter position, so each element's homeItemType must agree with
 * the model class that onBindViewHolder casts it to; a mismatch fails the cast with
 * ClassCastException. mContext supplies strings, colours, density and the Glide context.
 */
class MainAdapter(val mItems: ArrayList<HomeItem>,
                  val mContext: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemListener: DispatchHandler? = null
    var clickListener: HomeActionListener? = null
    /** Set by the home screen for its product and promotion taps. */
    var productClick: (() -> Unit)? = null
    var onPromotionClick: PromotionListener? = null
    /**
     * Passed to scrollBy when the "new this week" carousel is rebound, so that row opens at this
     * horizontal offset; its ScrollOffsetListener is built with tag 1.
     */
    var weeklyScrollOffset: Int = 0
    /**
     * Starting offset for the multi-banner carousel of the horizontal-images row, whose
     * ScrollOffsetListener carries tag 2.
     */
    var promoScrollOffset: Int = 0
    /**
     * Read as the starting offset by both the seasonal-events carousel (listener tag 3) and the
     * online-grocery carousel (listener tag 0), so those two rows start from the same value.
     */
    var bannerScrollOffset: Int = 0
    /**
     * Set only in init and read by the header greeting; it stays null when neither stored JSON
     * yields a first name.
     */
    var userFirstName: String?

    init {
        // The card-total JSON is tried first; when the key is absent getString returns the null
        // default, Gson.fromJson(null) gives null, and the name is then taken from the stored user
        // record instead.
        val totalValues = Gson()
            .fromJson(AppPreferences.sharedPreferences?.getString("tag_user_card_total_values", null), QuanomexCardsTotalValues::class.java)
        userFirstName = totalValues?.firstName ?: (Gson()
            .fromJson(AppPreferences.sharedPreferences?.getString("user_data_consumer", null), User::class.java))
            ?.firstName
    }

    /**
     * Used to turn dp into pixels for the row heights; with density 2.75, 60 dp becomes 165 px,
     * and toInt drops any fraction.
     */
    val density: Float = mContext.resources.displayMetrics.density

    override fun getItemCount() = mItems.size

    /**
     * This raw value is what onCreateViewHolder and onBindViewHolder later resolve through
     * HomeItemType.fromType, so it must be a value that fromType accepts.
     */
    override fun getItemViewType(position: Int) = mItems[position].homeItemType

    /**
     * Each branch inflates one layout without attaching it, then looks up the required children in
     * a fixed order. missingId is advanced before each lookup, so the thrown NullPointerException
     * names the first id that is absent. Some children are checked only for presence and are not
     * kept. Types 0 and 4 share the header binding, and 3, 6, 10 and 13 share the carousel layout;
     * bind fills those four differently.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // view types are matched by their position in HomeItemType
        return when (HomeItemType.fromType(viewType).ordinal) {
            // Types 0 and 4 produce identical header holders, but onBindViewHolder has a branch
            // only for 0; a type 4 row is inflated and then left as the layout defines it.
            0 -> LinearSectionViewHolder2(this, HeaderBinding.inflateHeader(inflater, parent))
            // Voucher rows reuse OrderItemViewHolder; VoucherCardHelper fills them during bind.
            1 -> OrderItemViewHolder(VoucherItemBinding.inflate(inflater, parent, false))
            2 -> {
                // The "valid" label is required to exist but is not kept; only the root, the
                // "available soon" layout and the voucher child go into the binding.
                val view = inflater.inflate(R.layout.item_quanomex_welcome_voucher, parent, false)
                var missingId = R.id.action_item_quanomex_welcome_voucher_available_soon
                val requiredView1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.action_item_quanomex_welcome_voucher_available_soon)
                if (requiredView1 != null) {
                    missingId = R.id.label_item_quanomex_welcome_voucher_valid
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.label_item_quanomex_welcome_voucher_valid) != null) {
                        missingId = R.id.voucher_item_quanomex_welcome_voucher
                        val requiredView3 = ViewBindings.findChildViewById<View>(view, R.id.voucher_item_quanomex_welcome_voucher)
                        if (requiredView3 != null) {
                            // The voucher child is bound as a VoucherAmountBinding and stored as
                            // the payload, which is why bind casts secondaryView back to
                            // VoucherAmountBinding.
                            return LinearLayoutViewHolder(this, CafeSolBannerBinding(
                                view as LinearLayout,
                                requiredView1,
                                VoucherAmountBinding.bind(requiredView3),
                                15)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            3, 6, 10, 13 -> {
                // Shared by "new this week" (3), horizontal images (6), seasonal events (10) and
                // online grocery (13); all five children must exist even though some rows use only
                // the title and the carousel.
                val view = inflater.inflate(R.layout.item_quanomex_home_carusel_horizontal_images, parent, false)
                var missingId = R.id.button_item_quanomex_home_horizontal_images_one
                val action = ViewBindings.findChildViewById<Button>(view, R.id.button_item_quanomex_home_horizontal_images_one)
                if (action != null) {
                    missingId = R.id.img_item_quanomex_home_horizontal_images_one
                    val image = ViewBindings.findChildViewById<ImageView>(view, R.id.img_item_quanomex_home_horizontal_images_one)
                    if (image != null) {
                        missingId = R.id.label_item_quanomex_home_horizontal_images_title
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.label_item_quanomex_home_horizontal_images_title)
                        if (title != null) {
                            missingId = R.id.layout_item_quanomex_home_horizontal_images_one
                            val layout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_item_quanomex_home_horizontal_images_one)
                            if (layout != null) {
                                missingId = R.id.recycler_item_quanomex_home_horizontal_images
                                val recycler = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_item_quanomex_home_horizontal_images)
                                if (recycler != null) {
                                    // The order here fixes the extension names: action is
                                    // actionButton, image is primaryView, title is titleText, the
                                    // RelativeLayout is secondaryView and the recycler is
                                    // contentView.
                                    return LinearSectionViewHolder3(this,
                                        ScreenBinding2(view as LinearLayout, action, image, title, layout, recycler, 12)
                                    )
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            4 -> LinearSectionViewHolder2(this, HeaderBinding.inflateHeader(inflater, parent))
            5 -> {
                // The footer holds one spacer view whose height bind sets to 80 or 150 dp.
                val view = inflater.inflate(R.layout.footer_quanomex_home_pages, parent, false)
                val requiredView1 = ViewBindings.findChildViewById<View>(view, R.id.view_footer_quanomex_home)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.view_footer_quanomex_home)}")
                LinearSectionViewHolder(this, ViewCardBinding(view as LinearLayout, requiredView1, 0))
            }
            7 -> {
                // missingId starts at the cup image id; when the first lookup, the redeem link,
                // fails, the else branch swaps in that link's id so the exception still names the
                // right view.
                val view = inflater.inflate(R.layout.item_cafe_sol_promotion_banner_home, parent, false)
                var missingId = R.id.img_cafe_sol_cup
                val requiredView1 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.action_item_cafe_sol_promo_redeem_now)
                if (requiredView1 != null) {
                    // The cup and ellipse images are required but not kept in the binding.
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_cafe_sol_cup) != null) {
                        missingId = R.id.img_ellipse
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_ellipse) != null) {
                            missingId = R.id.label_item_cafe_sol_promo_valid_dates
                            val requiredView4 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label_item_cafe_sol_promo_valid_dates)
                            if (requiredView4 != null) {
                                missingId = R.id.label_item_cafe_sol_promotional
                                val requiredView5 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label_item_cafe_sol_promotional)
                                if (requiredView5 != null) {
                                    // The redeem link is stored as actionButton, the valid-dates
                                    // label as primaryView and the promotional label as
                                    // contentView, which is how bind reads them for type 7.
                                    return ActionViewHolder(this, ContentBinding(
                                        view as ConstraintLayout,
                                        requiredView1,
                                        requiredView4,
                                        requiredView5,
                                        12)
                                    )
                                }
                            }
                        }
                    }
                } else {
                    missingId = R.id.action_item_cafe_sol_promo_redeem_now
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            8 -> {
                // The ViewMoreBinding is created and then discarded; the row is held by a
                // PlaceholderViewHolder, and its button gets tag 8 here, once per created view,
                // because bind has no branch for this type.
                val view = inflater.inflate(R.layout.item_view_more, parent, false)
                val requiredView1 = ViewBindings.findChildViewById<Button>(view, R.id.action_item_quanomex_home_view_more)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.action_item_quanomex_home_view_more)}")
                val layout = view as ConstraintLayout
                ViewMoreBinding(layout, requiredView1)
                val viewMoreHolder = PlaceholderViewHolder(layout, 0)
                requiredView1.setOnClickListener(HomeClickListener(this, 8))
                viewMoreHolder
            }
            9 -> {
                // The ChristmasCompetitionView is required; bind takes it back from the holder and
                // fills its own binding.
                val view = inflater.inflate(R.layout.custom_christmas_comp_view, parent, false)
                val requiredView1 = ViewBindings.findChildViewById<ChristmasCompetitionView>(view, R.id.christmas_comp)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.christmas_comp)}")
                ChristmasCompetitionViewHolder(this, RootLayoutBinding(view as FrameLayout, 4, requiredView1))
            }
            11 -> {
                // Like the view-more row, the add-address image gets its click (tag 0) only at
                // creation; bind has no type 11 branch.
                val view = inflater.inflate(R.layout.item_quanomex_home_add_address, parent, false)
                val requiredView1 = ViewBindings.findChildViewById<ImageView>(view, R.id.img_item_quanomex_add_address)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.img_item_quanomex_add_address)}")
                val layout = view as LinearLayout
                AddAddressBinding(layout, requiredView1)
                val addAddressHolder = PlaceholderViewHolder(layout, 0)
                requiredView1.setOnClickListener(HomeClickListener(this, 0))
                addAddressHolder
            }
            12 -> {
                // Bind later reads the title through contentView, the recycler through primaryView
                // and the continue-shopping button through actionButton.
                val view = inflater.inflate(R.layout.item_quanomex_home_products_category, parent, false)
                var missingId = R.id.action_item_quanomex_home_products_continue_shopping
                val requiredView1 = ViewBindings.findChildViewById<Button>(view, R.id.action_item_quanomex_home_products_continue_shopping)
                if (requiredView1 != null) {
                    missingId = R.id.label_item_quanomex_home_product_category_title
                    val requiredView2 = ViewBindings.findChildViewById<TextView>(view, R.id.label_item_quanomex_home_product_category_title)
                    if (requiredView2 != null) {
                        missingId = R.id.recycler_item_quanomex_product_category_home
                        val requiredView3 = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_item_quanomex_product_category_home)
                        if (requiredView3 != null) {
                            return LinearSectionViewHolder4(this, ContentBinding(
                                view as LinearLayout,
                                requiredView1,
                                requiredView2,
                                requiredView3)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            // The info banner uses CafeSolBannerBinding.inflate directly; bind reads its
            // free-drink text from secondaryView.
            14 -> CategoryViewHolder2(this, CafeSolBannerBinding.inflate(inflater, parent))
            15 -> {
                // Four of the six children are checked for presence only; the free-drinks label
                // becomes primaryView and the expiry label becomes the payload read as
                // secondaryView.
                val view = inflater.inflate(R.layout.item_cafe_sol_banner_old, parent, false)
                var missingId = R.id.appCompatImageView
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.appCompatImageView) != null) {
                    missingId = R.id.img_cafe_sol_banner_logo
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_cafe_sol_banner_logo) != null) {
                        missingId = R.id.img_cafe_sol_cup
                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.img_cafe_sol_cup) != null) {
                            missingId = R.id.label_item_cafe_sol_free_drinks
                            val requiredView4 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label_item_cafe_sol_free_drinks)
                            if (requiredView4 != null) {
                                missingId = R.id.label_item_cafe_sol_free_drinks_llayout
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.label_item_cafe_sol_free_drinks_llayout) != null) {
                                    missingId = R.id.label_item_drink_expiry_date
                                    val requiredView6 = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.label_item_drink_expiry_date)
                                    if (requiredView6 != null) {
                                        return ConstraintViewHolder(this, CafeSolBannerBinding(
                                            view as ConstraintLayout,
                                            requiredView4,
                                            requiredView6,
                                            11)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            16 -> {
                // This row, the win banner and the gift-card banner are inflated through L_2.e
                // with the parent instead of the LayoutInflater.
                val view = androidx.datastore.preferences.protobuf.L_2.e(parent, R.layout.item_quanomex_gift_card_competition_banner, parent, false)
                val layout = view as ConstraintLayout
                var missingId = R.id.item_gift_card_comp_info_icon
                val requiredView1 = ViewBindings.findChildViewById<ImageView>(view, R.id.item_gift_card_comp_info_icon)
                if (requiredView1 != null) {
                    missingId = R.id.label_gift_card_competition_banner_desc
                    val requiredView2 = ViewBindings.findChildViewById<TextView>(view, R.id.label_gift_card_competition_banner_desc)
                    if (requiredView2 != null) {
                        missingId = R.id.label_item_christmas_comp_title
                        val requiredView3 = ViewBindings.findChildViewById<TextView>(view, R.id.label_item_christmas_comp_title)
                        if (requiredView3 != null) {
                            // The info icon, description and title go in as actionButton,
                            // primaryView and contentView, matching how bind sets the click, the
                            // description and the title.
                            return StoreSectionViewHolder(this, ContentBinding(layout, requiredView1, requiredView2, requiredView3, 13))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            17 -> {
                val view = androidx.datastore.preferences.protobuf.L_2.e(parent, R.layout.item_quanomex_home_win_banner, parent, false)
                // The win banner keeps only its ShapeableImageView, stored as the content that the
                // cardView extension returns.
                val requiredView1 = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_win_banner)
                    ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_win_banner)}")
                ConstraintSectionViewHolder(this, RootLayoutBinding(view as ConstraintLayout, 8, requiredView1))
            }
            18 -> {
                // All three children, the voucher list and the header's description and title,
                // must be present.
                val view = inflater.inflate(R.layout.item_quanomex_vouchers_horizontal, parent, false)
                var missingId = R.id.recycler_view_vouchers_horizontal
                val requiredView1 = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_vouchers_horizontal)
                if (requiredView1 != null) {
                    missingId = R.id.tv_welcome_voucher_header_desc
                    val requiredView2 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_welcome_voucher_header_desc)
                    if (requiredView2 != null) {
                        missingId = R.id.tv_welcome_voucher_header_title
                        val requiredView3 = ViewBindings.findChildViewById<TextView>(view, R.id.tv_welcome_voucher_header_title)
                        if (requiredView3 != null) {
                            return HorizontalListViewHolder(this, ContentBinding(
                                view as LinearLayout,
                                requiredView1,
                                requiredView2,
                                requiredView3,
                                15
                            ))
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            19 -> {
                // The buy button, description and header are required but not kept; only the cards
                // image is bound, and bind gives it an image and no click.
                val view = androidx.datastore.preferences.protobuf.L_2.e(parent, R.layout.item_gift_card_banner, parent, false)
                var missingId = R.id.action_buy_card
                if (ViewBindings.findChildViewById<Button>(view, R.id.action_buy_card) != null) {
                    missingId = R.id.iv_cards
                    val requiredView2 = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_cards)
                    if (requiredView2 != null) {
                        missingId = R.id.tv_gift_cards_desc
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_gift_cards_desc) != null) {
                            missingId = R.id.tv_gift_cards_header
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_gift_cards_header) != null) {
                                return ConstraintLayoutViewHolder(this,
                                    RootLayoutBinding(view as ConstraintLayout, 9, requiredView2)
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The branch is chosen from holder.itemViewType rather than from the item, and the item at the
     * position is then cast to the model for that type. Types 4, 8 and 11 fall to the empty else:
     * 8 and 11 set up their clicks in onCreateViewHolder. Two branches use a safe cast and skip
     * binding when the item is not the expected model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (HomeItemType.fromType(holder.itemViewType).ordinal) {
            0 -> {
                val headerHolder = holder as LinearSectionViewHolder2
                // The header row must hold a QuanomexCardsTotalValues; its totals fill the three
                // header tiles.
                val values = mItems[position] as QuanomexCardsTotalValues
                val binding = headerHolder.binding
                val owner = headerHolder.adapter
                val context = owner.mContext
                (binding.labelHeaderQuanomexHomeGreeting as TextView).text =
                    String.format(Locale.US, context.getString(R.string.label_hi_username), owner.userFirstName)
                val vouchersTotal = binding.labelHeaderQuanomexHomeVouchersTotal as TextView
                // Euro amounts are formatted with a null second argument and GBP amounts with 1
                // throughout this branch.
                vouchersTotal.text = DateUtils2.formatCurrencyAmount(values.totalAmountVoucher, null)
                val valuePointsLayout = binding.layoutHeaderQuanomexHomeValuePoints as LinearLayout
                val valuePointsText = binding.labelHeaderQuanomexHomeValuePointsText as TextView
                val valuePoints = binding.labelHeaderQuanomexHomeValuePoints as TextView
                // A null privilegeCard counts as false. Privilege cards show the card balance
                // placed into a template; all others show value points, and only they get the
                // value-points tap with tag 5.
                if (values.privilegeCard == true) {
                    val template = context.getString(R.string.label_privilege_balance_amount)
                    valuePoints.text = ViewUtils.formatInto(DateUtils2.formatOptionalDecimal(values.cardBalance), template)
                    valuePointsText.text = context.getString(R.string.label_privilege_balance)
                } else {
                    valuePoints.text = values.valuePoints.toString()
                    valuePointsText.text = context.getString(R.string.label_value_points)
                    valuePointsLayout.setOnClickListener(HomeClickListener(owner, 5))
                }

                val giftCardsDesc = binding.labelHeaderQuanomexHomeGiftCardsDesc
                val giftCardsValue = binding.labelHeaderQuanomexHomeGiftCardsValue
                // When both totals are positive the larger number is written first, compared as
                // raw amounts: euro 25.0 and GBP 40.0 give the GBP string, then " + ", then the
                // euro string. Equal amounts also put GBP first.
                if (values.totalAmountGiftCardEuro > 0.0) {
                    giftCardsValue.visibility = View.VISIBLE
                    giftCardsDesc.visibility = View.VISIBLE
                    giftCardsDesc.text = context.getString(R.string.label_in_gift_cards)
                    if (values.totalAmountGiftCardGBP > 0.0) {
                        val euroAmountGiftCard = DateUtils2.formatCurrencyAmount(values.totalAmountGiftCardEuro, null)
                        val gbpAmountGiftCard = DateUtils2.formatCurrencyAmount(values.totalAmountGiftCardGBP, 1)
                        if (values.totalAmountGiftCardEuro > values.totalAmountGiftCardGBP) {
                            giftCardsValue.text = "$euroAmountGiftCard + $gbpAmountGiftCard"
                        } else {
                            giftCardsValue.text = "$gbpAmountGiftCard + $euroAmountGiftCard"
                        }
                    } else {
                        giftCardsValue.text = DateUtils2.formatCurrencyAmount(values.totalAmountGiftCardEuro, null)
                    }
                } else if (values.totalAmountGiftCardGBP > 0.0) {
                    giftCardsValue.visibility = View.VISIBLE
                    giftCardsDesc.visibility = View.VISIBLE
                    giftCardsDesc.text = context.getString(R.string.label_in_gift_cards)
                    giftCardsValue.text = DateUtils2.formatCurrencyAmount(values.totalAmountGiftCardGBP, 1)
                } else {
                    giftCardsValue.visibility = View.GONE
                    giftCardsDesc.text = context.getString(R.string.label_buy_gift_card)
                }

                val vouchersLayout = binding.layoutHeaderQuanomexHomeVouchers as LinearLayout
                vouchersLayout.setOnClickListener(HomeClickListener(owner, 6))
                val giftCardsLayout = binding.layoutHeaderQuanomexHomeGiftCards as LinearLayout
                // The gift-card tile passes the whole totals model to ClickDispatcher under tag
                // 23, while the vouchers tile uses HomeClickListener tag 6.
                giftCardsLayout.setOnClickListener(ClickDispatcher(23, values, owner))

                // Captions get Body2 and amounts Subtitle2, except the gift-card pair, where the
                // amount gets Body2 and the description Subtitle2.
                ViewUtils.applyTextStyle(binding.labelHeaderQuanomexHomeVouchersTotalText as TextView, TextStyle2.Body2)
                ViewUtils.applyTextStyle(vouchersTotal, TextStyle2.Subtitle2)
                ViewUtils.applyTextStyle(valuePointsText, TextStyle2.Body2)
                ViewUtils.applyTextStyle(valuePoints, TextStyle2.Subtitle2)
                ViewUtils.applyTextStyle(giftCardsValue, TextStyle2.Body2)
                ViewUtils.applyTextStyle(giftCardsDesc, TextStyle2.Subtitle2)

                // All three tiles share one height: 90 dp on large screens and 60 dp otherwise, so
                // at density 3.0 they are 270 px or 180 px.
                if (ActivityUtils.isLargeScreen(context)) {
                    val px90 = (90 * owner.density).toInt()
                    vouchersLayout.layoutParams.height = px90
                    valuePointsLayout.layoutParams.height = px90
                    giftCardsLayout.layoutParams.height = px90
                } else {
                    val px60 = (60 * owner.density).toInt()
                    vouchersLayout.layoutParams.height = px60
                    valuePointsLayout.layoutParams.height = px60
                    giftCardsLayout.layoutParams.height = px60
                }
            }
            1 -> {
                val voucherHolder = holder as OrderItemViewHolder
                val voucher = mItems[position] as Voucher
                // VoucherCardHelper fills the card; the tap goes to ClickDispatcher with tag 20,
                // the adapter and this voucher.
                VoucherCardHelper.bindVoucherCard(mContext, voucherHolder, voucher, ClickDispatcher(20, this, voucher))
            }
            // Both amount texts come straight from the model, and the "available soon" layout gets
            // HomeClickListener tag 9 on every bind.
            2 -> {
                val welcomeHolder = holder as LinearLayoutViewHolder
                val voucher = mItems[position] as QuanomexHomeWelcomeVoucher
                val binding = welcomeHolder.binding
                (binding.secondaryView as VoucherAmountBinding).topText.text = voucher.topText
                (binding.secondaryView as VoucherAmountBinding).bottomText.text = voucher.bottomText
                (binding.primaryView as LinearLayout).setOnClickListener(HomeClickListener(welcomeHolder.adapter, 9))
            }
            3 -> {
                val sectionHolder = holder as LinearSectionViewHolder3
                val banners = mItems[position] as QuanomexHomePromoBanners
                val binding = sectionHolder.binding
                // The title text is fixed; the list data comes from newThisWeekPromoBanners.
                val context = (binding.rootView as LinearLayout).context
                (binding.titleText as TextView).text = context.getString(R.string.label_new_this_week)

                // When the banner list is null nothing is attached to the carousel, and it keeps
                // whatever state the reused holder had.
                if (banners.newThisWeekPromoBanners != null) {
                    val adapter = QuanomexRecyclerAdapter(context, banners.newThisWeekPromoBanners!!)
                    val owner = sectionHolder.adapter
                    // The banner adapter's click extra is a TaggedDelegate with tag 1, the same
                    // class and tag the online-grocery carousel uses under its alias.
                    adapter.extra = TaggedDelegate(owner, 1)
                    with (binding.contentView as RecyclerView) {
                        this.adapter = adapter
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        setHasFixedSize(true)
                        // A fresh adapter and layout manager start at zero, so scrollBy moves the
                        // list to the stored weekly offset before the scroll listener with tag 1
                        // is added.
                        scrollBy(owner.weeklyScrollOffset, 0)
                        addOnScrollListener(ScrollOffsetListener(owner, 1))
                    }
                }
            }
            5 -> {
                val footerHolder = holder as LinearSectionViewHolder
                val owner = footerHolder.adapter
                // The footer spacer is 150 dp tall on large screens and 80 dp otherwise, converted
                // with the adapter's density.
                if (ActivityUtils.isLargeScreen(owner.mContext)) {
                    footerHolder.binding.cardView.layoutParams.height = (150 * owner.density).toInt()
                } else {
                    footerHolder.binding.cardView.layoutParams.height = (80 * owner.density).toInt()
                }
            }
            // The banner count picks the layout: 0 hides the whole row, 1 shows a static image
            // with a button, and 2 or more show the horizontal carousel while hiding the
            // single-banner layout.
            6 -> {
                val sectionHolder = holder as LinearSectionViewHolder3
                val images = mItems[position] as QuanomexHomeHorizontalImages
                val promoBannerSize = images.promoBanners.size
                val binding = sectionHolder.binding
                if (promoBannerSize != 0) {
                    val owner = sectionHolder.adapter
                    val context = owner.mContext
                    if (promoBannerSize != 1) {
                        sectionHolder.itemView.visibility = View.VISIBLE
                        (binding.contentView as RecyclerView).visibility = View.VISIBLE
                        (binding.secondaryView as RelativeLayout).visibility = View.GONE

                        val adapter = QuanomexRecyclerAdapter(context, images.promoBanners)
                        // Carousel taps go through TaggedHandler with tag 7, and the scroll
                        // listener uses tag 2 to keep promoScrollOffset.
                        adapter.extra = TaggedHandler(owner, 7)

                        with (binding.contentView as RecyclerView) {
                            this.adapter = adapter
                            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                            setHasFixedSize(true)
                            scrollBy(owner.promoScrollOffset, 0)
                            addOnScrollListener(ScrollOffsetListener(owner, 2))
                        }
                    } else {
                        sectionHolder.itemView.visibility = View.VISIBLE
                        (binding.contentView as RecyclerView).visibility = View.GONE
                        (binding.secondaryView as RelativeLayout).visibility = View.VISIBLE

                        // The single banner image is fetched with no disk cache and shows the
                        // placeholder drawable while it loads.
                        val request = Glide.with(context).load(images.promoBanners[0].image)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.placeholder_quanomex_images)
                        val image = binding.primaryView as ImageView
                        request.into(image)

                        val copy = images.promoBanners[0].copy
                        // A banner with no copy passes null as the button text, which a TextView
                        // displays as empty.
                        val promoText: String? = if (copy != null) ViewUtils.toDisplayText(copy) else null
                        val actionButton = binding.actionButton as Button
                        actionButton.text = promoText

                        // The image sends the whole horizontal-images model through
                        // ClickDispatcher tag 24; the button uses the UI ClickDispatcher with the
                        // holder and tag 10.
                        image.setOnClickListener(ClickDispatcher(24, owner, images))
                        actionButton.setOnClickListener(UiClickDispatcher(sectionHolder, 10))
                    }
                } else {
                    // With no banners the row is set to GONE and the single-banner layout is
                    // hidden as well.
                    sectionHolder.itemView.visibility = View.GONE
                    (binding.secondaryView as RelativeLayout).visibility = View.GONE
                }
            }
            7 -> {
                val bannerHolder = holder as ActionViewHolder
                val banner = mItems[position] as QuanomexCafeSolPromotionalBanner
                val binding = bannerHolder.binding
                // The redeem link is underlined on every bind; it gets no click listener in this
                // adapter.
                ViewUtils.underline(binding.actionButton as AppCompatTextView)

                val promotional = binding.contentView as AppCompatTextView
                // An empty promotional text hides its label instead of showing a blank line.
                if (banner.promotionalText.length > 0) {
                    promotional.text = banner.promotionalText
                    promotional.visibility = View.VISIBLE
                } else {
                    promotional.visibility = View.GONE
                }

                val validDates = binding.primaryView as AppCompatTextView
                // A null or empty expirationInfo hides the valid-dates label.
                if (banner.expirationInfo != null && banner.expirationInfo!!.length > 0) {
                    validDates.text = banner.expirationInfo
                    validDates.visibility = View.VISIBLE
                } else {
                    validDates.visibility = View.GONE
                }
            }
            9 -> {
                val christmasHolder = holder as ChristmasCompetitionViewHolder
                // The competition row is bound from the user-stars response: stars decides between
                // the expanded star track and the collapsed banner.
                val response = mItems[position] as GetUserStarsResponse
                val competitionView = christmasHolder.christmasView
                competitionView.visibility = View.VISIBLE

                val stars = response.stars
                // currentIndex is the position of the current week among the stars, or null when
                // there is none.
                val currentIndex = response.currentIndex?.toInt()
                val binding = competitionView.binding
                // When the competition view has no binding yet, nothing in the row is filled apart
                // from making the view visible.
                if (binding != null) {
                    val starIcon = binding.starIcon
                    val starBackground = binding.background

                    // With stars present the row uses the large background, and the star icon is
                    // shown only when there is no current week.
                    if (stars != null) {
                        starBackground.setBackgroundResource(R.drawable.xmas_comp_bg_max)
                        starIcon.visibility = View.GONE

                        val infoText = response.description
                        val prevStars = response.previousList
                        // The star list is copied into an ArrayList so it can be indexed by
                        // position in the state rules.
                        val starList = stars.toCollection(ArrayList())
                        val noCurrentWeek = currentIndex == null

                        competitionView.binding?.let { it.starIcon.visibility = if (noCurrentWeek) View.VISIBLE else View.GONE }
                        competitionView.binding?.let { it.descriptionText.text = infoText }
                        // currentWeek is 1-based: currentIndex 2 gives week 3, which
                        // setStyleForWeekly receives for the weekly star.
                        val currentWeek = currentIndex?.plus(1)

                        // Each star gets one state, and the first matching rule wins. A star after
                        // currentIndex is FUTURE. The star at the index returned by
                        // findLastMismatchIndex is ANIMATE, but only when the previous list is
                        // non-empty and currentIndex is set. A redeemed star is REDEEMED. An
                        // unredeemed star before currentIndex is MISSED, and so is every
                        // unredeemed star when currentIndex is null. The unredeemed star at
                        // currentIndex is WEEKLY. Example: stars [true, false, false, false] with
                        // currentIndex 2 and no previous list give REDEEMED, MISSED, WEEKLY,
                        // FUTURE.
                        // The stars as plain flags (a missing state counts as not redeemed).
                        val starFlags = ArrayList(starList.map { it == true })
                        // findLastMismatchIndex is called with the same three inputs for every
                        // star, so the same index is marked for animation wherever the earlier
                        // FUTURE rule has not already claimed it.
                        val starStates = starList.mapIndexed { starIndex, starRedeemed ->
                            when {
                                currentIndex != null && starIndex > currentIndex -> StarState.FUTURE
                                prevStars != null && prevStars.isNotEmpty() && currentIndex != null
                                    && ChristmasCompetitionView.findLastMismatchIndex(starFlags, prevStars.map { it == true }, currentIndex) != null
                                    && ChristmasCompetitionView.findLastMismatchIndex(starFlags, prevStars.map { it == true }, currentIndex) == starIndex -> StarState.ANIMATE
                                starRedeemed == true -> StarState.REDEEMED
                                starRedeemed != true && (currentIndex == null || starIndex < currentIndex) -> StarState.MISSED
                                currentIndex == null || starIndex != currentIndex || starList[starIndex] == true -> StarState.FUTURE
                                else -> StarState.WEEKLY
                            }
                        }

                        // The stars layout must exist inside the competition view; the non-null
                        // assertion throws otherwise.
                        val starContainer = competitionView.findViewById<LinearLayout>(R.id.item_christmas_comp_stars_layout)!!
                        // Clearing first stops a rebind of a reused holder from stacking a second
                        // row of stars after the first.
                        starContainer.removeAllViews()

                        for (state in starStates) {
                            val context = starContainer.context
                            val starView = StarComponentView(context)
                            // The star layout is inflated without attaching and then added by
                            // hand, so the StarComponentView wraps exactly one layout.
                            val starLayout = LayoutInflater.from(context).inflate(R.layout.christmas_star_component, starView, false)
                            starView.addView(starLayout)

                            // Each of the eight star children is required; a missing one throws
                            // with its resource name, as in onCreateViewHolder.
                            val active = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_active)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_active)}")
                            val activeWeekly = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_active_weekly)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_active_weekly)}")
                            val background = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_bg)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_bg)}")
                            val inactive = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_inactive)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_inactive)}")
                            val missed = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_missed)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_missed)}")
                            val sparkle = ViewBindings.findChildViewById<LottieAnimationView>(starLayout, R.id.component_star_sparkle_anim)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_sparkle_anim)}")
                            val weekly = ViewBindings.findChildViewById<ImageView>(starLayout, R.id.component_star_weekly)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.component_star_weekly)}")
                            val weekNumber = ViewBindings.findChildViewById<TextView>(starLayout, R.id.label_component_star_week_number)
                                ?: throw NullPointerException("Missing required view with ID: ${starLayout.resources.getResourceName(R.id.label_component_star_week_number)}")

                            // The binding must be set before the state switch, because every
                            // branch and setStyleForWeekly reach the star's images through it.
                            starView.binding = StarComponentBinding(starLayout as ConstraintLayout, active, activeWeekly,
                                background, inactive, missed, sparkle, weekly, weekNumber)

                            // states are matched by their position in StarState
                            when (state.ordinal) {
                                // Ordinal 0 shows the background and the sparkle animation and
                                // attaches a StarAnimationListener for this star.
                                0 -> {
                                    starView.binding?.let { (it.starBackground as ImageView).visibility = View.VISIBLE }
                                    starView.binding?.let { (it.sparkleAnimation as LottieAnimationView).visibility = View.VISIBLE }
                                    starView.binding?.let {
                                        (it.sparkleAnimation as LottieAnimationView).addAnimatorListener(StarAnimationListener(starView))
                                    }
                                }
                                // Ordinal 1 leaves the styling to the star view, which receives
                                // the 1-based week number; that value is null when currentIndex is
                                // null.
                                1 -> starView.setStyleForWeekly(currentWeek)
                                // Ordinals 2 and 3 both show the background, with the active star
                                // or the missed star on top; ordinal 4 shows only the inactive
                                // star.
                                2 -> {
                                    starView.binding?.let { (it.starBackground as ImageView).visibility = View.VISIBLE }
                                    starView.binding?.let { (it.activeStar as ImageView).visibility = View.VISIBLE }
                                }
                                3 -> {
                                    starView.binding?.let { (it.starBackground as ImageView).visibility = View.VISIBLE }
                                    starView.binding?.let { (it.missedStar as ImageView).visibility = View.VISIBLE }
                                }
                                4 -> {
                                    starView.binding?.let { (it.inactiveStar as ImageView).visibility = View.VISIBLE }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }

                            // Each star wraps its content with a 15 dp end margin, the last star
                            // included.
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                            )
                            params.marginEnd = ActivityUtils.dp(15, competitionView.context)
                            starView.layoutParams = params

                            starContainer.addView(starView)
                        }
                    }

                    // The title is set in both the expanded and the collapsed case.
                    binding.titleText.text = response.competitionStarsTitle

                    // Without stars the row collapses to the small background, shows the star icon
                    // and shows the description alone.
                    if (stars == null) {
                        starBackground.setBackgroundResource(R.drawable.xmas_comp_bg_min)
                        starIcon.visibility = View.VISIBLE
                        binding.descriptionText.text = response.description
                    }

                    val infoButton = binding.infoIcon
                    // The info icon passes the holder's parent adapter and the whole response to
                    // ClickDispatcher tag 21, then gets the press effect.
                    infoButton.setOnClickListener(ClickDispatcher(21, christmasHolder.parentAdapter, response))
                    ViewHelper.applyPressEffect(infoButton)
                }
            }
            10 -> {
                val sectionHolder = holder as LinearSectionViewHolder3
                val home = mItems[position] as SeasonalCompetitionHome
                val binding = sectionHolder.binding
                val owner = sectionHolder.adapter
                val context = owner.mContext
                (binding.titleText as TextView).text = context.getString(R.string.label_seasonal_events)

                // An empty banner list leaves the carousel untouched; otherwise taps go through
                // MultiTypeHandler tag 5 and scroll is tracked with listener tag 3.
                if (home.promoBanners.isNotEmpty()) {
                    val adapter = QuanomexRecyclerAdapter(context, home.promoBanners)
                    adapter.extra = MultiTypeHandler(owner, 5)
                    with (binding.contentView as RecyclerView) {
                        this.adapter = adapter
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        setHasFixedSize(true)
                        // bannerScrollOffset is the same field the online-grocery carousel starts
                        // from.
                        scrollBy(owner.bannerScrollOffset, 0)
                        addOnScrollListener(ScrollOffsetListener(owner, 3))
                    }
                }
            }
            12 -> {
                val categoryHolder = holder as LinearSectionViewHolder4
                val category = mItems[position] as QuanomexHomeProductsCategory
                val binding = categoryHolder.binding
                val title = binding.contentView as TextView
                val owner = categoryHolder.adapter
                val context = owner.mContext

                // The "same day" label inside the title, which is taken from the title's current
                // text, is coloured with error500.
                val labelSameDay = context.getString(R.string.label_same_day)
                val labelSameDayColor = ContextCompat.getColor(context, R.color.error500)
                val titleText: CharSequence = title.text
                val spannableString = SpannableString(titleText)

                // The title must contain the label: indexOf returns -1 otherwise, and setSpan
                // rejects a negative start. If the label sits at index 13 and is 8 characters
                // long, the span covers 13 to 21.
                val startIndex = titleText.toString().indexOf(labelSameDay)
                val endIndex = labelSameDay.length + startIndex
                spannableString.setSpan(
                    ForegroundColorSpan(labelSameDayColor),
                    startIndex,
                    endIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                title.text = spannableString

                (binding.actionButton as Button).setOnClickListener(HomeClickListener(owner, 7))

                val recycler = binding.primaryView as RecyclerView
                if (category.products != null && category.products!!.isNotEmpty()) {
                    // A new pool is made on every bind and holds up to 20 recycled views of view
                    // type 0; the layout manager prefetches 5 items.
                    val pool = RecyclerView.RecycledViewPool()
                    pool.setMaxRecycledViews(0, 20)
                    val layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
                    layoutManager.initialPrefetchItemCount = 5
                    recycler.layoutManager = layoutManager
                    recycler.setHasFixedSize(true)
                    recycler.setRecycledViewPool(pool)

                    // A reused holder keeps its decorations, so the spacing is added only when the
                    // recycler has none yet; index -1 appends it.
                    if (recycler.itemDecorationCount == 0) {
                        val spacing = recycler.resources.getDimensionPixelSize(R.dimen.smPadding)
                        recycler.addItemDecoration(SpaceItemDecoration(spacing, 2), -1)
                    }

                    // The products list is shown through ProductListAdapter, with taps going to
                    // ProductClickHandler tag 5.
                    recycler.adapter = ProductListAdapter(
                        context,
                        category.products!!,
                        ProductClickHandler(owner, 5)
                    )
                } else {
                    // A null or empty product list hides the recycler.
                    recycler.visibility = View.GONE
                }
            }
            // The online-grocery carousel uses TaggedCallback, an alias of TaggedDelegate, with
            // tag 1, and a scroll listener with tag 0.
            13 -> {
                val sectionHolder = holder as LinearSectionViewHolder3
                val carousel = mItems[position] as BeInspiredCarousel
                val binding = sectionHolder.binding
                val owner = sectionHolder.adapter
                val context = owner.mContext
                (binding.titleText as TextView).text = context.getString(R.string.label_online_grocery)

                if (carousel.promoBanners.isNotEmpty()) {
                    val adapter = QuanomexRecyclerAdapter(context, carousel.promoBanners)
                    adapter.extra = TaggedCallback(owner, 1)
                    with (binding.contentView as RecyclerView) {
                        this.adapter = adapter
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        setHasFixedSize(true)
                        scrollBy(owner.bannerScrollOffset, 0)
                        addOnScrollListener(ScrollOffsetListener(owner, 0))
                    }
                }
            }
            // The info banner shows its free-drink line only when freeDrinkInfo is non-null.
            14 -> {
                val infoHolder = holder as CategoryViewHolder2
                val banner = mItems[position] as QuanomexCafeSolInfoBanner
                val freeDrinkInfo = infoHolder.binding.secondaryView as AppCompatTextView
                if (banner.freeDrinkInfo != null) {
                    freeDrinkInfo.text = banner.freeDrinkInfo
                    freeDrinkInfo.visibility = View.VISIBLE
                } else {
                    freeDrinkInfo.visibility = View.GONE
                }
            }
            // The expiry label is shown only for a non-null expirationInfo.
            15 -> {
                val bannerHolder = holder as ConstraintViewHolder
                val old = mItems[position] as CafeSolBannerOld
                val binding = bannerHolder.binding
                val expiry = binding.secondaryView as AppCompatTextView
                if (old.expirationInfo != null) {
                    expiry.text = old.expirationInfo
                    expiry.visibility = View.VISIBLE
                } else {
                    expiry.visibility = View.GONE
                }

                val context = bannerHolder.owner.mContext
                val freeDrinks = binding.primaryView as AppCompatTextView
                // The one-drink case written here is replaced in the chain below, where a count of
                // 1 always ends on the "1 free drink" string.
                if (old.freeDrinksCount == 1) {
                    freeDrinks.text = context.getString(R.string.label_collect_8_stamps_with_digits)
                }

                // With no free drinks the text counts the stamps still needed out of 8: 7 stamps
                // gives the one-stamp string, and 3 stamps formats "5". A count of 1 uses the
                // single-drink string, and any other count, such as 4, is formatted into the
                // plural template.
                if (old.freeDrinksCount == 0) {
                    if (old.stamps == 7) {
                        freeDrinks.text = context.getString(R.string.label_collect_one_stamp_with_digits)
                    } else {
                        freeDrinks.text = String.format(Locale.US, context.getString(R.string.label_collect_stamps_with_digits), (8 - old.stamps).toString())
                    }
                } else if (old.freeDrinksCount == 1) {
                    freeDrinks.text = context.getString(R.string.label_you_have_1_free_drink)
                } else {
                    freeDrinks.text = String.format(Locale.US, context.getString(R.string.label_you_have_x_free_drinks), old.freeDrinksCount.toString())
                }
            }
            // The info icon passes the banner to ClickDispatcher tag 22; the description and title
            // come straight from the banner.
            16 -> {
                val compHolder = holder as StoreSectionViewHolder
                val banner = mItems[position] as GiftCardCompetitionBanner
                val binding = compHolder.binding
                (binding.actionButton as ImageView).setOnClickListener(ClickDispatcher(22, compHolder.adapter, banner))
                (binding.primaryView as TextView).text = banner.competitionBannerDesc
                (binding.contentView as TextView).text = banner.competitionBannerTitle
                ViewHelper.applyPressEffect(binding.actionButton as ImageView)
            }
            17 -> {
                val winHolder = holder as ConstraintSectionViewHolder
                // The safe cast skips binding when the item is not a QuanomexHomeWinBanner,
                // leaving whatever image the reused holder showed.
                val banner = mItems[position] as? QuanomexHomeWinBanner
                if (banner != null) {
                    val binding = winHolder.binding
                    // The win image uses the placeholder both while loading and on error, with no
                    // disk cache.
                    val request = Glide.with((binding.rootLayout as ConstraintLayout).context)
                        .load(banner.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.placeholder_quanomex_images)
                        .error(R.drawable.placeholder_quanomex_images)
                    val image = binding.cardView as ShapeableImageView
                    request.into(image)
                    // Tapping the win image sends the banner through ClickDispatcher tag 25.
                    image.setOnClickListener(ClickDispatcher(25, winHolder.adapter, banner))
                }
            }
            18 -> {
                val horizontalHolder = holder as HorizontalListViewHolder
                val horizontal = mItems[position] as QuanomexHomeVouchersHorizontal
                // The header title and description appear only when the list holds at least one
                // QuanomexHomeWelcomeVoucher.
                val hasWelcomeVoucher = horizontal.vouchers.any { it is QuanomexHomeWelcomeVoucher }
                val binding = horizontalHolder.binding
                (binding.contentView as TextView).visibility = if (hasWelcomeVoucher) View.VISIBLE else View.GONE
                (binding.actionButton as TextView).visibility = if (hasWelcomeVoucher) View.VISIBLE else View.GONE
                val owner = horizontalHolder.adapter
                // A new adapter is built on each bind from the voucher list, the adapter's context
                // and a VoucherClickHandler with tag 16.
                val adapter = QuanomexRecyclerAdapter(horizontal.vouchers, owner.mContext, VoucherClickHandler(owner, 16))
                (binding.primaryView as RecyclerView).adapter = adapter
            }
            19 -> {
                val cardsHolder = holder as ConstraintLayoutViewHolder
                // Gift-card banners load their image without disk caching and get no click; any
                // other item type is skipped by the safe cast.
                val banner = mItems[position] as? GiftCardsBanner
                if (banner != null) {
                    Glide.with(cardsHolder.adapter.mContext)
                        .load(banner.imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.placeholder_quanomex_images)
                        .into(cardsHolder.binding.cardView as ImageView)
                }
            }
            else -> {}
        }
    }
}
