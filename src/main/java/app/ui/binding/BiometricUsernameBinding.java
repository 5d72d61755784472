/*
 * Keeps references to a row's root LinearLayout and the label that shows the username for
 * biometric login. bind finds that label by ID and throws a NullPointerException naming it when it
 * is absent. getRoot returns the root for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;

/**
 * Row showing the username used for biometric login.
 */
public final class BiometricUsernameBinding implements ViewBinding {
    public final int kind;
    @NonNull public final LinearLayout rootView;
    @NonNull public final TextView usernameLabel;

    public BiometricUsernameBinding(@NonNull LinearLayout rootView, @NonNull TextView usernameLabel, int i) {
        this.kind = i;
        this.rootView = rootView;
        this.usernameLabel = usernameLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return rootView;
            case 1: return rootView;
            case 2: return rootView;
            default: return rootView;
        }
    }

    @NonNull
    public static BiometricUsernameBinding bind(@NonNull View view) {
        TextView textView = ViewBindings.findChildViewById(view, R.id.label_biometric_username);
        if (textView != null) {
            // Kind 3 marks bindings made by bind. The view passed in must itself be a
            // LinearLayout, or the cast throws before the binding is built.
            return new BiometricUsernameBinding((LinearLayout) view, textView, 3);
        }
        throw new NullPointerException(
            "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.label_biometric_username)));
    }
}
