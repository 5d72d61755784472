/*
 * Holds the views of several screen layouts behind one root and five generic slots, tagged with
 * layoutVariant. The general constructor lets the caller pass any variant, while the two typed
 * constructors fix variant 7 for a LinearLayout root and variant 5 for a RelativeLayout root.
 * getRoot casts root to the container class listed for the variant, so the root passed in must
 * match it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator;

public final class ScreenBinding2 implements ViewBinding {
    // Tells which of the layouts sharing this class was bound.
    public final int layoutVariant;
    public final ViewGroup root;
    public final View firstView;
    /**
     * Typed as Object, so a caller casts secondItem and fifthItem according to layoutVariant
     * before use.
     */
    public final Object secondItem;
    public final View thirdView;
    public final View fourthView;
    public final Object fifthItem;

    /**
     * Takes the variant as its last argument and never checks it against root's class; a wrong
     * pairing fails only in getRoot.
     */
    public ScreenBinding2(ViewGroup root, View firstView, Object secondItem, View thirdView, View fourthView, Object fifthItem, int variant) {
        this.layoutVariant = variant;
        this.root = root;
        this.firstView = firstView;
        this.secondItem = secondItem;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthItem = fifthItem;
    }

    /**
     * Variant 7: the text input goes to secondItem and secondText to fifthItem; getRoot's case 7
     * casts to LinearLayout, which matches the root type accepted here.
     */
    public ScreenBinding2(LinearLayout root, LinearLayout layout, Button button, CustomTextInputEditText input, TextView firstText, TextView secondText) {
        this.layoutVariant = 7;
        this.root = root;
        this.thirdView = layout;
        this.firstView = button;
        this.secondItem = input;
        this.fourthView = firstText;
        this.fifthItem = secondText;
    }

    /**
     * Variant 5: the container RelativeLayout is kept in fifthItem and the strength indicator in
     * fourthView; case 5 casts to RelativeLayout, which matches root.
     */
    public ScreenBinding2(RelativeLayout root, Button firstButton, Button secondButton, CustomTextInputEditText input, RelativeLayout container, PasswordStrengthIndicator strengthIndicator) {
        this.layoutVariant = 5;
        this.root = root;
        this.firstView = firstButton;
        this.thirdView = secondButton;
        this.secondItem = input;
        this.fifthItem = container;
        this.fourthView = strengthIndicator;
    }

    @Override
    public View getRoot() {
        // Only variant 9 expects a SwipeRefreshLayout; values from 13 up, or below 0, fall to
        // default and expect a LinearLayout.
        switch(this.layoutVariant) {
            case 0: {
                return (LinearLayout)this.root;
            }
            case 1: {
                return (LinearLayout)this.root;
            }
            case 2: {
                return (LinearLayout)this.root;
            }
            case 3: {
                return (LinearLayout)this.root;
            }
            case 4: {
                return (RelativeLayout)this.root;
            }
            case 5: {
                return (RelativeLayout)this.root;
            }
            case 6: {
                return (RelativeLayout)this.root;
            }
            case 7: {
                return (LinearLayout)this.root;
            }
            case 8: {
                return (LinearLayout)this.root;
            }
            case 9: {
                return (SwipeRefreshLayout)this.root;
            }
            case 10: {
                return (RelativeLayout)this.root;
            }
            case 11: {
                return (LinearLayout)this.root;
            }
            case 12: {
                return (LinearLayout)this.root;
            }
            default: {
                return (LinearLayout)this.root;
            }
        }
    }
}
