package app.models

/**
 * Whether a user who signs in with a phone number is asked to add or verify an email: phase 1
 * suggests it, phase 2 forces it.
 */
enum class LoginUpdatePhase {
    None,
    SuggestUpdate,
    ForceUpdate,
}
