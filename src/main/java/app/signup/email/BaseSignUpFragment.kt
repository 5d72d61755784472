package app.signup.email

import fragments.BaseActivityFragment

/**
 * Base of the sign-up steps: the host accessors of BaseActivityFragment (the host is a
 * QuanomexSignUpActivity).
 */
abstract class BaseSignUpFragment : BaseActivityFragment()
