/*
 * Holds direct references to the views of one checkout screen, so callers reach each one through a
 * typed field instead of looking it up by id. A caller builds an instance by passing every view to
 * the constructor, which stores each in the same-named final field; after that no reference can
 * change. getRoot hands back the outer LinearLayout, which is the outermost view the ViewBinding
 * interface asks for.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.stripe.android.view.CardMultilineWidget;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomCheckoutChooseOption;
import eu.garlatra.customer.views.customviews.CustomStorePrice;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Declared final, so no subclass can add views or change getRoot; every field is public and final,
 * so callers read views directly but can never replace one.
 */
public final class CheckoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout firstLayout;
    public final CustomCheckoutChooseOption firstOption;
    public final CustomCheckoutChooseOption secondOption;
    public final TextView firstLabel;
    /**
     * Typed only as View, so a caller must cast it before using any method of a more specific view
     * class.
     */
    public final View checkoutState;
    public final CustomCheckoutChooseOption thirdOption;
    public final CustomCheckoutChooseOption fourthOption;
    public final LinearLayout secondLayout;
    public final Button firstButton;
    public final CustomCheckoutChooseOption fifthOption;
    public final CustomCheckoutChooseOption sixthOption;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final Button secondButton;
    public final Button thirdButton;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    /**
     * The only text input on this screen; no listener or watcher is attached here, so any input
     * handling is set up by whoever holds the binding.
     */
    public final CustomTextInputEditText input;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final TextView sixthLabel;
    public final TextView seventhLabel;
    public final TextView eighthLabel;
    public final TextView ninthLabel;
    public final TextView tenthLabel;
    public final TextView eleventhLabel;
    public final LinearLayout sixthLayout;
    public final LinearLayout seventhLayout;
    public final CustomCheckbox checkbox;
    public final LinearLayout eighthLayout;
    public final TextView twelfthLabel;
    public final LinearLayout ninthLayout;
    public final LinearLayout tenthLayout;
    public final LinearLayout eleventhLayout;
    public final LinearLayout twelfthLayout;
    /**
     * One of three RecyclerViews held here, with secondList and thirdList; the binding sets no
     * adapter or layout manager on any of them.
     */
    public final RecyclerView firstList;
    public final LinearLayout thirteenthLayout;
    public final TextView thirteenthLabel;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;
    public final CustomAlertView alertView;
    public final NestedScrollView scrollView;
    /**
     * Seven CustomStorePrice views, firstPrice through seventhPrice, are kept as separate fields
     * rather than in an array, so each is addressed by its own name.
     */
    public final CustomStorePrice firstPrice;
    public final CustomStorePrice secondPrice;
    public final CustomStorePrice thirdPrice;
    public final CustomStorePrice fourthPrice;
    public final CustomStorePrice fifthPrice;
    public final CustomStorePrice sixthPrice;
    public final CustomStorePrice seventhPrice;
    public final TextView fourteenthLabel;
    public final ToolbarBack toolbar;
    public final LinearLayout fourteenthLayout;
    /**
     * Multi-line card entry widget from the imported Stripe Android library; it is the last
     * constructor argument.
     */
    public final CardMultilineWidget cardWidget;

    /**
     * Stores each argument in the field of the same name with no null check, so a null argument
     * leaves that field null and fails only when first used. Many parameters share a type, such as
     * the fourteen TextViews, so swapping two of them still compiles but binds the wrong views.
     * When adding a view, add both the parameter and the field, since Java requires every final
     * field to be assigned exactly once here.
     */
    public CheckoutBinding(LinearLayout root, LinearLayout firstLayout, CustomCheckoutChooseOption firstOption, CustomCheckoutChooseOption secondOption, TextView firstLabel, View checkoutState, CustomCheckoutChooseOption thirdOption, CustomCheckoutChooseOption fourthOption, LinearLayout secondLayout, Button firstButton, CustomCheckoutChooseOption fifthOption, CustomCheckoutChooseOption sixthOption, TextView secondLabel, TextView thirdLabel, Button secondButton, Button thirdButton, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, CustomTextInputEditText input, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel, TextView tenthLabel, TextView eleventhLabel, LinearLayout sixthLayout, LinearLayout seventhLayout, CustomCheckbox checkbox, LinearLayout eighthLayout, TextView twelfthLabel, LinearLayout ninthLayout, LinearLayout tenthLayout, LinearLayout eleventhLayout, LinearLayout twelfthLayout, RecyclerView firstList, LinearLayout thirteenthLayout, TextView thirteenthLabel, RecyclerView secondList, RecyclerView thirdList, CustomAlertView alertView, NestedScrollView scrollView, CustomStorePrice firstPrice, CustomStorePrice secondPrice, CustomStorePrice thirdPrice, CustomStorePrice fourthPrice, CustomStorePrice fifthPrice, CustomStorePrice sixthPrice, CustomStorePrice seventhPrice, TextView fourteenthLabel, ToolbarBack toolbar, LinearLayout fourteenthLayout, CardMultilineWidget cardWidget) {
        this.root = root;
        this.firstLayout = firstLayout;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.firstLabel = firstLabel;
        this.checkoutState = checkoutState;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.secondLayout = secondLayout;
        this.firstButton = firstButton;
        this.fifthOption = fifthOption;
        this.sixthOption = sixthOption;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.input = input;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.checkbox = checkbox;
        this.eighthLayout = eighthLayout;
        this.twelfthLabel = twelfthLabel;
        this.ninthLayout = ninthLayout;
        this.tenthLayout = tenthLayout;
        this.eleventhLayout = eleventhLayout;
        this.twelfthLayout = twelfthLayout;
        this.firstList = firstList;
        this.thirteenthLayout = thirteenthLayout;
        this.thirteenthLabel = thirteenthLabel;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.alertView = alertView;
        this.scrollView = scrollView;
        this.firstPrice = firstPrice;
        this.secondPrice = secondPrice;
        this.thirdPrice = thirdPrice;
        this.fourthPrice = fourthPrice;
        this.fifthPrice = fifthPrice;
        this.sixthPrice = sixthPrice;
        this.seventhPrice = seventhPrice;
        this.fourteenthLabel = fourteenthLabel;
        this.toolbar = toolbar;
        this.fourteenthLayout = fourteenthLayout;
        this.cardWidget = cardWidget;
    }

    /**
     * Returns root, the LinearLayout passed as the first constructor argument; it does not change
     * over the binding's life.
     */
    @Override
    public View getRoot() {
        return this.root;
    }
}
