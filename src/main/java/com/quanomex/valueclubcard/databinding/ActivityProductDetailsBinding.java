/*
 * Binds the product details screen: images, labels, a pager with its indicator, quantity and
 * deposit controls, a nutrition view and two product lists, all under a LinearLayout root. bind
 * only casts the root and hands it to the constructor. The constructor fills each field through
 * the generic find helper in field order. find throws on the first missing id, so construction
 * never finishes with a null field. Two pairs of fields are each filled from a single lookup
 * instead of a repeated search.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomDepositReturn;
import eu.garlatra.customer.views.customviews.CustomPlusMinusView;
import eu.garlatra.customer.views.customviews.CustomProductNutritionView;
import me.relex.circleindicator.CircleIndicator;

/**
 * View binding of layout/activity_product_details.xml, written like the generated ones. The
 * product details files read the favourite button and the plus/minus control under two names
 * each (btnFavorite/favoriteButton, plusMinusView/quantityView): both fields hold the same view.
 */
public final class ActivityProductDetailsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView backButton;
    @NonNull public final ImageView btnFavorite;
    @NonNull public final ImageView favoriteButton;
    @NonNull public final ScrollView scrollView;
    @NonNull public final ViewPager viewPager;
    @NonNull public final CircleIndicator indicator;
    @NonNull public final TextView txtSpecialLabel;
    @NonNull public final TextView txtName;
    @NonNull public final TextView txtPrice;
    @NonNull public final TextView txtOldPrice;
    @NonNull public final TextView txtBaseUnitPrice;
    @NonNull public final TextView txtEstPriceUnit;
    @NonNull public final CustomDepositReturn depositReturn;
    @NonNull public final ImageView btnDepositInfo;
    @NonNull public final LinearLayout layoutQuantity;
    @NonNull public final CustomPlusMinusView plusMinusView;
    @NonNull public final CustomPlusMinusView quantityView;
    @NonNull public final TextView notesForShopper;
    @NonNull public final TextView notesButton;
    @NonNull public final LinearLayout detailsSection;
    @NonNull public final TextView txtDetailsTitle;
    @NonNull public final TextView txtDetails;
    @NonNull public final TextView txtDescription;
    @NonNull public final LinearLayout btnViewMore;
    @NonNull public final TextView expandButton;
    @NonNull public final ImageView expandIcon;
    @NonNull public final LinearLayout detailsLayout;
    @NonNull public final LinearLayout nutritionProfilesLayout;
    @NonNull public final CustomProductNutritionView nutritionView;
    @NonNull public final TextView similarProductsTitle;
    @NonNull public final RecyclerView similarProductsList;
    @NonNull public final RecyclerView relatedProductsList;

    /**
     * The lookups run in declaration order, so the exception names the first missing view in that
     * order. For example, a missing action_product_details_back stops binding before any other
     * lookup runs.
     */
    private ActivityProductDetailsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        backButton = find(rootView, R.id.action_product_details_back);
        btnFavorite = find(rootView, R.id.action_product_details_favorite);
        // Assigned from btnFavorite rather than by a second find call, so only
        // R.id.action_product_details_favorite has to exist for both fields.
        favoriteButton = btnFavorite;
        scrollView = find(rootView, R.id.scroll_product_details);
        viewPager = find(rootView, R.id.pager_product_details);
        indicator = find(rootView, R.id.indicator_product_details);
        txtSpecialLabel = find(rootView, R.id.label_product_details_special);
        txtName = find(rootView, R.id.label_product_details_name);
        txtPrice = find(rootView, R.id.label_product_details_price);
        txtOldPrice = find(rootView, R.id.label_product_details_old_price);
        txtBaseUnitPrice = find(rootView, R.id.label_product_details_base_unit_price);
        txtEstPriceUnit = find(rootView, R.id.label_product_details_est_price_unit);
        depositReturn = find(rootView, R.id.custom_deposit_return_product_details);
        btnDepositInfo = find(rootView, R.id.action_product_details_deposit_info);
        layoutQuantity = find(rootView, R.id.layout_product_details_quantity);
        plusMinusView = find(rootView, R.id.plus_minus_product_details);
        // Taken from plusMinusView, so only R.id.plus_minus_product_details must exist for both
        // fields.
        quantityView = plusMinusView;
        notesForShopper = find(rootView, R.id.label_product_details_notes);
        notesButton = find(rootView, R.id.action_product_details_notes);
        detailsSection = find(rootView, R.id.layout_product_details_section);
        txtDetailsTitle = find(rootView, R.id.label_product_details_details_title);
        txtDetails = find(rootView, R.id.label_product_details_details);
        txtDescription = find(rootView, R.id.label_product_details_description);
        btnViewMore = find(rootView, R.id.action_product_details_view_more);
        expandButton = find(rootView, R.id.label_product_details_view_more);
        expandIcon = find(rootView, R.id.img_product_details_view_more);
        detailsLayout = find(rootView, R.id.layout_product_details_more);
        nutritionProfilesLayout = find(rootView, R.id.layout_product_details_nutrition_profiles);
        nutritionView = find(rootView, R.id.custom_nutrition_product_details);
        similarProductsTitle = find(rootView, R.id.label_product_details_similar);
        similarProductsList = find(rootView, R.id.list_product_details_similar);
        relatedProductsList = find(rootView, R.id.list_product_details_related);
    }

    /**
     * Resolves one required child. T is inferred from the field the result is assigned to, so a
     * view of the wrong class fails at that assignment with ClassCastException. An absent id
     * throws NullPointerException naming the resource.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * Returns the LinearLayout passed to bind, typed narrower than the View the ViewBinding
     * interface declares.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent: the root is neither attached nor given parent layout parameters.
     */
    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent throws NullPointerException at addView; otherwise
        // the parent only supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_product_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws ClassCastException if the root is not a LinearLayout, before any child
     * lookup runs.
     */
    @NonNull
    public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
        return new ActivityProductDetailsBinding((LinearLayout) rootView);
    }
}
