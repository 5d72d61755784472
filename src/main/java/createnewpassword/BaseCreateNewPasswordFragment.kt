package createnewpassword

import fragments.BaseActivityFragment

/**
 * Base of the new-password step: the host accessors of BaseActivityFragment (the host is a
 * ForgotPasswordActivity).
 */
abstract class BaseCreateNewPasswordFragment : BaseActivityFragment()
