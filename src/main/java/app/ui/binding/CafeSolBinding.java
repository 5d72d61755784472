/*
 * Holds the stamp card's views as final fields so callers reach them without repeated lookups. The
 * class does no view lookup itself: every reference arrives through the constructor. getRoot hands
 * back the constraint layout as the View that the ViewBinding contract asks for, so the caller
 * adds or measures that root while the other fields point at views inside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of layout/custom_cafe_sol_card_view.xml, the Cafe Sol stamp card: eight stamp
 * slots (an image and a Lottie stamp animation each), the description label and the info button
 * (icon_cafe_sol_card_alert_info) that opens the help chat. CafeSolCardView finds the views and
 * builds the binding.
 */
public final class CafeSolBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    /**
     * The animation fields run from 1 to 8 like the image fields, so code that walks the slots by
     * number relies on both sets using the same numbering.
     */
    @NonNull public final LottieAnimationView animation1;
    @NonNull public final LottieAnimationView animation2;
    @NonNull public final LottieAnimationView animation3;
    @NonNull public final LottieAnimationView animation4;
    @NonNull public final LottieAnimationView animation5;
    @NonNull public final LottieAnimationView animation6;
    @NonNull public final LottieAnimationView animation7;
    @NonNull public final LottieAnimationView animation8;
    @NonNull public final AppCompatImageView messageButton;
    @NonNull public final AppCompatImageView image1;
    @NonNull public final AppCompatImageView image2;
    @NonNull public final AppCompatImageView image3;
    @NonNull public final AppCompatImageView image4;
    @NonNull public final AppCompatImageView image5;
    @NonNull public final AppCompatImageView image6;
    @NonNull public final AppCompatImageView image7;
    @NonNull public final AppCompatImageView image8;
    @NonNull public final TextView label;

    /**
     * Arguments are positional: root, the eight animations in order, the info button, the eight
     * images in order, then the label. Swapping two arguments of the same type still compiles and
     * binds the wrong slot, so keep this order in step with the caller.
     */
    public CafeSolBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull LottieAnimationView animation1, @NonNull LottieAnimationView animation2,
            @NonNull LottieAnimationView animation3, @NonNull LottieAnimationView animation4,
            @NonNull LottieAnimationView animation5, @NonNull LottieAnimationView animation6,
            @NonNull LottieAnimationView animation7, @NonNull LottieAnimationView animation8,
            @NonNull AppCompatImageView messageButton,
            @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
            @NonNull AppCompatImageView image3, @NonNull AppCompatImageView image4,
            @NonNull AppCompatImageView image5, @NonNull AppCompatImageView image6,
            @NonNull AppCompatImageView image7, @NonNull AppCompatImageView image8,
            @NonNull TextView label) {
        this.rootLayout = rootLayout;
        this.animation1 = animation1;
        this.animation2 = animation2;
        this.animation3 = animation3;
        this.animation4 = animation4;
        this.animation5 = animation5;
        this.animation6 = animation6;
        this.animation7 = animation7;
        this.animation8 = animation8;
        this.messageButton = messageButton;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same ConstraintLayout stored in rootLayout, widened to View.
        return rootLayout;
    }
}
