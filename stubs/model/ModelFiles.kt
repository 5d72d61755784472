// Stand-in for Facebook's on-device model file helper (com.facebook.appevents.ml.Utils, served in
// facebook-core) under the name the merged dispatcher uses: the folder the model files live in.
package model

import java.io.File

object ModelFiles {
    @JvmStatic
    fun getModelDirectory(): File? = com.facebook.appevents.ml.Utils.getMlDir()
}
