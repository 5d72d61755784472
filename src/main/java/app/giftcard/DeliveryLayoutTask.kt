package app.giftcard

import base.BaseFragment

/**
 * Base of the gift card checkout screen: a plain screen fragment with the host-activity accessors
 * of BaseFragment.
 */
abstract class DeliveryLayoutTask : BaseFragment()
