// Stand-ins for CameraX's session configuration (androidx.camera.core.impl, served by camera-core)
// under the names the merged app.callbacks3.HttpRequest2 (a copy of Camera2's metering repeating
// session) uses: the builder with its template setting, the session, the deferrable surface and
// the closeable error listener. The builder hands on to SessionConfig.Builder.
package sessions

import android.util.Size
import androidx.camera.core.DynamicRange
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.UseCaseConfig

typealias PreviewSession = SessionConfig

typealias PreviewSurface = DeferrableSurface

typealias ImagesContinuation = SessionConfig.CloseableErrorListener

class PreviewBuilder private constructor(private val builder: SessionConfig.Builder) {
    /** The capture template (1 is CameraDevice.TEMPLATE_PREVIEW). */
    val settings = Settings()

    var errorListener: SessionConfig.ErrorListener? = null
        set(value) {
            field = value
            builder.setErrorListener(value!!)
        }

    fun addSurface(surface: DeferrableSurface, range: DynamicRange, mirrorMode: Int) {
        builder.addSurface(surface, range, null, mirrorMode)
    }

    fun build(): SessionConfig = builder.build()

    inner class Settings {
        var value: Int = 0
            set(template) {
                field = template
                builder.setTemplateType(template)
            }
    }

    companion object {
        fun create(config: UseCaseConfig<*>, size: Size): PreviewBuilder = PreviewBuilder(SessionConfig.Builder.createFrom(config, size))
    }
}
