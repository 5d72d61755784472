// Stand-ins for the parts of Camera2's metering repeating session that the merged
// app.callbacks3.HttpRequest2 (startPreview) names in its own package: the use-case config it
// builds from, the surface's close future (DeferrableSurface.getTerminationFuture) and the
// session's error listener, which builds the session again. Also Compose's text toolbar menu
// option ids (copy, paste, cut, select all are 0 to 3) and ConstraintLayout's shared-value
// listener table (private in the served SharedValues), read through reflection.
package app.callbacks3

import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.SessionConfig
import androidx.constraintlayout.widget.SharedValues
import com.google.common.util.concurrent.ListenableFuture
import java.lang.ref.WeakReference
import reflection.privateField

typealias PreviewConfig = androidx.camera.core.impl.UseCaseConfig<*>

val DeferrableSurface.closeFuture: ListenableFuture<Void> get() = terminationFuture

class PreviewCallback(private val request: HttpRequest2, private val kind: Int) : SessionConfig.ErrorListener {
    override fun onError(sessionConfig: SessionConfig, error: SessionConfig.SessionError) {
        request.startPreview()
    }
}

object TextMenuOption {
    fun id(actionId: Int): Int = actionId
}

@Suppress("UNCHECKED_CAST")
val SharedValues.a: HashMap<Int, HashSet<WeakReference<SharedValues.SharedValuesListener>>>
    get() = privateField("mValuesListeners") as HashMap<Int, HashSet<WeakReference<SharedValues.SharedValuesListener>>>
