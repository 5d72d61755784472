/*
 * Acts as a callback that writes a repository Resource, possibly null, into one of
 * SearchViewModel's live events, picked by the type fixed at construction.
 */
package search

import app.resource.Resource

class SearchResultHandler : Function1<Resource?, Unit> {
    val viewModel: SearchViewModel
    val type: Int

    constructor( viewModelSearchViewModel: SearchViewModel,type: Int) {
        this.viewModel = viewModelSearchViewModel
        this.type = type
    }

    override fun invoke(resource: Resource?) {
        // Codes 0 to 5 select products, store, cart, user, amplitude and storeSearch, and any
        // other value, such as 6, falls through to searchState. SearchViewModel itself uses 1 for
        // store keywords and 5 for product search.
        when (this.type) {
            0 -> {
                viewModel.productsState.setValue(resource)
            }

            1 ->{
                viewModel.storeState.setValue(resource)
            }
            2->{
                viewModel.cartState.setValue(resource)
            }
            3->{
                viewModel.userState.setValue(resource)
            }
            4->{
                viewModel.amplitudeState.setValue(resource)
            }
            5->{
                viewModel.storeSearchState.setValue(resource)
            }
            else -> {
                viewModel.searchState.setValue(resource)
            }
        }
    }

}
