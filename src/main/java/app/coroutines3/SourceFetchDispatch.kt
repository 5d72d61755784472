/*
 * Gets the points statement from holder.repository without any cast. It then passes the response
 * and actionTaskRunner to makeCoroutine inside CoroutineLauncher.withContext on
 * ContextHolder.context.
 */
package app.coroutines3

import app.callbacks2.LambdaDispatcher
import app.coroutines.CoroutineLauncher
import app.coroutines2.ContextHolder

suspend fun SourceFetchDispatch(
    holder: RepositoryHolder,
    actionTaskRunner: LambdaDispatcher
) {
    val remoteDataSource = holder.repository
    val response = remoteDataSource.getPointsStatement()
    CoroutineLauncher.withContext(ContextHolder.context) {
        makeCoroutine(actionTaskRunner, response)
    }
}
