/*
 * A banner list row of item type 7 that can hold one buy-again click listener.
 */
package eu.garlatra.customer.domain.models

import items.ListItem

class StoreDataBanner: ListItem{

    /**
     * Stays null until setBuyAgainClicked is called, and each later call replaces the listener.
     */
    private var mOnBuyAgainClicked: IOnBuyAgainClicked? = null

    // View type of the banner row
    override val itemType: Int
    get() = 7

   open interface IOnBuyAgainClicked {
       fun onBuyAgainClicked()
    }

    fun setBuyAgainClicked(pOnBuyAgainClicked: IOnBuyAgainClicked){
        mOnBuyAgainClicked = pOnBuyAgainClicked
    }



}
