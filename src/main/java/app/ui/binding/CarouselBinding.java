/*
 * Binds a carousel layout. Its root LinearLayout, the image carousel and the circle indicator are
 * kept in fields for callers to use.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import me.relex.circleindicator.CircleIndicator2;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

public final class CarouselBinding implements ViewBinding {
    public final int layoutVariant;
    public final LinearLayout rootLayout;
    public final ImageCarousel carousel;
    public final CircleIndicator2 indicator;

    public CarouselBinding(LinearLayout rootView,
                           ImageCarousel carouselView,
                           CircleIndicator2 circleIndicator,
                           int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rootView;
        this.carousel = carouselView;
        this.indicator = circleIndicator;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootLayout. layoutVariant is stored, but it never changes which
        // view is the root.
        switch (layoutVariant) {
            case 0: return rootLayout;
            default: return rootLayout;
        }
    }
}
