// Stands in for whynotimagecarousel's CarouselGravity (the library is not served): where the
// carousel aligns its pages.
package app.carousel2

enum class CarouselAlignment { START, CENTER }
