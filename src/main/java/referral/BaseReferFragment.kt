package referral

import base.BaseFragment

/**
 * Base of the refer-a-friend screen: the host-activity accessors and the app's view-model factory
 * of the plain screens.
 */
abstract class BaseReferFragment : BaseFragment()
