package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of item_christmas_competition (the Christmas competition card): the root, which also
 * serves as the card background, the stars image, the info icon and the two labels.
 */
public final class ChristmasCompetitionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout background;
    public final ImageView starIcon;
    public final ImageView infoIcon;
    public final TextView descriptionText;
    public final TextView titleText;

    public ChristmasCompetitionBinding(ConstraintLayout rootView, ConstraintLayout background, ImageView starIcon,
                                       ImageView infoIcon, TextView descriptionText, TextView titleText) {
        this.rootView = rootView;
        this.background = background;
        this.starIcon = starIcon;
        this.infoIcon = infoIcon;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
