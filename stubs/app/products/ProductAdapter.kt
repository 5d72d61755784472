// Stand-in for the camera provider's initialization argument (the application context) under the
// name the merged map utilities use.
package app.products

import android.content.Context

class ProductAdapter(val context: Context)
