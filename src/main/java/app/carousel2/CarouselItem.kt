/*
 * Wraps a header map; toString hardcodes every other field and prints only the headers.
 */
package app.carousel2

data class CarouselItem(val headers: HashMap<Any?, Any?>) {

    override fun toString(): String {
        return "CarouselItem(imageUrl=, imageDrawable=null, caption=null, headers=$headers)"
    }
}
