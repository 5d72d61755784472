/*
 * Gives a fragment typed, final references to the views of the wallet bottom layout, whose root is
 * a RelativeLayout rather than the LinearLayout used by the screen bindings above. Both inflate
 * overloads funnel into bind, and bind also accepts a tree inflated elsewhere. bind looks up 32
 * child views by id in one fixed order and builds the binding only after every lookup returns a
 * view; the first absent id stops the walk and is named in a NullPointerException. Several fields
 * are custom card and list view classes, so the layout must declare exactly those classes, or
 * subclasses of them, under the matching ids.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CafeSolCardView;
import eu.garlatra.customer.views.customviews.QuanomexGiftCardsListHorizontal;
import eu.garlatra.customer.views.customviews.QuanomexTelmeNiaCard;
import eu.garlatra.customer.views.customviews.QuanomexVoucherBigListHorizontal;

/** View binding of layout/fragment_bottom_quanomex_wallet.xml, written like the generated ones. */
public final class FragmentBottomQuanomexWalletBinding implements ViewBinding {
    /**
     * The only non-public field, returned by getRoot. bind casts its argument to RelativeLayout
     * only after all 32 lookups have succeeded, so a root of another class fails with
     * ClassCastException at the very end.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView actionFragmentBottomQuanomexClose;
    /**
     * These six LinearLayout references are the second to seventh lookups in bind. A LinearLayout
     * subclass under the id satisfies the type; any other ViewGroup class there throws
     * ClassCastException at the assignment, before the null check is reached.
     */
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletTelmeniaCard;
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletShopSaveVouchers;
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletRewardVouchers;
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletGiftCards;
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletCafeSol;
    @NonNull public final LinearLayout actionFragmentBottomQuanomexWalletGoogle;
    /**
     * A custom view type. The element under its id must be this class or a subclass, otherwise
     * bind fails with ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull public final QuanomexTelmeNiaCard telmeniaCardFragmentBottomQuanomexWallet;
    /**
     * Two fields of the same list type. Because the constructor takes them positionally, swapping
     * these two arguments would compile and point each field at the other list.
     */
    @NonNull public final QuanomexVoucherBigListHorizontal vouchersFragmentBottomQuanomexWallet;
    @NonNull public final QuanomexVoucherBigListHorizontal vouchersRewardFragmentBottomQuanomexWallet;
    @NonNull public final QuanomexGiftCardsListHorizontal giftCardsFragmentBottomQuanomexWallet;
    /**
     * Six TextView labels in count and total price pairs. TextView typing also accepts subclasses
     * such as Button or EditText under these ids.
     */
    @NonNull public final TextView labelFragmentBottomQuanomexWalletVouchersCount;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletVouchersTotalPrice;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletRewardCount;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletRewardTotalPrice;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletGiftCardCount;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletGiftCardTotalPrice;
    @NonNull public final LinearLayout layoutTelmeniaCardFragmentBottomQuanomexCafeSol;
    /**
     * Typed as plain View, so any widget class under these two ids passes the type check. Only
     * their absence makes bind fail.
     */
    @NonNull public final View viewFragmentBottomQuanomexWalletStackcard1;
    @NonNull public final View viewFragmentBottomQuanomexWalletStackcard2;
    /**
     * A further custom view type, with the same class requirement on the layout as the card and
     * list fields above.
     */
    @NonNull public final CafeSolCardView telmeniaCardFragmentBottomQuanomexCafeSol;
    @NonNull public final LinearLayout freeDrinkLayout;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletDrinksCount;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletExpirationInfo;
    @NonNull public final TextView labelFragmentBottomQuanomexWalletDrinksCountBottom;
    /**
     * Declared as TextView, not Button, so either a TextView or a Button (a TextView subclass) in
     * the layout fills it.
     */
    @NonNull public final TextView actionFragmentBottomWalletReddemCafeSol;
    @NonNull public final LinearLayout redeemLayout;
    /**
     * These two need Button or a subclass. A plain TextView under either id throws
     * ClassCastException at its lookup.
     */
    @NonNull public final Button btnFragmentBottomQuanomexWalletCafeSolRedeem;
    @NonNull public final Button btnFragmentBottomQuanomexWalletCafeSolTapScanner;
    /**
     * The only FrameLayout field. A LinearLayout or RelativeLayout under this id fails the cast.
     */
    @NonNull public final FrameLayout layoutFragmentBottomQuanomexWalletBg;
    @NonNull public final LinearLayout layoutBottomQuanomexWalletBottom;

