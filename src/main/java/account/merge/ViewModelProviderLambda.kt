package account.merge

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Supplies either the owner's view model store or its default creation extras,
 * depending on the case index.
 */
class ViewModelProviderLambda(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * The listed indices return creation extras, and every other index returns the store.
     */
    override fun invoke(): Any = when (caseIndex) {
        1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 22, 24, 26, 28 -> {
            val owner = lazyOwner.value
            val factoryOwner = owner as? HasDefaultViewModelProviderFactory
            // An owner without a default factory yields CreationExtras.Empty.
            factoryOwner?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        else -> lazyOwner.value.viewModelStore
    }
}
