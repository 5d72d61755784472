/*
 * Wraps the views of the account "more" screen as typed fields, so callers do not find them by id.
 * inflate builds the view tree, adds it to a parent if asked, and passes it to bind. bind resolves
 * five child TextViews in a fixed order. It then either returns a binding that holds them or
 * throws, naming the first id it could not find. getRoot hands back the LinearLayout at the top of
 * the tree.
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

/** View binding of layout/fragment_quanomex_more.xml, written like the generated ones. */
public final class FragmentQuanomexMoreBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView labelFragmentQuanomexMoreFullName;
    @NonNull public final TextView valueText;
    @NonNull public final TextView actionFragmentQuanomexMoreAccountDetails;
    @NonNull public final TextView actionFragmentQuanomexMoreDeleteAccount;
    @NonNull public final TextView actionFragmentQuanomexMorePreferences;

    /**
     * Private, so instances come only from bind, which has already checked that each view is
     * present. Assignment order differs from parameter order, which has no effect because each
     * final field is set exactly once.
     */
    private FragmentQuanomexMoreBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelFragmentQuanomexMoreFullName, @NonNull TextView valueText,
            @NonNull TextView actionFragmentQuanomexMoreAccountDetails,
            @NonNull TextView actionFragmentQuanomexMoreDeleteAccount,
            @NonNull TextView actionFragmentQuanomexMorePreferences) {
        this.rootView = rootView;
        this.actionFragmentQuanomexMorePreferences = actionFragmentQuanomexMorePreferences;
        this.actionFragmentQuanomexMoreAccountDetails = actionFragmentQuanomexMoreAccountDetails;
        this.actionFragmentQuanomexMoreDeleteAccount = actionFragmentQuanomexMoreDeleteAccount;
        this.labelFragmentQuanomexMoreFullName = labelFragmentQuanomexMoreFullName;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuanomexMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies LayoutParams for the root. When
        // attachToParent is true the parent must be non-null, since parent.addView on null throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_quanomex_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuanomexMoreBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when the nested checks fall through it names
        // the first missing view. For example, if value_text is absent, id still equals
        // R.id.value_text and the message ends with a name of the form package:id/value_text.
        int id = R.id.label_fragment_quanomex_more_full_name;
        TextView fullName = ViewBindings.findChildViewById(rootView, id);
        if (fullName != null) {
            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                id = R.id.action_fragment_quanomex_more_account_details;
                TextView accountDetails = ViewBindings.findChildViewById(rootView, id);
                if (accountDetails != null) {
                    id = R.id.action_fragment_quanomex_more_delete_account;
                    TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
                    if (deleteAccount != null) {
                        id = R.id.action_fragment_quanomex_more_preferences;
                        TextView preferences = ViewBindings.findChildViewById(rootView, id);
                        if (preferences != null) {
                            // The cast assumes the layout's root is a LinearLayout; any other root
                            // type throws ClassCastException here.
                            return new FragmentQuanomexMoreBinding((LinearLayout) rootView, fullName, valueText,
                                    accountDetails, deleteAccount, preferences);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
