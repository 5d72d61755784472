package base

import fragments.BaseActivityFragment

/**
 * Base of the plain (not injected) screens: the host-activity accessors of BaseActivityFragment.
 */
abstract class BaseFragment : BaseActivityFragment()
