// Stands in for Compose's SolidColor brush under its R8 name (the colour as Compose's packed Long).
package graphics

class SolidColorBrush(val value: Long) : Brush()
