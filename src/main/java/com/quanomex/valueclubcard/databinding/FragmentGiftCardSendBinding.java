/*
 * Wraps the inflated gift card send layout so callers reach its LinearLayout root, details label
 * and send button through final fields instead of repeated lookups. inflate builds the view tree
 * and hands its root to bind, which checks both children and fails fast if either is absent; bind
 * can also be called on a view that is already inflated.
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

/** View binding of layout/fragment_gift_card_send.xml, written like the generated ones. */
public final class FragmentGiftCardSendBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView labelGiftCardSendDetails;
    @NonNull public final Button actionGiftCardSend;

    private FragmentGiftCardSendBinding(@NonNull LinearLayout rootView,
            @NonNull TextView labelGiftCardSendDetails,
            @NonNull Button actionGiftCardSend) {
        this.rootView = rootView;
        this.labelGiftCardSendDetails = labelGiftCardSendDetails;
        this.actionGiftCardSend = actionGiftCardSend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftCardSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGiftCardSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the returned view
        // is the layout root rather than the parent. The view is attached by addView below, and
        // only when asked.
        View root = inflater.inflate(R.layout.fragment_gift_card_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftCardSendBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one shared throw. id always holds the
        // ID looked up last, so the message names the first missing view. For example, if the
        // label is found but the button is not, the message names action_gift_card_send.
        missingId: {
            id = R.id.label_gift_card_send_details;
            TextView labelGiftCardSendDetails = ViewBindings.findChildViewById(rootView, id);
            if (labelGiftCardSendDetails == null) {
                break missingId;
            }
            id = R.id.action_gift_card_send;
            Button actionGiftCardSend = ViewBindings.findChildViewById(rootView, id);
            if (actionGiftCardSend == null) {
                break missingId;
            }
            // The cast expects the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentGiftCardSendBinding((LinearLayout) rootView, labelGiftCardSendDetails, actionGiftCardSend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
