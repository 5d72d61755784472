// Stands in for CameraX's ListenableFuture type under its R8 name O.b.
package O

typealias b_2 = com.google.common.util.concurrent.ListenableFuture<Any?>
