// Stand-in for Facebook's model task completion (the rule-file callback inside
// com.facebook.appevents.ml.ModelManager.TaskHandler.Companion.execute, served in facebook-core)
// under the name the merged dispatcher uses: once the rule file is there, the task gets its model
// and rule file and its post-execute action runs.
package dispatch

import download.FileCallback
import com.facebook.appevents.ml.ModelManager
import internals.LibraryInternals
import quanomex.mapping.ModelRegistry
import quanomex.mapping.ModelSlave
import java.io.File

class CallbackDispatcher2(val kind: Int, val slave: ModelSlave, val registry: ModelRegistry) : FileCallback {
    override fun onFileReady(path: File) {
        LibraryInternals.callStatic(
            ModelManager.TaskHandler.Companion::class.java, "execute\$lambda-1\$lambda-0", slave, registry.model, path
        )
    }
}
