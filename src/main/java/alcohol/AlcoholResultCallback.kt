package alcohol

import app.resource.Resource

/**
 * Hands the result of an alcohol call to the sheet's view model: kind 0 is the removal of the
 * alcohol products (posted from the IO thread).
 */
class AlcoholResultCallback(private val viewModel: AlcoholViewModel, private val kind: Int) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        viewModel.removeResult.postValue(resource)
    }
}
