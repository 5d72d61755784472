/*
 * Reports night mode from the resources' uiMode. An undefined or non-night mode gives false.
 */
package activity.support

import android.content.res.Configuration
import android.content.res.Resources

object NightModeCheck: (Resources) -> Boolean {

    override fun invoke(
        resources: Resources,
    ): Boolean = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES

}
