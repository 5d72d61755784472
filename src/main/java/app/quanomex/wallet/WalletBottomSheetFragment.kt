package app.quanomex.wallet

/** The wallet sheet under the name its click, refresh and dialog helpers use. */
typealias WalletBottomSheetFragment = QuanomexWalletBottomSheetFragment
