/*
 * Base type with two constructors, neither of which stores any state.
 */
package app.base;

public class BaseHolder {
    public BaseHolder() {}

    public BaseHolder(int layout) {}
}
