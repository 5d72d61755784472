package app.quanomex.filter

import fragments.BaseActivityFragment

/**
 * The club home's filter screen. The home only checks whether it is the current fragment, so that
 * no home view is logged while it is shown.
 */
class FilterFragment : BaseActivityFragment()
