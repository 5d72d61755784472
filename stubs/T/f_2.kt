// Stands in for a CameraX completion task under the R8 name T.f (run).
package T

interface f_2 : Runnable
