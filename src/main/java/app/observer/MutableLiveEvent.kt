package app.observer

import androidx.lifecycle.MutableLiveData

/**
 * LiveData that view models expose for one-off results (states, events); setValue/postValue are
 * public so observers, use-case callbacks and result setters can write to it.
 */
open class MutableLiveEvent<T> : MutableLiveData<T>()
