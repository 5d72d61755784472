// Stands in for Compose foundation BorderStroke under its R8 name (width in dp, solid brush).
package border

import graphics.SolidColorBrush

class BorderStroke(val width: Float, val brush: SolidColorBrush)
