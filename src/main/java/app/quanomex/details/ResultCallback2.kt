package app.quanomex.details

import app.resource.Resource
import eu.garlatra.customer.domain.models.Status
import telmenia.TelmeNiaUseCase

/**
 * Runs a club join through the use case and reports its outcome: setTelmeNia gets a successful
 * result, setErrorState any other.
 */
class ResultCallback2(
    val useCase: TelmeNiaUseCase,
    val setErrorState: (Resource) -> Unit,
    val setTelmeNia: (Resource) -> Unit
) {
    /** The use case's calls with this callback's outcome handling. */
    val interactor = Interactor()

    inner class Interactor {
        fun joinCustomerClub(body: RegisterBodyRequest, clubType: String?, linkCard: String, allowExisting: Boolean) {
            useCase.joinCustomerClub(body, clubType, linkCard, allowExisting) { resource ->
                if (resource.status == Status.SUCCESS) setTelmeNia(resource) else setErrorState(resource)
            }
        }
    }
}
