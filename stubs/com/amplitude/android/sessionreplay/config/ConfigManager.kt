// Stand-in for Amplitude Session Replay's remote config holder (not served): where the config came
// from, the key, opt-out, and the sampling and privacy settings.
package com.amplitude.android.sessionreplay.config

open class ConfigManager(
    val configSource: String? = null,
    val apiKey: String? = null,
    val optOut: Boolean = false,
    val enableRemoteConfig: Boolean = false,
    val norlaVoConfig: ReplayConfig = ReplayConfig()
) {
    class SamplingConfig(val captureEnabled: Boolean? = null, val sampleRate: Double? = null)

    class PrivacyConfig(val maskLevel: String? = null)

    class ReplayConfig(val samplingConfig: SamplingConfig? = null, val privacyConfig: PrivacyConfig? = null)
}
