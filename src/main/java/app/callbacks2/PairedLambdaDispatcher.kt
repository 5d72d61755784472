/*
 * Implements a two-argument function object with two branches chosen by kind. Kind 0 builds a
 * favourite-instructions request from the Int argument, the string in extra and a checkbox state.
 * It sends the request through the repository on an IO coroutine, then passes the result on the
 * main thread to a kind-1 LambdaDispatcher that stores it on the view model. Any other kind stores
 * each context element in the next slot of the target array, with extra as the counter.
 */
package app.callbacks2

import app.ui.binding.DateInputBinding
import eu.garlatra.customer.domain.requestBody.FavoriteInstructionsRequestBody
import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PairedLambdaDispatcher(
  val target: Any?,
  val extra: Serializable?,
  val kind: Int
) : (Any?, Any?) -> Any? {

  override fun invoke(p1: Any?, p2: Any?): Any? {
    when (kind) {
      0 -> {
        val binding = p1 as DateInputBinding
        val id = p2 as Int
        val instructionsViewModel = (target as InstructionsFragment).viewModel
        val bool = binding.checkboxView.getCheckbox().isChecked
        val lambdaDispatcher = LambdaDispatcher(instructionsViewModel, 1)
        val repository = instructionsViewModel.repository
        val string = this.extra as String
        val favoriteInstructionsRequestBody = FavoriteInstructionsRequestBody(id, string, bool)
        CoroutineScope(Dispatchers.IO).launch {
          val result = repository.updateFavoriteInstructions(favoriteInstructionsRequestBody)
          withContext(Dispatchers.Main) { lambdaDispatcher(result) }
        }
      }
      else -> {
        val element = p2 as CoroutineContext.Element
        val intRef = this.extra as Ref.IntRef
        // The post-increment returns the old value, so calls fill slots 0, 1, 2 in order; a full
        // array throws ArrayIndexOutOfBoundsException.
        val index = intRef.element++
        val arrayOfCoroutineContext = this.target as Array<CoroutineContext?>
        arrayOfCoroutineContext[index] = element
      }
    }
    return Unit
  }
}
