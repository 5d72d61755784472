// Stands in for a Google Pay wallet request (play-services-wallet, not served): no fields are read.
package walletapi

class WalletRequest
