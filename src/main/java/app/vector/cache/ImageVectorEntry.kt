package app.vector.cache

import androidx.compose.ui.graphics.vector.ImageVector

/** Pairs an image vector with its configuration flags. */
data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
