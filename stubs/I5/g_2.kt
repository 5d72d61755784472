// Stands in for com.amplitude.android.AutocaptureOptionsBuilder under its R8 name I5.g; a holds
// the options added so far.
package I5

import com.amplitude.android.AutocaptureOption

class g_2 {
    @JvmField
    val a: MutableSet<AutocaptureOption> = LinkedHashSet()

    operator fun AutocaptureOption.unaryPlus() {
        a.add(this)
    }
}
