package app.data

import app.callbacks5.UserStorage
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.ExpirableDrink
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher

/*
 * The club data the app keeps on the device (club card user, vouchers, gift cards, Cafe Sol
 * stamps), read through UserStorage for the wallet sheet.
 */

/** The signed-in user as last stored, or null. */
fun getStoredUser(): User? = UserStorage.getUser()

/** The stored vouchers that have not expired. */
fun getStoredVouchers(): ArrayList<Voucher> = UserStorage.getValidUserVouchers()

/** The stored gift cards, or null when none were saved. */
fun getStoredGiftCards(): ArrayList<GiftCard>? = UserStorage.getUserGiftCards()

/** The stored client availability (grocery clients, branch, Cafe Sol stamps allowed). */
fun getAvailableClients(): AvailableClientsResponse = UserStorage.getAvailableClients()

/** The number of completed eight-stamp cards, each worth one free drink. */
fun getUserCompletedStampCards(): Int = UserStorage.getCompletedStampCards()

/** The free drinks that can be redeemed now. */
fun getAvailableFreeDrinks(): Int = UserStorage.getAvailableFreeDrinks()

/** The expiry date of the first promotional free drink, or null when none expires. */
fun getFirstFreeDrinkExpiryDate(): String? = UserStorage.getFirstFreeDrinkExpiryDate()

/** The promotional free drinks that expire, or null. */
fun getFreeExpirationDrinks(): ArrayList<ExpirableDrink>? = UserStorage.getFreeExpirationDrinks()

/** All Cafe Sol stamps the user has collected. */
val userStampsCount: Int
    get() = UserStorage.getScannedStickersCount()
