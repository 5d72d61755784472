package app.session

/**
 * State of one MainDataLoader request. SUCCESS (1) and ERROR (2) count as finished.
 */
enum class RequestState(val value: Int) {
    READY(0),
    SUCCESS(1),
    ERROR(2),
    LOADING(3),
}
