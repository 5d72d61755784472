// Stands in for Compose's ObserverModifierNode under its R8 name (no member of it is called here).
package app.core

interface q_2
