/*
 * Holds the use cases for the favourites screen and seven separate event streams of Resource
 * results. Each stream has its own private MutableLiveEvent, and a getter returns that same
 * mutable object, so outside code such as StateSetterLambda sets values on it directly. Observers
 * such as FavoritesObserver read the same objects.
 */
package app.favourites

import app.holder.CartUseCase
import app.holder.ProductUseCase
import app.holder.UserUseCase

import app.resource.Resource

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import app.observer.MutableLiveEvent

import adapters2.CallbackAdapter

class FavoritesViewModel(
    val favoriteUseCase: ProductUseCase,
    val cartUseCase: CartUseCase,
    val productUseCase: ProductUseCase,
    val userUseCase: UserUseCase,
    val amplitudeDetailsUseCase: CallbackAdapter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Each getter returns the mutable event itself, not a read-only view, so every caller can post
     * to it.
     */
    private val _userUpdate = MutableLiveEvent<Resource>()
    val userUpdate get() = _userUpdate

    private val _generalState = MutableLiveEvent<Resource>()
    val generalState get() = _generalState

    private val _favoriteResponse = MutableLiveEvent<Resource>()
    val favoriteResponse get() = _favoriteResponse

    private val _alertMessage = MutableLiveEvent<Resource>()
    val alertMessage get() = _alertMessage

    private val _favoriteUpdate = MutableLiveEvent<Resource>()
    val favoriteUpdate get() = _favoriteUpdate

    private val _cartCount = MutableLiveEvent<Resource>()
    val cartCount get() = _cartCount

    private val _amplitudeDetails = MutableLiveEvent<Resource>()
    val amplitudeDetails get() = _amplitudeDetails
}
