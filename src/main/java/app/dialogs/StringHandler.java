/*
 * Callback receiving a single string value through handleString.
 */
package app.dialogs;

public interface StringHandler {
    void handleString(String str);
}
