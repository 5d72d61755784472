/*
 * Binds the add-card layout to typed fields. inflate builds the view tree and hands it to bind,
 * which looks up the card widget and the save button by ID and throws if either is missing. The
 * constructor is private, so every instance comes from bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;
import com.stripe.android.view.CardMultilineWidget;

/**
 * Views of fragment_add_card: Stripe's card widget and the save button.
 */
public final class AddCardBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final CardMultilineWidget cardWidget;
    @NonNull public final Button saveButton;

    private AddCardBinding(@NonNull LinearLayout rootView, @NonNull CardMultilineWidget cardWidget,
            @NonNull Button saveButton) {
        this.rootView = rootView;
        this.cardWidget = cardWidget;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so bind always receives the layout's own
        // root view. With attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_add_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddCardBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so when a lookup fails it still names
        // the missing view for the error message.
        int id = R.id.card_widget_add_card;
        CardMultilineWidget cardWidget = ViewBindings.findChildViewById(rootView, id);
        if (cardWidget != null) {
            id = R.id.action_add_card_save;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton != null) {
                // The cast requires the layout's top element to be a LinearLayout; any other root
                // type throws ClassCastException here.
                return new AddCardBinding((LinearLayout) rootView, cardWidget, saveButton);
            }
        }
        // Reached only after a lookup returned null. getResourceName turns the numeric ID into its
        // resource name, for example the save button's name when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
