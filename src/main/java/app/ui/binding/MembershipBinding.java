/*
 * Stores the membership plans screen's views as final fields set by one long constructor and
 * exposes them in two ways. They are public fields named after their layout ids, and some of them
 * are also returned by accessor methods under task-specific names. No lookup happens here: the
 * caller gathers every view, and getRoot returns the private RelativeLayout root. Several
 * accessors return the same field, so reading a view through either name reaches one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_membership (the membership plans screen), bound by MembershipFragment.
 */
public final class MembershipBinding implements ViewBinding {
    /**
     * Private unlike the other fields, so getRoot is the only way to reach the root.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final Button actionBillingDetails;
    @NonNull public final Button actionChangePlan;
    @NonNull public final Button actionEditPaymentMethod;
    @NonNull public final Button actionStartPlan;
    @NonNull public final Button actionStartShopping;
    /**
     * A TextView used as a banner; it is reachable only as a field and has no accessor below.
     */
    @NonNull public final TextView bannerPaymentPending;
    @NonNull public final TextView firstPlanAmountMonth;
    @NonNull public final TextView firstPlanDescription;
    @NonNull public final ImageView imgMonthlyPlanSelect;
    @NonNull public final ImageView imgYearlyPlanSelect;
    @NonNull public final TextView labelAlreadyMember;
    @NonNull public final TextView labelFirstPlanAmount;
    @NonNull public final TextView labelFirstPlanName;
    @NonNull public final TextView labelFirstPlanNew;
    @NonNull public final TextView labelFirstPlanOld;
    @NonNull public final TextView labelMembershipIncludesDesc;
    @NonNull public final TextView labelMembershipTitleDesc;
    @NonNull public final TextView labelMonthlyPlan;
    @NonNull public final TextView labelSecondPlanAmount;
    @NonNull public final TextView labelSecondPlanName;
    @NonNull public final TextView labelSubscribed;
    @NonNull public final TextView labelYearlyPlan;
    @NonNull public final TextView labelYearlyPlanSavings;
    /**
     * Three RelativeLayouts sit among the fields besides the root: layoutAlreadyMember, layoutMain
     * and layoutMonthlyPlanMain. Only the first two have accessors.
     */
    @NonNull public final RelativeLayout layoutAlreadyMember;
    @NonNull public final RelativeLayout layoutMain;
    @NonNull public final LinearLayout layoutMonthlyPlan;
    @NonNull public final RelativeLayout layoutMonthlyPlanMain;
    @NonNull public final LinearLayout layoutStartPlan;
    @NonNull public final LinearLayout layoutSubscribed;
    @NonNull public final LinearLayout layoutYearlyPlan;
    /**
     * Typed as plain View, not a layout subclass, so only View methods are available without a
     * cast.
     */
    @NonNull public final View loadingViewWhite;
    @NonNull public final TextView membershipInfo;
    @NonNull public final TextView secondPlanAmountMonth;
    @NonNull public final TextView secondPlanDesc;
    @NonNull public final View viewYearlyTop;

