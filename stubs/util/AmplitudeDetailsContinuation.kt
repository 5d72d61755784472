// Stand-in for appcompat's MenuPresenter.Callback as the merged holder implements it.
package util

interface AmplitudeDetailsContinuation {
    fun onCloseMenu(k: MenuModel?, flag: Boolean)
    fun onOpenMenu(k: MenuModel?): Boolean
}
