// Stand-in for a pending work entry handed to the future-combining helper (a CameraX/Guava-style
// capture request): its snapshot is what gets mapped into a future.
package app.device

interface CartEntry {
    fun snapshot(): Any?
}
