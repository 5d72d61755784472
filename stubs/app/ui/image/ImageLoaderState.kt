// Stand-in for coil's painter state that holds the request source flow.
package app.ui.image

interface ImageLoaderState {
    val source: Any?
}
