package app.vector.cache

import j1.f_2

/** Pairs an image vector with its configuration flags. */
data class ImageVectorEntry(val imageVector: f_2, val configFlags: Int)
