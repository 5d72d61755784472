// Stand-in for CameraX's RequestMonitor future wrapper (its delegate future).
package app.monitor

import com.google.common.util.concurrent.ListenableFuture

class MonitorFuture(val delegate: ListenableFuture<*>)
