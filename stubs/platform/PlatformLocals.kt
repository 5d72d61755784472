// Stands in for Compose's platform composition locals under their R8 names.
package platform

import androidx.compose.ui.platform.LocalViewConfiguration

object PlatformLocals {
    @JvmField
    val viewConfiguration = LocalViewConfiguration
}
