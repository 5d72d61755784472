/*
 * Callback receiving a single string value through onString.
 */
package app.dialogs;

public interface StringCallback {
    void onString(String str);
}
