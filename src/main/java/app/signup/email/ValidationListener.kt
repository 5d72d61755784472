package app.signup.email

class ValidationListener(
    val fragment: EmailSignUpFragment,
    val method: Int
) : (String) -> Unit {
    /**
     * The new text is ignored, and the fragment rereads both fields itself.
     */
    override fun invoke(it: String) {
        // Both input fields revalidate the whole form
        when (method) {
            0 -> fragment.updateSubmitButton()
            else -> fragment.updateSubmitButton()
        }
    }
}
