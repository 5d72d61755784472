/*
 * One-method callback signalling completion through onDone, with no arguments or result.
 */
package app.dialogs;

public interface Callback2 {
    void onDone();
}
