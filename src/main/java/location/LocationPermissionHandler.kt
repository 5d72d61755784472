package location

/**
 * Told the outcome of a location permission request: granted means fine location was granted;
 * denied means neither fine nor coarse was.
 */
interface LocationPermissionHandler {
    fun onPermissionGranted()
    fun onPermissionDenied()
}
