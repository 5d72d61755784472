/*
 * Linked node that carries an integer index fixed at construction.
 */
package app.coroutines2;

public final class IndexedSegment extends LinkedNode {
    public final int index;

    public IndexedSegment(int index) {
        this.index = index;
    }
}
