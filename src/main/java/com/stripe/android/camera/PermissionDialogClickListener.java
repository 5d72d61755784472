/*
 * Lets one OnClickListener class serve the permission dialog's two buttons and the error dialog by
 * forwarding the dialog and button index to a handler on CameraPermissionCheckingActivity, picked
 * by kind.
 */
package com.stripe.android.camera;

import android.content.DialogInterface;

// Forwards a dialog button click to the activity handler selected by kind.
public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CameraPermissionCheckingActivity expiryDate;

    public PermissionDialogClickListener(CameraPermissionCheckingActivity activity, int kind) {
        this.kind = kind;
        this.expiryDate = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Kind 0 is the positive permission button, kind 1 the negative one, and any other value
        // the error dialog click.
        switch(this.kind) {
            case 0: {
                CameraPermissionCheckingActivity.onPermissionDialogPositiveClick(this.expiryDate, dialog, which);
                return;
            }
            case 1: {
                CameraPermissionCheckingActivity.onPermissionDialogNegativeClick(this.expiryDate, dialog, which);
                return;
            }
        }

        CameraPermissionCheckingActivity.onErrorDialogClick(this.expiryDate, dialog, which);
    }
}
