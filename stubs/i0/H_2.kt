// Stands in for Compose's a transition's child state under its R8 name i0.H.
package i0

class H_2
