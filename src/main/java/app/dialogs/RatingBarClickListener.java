/*
 * Click listener for one star of a CustomRatingBar; the mode given at construction decides which
 * rating is passed to onStarClicked.
 */
package app.dialogs;

import android.view.View;

import eu.garlatra.customer.views.customviews.CustomRatingBar;

public final class RatingBarClickListener implements View.OnClickListener {
    /**
     * Chooses the star; every value outside 0 to 3 acts as the top star.
     */
    public final int mode;
    public final CustomRatingBar bar;

    public RatingBarClickListener(CustomRatingBar customRatingBar, int i) {
        this.mode = i;
        this.bar = customRatingBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CustomRatingBar customRatingBar = this.bar;
        // Modes 0 to 3 map to stars 1 to 4, so mode 2 reports 3; any other mode, negatives
        // included, reports 5.
        switch (this.mode) {
            case 0:
                int i = CustomRatingBar.INITIAL_RATING;
                customRatingBar.onStarClicked(1);
                return;
            case 1:
                int i2 = CustomRatingBar.INITIAL_RATING;
                customRatingBar.onStarClicked(2);
                return;
            case 2:
                int i3 = CustomRatingBar.INITIAL_RATING;
                customRatingBar.onStarClicked(3);
                return;
            case 3:
                int i4 = CustomRatingBar.INITIAL_RATING;
                customRatingBar.onStarClicked(4);
                return;
            default:
                int i5 = CustomRatingBar.INITIAL_RATING;
                customRatingBar.onStarClicked(5);
                return;
        }
    }
}
