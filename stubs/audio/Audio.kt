// Stand-ins for media3's audio attributes pieces: the settings marker and the API 29/32 setters.
package audio

import android.media.AudioAttributes

interface AudioSettings

object CapturePolicyCompat {
    @JvmStatic
    fun apply(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}

object SpatializationCompat {
    @JvmStatic
    fun apply(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
