package app.handler2

import fragments.BaseActivityFragment

/**
 * The Hilt base of TelmeNiaMoreInfoFragment, which names it in its own package. The copies of this
 * base elsewhere (app.hilt.fragments, orders, ...) each cast themselves to their one fragment on
 * attach, so none fits this screen; its view models come from the app's factory (BaseActivityFragment).
 */
abstract class HiltBaseFragment : BaseActivityFragment()
