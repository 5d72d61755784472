// Stands in for the R8-merged interface u2.n: androidx.concurrent's CallbackToFutureAdapter.Resolver
// (x = attachCompleter, overridden by app.dispatch3.Dispatcher) and the interfaces R8 merged into it
// for other classes: Glide's ResourceTranscoder.transcode (app.data.MultiBuffer), a camera capture
// callback (app.handler.AddOrderService) and a download result callback (Dispatcher). A class
// overrides only the member it serves; the others do nothing.
package u2

import android.hardware.camera2.TotalCaptureResult
import java.io.IOException

interface n_2 {
    /** attachCompleter: the returned value is only a debug tag. */
    fun x(completer: V1.i_2?): Any = Unit

    /** Glide ResourceTranscoder.transcode: the transcoded resource (here the input unchanged). */
    fun c(resource: m6.v_2, options: k6.i_2): m6.v_2 = resource

    fun c(result: TotalCaptureResult?) {}

    fun c(i: Int, iOException: IOException?, bArr: ByteArray?) {}
}
