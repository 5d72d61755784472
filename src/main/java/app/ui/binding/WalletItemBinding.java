/*
 * Holds the views of six layouts in one class, with the constructor used fixing layoutVariant from
 * 0 to 5. There is no dedicated root field: the outermost view lands in mainLayout for variants 0
 * to 3, in secondView for variant 4 and in firstView for variant 5, and getRoot picks the slot and
 * the cast for each. The other fields are shared slots whose view kind changes with the variant,
 * so callers check layoutVariant before casting.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.Custom10off50Tracker;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout;

public final class WalletItemBinding implements ViewBinding {
    // Tells which of the layouts sharing this class was bound.
    public final int layoutVariant;
    /**
     * Root in variant 5; in the others it holds a layout, an image or a frame.
     */
    public final View firstView;
    /**
     * Root in variants 0 to 3; in variant 4 it holds an inner ConstraintLayout and in variant 5 an
     * inner RelativeLayout, neither of which is the root.
     */
    public final ViewGroup mainLayout;
    /**
     * Root in variant 4, where it holds the SwipeRevealLayout passed first; a button or image in
     * the other variants.
     */
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final View fifthView;
    public final View sixthView;
    public final View seventhView;
    public final View eighthView;
    /**
     * Typed as Object because it holds a nested ViewBinding in variant 0 and a view in every other
     * variant.
     */
    public final Object ninthItem;
    public final View tenthView;

    /**
     * Variant 0: the included binding goes to ninthItem and the toolbar to tenthView, while root
     * becomes mainLayout.
     */
    public WalletItemBinding(ConstraintLayout root, TextView firstLabel, TextView secondLabel, Button firstButton, Button secondButton, LinearLayout firstLayout, CustomTextInputEditText firstInput, CustomTextInputEditText secondInput, TextView thirdLabel, CustomCheckbox checkbox, LinearLayout secondLayout, ViewBinding included, ToolbarBack toolbar) {
        this.layoutVariant = 0;
        this.mainLayout = root;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.secondView = firstButton;
        this.thirdView = secondButton;
        this.firstView = firstLayout;
        this.fourthView = firstInput;
        this.seventhView = secondInput;
        this.sixthView = thirdLabel;
        this.eighthView = checkbox;
        this.fifthView = secondLayout;
        this.ninthItem = included;
        this.tenthView = toolbar;
    }

    /**
     * Variant 1: the first two of nine labels fill the TextView slots, and the rest spread over
     * sixthView, fifthView, fourthView, seventhView, eighthView, ninthItem and tenthView.
     */
    public WalletItemBinding(ConstraintLayout root, ImageView image, Button firstButton, Button secondButton, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel, TextView sixthLabel, TextView seventhLabel, TextView eighthLabel, TextView ninthLabel) {
        this.layoutVariant = 1;
        this.mainLayout = root;
        this.firstView = image;
        this.secondView = firstButton;
        this.thirdView = secondButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sixthView = thirdLabel;
        this.fifthView = fourthLabel;
        this.fourthView = fifthLabel;
        this.seventhView = sixthLabel;
        this.eighthView = seventhLabel;
        this.ninthItem = eighthLabel;
        this.tenthView = ninthLabel;
    }

    /**
     * Variant 2: the tracker sits in fourthView, the progress bar in eighthView and the list in
     * ninthItem.
     */
    public WalletItemBinding(RelativeLayout root, Button firstButton, Button secondButton, Custom10off50Tracker tracker, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, LinearLayout firstLayout, ProgressBar progressBar, RecyclerView list, View view, LinearLayout secondLayout) {
        this.layoutVariant = 2;
        this.mainLayout = root;
        this.secondView = firstButton;
        this.thirdView = secondButton;
        this.fourthView = tracker;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sixthView = thirdLabel;
        this.seventhView = fourthLabel;
        this.firstView = firstLayout;
        this.eighthView = progressBar;
        this.ninthItem = list;
        this.tenthView = view;
        this.fifthView = secondLayout;
    }

    /**
     * Variant 3: the inner RelativeLayout goes to thirdView, and the two lists go to seventhView
     * and ninthItem.
     */
    public WalletItemBinding(RelativeLayout root, Button button, ImageView image, RelativeLayout innerLayout, TextView firstLabel, TextView secondLabel, CustomCheckbox checkbox, LinearLayout firstLayout, LinearLayout secondLayout, ProgressBar progressBar, RecyclerView firstList, RecyclerView secondList, View view) {
        this.layoutVariant = 3;
        this.mainLayout = root;
        this.secondView = button;
        this.sixthView = image;
        this.thirdView = innerLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.eighthView = checkbox;
        this.firstView = firstLayout;
        this.fifthView = secondLayout;
        this.fourthView = progressBar;
        this.seventhView = firstList;
        this.ninthItem = secondList;
        this.tenthView = view;
    }

    /**
     * Variant 4: swipeLayout is the root and is kept in secondView, while content fills
     * mainLayout; a second SwipeRevealLayout, swipeView, goes to tenthView.
     */
    public WalletItemBinding(SwipeRevealLayout swipeLayout, ImageView firstImage, FrameLayout firstFrame, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, FrameLayout secondFrame, ConstraintLayout content, ImageView fifthImage, TextView firstLabel, TextView secondLabel, TextView thirdLabel, SwipeRevealLayout swipeView) {
        this.layoutVariant = 4;
        this.secondView = swipeLayout;
        this.thirdView = firstImage;
        this.firstView = firstFrame;
        this.fifthView = secondImage;
        this.fourthView = thirdImage;
        this.seventhView = fourthImage;
        this.eighthView = secondFrame;
        this.mainLayout = content;
        this.ninthItem = fifthImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.sixthView = thirdLabel;
        this.tenthView = swipeView;
    }

    /**
     * Variant 5: the LinearLayout root is kept in firstView and innerLayout in mainLayout, so
     * mainLayout must not be taken as the root here.
     */
    public WalletItemBinding(LinearLayout root, RelativeLayout innerLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView firstLabel, TextView secondLabel, LinearLayout firstLayout, TextView thirdLabel, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout) {
        this.layoutVariant = 5;
        this.firstView = root;
        this.mainLayout = innerLayout;
        this.secondView = firstImage;
        this.thirdView = secondImage;
        this.fourthView = thirdImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.fifthView = firstLayout;
        this.sixthView = thirdLabel;
        this.seventhView = secondLayout;
        this.eighthView = thirdLayout;
        this.ninthItem = fourthLayout;
        this.tenthView = fifthLayout;
    }

    @Override
    public View getRoot() {
        // For example, a variant 4 binding returns secondView cast to SwipeRevealLayout, not
        // mainLayout. Default covers variant 5 and any other value, returning firstView cast to
        // LinearLayout.
        switch(this.layoutVariant) {
            case 0: {
                return (ConstraintLayout)this.mainLayout;
            }
            case 1: {
                return (ConstraintLayout)this.mainLayout;
            }
            case 2: {
                return (RelativeLayout)this.mainLayout;
            }
            case 3: {
                return (RelativeLayout)this.mainLayout;
            }
            case 4: {
                return (SwipeRevealLayout)this.secondView;
            }
            default: {
                return (LinearLayout)this.firstView;
            }
        }
    }
}