    /**
     * Thirty-six positional arguments in field order, most of them TextViews. Two of them swapped
     * at the call site still compile but bind labels to the wrong fields, so match each argument
     * to its parameter name when editing either side.
     */
    public MembershipBinding(@NonNull RelativeLayout rootView, @NonNull Button actionBillingDetails, @NonNull Button actionChangePlan, @NonNull Button actionEditPaymentMethod, @NonNull Button actionStartPlan, @NonNull Button actionStartShopping, @NonNull TextView bannerPaymentPending, @NonNull TextView firstPlanAmountMonth, @NonNull TextView firstPlanDescription, @NonNull ImageView imgMonthlyPlanSelect, @NonNull ImageView imgYearlyPlanSelect, @NonNull TextView labelAlreadyMember, @NonNull TextView labelFirstPlanAmount, @NonNull TextView labelFirstPlanName, @NonNull TextView labelFirstPlanNew, @NonNull TextView labelFirstPlanOld, @NonNull TextView labelMembershipIncludesDesc, @NonNull TextView labelMembershipTitleDesc, @NonNull TextView labelMonthlyPlan, @NonNull TextView labelSecondPlanAmount, @NonNull TextView labelSecondPlanName, @NonNull TextView labelSubscribed, @NonNull TextView labelYearlyPlan, @NonNull TextView labelYearlyPlanSavings, @NonNull RelativeLayout layoutAlreadyMember, @NonNull RelativeLayout layoutMain, @NonNull LinearLayout layoutMonthlyPlan, @NonNull RelativeLayout layoutMonthlyPlanMain, @NonNull LinearLayout layoutStartPlan, @NonNull LinearLayout layoutSubscribed, @NonNull LinearLayout layoutYearlyPlan, @NonNull View loadingViewWhite, @NonNull TextView membershipInfo, @NonNull TextView secondPlanAmountMonth, @NonNull TextView secondPlanDesc, @NonNull View viewYearlyTop) {
        this.rootView = rootView;
        this.actionBillingDetails = actionBillingDetails;
        this.actionChangePlan = actionChangePlan;
        this.actionEditPaymentMethod = actionEditPaymentMethod;
        this.actionStartPlan = actionStartPlan;
        this.actionStartShopping = actionStartShopping;
        this.bannerPaymentPending = bannerPaymentPending;
        this.firstPlanAmountMonth = firstPlanAmountMonth;
        this.firstPlanDescription = firstPlanDescription;
        this.imgMonthlyPlanSelect = imgMonthlyPlanSelect;
        this.imgYearlyPlanSelect = imgYearlyPlanSelect;
        this.labelAlreadyMember = labelAlreadyMember;
        this.labelFirstPlanAmount = labelFirstPlanAmount;
        this.labelFirstPlanName = labelFirstPlanName;
        this.labelFirstPlanNew = labelFirstPlanNew;
        this.labelFirstPlanOld = labelFirstPlanOld;
        this.labelMembershipIncludesDesc = labelMembershipIncludesDesc;
        this.labelMembershipTitleDesc = labelMembershipTitleDesc;
        this.labelMonthlyPlan = labelMonthlyPlan;
        this.labelSecondPlanAmount = labelSecondPlanAmount;
        this.labelSecondPlanName = labelSecondPlanName;
        this.labelSubscribed = labelSubscribed;
        this.labelYearlyPlan = labelYearlyPlan;
        this.labelYearlyPlanSavings = labelYearlyPlanSavings;
        this.layoutAlreadyMember = layoutAlreadyMember;
        this.layoutMain = layoutMain;
        this.layoutMonthlyPlan = layoutMonthlyPlan;
        this.layoutMonthlyPlanMain = layoutMonthlyPlanMain;
        this.layoutStartPlan = layoutStartPlan;
        this.layoutSubscribed = layoutSubscribed;
        this.layoutYearlyPlan = layoutYearlyPlan;
        this.loadingViewWhite = loadingViewWhite;
        this.membershipInfo = membershipInfo;
        this.secondPlanAmountMonth = secondPlanAmountMonth;
        this.secondPlanDesc = secondPlanDesc;
        this.viewYearlyTop = viewYearlyTop;
    }

    // The same views under the names MembershipClickListener reads them by.
    public RelativeLayout getPlanSelectionLayout() { return layoutMain; }
    /**
     * Returns layoutAlreadyMember, while getPlanSelectionLayout above returns layoutMain, so the
     * two accessors reach different containers.
     */
    public RelativeLayout getMembershipInfoLayout() { return layoutAlreadyMember; }
    /**
     * Title and already-member texts map to labelMembershipTitleDesc and labelAlreadyMember; other
     * labels, such as the plan amounts, have no accessor and are read as fields.
     */
    public TextView getTitleText() { return labelMembershipTitleDesc; }
    /**
     * The change-plan button is the only Button with an accessor; the billing, payment method,
     * start plan and start shopping buttons are read as fields.
     */
    public Button getChangePlanButton() { return actionChangePlan; }
    public TextView getAlreadyMemberText() { return labelAlreadyMember; }
    /**
     * getYearlyOption and getYearlyCard both return layoutYearlyPlan, so listeners or styling set
     * through either name land on the same LinearLayout.
     */
    public LinearLayout getYearlyOption() { return layoutYearlyPlan; }
    /**
     * Likewise getMonthlyOption and getMonthlyCard both return layoutMonthlyPlan, not the separate
     * layoutMonthlyPlanMain.
     */
    public LinearLayout getMonthlyOption() { return layoutMonthlyPlan; }
    /**
     * The select icons come from imgMonthlyPlanSelect and imgYearlyPlanSelect respectively.
     */
    public ImageView getMonthlyIcon() { return imgMonthlyPlanSelect; }
    public ImageView getYearlyIcon() { return imgYearlyPlanSelect; }
    /**
     * getMonthlyLabel returns labelMonthlyPlan; there is no matching yearly label accessor, so
     * labelYearlyPlan is read as a field.
     */
    public TextView getMonthlyLabel() { return labelMonthlyPlan; }
    public View getMonthlyCheck() { return viewYearlyTop; }
    public LinearLayout getMonthlyCard() { return layoutMonthlyPlan; }
    public LinearLayout getYearlyCard() { return layoutYearlyPlan; }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the private root field, typed RelativeLayout, narrower than the View that
        // ViewBinding declares.
        return rootView;
    }
}
