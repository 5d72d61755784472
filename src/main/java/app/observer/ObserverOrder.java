/*
 * Enum of two observer orderings, Normal and PreferFirstObserver, with ordinals 0 and 1.
 */
package app.observer;

public enum ObserverOrder {
   Normal,
   PreferFirstObserver
}
