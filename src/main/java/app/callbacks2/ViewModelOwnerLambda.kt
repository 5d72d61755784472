/*
 * Supplies the two values a lazily resolved view model owner provides to view model creation.
 * Every even kind from 0 to 28 returns the owner's ViewModelStore. Every odd kind from 1 to 27,
 * like any kind not listed, returns its default CreationExtras. Each call reads
 * viewModelLazy.value, which initialises the lazy on first use, and casts it to
 * ViewModelStoreOwner, throwing if it is anything else.
 */
package app.callbacks2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Nothing is read at construction, so creating this object does not resolve the owner; that
 * happens only when invoke runs.
 */
class ViewModelOwnerLambda(val viewModelLazy: Lazy<*>, val kind: Int) : () -> Any? {

  override fun invoke(): Any? {
    when (kind) {
      0 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      // An owner without HasDefaultViewModelProviderFactory gets CreationExtras.Empty, so this
      // branch never returns null.
      1 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      2 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      4 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      6 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      8 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      10 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      12 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      14 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      16 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      18 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      20 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      22 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      24 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      26 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      28 -> return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
      3 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      5 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      7 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      9 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      11 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      13 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      15 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      17 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      19 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      21 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      23 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      25 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
      27 -> return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
    // Kinds above 28 or below 0 land here even when they are even, so kind 30 returns creation
    // extras rather than the store.
    return ((viewModelLazy.value as ViewModelStoreOwner) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
