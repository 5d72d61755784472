/*
 * Linked node base whose final isClosedForSend reports false for every subclass.
 */
package app.coroutines2;

public abstract class OpenSegment extends LinkedNode {
    @Override
    public final boolean isClosedForSend() {
        return false;
    }
}
