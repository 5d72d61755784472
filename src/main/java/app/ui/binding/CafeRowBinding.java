/*
 * Serves several row layouts through one type: each constructor maps its views onto the shared
 * root, header, body, footer and payload fields in its own order, and kind records which layout it
 * is. getRoot uses kind to pick the field holding the top-level view and casts it to that layout's
 * class, so kind and field contents must agree. The two generic constructors take kind from the
 * caller; the typed ones fix it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomRatingBar;
import eu.garlatra.customer.views.customviews.ToolbarBack;

/**
 * Binding shared by several row layouts. {@code kind} tells which constructor
 * built it and so which field holds the root view.
 */
public final class CafeRowBinding implements ViewBinding {
    /**
     * Read only by getRoot: 1 returns bodyView, 3 returns payload, and every other value returns
     * rootGroup cast to a layout class.
     */
    public final int kind;

    @NonNull public final ViewGroup rootGroup;

    @NonNull public final View headerView;

    @NonNull public final View bodyView;

    @NonNull public final View footerView;

    /**
     * Typed Object because the second constructor stores a caller-supplied value here that need
     * not be a view, while the others store views.
     */
    @NonNull public final Object payload;

    /**
     * Generic form: the caller's kind must name a layout whose getRoot cast fits the stored views.
     * For kind 1 the root comes from view3 (bodyView), and for kind 3 it comes from view
     * (payload), not from viewGroup.
     */
    public CafeRowBinding(@NonNull ViewGroup viewGroup, @NonNull View view, @NonNull View view2,
        @NonNull View view3, @NonNull View view4, int i) {
        this.kind = i;
        this.rootGroup = viewGroup;
        this.payload = view;
        this.headerView = view2;
        this.bodyView = view3;
        this.footerView = view4;
    }

    /**
     * The button goes to headerView and obj to payload. If kind is 3, getRoot returns obj cast to
     * SwipeRefreshLayout, so obj must then be that view.
     */
    public CafeRowBinding(@NonNull LinearLayout linearLayout, @NonNull Button button,
        @NonNull Object obj, @NonNull View view, @NonNull View view2, int i) {
        this.kind = i;
        this.rootGroup = linearLayout;
        this.headerView = button;
        this.payload = obj;
        this.bodyView = view;
        this.footerView = view2;
    }

    public CafeRowBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
        @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull LinearLayout linearLayout2) {
        this.kind = 5;
        this.rootGroup = linearLayout;
        this.headerView = imageView;
        this.bodyView = imageView2;
        this.footerView = textView;
        this.payload = linearLayout2;
    }

    /**
     * Kind 1: the RelativeLayout is stored in bodyView because getRoot returns bodyView for kind
     * 1, while rootGroup receives the first LinearLayout argument.
     */
    public CafeRowBinding(@NonNull RelativeLayout relativeLayout, @NonNull Button button,
        @NonNull TextView textView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2) {
        this.kind = 1;
        this.bodyView = relativeLayout;
        this.headerView = button;
        this.footerView = textView;
        this.rootGroup = linearLayout;
        this.payload = linearLayout2;
    }

    public CafeRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
        @NonNull TextView textView, @NonNull Button button, @NonNull CustomRatingBar customRatingBar) {
        this.kind = 8;
        this.rootGroup = constraintLayout;
        this.payload = imageView;
        this.bodyView = textView;
        this.headerView = button;
        this.footerView = customRatingBar;
    }

    /**
     * Kind 3: the first SwipeRefreshLayout is the root and sits in payload, which getRoot returns
     * for kind 3. The second one goes to headerView and the LinearLayout to rootGroup.
     */
    public CafeRowBinding(@NonNull SwipeRefreshLayout swipeRefreshLayout,
        @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView,
        @NonNull SwipeRefreshLayout swipeRefreshLayout2, @NonNull ToolbarBack toolbarBack) {
        this.kind = 3;
        this.payload = swipeRefreshLayout;
        this.rootGroup = linearLayout;
        this.bodyView = recyclerView;
        this.headerView = swipeRefreshLayout2;
        this.footerView = toolbarBack;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Example: a binding from the ConstraintLayout constructor has kind 8, so this returns
        // rootGroup cast to ConstraintLayout. When the stored view's class does not match the cast
        // for its kind, the call throws ClassCastException.
        switch (kind) {
            case 0: return (LinearLayout) rootGroup;
            case 1: return (RelativeLayout) bodyView;
            case 2: return (LinearLayout) rootGroup;
            case 3: return (SwipeRefreshLayout) payload;
            case 4: return (LinearLayout) rootGroup;
            case 5: return (LinearLayout) rootGroup;
            case 6: return (LinearLayout) rootGroup;
            case 7: return (ConstraintLayout) rootGroup;
            case 8: return (ConstraintLayout) rootGroup;
            case 9: return (LinearLayout) rootGroup;
            case 10: return (SwipeRefreshLayout) rootGroup;
            case 11: return (LinearLayout) rootGroup;
            default: return (RelativeLayout) rootGroup;
        }
    }
}
