/*
 * Gives the rewards activity typed, final references to the sixteen views of its layout. Both
 * inflate overloads funnel into bind, which can also be called on a tree the caller already
 * inflated. bind walks the ids one after another, stops at the first that has no view under the
 * root, and reports it by resource name in a NullPointerException. Only when every lookup succeeds
 * does it cast the root to LinearLayout and pass all views, in parameter order, to the private
 * constructor.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/activity_telme_nia_rewards.xml, written like the generated ones. */
public final class ActivityTelmeNiaRewardsBinding implements ViewBinding {
    /**
     * Private, returned by getRoot. The cast to LinearLayout in bind runs after all sixteen
     * lookups, so a wrong root class is detected last.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView actionTelmeNiaRewardsBack;
    @NonNull public final LinearLayout noInternetLayout;
    /**
     * Eleven of the fields are TextView. Because the lookup result is cast at assignment, any
     * TextView subclass such as Button or EditText under these ids also passes, while a
     * non-TextView throws ClassCastException.
     */
    @NonNull public final TextView emptySummaryText;
    /**
     * The id content_layout is also used by the history layout. Lookups are scoped to the root
     * passed to bind, so the two screens do not clash.
     */
    @NonNull public final LinearLayout contentLayout;
    @NonNull public final LinearLayout rewardsLayout;
    @NonNull public final TextView dateRangeText;
    @NonNull public final TextView cardNumberText;
    @NonNull public final TextView openingBalanceText;
    @NonNull public final TextView pointsEarnedText;
    @NonNull public final TextView totalPointsText;
    @NonNull public final TextView pointsRedeemedText;
    @NonNull public final TextView voucherAmountText;
    @NonNull public final TextView pointsCarriedText;
    @NonNull public final TextView summaryFooterText;
    @NonNull public final LinearLayout historyLayout;
    @NonNull public final TextView labelTelmeNiaRewardsFaq;

    /**
     * Private, so instances come only from bind. It stores references as given, with no null or
     * type checks. With this many TextView parameters, swapping two arguments still compiles and
     * binds the wrong labels.
     */
    private ActivityTelmeNiaRewardsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView actionTelmeNiaRewardsBack,
            @NonNull LinearLayout noInternetLayout,
            @NonNull TextView emptySummaryText,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout rewardsLayout,
            @NonNull TextView dateRangeText,
            @NonNull TextView cardNumberText,
            @NonNull TextView openingBalanceText,
            @NonNull TextView pointsEarnedText,
            @NonNull TextView totalPointsText,
            @NonNull TextView pointsRedeemedText,
            @NonNull TextView voucherAmountText,
            @NonNull TextView pointsCarriedText,
            @NonNull TextView summaryFooterText,
            @NonNull LinearLayout historyLayout,
            @NonNull TextView labelTelmeNiaRewardsFaq) {
        this.rootView = rootView;
        this.actionTelmeNiaRewardsBack = actionTelmeNiaRewardsBack;
        this.noInternetLayout = noInternetLayout;
        this.emptySummaryText = emptySummaryText;
        this.contentLayout = contentLayout;
        this.rewardsLayout = rewardsLayout;
        this.dateRangeText = dateRangeText;
        this.cardNumberText = cardNumberText;
        this.openingBalanceText = openingBalanceText;
        this.pointsEarnedText = pointsEarnedText;
        this.totalPointsText = totalPointsText;
        this.pointsRedeemedText = pointsRedeemedText;
        this.voucherAmountText = voucherAmountText;
        this.pointsCarriedText = pointsCarriedText;
        this.summaryFooterText = summaryFooterText;
        this.historyLayout = historyLayout;
        this.labelTelmeNiaRewardsFaq = labelTelmeNiaRewardsFaq;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTelmeNiaRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent. The returned root must be attached to a container by the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelmeNiaRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflater call; the parent only supplies the layout params
        // type. The explicit addView does the attaching, and with attachToParent true it throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.activity_telme_nia_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTelmeNiaRewardsBinding bind(@NonNull View rootView) {
        int id;
        // Label for the early exit. Every step sets id first, so after a break id still holds the
        // id whose lookup returned null. The order of lookups decides which id is named when
        // several are missing.
        missingId: {
            id = R.id.action_telme_nia_rewards_back;
            // The lookup searches only below rootView. A rootView that is not a ViewGroup makes
            // this first lookup return null, so action_telme_nia_rewards_back is reported missing.
            ImageView actionTelmeNiaRewardsBack = ViewBindings.findChildViewById(rootView, id);
            if (actionTelmeNiaRewardsBack == null) {
                break missingId;
            }
            id = R.id.no_internet_layout;
            LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }
            id = R.id.empty_summary_text;
            TextView emptySummaryText = ViewBindings.findChildViewById(rootView, id);
            if (emptySummaryText == null) {
                break missingId;
            }
            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.rewards_layout;
            LinearLayout rewardsLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewardsLayout == null) {
                break missingId;
            }
            id = R.id.date_range_text;
            TextView dateRangeText = ViewBindings.findChildViewById(rootView, id);
            if (dateRangeText == null) {
                break missingId;
            }
            id = R.id.card_number_text;
            TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
            if (cardNumberText == null) {
                break missingId;
            }
            id = R.id.opening_balance_text;
            TextView openingBalanceText = ViewBindings.findChildViewById(rootView, id);
            if (openingBalanceText == null) {
                break missingId;
            }
            id = R.id.points_earned_text;
            TextView pointsEarnedText = ViewBindings.findChildViewById(rootView, id);
            if (pointsEarnedText == null) {
                break missingId;
            }
            id = R.id.total_points_text;
            TextView totalPointsText = ViewBindings.findChildViewById(rootView, id);
            if (totalPointsText == null) {
                break missingId;
            }
            id = R.id.points_redeemed_text;
            TextView pointsRedeemedText = ViewBindings.findChildViewById(rootView, id);
            if (pointsRedeemedText == null) {
                break missingId;
            }
            id = R.id.voucher_amount_text;
            TextView voucherAmountText = ViewBindings.findChildViewById(rootView, id);
            if (voucherAmountText == null) {
                break missingId;
            }
            id = R.id.points_carried_text;
            TextView pointsCarriedText = ViewBindings.findChildViewById(rootView, id);
            if (pointsCarriedText == null) {
                break missingId;
            }
            id = R.id.summary_footer_text;
            TextView summaryFooterText = ViewBindings.findChildViewById(rootView, id);
            if (summaryFooterText == null) {
                break missingId;
            }
            id = R.id.history_layout;
            LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
            if (historyLayout == null) {
                break missingId;
            }
            id = R.id.label_telme_nia_rewards_faq;
            TextView labelTelmeNiaRewardsFaq = ViewBindings.findChildViewById(rootView, id);
            if (labelTelmeNiaRewardsFaq == null) {
                break missingId;
            }
            // Reached only after all sixteen views were found. The argument order must match the
            // constructor's parameter order exactly.
            return new ActivityTelmeNiaRewardsBinding((LinearLayout) rootView, actionTelmeNiaRewardsBack, noInternetLayout, emptySummaryText, contentLayout, rewardsLayout, dateRangeText, cardNumberText, openingBalanceText, pointsEarnedText, totalPointsText, pointsRedeemedText, voucherAmountText, pointsCarriedText, summaryFooterText, historyLayout, labelTelmeNiaRewardsFaq);
        }
        // Reached only through a break. Example: if the layout lacks points_earned_text, the first
        // eight lookups succeed, id stays R.id.points_earned_text, and getResourceName gives a
        // name of the form package:id/points_earned_text, which is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
