/*
 * Callback pair letting a caller react to a first or a second action.
 */
package app.dialogs;

public interface ActionCallback {
    void onFirstAction();

    void onSecondAction();
}
