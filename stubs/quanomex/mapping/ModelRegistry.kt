// Stand-ins for Facebook's on-device model (com.facebook.appevents.ml.Model) and its task handler
// (com.facebook.appevents.ml.ModelManager.TaskHandler), served in facebook-core, under the names the
// merged dispatcher uses: the registry builds the served model from the parsed weights.
package quanomex.mapping

import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import mapping.FloatTensor

/** One model task: use case (name), version, and the address of its rule file. */
typealias ModelSlave = ModelManager.TaskHandler

val ModelSlave.name: String get() = useCase
val ModelSlave.version: Int get() = versionId
val ModelSlave.ruleUrl: String? get() = ruleUri

/** The served model built from [weights] (names already mapped to the model's own). */
class ModelRegistry(weights: Map<String, FloatTensor>) {

    val model: Model

    init {
        val tensors = HashMap<String, MTensor>()
        for ((key, tensor) in weights) {
            val copy = MTensor(tensor.shape)
            System.arraycopy(tensor.data, 0, copy.data, 0, minOf(tensor.data.size, copy.data.size))
            tensors[key] = copy
        }
        val constructor = Model::class.java.getDeclaredConstructor(Map::class.java)
        constructor.isAccessible = true
        model = constructor.newInstance(tensors)
    }

    companion object {
        /** The served model's renaming of stored weight names (old name -> model name). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        val keyMapping: Map<String, String>
            get() = Model::class.java.getDeclaredMethod("access\$getMapping\$cp").invoke(null) as Map<String, String>
    }
}
