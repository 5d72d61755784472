// Stands in for Compose foundation's selection-handle semantics info under its R8 name.
package selection

class SelectionHandleSemantics(val offsetProvider: OffsetProvider, val isNavigatedForward: Boolean, val isForward: Boolean)
