package app.quanomex.home

import androidx.lifecycle.Observer
import app.resource.Resource

/**
 * Observer of the home's background results that need nothing on screen; it only keeps the
 * LiveData active while the home view exists.
 */
class HomeEventObserver : Observer<Resource> {
    override fun onChanged(value: Resource) {
    }
}
