// Stand-in for a CameraX image hand-off event.
package imaging

interface ImageEvent
