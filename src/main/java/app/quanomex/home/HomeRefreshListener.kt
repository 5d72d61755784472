package app.quanomex.home

/**
 * The home's pull-to-refresh listener, also given the push-token task: the class of the first
 * commit that holds both halves is AppVersionCheckListener (refresh, then the review counter).
 */
typealias HomeRefreshListener = AppVersionCheckListener
