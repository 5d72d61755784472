// Stand-in for Play In-App Update's component, which holds the application context.
package app.tasks

import android.content.Context

interface AppComponentHolder {
    val context: Context
}
