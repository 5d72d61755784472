/*
 * Holds the root LinearLayout, one ImageView and three TextViews of the alert layout. There is no
 * inflate or bind here, so all lookups and their failures are the caller's concern.
 */
package com.quanomex.valueclubcard.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of layout/custom_alert_view.xml, written like the generated ones. CustomAlertView
 * looks the views up itself and builds it through the constructor.
 */
public final class CustomAlertViewBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView actionCustomAlertViewRight;
    @NonNull public final ImageView imgCustomAlertViewAlert;
    @NonNull public final TextView labelCustomAlertViewMessage;
    @NonNull public final TextView labelCustomAlertViewTitle;

    public CustomAlertViewBinding(@NonNull LinearLayout rootView, @NonNull TextView actionCustomAlertViewRight,
            @NonNull ImageView imgCustomAlertViewAlert, @NonNull TextView labelCustomAlertViewMessage,
            @NonNull TextView labelCustomAlertViewTitle) {
        this.rootView = rootView;
        this.actionCustomAlertViewRight = actionCustomAlertViewRight;
        this.imgCustomAlertViewAlert = imgCustomAlertViewAlert;
        this.labelCustomAlertViewMessage = labelCustomAlertViewMessage;
        this.labelCustomAlertViewTitle = labelCustomAlertViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
