/*
 * Keeps one star's views as final fields handed in by the constructor, with no lookup of its own;
 * getRoot returns the ConstraintLayout root as the View the ViewBinding contract requires.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding of layout/christmas_star_component.xml, one star of the seasonal competition card:
 * the star images of each state, the sparkle animation and the week number. MainAdapter finds the
 * views and builds the binding.
 */
public final class StarComponentBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView activeStar;
    @NonNull public final ImageView activeWeeklyStar;
    @NonNull public final ImageView starBackground;
    @NonNull public final ImageView inactiveStar;
    @NonNull public final ImageView missedStar;
    @NonNull public final LottieAnimationView sparkleAnimation;
    @NonNull public final ImageView weeklyStar;
    /**
     * weekNumber is the only TextView among the fields.
     */
    @NonNull public final TextView weekNumber;

    /**
     * Nine positional arguments, six of them ImageViews with five in a row. Exchanging two of
     * these compiles but binds one star state's image to another's field, so the caller's order
     * must match this list.
     */
    public StarComponentBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView activeStar,
            @NonNull ImageView activeWeeklyStar, @NonNull ImageView starBackground,
            @NonNull ImageView inactiveStar, @NonNull ImageView missedStar,
            @NonNull LottieAnimationView sparkleAnimation, @NonNull ImageView weeklyStar,
            @NonNull TextView weekNumber) {
        this.rootLayout = rootLayout;
        this.activeStar = activeStar;
        this.activeWeeklyStar = activeWeeklyStar;
        this.starBackground = starBackground;
        this.inactiveStar = inactiveStar;
        this.missedStar = missedStar;
        this.sparkleAnimation = sparkleAnimation;
        this.weeklyStar = weeklyStar;
        this.weekNumber = weekNumber;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
