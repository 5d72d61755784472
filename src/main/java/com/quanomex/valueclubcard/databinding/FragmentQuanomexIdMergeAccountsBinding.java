/*
 * Binds the account merge layout, a LinearLayout root with a title, a bullet text label, a merge
 * button and a change email button. Callers either inflate, which inflates the layout resource and
 * passes the root to bind, or call bind on a view they already have. bind looks up the four
 * children in a fixed order, stores them in final fields and fails on the first one that is
 * missing. After binding, the view tree is reached through getRoot and these fields.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;

/** View binding of layout/fragment_quanomex_id_merge_accounts.xml, written like the generated ones. */
public final class FragmentQuanomexIdMergeAccountsBinding implements ViewBinding {
    /**
     * Private and typed as LinearLayout, to match the cast that bind applies to the view it
     * receives.
     */
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView labelFragmentQuanomexIdMergeAccountsTitle;
    @NonNull public final TextView labelFragmentQuanomexIdMergeAccountBulletText;
    @NonNull public final Button actionFragmentQuanomexIdMergeAccountMerge;
    @NonNull public final Button actionFragmentQuanomexIdMergeAccountChangeEmail;

    private FragmentQuanomexIdMergeAccountsBinding(@NonNull LinearLayout rootView, @NonNull TextView labelFragmentQuanomexIdMergeAccountsTitle, @NonNull TextView labelFragmentQuanomexIdMergeAccountBulletText, @NonNull Button actionFragmentQuanomexIdMergeAccountMerge, @NonNull Button actionFragmentQuanomexIdMergeAccountChangeEmail) {
        this.rootView = rootView;
        this.labelFragmentQuanomexIdMergeAccountsTitle = labelFragmentQuanomexIdMergeAccountsTitle;
        this.labelFragmentQuanomexIdMergeAccountBulletText = labelFragmentQuanomexIdMergeAccountBulletText;
        this.actionFragmentQuanomexIdMergeAccountMerge = actionFragmentQuanomexIdMergeAccountMerge;
        this.actionFragmentQuanomexIdMergeAccountChangeEmail = actionFragmentQuanomexIdMergeAccountChangeEmail;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQuanomexIdMergeAccountsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate with a null parent and no attaching, so the root gets no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQuanomexIdMergeAccountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params, but attachToRoot is false, so the inflater returns
        // the layout root and not the parent. bind always receives that root, and addView below
        // adds it at most once.
        View root = inflater.inflate(R.layout.fragment_quanomex_id_merge_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQuanomexIdMergeAccountsBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so each throw names the resource that was not found. A
        // layout missing both buttons reports only the merge button, because that one is checked
        // first.
        int id;
        id = R.id.label_fragment_quanomex_id_merge_accounts_title;
        TextView labelFragmentQuanomexIdMergeAccountsTitle = ViewBindings.findChildViewById(rootView, id);
        if (labelFragmentQuanomexIdMergeAccountsTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.label_fragment_quanomex_id_merge_account_bullet_text;
        TextView labelFragmentQuanomexIdMergeAccountBulletText = ViewBindings.findChildViewById(rootView, id);
        if (labelFragmentQuanomexIdMergeAccountBulletText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_fragment_quanomex_id_merge_account_merge;
        Button actionFragmentQuanomexIdMergeAccountMerge = ViewBindings.findChildViewById(rootView, id);
        if (actionFragmentQuanomexIdMergeAccountMerge == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.action_fragment_quanomex_id_merge_account_change_email;
        Button actionFragmentQuanomexIdMergeAccountChangeEmail = ViewBindings.findChildViewById(rootView, id);
        if (actionFragmentQuanomexIdMergeAccountChangeEmail == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only when all four lookups succeed; it throws ClassCastException if the root is
        // not a LinearLayout.
        return new FragmentQuanomexIdMergeAccountsBinding((LinearLayout) rootView, labelFragmentQuanomexIdMergeAccountsTitle, labelFragmentQuanomexIdMergeAccountBulletText, actionFragmentQuanomexIdMergeAccountMerge, actionFragmentQuanomexIdMergeAccountChangeEmail);
    }
}
