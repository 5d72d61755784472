/*
 * Callback receiving an integer index; ButtonClickListener passes the sheet's position here.
 */
package app.dialogs;

public interface IndexCallback {
    void onIndexSelected(int i);
}
