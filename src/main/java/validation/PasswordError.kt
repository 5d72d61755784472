package validation

/** The rules a new password can fail; PasswordStrengthIndicator shows one row per rule. */
enum class PasswordError {
    PASSWORD_EMPTY,
    PASSWORD_TOO_SHORT,
    PASSWORD_NO_LOWERCASE,
    PASSWORD_NO_UPPERCASE,
    PASSWORD_NO_NUMBER,
    PASSWORD_NO_SPECIAL_CHAR
}
