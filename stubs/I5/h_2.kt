// Stands in for com.amplitude.android.Configuration under its R8 name I5.h: API key, context and
// the autocapture options.
package I5

import android.content.Context
import com.amplitude.android.AutocaptureOption

open class h_2(apiKey: String, context: Context, autocapture: Set<AutocaptureOption>) :
    com.amplitude.android.Configuration(apiKey, context, autocapture = autocapture)
