/*
 * Binds the finish state layout, a LinearLayout that holds a title label and a message label.
 * inflate builds the view tree, optionally adds it to a parent, and calls bind, which finds both
 * labels or throws.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/fragment_main_finish_state.xml, written like the generated ones. */
public final class FragmentMainFinishStateBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView labelFragmentMainFinishStateTitle;
    @NonNull public final TextView labelFragmentMainFinishStateMessage;

    private FragmentMainFinishStateBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelFragmentMainFinishStateTitle,
            @NonNull TextView labelFragmentMainFinishStateMessage) {
        this.rootView = rootView;
        this.labelFragmentMainFinishStateTitle = labelFragmentMainFinishStateTitle;
        this.labelFragmentMainFinishStateMessage = labelFragmentMainFinishStateMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate offered here; pass a null parent and false to inflate without
     * attaching.
     */
    @NonNull
    public static FragmentMainFinishStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which bind expects,
        // and addView below attaches it only on request.
        View root = inflater.inflate(R.layout.fragment_main_finish_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainFinishStateBinding bind(@NonNull View rootView) {
        // Nested checks take the place of a labelled break. If the title is missing, id still
        // holds the title ID. If only the message is missing, id has already moved to the message
        // ID, so the throw below names the first absent view.
        int id = R.id.label_fragment_main_finish_state_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.label_fragment_main_finish_state_message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message != null) {
                return new FragmentMainFinishStateBinding((LinearLayout) rootView, title, message);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
