/*
 * Calls the stored action with the stored Resource; StickerScanLambda uses it to deliver its
 * redeem result.
 */
package app.coroutines3

import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

class PageActionLambda(private val action: (Any?) -> Unit, private val result: Resource) : suspend (CoroutineScope) -> Unit {
  public override suspend operator fun invoke(scope: CoroutineScope) {
    action.invoke(result)
  }
}
