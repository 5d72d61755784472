package app.constants

/**
 * What a user name was entered as.
 */
enum class InputMethodType {
    Unknown,
    Email,
    Phone,
}
