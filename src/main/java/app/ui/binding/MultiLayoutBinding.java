/*
 * Binds one of several layouts through a shared set of View fields. Each constructor maps its
 * views into those slots and records a layoutVariant. getRoot uses that variant to pick the root
 * field and cast it to the layout's root type. Slot names do not match their content in every
 * layout, so code that reads a field must know which constructor filled it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomDontDeliverView;
import eu.garlatra.customer.views.customviews.ToolbarBack;

public final class MultiLayoutBinding implements ViewBinding {
    /**
     * Picks the getRoot branch. Variants 0, 2, 4 and 5 read container, while 1, 3 and every other
     * value read rootLayout.
     */
    public final int layoutVariant;
    public final ViewGroup rootLayout;
    public final View container;
    public final View primaryView;
    public final View secondaryView;
    public final View titleView;
    public final View iconView;
    public final View footerView;
    public final View listView;

    /**
     * Stores rootView in container and contentLayout in rootLayout, and the caller's layoutVariant
     * decides which one is the root. For example, 0 casts container to ConstraintLayout, 4 casts
     * it to ScrollView, and 3 returns contentLayout as a LinearLayout.
     */
    public MultiLayoutBinding(ViewGroup rootView,
                              Button primaryView,
                              View secondaryView,
                              View titleView,
                              View iconView,
                              View footerView,
                              ViewGroup listView,
                              ViewGroup contentLayout,
                              int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.container = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.footerView = footerView;
        this.listView = listView;
        this.rootLayout = contentLayout;
    }

    /**
     * Puts the LinearLayout root in rootLayout and an ImageView in container. getRoot therefore
     * works only for a variant that reads rootLayout, such as 1 or 3. Passing 0, 2, 4 or 5 makes
     * the cast of the ImageView throw ClassCastException.
     */
    public MultiLayoutBinding(LinearLayout rootView,
                              ImageView iconView,
                              ImageView badgeView,
                              View topDivider,
                              View bottomDivider,
                              View spacerView,
                              View footerView,
                              TextView listView,
                              int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rootView;
        this.iconView = iconView;
        this.container = badgeView;
        this.primaryView = topDivider;
        this.secondaryView = bottomDivider;
        this.titleView = spacerView;
        this.footerView = footerView;
        this.listView = listView;
    }

    /**
     * Fixes variant 1, so getRoot returns rootView from rootLayout. The title TextView goes into
     * container, the RecyclerView lands in listView and the ToolbarBack lands in footerView.
     */
    public MultiLayoutBinding(LinearLayout rootView,
                              Button primaryView,
                              Button secondaryView,
                              TextView titleView,
                              TextView bodyText,
                              LinearLayout imageContainer,
                              RecyclerView footerView,
                              ToolbarBack listView) {
        this.layoutVariant = 1;
        this.rootLayout = rootView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.container = titleView;
        this.titleView = bodyText;
        this.iconView = imageContainer;
        this.listView = footerView;
        this.footerView = listView;
    }

    /**
     * Fixes variant 2, so getRoot casts container, which holds the RelativeLayout root, back to
     * RelativeLayout. The inner LinearLayout goes to rootLayout.
     */
    public MultiLayoutBinding(RelativeLayout rootView,
                              ImageView iconView,
                              ImageView primaryView,
                              RelativeLayout secondaryView,
                              LinearLayout contentLayout,
                              TextView titleView,
                              TextView footerView,
                              TextView listView) {
        this.layoutVariant = 2;
        this.container = rootView;
        this.iconView = iconView;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.rootLayout = contentLayout;
        this.titleView = titleView;
        this.footerView = footerView;
        this.listView = listView;
    }

    /**
     * Fixes variant 5 with the RelativeLayout root in container, matching the RelativeLayout cast
     * in getRoot. The second ImageView is stored in primaryView and the CustomDontDeliverView in
     * footerView.
     */
    public MultiLayoutBinding(RelativeLayout rootView,
                              ImageView imageView,
                              ImageView iconView,
                              TextView subtitleText,
                              TextView titleText,
                              CustomDontDeliverView footerView,
                              LinearLayout containerLayout,
                              RecyclerView listView) {
        this.layoutVariant = 5;
        this.container = rootView;
        this.iconView = imageView;
        this.primaryView = iconView;
        this.secondaryView = subtitleText;
        this.rootLayout = containerLayout;
        this.titleView = titleText;
        this.footerView = footerView;
        this.listView = listView;
    }

    @Override
    public final View getRoot() {
        switch (layoutVariant) {
            // Each cast throws ClassCastException if the chosen field holds another view type. The
            // variant must therefore match the constructor that filled the fields.
            case 0: return (ConstraintLayout) container;
            case 1: return (LinearLayout) rootLayout;
            case 2: return (RelativeLayout) container;
            case 3: return (LinearLayout) rootLayout;
            case 4: return (ScrollView) container;
            case 5: return (RelativeLayout) container;
            default: return (LinearLayout) rootLayout;
        }
    }
}
