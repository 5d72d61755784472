/*
 * Two optional node callbacks, both empty by default, so implementers override only those they
 * need.
 */
package app.core;

import layout.PlacementCoordinates;

public interface MeasureObserver extends ElementNode {
    default void onFrame(long value) {
    }

    default void onLayoutChanged(PlacementCoordinates coordinates) {
    }
}
