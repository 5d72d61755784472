package app.callbacks6

import base.BaseFragment

/**
 * Base of the club screens hosted by the gift card activity: a plain screen fragment with the
 * host-activity accessors of BaseFragment.
 */
abstract class BaseQuanomexFragment : BaseFragment()
