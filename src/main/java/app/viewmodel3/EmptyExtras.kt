/*
 * Extras that hold nothing, so every key lookup returns null.
 */
package app.viewmodel3

import androidx.lifecycle.viewmodel.CreationExtras

object EmptyExtras : CreationExtras() {
    override fun <T : Any?> get(key: CreationExtras.Key<T>): T? = null
}