    /**
     * Private, so instances come only from bind. It stores the references as passed and does no
     * null or type checks of its own.
     */
    private FragmentBottomQuanomexWalletBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView actionFragmentBottomQuanomexClose,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletTelmeniaCard,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletShopSaveVouchers,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletRewardVouchers,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletGiftCards,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletCafeSol,
            @NonNull LinearLayout actionFragmentBottomQuanomexWalletGoogle,
            @NonNull QuanomexTelmeNiaCard telmeniaCardFragmentBottomQuanomexWallet,
            @NonNull QuanomexVoucherBigListHorizontal vouchersFragmentBottomQuanomexWallet,
            @NonNull QuanomexVoucherBigListHorizontal vouchersRewardFragmentBottomQuanomexWallet,
            @NonNull QuanomexGiftCardsListHorizontal giftCardsFragmentBottomQuanomexWallet,
            @NonNull TextView labelFragmentBottomQuanomexWalletVouchersCount,
            @NonNull TextView labelFragmentBottomQuanomexWalletVouchersTotalPrice,
            @NonNull TextView labelFragmentBottomQuanomexWalletRewardCount,
            @NonNull TextView labelFragmentBottomQuanomexWalletRewardTotalPrice,
            @NonNull TextView labelFragmentBottomQuanomexWalletGiftCardCount,
            @NonNull TextView labelFragmentBottomQuanomexWalletGiftCardTotalPrice,
            @NonNull LinearLayout layoutTelmeniaCardFragmentBottomQuanomexCafeSol,
            @NonNull View viewFragmentBottomQuanomexWalletStackcard1,
            @NonNull View viewFragmentBottomQuanomexWalletStackcard2,
            @NonNull CafeSolCardView telmeniaCardFragmentBottomQuanomexCafeSol,
            @NonNull LinearLayout freeDrinkLayout,
            @NonNull TextView labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks,
            @NonNull TextView labelFragmentBottomQuanomexWalletDrinksCount,
            @NonNull TextView labelFragmentBottomQuanomexWalletExpirationInfo,
            @NonNull TextView labelFragmentBottomQuanomexWalletDrinksCountBottom,
            @NonNull TextView actionFragmentBottomWalletReddemCafeSol,
            @NonNull LinearLayout redeemLayout,
            @NonNull Button btnFragmentBottomQuanomexWalletCafeSolRedeem,
            @NonNull Button btnFragmentBottomQuanomexWalletCafeSolTapScanner,
            @NonNull FrameLayout layoutFragmentBottomQuanomexWalletBg,
            @NonNull LinearLayout layoutBottomQuanomexWalletBottom) {
        // Assignments mirror the parameter list. Adding a view means adding a field, a parameter,
        // an assignment, a lookup in bind and an argument in the final constructor call, each in
        // matching position.
        this.rootView = rootView;
        this.actionFragmentBottomQuanomexClose = actionFragmentBottomQuanomexClose;
        this.actionFragmentBottomQuanomexWalletTelmeniaCard = actionFragmentBottomQuanomexWalletTelmeniaCard;
        this.actionFragmentBottomQuanomexWalletShopSaveVouchers = actionFragmentBottomQuanomexWalletShopSaveVouchers;
        this.actionFragmentBottomQuanomexWalletRewardVouchers = actionFragmentBottomQuanomexWalletRewardVouchers;
        this.actionFragmentBottomQuanomexWalletGiftCards = actionFragmentBottomQuanomexWalletGiftCards;
        this.actionFragmentBottomQuanomexWalletCafeSol = actionFragmentBottomQuanomexWalletCafeSol;
        this.actionFragmentBottomQuanomexWalletGoogle = actionFragmentBottomQuanomexWalletGoogle;
        this.telmeniaCardFragmentBottomQuanomexWallet = telmeniaCardFragmentBottomQuanomexWallet;
        this.vouchersFragmentBottomQuanomexWallet = vouchersFragmentBottomQuanomexWallet;
        this.vouchersRewardFragmentBottomQuanomexWallet = vouchersRewardFragmentBottomQuanomexWallet;
        this.giftCardsFragmentBottomQuanomexWallet = giftCardsFragmentBottomQuanomexWallet;
        this.labelFragmentBottomQuanomexWalletVouchersCount = labelFragmentBottomQuanomexWalletVouchersCount;
        this.labelFragmentBottomQuanomexWalletVouchersTotalPrice = labelFragmentBottomQuanomexWalletVouchersTotalPrice;
        this.labelFragmentBottomQuanomexWalletRewardCount = labelFragmentBottomQuanomexWalletRewardCount;
        this.labelFragmentBottomQuanomexWalletRewardTotalPrice = labelFragmentBottomQuanomexWalletRewardTotalPrice;
        this.labelFragmentBottomQuanomexWalletGiftCardCount = labelFragmentBottomQuanomexWalletGiftCardCount;
        this.labelFragmentBottomQuanomexWalletGiftCardTotalPrice = labelFragmentBottomQuanomexWalletGiftCardTotalPrice;
        this.layoutTelmeniaCardFragmentBottomQuanomexCafeSol = layoutTelmeniaCardFragmentBottomQuanomexCafeSol;
        this.viewFragmentBottomQuanomexWalletStackcard1 = viewFragmentBottomQuanomexWalletStackcard1;
        this.viewFragmentBottomQuanomexWalletStackcard2 = viewFragmentBottomQuanomexWalletStackcard2;
        this.telmeniaCardFragmentBottomQuanomexCafeSol = telmeniaCardFragmentBottomQuanomexCafeSol;
        this.freeDrinkLayout = freeDrinkLayout;
        this.labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks = labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks;
        this.labelFragmentBottomQuanomexWalletDrinksCount = labelFragmentBottomQuanomexWalletDrinksCount;
        this.labelFragmentBottomQuanomexWalletExpirationInfo = labelFragmentBottomQuanomexWalletExpirationInfo;
        this.labelFragmentBottomQuanomexWalletDrinksCountBottom = labelFragmentBottomQuanomexWalletDrinksCountBottom;
        this.actionFragmentBottomWalletReddemCafeSol = actionFragmentBottomWalletReddemCafeSol;
        this.redeemLayout = redeemLayout;
        this.btnFragmentBottomQuanomexWalletCafeSolRedeem = btnFragmentBottomQuanomexWalletCafeSolRedeem;
        this.btnFragmentBottomQuanomexWalletCafeSolTapScanner = btnFragmentBottomQuanomexWalletCafeSolTapScanner;
        this.layoutFragmentBottomQuanomexWalletBg = layoutFragmentBottomQuanomexWalletBg;
        this.layoutBottomQuanomexWalletBottom = layoutBottomQuanomexWalletBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Covariant override of ViewBinding.getRoot, so callers receive the RelativeLayout and
        // need no cast for RelativeLayout-specific calls.
        return rootView;
    }

    @NonNull
    public static FragmentBottomQuanomexWalletBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment. The caller has to place getRoot() in a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBottomQuanomexWalletBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflater call; the parent only supplies the layout params
        // type for the root, and the explicit addView attaches it. With attachToParent true, a
        // null parent throws NullPointerException at addView, after inflation has already
        // happened.
        View root = inflater.inflate(R.layout.fragment_bottom_quanomex_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBottomQuanomexWalletBinding bind(@NonNull View rootView) {
        int id;
        // Label for the early exit. Every lookup assigns id first, so a break leaves id naming the
        // view that was not found. The lookups follow the constructor's parameter order, and with
        // several ids missing only the earliest in that order is reported.
        missingId: {
            id = R.id.action_fragment_bottom_quanomex_close;
            // findChildViewById searches the root's descendants, not the root itself, and its
            // generic result is cast to the declared type at this assignment. A rootView that is
            // not a ViewGroup makes this first lookup return null, so the close id is reported
            // missing.
            ImageView actionFragmentBottomQuanomexClose = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexClose == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_telmenia_card;
            LinearLayout actionFragmentBottomQuanomexWalletTelmeniaCard = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletTelmeniaCard == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_shop_save_vouchers;
            LinearLayout actionFragmentBottomQuanomexWalletShopSaveVouchers = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletShopSaveVouchers == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_reward_vouchers;
            LinearLayout actionFragmentBottomQuanomexWalletRewardVouchers = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletRewardVouchers == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_gift_cards;
            LinearLayout actionFragmentBottomQuanomexWalletGiftCards = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletGiftCards == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_cafe_sol;
            LinearLayout actionFragmentBottomQuanomexWalletCafeSol = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletCafeSol == null) {
                break missingId;
            }
            id = R.id.action_fragment_bottom_quanomex_wallet_google;
            LinearLayout actionFragmentBottomQuanomexWalletGoogle = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomQuanomexWalletGoogle == null) {
                break missingId;
            }
            // First of four custom-type lookups (this one, the two voucher lists and the gift card
            // list). A layout element of another class under these ids throws ClassCastException
            // here, not the NullPointerException below.
            id = R.id.telmenia_card_fragment_bottom_quanomex_wallet;
            QuanomexTelmeNiaCard telmeniaCardFragmentBottomQuanomexWallet = ViewBindings.findChildViewById(rootView, id);
            if (telmeniaCardFragmentBottomQuanomexWallet == null) {
                break missingId;
            }
            id = R.id.vouchers_fragment_bottom_quanomex_wallet;
            QuanomexVoucherBigListHorizontal vouchersFragmentBottomQuanomexWallet = ViewBindings.findChildViewById(rootView, id);
            if (vouchersFragmentBottomQuanomexWallet == null) {
                break missingId;
            }
            id = R.id.vouchers_reward_fragment_bottom_quanomex_wallet;
            QuanomexVoucherBigListHorizontal vouchersRewardFragmentBottomQuanomexWallet = ViewBindings.findChildViewById(rootView, id);
            if (vouchersRewardFragmentBottomQuanomexWallet == null) {
                break missingId;
            }
            id = R.id.gift_cards_fragment_bottom_quanomex_wallet;
            QuanomexGiftCardsListHorizontal giftCardsFragmentBottomQuanomexWallet = ViewBindings.findChildViewById(rootView, id);
            if (giftCardsFragmentBottomQuanomexWallet == null) {
                break missingId;
            }
            // Six consecutive TextView lookups. Each stops the walk only on absence, since any
            // TextView subclass passes the type check.
            id = R.id.label_fragment_bottom_quanomex_wallet_vouchers_count;
            TextView labelFragmentBottomQuanomexWalletVouchersCount = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletVouchersCount == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_vouchers_total_price;
            TextView labelFragmentBottomQuanomexWalletVouchersTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletVouchersTotalPrice == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_reward_count;
            TextView labelFragmentBottomQuanomexWalletRewardCount = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletRewardCount == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_reward_total_price;
            TextView labelFragmentBottomQuanomexWalletRewardTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletRewardTotalPrice == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_gift_card_count;
            TextView labelFragmentBottomQuanomexWalletGiftCardCount = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletGiftCardCount == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_gift_card_total_price;
            TextView labelFragmentBottomQuanomexWalletGiftCardTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletGiftCardTotalPrice == null) {
                break missingId;
            }
            id = R.id.layout_telmenia_card_fragment_bottom_quanomex_cafe_sol;
            LinearLayout layoutTelmeniaCardFragmentBottomQuanomexCafeSol = ViewBindings.findChildViewById(rootView, id);
            if (layoutTelmeniaCardFragmentBottomQuanomexCafeSol == null) {
                break missingId;
            }
            // Plain View lookups. Any view found under these ids is accepted, so these two can
            // only fail by being absent.
            id = R.id.view_fragment_bottom_quanomex_wallet_stackcard_1;
            View viewFragmentBottomQuanomexWalletStackcard1 = ViewBindings.findChildViewById(rootView, id);
            if (viewFragmentBottomQuanomexWalletStackcard1 == null) {
                break missingId;
            }
            id = R.id.view_fragment_bottom_quanomex_wallet_stackcard_2;
            View viewFragmentBottomQuanomexWalletStackcard2 = ViewBindings.findChildViewById(rootView, id);
            if (viewFragmentBottomQuanomexWalletStackcard2 == null) {
                break missingId;
            }
            // The last custom-type lookup. It carries the same class requirement as the four
            // earlier ones.
            id = R.id.telmenia_card_fragment_bottom_quanomex_cafe_sol;
            CafeSolCardView telmeniaCardFragmentBottomQuanomexCafeSol = ViewBindings.findChildViewById(rootView, id);
            if (telmeniaCardFragmentBottomQuanomexCafeSol == null) {
                break missingId;
            }
            id = R.id.free_drink_layout;
            LinearLayout freeDrinkLayout = ViewBindings.findChildViewById(rootView, id);
            if (freeDrinkLayout == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_cafe_sol_available_drinks;
            TextView labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_drinks_count;
            TextView labelFragmentBottomQuanomexWalletDrinksCount = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletDrinksCount == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_expiration_info;
            TextView labelFragmentBottomQuanomexWalletExpirationInfo = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletExpirationInfo == null) {
                break missingId;
            }
            id = R.id.label_fragment_bottom_quanomex_wallet_drinks_count_bottom;
            TextView labelFragmentBottomQuanomexWalletDrinksCountBottom = ViewBindings.findChildViewById(rootView, id);
            if (labelFragmentBottomQuanomexWalletDrinksCountBottom == null) {
                break missingId;
            }
            // Declared as TextView, so this lookup succeeds for a TextView or a Button under the
            // id.
            id = R.id.action_fragment_bottom_wallet_reddem_cafe_sol;
            TextView actionFragmentBottomWalletReddemCafeSol = ViewBindings.findChildViewById(rootView, id);
            if (actionFragmentBottomWalletReddemCafeSol == null) {
                break missingId;
            }
            id = R.id.redeem_layout;
            LinearLayout redeemLayout = ViewBindings.findChildViewById(rootView, id);
            if (redeemLayout == null) {
                break missingId;
            }
            // Button-typed lookups. A TextView that is not a Button under either id throws
            // ClassCastException at the assignment.
            id = R.id.btn_fragment_bottom_quanomex_wallet_cafe_sol_redeem;
            Button btnFragmentBottomQuanomexWalletCafeSolRedeem = ViewBindings.findChildViewById(rootView, id);
            if (btnFragmentBottomQuanomexWalletCafeSolRedeem == null) {
                break missingId;
            }
            id = R.id.btn_fragment_bottom_quanomex_wallet_cafe_sol_tap_scanner;
            Button btnFragmentBottomQuanomexWalletCafeSolTapScanner = ViewBindings.findChildViewById(rootView, id);
            if (btnFragmentBottomQuanomexWalletCafeSolTapScanner == null) {
                break missingId;
            }
            id = R.id.layout_fragment_bottom_quanomex_wallet_bg;
            FrameLayout layoutFragmentBottomQuanomexWalletBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutFragmentBottomQuanomexWalletBg == null) {
                break missingId;
            }
            // The last lookup. Once it passes, the only failure left in bind is the RelativeLayout
            // cast in the constructor call.
            id = R.id.layout_bottom_quanomex_wallet_bottom;
            LinearLayout layoutBottomQuanomexWalletBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomQuanomexWalletBottom == null) {
                break missingId;
            }
            // Reached only when all 32 lookups found views. The root cast happens here, and the
            // arguments must follow the constructor's parameter order exactly; a misordering among
            // arguments of the same type compiles and binds wrong views.
            return new FragmentBottomQuanomexWalletBinding((RelativeLayout) rootView, actionFragmentBottomQuanomexClose, actionFragmentBottomQuanomexWalletTelmeniaCard, actionFragmentBottomQuanomexWalletShopSaveVouchers, actionFragmentBottomQuanomexWalletRewardVouchers, actionFragmentBottomQuanomexWalletGiftCards, actionFragmentBottomQuanomexWalletCafeSol, actionFragmentBottomQuanomexWalletGoogle, telmeniaCardFragmentBottomQuanomexWallet, vouchersFragmentBottomQuanomexWallet, vouchersRewardFragmentBottomQuanomexWallet, giftCardsFragmentBottomQuanomexWallet, labelFragmentBottomQuanomexWalletVouchersCount, labelFragmentBottomQuanomexWalletVouchersTotalPrice, labelFragmentBottomQuanomexWalletRewardCount, labelFragmentBottomQuanomexWalletRewardTotalPrice, labelFragmentBottomQuanomexWalletGiftCardCount, labelFragmentBottomQuanomexWalletGiftCardTotalPrice, layoutTelmeniaCardFragmentBottomQuanomexCafeSol, viewFragmentBottomQuanomexWalletStackcard1, viewFragmentBottomQuanomexWalletStackcard2, telmeniaCardFragmentBottomQuanomexCafeSol, freeDrinkLayout, labelFragmentBottomQuanomexWalletCafeSolAvailableDrinks, labelFragmentBottomQuanomexWalletDrinksCount, labelFragmentBottomQuanomexWalletExpirationInfo, labelFragmentBottomQuanomexWalletDrinksCountBottom, actionFragmentBottomWalletReddemCafeSol, redeemLayout, btnFragmentBottomQuanomexWalletCafeSolRedeem, btnFragmentBottomQuanomexWalletCafeSolTapScanner, layoutFragmentBottomQuanomexWalletBg, layoutBottomQuanomexWalletBottom);
        }
        // Reached only through a break. Example: if the layout lacks redeem_layout, the first 27
        // lookups succeed, id stays R.id.redeem_layout, and getResourceName returns a name of the
        // form package:id/redeem_layout for the message. The local shares the label's name without
        // conflict.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
