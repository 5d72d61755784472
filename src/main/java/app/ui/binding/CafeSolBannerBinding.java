/*
 * Binds the cafe banner item and shares its type with other layouts, which are told apart by kind;
 * kind decides the class getRoot casts rootGroup to. inflate builds the banner from its layout and
 * checks, in a set order, that every required child exists. On success it wraps the root
 * ConstraintLayout with kind 12; if a child is missing it throws a NullPointerException naming it.
 * The constructors also let callers supply views directly, the first two with a caller-chosen
 * kind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

import eu.garlatra.customer.views.customviews.ActionToolbar;

/**
 * Binding shared by several layouts; {@code kind} tells which layout built it
 * and so which type the root group has.
 */
public final class CafeSolBannerBinding implements ViewBinding {
    /**
     * Values 0 to 17 each pick a layout class in getRoot. Any other value, including the 18 set by
     * the nine-argument constructor, takes the default ConstraintLayout cast.
     */
    public final int kind;

    @NonNull public final ViewGroup rootGroup;

    @NonNull public final View contentView;

    /**
     * Typed Object so it can hold a text view, a RecyclerView or a LinearLayout, depending on
     * which constructor ran.
     */
    @NonNull public final Object payload;

    public CafeSolBannerBinding(@NonNull ViewGroup viewGroup, @NonNull View view,
        @NonNull Object obj, int i) {
        this.kind = i;
        this.rootGroup = viewGroup;
        this.contentView = view;
        this.payload = obj;
    }

    /**
     * The RecyclerView goes to payload and the toolbar to contentView, the reverse of the slots a
     * reader might expect from the parameter order.
     */
    public CafeSolBannerBinding(@NonNull ViewGroup viewGroup, @NonNull RecyclerView recyclerView,
        @NonNull ActionToolbar actionToolbar, int i) {
        this.kind = i;
        this.rootGroup = viewGroup;
        this.payload = recyclerView;
        this.contentView = actionToolbar;
    }

    /**
     * Kind 18 reaches getRoot's default branch, which matches the ConstraintLayout root. editText
     * goes to contentView and linearLayout to payload.
     */
    public CafeSolBannerBinding(@NonNull ConstraintLayout constraintLayout,
        @NonNull EditText editText, @NonNull TextView textView, @NonNull TextView textView2,
        @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
        @NonNull TextView textView6, @NonNull LinearLayout linearLayout) {
        this.kind = 18;
        this.rootGroup = constraintLayout;
        this.contentView = editText;
        this.payload = linearLayout;
    }

    @NonNull
    public static CafeSolBannerBinding inflate(@NonNull LayoutInflater layoutInflater,
        @NonNull ViewGroup viewGroup) {
        // attachToRoot is false, so the parent only supplies layout parameters and the returned
        // root is not added to it here.
        View inflate = layoutInflater.inflate(R.layout.item_cafe_sol_info_banner, viewGroup, false);
        // i holds the ID about to be checked, so the exception names the first child that is
        // missing. The checks run in the order shown, and a later child is looked up only after
        // every earlier one was found.
        int i = R.id.appCompatImageView;
        if (ViewBindings.findChildViewById(inflate, R.id.appCompatImageView) != null) {
            // Cast once the first child is found; the layout's root must be a ConstraintLayout or
            // this line throws.
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            i = R.id.img_cafe_sol_banner_logo;
            if (ViewBindings.findChildViewById(inflate, R.id.img_cafe_sol_banner_logo) != null) {
                i = R.id.img_cafe_sol_cup;
                if (ViewBindings.findChildViewById(inflate, R.id.img_cafe_sol_cup) != null) {
                    i = R.id.label_item_cafe_sol_free_drink_info;
                    // The free drink info label is the one child kept; it becomes payload.
                    AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(inflate, R.id.label_item_cafe_sol_free_drink_info);
                    if (appCompatTextView != null) {
                        i = R.id.label_item_cafe_sol_free_drinks_llayout;
                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.label_item_cafe_sol_free_drinks_llayout)) != null) {
                            i = R.id.label_item_drink_expiry_date;
                            if (((AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.label_item_drink_expiry_date)) != null) {
                                // The root is passed as both rootGroup and contentView. Kind 12
                                // makes getRoot cast it to ConstraintLayout.
                                return new CafeSolBannerBinding(constraintLayout, constraintLayout, appCompatTextView, 12);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Example: an inflated banner has kind 12 and is returned as a ConstraintLayout, while
        // kind 6 expects a ScrollView. A stored group of another class makes the cast throw
        // ClassCastException.
        switch (kind) {
            case 0: return (RelativeLayout) rootGroup;
            case 1: return (LinearLayout) rootGroup;
            case 2: return (ConstraintLayout) rootGroup;
            case 3: return (LinearLayout) rootGroup;
            case 4: return (RelativeLayout) rootGroup;
            case 5: return (LinearLayout) rootGroup;
            case 6: return (ScrollView) rootGroup;
            case 7: return (SwipeRefreshLayout) rootGroup;
            case 8: return (RelativeLayout) rootGroup;
            case 9: return (RelativeLayout) rootGroup;
            case 10: return (LinearLayout) rootGroup;
            case 11: return (ConstraintLayout) rootGroup;
            case 12: return (ConstraintLayout) rootGroup;
            case 13: return (LinearLayout) rootGroup;
            case 14: return (ConstraintLayout) rootGroup;
            case 15: return (LinearLayout) rootGroup;
            case 16: return (LinearLayout) rootGroup;
            case 17: return (LinearLayout) rootGroup;
            default: return (ConstraintLayout) rootGroup;
        }
    }
}
