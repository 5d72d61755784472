/*
 * Lazily resolves a ViewModelStoreOwner and returns its ViewModelStore for odd caseIndex 1 to 13,
 * or its default CreationExtras for every other index.
 */
package app.hilt.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazyLambda(
    private val lazy: Lazy<Any>,
    private val caseIndex: Int
) : Function0<Any> {
  override fun invoke(): Any {
    // Reading lazy.value forces the owner; an owner without a default factory yields
    // CreationExtras.Empty.
    when (caseIndex) {
      0, 2, 4, 6, 8, 10, 12 -> return ((lazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
          ?: CreationExtras.Empty

      1, 3, 5, 7, 9, 11, 13 -> return (lazy.value as ViewModelStoreOwner).viewModelStore
      else -> return ((lazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
          ?: CreationExtras.Empty
    }
  }
}
