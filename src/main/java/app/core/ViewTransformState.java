/*
 * Mutable transform settings for a view, starting at unit scale, zero translation and elevation 8,
 * with the duration copied from TimingDefaults at construction.
 */
package app.core;

import timing.TimingDefaults;

public final class ViewTransformState {
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float translationX;
    public float elevation = 8.0f;
    public long durationMs;

    public ViewTransformState() {
        int i = TimingDefaults.defaultCount;
        this.durationMs = TimingDefaults.defaultDuration;
    }
}
