// Stands in for Compose's LocaleList and its platform provider (androidx.compose.ui.text.intl).
package locale

import java.util.Locale

class LocaleListValue(val locales: List<Locale>)

class LocaleProvider private constructor() {
    fun current(): LocaleListValue = LocaleListValue(listOf(Locale.getDefault()))

    companion object {
        @JvmField
        val INSTANCE = LocaleProvider()
    }
}
