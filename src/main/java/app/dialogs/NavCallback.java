/*
 * Callback pair that NavClickListener calls after dismissing a message sheet, either cancel or
 * confirm.
 */
package app.dialogs;

public interface NavCallback {
    void onCancel();

    void onConfirm();
}
