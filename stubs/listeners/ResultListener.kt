// Stands in for CameraX's FutureCallback under the name listeners.ResultListener (the same callback
// as O.c).
package listeners

interface ResultListener : O.c
