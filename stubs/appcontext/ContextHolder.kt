// Stand-in for a DI module's holder of the application context.
package appcontext

import android.content.Context

interface ContextHolder {
    val context: Context
}
