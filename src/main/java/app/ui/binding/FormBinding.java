/*
 * Holds the views of three different form layouts in one class, with the layout chosen by which
 * constructor is called. Each constructor records a fixed layoutVariant of 0, 1 or 2 and spreads
 * its views over the same shared fields, so one field can hold a different kind of view in each
 * layout. Callers must therefore check layoutVariant before casting a shared field to a concrete
 * type. getRoot returns the same root LinearLayout for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

public final class FormBinding implements ViewBinding {
    // Tells which of the layouts sharing this class was bound.
    public final int layoutVariant;
    public final LinearLayout root;
    /**
     * The shared slots are typed only as broadly as all three layouts allow; for example,
     * firstView holds a NestedScrollView in variant 0 but a Button in variants 1 and 2.
     */
    public final View firstView;
    public final View secondView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final ViewGroup firstGroup;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final ViewGroup secondGroup;
    public final ViewGroup thirdGroup;
    /**
     * Typed as Object because it holds a HeaderBinding in variant 0 but a LinearLayout in variants
     * 1 and 2.
     */
    public final Object extraItem;

    /**
     * Variant 0. Argument order does not follow field order; for example, firstList lands in
     * fifthView and secondList in firstGroup, while the nested header binding goes to extraItem.
     */
    public FormBinding(LinearLayout root, NestedScrollView scrollView, TextView firstText, TextView secondText, RecyclerView firstList, TextView thirdText, RecyclerView secondList, TextView fourthText, RecyclerView thirdList, RecyclerView fourthList, TextView fifthText, TextView sixthText, TextView seventhText, HeaderBinding header) {
        this.layoutVariant = 0;
        this.root = root;
        this.firstView = scrollView;
        this.firstLabel = firstText;
        this.thirdLabel = secondText;
        this.fifthView = firstList;
        this.fourthLabel = thirdText;
        this.firstGroup = secondList;
        this.secondView = fourthText;
        this.secondGroup = thirdList;
        this.thirdGroup = fourthList;
        this.secondLabel = fifthText;
        this.thirdView = sixthText;
        this.fourthView = seventhText;
        this.extraItem = header;
    }

    /**
     * Variant 1. The CountryCodePicker is kept in thirdView, and secondButton goes to secondLabel,
     * which is allowed because Button is a TextView subclass.
     */
    public FormBinding(LinearLayout root, Button firstButton, ImageView image, TextView firstText, Button secondButton, CountryCodePicker countryCodePicker, CustomComponentInputView componentInput, CustomTextInputEditText firstInput, CustomTextInputEditText secondInput, TextView secondText, TextView thirdText, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.layoutVariant = 1;
        this.root = root;
        this.firstView = firstButton;
        this.secondView = image;
        this.firstLabel = firstText;
        this.secondLabel = secondButton;
        this.thirdView = countryCodePicker;
        this.fourthView = componentInput;
        this.fifthView = firstInput;
        this.firstGroup = secondInput;
        this.thirdLabel = secondText;
        this.fourthLabel = thirdText;
        this.secondGroup = firstLayout;
        this.thirdGroup = secondLayout;
        this.extraItem = thirdLayout;
    }

    /**
     * Variant 2. The CustomAlertView is kept in fourthView and the EditText in fifthView; the
     * fourth LinearLayout fills extraItem.
     */
    public FormBinding(LinearLayout root, Button button, TextView firstText, CustomAlertView alertView, EditText editText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, TextView sixthText, LinearLayout fourthLayout) {
        this.layoutVariant = 2;
        this.root = root;
        this.firstView = button;
        this.firstLabel = firstText;
        this.fourthView = alertView;
        this.fifthView = editText;
        this.thirdLabel = secondText;
        this.fourthLabel = thirdText;
        this.secondView = fourthText;
        this.secondLabel = fifthText;
        this.firstGroup = firstLayout;
        this.secondGroup = secondLayout;
        this.thirdGroup = thirdLayout;
        this.thirdView = sixthText;
        this.extraItem = fourthLayout;
    }

    @Override
    public View getRoot() {
        // Every branch returns the same root, so the result does not depend on layoutVariant; a
        // value outside 0 to 2 falls to default and still returns root.
        switch(this.layoutVariant) {
            case 0: {
                return this.root;
            }
            case 1: {
                return this.root;
            }
            default: {
                return this.root;
            }
        }
    }
}
