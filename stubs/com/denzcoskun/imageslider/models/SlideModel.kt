// Stands in for com.denzcoskun.imageslider.models.SlideModel (ImageSlideshow, not served by any
// registry): one slide, an image resource or URL with an optional title.
package com.denzcoskun.imageslider.models

class SlideModel(
    val imagePath: Int? = null,
    val imageUrl: String? = null,
    val title: String? = null
) {
    constructor(imagePath: Int?) : this(imagePath, null, null)
}
