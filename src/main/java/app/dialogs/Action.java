/*
 * Single-method callback whose run takes no arguments and returns nothing.
 */
package app.dialogs;

public interface Action {
    void run();
}
