// Stands in for Compose foundation's internal fling friction constant: Android's platform scroll
// friction (ViewConfiguration.getScrollFriction()).
package scroll

import android.view.ViewConfiguration

object FlingConstants {
    @JvmStatic
    val friction: Float get() = ViewConfiguration.getScrollFriction()
}
